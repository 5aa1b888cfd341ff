/*
 * Handles the reply to a load-more request from LoadMoreListener. It appends that page to the user
 * activity's works, redraws the grid and ends the loading animation. On error it only ends the
 * animation, so offset is unchanged and the next load-more asks for the same page.
 */
package com.lanratix.craftmods.activity;

import com.lanratix.craftmods.network.http.CACommunityServer;
import com.lanratix.craftmods.serializable.CACommunityWork;

import util.DisplayUtils;

import java.util.Collections;

public final class AppendCallback implements CACommunityServer.WorksListener {

    private final LoadMoreListener listener;

    public AppendCallback(LoadMoreListener listener) {
        this.listener = listener;
    }

    @Override
    public void onError(Exception e) {
        listener.activity.pullLoadView.finishLoading();
    }

    // Appends the next page of works to the list
    @Override
    public void onWorksLoaded(CACommunityWork[] works) {
        // A full page of 30, the size LoadMoreListener asks for, means more may follow. A shorter
        // page turns further loading off.
        listener.activity.pullLoadView.setHasMore(works.length == 30);
        // Offset moves on by the page size even when fewer works arrived.
        listener.activity.offset += 30;
        Collections.addAll(listener.activity.works, works);
        DisplayUtils.refreshAdapter(listener.activity.pullLoadView.getRecyclerView());

        listener.activity.pullLoadView.finishLoading();
    }

}
