package utils;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.widget.Toast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Small helpers shared by the screens: logging, alerts, toasts, toolbar colours and times.
 */
public class Util {

    public static final String NO_INTERNET_MESSAGE = "No internet connection. Please check your network and try again.";

    public static void LOG(String message) {
        Log.d("TTT", message);
    }

    /** A dialog with the message and an OK button that closes it. */
    public static void showAlert(Context context, String message) {
        new AlertDialog.Builder(context).setMessage(message).setPositiveButton("OK", null).show();
    }

    public static void DisplayMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /** Shows the toolbar's back arrow in the given colour. */
    public static void setWhiteToolBar(Toolbar toolbar, Context context, int color) {
        Drawable upArrow = AppCompatResources.getDrawable(context, android.support.v7.appcompat.R.drawable.abc_ic_ab_back_material).mutate();
        upArrow.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        toolbar.setNavigationIcon(upArrow);
    }

    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    /** True unless a foreground process of this app is running. */
    public static boolean isAppIsInBackground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                        && process.pkgList != null) {
                    for (String pkg : process.pkgList) {
                        if (pkg.equals(context.getPackageName())) {
                            return false;
                        }
                    }
                }
            }
        }
        return true;
    }

    /**
     * Time since postedDate ("yyyy-MM-dd HH:mm:ss"), in the words of the details screen:
     * "Now", "25 second ago", "3 m(s) ago", "2 hours 5 m(s) ago", then "4 days ago".
     * A date that does not parse is returned as it is.
     */
    public static String getLeftTime(String postedDate) {
        Date posted;
        try {
            posted = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(postedDate);
        } catch (ParseException e) {
            return postedDate;
        }
        long seconds = (new Date().getTime() - posted.getTime()) / 1000;
        long minutes = seconds / 60;
        long hours = minutes / 60;
        if (seconds < 1) {
            return "Now";
        } else if (minutes == 0) {
            return seconds + " second ago";
        } else if (hours == 0) {
            return minutes + " m(s) ago";
        } else if (hours < 24) {
            return hours + " hours " + minutes % 60 + " m(s) ago";
        }
        return hours / 24 + " days ago";
    }
}
