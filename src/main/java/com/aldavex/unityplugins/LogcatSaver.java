/*
 * Runs logcat as a child process that writes straight to a new NativeLog file in the app's
 * gamedata/Logs folder through its -f option, with the caller's arguments appended; StopLogcat
 * destroys the process. No output is read back in Java, and only one static process handle is
 * kept.
 */
package com.aldavex.unityplugins;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

public class LogcatSaver {
    private static final String TAG = "ElsavioLogcat";

    private static Process mProcess;

    public static void StartLogcat(Context context, String[] args) {

        try {
            mProcess = StartLogcatProcess(context, args);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void StopLogcat() {

        try {
            StopLogcatProcess(mProcess);
            mProcess = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static Process StartLogcatProcess(Context context, String[] args) throws IOException {

        // Because the file name carries the start time, each start writes to a fresh file. The
        // caller's arguments follow the output option, so {"*:E"} gives logcat -f <path> *:E.
        String[] cmdline = new String[]{"logcat", "-f", GenerateSavingPath(context) };
        cmdline = concat(cmdline, args);

        Log.d(TAG, "Starting Logcat process with command line: " + TextUtils.join(" ", cmdline));

        return Runtime.getRuntime().exec(cmdline);
    }

    private static void StopLogcatProcess(Process process) throws IOException {
        if (process != null) {
            Log.d(TAG, "Stopping Logcat process...");
            process.destroy();
        }
    }

    private static String GenerateSavingPath(Context context) {
        try {
            // Locale.ROOT keeps the day-month-year and hyphenated time independent of the device
            // locale.
            String logcatDateTime = new SimpleDateFormat("dd-MM-yy_HH-mm-ss", Locale.ROOT).format(new Date());
            String fileName = "NativeLog_" + logcatDateTime + ".log";

            File externalDir = context.getExternalFilesDir(null);
            File gamedataDir = new File(externalDir, "gamedata");
            File targetDir = new File(gamedataDir, "Logs");
            // mkdirs creates both the gamedata and Logs folders when they are missing.
            if (!targetDir.exists()) {
                targetDir.mkdirs();
            }
            File saveFile = new File(targetDir, fileName);
            return saveFile.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    private static <T> T[] concat(T[] first, T[] second) {
        T[] result = Arrays.copyOf(first, first.length + second.length);
        System.arraycopy(second, 0, result, first.length, second.length);
        return result;
    }
}
