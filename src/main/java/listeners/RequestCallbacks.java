package listeners;

import com.android.volley.Response;
import com.android.volley.VolleyError;

// Error listener of requests whose failure needs no answer (e.g. the device token update, kind 8).
public final class RequestCallbacks implements Response.ErrorListener {
    /**
     * Names the request; the error handler below never reads it.
     */
    public final int kind;

    public RequestCallbacks(int kind) {
        this.kind = kind;
    }

    /**
     * A failure is dropped with no logging or retry.
     */
    @Override
    public final void onErrorResponse(VolleyError error) {
    }
}
