/*
 * Implements CACommunityServer.CommunityCallback with empty onSuccess and onFailure, so any
 * request given it gets no reaction to its outcome.
 */
package app.chat.dialog;

import com.lanratix.craftmods.network.http.CACommunityServer;

public final class NoOpRequestCallback implements CACommunityServer.CommunityCallback {
    @Override
    public final void onFailure(Exception e) {
    }

    @Override
    public final void onSuccess() {
    }
}
