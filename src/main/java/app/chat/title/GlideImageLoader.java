package app.chat.title;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.RequestBuilder;

import app.bitmap.BitmapCallback;
import common.GlideHelper;
import loader.ImageLoader;

public final class GlideImageLoader implements ImageLoader
{
    @Override
    public void loadBitmap(Context context, Uri uri, int width, int height, BitmapCallback bitmapCallback)
    {
        RequestBuilder request = ((RequestBuilder) GlideHelper.with(context).asBitmap().override(width, height)).load(uri);
        ImageLoadTarget target = new ImageLoadTarget(bitmapCallback);
        request.K(target, request);
    }

    @Override
    public void loadIntoView(Context context, ImageView imageView, String url)
    {
        GlideHelper.with(context).load(url).into(imageView);
    }
}
