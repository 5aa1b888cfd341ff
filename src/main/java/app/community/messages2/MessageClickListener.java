/*
 * Click handler for one message row that reaches the hosting CAMessageActivity through the adapter
 * and acts by message type. Refund, reward, gift, decoration and challenge messages not yet looked
 * at go to handleMessageClick. Follow, featured-user and poke messages open the sender's user
 * screen, and other messages with a work go to markMessageRead. In that last group, the first
 * click also marks the message looked locally and on the server, and clears the matching unread
 * counter.
 */
package app.community.messages2;

import android.content.Intent;
import android.view.View;

import com.lanratix.craftmods.activity.CAUserActivity;
import com.lanratix.craftmods.community.activity.messageactivity.CAMessageActivity;
import com.lanratix.craftmods.network.http.CACommunityServer;
import com.lanratix.craftmods.serializable.CACommunityMessage;

import app.messages.ActivityHolder;
import app.messages.SilentServerCallback;

import app.ui2.BaseActivity;

public final class MessageClickListener implements View.OnClickListener {
    public final MessageAdapter adapter;
    public final CACommunityMessage message;
    public final CommunityMessageView itemView;

    public MessageClickListener(MessageAdapter adapter2, CACommunityMessage message2, CommunityMessageView messageView) {
        adapter = adapter2;
        message = message2;
        itemView = messageView;
    }

    @Override
    public final void onClick(View view) {
        // Nothing happens until the adapter's host has been set.
        ActivityHolder holder = adapter.host;
        if (holder != null) {
            CAMessageActivity messageActivity = holder.activity;
            CACommunityMessage message2 = message;
            CommunityMessageView messageView = itemView;
            // A message also counts as looked when its id was already seen in this activity
            boolean looked = true;
            // For example, a message whose looked flag is false but whose id is already in
            // lookedMessageIds counts as looked. A null id counts as looked only if the flag
            // itself is set.
            if (!message2.looked) {
                String str = message2.messageID;
                if (str == null || !messageActivity.lookedMessageIds.contains(str)) {
                    looked = false;
                }
            }
            CACommunityServer.CAMessageType type = message2.type;
            // Once looked, refund, reward, gift and decoration messages do nothing on click. This
            // branch never sets the looked state or clears counters itself.
            if (CACommunityServer.CAMessageType.CAMessageTypeSystemRefund == type || CACommunityServer.CAMessageType.CAMessageTypeSystemReward == type || CACommunityServer.CAMessageType.CAMessageTypeSystemGift == type || CACommunityServer.CAMessageType.CAMessageTypeSystemDecoration == type) {
                if (!looked) {
                    messageActivity.handleMessageClick(message2, messageView);
                }
            } else if (CACommunityServer.CAMessageType.CAMessageTypeSystemChallenge == type) {
                // A looked challenge goes to markMessageRead only when it carries a work with an
                // id. Otherwise d_2.e() is called.
                if (!looked) {
                    messageActivity.handleMessageClick(message2, messageView);
                } else if (message2.work == null || message2.work.workID == null) {
                    aws.smithy.kotlin.runtime.auth.awssigning.d_2.e();
                } else {
                    messageActivity.markMessageRead(message2.messageID, messageView);
                }
            } else {
                // Poke matches here, so a poke opens the user screen and later also clears the
                // news counter.
                if (CACommunityServer.CAMessageType.CAMessageTypeFollow == type || CACommunityServer.CAMessageType.CAMessageTypeSystemFeaturedUser == type || CACommunityServer.CAMessageType.CAMessageTypeSystemPoke == type) {
                    if (message2.user == null) {
                        aws.smithy.kotlin.runtime.auth.awssigning.d_2.e();
                    } else {
                        // The user screen receives the message's user under the
                        // "community_user_screen" extra.
                        Intent messageClick = BaseActivity.createIntent(messageActivity, CAUserActivity.class, null, false);
                        messageClick.putExtra("community_user_screen", message2.user);
                        messageActivity.startActivity(messageClick);
                    }
                } else if (message2.work == null || message2.work.workID == null) {
                    aws.smithy.kotlin.runtime.auth.awssigning.d_2.e();
                } else {
                    messageActivity.markMessageRead(message2.messageID, messageView);
                }
                // Runs after the navigation step for every type outside the first two branches,
                // including messages whose user or work was missing.
                if (!looked) {
                    message2.looked = true;
                    // Recording the id lets the check above treat any message with the same id as
                    // looked, even when its own flag is false.
                    messageActivity.lookedMessageIds.add(message2.messageID);
                    messageView.setMessage(message2);
                    // Counter mapping: comment clears comment; like and like-comment clear like;
                    // at-user, comment-at-user and credit clear at-me; vote and poke clear news.
                    // Other types clear no counter but are still marked looked on the server.
                    if (CACommunityServer.CAMessageType.CAMessageTypeComment == type) {
                        CACommunityServer.instance.clearUnreadCount(CACommunityServer.CAServerMessageType.CAServerMessageTypeComment);
                    } else if (CACommunityServer.CAMessageType.CAMessageTypeLike == type || CACommunityServer.CAMessageType.CAMessageTypeLikeComment == type) {
                        CACommunityServer.instance.clearUnreadCount(CACommunityServer.CAServerMessageType.CAServerMessageTypeLike);
                    } else if (CACommunityServer.CAMessageType.CAMessageTypeContentAtUser == type || CACommunityServer.CAMessageType.CAMessageTypeCommentAtUser == type || CACommunityServer.CAMessageType.CAMessageTypeCreditToUser == type) {
                        CACommunityServer.instance.clearUnreadCount(CACommunityServer.CAServerMessageType.CAServerMessageTypeAtMe);
                    } else if (CACommunityServer.CAMessageType.CAMessageTypeSystemVote == type || CACommunityServer.CAMessageType.CAMessageTypeSystemPoke == type) {
                        CACommunityServer.instance.clearUnreadCount(CACommunityServer.CAServerMessageType.CAServerMessageTypeNews);
                    }
                    CACommunityServer.instance.markMessageLooked(message2, new SilentServerCallback());
                }
            }
        }
    }
}
