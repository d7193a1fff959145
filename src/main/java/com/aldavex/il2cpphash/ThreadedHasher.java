/*
 * Worker thread that hashes one file, times only the hashing, measures the file size and passes
 * all three to a listener. The listener is called on this thread once run finishes.
 */
package com.aldavex.il2cpphash;

import java.io.File;
import java.util.concurrent.TimeUnit;

public class ThreadedHasher extends Thread {
    public final String path;
    public final HashResultTaskListener listener;
    public final IHashFunc hashFunc;

    public ThreadedHasher(final String path, final IHashFunc hashFunc, final HashResultTaskListener listener) {
        this.path = path;
        this.listener = listener;
        this.hashFunc = hashFunc;
    }

    @Override
    public void run() {
        long startTime = System.nanoTime();

        File f = new File(path);

        String hash = hashFunc.calcHash(f);

        long endTime = System.nanoTime();
        long diffTimeNano = endTime-startTime;
        // Conversion truncates, so 1,999,999 ns reports as 1 ms.
        long diffTime = TimeUnit.MILLISECONDS.convert(diffTimeNano, TimeUnit.NANOSECONDS);

        // Read after hashing. A missing file has length 0 and reports "0.0mb", alongside the hash
        // "error".
        String filesize = getFileSizeMegaBytes(f);
        listener.onTaskComplete(hash, diffTime + "ms", filesize);
    }

    private static String getFileSizeMegaBytes(File file) {
        // Float division by 1,048,576, so 3,145,728 bytes gives "3.0mb".
        return (float) file.length() / (1024 * 1024) + "mb";
    }
}
