/*
 * Volley success listener that signs the server out before calling onSuccess on the
 * CommunityCallback when it was built with refresh set; otherwise it only calls onSuccess.
 */
package app.community.listener;

import com.lanratix.craftmods.network.http.CACommunityServer;

public final class RefreshAfterFollowListener
        implements com.android.volley.Response.Listener {
    public final CACommunityServer server;
    public final boolean refresh;
    public final CACommunityServer.CommunityCallback handler;

    public RefreshAfterFollowListener(CACommunityServer server, boolean refresh, CACommunityServer.CommunityCallback handler) {
        this.server = server;
        this.refresh = refresh;
        this.handler = handler;
    }

    @Override
    public final void onResponse(Object obj) {
        String response = (String)obj;
        if (this.refresh) {
            // the signed-in user's account is gone
            this.server.signOut();
        }
        // onSuccess runs only after signOut has returned, and it runs whether or not refresh is
        // set.
        this.handler.onSuccess();
    }
}
