/*
 * Reads a last known location once, in the constructor, and serves its coordinates. It requests
 * permissions and stops, leaving no location, only when fine and coarse location are both missing.
 */
package utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * The device's last known position, from the GPS provider or else the network provider. Without
 * a location permission it asks the activity for one and reports 0, 0 this time.
 */
public class GPS {

    private Location location;

    public GPS(Context context, Activity activity) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Request code 55 goes to the activity's onRequestPermissionsResult. The grant is not
            // waited for, so this object keeps no location even if the user allows it.
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION}, 55);
            return;
        }
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            // The network provider is asked only if GPS is off or had no cached fix; either
            // provider can still leave the location null.
            if (location == null && lm.isProviderEnabled(provider)) {
                location = lm.getLastKnownLocation(provider);
            }
        }
    }

    public double getLatitude() {
        // With no fix, both getters read 0, so the position reads as 0, 0.
        return location == null ? 0 : location.getLatitude();
    }

    public double getLongitude() {
        return location == null ? 0 : location.getLongitude();
    }
}
