package com.dralanix.uniwebview.internal.obfuscated;

import android.view.View;
import android.view.animation.Animation;

public final class d0
implements Animation.AnimationListener {
    public final f0 a;
    public final boolean b;
    public final String c;

    public d0(f0 host, boolean show, String identifier) {
        this.a = host;
        this.b = show;
        this.c = identifier;
    }

    /**
     * Clears j on the host. A hide transition also makes e_3 INVISIBLE, which keeps its layout
     * space, before HideTransitionFinished is reported. A show transition only reports.
     */
    @Override
    public final void onAnimationEnd(Animation animation) {
        this.a.j = null;
        if (this.b) {
            this.a.c_3.a(this.a.u.getName(), G2.ShowTransitionFinished, this.c);
            return;
        }
        this.a.e_3.setVisibility(View.INVISIBLE);
        this.a.c_3.a(this.a.u.getName(), G2.HideTransitionFinished, this.c);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
