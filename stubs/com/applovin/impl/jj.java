// Stand-in for the ad SDK's consent result: a Runnable that waits for it runs once the result
// (an error or the consent answer) is set, or at once when it is set already.
package com.applovin.impl;

public class jj {
    private boolean done;
    private Runnable waiting;

    public void a(String error) {
        complete();
    }

    public void b(Boolean consent) {
        complete();
    }

    private void complete() {
        Runnable task;
        synchronized (this) {
            done = true;
            task = waiting;
            waiting = null;
        }
        if (task != null) {
            task.run();
        }
    }

    public void a(Runnable task) {
        synchronized (this) {
            if (!done) {
                waiting = task;
                return;
            }
        }
        task.run();
    }
}
