/*
 * Handles the outcome of claiming a reward for one message. Success marks that message read
 * through the activity, passing along its id and view. Failure shows an alert with the
 * reward-failure text and changes nothing else.
 */
package app.messages;

import com.lanratix.craftmods.R;
import com.lanratix.craftmods.community.activity.messageactivity.CAMessageActivity;
import com.lanratix.craftmods.misc.views.alertview.CAAlertView;

import app.community.messages2.CommunityMessageView;

import java.util.function.Consumer;

/** @noinspection unused*/
public final class RewardResultConsumer implements Consumer<Boolean> {
    public final CAMessageActivity activity;
    public final String messageId;
    public final CommunityMessageView messageView;

    public RewardResultConsumer(CAMessageActivity activity, String messageId, CommunityMessageView messageView) {
        this.activity = activity;
        this.messageId = messageId;
        this.messageView = messageView;
    }

    @Override
    public void accept(Boolean success) {
        CAMessageActivity activity = this.activity;
        // The result must be non-null, because unboxing a null Boolean throws
        // NullPointerException.
        if (success) {
            activity.markMessageRead(messageId, messageView);
        } else {
            CAAlertView.showAlert(activity.getString(R.string.challenge_reward_fail), null);
        }
    }
}
