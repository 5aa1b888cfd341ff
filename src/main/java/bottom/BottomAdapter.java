/*
 * Each page is its own RecyclerView with a grid adapter, made in onCreateViewHolder.
 * onBindViewHolder refills that adapter from the category at its position. Callers fill items with
 * CACategoryModel entries and set adHeight, which takes effect at the next bind.
 */
package bottom;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanratix.craftmods.serializable.CACategoryModel;

import java.util.ArrayList;
import java.util.List;

import app.decoration.GridSpacingDecoration;
import app.material.grid.MaterialGridAdapter;
import util.DisplayUtils;

// The pages of the melon categories, side by side: each page is a grid of its category's materials,
// newest first, kept clear of the banner ad at the bottom.
public final class BottomAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * A raw list. onBindViewHolder casts each entry to CACategoryModel, so any other type fails at
     * bind.
     */
    public final ArrayList items = new ArrayList();
    // the banner ad's height, left free below each page
    public int adHeight;

    public static final class PageViewHolder extends RecyclerView.ViewHolder {
        public final RecyclerView grid;
        public final MaterialGridAdapter adapter;

        public PageViewHolder(RecyclerView grid, MaterialGridAdapter adapter) {
            super(grid);
            this.grid = grid;
            this.adapter = adapter;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Two columns on phones, four on tablets and five on large tablets. The spacing decoration
        // gets the same count, so the gaps match the columns.
        int columnCount = 2;
        if (DisplayUtils.isTablet(parent.getContext())) {
            columnCount = DisplayUtils.isLargeTablet(parent.getContext()) ? 5 : 4;
        }
        RecyclerView grid = new RecyclerView(parent.getContext());
        // A page is as wide as the parent, or as the screen while the parent has no width yet, so
        // one page fills the view.
        grid.setLayoutParams(new RecyclerView.LayoutParams(parent.getWidth() > 0 ? parent.getWidth()
                : DisplayUtils.getScreenWidth(parent.getContext()), ViewGroup.LayoutParams.MATCH_PARENT));
        grid.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        // Lets items scroll through the bottom padding set at bind instead of being cut off above
        // the ad.
        grid.setClipToPadding(false);
        grid.setLayoutManager(new GridLayoutManager(parent.getContext(), columnCount));
        grid.addItemDecoration(new GridSpacingDecoration(columnCount, DisplayUtils.dpToPx(10.0f), true));
        MaterialGridAdapter adapter = new MaterialGridAdapter();
        grid.setAdapter(adapter);
        return new PageViewHolder(grid, adapter);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        PageViewHolder page = (PageViewHolder) holder;
        CACategoryModel category = (CACategoryModel) this.items.get(position);
        // Clearing first keeps a recycled page from showing the previous category's items. A null
        // material list leaves the page empty.
        page.adapter.models.clear();
        List materials = category.getSortedMaterials(CACategoryModel.CAMaterialSort.CAMaterialSortRecent, false);
        if (materials != null) {
            page.adapter.models.addAll(materials);
        }
        page.adapter.notifyDataSetChanged();
        page.grid.setPadding(0, 0, 0, this.adHeight);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }
}
