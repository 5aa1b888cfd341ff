/*
 * Adapter that shows a chat room's pages as one scrolling list. setMessages flattens the pages
 * into items, with each page object followed by its messages. getItemViewType maps every entry to
 * a code from its class, message kind and sender, and onCreateViewHolder builds the matching view,
 * end-aligned for the current user. onBindViewHolder then dispatches on holder class, copying the
 * room's group flag and the two shared listeners onto each view.
 */
package app.chat.ui;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lanratix.craftmods.network.http.CACommunityServer;
import com.lanratix.craftmods.serializable.CAChatMessage;
import com.lanratix.craftmods.serializable.CAChatRoom;

import java.util.ArrayList;
import java.util.List;

import app.chat.dialog.ChatActivityBox;
import app.chat.dialog.ChatRoomActivityRef;
import app.data2.PageData;

public final class ChatMessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Raw list mixing PageData headers and CAChatMessage entries; getItemViewType and
     * onBindViewHolder tell them apart by class.
     */
    public final ArrayList items = new ArrayList();
    public final CAChatRoom room;
    /**
     * Both listeners are copied onto views during binding, so they must be set before rows bind;
     * views bound earlier keep the old value.
     */
    public ChatRoomActivityRef avatarListener;
    public ChatActivityBox messageListener;

    /**
     * Each holder keeps a typed reference to its view so binding needs no cast of itemView. One
     * holder class serves both sender sides of a message kind.
     */
    public static final class DateHeaderHolder extends RecyclerView.ViewHolder {
        public final ChatLabelView headerView;

        public DateHeaderHolder(ChatLabelView chatLabelView) {
            super(chatLabelView);
            this.headerView = chatLabelView;
        }
    }

    public static final class SystemMessageHolder extends RecyclerView.ViewHolder {
        public final ChatMessageLabelView systemView;

        public SystemMessageHolder(ChatMessageLabelView chatMessageLabelView) {
            super(chatMessageLabelView);
            this.systemView = chatMessageLabelView;
        }
    }

    public static final class TextMessageHolder extends RecyclerView.ViewHolder {
        public final ChatTextMessageView textView;

        public TextMessageHolder(ChatTextMessageView chatTextMessageView) {
            super(chatTextMessageView);
            this.textView = chatTextMessageView;
        }
    }

    public static final class ImageMessageHolder extends RecyclerView.ViewHolder {
        public final ChatImageMessageView imageView;

        public ImageMessageHolder(ChatImageMessageView chatImageMessageView) {
            super(chatImageMessageView);
            this.imageView = chatImageMessageView;
        }
    }

    public static final class AudioMessageHolder extends RecyclerView.ViewHolder {
        public final AudioMessageView audioView;

        public AudioMessageHolder(AudioMessageView audioMessageView) {
            super(audioMessageView);
            this.audioView = audioMessageView;
        }
    }

    public ChatMessageAdapter(CAChatRoom chatRoom) {
        this.room = chatRoom;
    }

    /**
     * Replaces the whole list, with each page followed by its own items. Pages A (2 messages) and
     * B (1) give [A, a1, a2, B, b1], a count of 5. notifyDataSetChanged then rebinds every row.
     */
    public final void setMessages(List<PageData> messages) {
        this.items.clear();
        for (PageData page : messages) {
            this.items.add(page);
            this.items.addAll(page.items);
        }
        notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    // 0 header, 1 system notice, 2-4 text/image/audio from others, 5-7 the same from the current user
    @Override
    public final int getItemViewType(int position) {
        // Branch order settles overlaps: a message passing isTextLike is typed as text before the
        // image, video or type checks run. Images and videos share one view type.
        Object o = this.items.get(position);
        if (o instanceof PageData) {
            return 0;
        }
        if (o instanceof CAChatMessage) {
            CAChatMessage message = (CAChatMessage) o;
            if (message.isTextLike()) {
                if (CACommunityServer.INSTANCE.isSelf(message.user)) {
                    return 5;
                }
                return 2;
            } else if (message.isImage() || message.isVideo()) {
                if (CACommunityServer.INSTANCE.isSelf(message.user)) {
                    return 6;
                }
                return 3;
            } else if (CAChatMessage.CAChatMessageType.CAChatMessageTypeAudio == message.type) {
                if (CACommunityServer.INSTANCE.isSelf(message.user)) {
                    return 7;
                }
                return 4;
            } else if (CAChatMessage.CAChatMessageType.CAChatMessageTypeCreateGroup == message.type || CAChatMessage.CAChatMessageType.CAChatMessageTypeInvite == message.type || CAChatMessage.CAChatMessageType.CAChatMessageTypeExit == message.type || CAChatMessage.CAChatMessageType.CAChatMessageTypeRecall == message.type) {
                return 1;
            }
        }
        // An item matching no branch reaches this call and then falls back to type 0.
        aws.smithy.kotlin.runtime.auth.awssigning.d_2.e();
        return 0;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        // Dispatch is on holder class, not view type, so the self and other variants of a kind
        // share one branch. Header and system rows get only messageListener.
        if (holder instanceof DateHeaderHolder) {
            PageData pageData = (PageData) this.items.get(i);
            ((DateHeaderHolder) holder).headerView.setText(pageData.text);
            ((DateHeaderHolder) holder).headerView.listener = this.messageListener;
        } else if (holder instanceof SystemMessageHolder) {
            CAChatMessage message = (CAChatMessage) this.items.get(i);
            ((SystemMessageHolder) holder).systemView.setChatMessage(message);
            ((SystemMessageHolder) holder).systemView.listener = this.messageListener;
        } else if (holder instanceof ImageMessageHolder) {
            // The sender's name shows only in group rooms and only on other users' messages. It is
            // assigned before setChatMessage, so it is current when the message binds.
            CAChatMessage message = (CAChatMessage) this.items.get(i);
            ((ImageMessageHolder) holder).imageView.showNameLabel = this.room.isGroup && !CACommunityServer.INSTANCE.isSelf(message.user);
            ((ImageMessageHolder) holder).imageView.setChatMessage(message);
            ((ImageMessageHolder) holder).imageView.itemListener = this.avatarListener;
            ((ImageMessageHolder) holder).imageView.messageListener = this.messageListener;
        } else if (holder instanceof TextMessageHolder) {
            CAChatMessage message = (CAChatMessage) this.items.get(i);
            ((TextMessageHolder) holder).textView.showNameLabel = this.room.isGroup && !CACommunityServer.INSTANCE.isSelf(message.user);
            ((TextMessageHolder) holder).textView.setChatMessage(message);
            ((TextMessageHolder) holder).textView.itemListener = this.avatarListener;
            ((TextMessageHolder) holder).textView.messageListener = this.messageListener;
        } else if (holder instanceof AudioMessageHolder) {
            CAChatMessage message = (CAChatMessage) this.items.get(i);
            ((AudioMessageHolder) holder).audioView.showNameLabel = this.room.isGroup && !CACommunityServer.INSTANCE.isSelf(message.user);
            ((AudioMessageHolder) holder).audioView.setChatMessage(message);
            ((AudioMessageHolder) holder).audioView.itemListener = this.avatarListener;
            ((AudioMessageHolder) holder).audioView.messageListener = this.messageListener;
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Types 2 to 4 build views with alignEnd false and 5 to 7 with true, placing the current
        // user's messages at the end edge. Each branch tests equality, so their order does not
        // matter.
        if (0 == i) {
            return new DateHeaderHolder(new ChatLabelView(viewGroup.getContext()));
        } else if (1 == i) {
            return new SystemMessageHolder(new ChatMessageLabelView(viewGroup.getContext()));
        } else if (2 == i) {
            return new TextMessageHolder(new ChatTextMessageView(viewGroup.getContext(), false));
        } else if (3 == i) {
            return new ImageMessageHolder(new ChatImageMessageView(viewGroup.getContext(), false));
        } else if (4 == i) {
            return new AudioMessageHolder(new AudioMessageView(viewGroup.getContext(), false));
        } else if (7 == i) {
            return new AudioMessageHolder(new AudioMessageView(viewGroup.getContext(), true));
        } else if (6 == i) {
            return new ImageMessageHolder(new ChatImageMessageView(viewGroup.getContext(), true));
        } else if (5 == i) {
            return new TextMessageHolder(new ChatTextMessageView(viewGroup.getContext(), true));
        } else {
            // Any other type code reaches this call and then gets a header holder.
            aws.smithy.kotlin.runtime.auth.awssigning.d_2.e();
            return new DateHeaderHolder(new ChatLabelView(viewGroup.getContext()));
        }
    }
}
