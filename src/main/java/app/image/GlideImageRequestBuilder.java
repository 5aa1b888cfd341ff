/*
 * Subclasses Glide's fluent RequestBuilder so that chained calls keep the GlideImageRequestBuilder
 * type instead of falling back to the base type. Every override calls the superclass method and
 * casts the result. The cast relies on the superclass returning this builder or a clone of it, and
 * a clone keeps the runtime class. GlideRequestManager.as creates instances with the four parts
 * Glide needs: the Glide instance, the manager, the class to transcode to, and the context.
 */
package app.image;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

import com.bumptech.glide.TransitionOptions;

public final class GlideImageRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> {
    /**
     * Passes null for all four superclass arguments, so an instance built this way has no Glide,
     * manager, transcode class or context.
     */
    protected GlideImageRequestBuilder() {
        super(null, null, null, null);
    }

    /**
     * This constructor is package-private, so only classes in app.image, such as
     * GlideRequestManager.as, can build a builder with real parts.
     */
    GlideImageRequestBuilder(final Glide glide, final RequestManager requestManager, final Class<TranscodeType> transcodeClass, final Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @Override
    public final GlideImageRequestBuilder<TranscodeType> transform(Transformation<Bitmap> transformation) {
        return (GlideImageRequestBuilder<TranscodeType>) super.transform(transformation);
    }

    @Override
    @SafeVarargs
    public final GlideImageRequestBuilder<TranscodeType> transform(Transformation<Bitmap>... transformations) {
        return (GlideImageRequestBuilder<TranscodeType>) super.transform(transformations);
    }

    @Override
    public final GlideImageRequestBuilder<TranscodeType> dontTransform() {
        return (GlideImageRequestBuilder<TranscodeType>) super.dontTransform();
    }

    @Override
    public final GlideImageRequestBuilder<TranscodeType> listener(RequestListener<TranscodeType> listener) {
        return (GlideImageRequestBuilder<TranscodeType>) super.listener(listener);
    }

    @Override
    public final GlideImageRequestBuilder<TranscodeType> apply(BaseRequestOptions<?> options) {
        return (GlideImageRequestBuilder<TranscodeType>) super.apply(options);
    }

    @Override
    public final GlideImageRequestBuilder<TranscodeType> load(Uri uri) {
        return (GlideImageRequestBuilder<TranscodeType>) super.load(uri);
    }

    @Override
    public final GlideImageRequestBuilder<TranscodeType> load(String model) {
        return (GlideImageRequestBuilder<TranscodeType>) super.load(model);
    }

    /**
     * Handles models other than String and Uri, which have their own overloads above.
     */
    @Override
    public final GlideImageRequestBuilder<TranscodeType> load(Object model) {
        return (GlideImageRequestBuilder<TranscodeType>) super.load(model);
    }

    @Override
    public final GlideImageRequestBuilder<TranscodeType> transition(TransitionOptions<?, ? super TranscodeType> options) {
        return (GlideImageRequestBuilder<TranscodeType>) super.transition(options);
    }

    @Override
    public final GlideImageRequestBuilder<TranscodeType> centerCrop() {
        return (GlideImageRequestBuilder<TranscodeType>) super.centerCrop();
    }

    @Override
    public final GlideImageRequestBuilder<TranscodeType> decode(Class<?> resourceClass) {
        return (GlideImageRequestBuilder<TranscodeType>) super.decode(resourceClass);
    }

    @Override
    public final GlideImageRequestBuilder<TranscodeType> diskCacheStrategy(DiskCacheStrategy strategy) {
        return (GlideImageRequestBuilder<TranscodeType>) super.diskCacheStrategy(strategy);
    }

    @Override
    public final GlideImageRequestBuilder<TranscodeType> downsample(DownsampleStrategy strategy) {
        return (GlideImageRequestBuilder<TranscodeType>) super.downsample(strategy);
    }

    /**
     * Width and height pass through unchanged. A call such as override(200, 200) therefore still
     * returns this builder type for further chaining.
     */
    @Override
    public final GlideImageRequestBuilder<TranscodeType> override(int width, int height) {
        return (GlideImageRequestBuilder<TranscodeType>) super.override(width, height);
    }

    @Override
    public final GlideImageRequestBuilder<TranscodeType> priority(Priority priority) {
        return (GlideImageRequestBuilder<TranscodeType>) super.priority(priority);
    }

    @Override
    public final <Y> GlideImageRequestBuilder<TranscodeType> set(Option<Y> option, Y value) {
        return (GlideImageRequestBuilder<TranscodeType>) super.set(option, value);
    }

    @Override
    public final GlideImageRequestBuilder<TranscodeType> signature(Key key) {
        return (GlideImageRequestBuilder<TranscodeType>) super.signature(key);
    }

    @Override
    public final GlideImageRequestBuilder<TranscodeType> theme(Resources.Theme theme) {
        return (GlideImageRequestBuilder<TranscodeType>) super.theme(theme);
    }

    /**
     * Object.clone keeps the runtime class, so the copy from super.clone is a
     * GlideImageRequestBuilder and the cast succeeds.
     */
    @Override
    public final GlideImageRequestBuilder<TranscodeType> clone() {
        return (GlideImageRequestBuilder<TranscodeType>) super.clone();
    }
}
