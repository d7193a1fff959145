/*
 * Runs Logcat, LogcatSaver and NativeCountDownTimer against a real logcat process, logs lines with
 * android.util.Log and then reads the files they write under gamedata/Logs. The fixed one-second
 * pauses make these tests timing-dependent.
 */
package com.aldavex.unityplugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.util.Log;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class LogcatTest {
    /**
     * Matches the time-stamped suffix, for example AdsErrors_01-02-03_04-05-06.log.
     */
    private static final String TIME_LOG = "_\\d\\d-\\d\\d-\\d\\d_\\d\\d-\\d\\d-\\d\\d\\.log";
    private static final String NEW_CAPTURE = "AdsErrors" + TIME_LOG;
    private final Application app = RuntimeEnvironment.getApplication();

    private File logsDir() {
        return new File(app.getExternalFilesDir(null), "gamedata/Logs");
    }

    private List<File> logs(String pattern) {
        List<File> found = new ArrayList<>();
        File[] files = logsDir().listFiles();
        // listFiles gives null when the folder does not exist yet, which counts as no files.
        for (File file : files == null ? new File[0] : files) {
            if (file.getName().matches(pattern)) {
                found.add(file);
            }
        }
        return found;
    }

    private static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()));
    }

    /** Gives the logcat process time to start, or to pass on what was logged. */
    private static void pause() throws InterruptedException {
        Thread.sleep(1000);
    }

    @Test
    public void capturedErrorsAreSavedAndOldCapturesTrimmed() throws Exception {
        File dir = logsDir();
        assertTrue(dir.mkdirs());
        long now = System.currentTimeMillis();
        // Twenty older captures, aged 1 to 20 minutes (old0 newest, old19 oldest), are made first.
        for (int i = 0; i < 20; i++) {
            File old = new File(dir, "AdsErrors_old" + i + ".log");
            assertTrue(old.createNewFile());
            assertTrue(old.setLastModified(now - (i + 1) * 60_000L));
        }

        // *:E is a logcat filter that passes error-level lines from every tag.
        Logcat.StartLogcat(app, new String[] {"*:E"});
        pause();
        Log.e("Game", "first error");
        Log.e("Game", "second error");
        // Shaped like logcat's buffer divider lines; the saved capture must hold neither it nor
        // any other beginning of line.
        Log.e("Game", "--------- beginning of crash");
        pause();
        Logcat.SaveToFile();
        Logcat.StopLogcat();

        // 21 captures exist after saving and 15 remain: the new one plus old0 to old13, so the six
        // oldest, old14 to old19, were removed.
        assertEquals(15, logs("AdsErrors.*").size());
        assertEquals(14, logs("AdsErrors_old([0-9]|1[0-3])\\.log").size());
        String saved = read(logs(NEW_CAPTURE).get(0));
        assertTrue(saved, saved.contains("first error") && saved.contains("second error"));
        assertFalse(saved.contains("beginning of"));
    }

    @Test
    public void nothingLoggedWritesNoCapture() throws Exception {
        // Nothing is logged between start and save, so no AdsErrors file may appear.
        Logcat.StartLogcat(app, new String[0]);
        pause();
        Logcat.SaveToFile();
        Logcat.StopLogcat();
        assertEquals(0, logs("AdsErrors.*").size());
    }

    @Test
    public void nativeLogIsWrittenByLogcat() throws Exception {
        // LogcatSaver at *:V takes every level and needs no SaveToFile: stopping alone leaves one
        // NativeLog file with the line.
        LogcatSaver.StartLogcat(app, new String[] {"*:V"});
        pause();
        Log.e("Game", "native error");
        pause();
        LogcatSaver.StopLogcat();

        List<File> files = logs("NativeLog" + TIME_LOG);
        assertEquals(1, files.size());
        assertTrue(read(files.get(0)).contains("native error"));
    }

    @Test
    public void captureStartTimeAfterMidnightIsHourZero() {
        // Half past midnight must format as 00:30, so LOG_TIME_FORMAT has to use the 0-23 hour
        // field; a 1-24 field would print 24:30.
        assertEquals("01-02 00:30:00.000", new SimpleDateFormat(Logcat.LOG_TIME_FORMAT, Locale.ROOT).format(new GregorianCalendar(2026, 0, 2, 0, 30).getTime()));
    }

    @Test
    public void countDownTicksThenSavesItsCaptureAndFinishes() throws Exception {
        List<String> events = new ArrayList<>();
        ICountDownTimerCallback callback = new ICountDownTimerCallback() {
            @Override
            public void onTick(long millisUntilFinished) {
                events.add("tick");
            }

            @Override
            public void onFinish() {
                events.add("finish");
            }
        };
        NativeCountDownTimer timer = new NativeCountDownTimer(app);
        // A three-second countdown ticking each second; four seconds of looper time cover the
        // whole run, after which a capture holding the line logged mid-count exists.
        timer.Start(3000, 1000, callback);
        pause();
        Log.e("Game", "error during count");
        pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));

        assertEquals("tick", events.get(0));
        assertEquals("finish", events.get(events.size() - 1));
        assertTrue(read(logs(NEW_CAPTURE).get(0)).contains("error during count"));

        events.clear();
        timer.Start(3000, 1000, callback);
        // Stopped right after starting, the timer delivers no onFinish within the same four
        // seconds.
        timer.Stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertFalse(events.contains("finish"));
    }
}
