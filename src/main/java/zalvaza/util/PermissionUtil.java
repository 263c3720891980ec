/*
 * Thin wrappers over checkSelfPermission and requestPermissions for phone state, storage and fine
 * location, each request asking for a single permission.
 */
package zalvaza.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

/**
 * Runtime permission checks and requests; both need API 23, so callers check the version first.
 * The request result comes back to the activity's onRequestPermissionsResult under requestCode.
 */
public class PermissionUtil {

    public static boolean CheckReadPhoneStatePermission(Activity activity) {
        return isGranted(activity, Manifest.permission.READ_PHONE_STATE);
    }

    public static boolean CheckStoragePermission(Activity activity) {
        return isGranted(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public static boolean CheckAccessFineLocationPermission(Activity activity) {
        return isGranted(activity, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    public static void RequestReadPhoneStatePermission(Activity activity, int requestCode) {
        // Nothing is returned here because the answer arrives later. AppTest shows the app using
        // codes 100, 101 and 102 for the three permissions in turn.
        activity.requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE}, requestCode);
    }

    public static void RequestStoragePermission(Activity activity, int requestCode) {
        activity.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, requestCode);
    }

    public static void RequestAccessFineLocationPermission(Activity activity, int requestCode) {
        activity.requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, requestCode);
    }

    private static boolean isGranted(Activity activity, String permission) {
        // Any result other than PERMISSION_GRANTED counts as not granted.
        return activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
