package callbacks;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import galvidex.VoteSubmitCallback;

// The failure of a community request, handed to its callback by kind (3: a vote could not be taken)
public final class ErrorDispatcher implements Response.ErrorListener {
    public final Object target;
    public final int kind;

    public ErrorDispatcher(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        switch (kind) {
            default:
                ((VoteSubmitCallback) target).onFailure(error);
        }
    }
}
