/*
 * Follow-request listener that discards both the failure and the follow result.
 */
package app.messages;

import com.lanratix.craftmods.network.http.CACommunityServer;

public final class SilentServerCallback implements CACommunityServer.FollowListener {

    @Override
    public void onFailure(Exception e) {}

    @Override
    public void onResult(boolean follow) {}
}
