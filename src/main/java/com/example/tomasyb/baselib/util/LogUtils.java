/*
 * Logs error messages under the fixed tag "LogUtils".
 */
package com.example.tomasyb.baselib.util;

import android.util.Log;

public class LogUtils {

    public static void e(String message) {
        Log.e("LogUtils", message);
    }
}
