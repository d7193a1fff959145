/*
 * Runs an Android CountDownTimer that passes each tick to the callback while a capture of
 * error-level logcat lines, starting from the moment of start, runs alongside. At the end the
 * capture is saved and stopped before the callback's onFinish runs.
 */
package com.aldavex.unityplugins;

import android.content.Context;
import android.os.CountDownTimer;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class NativeCountDownTimer {
    private CountDownTimer timer;
    private Context context;

    public NativeCountDownTimer(Context context) {
        this.context = context;
    }

    public void Start(long millisInFuture, long countDownInterval, ICountDownTimerCallback callback) {
        // Cancels any earlier timer and stops the static Logcat capture, including one started by
        // another instance.
        Stop();

        timer = new CountDownTimer(millisInFuture, countDownInterval) {
            @Override
            public void onTick(long millisUntilFinished) {
                callback.onTick(millisUntilFinished);
            }
            @Override
            public void onFinish() {
                // The save has to come first because StopLogcat closes the reader that SaveToFile
                // drains.
                Logcat.SaveToFile();
                Logcat.StopLogcat();
                callback.onFinish();
            }
        };

        String startTime = new SimpleDateFormat(Logcat.LOG_TIME_FORMAT, Locale.ROOT).format(new Date());
        // *:E keeps error priority and above from every tag, and -T with the start time skips
        // lines logged before this run.
        Logcat.StartLogcat(context, new String[]{"*:E", "-T" + startTime});

        timer.start();
    }

    /**
     * StopLogcat runs without SaveToFile, so a cancelled run writes no file.
     */
    public void Stop() {
        Logcat.StopLogcat();

        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
