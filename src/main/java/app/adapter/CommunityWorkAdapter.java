/*
 * Shows community works in a grid, choosing per row between two card types: a WorkCard when the
 * work's ID matches a material in the shared registry, a CommunityWorkView otherwise.
 * getItemViewType makes that choice, onCreateViewHolder sizes the matching card from the screen
 * width and column count, and onBindViewHolder looks the material up again or binds the work
 * directly. Only the community-work rows get a click action.
 */
package app.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanratix.craftmods.serializable.CACommunityWork;
import com.lanratix.craftmods.serializable.CAMaterialModel;

import java.util.List;

import app.download.TemplateRegistry;
import app.ui3.CommunityWorkView;
import app.ui3.WorkCard;
import util.DisplayUtils;

public final class CommunityWorkAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final List<CACommunityWork> works;
    public CommunityWorkClickListener listener;

    public interface CommunityWorkClickListener {
    }

    public CommunityWorkAdapter(List<CACommunityWork> works) {
        this.works = works;
    }

    @Override
    public int getItemCount() {
        return works.size();
    }

    @Override
    public int getItemViewType(int position) {
        // View type 0 means the ID resolves to a material, 1 that it does not. Binding looks the
        // material up again, so the registry has to give the same answer between this call and the
        // bind.
        if (TemplateRegistry.materialRegistry.findMaterial(works.get(position).workID) != null) {
            return 0;
        }

        return 1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the holder class rather than the view type; the two agree because a
        // material holder is built only for type 0.
        if (holder instanceof CommunityMaterialViewHolder) {
            CAMaterialModel model = TemplateRegistry.materialRegistry.findMaterial(works.get(position).workID);
            ((CommunityMaterialViewHolder) holder).view.setMaterialModel(model);
        } else {
            CACommunityWork communityWork = works.get(position);
            ((CommunityWorkViewHolder) holder).view.setCommunityWork(communityWork);

            // Material rows get no click action here; only community-work rows do.
            holder.itemView.setOnClickListener(new BannerClickAction(this, position, communityWork, 4));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Column count is 5 on a landscape tablet, 4 on a portrait tablet and 2 otherwise.
        if (viewType == 0) {
            int numUnit;
            if (DisplayUtils.isTablet(parent.getContext())) {
                if (DisplayUtils.isLandscape(parent.getContext())) {
                    numUnit = 5;
                } else {
                    numUnit = 4;
                }

            } else {
                numUnit = 2;
            }

            // 29-pixel gaps sit between columns and at both edges, so numUnit + 1 gaps are removed
            // before dividing. A 1080-pixel screen with 2 columns gives (1080 - 87) / 2 = 496 by
            // integer division, and a height of 496 * 1.2028112449799198 = 596.59, truncated to
            // 596.
            int padding = 29;
            final int width = (DisplayUtils.screenWidth(parent.getContext()) - padding * (numUnit + 1)) / numUnit;
            WorkCard view = new WorkCard(parent.getContext(), width, (int) (width * 1.2028112449799198), true);
            return new CommunityMaterialViewHolder(view);
        }

        // Same column and width rules as above for the community-work card, which also gets the
        // same height ratio.
        int numUnit;
        if (DisplayUtils.isTablet(parent.getContext())) {
            if (DisplayUtils.isLandscape(parent.getContext())) {
                numUnit = 5;
            } else {
                numUnit = 4;
            }

        } else {
            numUnit = 2;
        }

        int padding = 29;
        final int width = (DisplayUtils.screenWidth(parent.getContext()) - padding * (numUnit + 1)) / numUnit;
        CommunityWorkView view = new CommunityWorkView(parent.getContext(), width, (int) (width * 1.2028112449799198));
        return new CommunityWorkViewHolder(view);
    }

    public static final class CommunityWorkViewHolder extends RecyclerView.ViewHolder {
        public final CommunityWorkView view;

        public CommunityWorkViewHolder(CommunityWorkView view) {
            super(view);
            this.view = view;
        }
    }

    public static final class CommunityMaterialViewHolder extends RecyclerView.ViewHolder {
        public final WorkCard view;

        public CommunityMaterialViewHolder(WorkCard view) {
            super(view);
            this.view = view;
        }
    }
}
