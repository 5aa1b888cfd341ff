/*
 * Loads a URL into an image view, resized to 200 by 200 pixels and center-cropped. It returns
 * without loading when d_2.j rejects the context.
 */
package app.image;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.RequestBuilder;

import imaging.ImageRequests;
import loader.ImageLoader;

import aws.smithy.kotlin.runtime.auth.awssigning.d_2;

public final class GlideImageLoader implements ImageLoader {
    public static final class SingletonHolder {
        /**
         * The shared instance is created the first time the holder class is used.
         */
        public static final GlideImageLoader instance = new GlideImageLoader();
    }

    public final void loadImage(final Context context, final ImageView view, final String url) {
        if (!d_2.j(context)) {
            return;
        }
        ((RequestBuilder) ((RequestBuilder) ImageRequests.with(context).load(url).override(200, 200)).centerCrop()).into(view);
    }
}
