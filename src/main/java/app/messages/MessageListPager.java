/*
 * Turns pull-to-refresh and scroll-to-end events into message page requests. Both handlers show
 * the loading status, read the page size from config and call loadMessages with a
 * MessageListCallback. They differ only in the offset and the append flag.
 */
package app.messages;

import com.lanratix.craftmods.community.activity.messageactivity.CAMessageActivity;
import com.lanratix.craftmods.misc.views.noneView.CANoneView;
import com.lanratix.craftmods.network.http.CACommunityServer;

import app.download.TemplateRegistry;
import refreshlist.RefreshRecyclerView;

public final class MessageListPager implements RefreshRecyclerView.RefreshListener {
    public final CAMessageActivity activity;

    public MessageListPager(CAMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    /** @noinspection unused*/
    public void onLoadMore() {
        CAMessageActivity activity = this.activity;
        int count = TemplateRegistry.instance.config.countOfMessagesPerPage;
        activity.noneView.setNoStatus(CANoneView.CANoStatus.CANoStatusLoading);
        // Using fetchedCount as the offset means filtered-out messages are not fetched again. For
        // example, after two pages of 20 the next request starts at 40 even if fewer are shown.
        CACommunityServer.instance.loadMessages(activity.fetchedCount, count, activity.messageType, new MessageListCallback(activity, true));
    }

    @Override
    /** @noinspection unused*/
    public void onRefresh() {
        CAMessageActivity activity = this.activity;
        int count = TemplateRegistry.instance.config.countOfMessagesPerPage;
        activity.noneView.setNoStatus(CANoneView.CANoStatus.CANoStatusLoading);
        // Offset 0 with append false makes the callback clear the list and restart fetchedCount
        // from this page.
        CACommunityServer.instance.loadMessages(0, count, activity.messageType, new MessageListCallback(activity, false));
    }
}
