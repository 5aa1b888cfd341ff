/*
 * Holds one shared Volley RequestQueue, reached through several alias fields of a single instance,
 * and adds requests to it, wrapping URLs in CommunityRequest. request sends at once and returns a
 * PendingResponse that is filled when the answer or the error arrives. A background thread can
 * block on that PendingResponse to get the body. requestQueue must be set before the first
 * enqueue.
 */
package network;

import android.os.Looper;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.concurrent.CountDownLatch;

import request.CommunityRequest;

/** The app's one Volley queue (set by CAApplication) and the requests sent through it. */
public final class NetworkRequester {
    public static final NetworkRequester INSTANCE = new NetworkRequester();
    public static final NetworkRequester instance = INSTANCE;
    public static final NetworkRequester shared = INSTANCE;
    public static final NetworkRequester requester = INSTANCE;
    public static final NetworkRequester client = INSTANCE;
    public static final NetworkRequester queue = INSTANCE;

    /**
     * Null until assigned; any enqueue before then throws NullPointerException.
     */
    public RequestQueue requestQueue;

    private NetworkRequester() {}

    public static String encode(String value) {
        try {
            // Java always supports UTF-8, so the catch is not expected to run; spaces become '+',
            // and "a b&c" gives "a+b%26c".
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    public final void enqueue(Request<?> request) {
        requestQueue.add(request);
    }

    public final void addRequest(Request<?> request) { enqueue(request); }
    public final void add(Request<?> request) { enqueue(request); }

    public final void enqueue(String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        enqueue(new CommunityRequest(url, listener, errorListener));
    }

    /** Sends the request now; the answer also goes to the listeners. The result can be waited for off the main thread. */
    public final PendingResponse request(String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        PendingResponse pending = new PendingResponse();
        // The caller's listener runs before the latch is released, so a waiting thread gets the
        // body only after that listener has finished.
        enqueue(new CommunityRequest(url, response -> {
            listener.onResponse(response);
            pending.finish(response);
        }, error -> {
            errorListener.onErrorResponse(error);
            // A failed request also counts down the latch, releasing any waiting thread with null.
            pending.finish(null);
        }));
        return pending;
    }

    public final PendingResponse requestSync(String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        return request(url, listener, errorListener);
    }

    /** The body of a sent request, or null when it failed. Answers arrive on the main thread, so waiting there gives null at once. */
    public static final class PendingResponse {
        /**
         * Counted down once, by the first answer or error.
         */
        private final CountDownLatch done = new CountDownLatch(1);
        private volatile String response;

        final void finish(String response) {
            this.response = response;
            done.countDown();
        }

        public final String getResponse() {
            // Waiting here would block the thread that has to deliver the answer, so the main
            // thread gets the current value without waiting.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                return response;
            }
            try {
                done.await();
            } catch (InterruptedException e) {
                // On interrupt, the flag is restored and the value is returned without further
                // waiting; it may still be null.
                Thread.currentThread().interrupt();
            }
            return response;
        }

        public final String getResult() { return getResponse(); }
        public final String get() { return getResponse(); }
        public final String awaitResult() { return getResponse(); }
        public final String execute() { return getResponse(); }
        public final String start() { return getResponse(); }
    }
}
