/*
 * Screen showing the shared page layout under the fixed title "导游".
 */
package com.dravevel.android.emergency.more.guide;

import com.dravevel.android.emergency.PageActivity;

public class GuideActivity extends PageActivity {

    public GuideActivity() {
        super("导游");
    }
}
