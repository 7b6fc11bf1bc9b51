/*
 * Registers the activity lifecycle handler at startup and stores the application context
 * statically for callers lacking their own Context.
 */
package utils;

import android.app.Application;
import android.content.Context;

public class MyApplication extends Application {

    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        registerActivityLifecycleCallbacks(new MyLifecycleHandler());
        MyApplication.context = getApplicationContext();
    }


    /**
     * Returns null before onCreate runs.
     */
    public static Context getAppContext() {
        return MyApplication.context;
    }

}
