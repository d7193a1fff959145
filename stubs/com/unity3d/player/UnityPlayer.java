// Stand-in for the Unity engine's player: no engine runs here; it keeps the current activity and
// logs the messages that the Java layer sends to the engine's objects.
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

public class UnityPlayer {
    public static Activity currentActivity;

    public UnityPlayer(Activity activity) {
        currentActivity = activity;
    }

    public void destroy() {
        Log.d("Unity", "UnityPlayer destroyed");
    }

    public static void UnitySendMessage(String gameObject, String method, String message) {
        // Only logs; Unity calls the method on the named GameObject.
        Log.i("Unity", "UnitySendMessage " + gameObject + "." + method + "(" + message + ")");
    }
}
