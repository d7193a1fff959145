/*
 * Checks ValidationLogSender's reports against a local HttpServer on the stat server's port: every
 * request's query is decoded into a map and queued for the test thread to take. The sender needs
 * confirmed terms (tou.file) and a current UnityPlayer activity; the tests cover the launcher
 * activity's create and destroy reports, the fields of a direct report, and the two cases where
 * nothing is sent.
 */
package com.aldavex.unityplugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.provider.Settings;
import android.util.Base64;

import com.aldavex.shadowfight3.BuildConfig;
import com.aldavex.shadowfight3.resources.R;
import com.sun.net.httpserver.HttpServer;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ValidationLogSenderTest {
    /**
     * Filled on the server's thread and drained on the test thread, hence a blocking queue.
     */
    private final BlockingQueue<Map<String, String>> requests = new LinkedBlockingQueue<>();
    private final Application app = RuntimeEnvironment.getApplication();
    private HttpServer server;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        // Only the port is taken from stat_server_url, so requests land here only when that URL
        // names this machine.
        int port = Uri.parse(app.getString(R.string.stat_server_url)).getPort();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            Map<String, String> query = new HashMap<>();
            for (String pair : exchange.getRequestURI().getRawQuery().split("&")) {
                String[] kv = pair.split("=", 2);
                // Values are URL-decoded as UTF-8, so hello+world and hello%20world both read as
                // hello world.
                query.put(kv[0], URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
            }
            requests.add(query);
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // TermsOfUseChecker and the sender both depend on UnityPlayer.currentActivity, as the last
        // test shows, so it points at the test activity.
        UnityPlayer.currentActivity = activity;
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private void confirmTerms() throws Exception {
        // Terms count as confirmed once tou.file exists in external files; createNewFile returning
        // true also shows it was absent before.
        assertTrue(new File(activity.getExternalFilesDir(null), "tou.file").createNewFile());
    }

    private Map<String, String> nextRequest() throws InterruptedException {
        Map<String, String> query = requests.poll(10, TimeUnit.SECONDS);
        assertNotNull("no request reached the stat server", query);
        return query;
    }

    @Test
    public void launcherActivitySendsLogOnCreateAndDestroy() throws Exception {
        confirmTerms();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(AldavexNativeActivity.class.getName(), launch.getComponent().getClassName());

        ActivityController<AldavexNativeActivity> controller = Robolectric.buildActivity(AldavexNativeActivity.class, launch).setup();
        // Creating the launcher activity reports an empty message and destroying it reports
        // ACTIVITY_DESTROY.
        assertEquals("", nextRequest().get("msg"));
        controller.destroy();
        assertEquals("ACTIVITY_DESTROY", nextRequest().get("msg"));
    }

    @Test
    public void sendLogSendsIdMessageAndDeviceData() throws Exception {
        confirmTerms();
        ConfigurationInfo gl = new ConfigurationInfo();
        // reqGlEsVersion keeps the major version in the high 16 bits and the minor in the low 16,
        // so 0x00030002 is 3.2, expected as OPENGLES_3_2.
        gl.reqGlEsVersion = 0x00030002;
        shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(gl);
        // Cleared so this test's GL setting is read instead of a value kept in the static field by
        // an earlier test.
        ReflectionHelpers.setStaticField(ValidationLogSender.class, "_glesVersion", null);
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // A fixed ANDROID_ID lets the id be checked exactly as package name, |, a1b2c3.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");

        ValidationLogSender.SendLog("hello world");
        Map<String, String> query = nextRequest();
        assertEquals(app.getPackageName() + "|a1b2c3", query.get("id"));
        assertEquals("hello world", query.get("msg"));
        // ext is Base64 text of a JSON object; RAM, ARCH, OS and LANG only need to exist, while
        // NET (empty without a network), OGL, BN and PL are checked by value.
        JSONObject ext = new JSONObject(new String(Base64.decode(query.get("ext"), Base64.DEFAULT)));
        for (String key : new String[] {"RAM", "ARCH", "OS", "LANG"}) {
            assertTrue(key, ext.has(key));
        }
        assertEquals("", ext.getString("NET"));
        assertEquals("OPENGLES_3_2", ext.getString("OGL"));
        assertEquals(String.valueOf(BuildConfig.VERSION_CODE), ext.getString("BN"));
        assertEquals("Android", ext.getString("PL"));

        ValidationLogSender.SendLog(null);
        assertEquals("", nextRequest().get("msg"));
    }

    @Test
    public void nothingIsSentWithoutConfirmedTermsOrActivity() throws Exception {
        assertFalse(TermsOfUseChecker.IsConfirm());
        ValidationLogSender.SendLog("unconfirmed");

        confirmTerms();
        assertTrue(TermsOfUseChecker.IsConfirm());
        UnityPlayer.currentActivity = null;
        assertFalse(TermsOfUseChecker.IsConfirm());
        ValidationLogSender.SendLog("no activity");

        // Neither refusal, unconfirmed terms or a missing current activity, may send anything; a
        // one-second wait for any request must come back empty.
        assertNull(requests.poll(1, TimeUnit.SECONDS));
    }
}
