/*
 * Shows material models as WorkCard tiles in a grid whose column count follows device type and
 * orientation. Cards are sized once when holders are created. They are filled on bind with the
 * material and the current selectionEnabled flag.
 */
package app.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lanratix.craftmods.serializable.CAMaterialModel;

import java.util.ArrayList;
import java.util.List;

import app.ui3.WorkCard;
import util.DisplayUtils;

public final class MaterialAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final List<CAMaterialModel> items;
    /**
     * Passed to each card on bind, so changing it affects only rows bound afterwards unless the
     * list is redrawn.
     */
    public boolean selectionEnabled;

    public MaterialAdapter(ArrayList items) {
        this.selectionEnabled = false;
        this.items = items;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        List<CAMaterialModel> list = this.items;
        // Rows whose model or materialID is null are not bound and keep the recycled card's
        // content.
        if (list.get(position) != null && list.get(position).materialID != null) {
            ((SelectableMaterialHolder) holder).view.bindMaterial(list.get(position), this.selectionEnabled);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int itemWidth = DisplayUtils.dpToPx(10.0f);
        int columns = 2;
        // Two columns on phones; tablets use 4 in portrait and 5 in landscape.
        if (DisplayUtils.isTablet(parent.getContext())) {
            columns = DisplayUtils.isLandscape(parent.getContext()) ? 5 : 4;
        }
        // Screen width minus one gap per column plus one, split evenly: 1080px wide with 30px gaps
        // and 2 columns gives (1080 - 90) / 2 = 495.
        int cardWidth = (DisplayUtils.getScreenWidth(parent.getContext()) - (itemWidth * (columns + 1))) / columns;
        // Height is a fixed fraction of the width, truncated: 495 wide gives 482 tall.
        return new SelectableMaterialHolder(new WorkCard(parent.getContext(), cardWidth, (int) (((double) cardWidth) * 0.9752066115702479d), false));
    }

    public static final class SelectableMaterialHolder extends RecyclerView.ViewHolder {
        public final WorkCard view;

        public SelectableMaterialHolder(WorkCard view) {
            super(view);
            this.view = view;
        }
    }
}
