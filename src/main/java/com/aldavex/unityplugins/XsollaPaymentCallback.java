/*
 * EnginePluginsTest maps a COMPLETED OK result to onSuccess and a cancel to onFailed.
 */
package com.aldavex.unityplugins;

/**
 * Told whether the Pay Station payment completed.
 */
public interface XsollaPaymentCallback {
    void onSuccess();

    void onFailed();
}
