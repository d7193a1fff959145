/*
 * Worker thread that runs queued notification tasks one at a time against the manager and a shared
 * map of builders keyed by id. The three a overloads only enqueue e, c or b tasks, so any thread
 * can call them. run drains the queue, and after a burst of changes it queues a d task.
 */
package com.zenbevio.androidnotifications;

import android.app.Notification;
import android.util.Log;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedTransferQueue;

public final class g
extends Thread {
    public final LinkedTransferQueue<f> a;
    public final UnityNotificationManager c;
    public final ConcurrentHashMap<Integer, Notification.Builder> b;
    public int d = 50;

    /**
     * An empty shared map is first filled from manager.b(), keyed by each builder's id extra, with
     * -1 used when that extra is absent.
     */
    public g(UnityNotificationManager manager, ConcurrentHashMap<Integer, Notification.Builder> builders) {
        this.a = new LinkedTransferQueue<>();
        this.c = manager;
        this.b = builders;
        if (this.b.size() == 0) {
            // seed the map with the builders the manager already has
            for (Object o : manager.b()) {
                Notification.Builder builder = (Notification.Builder) o;
                this.b.put(builder.getExtras().getInt("id", -1), builder);
            }
        }
    }

    public final void a(int id, Notification.Builder builder, boolean customized, boolean reschedule) {
        this.a.add(new e(id, builder, customized, reschedule));
    }

    @Override
    public final void run() {
        boolean haveChanges = false;
        while (true) {
            try {
                // take blocks until a task is queued.
                f task = this.a.take();
                boolean changed;
                try {
                    changed = task.a(this.c, this.b);
                } catch (Exception ex) {
                    Log.e("UnityNotifications", "Exception executing notification task", ex);
                    changed = false;
                }
                haveChanges |= changed;
                // d starts at 50 and counts every task except the follow-up d tasks.
                if (!(task instanceof d)) {
                    ++this.d;
                }
                // once the queue drains after changes, queue a follow-up task
                if (this.a.size() == 0 && haveChanges) {
                    haveChanges = false;
                    this.a.add(new d(this));
                }
            } catch (InterruptedException interruptedException) {
                // An interrupt ends the thread only when nothing is queued; otherwise the loop
                // goes on draining.
                if (this.a.isEmpty()) {
                    return;
                }
            }
        }
    }

    public final void a(int id) {
        this.a.add(new c(id));
    }

    public final void a() {
        this.a.add(new b());
    }
}
