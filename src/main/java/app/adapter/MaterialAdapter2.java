/*
 * Shows material models as fixed-size WorkCards, one per row; each bind hands the model at that
 * position straight to the card, and no click action is set.
 */
package app.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanratix.craftmods.serializable.CAMaterialModel;

import java.util.List;

import app.ui3.WorkCard;
import util.DisplayUtils;

public final class MaterialAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final List<CAMaterialModel> materials;

    public MaterialAdapter2(List<CAMaterialModel> materials) {
        this.materials = materials;
    }

    @Override
    public int getItemCount() {
        return materials.size();
    }

    /**
     * The entry is passed to setMaterialModel as is, null included.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        ((MaterialViewHolder) holder).view.setMaterialModel(materials.get(position));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Size is fixed at 168 by 164 dp converted to pixels, so unlike the grid adapters it does
        // not depend on screen width or column count.
        WorkCard view = new WorkCard(parent.getContext(), DisplayUtils.dpToPx(168.0F), DisplayUtils.dpToPx(164.0F), false);
        return new MaterialViewHolder(view);
    }

    public static final class MaterialViewHolder extends RecyclerView.ViewHolder {
        public final WorkCard view;

        public MaterialViewHolder(WorkCard view) {
            super(view);
            this.view = view;
        }
    }
}
