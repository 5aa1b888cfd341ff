/*
 * Takes the result of the delete-account request; both the success and failure handlers have empty
 * bodies.
 */
package app.deleteaccount;

import com.lanratix.craftmods.network.http.CACommunityServer;

public final class DeleteAccountRequestCallback implements CACommunityServer.CommunityCallback {
    @Override
    public final void onFailure(final Exception exception) {
    }

    @Override
    public final void onSuccess() {
    }
}
