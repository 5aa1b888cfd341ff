/*
 * Result handler for a clear-messages request that ignores both failure and success.
 */
package app.messages;

import com.lanratix.craftmods.network.http.CACommunityServer;

public final class ClearMessagesCallback implements CACommunityServer.CommunityCallback {
    @Override
    public void onFailure(Exception e) {

    }

    @Override
    public void onSuccess() {

    }
}
