/*
 * Shows the visible decorations of one dress-up category as a RecyclerView grid of square
 * thumbnails, each sized to fit the screen width. onCreateViewHolder builds a cell and records it
 * in frames. onBindViewHolder highlights the cell when its position equals selectedPosition, shows
 * the VIP badge for locked items, loads the thumbnail and attaches a SkinDecorateClickListener
 * that is given this adapter, the holder and the model.
 */
package adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanratix.craftmods.R;
import com.lanratix.craftmods.serializable.CASkinDecorateCategoryModel;
import com.lanratix.craftmods.serializable.CASkinDecorateModel;

import java.util.ArrayList;
import java.util.List;

import addon.paths.StoragePaths;
import app.adapter.SkinDecorateClickListener;
import app.ui3.ThumbnailFrame;
import image.ImageLoader;
import util.DisplayUtils;

// The decorations of one dress-up category as a grid of thumbnails; a tap puts one on the skin.
public final class DressUpItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final CASkinDecorateCategoryModel category;
    public final List<CASkinDecorateModel> skins;
    // the cells made so far, to light up only the picked one
    public final ArrayList<ThumbnailFrame> frames = new ArrayList<>();
    /**
     * -1 means nothing is picked, and since positions start at 0 no cell starts highlighted.
     */
    public int selectedPosition = -1;

    public static final class ItemViewHolder extends RecyclerView.ViewHolder {
        public final ThumbnailFrame view;

        public ItemViewHolder(ThumbnailFrame view) {
            super(view);
            this.view = view;
        }
    }

    public DressUpItemAdapter(CASkinDecorateCategoryModel category) {
        this.category = category;
        // Bound positions index this list, which is fetched once at construction.
        this.skins = category.getVisibleSkins();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        int columnCount = DisplayUtils.isTablet(context) ? (DisplayUtils.isLargeScreen(context) ? 16 : 12) : 5;
        int spacing = DisplayUtils.dpToPx(8.0f);
        // The screen width minus one gap before, between and after the columns is split evenly.
        // For example, with a width of 1080 px, 5 columns and 8 dp taken as 24 px: (1080 - 24*6) /
        // 5 = 936 / 5 = 187 px.
        int size = (DisplayUtils.getScreenWidth(context) - spacing * (columnCount + 1)) / columnCount;
        ThumbnailFrame frame = new ThumbnailFrame(context, size, size);
        // Only newly created cells are added here; recycled holders are rebound without coming
        // back to this method.
        this.frames.add(frame);
        return new ItemViewHolder(frame);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ThumbnailFrame frame = ((ItemViewHolder) holder).view;
        CASkinDecorateModel model = this.skins.get(position);
        // The colour is set on every bind, highlighted or not, because a recycled cell may still
        // carry the highlight of an earlier position.
        frame.setBackgroundColor(frame.context.getColor(position == this.selectedPosition ? R.color.system_white : R.color.mask_mid));
        frame.vipBadge.setVisibility(model.isVipLocked() ? View.VISIBLE : View.GONE);
        ImageLoader.loadImage(StoragePaths.imagePath("collection/decorate/" + model.thumbnail), frame.context, frame.image);
        // A fresh listener is attached on each bind, so a recycled cell never keeps the model of
        // its previous position.
        frame.setOnClickListener(new SkinDecorateClickListener(this, holder, frame.context, model, this.category));
    }

    @Override
    public int getItemCount() {
        return this.skins.size();
    }
}
