/*
 * Combined Volley listener that maps a request's outcome onto a CommunityCallback without reading
 * the reply: any response calls onSuccess and any failure calls onError with the VolleyError.
 */
package app.community.listener;

import com.android.volley.VolleyError;
import com.lanratix.craftmods.network.http.CACommunityServer;

public final class SimpleResultForwarder
        implements com.android.volley.Response.Listener,
        com.android.volley.Response.ErrorListener {
    public final int mode;
    public final CACommunityServer.CommunityCallback handler;

    public SimpleResultForwarder(CACommunityServer.CommunityCallback handler, int mode) {
        this.mode = mode;
        this.handler = handler;
    }

    @Override
    public final void onResponse(Object obj) {
        // Modes 0, 1, 3, 4 and 5 and the default branch, which also covers mode 2, each run the
        // same cast and onSuccess call; the cast throws ClassCastException if the reply is not a
        // String.
        switch (this.mode) {
            default: {
                String response = (String)obj;
                this.handler.onSuccess();
                return;
            }
            case 5: {
                String response = (String)obj;
                this.handler.onSuccess();
                return;
            }
            case 4: {
                String response = (String)obj;
                this.handler.onSuccess();
                return;
            }
            case 3: {
                String response = (String)obj;
                this.handler.onSuccess();
                return;
            }
            case 1: {
                String response = (String)obj;
                this.handler.onSuccess();
                return;
            }
            case 0: {
                String response = (String)obj;
                this.handler.onSuccess();
                return;
            }
        }
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        // Failures ignore the mode, so every instance reports errors in the same way.
        this.handler.onError(volleyError);
    }

}
