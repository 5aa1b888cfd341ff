/*
 * Binds categories to billboard cells in a grid of spanCount columns. onCreateViewHolder sizes
 * each cell from the screen width so a row of cells and gaps fits, with a fixed 190dp height.
 * onBindViewHolder fills the title and banner from the category at that position and sets a click
 * listener that opens the category.
 */
package app.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lanratix.craftmods.serializable.CACategoryModel;

import java.util.List;

import app.ui3.BillboardCellView;
import image.ImageLoader;
import util.DisplayUtils;

/**
 * The billboards of the explore page: one cell per category; a tap opens the category's billboard
 * (ActivityClickListener, kind 1).
 */
public final class BillboardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    // the page that opens the billboards (the main activity's ConsentUpdateListener)
    public interface ConsentListener {
    }

    /**
     * An untyped list; each element is cast to CACategoryModel when bound, so other element types
     * throw.
     */
    public List categories;
    public final int spanCount;
    public ConsentListener listener;

    public BillboardAdapter(List categories, int spanCount) {
        this.categories = categories;
        this.spanCount = spanCount;
    }

    @Override
    public final int getItemCount() {
        return categories.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CACategoryModel category = (CACategoryModel) categories.get(position);
        BillboardCellView cell = ((BillboardHolder) holder).cell;
        cell.category = category;
        cell.title.setText(category.getTitle());
        // The category's thumbnail is loaded into the cell's banner image.
        ImageLoader.loadBanner(cell.getContext(), cell.banner, category.thumbnail);
        // A new listener is set on every bind, so it always carries the position and category of
        // the current binding.
        holder.itemView.setOnClickListener(new ActivityClickListener(this, position, category, 1));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int space = DisplayUtils.dpToPx(10.0f);
        // The screen width minus spanCount + 1 gaps, split evenly. For example, with a 1080 px
        // screen, a 30 px gap and 2 columns: (1080 - 90) / 2 = 495 px per cell.
        int width = (DisplayUtils.getScreenWidth(parent.getContext()) - space * (spanCount + 1)) / spanCount;
        BillboardCellView cell = new BillboardCellView(parent.getContext(), width, DisplayUtils.dpToPx(190.0f));
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(width, DisplayUtils.dpToPx(190.0f));
        // Half a gap on every side gives neighbouring cells a full gap between them.
        params.setMargins(space / 2, space / 2, space / 2, space / 2);
        cell.setLayoutParams(params);
        return new BillboardHolder(cell);
    }

    public static final class BillboardHolder extends RecyclerView.ViewHolder {
        public final BillboardCellView cell;

        public BillboardHolder(BillboardCellView cell) {
            super(cell);
            this.cell = cell;
        }
    }
}
