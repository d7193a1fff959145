/*
 * Drives HasherApi.getHash through its callback of three strings: the hex digest, a timing report
 * and a size label. A small helper turns the callback into a blocking call, and the two tests
 * cover a real temporary file and a path that does not exist.
 */
package com.aldavex.il2cpphash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

public class HasherApiTest {
    private static String[] hash(String path) throws Exception {
        CompletableFuture<String[]> result = new CompletableFuture<>();
        HasherApi.getHash(path, (hash, runningTime, filesize) -> result.complete(new String[] {hash, runningTime, filesize}));
        // A callback that never fires fails with a TimeoutException after ten seconds instead of
        // hanging the run.
        return result.get(10, TimeUnit.SECONDS);
    }

    @Test
    public void fileGetsSha256TimingAndSize() throws Exception {
        File file = File.createTempFile("hasher", ".bin");
        file.deleteOnExit();
        // 3 × 512 × 1024 = 1,572,864 zero bytes, exactly 1.5 × 1,048,576, hence the expected 1.5mb
        // label.
        Files.write(file.toPath(), new byte[3 * 512 * 1024]);

        String[] result = hash(file.getPath());
        assertEquals("106f0647ae10a6516b1ab2968038161e287ef40d1b22ca047531ed768e594ef1", result[0]);
        assertTrue(result[1], result[1].matches("\\d+ms, Total native: \\d+ms\nStart time: \\d\\d:\\d\\d:\\d\\d, End time: \\d\\d:\\d\\d:\\d\\d"));
        assertEquals("1.5mb", result[2]);
    }

    @Test
    public void missingFileGivesErrorAndZeroSize() throws Exception {
        String[] result = hash(new File("no-such-file.bin").getAbsolutePath());
        assertEquals("error", result[0]);
        assertEquals("0.0mb", result[2]);
    }
}
