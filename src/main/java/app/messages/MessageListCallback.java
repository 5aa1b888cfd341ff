/*
 * Receives the result of a message page load and rebuilds the activity's message list from it. The
 * append flag fixed at construction decides whether the page replaces or extends
 * activity.messages. onMessages advances fetchedCount, filters the whole list, copies it into the
 * adapter and then clears the refresh and progress indicators. onFailure leaves the list and count
 * unchanged and only resets those indicators.
 */
package app.messages;

import com.lanratix.craftmods.community.activity.messageactivity.CAMessageActivity;
import com.lanratix.craftmods.network.http.CACommunityServer;
import com.lanratix.craftmods.serializable.CACommunityMessage;
import com.lanratix.craftmods.serializable.CACommunityUser;

import app.community.messages2.MessageAdapter;
import app.download.TemplateRegistry;

import java.util.ArrayList;
import java.util.Arrays;

/** @noinspection unused*/
public final class MessageListCallback implements CACommunityServer.MessageListResultCallback {
    public final boolean append;
    public final CAMessageActivity activity;

    public MessageListCallback(CAMessageActivity activity, boolean append) {
        this.activity = activity;
        this.append = append;
    }

    @Override
    public void onFailure(Exception e) {
        CAMessageActivity activity = this.activity;
        activity.updateNoStatus(true);
        activity.recyclerView.stopRefreshing();
        activity.hideProgress();
    }

    @Override
    public void onMessages(CACommunityMessage[] loaded) {
        CAMessageActivity activity = this.activity;
        if (!append) {
            activity.messages.clear();
        }
        // Counts the raw page size before filtering, so the next offset tracks the server's
        // position rather than what is shown. For example, a fresh page of 20 with 3 hidden gives
        // fetchedCount 20 and 17 visible messages.
        activity.fetchedCount = (append ? activity.fetchedCount : 0) + (loaded == null ? 0 : loaded.length);

        if (loaded != null && loaded.length > 0) {
            activity.messages.addAll(Arrays.asList(loaded));
        }

        // Drop decorations, featured notices and the user's own messages; the other system notices stay
        final ArrayList<CACommunityMessage> hidden = new ArrayList<>();
        // Filters the whole accumulated list, not just the new page. Matches are collected and
        // removed after the loop, because removing inside the for-each would fail the iterator.
        for (CACommunityMessage message : (ArrayList<CACommunityMessage>) activity.messages) {
            CACommunityServer.CAMessageType type = message.type;
            if (type == CACommunityServer.CAMessageType.CAMessageTypeSystemDecoration) {
                hidden.add(message);
                continue;
            }
            // These notice types skip the own-user check below, so they stay even when the current
            // user sent them.
            if (type == CACommunityServer.CAMessageType.CAMessageTypeSystemChallenge
                    || type == CACommunityServer.CAMessageType.CAMessageTypeSystemRefund
                    || type == CACommunityServer.CAMessageType.CAMessageTypeSystemReward
                    || type == CACommunityServer.CAMessageType.CAMessageTypeSystemGift
                    || type == CACommunityServer.CAMessageType.CAMessageTypeSystemVote
                    || type == CACommunityServer.CAMessageType.CAMessageTypeSystemPoke) {
                continue;
            }
            if (type == CACommunityServer.CAMessageType.CAMessageTypeSystemFeaturedWork
                    || type == CACommunityServer.CAMessageType.CAMessageTypeSystemFeaturedUser) {
                hidden.add(message);
                continue;
            }
            String currentUserId = CACommunityServer.instance.getCurrentUserId();
            CACommunityUser user = message.user;
            if (user != null && user.userID != null && user.userID.equals(currentUserId)) {
                hidden.add(message);
            }
        }
        activity.messages.removeAll(hidden);

        // A null or short page is treated as the end of the list and hides the loading footer. For
        // example, with a page size of 20, a page of 12 hides it.
        activity.recyclerView.setLoadingViewHidden(loaded == null || loaded.length < TemplateRegistry.instance.config.countOfMessagesPerPage);
        MessageAdapter adapter = activity.adapter;
        // The adapter holds its own list, so it is cleared and refilled from the filtered messages
        // before notifying.
        adapter.messages.clear();
        adapter.messages.addAll(activity.messages);
        adapter.notifyDataSetChanged();

        activity.updateNoStatus(false);
        activity.recyclerView.stopRefreshing();
        activity.hideProgress();
    }
}
