package ui.chat;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanratix.craftmods.R;
import com.lanratix.craftmods.network.http.CACommunityServer;
import com.lanratix.craftmods.serializable.CAChatRoom;
import com.lanratix.craftmods.serializable.CACommunityUser;
import com.lanratix.craftmods.utils.CATypefaceUtils;

import util.DisplayUtils;
import ui.image.AvatarView;

import java.util.Iterator;
import app.ui2.CardOutlineProvider;

/**
 * One 62dp chat-room row with title, time, preview, unread dot, mute icon and up to four avatars.
 */
public final class ChatRoomItemView extends RelativeLayout
{
    /**
     * All four avatars always exist; setChatRoom only resizes, moves, hides and fills them.
     */
    public final AvatarView avatars[] = new AvatarView[4];
    public CAChatRoom chatRoom;
    public ImageView muteIcon;
    public TextView subtitleView;
    public TextView timeView;
    public View unreadDot;
    public TextView titleView;

    /**
     * room must be non-null, because the time, preview and mute lines call it unconditionally.
     * title must be non-null wherever the room's user count leads to title.length().
     */
    public void setChatRoom(CAChatRoom room)
    {
        chatRoom = room;
        String text = "";
        resolveTitle:
        {
            // Title rules: one user gives the title, else that user's nickname. Two users give the
            // other user's nickname. Three or more give the title, else the other users' nicknames
            // joined. A null room or user list leaves the title empty.
            if (room != null && room.users != null)
            {
                if (1 == room.users.size())
                {
                    if (chatRoom.title.length() > 0)
                    {
                        text = chatRoom.title;
                    } else
                    {
                        text = chatRoom.users.get(0).nickname;
                    }
                } else
                if (2 == chatRoom.users.size())
                {
                    // Direct chats are titled with the other participant's name
                    Iterator<CACommunityUser> iterator = chatRoom.users.iterator();
                    CACommunityUser user;
                    do
                    {
                        if (!iterator.hasNext())
                        {
                            // If every user in a two-user room counts as the current user, the
                            // title stays empty.
                            break resolveTitle;
                        }
                        user = iterator.next();
                    } while (CACommunityServer.instance.isCurrentUser(user));
                    text = user.nickname;
                } else
                if (chatRoom.title.length() > 0)
                {
                    text = chatRoom.title;
                } else
                {
                    // null means no name added yet, so the first nickname gets no leading comma.
                    text = null;
                    for (CACommunityUser user : chatRoom.users)
                    {
                        if (CACommunityServer.instance.isCurrentUser(user))
                        {
                            continue;
                        }
                        if (text != null)
                        {
                            // For example, "Ann" followed by "Bo" gives "Ann, Bo".
                            text = String.format("%s, %s", text, user.nickname);
                        } else
                        {
                            text = user.nickname;
                        }
                    }
                }
            }
        }
        titleView.setText(text);
        timeView.setText(room.getTimeAgoText());
        if (room.getUnreadCount() == 0)
        {
            subtitleView.setText(room.getPreviewText(getContext()));
        } else
        {
            // An unread count of 3 gives "[3] " followed by the preview text.
            subtitleView.setText(String.format("[%s] %s", Integer.valueOf(room.getUnreadCount()), room.getPreviewText(getContext())));
        }
        // i is reused: here 1 means nothing unread, then it holds the mute icon's visibility, then
        // it is the loop index.
        int i;
        if (room.getUnreadCount() == 0)
        {
            i = 1;
        } else
        {
            i = 0;
        }
        RelativeLayout.LayoutParams titleParams = (RelativeLayout.LayoutParams)titleView.getLayoutParams();
        if (i != 0)
        {
            unreadDot.setVisibility(8);
            // The dot sits at 64dp and is 6dp wide, so with unread messages the title moves to
            // 74dp, 4dp past the dot.
            titleParams.leftMargin = DisplayUtils.dpToPx(64F);
        } else
        {
            unreadDot.setVisibility(0);
            titleParams.leftMargin = DisplayUtils.dpToPx(74F);
        }
        titleView.setLayoutParams(titleParams);
        if (room.isRoomMuted())
        {
            i = 0;
        } else
        {
            i = 8;
        }
        muteIcon.setVisibility(i);
        // Every slot is reset on each bind because a recycled row may still hold another room's
        // layout.
        for (i = 0; i < 4; i++)
        {
            AvatarView avatarview = avatars[i];
            boolean hidden = false;
            if (chatRoom != null && chatRoom.users != null)
            {
                if (1 == chatRoom.users.size())
                {
                    // One or two users show a single avatar; three hide slot 3; four or more, or a
                    // null list, show all four.
                    hidden = i != 0;
                } else
                if (2 == chatRoom.users.size())
                {
                    hidden = i != 0;
                } else
                if (3 == chatRoom.users.size())
                {
                    hidden = i == 3;
                }
            }
            avatarview.setVisibility(hidden ? 8 : 0);
            RelativeLayout.LayoutParams avatarParams = (RelativeLayout.LayoutParams)avatars[i].getLayoutParams();
            if (chatRoom != null && chatRoom.users != null)
            {
                if (1 == chatRoom.users.size())
                {
                    avatarParams.width = DisplayUtils.dpToPx(46F);
                    avatarParams.height = DisplayUtils.dpToPx(46F);
                    avatarParams.topMargin = DisplayUtils.dpToPx(9F);
                    avatarParams.leftMargin = DisplayUtils.dpToPx(10F);
                } else
                if (2 == chatRoom.users.size())
                {
                    avatarParams.width = DisplayUtils.dpToPx(46F);
                    avatarParams.height = DisplayUtils.dpToPx(46F);
                    avatarParams.topMargin = DisplayUtils.dpToPx(9F);
                    avatarParams.leftMargin = DisplayUtils.dpToPx(10F);
                } else
                if (3 == chatRoom.users.size())
                {
                    // Three users form a triangle: one 24dp avatar at (20,11) above two at (12,27)
                    // and (28,27), 16dp apart, so they overlap by 8dp.
                    avatarParams.width = DisplayUtils.dpToPx(24F);
                    avatarParams.height = DisplayUtils.dpToPx(24F);
                    if (i == 0)
                    {
                        avatarParams.leftMargin = DisplayUtils.dpToPx(20F);
                        avatarParams.topMargin = DisplayUtils.dpToPx(11F);
                    } else
                    if (1 == i)
                    {
                        avatarParams.leftMargin = DisplayUtils.dpToPx(12F);
                        avatarParams.topMargin = DisplayUtils.dpToPx(27F);
                    } else
                    {
                        avatarParams.leftMargin = DisplayUtils.dpToPx(28F);
                        avatarParams.topMargin = DisplayUtils.dpToPx(27F);
                    }
                } else
                {
                    // Four or more users form a 2x2 grid at left 12/28dp and top 11/27dp; users
                    // beyond the fourth are not shown.
                    avatarParams.width = DisplayUtils.dpToPx(24F);
                    avatarParams.height = DisplayUtils.dpToPx(24F);
                    if (i == 0)
                    {
                        avatarParams.leftMargin = DisplayUtils.dpToPx(12F);
                        avatarParams.topMargin = DisplayUtils.dpToPx(11F);
                    } else
                    if (1 == i)
                    {
                        avatarParams.leftMargin = DisplayUtils.dpToPx(28F);
                        avatarParams.topMargin = DisplayUtils.dpToPx(11F);
                    } else
                    if (2 == i)
                    {
                        avatarParams.leftMargin = DisplayUtils.dpToPx(12F);
                        avatarParams.topMargin = DisplayUtils.dpToPx(27F);
                    } else
                    {
                        avatarParams.leftMargin = DisplayUtils.dpToPx(28F);
                        avatarParams.topMargin = DisplayUtils.dpToPx(27F);
                    }
                }
            } else
            {
                // With no user list, all four slots take the single-avatar size and position and
                // stack on top of each other.
                avatarParams.width = DisplayUtils.dpToPx(46F);
                avatarParams.height = DisplayUtils.dpToPx(46F);
                avatarParams.topMargin = DisplayUtils.dpToPx(9F);
                avatarParams.leftMargin = DisplayUtils.dpToPx(10F);
            }
            avatars[i].setLayoutParams(avatarParams);
            // A two-person room shows the other participant's avatar
            CACommunityUser avatarUser = null;
            if (chatRoom != null && chatRoom.users != null)
            {
                if (2 == chatRoom.users.size())
                {
                    // Every slot gets the other user here, but only slot 0 is visible.
                    Iterator<CACommunityUser> iterator = chatRoom.users.iterator();
                    while (iterator.hasNext())
                    {
                        CACommunityUser candidate = iterator.next();
                        if (!CACommunityServer.instance.isCurrentUser(candidate))
                        {
                            avatarUser = candidate;
                            break;
                        }
                    }
                } else
                if (i < chatRoom.users.size())
                {
                    avatarUser = chatRoom.users.get(i);
                }
            }
            avatars[i].setCommunityUser(avatarUser);
        }
    }

