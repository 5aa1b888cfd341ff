package callbacks;

import com.android.volley.Response;
import com.android.volley.VolleyError;

// Error listener of the request that counts a material's download; the count is best effort, so a failure is dropped.
public final class DownloadCountListener implements Response.ErrorListener {
    public final String materialID;

    public DownloadCountListener(String materialID) {
        this.materialID = materialID;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
    }
}
