/*
 * Starts activities either from a given activity or from the application context.
 */
package com.example.tomasyb.baselib.util;

import android.app.Activity;
import android.content.Intent;

import com.example.tomasyb.baselib.base.BaseApplication;

public class ActivityUtils {

    public static void startActivity(Activity activity, Class<? extends Activity> target) {
        activity.startActivity(new Intent(activity, target));
    }

    public static void startActivity(Intent intent) {
        // The application context is not an activity. Starting from it needs
        // FLAG_ACTIVITY_NEW_TASK, so the flag is added to the caller's intent.
        BaseApplication.getAppContext().startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
