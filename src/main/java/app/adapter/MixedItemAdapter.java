/*
 * Shows a mixed list of materials and community works in one grid. getItemViewType maps materials
 * to type 1 and works to type 2. onCreateViewHolder builds a same-sized WorkCard or
 * CommunityWorkView for that type, and onBindViewHolder fills the holder according to its class.
 * Every row's click goes through ContentClickListener kind 2, which hands the raw item to the
 * ItemClickListener.
 */
package app.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lanratix.craftmods.serializable.CACommunityWork;
import com.lanratix.craftmods.serializable.CAMaterialModel;

import java.util.List;

import app.ui3.CommunityWorkView;
import app.ui3.WorkCard;
import util.DisplayUtils;

public final class MixedItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final List<Object> items;
    public ItemClickListener listener;

    public interface ItemClickListener {
        void onItemClick(Object obj);
    }

    public MixedItemAdapter(List items) {
        this.items = items;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final int getItemViewType(int position) {
        if (this.items.get(position) instanceof CAMaterialModel) {
            return 1;
        }
        if (this.items.get(position) instanceof CACommunityWork) {
            return 2;
        }
        // Items of any other class fall back to type 1, the material layout.
        aws.smithy.kotlin.runtime.auth.awssigning.d_2.e();
        return 1;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object item = this.items.get(position);
        // Dispatches on the holder class rather than the item, so each item must match the view
        // type it was given.
        if (holder instanceof MaterialItemHolder) {
            ((MaterialItemHolder) holder).view.setMaterialModel((CAMaterialModel) item);
        } else if (holder instanceof WorkItemHolder) {
            ((WorkItemHolder) holder).view.setCommunityWork((CACommunityWork) item);
        }
        holder.itemView.setOnClickListener(new ContentClickListener(this, position, item, 2));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        int horizontalPadding = DisplayUtils.dpToPx(10.0f);
        int columns = 2;
        if (DisplayUtils.isTablet(parent.getContext())) {
            columns = DisplayUtils.isLandscape(parent.getContext()) ? 5 : 4;
        }
        // Example: a 2560px landscape tablet with 20px gaps and 5 columns gives (2560 - 120) / 5 =
        // 488 per card.
        int cardWidth = (DisplayUtils.getScreenWidth(parent.getContext()) - (horizontalPadding * (columns + 1))) / columns;
        // Height is the width times a fixed ratio, truncated: 488 wide gives 586 tall.
        int cardHeight = (int) (((double) cardWidth) * 1.2028112449799198d);
        // Type 1 gets a WorkCard; every other type gets a CommunityWorkView.
        if (viewType == 1) {
            holder = new MaterialItemHolder(new WorkCard(parent.getContext(), cardWidth, cardHeight, true));
        } else {
            holder = new WorkItemHolder(new CommunityWorkView(parent.getContext(), cardWidth, cardHeight));
        }
        return holder;
    }

    public static final class MaterialItemHolder extends RecyclerView.ViewHolder {
        public final WorkCard view;

        public MaterialItemHolder(WorkCard view) {
            super(view);
            this.view = view;
        }
    }

    public static final class WorkItemHolder extends RecyclerView.ViewHolder {
        public final CommunityWorkView view;

        public WorkItemHolder(CommunityWorkView view) {
            super(view);
            this.view = view;
        }
    }
}
