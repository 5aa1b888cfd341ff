/*
 * Adapts the loader.ImageLoader interface to Glide requests from ImageRequests. loadBitmap
 * requests a bitmap resized to width by height and delivers it through a BitmapLoadCallback
 * wrapping the caller's callback; loadImage loads a URL straight into an ImageView.
 */
package app.ui2;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import app.bitmap.BitmapCallback;
import imaging.ImageRequests;

public final class ImageLoader implements loader.ImageLoader {
    @Override
    public final void loadBitmap(Context context, Uri uri, int width, int height, BitmapCallback callback) {
        com.bumptech.glide.RequestBuilder request = ((com.bumptech.glide.RequestBuilder) ImageRequests.with(context).asBitmap().override(
            width, height)).load(uri);
        request.into(new BitmapLoadCallback(callback));
    }

    @Override
    public final void loadImage(Context context, ImageView imageView, String url) {
        ImageRequests.with(context).load(url).into(imageView);
    }
}
