/*
 * Implements ImageLoader with Glide. loadBitmap requests a Bitmap resized to the given width and
 * height and delivers it through a BitmapTargetAdapter, which passes null on failure. loadImage
 * loads a URL straight into an ImageView.
 */
package app.editor;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.RequestBuilder;

import com.bumptech.glide.Glide;
import loader.ImageLoader;
import app.bitmap.BitmapCallback;

public final class GlideImageLoader implements ImageLoader {
    @Override
    public final void loadBitmap(Context context, Uri uri, int width, int height, BitmapCallback callback) {
        // asBitmap is what makes the adapter's cast to Bitmap hold.
        RequestBuilder request = ((RequestBuilder) Glide.with(context).asBitmap().override(width, height)).load(uri);
        BitmapTargetAdapter adapter = new BitmapTargetAdapter(callback);
        request.into(adapter);
    }

    @Override
    public final void loadImage(Context context, ImageView view, String url) {
        Glide.with(context).load(url).into(view);
    }
}
