/*
 * Combined Volley listener that signals a CommunityCallback: any delivered reply calls onSuccess
 * without being read, and any failure calls onError with the VolleyError.
 */
package app.community.listener;

import com.android.volley.VolleyError;
import com.lanratix.craftmods.network.http.CACommunityServer;

public final class SimpleResultListener
        implements com.android.volley.Response.ErrorListener,
        com.android.volley.Response.Listener {
    public final int mode;
    public final CACommunityServer.CommunityCallback handler;

    public SimpleResultListener(CACommunityServer.CommunityCallback handler, int mode) {
        this.mode = mode;
        this.handler = handler;
    }

    @Override
    public final void onResponse(Object obj) {
        // Modes 1 and 2 and the default branch run the same cast and onSuccess call, so success
        // handling does not depend on mode.
        switch (this.mode) {
            default: {
                String response = (String)obj;
                this.handler.onSuccess();
                return;
            }
            case 2: {
                String response = (String)obj;
                this.handler.onSuccess();
                return;
            }
            case 1: {
                String response = (String)obj;
                this.handler.onSuccess();
                return;
            }
        }
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        // Mode 0 and all other modes forward the same error to onError.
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
