/*
 * Screen showing the shared page layout under the fixed title "应急队伍".
 */
package com.dravevel.android.emergency.more.team;

import com.dravevel.android.emergency.PageActivity;

public class TeamActivity extends PageActivity {

    public TeamActivity() {
        super("应急队伍");
    }
}
