/*
 * Screen showing the shared page layout under the fixed title "应急队伍".
 */
package com.dravevel.android.emergency.more.team;

import com.dravevel.android.emergency.PageActivity;

public class WSTeamActivity extends PageActivity {

    public WSTeamActivity() {
        super("应急队伍");
    }
}
