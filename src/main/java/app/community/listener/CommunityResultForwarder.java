/*
 * Combined Volley listener for community requests whose reply body is not read: a success calls
 * onSuccess on the CommunityCallback and a failure calls onError with the VolleyError.
 */
package app.community.listener;

import com.android.volley.VolleyError;
import com.lanratix.craftmods.network.http.CACommunityServer;

public final class CommunityResultForwarder
        implements com.android.volley.Response.Listener,
        com.android.volley.Response.ErrorListener {
    public final int mode;
    public final CACommunityServer.CommunityCallback handler;

    public CommunityResultForwarder(CACommunityServer.CommunityCallback handler, int mode) {
        this.mode = mode;
        this.handler = handler;
    }

    @Override
    public final void onResponse(Object obj) {
        // The reply is cast to String and then left unread, so any reply that arrives counts as
        // success whatever its content.
        String response = (String)obj;
        this.handler.onSuccess();
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        // Modes 1, 2 and 3 and the default branch all make the identical onError call, so the mode
        // has no effect on the outcome.
        switch (this.mode) {
            default:
                this.handler.onError(volleyError);
                return;
            case 3:
                this.handler.onError(volleyError);
                return;
            case 2:
                this.handler.onError(volleyError);
                return;
            case 1:
                this.handler.onError(volleyError);
                return;
        }
    }
}
