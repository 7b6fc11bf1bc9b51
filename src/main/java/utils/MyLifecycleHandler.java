package utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import com.galbeto.coolmatch.HomeActivity;

public class MyLifecycleHandler implements Application.ActivityLifecycleCallbacks {

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Checked at creation, so an activity created while the app is in the background never
        // marks the user online.
        boolean inBackground = Util.isAppIsInBackground(activity);
        Log.d("TTT", "onActivityCreated " + inBackground + " " + HomeActivity.counter);
        // Mark the user online once, when the first activity is created in the foreground
        if (HomeActivity.counter == 0 && !inBackground) {
            Log.d("TTT", "onActivityCreated onLine");
            HomeActivity.updateStatus(MyApplication.getAppContext(), "Online");
            // Once set to 1, later activity creations skip sending Online; this handler never sets
            // it back to 0.
            HomeActivity.counter = 1;
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Back from the background (the last-seen time reset the counter) on whichever screen:
        // online again.
        if (HomeActivity.counter == 0 && !Util.isAppIsInBackground(activity)) {
            HomeActivity.updateStatus(MyApplication.getAppContext(), "Online");
            HomeActivity.counter = 1;
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        boolean inBackground = Util.isAppIsInBackground(activity);
        Log.d("TTT", "onActivityStopped " + inBackground);
        // When the app goes to the background, store the last-seen date as status
        if (inBackground) {
            Log.d("TTT", "onActivityStopped Date: " + HomeActivity.fDate);
            // Sent on every stop that leaves the app in the background, whatever the counter
            // holds.
            HomeActivity.updateStatus(MyApplication.getAppContext(), HomeActivity.fDate);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

}
