/*
 * Deferred task holding a host, a container, a view, the ViewTreeObserver and a c_2 layout
 * listener. When run, it passes all five unchanged to the static a_2.f, so whoever posts it
 * decides when that call happens.
 */
package com.applovin.impl.a.a;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

public final class d_2 implements Runnable {

    public final FrameLayout b;
    public final View c;
    public final a_2 a;
    public final ViewTreeObserver d;
    public final ViewTreeObserver.OnGlobalLayoutListener e;

    public d_2(final a_2 host, final FrameLayout container, final View view, final ViewTreeObserver observer, final c_2 listener) {
        this.a = host;
        this.b = container;
        this.c = view;
        this.d = observer;
        this.e = listener;
    }

    @Override
    public final void run() {
        a_2.f(this.a, this.b, this.c, this.d, this.e);
    }
}
