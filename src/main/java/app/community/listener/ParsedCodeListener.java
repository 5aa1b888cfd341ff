/*
 * Combined Volley listener reporting to a CommunityCallback, where mode decides how much of a
 * successful reply is checked. Mode 1 needs a JSON body whose "code" is 0 before it calls
 * onSuccess. Every other mode calls onSuccess for any reply. Network failures reach onError in
 * every mode.
 */
package app.community.listener;

import com.android.volley.VolleyError;
import com.lanratix.craftmods.network.http.CACommunityServer;

import aws.smithy.kotlin.runtime.auth.awssigning.d_2;
import org.json.JSONObject;

public final class ParsedCodeListener
        implements com.android.volley.Response.ErrorListener,
        com.android.volley.Response.Listener {
    public final int mode;
    public final CACommunityServer.CommunityCallback handler;

    public ParsedCodeListener(CACommunityServer.CommunityCallback handler, int mode) {
        this.mode = mode;
        this.handler = handler;
    }

    @Override
    public final void onResponse(Object obj) {
        switch (this.mode) {
            default:
                String response = (String)obj;
                this.handler.onSuccess();
                return;
            case 1:
                String body = (String)obj;
                try {
                    // For example, {"code":0} gives onSuccess and {"code":3} gives onError(null),
                    // so the callback must accept a null error; a body that is not JSON, or that
                    // has no integer code, goes to onError with the exception.
                    boolean success = new JSONObject(body).getInt("code") == 0;
                    if (success) {
                        this.handler.onSuccess();
                    } else {
                        this.handler.onError(null);
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                    d_2.e();
                    this.handler.onError(exception);
                }
                return;
        }
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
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
