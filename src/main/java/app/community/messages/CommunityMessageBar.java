/*
 * Builds a horizontal row of four tappable message counters, one for each server message type, and
 * keeps their badge numbers in step with the counts in the CAUserWorksHolder singleton. The
 * constructor reads each count through countFor and adds one equally weighted item per type. While
 * the bar is attached to a window it listens for the messages-updated and message-read broadcasts,
 * and on either one it reads all four counts again and passes them to the items. The order of
 * messageTypes fixes which slot of items holds which type, and onAction depends on those indices
 * matching.
 */
package app.community.messages;

import android.content.Context;
import android.content.Intent;
import android.widget.LinearLayout;

import aws.smithy.kotlin.runtime.auth.awssigning.d_2;

import com.lanratix.craftmods.broadcast.CABroadcast;
import com.lanratix.craftmods.network.http.CACommunityServer;
import com.lanratix.craftmods.serializable.CAUserWorksHolder;

import app.adapter.ActionClickListener;

import util.DisplayUtils;

public final class CommunityMessageBar extends LinearLayout implements CABroadcast.ActionListener {
    public final static CACommunityServer.CAServerMessageType[] messageTypes = new CACommunityServer.CAServerMessageType[]{
            CACommunityServer.CAServerMessageType.CAServerMessageTypeAtMe, CACommunityServer.CAServerMessageType.CAServerMessageTypeComment,
            CACommunityServer.CAServerMessageType.CAServerMessageTypeLike, CACommunityServer.CAServerMessageType.CAServerMessageTypeNews
    };
    public CommunityMessageItem[] items;

    public CommunityMessageBar(Context context) {
        super(context);
        // The size 4 matches the four entries of messageTypes, and the loop indexes items with the
        // same i, so the two must grow together.
        this.items = new CommunityMessageItem[4];

        for (int i = 0; i < messageTypes.length; i++) {
            final CommunityMessageItem item;
            final CACommunityServer.CAServerMessageType type = messageTypes[i];
            final int num = countFor(type);

            this.items[i] = (item = new CommunityMessageItem(getContext()));
            item.setServerMessageType(type);
            item.setNum(num);
            // Each tap hands action code 8, this bar and the item's own type to
            // ActionClickListener.
            item.setOnClickListener(new ActionClickListener(8, this, type));

            // A width of 0 with weight 1 splits the bar's width evenly among the four items, and
            // each item gets 4 dp on both sides.
            final LinearLayout.LayoutParams lp = new LayoutParams(0, LayoutParams.MATCH_PARENT);
            lp.weight = 1.0f;
            lp.leftMargin = DisplayUtils.dpToPx(4);
            lp.rightMargin = DisplayUtils.dpToPx(4);

            this.addView(this.items[i], lp);
        }
    }

    /**
     * Maps a type to its count field on the CAUserWorksHolder singleton. Any other value, null
     * included, calls d_2.e() and yields 0, which hides that item's badge.
     */
    public static int countFor(CACommunityServer.CAServerMessageType _type) {
        if (CACommunityServer.CAServerMessageType.CAServerMessageTypeAtMe == _type) {
            return CAUserWorksHolder.getInstance().atMes;
        }
        if (CACommunityServer.CAServerMessageType.CAServerMessageTypeComment == _type) {
            return CAUserWorksHolder.getInstance().comments;
        }
        if (CACommunityServer.CAServerMessageType.CAServerMessageTypeLike == _type) {
            return CAUserWorksHolder.getInstance().likes;
        }
        if (CACommunityServer.CAServerMessageType.CAServerMessageTypeNews == _type) {
            return CAUserWorksHolder.getInstance().news;
        }
        d_2.e();
        return 0;
    }

    @Override
    public void onAction(CABroadcast.Action action, Context context, Intent intent) {
        // Only these two actions trigger a refresh, and every slot is rewritten, not just the
        // changed one.
        if (CABroadcast.Action.MessagesUpdated == action ||
                CABroadcast.Action.MessageRead == action) {

            for (int i = 0; i < messageTypes.length; i++) {
                CACommunityServer.CAServerMessageType type = messageTypes[i];
                final int num = countFor(type);
                this.items[i].setNum(num);
            }
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The listener is registered here and removed in onDetachedFromWindow, so the bar only
        // gets updates while it is attached.
        CABroadcast.INSTANCE.addListener(this, CABroadcast.Action.MessagesUpdated);
        CABroadcast.INSTANCE.addListener(this, CABroadcast.Action.MessageRead);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        CABroadcast.INSTANCE.removeListener(this, CABroadcast.Action.MessagesUpdated);
        CABroadcast.INSTANCE.removeListener(this, CABroadcast.Action.MessageRead);
    }
}
