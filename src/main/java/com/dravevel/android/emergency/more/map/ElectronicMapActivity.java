/*
 * Screen showing the shared page layout under the fixed title "电子地图".
 */
package com.dravevel.android.emergency.more.map;

import com.dravevel.android.emergency.PageActivity;

public class ElectronicMapActivity extends PageActivity {

    public ElectronicMapActivity() {
        super("电子地图");
    }
}
