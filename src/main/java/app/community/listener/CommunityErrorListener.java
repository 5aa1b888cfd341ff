/*
 * Volley error listener that reports a request failure to a FollowListener by passing the
 * VolleyError unchanged to its onError.
 */
package app.community.listener;

import com.android.volley.VolleyError;
import com.lanratix.craftmods.network.http.CACommunityServer;

public final class CommunityErrorListener
        implements com.android.volley.Response.ErrorListener {
    public final int mode;
    public final CACommunityServer.FollowListener handler;

    public CommunityErrorListener(CACommunityServer.FollowListener handler, int mode) {
        this.mode = mode;
        this.handler = handler;
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        // Both branches call onError once with the same error, so any mode value gives the same
        // result.
        switch (this.mode) {
            default:
                this.handler.onError(volleyError);
                return;
            case 0:
                this.handler.onError(volleyError);
                return;
        }
    }
}
