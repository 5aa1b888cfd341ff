/*
 * Receives the server's answer after a user is kicked from a group chat shown in
 * CAChatUsersActivity. On failure it hides the activity's progress indicator and shows a toast. On
 * success it makes the returned room current in ChatRoomManager and sends an exit message naming
 * the removed user. It then notifies and clears the one-shot chatRoomListener held in
 * EditorTargets, and refreshes the activity's member list from the room's user list.
 */
package com.lanratix.craftmods.chateditor.activity;

import com.lanratix.craftmods.R;
import com.lanratix.craftmods.network.http.CACommunityServer;
import com.lanratix.craftmods.serializable.CAChatMessage;
import com.lanratix.craftmods.serializable.CAChatRoom;
import com.lanratix.craftmods.serializable.CACommunityUser;

import app.chat.room.ChatRoomManager;
import app.community.users2.CommunityUserAdapter;
import util.DisplayUtils;
import util.EditorTargets;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public final class KickUserCallback implements CACommunityServer.RoomListener {
    public final CAChatUsersActivity activity;
    public final CACommunityUser user;

    public KickUserCallback(CAChatUsersActivity activity, CACommunityUser user) {
        this.activity = activity;
        this.user = user;
    }

    @Override
    public final void onFailure(Exception exception) {
        CAChatUsersActivity chatUsersActivity = activity;
        chatUsersActivity.hideProgress();
        DisplayUtils.showToast(chatUsersActivity, chatUsersActivity.getString(R.string.chat_kicking_group_fail));
    }

    @Override
    public final void onChatRoom(CAChatRoom room) {
        CAChatRoom chatRoom = room;
        ChatRoomManager manager = ChatRoomManager.INSTANCE;
        manager.currentRoom = chatRoom;
        ArrayList<CACommunityUser> kickedUsers = new ArrayList<>();
        kickedUsers.add(user);
        // The exit message has empty text, the kicked user as its only listed user and null for
        // the other two arguments.
        manager.sendNewMessage("", kickedUsers, null, null, CAChatMessage.CAChatMessageType.CAChatMessageTypeExit);
        EditorTargets targets = EditorTargets.INSTANCE;
        // A missing reference and a reference whose target was already collected both end with no
        // listener being notified.
        Reference listenerRef = targets.chatRoomListener;
        CAChatUsersActivity.ChatRoomListener listener;
        if (listenerRef != null) {
            listener = (CAChatUsersActivity.ChatRoomListener) listenerRef.get();
        } else {
            listener = null;
        }
        // the stored listener is notified only once
        targets.chatRoomListener = new WeakReference<>(null);
        if (listener != null) {
            listener.onChatRoomChanged(chatRoom);
        }
        CAChatUsersActivity chatUsersActivity = activity;
        chatUsersActivity.chatRoom = chatRoom;
        CommunityUserAdapter membersAdapter = chatUsersActivity.membersAdapter;
        List<CACommunityUser> usersList = chatRoom.users;
        // The member list is replaced wholesale with the room's users as returned by the server,
        // so the removed user disappears from the list.
        membersAdapter.users.clear();
        membersAdapter.users.addAll(usersList);
        membersAdapter.notifyDataSetChanged();
        // The progress indicator is hidden only after the room and the member list have both been
        // updated.
        chatUsersActivity.hideProgress();
    }
}
