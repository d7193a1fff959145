/*
 * Exercises three engine plugins under Robolectric: the payment fragment, which starts the payment
 * activity for a result and reports it once through XsollaPaymentCallback before removing itself;
 * the Play Services and Play Games checks; and TokenRefresh, which clears a token in the
 * background and hands it to the registered callback. Outcomes go into one shared list, and
 * background or posted work is awaited by sleeping and idling the main looper.
 */
package com.aldavex.unityplugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;

import com.aldavex.gpgutils.GPGUtils;
import com.elsavio.tokenrefresh.TokenRefresh;
import com.google.android.gms.auth.GoogleAuthUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EnginePluginsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Appended to by the payment callbacks and by the token callback; assertions compare the whole
     * list, so order and count both matter.
     */
    private final List<String> results = new ArrayList<>();

    /**
     * Adds the fragment with no container under tag pay; commitNow attaches it at once, so its
     * start of the payment activity is visible right after, carrying token-1, useWebview true and
     * isSandbox false.
     */
    private XsollaPaymentFragment pay(Activity activity) {
        XsollaPaymentFragment fragment = new XsollaPaymentFragment(activity, new XsollaPaymentCallback() {
            @Override
            public void onSuccess() {
                results.add("success");
            }

            @Override
            public void onFailed() {
                results.add("failed");
            }
        }, "token-1", true, false);
        activity.getFragmentManager().beginTransaction().add(fragment, "pay").commitNow();
        return fragment;
    }

    /** Waits up to five seconds for a TokenRefresh log line, running what the main thread is posted. */
    private static void awaitTokenLog(String start) throws InterruptedException {
        // Stops early once any line under the tag begins with the text; on timeout it just returns
        // and leaves the caller's assertion to fail.
        for (int i = 0; i < 100 && ShadowLog.getLogsForTag("ElsavioGpgTokens").stream().noneMatch(item -> item.msg.startsWith(start)); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void payStationResultReachesCallbackAndRemovesFragment() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        pay(activity);
        ShadowActivity.IntentForResult payStation = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(XsollaPaymentFragment.RC_PAYSTATION, payStation.requestCode);
        assertEquals("token-1", payStation.intent.getStringExtra("token"));
        assertTrue(payStation.intent.getBooleanExtra("useWebview", false));
        assertFalse(payStation.intent.getBooleanExtra("isSandbox", true));

        // receiveResult routes the result through the activity to the fragment that started it;
        // RESULT_OK with status COMPLETED is the success case.
        shadowOf(activity).receiveResult(payStation.intent, Activity.RESULT_OK, new Intent().putExtra("status", "COMPLETED"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("success"), results);
        assertNull(activity.getFragmentManager().findFragmentByTag("pay"));

        XsollaPaymentFragment unpaid = pay(activity);
        // An unknown request code (7) is ignored: no callback, and the fragment stays.
        unpaid.onActivityResult(7, Activity.RESULT_OK, null);
        assertSame(unpaid, activity.getFragmentManager().findFragmentByTag("pay"));
        // A cancelled result for RC_PAYSTATION reports failure and still removes the fragment.
        unpaid.onActivityResult(XsollaPaymentFragment.RC_PAYSTATION, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("success", "failed"), results);
        assertNull(activity.getFragmentManager().findFragmentByTag("pay"));
    }

    @Test
    public void paymentOutlivesRecreatedActivity() {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        XsollaPaymentFragment fragment = pay(controller.get());
        controller.recreate();
        Activity recreated = controller.get();
        // After recreate the same fragment instance is found under pay in the new activity and can
        // still deliver its result and remove itself there.
        assertSame(fragment, recreated.getFragmentManager().findFragmentByTag("pay"));
        fragment.onActivityResult(XsollaPaymentFragment.RC_PAYSTATION, Activity.RESULT_OK, new Intent().putExtra("status", "COMPLETED"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("success"), results);
        assertNull(recreated.getFragmentManager().findFragmentByTag("pay"));

        pay(recreated);
        shadowOf(recreated).clearNextStartedActivities();
        Bundle saved = new Bundle();
        controller.saveInstanceState(saved);
        Activity restored = Robolectric.buildActivity(Activity.class).setup(saved).get();
        XsollaPaymentFragment again = (XsollaPaymentFragment) restored.getFragmentManager().findFragmentByTag("pay");
        // A fragment restored from the saved Bundle is expected not to start the payment activity
        // again.
        assertNull(shadowOf(restored).getNextStartedActivityForResult());
        again.onActivityResult(XsollaPaymentFragment.RC_PAYSTATION, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(restored.getFragmentManager().findFragmentByTag("pay"));
    }

    @Test
    public void playServicesAreMissingSoPlayGamesIsNotLookedUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PackageInfo games = new PackageInfo();
        games.packageName = "com.google.android.play.games";
        shadowOf(app.getPackageManager()).installPackage(games);

        // Play Games is installed but Play Services are reported missing; both checks are false
        // and no Elsavio log mentions play games, showing the Games lookup is skipped.
        assertFalse(GPGUtils.isGooglePlayServicesAvailable(activity));
        assertFalse(GPGUtils.isGooglePlayGamesAvailable(activity));
        assertTrue(ShadowLog.getLogsForTag("Elsavio").stream().noneMatch(item -> item.msg.contains("play games")));
    }

    @Test
    public void clearedTokenIsHandedToCallback() throws Exception {
        shadowOf(AccountManager.get(app)).addAccount(new Account("player@example.com", "com.google"));
        TokenRefresh.InitTokenCallback(results::add);
        TokenRefresh.ClearToken(app, "client-7", "player@example.com");
        // Polls for up to five seconds (100 × 50 ms), idling the main looper each round so work
        // posted there can run.
        for (int i = 0; i < 100 && results.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, results.size());
        assertNotNull(results.get(0));
        // The reported token must differ from what getToken returns now for the same audience
        // scope, so it is the cleared token, not a new one.
        assertNotEquals(results.get(0), GoogleAuthUtil.getToken(app, "player@example.com", "audience:server:client_id:client-7"));

        TokenRefresh.ClearToken(app, "client-7", "stranger@example.com");
        // For an account that is not registered an exception is logged, and waiting for the later
        // Token getting problem line gives the callback its chance before the count is checked
        // again.
        awaitTokenLog("Exception");
        assertTrue(ShadowLog.getLogsForTag("ElsavioGpgTokens").stream().anyMatch(item -> item.msg.startsWith("Exception while token receive")));
        awaitTokenLog("Token getting problem");
        assertEquals(1, results.size());
    }
}
