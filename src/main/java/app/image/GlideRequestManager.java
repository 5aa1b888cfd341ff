/*
 * Makes a Glide request manager create GlideImageRequestBuilder instances and store its default
 * options as GlideRequestOptions. Requests started from it keep the narrowed types through a
 * chain.
 */
package app.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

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
        // Options of any other class are copied into a new GlideRequestOptions through apply. The
        // default stored by this method is therefore always of that subclass.
        if (options instanceof GlideRequestOptions) {
            super.setRequestOptions(options);
        } else {
            super.setRequestOptions(new GlideRequestOptions().apply(options));
        }
    }

    @Override
    public final <ResourceType> RequestBuilder<ResourceType> as(Class<ResourceType> cls) {
        // The superclass builds asBitmap, asDrawable and load on top of as. Returning
        // GlideImageRequestBuilder here is what lets their casts below succeed.
        return new GlideImageRequestBuilder<>(this.glide, this, cls, this.context);
    }

    @Override
    public final GlideImageRequestBuilder<Bitmap> asBitmap() {
        return (GlideImageRequestBuilder<Bitmap>) super.asBitmap();
    }

    @Override
    public final GlideImageRequestBuilder<Drawable> asDrawable() {
        return (GlideImageRequestBuilder<Drawable>) super.asDrawable();
    }

    @Override
    public final GlideImageRequestBuilder<Drawable> load(String model) {
        return (GlideImageRequestBuilder<Drawable>) super.load(model);
    }
}
