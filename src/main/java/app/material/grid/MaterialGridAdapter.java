/*
 * Supplies a list of material models to a RecyclerView as WorkCard cells of a single view type,
 * each sized from the screen width so that a set number of columns fit. Callers change the public
 * models list directly, and the RecyclerView only sees those changes once the adapter is notified,
 * which this class never does itself.
 */
package app.material.grid;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanratix.craftmods.serializable.CAMaterialModel;

import util.DisplayUtils;

import java.util.ArrayList;

import app.ui3.WorkCard;

public final class MaterialGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final class MaterialViewHolder extends RecyclerView.ViewHolder {
        public final WorkCard view;

        public MaterialViewHolder(@NonNull WorkCard itemView) {
            super(itemView);
            this.view = itemView;
        }
    }

    public final ArrayList<CAMaterialModel> models;

    public MaterialGridAdapter() {
        this.models = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return this.models.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final CAMaterialModel model = this.models.get(position);
        // The cast holds because onCreateViewHolder only ever returns a MaterialViewHolder.
        MaterialViewHolder castHolder = (MaterialViewHolder) holder;
        castHolder.view.setMaterialModel(model);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int itemSpacing = DisplayUtils.dpToPx(10);
        final boolean tablet = DisplayUtils.isTablet(parent.getContext());
        // Phones get 2 columns, tablets 4, and tablets that also count as large get 5.
        int columnCount = tablet ? 4 : 2;
        if (tablet && DisplayUtils.isLargeTablet(parent.getContext()))
            columnCount = 5;

        // The screen width, minus a 10 dp gap before, between and after the columns, is split
        // evenly. For example, with a 1080 px screen, 2 columns and 10 dp equal to 30 px, the
        // width is (1080 - 90) / 2 = 495 px. The height then truncates 495 × 0.9752… to 482 px.
        final int cItemWidth = (DisplayUtils.getScreenWidth(parent.getContext()) - (itemSpacing * (columnCount + 1))) / columnCount;
        final int cItemHeight = (int) (cItemWidth * 0.9752066115702479);

        final WorkCard cardView = new WorkCard(parent.getContext(), cItemWidth, cItemHeight, false);
        return new MaterialViewHolder(cardView);
    }
}
