/*
 * Shows community messages with CommunityMessageItemView rows. Binding sets the message on the row
 * and attaches a ContentClickListener with code 3, so the click behaviour comes from that
 * listener's code-3 branch. The list is held by reference, so the item count follows changes made
 * to it.
 */
package app.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanratix.craftmods.serializable.CACommunityMessage;

import java.util.List;

import app.ui3.CommunityMessageItemView;

public final class MessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    public final List<CACommunityMessage> messages;
    public OnMessageListener listener;

    public MessageAdapter(List<CACommunityMessage> messages)
    {
        this.messages = messages;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        CommunityMessageItemView cmv = new CommunityMessageItemView(parent.getContext());
        return new MessageViewHolder(cmv);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position)
    {
        CACommunityMessage message = this.messages.get(position);
        MessageViewHolder msgViewHolder = (MessageViewHolder) holder;
        msgViewHolder.view.setCommunityMessage(message);

        // Captures the bind-time position and message. The value 3 selects the branch that
        // ContentClickListener runs on a click.
        holder.itemView.setOnClickListener(new ContentClickListener(this, position, message, 3));
    }

    @Override
    public int getItemCount()
    {
        return this.messages.size();
    }

    public static interface OnMessageListener
    {
    }

    public static final class MessageViewHolder extends RecyclerView.ViewHolder
    {
        public final CommunityMessageItemView view;

        public MessageViewHolder(CommunityMessageItemView view)
        {
            super(view);
            this.view = view;
        }
    }
}
