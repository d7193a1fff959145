// Stand-in for the ad SDK's process utilities.
package com.applovin.impl;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;

public class ds {
    /**
     * True when the crash guard's AppLovinAdService is declared in a process of its own.
     */
    public static boolean f(Context context) {
        try {
            String process = context.getPackageManager().getServiceInfo(
                    new ComponentName(context, "com.applovin.crashguard.service.AppLovinAdService"), 0).processName;
            return process != null && !process.equals(context.getPackageName());
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static String b(Context context) {
        return Application.getProcessName();
    }
}
