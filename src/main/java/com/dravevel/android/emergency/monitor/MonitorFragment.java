/*
 * Tab page with the shared layout and the fixed title "监测".
 */
package com.dravevel.android.emergency.monitor;

import com.dravevel.android.emergency.PageFragment;

public class MonitorFragment extends PageFragment {

    public MonitorFragment() {
        super("监测");
    }
}
