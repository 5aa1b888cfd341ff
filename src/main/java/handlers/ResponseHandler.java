/*
 * Routes the answers of community server requests by mode, and the target's type depends on the
 * mode. Mode 19 merges the parsed material metas into the shared works holder and clears the
 * server's loading flag on success and on failure. On error, mode 17 passes the error to a works
 * listener and every other mode to a community callback. A handler must be built with the target
 * that matches its mode, or the cast throws ClassCastException.
 */
package handlers;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lanratix.craftmods.network.http.CACommunityServer;
import com.lanratix.craftmods.serializable.CAMaterialMeta;
import com.lanratix.craftmods.serializable.CAUserWorksHolder;

// Answers of community server requests; mode selects the request
public final class ResponseHandler implements Response.Listener, Response.ErrorListener {
    public final Object target;
    public final int mode;

    public ResponseHandler(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public final void onResponse(Object response) {
        switch (this.mode) {
            case 19: {
                // the official works' counts of upvotes, comments and downloads
                CACommunityServer server = (CACommunityServer) this.target;
                CAMaterialMeta[] metas = (CAMaterialMeta[]) CACommunityServer.parseResult(CAMaterialMeta[].class, (String) response);
                if (metas != null) {
                    CAUserWorksHolder.getInstance().mergeMaterialMetas(metas, System.currentTimeMillis(), false);
                }
                // Reached whether or not parsing gave metas, so the flag is cleared after every
                // answer to this request.
                server.materialMetasLoading.set(false);
                return;
            }
            default:
                return;
        }
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        switch (this.mode) {
            case 19:
                ((CACommunityServer) this.target).materialMetasLoading.set(false);
                return;
            case 17:
                ((CACommunityServer.WorksListener) this.target).onError(error);
                return;
            // Every mode other than 19 and 17 treats the target as a CommunityCallback, including
            // modes whose onResponse ignores the answer.
            default:
                ((CACommunityServer.CommunityCallback) this.target).onFailure(error);
                return;
        }
    }
}
