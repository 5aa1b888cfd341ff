/*
 * Implements ImageLoader with Glide requests. One method decodes a Uri into a size-capped Bitmap
 * that is delivered through a callback, and the other loads a string source straight into an
 * ImageView.
 */
package app.ui3;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import app.bitmap.BitmapCallback;
import loader.ImageLoader;
import imaging.ImageRequests;

public final class GlideImageLoader implements ImageLoader {
    @Override // app.imageloader.ImageLoader
    public final void loadBitmap(Context appContext, Uri uri, int maxWidth, int maxHeight, BitmapCallback callback) {
        // override sets the maxWidth by maxHeight target size Glide decodes for. The result
        // reaches the callback through BitmapLoadTarget, or null on failure.
        com.bumptech.glide.RequestBuilder request = ((com.bumptech.glide.RequestBuilder) ImageRequests.forContext(appContext).asBitmap().override(maxWidth, maxHeight)).load(uri);
        request.into(new BitmapLoadTarget(callback));
    }

    @Override // app.imageloader.ImageLoader
    public final void loadImage(Context appContext, ImageView imageView, String uri) {
        ImageRequests.forContext(appContext).load(uri).into(imageView);
    }
}
