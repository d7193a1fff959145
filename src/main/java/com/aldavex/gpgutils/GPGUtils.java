/*
 * Checks on the given activity whether Google Play services report a usable state and then whether
 * the Play Games package is installed; the second check runs the first and stops early on failure,
 * and both log their outcome to the debug log.
 */
package com.aldavex.gpgutils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

public class GPGUtils {

    /**
     * Any status other than ConnectionResult.SUCCESS, such as a missing or outdated services
     * install, gives false.
     */
    public static boolean isGooglePlayServicesAvailable(Activity activity) {
        int status = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(activity);
        Log.d("Elsavio", "Status of gaming service availability: " + status);
        return status == ConnectionResult.SUCCESS;
    }

    public static boolean isGooglePlayGamesAvailable(Activity activity) {
        if (!isGooglePlayServicesAvailable(activity)) {
            return false;
        }

        try {
            // Throws NameNotFoundException when the Play Games app is not installed
            activity.getPackageManager().getApplicationInfo("com.google.android.play.games", 0);
            Log.d("Elsavio", "Status of google play games availability: " + true);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            Log.d("Elsavio", "Status of google play games availability: " + false);
            return false;
        }
    }

}
