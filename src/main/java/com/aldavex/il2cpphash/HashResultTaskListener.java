/*
 * Callback that receives a file's hash, timing text and size text.
 */
package com.aldavex.il2cpphash;

public interface HashResultTaskListener {
    void onTaskComplete(String hash, String runningTime, String filesize);
}
