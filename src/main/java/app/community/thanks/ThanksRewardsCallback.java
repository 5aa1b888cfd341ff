/*
 * Applies one page of work rewards to CAThanksUsersActivity. On success it replaces or extends the
 * activity's reward list, hides the load-more view once a short page arrives, copies the list into
 * the RewardAdapter and ends both loading indicators. On failure it only ends the indicators and
 * leaves the list as it was.
 */
package app.community.thanks;

import app.community.rewards2.RewardAdapter;

import app.download.TemplateRegistry;

import com.lanratix.craftmods.community.activity.thanksuseractivity.CAThanksUsersActivity;
import com.lanratix.craftmods.network.http.CACommunityServer;
import com.lanratix.craftmods.serializable.CACommunityUserReward;
import com.lanratix.craftmods.serializable.CACommunityWorkReward;

import java.util.ArrayList;
import java.util.List;

public final class ThanksRewardsCallback implements CACommunityServer.CommunityRewardListener {

    public final CAThanksUsersActivity activity;
    /**
     * True for a load-more page that is added to the list; false for a refresh that replaces it.
     */
    public final boolean append;

    public ThanksRewardsCallback(
            final CAThanksUsersActivity activity,
            final boolean append) {
        this.activity = activity;
        this.append = append;
    }

    @Override
    public final void onFailure(final Exception e) {
        CAThanksUsersActivity activity = this.activity;
        activity.rewardList.finishLoading();
        activity.hideProgress();
    }

    @Override
    public final void onWorkReward(final CACommunityWorkReward workReward) {
        final List<CACommunityUserReward> rewards = workReward.rewards;
        CAThanksUsersActivity activity = this.activity;

        if (!this.append) {
            activity.rewards.clear();
        }
        if (rewards != null) {
            if (rewards.size() > 0) {
                activity.rewards.addAll(rewards);
            }
        }
        // A page shorter than countOfCommentsPerPage is treated as the last one: with a page size
        // of 20, receiving 13 rewards, or none at all, hides the loading view.
        activity.rewardList.setLoadingViewHidden(rewards == null || rewards.size() < TemplateRegistry.instance.config.countOfCommentsPerPage);

        RewardAdapter rewardAdapter = activity.rewardAdapter;
        ArrayList itemViewModels = activity.rewards;
        ArrayList arrayList = rewardAdapter.rewards;
        arrayList.clear();
        arrayList.addAll(itemViewModels);
        rewardAdapter.notifyDataSetChanged();

        activity.rewardList.finishLoading();
        activity.hideProgress();
    }
}
