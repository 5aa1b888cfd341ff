/*
 * RecyclerView adapter over a raw list of CACommunityMessage objects. Each row is a
 * CommunityMessageView wrapped in MessageViewHolder, and binding sets the message plus new click
 * listeners on the row and on its avatar. Row clicks go to MessageClickListener, which reaches the
 * screen through host; avatar clicks go to ClickActions.
 */
package app.community.messages2;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lanratix.craftmods.serializable.CACommunityMessage;

import actions.ClickActions;

import app.messages.ActivityHolder;

import java.util.ArrayList;

public final class MessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * host may stay null, in which case MessageClickListener ignores row clicks.
     */
    public ActivityHolder host;
    public final ArrayList messages = new ArrayList();

    @Override
    public final int getItemCount() {
        return messages.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int index) {
        // The list is untyped, so anything that is not a CACommunityMessage fails this cast.
        // Listeners are replaced on every bind, so a recycled view acts on its current message.
        CACommunityMessage message = (CACommunityMessage) messages.get(index);
        CommunityMessageView messageView = ((MessageViewHolder) holder).messageView;
        messageView.setMessage(message);
        messageView.setOnClickListener(new MessageClickListener(this, message, messageView));
        messageView.avatar.setOnClickListener(new ClickActions(5, this, message));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        CommunityMessageView messageView = new CommunityMessageView(viewGroup.getContext());
        return new MessageViewHolder(messageView);
    }

    public static final class MessageViewHolder extends RecyclerView.ViewHolder {
        public final CommunityMessageView messageView;

        public MessageViewHolder(CommunityMessageView messageView) {
            super(messageView);
            this.messageView = messageView;
        }
    }
}
