/*
 * Shows a user's rewards in a horizontal RecyclerView that fills the view's height. The
 * initializer block builds the list, adapter and decoration, gives the adapter a RewardsViewRef
 * back to this view and sets a click dispatcher on it; setUserRewards then swaps the adapter's
 * items.
 */
package app.chat.rewards;

import android.content.Context;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.title.ViewClickDispatcher;
import app.community.rewards.RewardItemDecoration;
import app.community.rewards.RewardUserAdapter;

import com.lanratix.craftmods.serializable.CACommunityUserReward;

import java.util.List;

public final class UserRewardsView extends RelativeLayout {
    public static final int HORIZONTAL = RecyclerView.HORIZONTAL;
    public RewardUserAdapter adapter;
    /**
     * Field initializers and the block below run after super(context) returns, so getContext()
     * already has the context here.
     */
    public RecyclerView recyclerView = new RecyclerView(getContext(), null);

    {
        var layoutParams = new RelativeLayout.LayoutParams(-2, -1);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext(), HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new RewardUserAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new RewardItemDecoration());
        addView(recyclerView, layoutParams);
        adapter.rewardStore = new RewardsViewRef(this);
        setOnClickListener(new ViewClickDispatcher(this, 3));
    }
    public UserRewardsView(Context context) {
        super(context);
    }

    public void setUserRewards(List<CACommunityUserReward> rewards) {
        adapter.items.clear();
        // A null list just leaves the rewards empty after the clear.
        if (rewards != null) adapter.items.addAll(rewards);
        adapter.notifyDataSetChanged();
    }
}
