/*
 * Drives a RecyclerView over a mixed list: String entries become BannerItemView rows, and any
 * other entry is cast to CAChatRoom and shown in a ChatRoomItemView row. getItemViewType returns 0
 * or 1, and onCreateViewHolder uses that to pick the matching holder. Callers fill the public
 * items list directly, so the adapter is not told of changes unless they notify it.
 */
package ui.chat;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lanratix.craftmods.serializable.CAChatRoom;

import app.adapter.ClickHandler;
import app.chatrooms.RoomsOwnerHolder;

import java.util.ArrayList;

public final class ChatRoomAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    /**
     * Raw list that may hold only Strings and CAChatRoom objects; any other type reaches the cast
     * in onBindViewHolder and throws ClassCastException.
     */
    public final ArrayList items = new ArrayList();
    public RoomsOwnerHolder clickListener;

    @Override
    public final int getItemCount()
    {
        return items.size();
    }

    @Override
    public final int getItemViewType(int i)
    {
        // String entries are section banners, everything else is a chat room
        int viewType;
        if (items.get(i) instanceof String)
        {
            viewType = 0;
        } else
        {
            viewType = 1;
        }
        return viewType;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i)
    {
        // Banner rows carry no data, so binding skips them. Each room bind replaces the row's
        // click listener, because a recycled view still holds the handler of the room it showed
        // before.
        if (!(holder instanceof SectionHolder))
        {
            CAChatRoom room = (CAChatRoom)items.get(i);
            ChatRoomItemView view = ((ChatRoomHolder)holder).view;
            view.setChatRoom(room);
            view.setOnClickListener(new ClickHandler(3, this, room));
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewgroup, int i)
    {
        if (i == 0)
        {
            return new SectionHolder(new BannerItemView(viewgroup.getContext()));
        } else
        {
            return new ChatRoomHolder(new ChatRoomItemView(viewgroup.getContext()));
        }
    }

    public ChatRoomAdapter()
    {
    }

    public static final class ChatRoomHolder extends RecyclerView.ViewHolder
    {
        public final ChatRoomItemView view;

        public ChatRoomHolder(ChatRoomItemView view)
        {
            super(view);
            this.view = view;
        }
    }

    public static final class SectionHolder extends RecyclerView.ViewHolder
    {
        public SectionHolder(BannerItemView view)
        {
            super(view);
        }
    }

}
