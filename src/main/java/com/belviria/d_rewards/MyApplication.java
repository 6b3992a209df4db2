/*
 * Keeps the running Application in a static field set in onCreate, so getAppInstance returns null
 * before onCreate has run.
 */
package com.belviria.d_rewards;

import android.app.Application;

public class MyApplication extends Application {

    private static MyApplication mInstance;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
    }

    public static MyApplication getAppInstance() {
        return mInstance;
    }
}
