/*
 * Volley error listener that notifies no callback; after a failed request it restores
 * CACommunityServer state, with the stored mode choosing what is restored.
 */
package app.community.listener;

import com.android.volley.VolleyError;
import com.lanratix.craftmods.network.http.CACommunityServer;
import com.lanratix.craftmods.network.http.CACommunityServerUsersNoOpCallback;

public final class CommunityErrorResetListener
        implements com.android.volley.Response.ErrorListener {
    public final int mode;
    public final CACommunityServer server;

    public CommunityErrorResetListener(CACommunityServer server, int mode) {
        this.mode = mode;
        this.server = server;
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        // Mode 1 sets the server's queryingNewMessages flag back to false; mode 0 and every other
        // mode call loadBlockList with a new CACommunityServerUsersNoOpCallback.
        switch (this.mode) {
            default:
                this.server.loadBlockList(new CACommunityServerUsersNoOpCallback());
                return;
            case 1:
                this.server.queryingNewMessages.set(false);
                return;
            case 0:
                this.server.loadBlockList(new CACommunityServerUsersNoOpCallback());
                return;
        }
    }
}
