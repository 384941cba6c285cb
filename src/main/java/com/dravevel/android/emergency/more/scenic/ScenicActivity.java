/*
 * Screen showing the shared page layout under the fixed title "景区".
 */
package com.dravevel.android.emergency.more.scenic;

import com.dravevel.android.emergency.PageActivity;

public class ScenicActivity extends PageActivity {

    public ScenicActivity() {
        super("景区");
    }
}
