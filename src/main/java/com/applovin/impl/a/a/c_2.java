/*
 * Layout listener that, on every global layout pass, hands its stored host, view and container to
 * the static a_2.a. All three are fixed at construction.
 */
package com.applovin.impl.a.a;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

public final class c_2 implements ViewTreeObserver.OnGlobalLayoutListener {

    public final a_2 a;
    public final FrameLayout c;
    public final View b;

    public c_2(final a_2 host, final View view, final FrameLayout container) {
        this.a = host;
        this.b = view;
        this.c = container;
    }

    @Override
    public final void onGlobalLayout() {
        a_2.a(this.a, this.b, this.c);
    }
}
