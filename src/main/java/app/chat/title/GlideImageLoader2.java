/*
 * Implements ImageLoader on Glide requests obtained through ImageRequests. loadInto loads a URL
 * straight into an ImageView. loadThumbnail loads the URI as a Bitmap sized to the given width and
 * height and delivers it through BitmapTarget, which reports null if the load fails.
 */
package app.chat.title;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import app.bitmap.BitmapCallback;
import imaging.ImageRequests;
import loader.ImageLoader;

public final class GlideImageLoader2 implements ImageLoader {
    @Override
    public final void loadInto(Context ctx, ImageView view, String url) {
        ImageRequests.with(ctx).load(url).into(view);
    }

    @Override
    public final void loadThumbnail(Context ctx, Uri uri, int width, int height, BitmapCallback callback) {
        com.bumptech.glide.RequestBuilder request = ((com.bumptech.glide.RequestBuilder) ImageRequests.with(ctx).asBitmap().override(width, height)).load(uri);
        request.into(new BitmapTarget(callback));
    }
}
