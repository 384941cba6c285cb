/*
 * Tab page with the shared layout and the fixed title "场馆监测".
 */
package com.dravevel.android.emergency.venues;

import com.dravevel.android.emergency.PageFragment;

public class VenuesFragment extends PageFragment {

    public VenuesFragment() {
        super("场馆监测");
    }
}
