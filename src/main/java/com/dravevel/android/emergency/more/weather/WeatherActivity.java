/*
 * Screen showing the shared page layout under the fixed title "天气".
 */
package com.dravevel.android.emergency.more.weather;

import com.dravevel.android.emergency.PageActivity;

public class WeatherActivity extends PageActivity {

    public WeatherActivity() {
        super("天气");
    }
}
