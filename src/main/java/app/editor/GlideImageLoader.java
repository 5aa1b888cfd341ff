package app.editor;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.l_2;

import app.glide.GlideHelper;
import loader.ImageLoader;
import app.bitmap.BitmapCallback;

public final class GlideImageLoader implements ImageLoader {
    @Override
    public final void loadBitmap(Context context, Uri uri, int width, int height, BitmapCallback callback) {
        l_2 request = ((l_2) GlideHelper.with(context).j().q(width, height)).L(uri);
        BitmapTargetAdapter adapter = new BitmapTargetAdapter(callback);
        request.K(adapter, request);
    }

    @Override
    public final void loadImage(Context context, ImageView view, String url) {
        GlideHelper.with(context).m(url).J(view);
    }
}
