package app.image;

import android.content.Context;
import android.content.res.Resources;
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
    protected GlideImageRequestBuilder() {
        super(null, null, null, null);
    }

    GlideImageRequestBuilder(final Glide glide, final RequestManager requestManager, final Class<TranscodeType> transcodeClass, final Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @Override
    public final BaseRequestOptions transform(Transformation transformation) {
        return (GlideImageRequestBuilder<TranscodeType>) transform(transformation, true);
    }

    @Override
    public final BaseRequestOptions D(Transformation[] transformations) {
        return (GlideImageRequestBuilder<TranscodeType>) super.D(transformations);
    }

    @Override
    public final BaseRequestOptions E() {
        return (GlideImageRequestBuilder<TranscodeType>) super.E();
    }

    @Override
    public final RequestBuilder F(RequestListener listener) {
        return (GlideImageRequestBuilder<TranscodeType>) super.F(listener);
    }

    @Override
    public final RequestBuilder G_2(BaseRequestOptions options) {
        return (GlideImageRequestBuilder<TranscodeType>) super.G_2(options);
    }

    @Override
    public final RequestBuilder I_2() {
        return (GlideImageRequestBuilder<TranscodeType>) super.I_2();
    }

    @Override
    public final RequestBuilder load(Uri uri) {
        return (GlideImageRequestBuilder<TranscodeType>) super.load(uri);
    }

    @Override
    public final RequestBuilder load(String model) {
        return (GlideImageRequestBuilder<TranscodeType>) O(model);
    }

    @Override
    public final RequestBuilder N(Object model) {
        return (GlideImageRequestBuilder<TranscodeType>) O(model);
    }

    @Override
    public final RequestBuilder Q(TransitionOptions options) {
        return (GlideImageRequestBuilder<TranscodeType>) super.Q(options);
    }

    @Override
    public final BaseRequestOptions apply(BaseRequestOptions options) {
        return (GlideImageRequestBuilder<TranscodeType>) super.G_2(options);
    }

    @Override
    public final BaseRequestOptions c() {
        return (GlideImageRequestBuilder<TranscodeType>) super.c();
    }

    @Override
    public final BaseRequestOptions decode(Class<?> resourceClass) {
        return (GlideImageRequestBuilder<TranscodeType>) super.decode(resourceClass);
    }

    @Override
    public final BaseRequestOptions diskCacheStrategy(DiskCacheStrategy strategy) {
        return (GlideImageRequestBuilder<TranscodeType>) super.diskCacheStrategy(strategy);
    }

    @Override
    public final BaseRequestOptions downsample(DownsampleStrategy strategy) {
        return (GlideImageRequestBuilder<TranscodeType>) super.downsample(strategy);
    }

    @Override
    public final BaseRequestOptions i() {
        return (GlideImageRequestBuilder<TranscodeType>) super.i();
    }

    @Override
    public final BaseRequestOptions l() {
        return (GlideImageRequestBuilder<TranscodeType>) super.l();
    }

    @Override
    public final BaseRequestOptions m() {
        return (GlideImageRequestBuilder<TranscodeType>) super.m();
    }

    @Override
    public final BaseRequestOptions n() {
        return (GlideImageRequestBuilder<TranscodeType>) super.n();
    }

    @Override
    public final BaseRequestOptions override(int width, int height) {
        return (GlideImageRequestBuilder<TranscodeType>) super.override(width, height);
    }

    @Override
    public final BaseRequestOptions priority(Priority priority) {
        return (GlideImageRequestBuilder<TranscodeType>) super.priority(priority);
    }

    @Override
    public final BaseRequestOptions set(Option option, Object value) {
        return (GlideImageRequestBuilder<TranscodeType>) super.set(option, value);
    }

    @Override
    public final BaseRequestOptions signature(Key key) {
        return (GlideImageRequestBuilder<TranscodeType>) super.signature(key);
    }

    @Override
    public final BaseRequestOptions w() {
        return (GlideImageRequestBuilder<TranscodeType>) super.w();
    }

    @Override
    public final BaseRequestOptions x() {
        return (GlideImageRequestBuilder<TranscodeType>) super.x();
    }

    @Override
    public final BaseRequestOptions theme(Resources.Theme theme) {
        return (GlideImageRequestBuilder<TranscodeType>) super.theme(theme);
    }

    @Override
    public final Object clone() throws CloneNotSupportedException {
        return (GlideImageRequestBuilder<TranscodeType>) super.I_2();
    }

    @Override
    public final BaseRequestOptions d_5() {
        return (GlideImageRequestBuilder<TranscodeType>) super.I_2();
    }
}
