package callbacks;

import com.android.volley.Response;

import galvidex.VoteSubmitCallback;

// The answer of a community request, handed to its callback by kind (3: a vote was taken)
public final class SuccessDispatcher implements Response.Listener {
    public final Object target;
    public final int kind;

    public SuccessDispatcher(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onResponse(Object response) {
        switch (kind) {
            default:
                ((VoteSubmitCallback) target).onSuccess();
        }
    }
}
