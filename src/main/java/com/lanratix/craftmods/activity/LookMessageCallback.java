/*
 * Logs the outcome of reporting a server message type as looked at. Each line is tagged with the
 * given tag, or with CAFollowerActivity by default.
 */
package com.lanratix.craftmods.activity;

import android.util.Log;

import com.lanratix.craftmods.network.http.CACommunityServer;

public final class LookMessageCallback implements CACommunityServer.CommunityCallback {
    public final CACommunityServer.CAServerMessageType type;
    // the activity the messages were looked at in (the log's tag)
    public final String tag;

    public LookMessageCallback(CACommunityServer.CAServerMessageType type) {
        this(type, "CAFollowerActivity");
    }

    public LookMessageCallback(CACommunityServer.CAServerMessageType type, String tag) {
        this.type = type;
        this.tag = tag;
    }

    @Override
    public final void onFailure(Exception e) {
        // The exception itself is not logged; only the message type's string form appears in the
        // error line.
        Log.e(tag, String.format("[LookMessage] Look type[%s] failed...", type));
    }

    @Override
    public final void onSuccess() {
        Log.i(tag, String.format("[LookMessage] Look type[%s] success...", this.type));
    }
}
