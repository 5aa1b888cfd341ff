package com.applovin.exoplayer2;

import com.android.volley.Response;

/**
 * Answer of a request that needs nothing done with it (14: device token, 15: download count, 16: unlike);
 * its errors go to the request's error listener.
 */
public final class e0_2 implements Response.Listener {

    public final int a;

    public e0_2(int kind) {
        this.a = kind;
    }

    @Override
    public final void onResponse(Object response) {
    }
}
