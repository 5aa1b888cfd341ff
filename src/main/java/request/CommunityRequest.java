package request;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

/** A GET to the community server whose body comes back as text. */
public class CommunityRequest extends StringRequest {
    public CommunityRequest(String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(Request.Method.GET, url, listener, errorListener);
    }
}
