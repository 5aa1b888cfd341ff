/*
 * Chains two community steps: when the first step succeeds it asks the server to load the
 * community into the wrapped callback, and when it fails it hands the exception straight to that
 * callback's onError.
 */
package com.lanratix.craftmods.network.http;

import com.lanratix.craftmods.network.http.CACommunityServer.CommunityCallback;

import app.ui2.ProjectBannerCallback;

public final class CACommunityServerForwardCallback implements CommunityCallback {
    public final CACommunityServer server;
    public final CommunityCallback callback;

    public CACommunityServerForwardCallback(CACommunityServer server, ProjectBannerCallback callback) {
        this.server = server;
        this.callback = callback;
    }

    @Override
    public final void onSuccess() {
        server.loadCommunity(callback);
    }

    @Override
    public final void onFailure(Exception err) {
        callback.onError(err);
    }
}
