/*
 * Volley success listener that reads a JSON reply into a yes/no answer for a FollowListener, with
 * mode choosing which field decides it; a reply that cannot be parsed goes to onError with the
 * exception instead.
 */
package app.community.listener;

import com.lanratix.craftmods.network.http.CACommunityServer;

import aws.smithy.kotlin.runtime.auth.awssigning.d_2;
import org.json.JSONObject;

public final class LookedCheckListener
        implements com.android.volley.Response.Listener {
    public final int mode;
    public final CACommunityServer.FollowListener handler;

    public LookedCheckListener(CACommunityServer.FollowListener handler, int mode) {
        this.mode = mode;
        this.handler = handler;
    }

    @Override
    public final void onResponse(Object obj) {
        switch (this.mode) {
            default:
                String responseString = (String)obj;
                try {
                    // In the default mode the answer is true only when the top-level "code" is 0;
                    // if code is missing or not an integer, getInt throws and the error path runs.
                    this.handler.onResult(new JSONObject(responseString).getInt("code") == 0);
                } catch (Exception exception) {
                    this.handler.onError(exception);
                    exception.printStackTrace();
                    d_2.e();
                }
                return;
            case 0:
        }
        String responseString = (String)obj;
        try {
            // Mode 0 reads result.looked instead: {"result":{"looked":2}} gives true, and a looked
            // value of 0 or below gives false.
            JSONObject result = new JSONObject(responseString).getJSONObject("result");
            int looked = result.getInt("looked");
            boolean hasLooked = looked > 0;
            this.handler.onResult(hasLooked);
        } catch (Exception exception) {
            exception.printStackTrace();
            d_2.e();
            this.handler.onError(exception);
        }
    }
}
