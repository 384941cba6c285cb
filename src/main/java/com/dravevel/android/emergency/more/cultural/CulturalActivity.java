/*
 * Screen showing the shared page layout under the fixed title "文化场馆".
 */
package com.dravevel.android.emergency.more.cultural;

import com.dravevel.android.emergency.PageActivity;

public class CulturalActivity extends PageActivity {

    public CulturalActivity() {
        super("文化场馆");
    }
}
