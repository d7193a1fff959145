/*
 * Hashes a file with SHA-256 on a background thread and adds overall timing to the result. getHash
 * builds a wrapper listener around the caller's listener and starts a ThreadedHasher. The worker
 * thread hashes the file and calls the wrapper, which then calls the caller's listener. main is a
 * command-line entry point that prints the three results.
 */
package com.aldavex.il2cpphash;

import java.text.SimpleDateFormat;
import java.util.Date;

public class HasherApi {

    /**
     * Returns at once. The listener runs later on the worker thread, not on the caller's thread.
     */
    public static void getHash(String path, final HashResultTaskListener listener) {
        final SHA256Func func = new SHA256Func();
        // Taken before the thread is created, so the total also covers thread start-up and the
        // file-size lookup, not just hashing.
        final long startTime = System.currentTimeMillis();

        HashResultTaskListener wrapper = new HashResultTaskListener() {
            @Override
            public void onTaskComplete(String hash, String runningTime, String filesize) {
                long endTime = System.currentTimeMillis();
                long diffTime = endTime-startTime;
                SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss");
                Date start = new Date(startTime);
                Date end = new Date(endTime);
                // For example, with a runningTime of "120ms" the caller receives "120ms, Total
                // native: 125ms" followed by a second line with the local start and end times as
                // HH:mm:ss.
                listener.onTaskComplete(hash, runningTime + ", Total native: " + diffTime + "ms\nStart time: " + dateFormat.format(start) + ", End time: " + dateFormat.format(end), filesize);
            }
        };

        ThreadedHasher hasherThread = new ThreadedHasher(path, func, wrapper);
        hasherThread.start();
    }

    public static void main(String[] args) {
        // Requires a path as the first argument. The JVM stays alive until the non-daemon hasher
        // thread has printed the results.
        getHash(args[0], new HashResultTaskListener() {
            @Override
            public void onTaskComplete(String hash, String runningTime, String filesize) {
                System.out.println(hash);
                System.out.println(runningTime);
                System.out.println(filesize);
            }
        });
    }
}
