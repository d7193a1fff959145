/*
 * LogcatTest expects no onFinish to follow once the timer is stopped.
 */
package com.aldavex.unityplugins;

/**
 * Told of each tick of a NativeCountDownTimer and of its end.
 */
public interface ICountDownTimerCallback {
    void onTick(long millisUntilFinished);

    void onFinish();
}
