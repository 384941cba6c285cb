/*
 * Screen showing the shared page layout under the fixed title "酒店".
 */
package com.dravevel.android.emergency.more.hotel;

import com.dravevel.android.emergency.PageActivity;

public class HotelActivity extends PageActivity {

    public HotelActivity() {
        super("酒店");
    }
}
