/*
 * Binds a list of community user rewards to RecyclerView rows. onCreateViewHolder wraps a new
 * RewardUserView in a holder. onBindViewHolder shows the reward's user in that view and attaches a
 * click listener that carries the adapter and that reward. Callers fill items directly and must
 * notify the adapter themselves, since nothing here does so.
 */
package app.community.rewards;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.ActionClickListener;

import app.chat.rewards.RewardsViewRef;

import com.lanratix.craftmods.serializable.CACommunityUserReward;

import java.util.ArrayList;

public final class RewardUserAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final class RewardViewHolder extends RecyclerView.ViewHolder {

        public final RewardUserView view;

        public RewardViewHolder(RewardUserView view) {
            super(view);
            this.view = view;
        }
    }

    /**
     * Backing list read by getItemCount and onBindViewHolder; it is created once and never
     * replaced, so callers edit it in place.
     */
    public final ArrayList<CACommunityUserReward> items;
    public RewardsViewRef rewardStore;

    public RewardUserAdapter() {
        this.items = new ArrayList<>();
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final CACommunityUserReward communityUserReward = items.get(position);
        // The cast holds because onCreateViewHolder only returns RewardViewHolder.
        final RewardViewHolder rewardViewHolder = (RewardViewHolder) holder;

        final RewardUserView view = rewardViewHolder.view;
        view.setCommunityUser(communityUserReward.user);
        view.setOnClickListener(new ActionClickListener(7, this, communityUserReward));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        final Context context = parent.getContext();
        final RewardUserView view = new RewardUserView(context);

        return new RewardViewHolder(view);
    }
}
