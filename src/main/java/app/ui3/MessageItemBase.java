/*
 * Base class for message list rows. It holds the row's views and its current message, and keeps
 * the unread state in step with read events. While the row is attached to a window, it listens for
 * message-read broadcasts. When a broadcast names this row's message ID, the row marks the message
 * as looked and calls refreshView, which subclasses override to redraw.
 */
package app.ui3;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanratix.craftmods.broadcast.CABroadcast;
import com.lanratix.craftmods.serializable.CACommunityMessage;

import widget.CircleView;

public class MessageItemBase extends RelativeLayout implements CABroadcast.ActionListener {

    public RelativeLayout container;

    public ImageView avatarView;

    public ImageView coverView;

    public TextView nicknameView;

    public TextView contentView;

    public TextView titleView;

    public TextView timeView;

    public ImageView iconView;

    public CircleView unreadDot;

    public ImageView thumbView;

    public CACommunityMessage message;

    @Override // com.lanratix.craftmods.broadcast.CABroadcast.ActionListener
    public final void onAction(CABroadcast.Action action, Context context, Intent intent) {
        // Other actions are ignored. So are rows with no message or message ID, and broadcasts
        // with no intent. The ID is read from the messageID extra.
        if (CABroadcast.Action.MessageRead == action) {
            CACommunityMessage cACommunityMessage = this.message;
            if (cACommunityMessage != null && cACommunityMessage.messageID != null && intent != null) {
                String stringExtra = intent.getStringExtra("messageID");
                if (this.message.messageID.equals(stringExtra)) {
                    this.message.looked = true;
                    refreshView();
                }
            }
        }
    }

    @Override // android.view.View
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        CABroadcast cABroadcast = CABroadcast.INSTANCE;
        cABroadcast.getClass();
        // The listener is registered on attach and removed on detach, so a row gets events only
        // while it is on screen.
        cABroadcast.addListener(this, CABroadcast.Action.MessageRead);
    }

    @Override // android.view.View
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        CABroadcast cABroadcast = CABroadcast.INSTANCE;
        cABroadcast.getClass();
        cABroadcast.removeListener(this, CABroadcast.Action.MessageRead);
    }

    public void refreshView() {
    }

    public void setCommunityMessage(CACommunityMessage cACommunityMessage) {
        // Only stores the message; subclasses bind it to their views.
        this.message = cACommunityMessage;
    }

    public MessageItemBase(Context context) {
        super(context);
    }

    protected MessageItemBase() {
        super(null);
    }
}
