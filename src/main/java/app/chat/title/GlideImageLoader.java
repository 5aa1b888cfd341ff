/*
 * Image loading backed by Glide. One method decodes a URI into a bitmap of a given size and hands
 * it to a callback; the other loads a URL straight into an image view.
 */
package app.chat.title;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.RequestBuilder;

import app.bitmap.BitmapCallback;
import com.bumptech.glide.Glide;
import loader.ImageLoader;

public final class GlideImageLoader implements ImageLoader
{
    @Override
    public void loadBitmap(Context context, Uri uri, int width, int height, BitmapCallback bitmapCallback)
    {
        // override fixes the decoded size at width by height before the URI is loaded.
        RequestBuilder request = ((RequestBuilder) Glide.with(context).asBitmap().override(width, height)).load(uri);
        ImageLoadTarget target = new ImageLoadTarget(bitmapCallback);
        request.into(target);
    }

    @Override
    public void loadIntoView(Context context, ImageView imageView, String url)
    {
        Glide.with(context).load(url).into(imageView);
    }
}
