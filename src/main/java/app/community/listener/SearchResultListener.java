/*
 * Volley success listener that hands the raw JSON reply of a search request to
 * CASearchServer.parseResults, together with the listener and refresh flag it was built with, and
 * leaves all parsing and delivery to that method.
 */
package app.community.listener;

import com.lanratix.craftmods.network.http.CASearchServer;

public final class SearchResultListener
        implements com.android.volley.Response.Listener {
    public final CASearchServer server;
    public final boolean refresh;
    public final CASearchServer.Listener handler;

    public SearchResultListener(CASearchServer server, boolean refresh, CASearchServer.Listener handler) {
        this.server = server;
        this.refresh = refresh;
        this.handler = handler;
    }

    @Override
    public final void onResponse(Object obj) {
        String jsonString = (String)obj;
        this.server.parseResults(this.handler, jsonString, this.refresh);
    }

}
