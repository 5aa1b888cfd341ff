package com.lanratix.craftmods.misc.views.recyclerview.refresh;

import android.content.Context;

import app.loading.LoadingDotsView;

/**
 * Makes the view shown while a list is pulled to refresh (or loads more) and follows the pull's status.
 */
public abstract class CARefreshCreator {
    public enum CARefreshStatus {
        CARefreshStatusIdle,
        CARefreshStatusPullDown,
        CARefreshStatusWillRefresh,
        CARefreshStatusRefreshing,
    }

    public abstract LoadingDotsView createRefreshView(Context context);

    // the status of the owning list changed (pulled down, far enough to refresh, let go)
    public abstract void onStatusChanged();

    public abstract void onRefreshing();

    public abstract void endRefreshing();
}
