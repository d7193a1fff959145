/*
 * Drives the crash-guard AppLovin service pieces under Robolectric: the ad service is created and
 * its onBind result cast to mb so calls go straight to it, the consent, CMP and springboard
 * activities are built from the intents it starts, and KeepAliveService's start-and-bind is
 * checked. Results come from a shared calls list fed by the jb client and by consumers, plus the
 * intents the shadow application records.
 */
package com.applovin.crashguard.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Binder;
import android.os.IBinder;
import android.os.Looper;

import com.applovin.impl.b1;
import com.applovin.impl.ek;
import com.applovin.impl.jb;
import com.applovin.impl.jj;
import com.applovin.impl.ll;
import com.applovin.impl.mb;
import com.applovin.impl.sdk.j;
import com.applovin.impl.vb;
import com.applovin.impl.wj;
import com.applovin.impl.xj;
import com.applovin.impl.xl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CrashGuardTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Holds both strings from the client's callbacks and objects given to consumers, hence
     * List<Object>.
     */
    private final List<Object> calls = new ArrayList<>();
    /**
     * Saved before and put back after each test, so any default uncaught-exception handler set
     * while a test runs does not carry into later tests.
     */
    private Thread.UncaughtExceptionHandler defaultHandler;

    /** The SDK's client side of a session, as the client app would hand it in. */
    private final jb client = new jb() {
        @Override
        public void d() {
            calls.add("d");
        }

        @Override
        public void onConsentFlowStarted() {
            calls.add("consent flow started");
        }

        @Override
        public void onConsentFlowCompleted() {
            calls.add("consent flow completed");
        }

        @Override
        public void a(boolean hasSupportedCmp, List<ek> mediatedNetworks) {
            calls.add("cmp " + hasSupportedCmp + ", networks " + mediatedNetworks);
        }

        @Override
        public IBinder asBinder() {
            return new Binder();
        }
    };

    @Before
    public void keepHandler() {
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    @After
    public void restoreHandler() {
        Thread.setDefaultUncaughtExceptionHandler(defaultHandler);
    }

    /**
     * Flag true targets AppLovinAdService itself; j.x0 must be set once the service is created,
     * and onBind's result is used directly, with no ServiceConnection.
     */
    private mb bind() {
        Intent intent = AppLovinAdService.buildIntent("key", true, app);
        AppLovinAdService service = Robolectric.buildService(AppLovinAdService.class, intent).create().get();
        assertNotNull(j.x0);
        return (mb) service.onBind(intent);
    }

    /**
     * Starts may come late, so this polls for up to two seconds (100 × 20 ms); each must carry
     * FLAG_ACTIVITY_NEW_TASK, which a start from a non-activity context needs.
     */
    private Intent nextStartedActivity() throws InterruptedException {
        Intent started = null;
        for (int i = 0; i < 100 && started == null; i++) {
            Thread.sleep(20);
            started = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull(started);
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        return started;
    }

    @Test
    public void boundServiceRunsSessionInitAndClientFactories() throws Exception {
        assertEquals(AppLovinAdService.class.getName(), AppLovinAdService.buildIntent("key", true, app).getComponent().getClassName());
        // The flag picks the service: true gives AppLovinAdService, false gives
        // AppLovinAdServiceSameProcess.
        assertEquals(AppLovinAdServiceSameProcess.class.getName(), AppLovinAdService.buildIntent("key", false, app).getComponent().getClassName());
        mb binder = bind();

        binder.a(client);
        // Handing in the client is expected to call d, then consent started and completed, then
        // the cmp report with false and an empty network list, in that order.
        assertEquals(List.of("d", "consent flow started", "consent flow completed", "cmp false, networks []"), calls);

        calls.clear();
        binder.a(new xj(), calls::add);
        binder.a(null, calls::add);
        assertEquals(2, calls.size());
        // Each call with a consumer hands it one wj, whether the first argument is an xj or null.
        assertTrue(calls.get(0) instanceof wj && calls.get(1) instanceof wj);

        assertTrue(binder.b("banner", null, null) instanceof ll);
        assertNotNull(binder.a(null, "zone", "INTERSTITIAL", null, null));
        assertSame(binder.c(), binder.c());
        binder.setMediationProvider("max");
        binder.h();
        assertTrue(binder.a(new vb() { }) instanceof xl);
    }

    @Test
    public void consentFlowActivityStaysUntilItsResultIsIn() throws Exception {
        bind().a(client);
        Intent consent = nextStartedActivity();
        assertEquals(ConsentFlowActivity.class.getName(), consent.getComponent().getClassName());
        // The activity built from the intent the service started finishes already in create.
        assertTrue(Robolectric.buildActivity(ConsentFlowActivity.class, consent).create().get().isFinishing());

        jj result = new jj();
        Intent waiting = ConsentFlowActivity.prepareIntent(new Intent(app, ConsentFlowActivity.class), result);
        Activity activity = Robolectric.buildActivity(ConsentFlowActivity.class, waiting).create().get();
        // With a jj whose b has not been called, the activity stays open; b(Boolean.TRUE) then
        // finishes it, and a null result finishes it at once.
        assertFalse(activity.isFinishing());
        result.b(Boolean.TRUE);
        assertTrue(activity.isFinishing());

        Intent unprepared = ConsentFlowActivity.prepareIntent(new Intent(app, ConsentFlowActivity.class), null);
        assertTrue(Robolectric.buildActivity(ConsentFlowActivity.class, unprepared).create().get().isFinishing());
    }

    @Test
    public void cmpFlowShowsCmpAndReportsItsError() throws Exception {
        mb binder = bind();
        binder.a(client);
        nextStartedActivity();
        // The CMP call comes only after the consent start was drained, so the next started
        // activity is the CmpFlowActivity one.
        binder.a(error -> calls.add(error));
        Intent cmp = nextStartedActivity();
        assertEquals(CmpFlowActivity.class.getName(), cmp.getComponent().getClassName());

        calls.clear();
        Activity activity = Robolectric.buildActivity(CmpFlowActivity.class, cmp).create().get();
        // Created under Robolectric, CmpFlowActivity reports one b1 with its error set and
        // finishes.
        assertEquals(1, calls.size());
        assertNotNull(((b1) calls.get(0)).error);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void springboardHandsActivityToConsumerThenFinishes() throws Exception {
        Intent intent = SpringboardActivity.buildIntent(app, calls::add);
        assertEquals(SpringboardActivity.class.getName(), intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(SpringboardActivity.class, intent).create().get();
        // The consumer gets the activity itself, once, and the activity then finishes; without a
        // consumer it just finishes.
        assertEquals(List.of(activity), calls);
        assertTrue(activity.isFinishing());

        Intent noConsumer = SpringboardActivity.prepareIntent(new Intent(app, SpringboardActivity.class), null);
        assertTrue(Robolectric.buildActivity(SpringboardActivity.class, noConsumer).create().get().isFinishing());

        PackageManager pm = app.getPackageManager();
        ServiceInfo service = pm.getServiceInfo(new ComponentName(app, AppLovinAdService.class), 0);
        // A processName equal to the package name means the service runs in the app's main
        // process, and buildIntent then picks SpringboardActivitySameProcess.
        service.processName = app.getPackageName();
        shadowOf(pm).addOrUpdateService(service);
        assertEquals(SpringboardActivitySameProcess.class.getName(), SpringboardActivity.buildIntent(app, calls::add).getComponent().getClassName());
    }

    @Test
    public void keepAliveServiceIsStartedAndBoundOnce() {
        IBinder binder = Robolectric.buildService(KeepAliveService.class).create().get().onBind(null);
        assertNotNull(binder);
        // The binder from a real KeepAliveService is what Robolectric returns to bindService for
        // that component, so the bind made by startService completes.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, KeepAliveService.class), binder);

        KeepAliveService.startService(app);
        assertEquals(KeepAliveService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, shadowOf(app).getBoundServiceConnections().size());

        int started = shadowOf(app).getAllStartedServices().size();
        KeepAliveService.startService(app);
        // A second startService starts no further service and adds no second binding.
        assertEquals(started, shadowOf(app).getAllStartedServices().size());
        assertEquals(1, shadowOf(app).getBoundServiceConnections().size());
    }
}
