/*
 * Joins the app's package name, a caller-chosen separator and the device ANDROID_ID into one
 * identifier, reading both through the Activity passed in at construction.
 */
package com.aldavex.unityplugins;

import android.app.Activity;
import android.provider.Settings;

/**
 * Looked up by reflection from ValidationLogSender: the identifiers that the device gives this app
 * without extra permissions.
 */
public class IDHelper {
    private final Activity activity;

    public IDHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * The app's package name and the device's ANDROID_ID, joined with the separator.
     */
    public String GetFullID(String separator) {
        String androidId = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Concatenation turns a null ANDROID_ID into the text null.
        return activity.getPackageName() + separator + androidId;
    }
}
