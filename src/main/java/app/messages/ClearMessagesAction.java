package app.messages;

import com.lanratix.craftmods.community.activity.messageactivity.CAMessageActivity;
import com.lanratix.craftmods.network.http.CACommunityServer;

import navigation.Callbacks;

public final class ClearMessagesAction implements Callbacks.ActivityActions {
    public final CAMessageActivity activity;

    public ClearMessagesAction(CAMessageActivity activity) {
        this.activity = activity;
    }

    /**
     * Cancel does nothing; only close clears messages.
     */
    @Override
    public void onCancel() {

    }

    // the bar's close button: the messages of this type are marked read as the screen closes
    @Override
    public void close() {
        CAMessageActivity activity = this.activity;
        // The clear request is sent before finish(), and ClearMessagesCallback ignores its result.
        CACommunityServer.instance.clearMessages(activity.messageType, new ClearMessagesCallback());
        activity.finish();
    }
}
