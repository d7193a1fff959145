/*
 * Strategy for turning a file into a hash string.
 */
package com.aldavex.il2cpphash;

import java.io.File;

public interface IHashFunc {
    String calcHash(File file);
}
