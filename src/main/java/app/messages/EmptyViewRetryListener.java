/*
 * Reacts to the empty-state view's retry control by reloading the first page of messages for the
 * activity's message type. The action button does nothing. Results go to a MessageListCallback
 * that replaces the list rather than appending.
 */
package app.messages;

import com.lanratix.craftmods.community.activity.messageactivity.CAMessageActivity;
import com.lanratix.craftmods.misc.views.noneView.CANoneView;
import com.lanratix.craftmods.network.http.CACommunityServer;

import app.download.TemplateRegistry;

public final class EmptyViewRetryListener implements CANoneView.NoneViewListener {
    public final CAMessageActivity activity;

    public EmptyViewRetryListener(CAMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction() {

    }

    @Override
    public void onReload() {
        CAMessageActivity activity = this.activity;
        int count = TemplateRegistry.instance.config.countOfMessagesPerPage;
        activity.noneView.setNoStatus(CANoneView.CANoStatus.CANoStatusLoading);
        CACommunityServer.instance.loadMessages(0, count, activity.messageType, new MessageListCallback(activity, false));
        // The full-screen progress is shown only when no messages are held; the request has
        // already been sent by this point.
        if (activity.messages.size() == 0) {
            activity.showProgress(true);
        }
    }
}
