package loader;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import app.bitmap.BitmapCallback;

/**
 * The image engine a media picker draws with: an image into a view, or a bitmap of a size.
 * Engines name the two calls several ways; the picker calls loadImage and loadBitmap, which
 * reach whichever name an engine overrides.
 */
public interface ImageLoader {
    /** What a bitmap request reports to. */
    interface ImageLoadCallback {}

    default void loadImage(Context context, ImageView imageView, String url) { loadImageInto(context, imageView, url); }
    default void loadImageInto(Context context, ImageView imageView, String url) { loadInto(context, imageView, url); }
    default void loadInto(Context context, ImageView imageView, String url) { loadIntoView(context, imageView, url); }
    default void loadIntoView(Context context, ImageView imageView, String url) {}

    default void loadBitmap(Context context, Uri uri, int width, int height, BitmapCallback callback) { loadImageWithSize(context, uri, width, height, callback); }
    default void loadImageWithSize(Context context, Uri uri, int width, int height, BitmapCallback callback) { load(context, uri, width, height, callback); }
    default void load(Context context, Uri uri, int width, int height, BitmapCallback callback) { loadThumbnail(context, uri, width, height, callback); }
    default void loadThumbnail(Context context, Uri uri, int width, int height, BitmapCallback callback) {}
}
