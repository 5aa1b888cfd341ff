/*
 * Shows a list of community messages, one MessageItemView per row. Binding pushes each message
 * into its view and attaches an ItemClickListener with action type 0. On a click, that listener
 * reaches back through this adapter's listener field. The list is kept by reference, so
 * getItemCount follows later changes made to the same list.
 */
package app.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanratix.craftmods.serializable.CACommunityMessage;

import java.util.List;

import app.ui3.MessageItemView;

public final class CommunityMessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    public final List<CACommunityMessage> messages;
    /**
     * May stay null; ItemClickListener then ignores clicks on rows.
     */
    public OnMessageSelectedListener listener;

    public CommunityMessageAdapter(List<CACommunityMessage> messages)
    {
        this.messages = messages;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        MessageItemView view = new MessageItemView(parent.getContext());
        return new CommunityMessageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position)
    {
        CACommunityMessage message = this.messages.get(position);
        CommunityMessageViewHolder msgHolder = (CommunityMessageViewHolder) holder;

        msgHolder.view.setCommunityMessage(message);

        // The listener captures the position and message as they are at bind time. Action type 0
        // makes ItemClickListener cast its target back to this adapter.
        holder.itemView.setOnClickListener(new ItemClickListener(this, position, message, 0));
    }

    @Override
    public int getItemCount()
    {
        return this.messages.size();
    }

    public static interface OnMessageSelectedListener
    {
    }

    public static final class CommunityMessageViewHolder extends RecyclerView.ViewHolder
    {
        public final MessageItemView view;

        public CommunityMessageViewHolder(MessageItemView view)
        {
            super(view);
            this.view = view;
        }
    }
}
