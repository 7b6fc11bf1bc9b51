package utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the device has a connected network. One shared instance; each getInstance call
 * points it at the given context's application.
 */
public class CheckInternetisAvailable {

    private static final CheckInternetisAvailable instance = new CheckInternetisAvailable();
    private Context context;

    public static CheckInternetisAvailable getInstance(Context context) {
        instance.context = context.getApplicationContext();
        return instance;
    }

    public boolean check_internet() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
