/*
 * Handles the delete entry of a work menu by queueing a community request to the ca_delete_account
 * endpoint, then closing the activity. The request is sent only when the server has a user id and
 * reports a logged-in session. Its success and error listeners both report to a
 * DeleteAccountRequestCallback bound to the same activity.
 */
package app.deleteaccount;

import androidx.appcompat.widget.s0_2;

import com.lanratix.craftmods.community.activity.deleteacountactivity.CADeleteAccountActivity;
import com.lanratix.craftmods.misc.views.alertview.CAWorkMenuView;
import com.lanratix.craftmods.network.http.CACommunityServer;
import com.lanratix.craftmods.serializable.CACommunityComment;

import app.community.listener.ParsedCodeListener;
import app.community.listener.RefreshAfterFollowListener;

import network.NetworkRequester;
import request.CommunityRequest;

public final class DeleteAccountMenuListener implements CAWorkMenuView.OnItemSelectedListener {
    public final CADeleteAccountActivity activity;

    public DeleteAccountMenuListener(final CADeleteAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemSelected(final CAWorkMenuView.CAWorkMenuType type, final CACommunityComment comment) {
        if (CAWorkMenuView.CAWorkMenuType.CAWorkMenuTypeDelete == type) {
            final CACommunityServer server = CACommunityServer.instance;
            final String userId = server.getUserId();
            final DeleteAccountRequestCallback requestCallback = new DeleteAccountRequestCallback(this.activity);
            // Without a user id or a login, no request is queued, but the activity still finishes
            // below.
            if (userId != null) {
                if (server.isLoggedIn()) {
                    final boolean enable = server.isCurrentUserID(userId);
                    final String address = s0_2.e(server, new StringBuilder("ca_delete_account?user_id="));
                    NetworkRequester.instance.enqueue(new CommunityRequest(
                            CACommunityServer.buildUrl(address),
                            new RefreshAfterFollowListener(server, enable, requestCallback),
                            new ParsedCodeListener(requestCallback, 2)
                    ));
                }
            }
            // This runs right after the request is queued, so the activity closes before any
            // response arrives and the callback reports on a finished activity.
            this.activity.finish();
        }
    }
}
