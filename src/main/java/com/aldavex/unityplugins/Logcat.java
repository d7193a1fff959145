/*
 * Captures logcat output through a child process. StartLogcat launches logcat with the caller's
 * arguments and wraps its output in a shared reader. SaveToFile drains what is buffered into a
 * timestamped AdsErrors file in the app's gamedata/Logs folder, after pruning old files.
 * StopLogcat kills the process and closes the reader. All state is static, so one capture exists
 * at a time, and SaveToFile needs StartLogcat to have run first because it uses the stored
 * context, start time and reader.
 */
package com.aldavex.unityplugins;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileFilter;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class Logcat {
    /**
     * Used with logcat's -T option; HH gives hours 00-23 and the pattern carries no year.
     */
    public static final String LOG_TIME_FORMAT = "MM-dd HH:mm:ss.SSS";
    private static Context _context;
    private static BufferedReader bufferedReader;
    private static Process mProcess;
    /**
     * Set when capture starts, so the saved file is named after the start of capture, not the time
     * of saving.
     */
    private static String startLogcatDateTime;
    private static final String TAG = "ElsavioLogcat";
    private static final String FILE_PREFIX = "AdsErrors";
    /**
     * Pruning leaves room for this many AdsErrors files, counting the one about to be written.
     */
    private static final int MAX_FILES = 15;

    public static void StartLogcat(Context context, String[] args) {
        try {
            _context = context;
            // Locale.ROOT keeps the digits independent of the device locale, and the pattern uses
            // hyphens and an underscore, so the result has no colons or slashes for the file name.
            startLogcatDateTime = new SimpleDateFormat("dd-MM-yy_HH-mm-ss", Locale.ROOT).format(new Date());
            mProcess = StartLogcatProcess(context, args);
            // A reader left from an earlier start is closed before the new process output replaces
            // it.
            CloseBufferReader();
            bufferedReader = new BufferedReader(new InputStreamReader(mProcess.getInputStream()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void SaveToFile() {
        try {
            FileWriter fw = null;
            BufferedWriter out = null;
            // An empty path means the name could not be built, and the method returns without
            // writing anything or closing the reader.
            String logPath = GenerateSavingPath(_context);
            if (logPath.isEmpty()) {
                return;
            }
            try {
                try {
                    List<String> logList = GetLog();
                    // If nothing was buffered, no file is created and no old files are removed,
                    // but the reader is still closed further down.
                    if (logList.size() > 0) {
                        TrimLogs();
                        fw = new FileWriter(logPath);
                        out = new BufferedWriter(fw);
                        for (String s : logList) {
                            out.write(s);
                            out.newLine();
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } catch (Throwable th) {
                try {
                    if (null != out) {
                        out.close();
                    }
                    if (null != fw) {
                        fw.close();
                    }
                    CloseBufferReader();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                throw th;
            }
            if (null != out) {
                out.close();
            }
            if (null != fw) {
                fw.close();
            }
            CloseBufferReader();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads only while ready() reports buffered data, so the method does not wait for logcat to
     * produce more lines. Lines containing "beginning of" are left out.
     */
    private static List<String> GetLog() throws IOException {
        List<String> list = new ArrayList<>();
        while (bufferedReader.ready()) {
            String line = bufferedReader.readLine();
            if (!line.contains("beginning of")) {
                list.add(line);
            }
        }
        return list;
    }

    public static void StopLogcat() {
        try {
            StopLogcatProcess(mProcess);
            mProcess = null;
            CloseBufferReader();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static Process StartLogcatProcess(Context context, String[] args) throws IOException {
        // For example, args {"*:E", "-T<time>"} give the command logcat *:E -T<time>.
        String[] cmdline = concat(new String[]{"logcat"}, args);
        Log.d(TAG, "Starting Logcat process with command line: " + TextUtils.join(" ", cmdline));
        return Runtime.getRuntime().exec(cmdline);
    }

    private static void StopLogcatProcess(Process process) throws IOException {
        if (process != null) {
            Log.d(TAG, "Stopping Logcat process...");
            process.destroy();
        }
    }

    private static void CloseBufferReader() {
        try {
            if (bufferedReader != null) {
                bufferedReader.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static String GenerateSavingPath(Context context) {
        try {
            // The name depends only on the stored start time, so every save within one capture
            // targets the same file.
            String fileName = FILE_PREFIX + "_" + startLogcatDateTime + ".log";
            File directory = new File(GetSavingDirectory(context));
            File saveFile = new File(directory, fileName);
            return saveFile.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    private static String GetSavingDirectory(Context context) {
        File externalDir = context.getExternalFilesDir(null);
        File gamedataDir = new File(externalDir, "gamedata");
        File targetDir = new File(gamedataDir, "Logs");
        if (!targetDir.exists()) {
            targetDir.mkdirs();
        }
        return targetDir.getAbsolutePath();
    }

    /**
     * Files are sorted newest first and deleted from index MAX_FILES - 1 onward. With 20 matches,
     * indices 19 down to 14 are removed (six files), which leaves 14. With exactly 15, only index
     * 14 goes, and with fewer than 15 nothing is removed.
     */
    private static void TrimLogs() {
        File folder = new File(GetSavingDirectory(_context));
        FileFilter logFilter = new FileFilter() {
            @Override
            public boolean accept(File pathname) {
                return pathname.getName().startsWith(Logcat.FILE_PREFIX);
            }
        };
        File[] files = folder.listFiles(logFilter);
        if (files != null) {
            // Newest first
            Arrays.sort(files, new Comparator<File>() {
                @Override
                public int compare(File f1, File f2) {
                    if (f1.lastModified() < f2.lastModified()) {
                        return 1;
                    }
                    if (f1.lastModified() > f2.lastModified()) {
                        return -1;
                    }
                    return 0;
                }
            });
            if (files.length >= MAX_FILES) {
                for (int i = files.length - 1; i >= MAX_FILES - 1; i--) {
                    files[i].delete();
                }
            }
        }
    }

    /**
     * Arrays.copyOf keeps the runtime element type of first and pads it to the combined length,
     * then arraycopy fills the tail from second. For example, {"logcat"} plus two arguments gives
     * a three-element array.
     */
    private static <T> T[] concat(T[] first, T[] second) {
        T[] result = Arrays.copyOf(first, first.length + second.length);
        System.arraycopy(second, 0, result, first.length, second.length);
        return result;
    }
}
