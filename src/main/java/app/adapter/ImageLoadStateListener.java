/*
 * Pauses and resumes thumbnail loading for the children of a horizontal material list as they
 * leave and enter the window. On detach it clears the Glide requests bound to a WorkCard's
 * thumbnail, or to the first four thumbnails of a WorkGridView. On attach it starts the same loads
 * again from the material data, so a child that scrolls back in gets its images reloaded. Any
 * other kind of child view is ignored.
 */
package app.adapter;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.download.TemplateRegistry;
import app.ui3.WorkCard;
import app.ui3.WorkGridView;
import com.bumptech.glide.RequestManager;
import com.lanratix.craftmods.serializable.CAMaterialModel;
import image.ImageLoader;

public final class ImageLoadStateListener implements RecyclerView.OnChildAttachStateChangeListener {
    @Override
    public final void onChildViewDetachedFromWindow(View view) {
        if (view instanceof WorkCard) {
            WorkCard card = (WorkCard)view;
            RequestManager requestManager = ImageLoader.with(card.context);
            ImageView thumbnailView = card.thumbnailView;
            // Clearing the request cancels any download in progress for that ImageView and
            // releases its loaded image.
            requestManager.clear(thumbnailView);
            Log.v("onStopUpdateImage-other",card.material.materialID + " stop downloading!");
        } else if (view instanceof WorkGridView) {
            WorkGridView gridView = (WorkGridView)view;
            if (gridView.materialIds != null) {
                for (int i = 0; i < gridView.materialIds.length; i++) {
                    // Only the first four ids are handled; a longer id array is walked, but its
                    // extra entries are skipped.
                    if (i < 4) {
                        RequestManager requestManager = ImageLoader.with(gridView.context);
                        ImageView thumbnailView = gridView.thumbnails[i];
                        requestManager.clear(thumbnailView);
                        Log.v("onStopUpdateImage-new", i + " stop downloading!");
                    }
                }
            }
        }
    }

    @Override
    public final void onChildViewAttachedToWindow(View view) {
        if (view instanceof WorkCard) {
            WorkCard card = (WorkCard)view;
            // A card with no material id is not reloaded. Otherwise the thumbnail url is stored in
            // subtitle and then loaded.
            if (card.material.materialID != null) {
                card.subtitle = card.material.thumbnail;
                ImageLoader.loadThumbnail(card.context, card.thumbnailView, card.subtitle);
                Log.v("onResumeUpdateImage-other",card.material.materialID + " go on downloading!");
            }
        } else if (view instanceof WorkGridView) {
            WorkGridView gridView = (WorkGridView)view;
            if (gridView.materialIds != null) {
                for (int i = 0; i < gridView.materialIds.length; i++) {
                    if (i < 4) {
                        String materialID = gridView.materialIds[i];
                        CAMaterialModel material = TemplateRegistry.shared.getMaterial(materialID);
                        // If the registry no longer knows an id, that slot's stored url and image
                        // are left as they were.
                        if (material == null) continue;
                        String thumbnail = material.thumbnail;
                        gridView.thumbnailUrls[i] = thumbnail;
                        ImageLoader.loadThumbnail(gridView.context, gridView.thumbnails[i], thumbnail);
                        Log.v("onResumeUpdateImage-new", gridView.materialIds[i] + " go on downloading!");
                    }
                }
            }
        }
    }
}
