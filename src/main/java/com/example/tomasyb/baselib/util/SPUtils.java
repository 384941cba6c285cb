/*
 * Singleton that reads strings from the app's default shared preferences through the application
 * context. getString returns "" for a key that was never stored, and it needs
 * BaseApplication.onCreate to have run.
 */
package com.example.tomasyb.baselib.util;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.example.tomasyb.baselib.base.BaseApplication;

public class SPUtils {

    private static final SPUtils INSTANCE = new SPUtils();

    public static SPUtils getInstance() {
        return INSTANCE;
    }

    public String getString(String key) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(BaseApplication.getAppContext());
        return preferences.getString(key, "");
    }
}
