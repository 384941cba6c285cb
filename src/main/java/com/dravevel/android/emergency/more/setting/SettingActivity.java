/*
 * Screen showing the shared page layout under the fixed title "设置".
 */
package com.dravevel.android.emergency.more.setting;

import com.dravevel.android.emergency.PageActivity;

public class SettingActivity extends PageActivity {

    public SettingActivity() {
        super("设置");
    }
}
