/*
 * Holds the app's C2D_MESSAGE permission name as a string constant.
 */
package com.aldavex.shadowfight3;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE = "com.aldavex.shadowfight3.permission.C2D_MESSAGE";
    }
}
