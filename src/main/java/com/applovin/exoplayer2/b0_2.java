package com.applovin.exoplayer2;

import com.android.volley.Response;
import com.lanratix.craftmods.ad.manager.CAAdBaseManager;

/**
 * A result nobody waits for: 11, an interstitial ad (it gives no reward); 12, the answer to an unfollow.
 */
public final class b0_2 implements CAAdBaseManager.AdResultCallback, Response.Listener {

    public final int a;

    public b0_2(int kind) {
        this.a = kind;
    }

    @Override
    public final void onResult(boolean success, boolean isAdClosed) {
    }

    @Override
    public final void onResponse(Object response) {
    }
}
