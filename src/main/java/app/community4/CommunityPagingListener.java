/*
 * Turns pull-to-refresh and load-more gestures on a WorkListener into paged fetches from the
 * community server. Both paths use the view's current page size, source and time dimension.
 * Refresh always starts at index 0 and replaces the list. Load-more starts after the works already
 * held and appends to them.
 */
package app.community4;

import com.lanratix.craftmods.network.http.CACommunityServer;
import com.lanratix.craftmods.serializable.CACommunityWork;

public final class CommunityPagingListener implements PullLoadMoreView.PullLoadMoreListener {
    public final WorkListener view;

    public CommunityPagingListener(WorkListener view) {
        this.view = view;
    }

    @Override
    public final void onRefresh() {
        WorkListener v = this.view;
        CACommunityServer.shared.fetchWorks(0, v.pageSize, v.source, v.timeDimension, new CommunityRefreshCallback(v));
    }

    @Override
    public final void onLoadMore() {
        WorkListener v = this.view;
        // The next page starts right after the last loaded work: with 60 works held and a page
        // size of 30, it asks for works 60 to 89.
        int startIndex = v.works.size();
        CACommunityServer.shared.fetchWorks(startIndex, v.pageSize, v.source, v.timeDimension, new CACommunityServer.WorksListener() {
            @Override
            public final void onFailure(Exception exception) {
                // On failure the spinner is stopped and the works already shown are kept.
                CommunityPagingListener.this.view.listView.setPullLoadMoreCompleted();
            }

            @Override
            public final void onSuccess(CACommunityWork[] works) {
                CommunityPagingListener.this.view.showWorks(works, true);
            }
        });
    }
}
