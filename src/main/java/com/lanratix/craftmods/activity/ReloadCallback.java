/*
 * Handles the reply to a refresh. It replaces the activity's works with the first page in place,
 * resets offset, redraws the grid and ends the loading animation.
 */
package com.lanratix.craftmods.activity;

import com.lanratix.craftmods.network.http.CACommunityServer;
import com.lanratix.craftmods.serializable.CACommunityWork;

import util.DisplayUtils;

import java.util.ArrayList;
import java.util.Collections;

public final class ReloadCallback implements CACommunityServer.WorksListener {

    private final LoadMoreListener listener;

    public ReloadCallback(LoadMoreListener listener) {
        this.listener = listener;
    }

    @Override
    public void onError(Exception e) {
        // On error only the animation stops, and the current list and offset are kept.
        listener.activity.pullLoadView.finishLoading();
    }

    // Replaces the list with the first page of works
    @Override
    public void onWorksLoaded(CACommunityWork[] works) {
        // With defaultOffset 0 this sets offset to 30, so the next load-more asks for the second
        // page.
        listener.activity.offset = CAUserActivity.defaultOffset + 30;

        listener.activity.pullLoadView.setHasMore(works.length == 30);
        // Clears in place so WorkAdapter, which holds this same list, sees the new contents.
        if (listener.activity.works != null) {
            listener.activity.works.clear();
        } else {
            listener.activity.works = new ArrayList<>();
        }
        Collections.addAll(listener.activity.works, works);
        DisplayUtils.refreshAdapter(listener.activity.pullLoadView.getRecyclerView());

        listener.activity.pullLoadView.finishLoading();
    }

}
