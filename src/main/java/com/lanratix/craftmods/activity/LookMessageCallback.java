package com.lanratix.craftmods.activity;

import android.util.Log;

import com.lanratix.craftmods.network.http.CACommunityServer;

public final class LookMessageCallback implements CACommunityServer.CommunityCallback {
    public final CACommunityServer.CAServerMessageType type;

    public LookMessageCallback(CACommunityServer.CAServerMessageType type) {
        this.type = type;
    }

    @Override
    public final void onError(Exception e) {
        Log.e("CAFollowerActivity", String.format("[LookMessage] Look type[%s] failed...", type));
    }

    @Override
    public final void onSuccess() {
        Log.i("CAFollowerActivity", String.format("[LookMessage] Look type[%s] success...", this.type));
    }
}
