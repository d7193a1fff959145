// Stand-in for the ad SDK's logger.
package com.applovin.impl.sdk;

import android.util.Log;

public class n {
    public static boolean a() {
        return Log.isLoggable("AppLovinSdk", Log.DEBUG);
    }

    public void b(String tag, String message) {
        Log.d("AppLovinSdk", "[" + tag + "] " + message);
    }
}
