/*
 * Unity player activity that reports creation and destruction to ValidationLogSender, relays the
 * answer to permission request 0 into Unity, hands push-message intents that arrive while running
 * to Firebase's MessageForwardingService, and reports the app's native library folder.
 */
package com.aldavex.unityplugins;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.google.firebase.messaging.MessageForwardingService;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

public class AldavexNativeActivity extends UnityPlayerActivity {
    private static final String EXTRA_FROM = "google.message_id";
    private static final String EXTRA_MESSAGE_ID_KEY = "google.message_id";
    private static final String EXTRA_MESSAGE_ID_KEY_SERVER = "message_id";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Any player still attached to this instance is destroyed and cleared before the base
        // class runs its own creation.
        if (mUnityPlayer != null) {
            mUnityPlayer.destroy();
            mUnityPlayer = null;
        }
        super.onCreate(savedInstanceState);
        Log.v("SF3", "UnityPlayerActivity called onCreate");

        ValidationLogSender.SendLog("");
    }

    @Override
    public void onDestroy() {
        ValidationLogSender.SendLog("ACTIVITY_DESTROY");
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 0 is handled. Only the first grant result is read, and an empty result
        // array, as on a cancelled request, is reported as NotPermit.
        switch (requestCode){
            case 0:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    UnityPlayer.UnitySendMessage("UniAndroidPermission", "OnPermit", "");
                } else {
                    UnityPlayer.UnitySendMessage("UniAndroidPermission", "NotPermit", "");
                }
                break;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        Bundle extras = intent.getExtras();
        // With no extras there is nothing to forward, and returning here also skips setIntent, so
        // getIntent keeps the earlier intent.
        if(null == extras) {
            return;
        }

        String messageId = extras.getString(EXTRA_MESSAGE_ID_KEY);

        if (messageId == null) {
            messageId = extras.getString(EXTRA_FROM);
        }

        // The fallback below runs only when messageId is null, while the check further down needs
        // messageId to be non-null, so forwarding happens only when the google.message_id extra is
        // present.
        String messageServerId = messageId;
        if(messageServerId == null) {
            messageServerId = extras.getString(EXTRA_MESSAGE_ID_KEY_SERVER);
        }

        // Forward push messages to Firebase so it can process them
        if(messageId != null && messageServerId != null) {
            // The new intent copies every extra and the data URI of the incoming one under the
            // RECEIVE action. A missing Firebase class or an IllegalStateException from
            // enqueueWork is logged and swallowed, so the intent is still stored below.
            try {
                Intent serviceIntent = new Intent(AldavexNativeActivity.this, MessageForwardingService.class);
                serviceIntent.setAction("com.google.android.c2dm.intent.RECEIVE");
                serviceIntent.putExtras(intent);
                serviceIntent.setData(intent.getData());
                MessageForwardingService.enqueueWork(AldavexNativeActivity.this, serviceIntent);
            }
            catch (NoClassDefFoundError e) {
                Log.d("Elsavio", "onNewIntent NoClassDefFoundError handle: " + e.getLocalizedMessage());
            }
            catch (IllegalStateException e) {
                Log.d("Elsavio", "onNewIntent IllegalStateException handle: " + e.getLocalizedMessage());
            }
        }

        setIntent(intent);
    }

    /**
     * Returns the directory holding this package's native libraries, or an empty string if the
     * package lookup fails.
     */
    public String GetLibraryFolder() {
        ApplicationInfo i = null;
        try {
            i = getApplicationContext().getPackageManager().getApplicationInfo(getApplicationContext().getPackageName(), PackageManager.GET_SHARED_LIBRARY_FILES);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return (i != null) ? i.nativeLibraryDir : "";
    }
}
