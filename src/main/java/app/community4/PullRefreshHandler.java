/*
 * Forwards a swipe gesture on a PullLoadMoreView to that view's own pull/load-more listener, with
 * the refresh state marked first.
 */
package app.community4;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class PullRefreshHandler implements SwipeRefreshLayout.OnRefreshListener {
    public final PullLoadMoreView pullView;

    public PullRefreshHandler(PullLoadMoreView pullView) {
        this.pullView = pullView;
    }

    @Override
    public final void onRefresh() {
        PullLoadMoreView pull = this.pullView;
        // While a refresh is already running, further swipes are ignored, so only one refresh
        // request is in flight at a time.
        if (!pull.isRefresh) {
            pull.setIsRefresh(true);
            PullLoadMoreView.PullLoadMoreListener listener = pull.pullLoadMoreListener;
            if (listener != null)
                listener.onRefresh();
        }
    }
}
