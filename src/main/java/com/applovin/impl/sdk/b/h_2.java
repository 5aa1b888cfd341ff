/*
 * Dialog click listener that passes the clicked dialog and button index to one of two handlers,
 * selected by a.
 */
package com.applovin.impl.sdk.b;

import android.content.DialogInterface;

import com.vungle.ads.internal.presenter.NativeAdPresenter;

public final class h_2 implements DialogInterface.OnClickListener {

    // Selects which callback this instance runs.
    public final int a;
    /**
     * Must be a b_2 when a is 0 and a NativeAdPresenter for any other value, or the cast in
     * onClick throws.
     */
    public final Object b;

    public h_2(Object target, int which) {
        this.a = which;
        this.b = target;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.a) {
            case 0:
                b_2.c((b_2) this.b, dialogInterface, which);
                return;
            default:
                NativeAdPresenter.b((NativeAdPresenter) this.b, dialogInterface, which);
                return;
        }
    }
}
