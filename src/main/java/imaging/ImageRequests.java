/*
 * Gives Glide's request manager for a context under three names that all forward to with, with no
 * check on the context first.
 */
package imaging;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

/** Glide's requests for a context. */
public final class ImageRequests {
    private ImageRequests() {}

    public static RequestManager with(Context context) {
        return Glide.with(context);
    }

    public static RequestManager forContext(Context context) { return with(context); }
    public static RequestManager from(Context context) { return with(context); }
}
