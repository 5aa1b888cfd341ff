/*
 * Lists community user rewards in a RecyclerView. Each row is a RewardUserCell held by a
 * RewardViewHolder, filled from the reward at its position and given a click listener built from
 * this adapter and that reward.
 */
package app.community.rewards2;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lanratix.craftmods.serializable.CACommunityUserReward;

import app.adapter.ActionClickListener;
import app.community.thanks.ThanksActivityHolder;

import java.util.ArrayList;

public final class RewardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Raw list whose elements must all be CACommunityUserReward, or binding fails with a
     * ClassCastException. Nothing here notifies the RecyclerView, so whoever changes the list must
     * do it.
     */
    public final ArrayList rewards = new ArrayList();
    public ThanksActivityHolder listener;

    @Override
    public int getItemCount() {
        return rewards.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int pos) {
        var reward = (CACommunityUserReward) rewards.get(pos);
        var rewardUserCell = ((RewardViewHolder) viewHolder).cell;

        rewardUserCell.setCommunigyUserReward(reward);
        // A new listener is made on every bind, so a recycled cell reports the reward it now
        // shows.
        rewardUserCell.setOnClickListener(new ActionClickListener(4, this, reward));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int kind) {
        // The view type is ignored, so every row uses the same cell.
        var cell = new RewardUserCell(viewGroup.getContext());
        return new RewardViewHolder(cell);
    }

    public static final class RewardViewHolder extends RecyclerView.ViewHolder {
        public final RewardUserCell cell;

        public RewardViewHolder(RewardUserCell cell) {
            super(cell);
            this.cell = cell;
        }
    }
}
