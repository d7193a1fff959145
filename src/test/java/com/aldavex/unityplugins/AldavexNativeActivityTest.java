/*
 * Launches AldavexNativeActivity from the app's real launcher intent under Robolectric and checks
 * how it relays platform events: permission results become engine messages, read back from log
 * lines under the Unity tag; push intents are forwarded to Firebase's MessageForwardingService;
 * the library folder follows the package's nativeLibraryDir; and the threading helpers act on the
 * calling thread.
 */
package com.aldavex.unityplugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.google.firebase.messaging.MessageForwardingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AldavexNativeActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * setup runs create, start and resume, so each test gets an activity in its running state.
     */
    private ActivityController<AldavexNativeActivity> launch() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return Robolectric.buildActivity(AldavexNativeActivity.class, launch).setup();
    }

    /**
     * Only Unity-tagged lines beginning with UnitySendMessage count, with that prefix cut off, so
     * an entry reads like UniAndroidPermission.OnPermit().
     */
    private static List<String> engineMessages() {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            if (item.msg.startsWith("UnitySendMessage ")) {
                messages.add(item.msg.substring("UnitySendMessage ".length()));
            }
        }
        return messages;
    }

    @Test
    public void permissionAnswerReachesEngineForRequestZeroOnly() {
        AldavexNativeActivity activity = launch().get();
        String[] permissions = {"android.permission.CAMERA"};
        // Four answers go in but three messages are expected: request code 1 is ignored, and an
        // empty answer for request 0 counts as not permitted, the same as a denial.
        activity.onRequestPermissionsResult(0, permissions, new int[] {PackageManager.PERMISSION_GRANTED});
        activity.onRequestPermissionsResult(0, permissions, new int[] {PackageManager.PERMISSION_DENIED});
        activity.onRequestPermissionsResult(0, new String[0], new int[0]);
        activity.onRequestPermissionsResult(1, permissions, new int[] {PackageManager.PERMISSION_GRANTED});

        assertEquals(List.of("UniAndroidPermission.OnPermit()", "UniAndroidPermission.NotPermit()",
                "UniAndroidPermission.NotPermit()"), engineMessages());
    }

    @Test
    public void pushIntentIsForwardedToFirebaseAndBecomesTheIntent() {
        ActivityController<AldavexNativeActivity> controller = launch();
        AldavexNativeActivity activity = controller.get();

        // An intent without extras is not treated as a push: the launcher intent (ACTION_MAIN)
        // stays current and no service starts.
        controller.newIntent(new Intent("no.extras"));
        assertEquals(Intent.ACTION_MAIN, activity.getIntent().getAction());
        assertNull(shadowOf(app).getNextStartedService());

        Intent push = new Intent("push").setData(Uri.parse("push://message/1")).putExtra("google.message_id", "m1").putExtra("body", "hi");
        controller.newIntent(push);
        // The intent with extras is expected to reach MessageForwardingService as a RECEIVE intent
        // with its extras and data copied, and then to replace the activity's intent.
        Intent forwarded = shadowOf(app).getNextStartedService();
        assertNotNull(forwarded);
        assertEquals(MessageForwardingService.class.getName(), forwarded.getComponent().getClassName());
        assertEquals("com.google.android.c2dm.intent.RECEIVE", forwarded.getAction());
        assertEquals("m1", forwarded.getStringExtra("google.message_id"));
        assertEquals("hi", forwarded.getStringExtra("body"));
        assertEquals(push.getData(), forwarded.getData());
        assertEquals("push", activity.getIntent().getAction());
    }

    @Test
    public void libraryFolderIsTheNativeLibraryDir() {
        // Overwrites nativeLibraryDir in the package manager's stored info before launch, so the
        // returned folder must come from ApplicationInfo.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.nativeLibraryDir = "/data/app/lib/arm64";
        assertEquals("/data/app/lib/arm64", launch().get().GetLibraryFolder());
    }

    @Test
    public void threadToolsSetAndReadTheCurrentThread() {
        // The tools act on the JUnit thread itself, so its priority and name are saved here and
        // put back in finally for the tests that follow.
        Thread thread = Thread.currentThread();
        int priority = thread.getPriority();
        String name = thread.getName();
        try {
            AldavexAndroidThreadingTools.setCurrentThreadPriority(AldavexAndroidThreadingTools.getMinThreadPriority());
            assertEquals(Thread.MIN_PRIORITY, AldavexAndroidThreadingTools.getCurrentThreadPriority());
            AldavexAndroidThreadingTools.setCurrentThreadPriority(AldavexAndroidThreadingTools.getMaxThreadPriority());
            assertEquals(Thread.MAX_PRIORITY, AldavexAndroidThreadingTools.getCurrentThreadPriority());
            // Min and max are expected to be Thread's 1 and 10; 0 and 11 lie outside that range
            // and must throw IllegalArgumentException.
            assertThrows(IllegalArgumentException.class, () -> AldavexAndroidThreadingTools.setCurrentThreadPriority(11));
            assertThrows(IllegalArgumentException.class, () -> AldavexAndroidThreadingTools.setCurrentThreadPriority(0));

            AldavexAndroidThreadingTools.setCurrentThreadName("engine-worker");
            assertEquals("engine-worker", thread.getName());
            // A null name leaves the old name in place, whereas Thread.setName(null) itself throws
            // NullPointerException.
            AldavexAndroidThreadingTools.setCurrentThreadName(null);
            assertEquals("engine-worker", thread.getName());
        } finally {
            thread.setPriority(priority);
            thread.setName(name);
        }
    }
}
