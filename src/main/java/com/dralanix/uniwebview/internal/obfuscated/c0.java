/*
 * Animation listener that stores a host, an x, y, width and height, and an identifier. When the
 * animation ends it clears the host's j field, passes the stored frame to the host's a method, and
 * then reports AnimateToFinished.
 */
package com.dralanix.uniwebview.internal.obfuscated;

import android.view.animation.Animation;

public final class c0
implements Animation.AnimationListener {
    public final f0 a;
    public final int b;
    public final int c;
    public final int d;
    public final int e;
    public final String f;

    public c0(f0 host, int x, int y, int width, int height, String identifier) {
        this.a = host;
        this.b = x;
        this.c = y;
        this.d = width;
        this.e = height;
        this.f = identifier;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        this.a.j = null;
        this.a.a(this.b, this.c, this.d, this.e);
        // The event carries the name of the host's u object and the identifier given at
        // construction.
        this.a.c_3.a(this.a.u.getName(), G2.AnimateToFinished, this.f);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