    public ChatRoomItemView(Context context)
    {
        super(context);
        setLayoutParams(new RelativeLayout.LayoutParams(-1, DisplayUtils.dpToPx(62F)));
        View background = new View(getContext());
        background.setBackgroundColor(getContext().getColor(R.color.bg_card));
        background.setClipToOutline(true);
        background.setOutlineProvider(new CardOutlineProvider());
        addView(background, new RelativeLayout.LayoutParams(-1, DisplayUtils.dpToPx(62F)));
        // This 24dp size is only a starting value; setChatRoom overwrites it on every bind.
        int avatarSize = DisplayUtils.dpToPx(24F);
        int j = 0;
        do
        {
            if (j >= 4)
            {
                break;
            }
            AvatarView avatarview = new AvatarView(getContext());
            avatars[j] = avatarview;
            avatars[j].setBorderWidth(2);
            avatars[j].setBorderColor(getContext().getColor(R.color.bg_card_item));
            RelativeLayout.LayoutParams avatarParams = new RelativeLayout.LayoutParams(avatarSize, avatarSize);
            addView(avatars[j], avatarParams);
            j++;
        } while (true);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, -2);
        params.topMargin = DisplayUtils.dpToPx(11F);
        params.rightMargin = DisplayUtils.dpToPx(10F);
        // 21 is ALIGN_PARENT_END.
        params.addRule(21);
        timeView = new TextView(getContext());
        timeView.setTypeface(CATypefaceUtils.getTypeface(CATypefaceUtils.Font.Baloo2SemiBold));
        timeView.setMaxLines(1);
        timeView.setEllipsize(android.text.TextUtils.TruncateAt.END);
        timeView.setTextColor(getContext().getColor(R.color.text_b2));
        timeView.setTextSize(2, 12F);
        // The title is anchored to this id, so it ends left of the time and ellipsizes before
        // overlapping it.
        timeView.setId(R.id.chat_room_time_view_id);
        addView(timeView, params);
        unreadDot = new View(getContext());
        unreadDot.setBackgroundColor(getContext().getColor(R.color.system_orange));
        unreadDot.setClipToOutline(true);
        unreadDot.setOutlineProvider(new DotOutlineProvider());
        int dotSize = DisplayUtils.dpToPx(6F);
        params = new RelativeLayout.LayoutParams(dotSize, dotSize);
        params.topMargin = DisplayUtils.dpToPx(18F);
        params.leftMargin = DisplayUtils.dpToPx(64F);
        addView(unreadDot, params);
        params = new RelativeLayout.LayoutParams(-1, -2);
        params.topMargin = DisplayUtils.dpToPx(11F);
        params.leftMargin = DisplayUtils.dpToPx(64F);
        params.rightMargin = DisplayUtils.dpToPx(10F);
        // 0 is LEFT_OF.
        params.addRule(0, R.id.chat_room_time_view_id);
        titleView = new TextView(getContext());
        titleView.setTypeface(CATypefaceUtils.getTypeface(CATypefaceUtils.Font.Baloo2Bold));
        titleView.setMaxLines(1);
        titleView.setEllipsize(android.text.TextUtils.TruncateAt.END);
        titleView.setTextColor(getContext().getColor(R.color.text_b1));
        titleView.setTextSize(2, 15F);
        addView(titleView, params);
        muteIcon = new ImageView(getContext());
        muteIcon.setImageResource(R.mipmap.system_icon_unmute_24);
        muteIcon.setColorFilter(getContext().getColor(R.color.text_b3), PorterDuff.Mode.SRC_ATOP);
        // The subtitle is anchored to this id in the same way, so the preview stops left of the
        // mute icon.
        muteIcon.setId(R.id.chat_room_mute_view_id);
        int muteSize = DisplayUtils.dpToPx(16F);
        params = new RelativeLayout.LayoutParams(muteSize, muteSize);
        params.topMargin = DisplayUtils.dpToPx(33F);
        params.rightMargin = DisplayUtils.dpToPx(10F);
        params.addRule(21);
        addView(muteIcon, params);
        params = new RelativeLayout.LayoutParams(-1, -2);
        params.topMargin = DisplayUtils.dpToPx(31F);
        params.leftMargin = DisplayUtils.dpToPx(64F);
        params.rightMargin = DisplayUtils.dpToPx(10F);
        params.addRule(0, R.id.chat_room_mute_view_id);
        subtitleView = new TextView(getContext());
        subtitleView.setTypeface(CATypefaceUtils.getTypeface(CATypefaceUtils.Font.Baloo2SemiBold));
        subtitleView.setMaxLines(1);
        subtitleView.setEllipsize(android.text.TextUtils.TruncateAt.END);
        subtitleView.setTextColor(getContext().getColor(R.color.text_b2));
        subtitleView.setTextSize(2, 14F);
        addView(subtitleView, params);
    }
}
