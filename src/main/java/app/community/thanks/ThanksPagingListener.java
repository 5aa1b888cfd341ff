/*
 * Loads pages of a work's rewards for CAThanksUsersActivity: onRefresh fetches the first page to
 * replace the list, onLoadMore fetches the next page to add to it, and ThanksRewardsCallback
 * applies each result.
 */
package app.community.thanks;

import app.download.TemplateRegistry;

import com.lanratix.craftmods.community.activity.thanksuseractivity.CAThanksUsersActivity;
import com.lanratix.craftmods.network.http.CACommunityServer;

import refreshlist.RefreshRecyclerView;

public final class ThanksPagingListener implements RefreshRecyclerView.RefreshListener {

    public final CAThanksUsersActivity activity;

    public ThanksPagingListener(CAThanksUsersActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRefresh() {
        CAThanksUsersActivity activity = this.activity;
        final int countPerPage = TemplateRegistry.instance.config.countOfCommentsPerPage;

        CACommunityServer.instance.getWorkRewards(activity.workReward.workID,
                0, countPerPage, new ThanksRewardsCallback(activity, false));
    }

    @Override
    public final void onLoadMore() {
        CAThanksUsersActivity activity = this.activity;
        // The offset is the number of rewards already held; with 20 loaded and a page size of 20,
        // the request covers items 20 to 39.
        final int offset = activity.rewards.size();
        final int countPerPage = TemplateRegistry.instance.config.countOfCommentsPerPage;

        CACommunityServer.instance.getWorkRewards(activity.workReward.workID,
                offset, countPerPage, new ThanksRewardsCallback(activity, true));
    }
}
