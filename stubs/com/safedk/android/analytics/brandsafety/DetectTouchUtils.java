// Stand-in for SafeDK's touch monitor: it logs the touch that it is told of.
package com.safedk.android.analytics.brandsafety;

import android.util.Log;
import android.view.MotionEvent;

public class DetectTouchUtils {
    public static void activityOnTouch(String sdkPackage, MotionEvent event) {
        Log.d("SafeDK", "Touch in " + sdkPackage + " activity: " + event.getActionMasked());
    }
}
