// Stand-in for the ad SDK's error reporter: it logs the error.
package com.applovin.impl;

import android.util.Log;

public class x6 {
    public static void a(Throwable error) {
        Log.e("AppLovinSdk", "Error reported", error);
    }

    public static void a(Throwable error, String format, Object[] args) {
        Log.e("AppLovinSdk", String.format(format, args), error);
    }
}
