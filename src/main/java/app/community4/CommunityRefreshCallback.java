/*
 * Handles the server reply to a refresh from index 0. On success the fetched works replace the
 * list. On failure only the loading indicator is stopped.
 */
package app.community4;

import com.lanratix.craftmods.network.http.CACommunityServer;
import com.lanratix.craftmods.serializable.CACommunityWork;

public final class CommunityRefreshCallback implements CACommunityServer.WorksListener {
    public final WorkListener view;

    public CommunityRefreshCallback(WorkListener view) {
        this.view = view;
    }

    @Override
    public final void onFailure(Exception exception) {
        view.listView.setPullLoadMoreCompleted();
    }

    @Override
    public final void onSuccess(CACommunityWork[] works) {
        // Passing false makes showWorks clear the old works before adding these.
        this.view.showWorks(works, false);
    }
}
