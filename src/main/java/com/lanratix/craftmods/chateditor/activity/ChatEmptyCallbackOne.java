/*
 * Implements CACommunityServer.CommunityCallback with empty bodies, for requests whose success or
 * failure is not acted on.
 */
package com.lanratix.craftmods.chateditor.activity;

import com.lanratix.craftmods.network.http.CACommunityServer;

/**
 * Request callback that ignores all results.
 */
public final class ChatEmptyCallbackOne implements CACommunityServer.CommunityCallback {
    @Override
    public final void onFailure(Exception e) {
    }

    @Override
    public final void onSuccess() {
    }
}
