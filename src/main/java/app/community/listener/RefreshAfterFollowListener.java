package app.community.listener;

import com.lanratix.craftmods.network.http.CACommunityServer;

import callback.CommunityRefreshCallback;

public final class RefreshAfterFollowListener
        implements com.android.volley.Response.Listener {
    public final CACommunityServer server;
    public final boolean refresh;
    public final CACommunityServer.CommunityCallback handler;

    public RefreshAfterFollowListener(CACommunityServer server, boolean refresh, CommunityRefreshCallback handler) {
        this.server = server;
        this.refresh = refresh;
        this.handler = handler;
    }

    @Override
    public final void onResponse(Object obj) {
        String response = (String)obj;
        if (this.refresh) {
            this.server.refresh();
        }
        this.handler.onSuccess();
    }
}
