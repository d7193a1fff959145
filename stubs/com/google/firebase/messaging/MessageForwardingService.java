// Stand-in for Firebase's Unity message forwarding service: started with the forwarded intent, it
// logs the message id that it gets.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

public class MessageForwardingService extends Service {

    public static void enqueueWork(Context context, Intent intent) {
        // Starts the service directly, where Firebase queues the work as a job.
        context.startService(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d("FirebaseMessaging", "Forwarded message " + intent.getStringExtra("google.message_id"));
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
