/*
 * Adapts the ImageLoader interface to Glide requests built through ImageRequests. load fetches a
 * bitmap resized to size by count and delivers it to a BitmapCallback through ImageTargetAdapter,
 * while loadInto puts a file path straight into an ImageView.
 */
package app.ui3;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import app.bitmap.BitmapCallback;
import imaging.ImageRequests;
import loader.ImageLoader;

public final class ImageLoaderImpl implements ImageLoader {

    @Override
    public final void load(Context context, Uri uri, int size, int count, BitmapCallback callback) {
        // override(size, count) uses size as the width and count as the height, in pixels.
        com.bumptech.glide.RequestBuilder load = ((com.bumptech.glide.RequestBuilder) ImageRequests.with(context).asBitmap().override(size, count)).load(uri);
        load.into(new ImageTargetAdapter(callback));
    }

    @Override
    public final void loadInto(Context context, ImageView imageView, String filePath) {
        ImageRequests.with(context).load(filePath).into(imageView);
    }
}
