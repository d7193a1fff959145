/*
 * Works as a manual entry point more than a check: it has no assertions and fails only if no
 * launcher intent resolves or the activity throws while starting or being destroyed.
 */
package com.aldavex.shadowfight3;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the app as the device's launcher would, with Robolectric as the host: the launcher
 * intent's activity goes through create, resume and destroy, then the app's log is printed.
 * Run with: mvn -q test -Dtest=AppLauncher
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {
    @Test
    public void start() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(BuildConfig.APPLICATION_ID);
        Class<? extends Activity> activity = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Robolectric.buildActivity(activity, launch).setup().destroy();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // Log priorities run from VERBOSE = 2 to ASSERT = 7, so the first two characters only
            // fill the unused indices 0 and 1; ERROR = 6 prints as E/tag: message.
            System.out.println("??VDIWEA".charAt(item.type) + "/" + item.tag + ": " + item.msg);
        }
    }
}
