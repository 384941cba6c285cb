/*
 * Application that stores itself in a static field, so helpers can reach a context without being
 * passed one. getAppContext returns null until onCreate has run.
 */
package com.example.tomasyb.baselib.base;

import android.app.Application;

public class BaseApplication extends Application {

    private static Application app;

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
    }

    public static Application getAppContext() {
        return app;
    }
}
