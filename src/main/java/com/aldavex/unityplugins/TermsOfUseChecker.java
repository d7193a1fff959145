/*
 * Reports whether a file named tou.file exists in the current Unity activity's external files
 * folder. Only its presence counts, not its contents, and a missing activity or an unavailable
 * folder gives false.
 */
package com.aldavex.unityplugins;

import android.util.Log;

import com.unity3d.player.UnityPlayer;

import java.io.File;

public class TermsOfUseChecker {
    public static boolean IsConfirm() {

        if (UnityPlayer.currentActivity == null) {
            Log.e("Elsavio", "TermsOfUseChecker Activity not set");
            return false;
        }

        File externalDir = UnityPlayer.currentActivity.getExternalFilesDir(null);
        if (externalDir == null) {
            Log.e("Elsavio", "TermsOfUseChecker getExternalFilesDir null");
            return false;
        }

        File touFile = new File(externalDir.getPath(), "tou.file");
        Log.i("Elsavio", "Path: " + touFile.getAbsolutePath());

        return touFile.exists();
    }
}
