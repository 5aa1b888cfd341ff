package com.applovin.exoplayer2.b;

import app.util.observable.ToggleNotifier;

/**
 * Runs one deferred action; 1: tells each listener of a notifier the new toggle state.
 */
public final class c0_2 implements Runnable {

    public final int a;
    public final Object b;
    public final boolean c;

    public c0_2(int kind, Object target, boolean value) {
        this.a = kind;
        this.b = target;
        this.c = value;
    }

    @Override
    public final void run() {
        for (ToggleNotifier.ToggleListener listener : ((ToggleNotifier) this.b).items) {
            listener.onToggle(this.c);
        }
    }
}
