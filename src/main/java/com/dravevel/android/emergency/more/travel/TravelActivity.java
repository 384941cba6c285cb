/*
 * Screen showing the shared page layout under the fixed title "旅行社".
 */
package com.dravevel.android.emergency.more.travel;

import com.dravevel.android.emergency.PageActivity;

public class TravelActivity extends PageActivity {

    public TravelActivity() {
        super("旅行社");
    }
}
