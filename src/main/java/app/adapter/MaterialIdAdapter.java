/*
 * Pages an array of materials into rows of four, each row shown as a WorkGridView that receives
 * the four material IDs. The row count is the array length divided by four, and onBindViewHolder
 * gathers the IDs at indices position * 4 to position * 4 + 3, leaving the row unbound if any is
 * missing.
 */
package app.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import aws.smithy.kotlin.runtime.auth.awssigning.d_2;
import app.ui3.WorkGridView;
import com.lanratix.craftmods.serializable.CAMaterialModel;

public final class MaterialIdAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final CAMaterialModel[] materials;

    public MaterialIdAdapter(CAMaterialModel[] materials) {
        this.materials = materials;
    }

    @Override
    public int getItemCount() {
        // Integer division drops a trailing partial group: 10 materials give 2 rows covering
        // indices 0 to 7, and items 8 and 9 are never shown.
        return materials.length / 4;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // With no array the row is left unbound.
        if (materials == null) {
            d_2.e();
            return;
        }

        int totalItems = materials.length;
        String[] ids = new String[4];
        // Row 2, for example, reads indices 8, 9, 10 and 11; since the count uses whole groups
        // only, the bounds check below matters only for a position past that count.
        for (int i = 0; i < ids.length; i++) {
            int index = position * 4 + i;
            if (index >= totalItems) {
                d_2.e();
                return;
                // Handle the case when there are not enough items for this page.
            }
            CAMaterialModel model = materials[index];
            // One null model or null ID abandons the whole row before setMaterialIDs, so the grid
            // keeps whatever it showed before.
            if (model == null || model.materialID == null) {
                d_2.e();
                return;
            }
            ids[i] = model.materialID;
        }

        ((MaterialIdViewHolder) holder).view.setMaterialIDs(ids);
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        WorkGridView view = new WorkGridView(parent.getContext());
        return new MaterialIdViewHolder(view);
    }


    public static final class MaterialIdViewHolder extends RecyclerView.ViewHolder {
        public final WorkGridView view;

        public MaterialIdViewHolder(WorkGridView view) {
            super(view);
            this.view = view;
        }
    }

}
