/*
 * Static wrappers over ContextCompat permission checks and ActivityCompat permission requests.
 * Each check reports only the state at call time. Each request returns at once, and its answer
 * reaches the activity later under the request code, so callers must check again there.
 */
package utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * Runtime permission checks and requests for the photo pickers. The request codes are the ones
 * SignUpActivity.onRequestPermissionsResult handles: 50 camera, 53 camera and storage (two
 * results), 54 gallery.
 */
public class MarshMallowPermission {

    /** True when the device has a camera to take a photo with. */
    public static boolean checkCameraPermission(Activity activity) {
        // Reports whether the device has camera hardware, through the package manager, not whether
        // the camera permission is granted.
        return activity.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA);
    }

    public static boolean checkPermissionForCamera(Activity activity) {
        return granted(activity, Manifest.permission.CAMERA);
    }

    public static boolean checkPermissionForExternalStorage(Activity activity) {
        return granted(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public static boolean checkPermissionForReadExternalStorage(Activity activity) {
        return granted(activity, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    public static void requestPermissionForCamera(Activity activity) {
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, 50);
    }

    public static void requestPermissionForExternalStorage(Activity activity) {
        // Asks for the camera and write storage in one request, in that order, under a single
        // code.
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE}, 53);
    }

    public static void requestPermissionForExternalStorageGallery(Activity activity) {
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 54);
    }

    private static boolean granted(Activity activity, String permission) {
        // Any state other than PERMISSION_GRANTED counts as not granted.
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
