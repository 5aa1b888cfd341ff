package com.amplifyframework.storage.s3.transfer;

import com.google.android.material.sidesheet.SideSheetBehavior;

/**
 * Runs one deferred action; 3: a side sheet moves to the captured state once its layout is done.
 */
public final class b_2 implements Runnable {

    public final int a;
    public final int b;
    public final Object c;

    public b_2(int value, int kind, Object target) {
        this.a = value;
        this.b = kind;
        this.c = target;
    }

    @Override
    public final void run() {
        // Material settles the sheet from setState; its own settling step is private.
        ((SideSheetBehavior) this.c).setState(this.a);
    }
}
