package app.image;

import android.content.res.Resources;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

public final class GlideRequestOptions extends RequestOptions {
    @Override
    public final BaseRequestOptions transform(Transformation transformation) {
        return (GlideRequestOptions) transform(transformation, true);
    }

    @Override
    public final BaseRequestOptions E() {
        return (GlideRequestOptions) super.E();
    }

    @Override
    public final GlideRequestOptions apply(BaseRequestOptions<?> options) {
        return (GlideRequestOptions) super.apply(options);
    }

    @Override
    public final BaseRequestOptions b() {
        return (GlideRequestOptions) super.b();
    }

    @Override
    public final BaseRequestOptions decode(Class<?> resourceClass) {
        return (GlideRequestOptions) super.decode(resourceClass);
    }

    @Override
    public final BaseRequestOptions diskCacheStrategy(DiskCacheStrategy strategy) {
        return (GlideRequestOptions) super.diskCacheStrategy(strategy);
    }

    @Override
    public final BaseRequestOptions downsample(DownsampleStrategy strategy) {
        return (GlideRequestOptions) super.downsample(strategy);
    }

    @Override
    public final BaseRequestOptions i() {
        return (GlideRequestOptions) super.i();
    }

    @Override
    public final BaseRequestOptions k() {
        t = true;
        return this;
    }

    @Override
    public final BaseRequestOptions l() {
        return (GlideRequestOptions) super.l();
    }

    @Override
    public final BaseRequestOptions m() {
        return (GlideRequestOptions) super.m();
    }

    @Override
    public final BaseRequestOptions n() {
        return (GlideRequestOptions) super.n();
    }

    @Override
    public final BaseRequestOptions override(int width, int height) {
        return (GlideRequestOptions) super.override(width, height);
    }

    @Override
    public final BaseRequestOptions priority(Priority priority) {
        return (GlideRequestOptions) super.priority(priority);
    }

    @Override
    public final BaseRequestOptions set(Option option, Object value) {
        return (GlideRequestOptions) super.set(option, value);
    }

    @Override
    public final BaseRequestOptions signature(Key key) {
        return (GlideRequestOptions) super.signature(key);
    }

    @Override
    public final BaseRequestOptions w() {
        return (GlideRequestOptions) super.w();
    }

    @Override
    public final BaseRequestOptions x() {
        return (GlideRequestOptions) super.x();
    }

    @Override
    public final BaseRequestOptions theme(Resources.Theme theme) {
        return (GlideRequestOptions) super.theme(theme);
    }

    @Override
    public final Object clone() throws CloneNotSupportedException {
        return (GlideRequestOptions) super.d_5();
    }

    @Override
    public final BaseRequestOptions d_5() {
        return (GlideRequestOptions) super.d_5();
    }
}
