/*
 * Feeds a RecyclerView of message search results grouped under text headers. items mixes String
 * entries, shown as SearchTextRow headers, with CAChatSearchMessageItem entries, shown as
 * SearchMessageView rows. The class of each entry picks the view type, the view type picks the
 * holder, and the holder decides how binding casts the entry. searchQuery is handed to each
 * message row on bind so that its matches are highlighted.
 */
package app.chat.search;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lanratix.craftmods.network.socketio.search.item.CAChatSearchMessageItem;

import app.adapter.MenuClickListener;
import app.chat.dialog.SearchMessagesActivityRef;

import java.util.ArrayList;

public final class SearchResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final ArrayList items = new ArrayList();
    public SearchMessagesActivityRef listener;
    public String searchQuery;

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final int getItemViewType(final int i) {
        // Returns 0 for a String header and 1 for anything else; any non-String entry is later
        // cast to CAChatSearchMessageItem.
        return this.items.get(i) instanceof String ? 0 : 1;
    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int i) {
        if (holder instanceof HeaderHolder) {
            ((HeaderHolder) holder).textView.setText((String) this.items.get(i));
        } else if (holder instanceof MessageHolder) {
            final MessageHolder messageHolder = (MessageHolder) holder;
            final CAChatSearchMessageItem item = (CAChatSearchMessageItem) this.items.get(i);
            final SearchMessageView messageView = messageHolder.messageView;
            // The query must be set before setMessageItem, which reads it while building the
            // highlighted text.
            messageView.setSearchString(this.searchQuery);
            messageView.setMessageItem(item);
            // Each bind creates a new listener that carries the current item and action code 2, so
            // a recycled row never reports a previous item.
            messageView.setOnClickListener(new MenuClickListener(this, item, 2));
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int i) {
        if (i == 0) {
            return new HeaderHolder(new SearchTextRow(viewGroup.getContext()));
        }
        return new MessageHolder(new SearchMessageView(viewGroup.getContext()));
    }

    public static final class HeaderHolder extends RecyclerView.ViewHolder {
        public final SearchTextRow textView;

        public HeaderHolder(final SearchTextRow row) {
            super(row);
            this.textView = row;
        }
    }

    public static final class MessageHolder extends RecyclerView.ViewHolder {
        public final SearchMessageView messageView;

        public MessageHolder(final SearchMessageView view) {
            super(view);
            this.messageView = view;
        }
    }
}
