// Stand-in for SafeDK's brand-safety monitor: it logs the ad click that it is told of.
package com.safedk.android.analytics.brandsafety;

import android.content.Intent;
import android.util.Log;

public class BrandSafetyUtils {
    public static void detectAdClick(Intent intent, String sdkPackage) {
        Log.d("SafeDK", "Ad click by " + sdkPackage + ": " + intent);
    }
}
