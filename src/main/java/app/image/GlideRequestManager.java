package app.image;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

public final class GlideRequestManager extends RequestManager {
    public GlideRequestManager(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    public final void setRequestOptions(RequestOptions options) {
        if (options instanceof GlideRequestOptions) {
            super.setRequestOptions(options);
        } else {
            super.setRequestOptions(new GlideRequestOptions().apply(options));
        }
    }

    @Override
    public final <ResourceType> RequestBuilder<ResourceType> as(Class<ResourceType> cls) {
        return new GlideImageRequestBuilder<>(this.glide, this, cls, this.context);
    }

    @Override
    public final RequestBuilder j() {
        return (GlideImageRequestBuilder) super.j();
    }

    @Override
    public final RequestBuilder k() {
        return (GlideImageRequestBuilder) super.k();
    }

    @Override
    public final RequestBuilder load(String model) {
        return (GlideImageRequestBuilder) super.load(model);
    }
}
