package com.applovin.impl.sdk.utils;

import com.lanratix.craftmods.ad.manager.CAAdBaseManager;

/**
 * Tells an ad's caller how the ad ended (after the ad's screen has closed).
 */
public final class e0_2 implements Runnable {

    public final CAAdBaseManager a;
    public final CAAdBaseManager.AdResultCallback b;
    public final boolean c;

    public e0_2(CAAdBaseManager manager, CAAdBaseManager.AdResultCallback callback, boolean success) {
        this.a = manager;
        this.b = callback;
        this.c = success;
    }

    @Override
    public final void run() {
        if (this.b != null) {
            this.b.onResult(this.c, true);
        }
    }
}
