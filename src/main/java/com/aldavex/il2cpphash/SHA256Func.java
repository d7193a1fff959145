/*
 * Computes a file's SHA-256 digest as lowercase hex. The file is streamed through a
 * DigestInputStream, so the digest updates as bytes are read. Failures are printed and reported as
 * the string "error" instead of being thrown.
 */
package com.aldavex.il2cpphash;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.security.DigestInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SHA256Func implements IHashFunc {

    @Override
    public String calcHash(File file) {
        FileInputStream fis = null;
        DigestInputStream dis = null;
        MessageDigest md;

        try {
            md = MessageDigest.getInstance("SHA-256");

            fis = new FileInputStream(file);
            dis = new DigestInputStream(fis, md);

            byte[] buffer = new byte[4096];
            while (dis.read(buffer) != -1);

            md = dis.getMessageDigest();
            fis.close();
            dis.close();

            StringBuilder result = new StringBuilder();
            // digest() finalizes and resets the digest. Its 32 bytes become 64 hex characters.
            for (byte b : md.digest())
                result.append(String.format("%02x", b));

            return result.toString();
        } catch (NoSuchAlgorithmException e) {
            logErr(e);
        } catch (FileNotFoundException e) {
            logErr(e);
        } catch (IOException e) {
            logErr(e);
        } finally {
            try {
                if (fis != null)
                    fis.close();
            } catch (IOException e) {
                logErr(e);
            }
            try {
                if (dis != null)
                    dis.close();
            } catch (IOException e) {
                logErr(e);
            }
        }

        // Reached only after an exception, so callers see "error" in place of a hash.
        return "error";
    }

    private void logErr(Exception e) {
        System.out.println(e);
    }
}
