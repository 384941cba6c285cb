/*
 * Holds compile-time string constants used across the app, mostly service base addresses.
 * TabMainActivity compares APPID with fixed values to decide which home, monitor and extra venue
 * fragments it builds and which tabs the bottom bar shows.
 */
package com.dravevel.android.emergency;

public class ProjectConfig {

    public static final String BASE_URL = "http://203.0.113.13:10095/sem-app/";

    public static final String EMERGENCY_BASE_URL = "http://emer.hzcloud.example";

    public static final String COMMON = "";

    public static final String
            STATISTIC_ANALYSIS = "";

    public static final String VERSION_URL = "http://app.example/appserives/Services.aspx";

    public static final String APPID = "YOUR_APP_ID";

   public static final String AUTHORITIED = "com.dravevel.common.emergency.tongchuan.fileprovide";

   //天气查询接口
   public static final String WEATHER_URL = "http://weather.example";
}
