/*
 * Static helpers that read or change the priority and name of whichever thread calls them, and
 * expose the platform priority bounds so callers can keep values inside them.
 */
package com.aldavex.unityplugins;

import android.util.Log;

public class AldavexAndroidThreadingTools {

    public final static String TAG = "ElsavioExceptions";

    public static int getCurrentThreadPriority() {
        return Thread.currentThread().getPriority();
    }

    /**
     * A value outside getMinThreadPriority()..getMaxThreadPriority() makes Thread.setPriority
     * throw, and nothing here catches it.
     */
    public static void setCurrentThreadPriority(int priority) {
        Thread.currentThread().setPriority(priority);
    }

    public static void setCurrentThreadName(String newName) {
        try {
            Thread.currentThread().setName(newName);
        }
        catch(Exception e) {
            Log.e(TAG, "can not rename thread with new name: " + newName);
        }
    }

    public static int getMaxThreadPriority() {
        return Thread.MAX_PRIORITY;
    }
    public static int getMinThreadPriority() {
        return Thread.MIN_PRIORITY;
    }

}
