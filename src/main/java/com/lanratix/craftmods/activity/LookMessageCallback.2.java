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
        // reading the field makes sure CANotifyActivity is initialized
        int marker = CANotifyActivity.LOG_MARKER;
        Log.e("CANotifyActivity", String.format("[LookMessage] Look type[%s] failed...", type));
    }

    @Override
    public final void onSuccess() {
        // reading the field makes sure CANotifyActivity is initialized
        int marker = CANotifyActivity.LOG_MARKER;
        Log.i("CANotifyActivity", String.format("[LookMessage] Look type[%s] success...", type));
    }
}
