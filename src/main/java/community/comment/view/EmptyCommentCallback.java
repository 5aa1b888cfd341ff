/*
 * Callback with empty bodies: success and failure of a comment delete request are both ignored.
 */
package community.comment.view;

import com.lanratix.craftmods.network.http.CACommunityServer;

// No-op callback for comment delete
public final class EmptyCommentCallback implements CACommunityServer.CommunityCallback {
    @Override
    public final void onFailure(Exception exc) {
    }

    @Override
    public final void onSuccess() {
    }
}
