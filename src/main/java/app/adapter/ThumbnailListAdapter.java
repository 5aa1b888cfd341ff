/*
 * Shows a camera card at position 0 followed by one card per thumbnail, so each adapter position
 * is a thumbnail index plus one. The view type separates the two: type 0 builds a CameraCard and
 * type 1 an ImageCardView. Thumbnail clicks go through BannerClickAction with actionType 0 to the
 * listener, which receives the adapter position rather than the list index.
 */
package app.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import image.ImageLoader;
import androidx.recyclerview.widget.RecyclerView;
import app.ui3.CameraCard;
import app.ui3.ImageCardView;
import com.lanratix.craftmods.serializable.CAThumbnailModel;

import java.util.ArrayList;
import java.util.List;

public final class ThumbnailListAdapter
extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final List<CAThumbnailModel> thumbnails;
    /**
     * While null, thumbnail clicks are no-ops; the camera card at position 0 uses its own handler.
     */
    public ThumbnailClickListener listener;

    // One extra leading item for the camera card
    @Override
    public final int getItemCount() {
        // For example, three thumbnails give a count of 4, covering positions 0 to 3.
        return this.thumbnails.size() + 1;
    }

    @Override
    public final int getItemViewType(int position) {
        // Only position 0 is the camera card; every other position is type 1.
        if (position == 0) {
            return 0;
        }
        return 1;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (position == 0) {
            viewHolder.itemView.setOnClickListener(new com.applovin.impl.mediation.debugger.ui.testmode.d_2(this, 22));
        } else {
            ImageCardView thumbnailView = ((ThumbnailViewHolder) viewHolder).thumbnailView;
            // Shifts past the camera card, so position 2 reads thumbnails.get(1).
            int index = position - 1;
            List<CAThumbnailModel> thumbnails = this.thumbnails;
            CAThumbnailModel thumbnailModel = thumbnails.get(index);
            if (thumbnailModel != null) {
                String thumbnail = thumbnailModel.thumbnail;
                if (thumbnail != null) {
                    Context context = thumbnailView.context;
                    ImageView imageView = thumbnailView.imageView;
                    // Loads only while the card's context is valid, from the thumbnail name under
                    // the "collection/avatar/" prefix.
                    if (ImageLoader.isContextValid(context)) {
                        ImageLoader.loadInto("collection/avatar/".concat(thumbnail),
                                com.bumptech.glide.Glide.with(context), imageView);
                    }
                }
            }
            CAThumbnailModel clickedModel = thumbnails.get(index);
            // Passes the adapter position, not index, so the listener sees 1 for the first
            // thumbnail.
            viewHolder.itemView.setOnClickListener(new BannerClickAction(this, position, clickedModel, 0));
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewType == 0) {
            CameraCard cameraCard = new CameraCard(viewGroup.getContext());
            return new NewItemViewHolder(cameraCard);
        }
        ImageCardView imageCardView = new ImageCardView(viewGroup.getContext());
        return new ThumbnailViewHolder(imageCardView);
    }

    public ThumbnailListAdapter(ArrayList<CAThumbnailModel> arrayList) {
        this.thumbnails = arrayList;
    }

    public static final class NewItemViewHolder
    extends RecyclerView.ViewHolder {
        public NewItemViewHolder(CameraCard cameraCard) {
            super(cameraCard);
        }
    }

    public static final class ThumbnailViewHolder
    extends RecyclerView.ViewHolder {
        public final ImageCardView thumbnailView;

        public ThumbnailViewHolder(ImageCardView imageCardView) {
            super(imageCardView);
            this.thumbnailView = imageCardView;
        }
    }

    // a thumbnail of the list was picked (position 0, no thumbnail: the leading camera card)
    public static interface ThumbnailClickListener {
        /**
         * The position is one more than the thumbnail's index in the list.
         */
        void onThumbnailClick(int position, CAThumbnailModel thumbnail);
    }
}
