/*
 * Connects PullLoadView's gestures to the community server. A refresh asks for 30 works from
 * defaultOffset and hands them to ReloadCallback. A load-more asks for 30 works from the
 * activity's current offset and hands them to AppendCallback.
 */
package com.lanratix.craftmods.activity;

import com.lanratix.craftmods.network.http.CACommunityServer;

import pullload.PullLoadView;

public final class LoadMoreListener implements PullLoadView.OnLoadListener {

    final CAUserActivity activity;

    public LoadMoreListener(CAUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        CACommunityServer.instance.getWorks(CAUserActivity.defaultOffset, 30, activity.user, new ReloadCallback(this));
    }

    @Override
    public void onLoadMore() {
        CACommunityServer.instance.getWorks(activity.offset, 30, activity.user, new AppendCallback(this));
    }

}
