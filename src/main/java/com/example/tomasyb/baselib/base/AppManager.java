/*
 * Process-wide registry of live activities. BaseActivity adds itself on create and removes itself
 * on destroy, and AppExit closes them all.
 */
package com.example.tomasyb.baselib.base;

import android.app.Activity;
import android.content.Context;
import android.os.Process;

import java.util.ArrayList;
import java.util.List;

public class AppManager {

    private static final AppManager INSTANCE = new AppManager();

    private final List<Activity> activities = new ArrayList<>();

    public static AppManager getAppManager() {
        return INSTANCE;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public void AppExit(Context context, Boolean isBackground) {
        // Loops over a copy, so the list can change while activities finish.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        activities.clear();
        // Only a false isBackground kills the process; true just leaves the activities finishing.
        // A null value throws when it is unboxed.
        if (!isBackground) {
            Process.killProcess(Process.myPid());
        }
    }
}
