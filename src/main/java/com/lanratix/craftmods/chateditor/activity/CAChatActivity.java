/*
 * Runs one chat room screen: it builds the layout in code, fetches the room's history from the
 * community server, listens for live room events on a socket, and keeps a list of day groups that
 * the adapter renders. History, locally cached messages and messages that arrive mid-load are
 * merged in buildMessageList, while onMessageReceived appends live messages and applies invite,
 * exit and recall events to the member list and groups. The room itself is shared with
 * ChatRoomManager.INSTANCE.currentRoom, which refreshRoom copies back into chatRoom after each
 * change. Lifecycle callbacks open and hand off the shared socket in ChatSocketManager.INSTANCE,
 * and finish stores a summary of the last message in the room cache.
 */
package com.lanratix.craftmods.chateditor.activity;

import android.os.Bundle;
import android.util.Size;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.activity.t_2;
import androidx.appcompat.widget.s0_2;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.applovin.exoplayer2.a.CallbackDispatcher;
import com.applovin.impl.mediation.debugger.ui.a.k_2;
import com.lanratix.craftmods.R;
import com.lanratix.craftmods.application.CAApplication;
import com.lanratix.craftmods.broadcast.CABroadcast;
import com.lanratix.craftmods.network.http.CACommunityServer;
import com.lanratix.craftmods.network.socketio.cache.CAChatCacheManager;
import com.lanratix.craftmods.network.socketio.cache.CAChatRoomCacheItem;
import com.lanratix.craftmods.network.socketio.cache.CAChatRoomCacheManager;
import com.lanratix.craftmods.network.socketio.search.CAChatSearchManager;
import com.lanratix.craftmods.network.socketio.search.item.CAChatSearchMessageItem;
import com.lanratix.craftmods.serializable.CAChatMessage;
import com.lanratix.craftmods.serializable.CAChatRoom;
import com.lanratix.craftmods.serializable.CACommunityUser;

import io.socket.client.Socket;
import io.socket.client.m_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import app.download.TemplateRegistry;

import app.chat.title.ChatMessageView;
import app.chat.title.ChatInputView;
import app.chat.title.TitleEditView;

import app.chat.dialog.ChatScrollListener;
import app.chat.dialog.ChatRoomActivityRef;
import app.chat.dialog.ChatActivityBox;
import app.chat.dialog.ChatInputSender;
import app.chat.dialog.ChatActivityHandle;
import app.chat.dialog.ChatCreateCallback;


import app.chat.room.ChatRoomManager;
import app.chat.room.ChatSocketManager;
import app.chat.room.ChatSocketBinder;
import app.chat.room.SocketConnectHandler;
import app.chat.room.SocketDisconnectHandler;
import app.chat.room.SocketErrorHandler;
import app.chat.room.SocketDataHandler;

import app.ui2.BaseActivity;
import app.ui.title.TitleIconView;
import app.community.users3.CommunityUsersView;
import app.chat.ui.ChatMessageAdapter;
import app.chat.ui.ChatListSpacingDecoration;
import ui.image.FittedImageView;
import app.data2.PageData;
import app.itemeditor.ChatItemClickListener;

import util.AppConstants;
import util.DisplayUtils;


import network.NetworkRequester;
import util.MainThreadRunner;
import app.community.listener.SimpleResultForwarder;
import app.community.listener.CommunityResultListener;

/**
 * Acts as the application's resume callback (onResult), as the listener told when the room changes
 * (onChatRoomChanged), and as the receiver of users picked for a new or extended chat
 * (onUsersChosen).
 */
public class CAChatActivity extends BaseActivity implements CAApplication.IntCallback, CAChatUsersActivity.ChatRoomListener, CAChatSearchUsersActivity.UserSelectionListener {
    public static final int DEFAULT_STATE;
    /**
     * Room shown here; set from the intent in isLoginActivity and replaced from
     * ChatRoomManager.INSTANCE.currentRoom in refreshRoom.
     */
    public CAChatRoom chatRoom;
    public TitleIconView titleView;
    /**
     * Created in onCreate only for group rooms, so it stays null for one-to-one chats.
     */
    public CommunityUsersView membersView;
    public RecyclerView recyclerView;
    public ChatInputView inputView;
    public TitleEditView keyboardAwareView;
    public ChatMessageAdapter adapter;
    /**
     * True from the start of loadHistory until buildMessageList or MessagesCallback.onFailure
     * clears it; it blocks a second load and makes live messages get queued in pendingMessages.
     */
    public boolean loading;
    /**
     * Time in seconds of the last reconnect attempt made in onResult; it starts at 0, so the first
     * attempt always passes the 10 second check.
     */
    public long lastReconnectTime;
    /**
     * String forms of every nonzero messageUniqueID shown; onMessageReceived uses it to tell a
     * server echo of an already shown message from a new one.
     */
    public ArrayList messageIds;
    /**
     * Day groups in display order; each PageData holds a header text (the today string or a
     * yyyy/M/d date) and the messages of that day, and the adapter shows one header row per group.
     */
    public List<PageData> messageGroups;
    /**
     * Live messages received while a load is running; buildMessageList merges them because it
     * clears messageGroups and would otherwise drop them.
     */
    public ArrayList pendingMessages;
    /**
     * Message to scroll to once history is built, taken from the intent; when null the list
     * scrolls to the bottom instead.
     */
    public CAChatSearchMessageItem searchMessageItem;

    static {
        DEFAULT_STATE = 0;
    }

    /**
     * Returns the first user in the list with the same userID, or null when none matches; elements
     * must have a non-null userID since equals is called on them.
     */
    public static CACommunityUser findUserInList(CACommunityUser user, ArrayList arrayList) {
        for (CACommunityUser next : (ArrayList<CACommunityUser>) arrayList) {
            if (next.userID.equals(user.userID)) {
                return next;
            }
        }
        return null;
    }

    /**
     * Called with the keyboard height; while the title editor has focus the height goes to it,
     * otherwise the input bar is lifted by that height.
     */
    @Override
    public final void logKeyboardHeight(int i) {
        TitleEditView titleEditView = this.keyboardAwareView;
        // A missing editor counts the same as an unfocused one, so the input bar moves in both
        // cases.
        if (titleEditView == null || !titleEditView.titleInput.isFocused()) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.inputView.getLayoutParams();
            layoutParams.bottomMargin = i;
            this.inputView.setLayoutParams(layoutParams);
            // No adapter rebind is needed here, only a scroll so the newest row stays visible
            // above the raised input bar.
            scrollToBottom(false);
            return;
        }
        // The input bar is left where it is while the title editor handles the keyboard.
        this.keyboardAwareView.setKeyboarHeight(i);
    }

    /**
     * Indexes the room for search, installs the live-event listener, replaces the shared socket
     * with a new one for the chat server, then connects and starts the history load.
     */
    public final void connectSocket() {
        CAChatSearchManager.getInstance().indexRoom(this.chatRoom);
        ChatRoomManager roomManager = ChatRoomManager.INSTANCE;
        CAChatRoom room = this.chatRoom;
        // Listener handed to both ChatRoomManager and the socket binder; it sees every live room
        // message and updates this activity's groups and members.
        ChatActivityListener listener = new ChatActivityListener(this) {
            // The flag marks a message the server sends back for one already shown here; such a
            // message updates that entry in place instead of being added again.
            @Override
            public final void onMessageReceived(CAChatMessage cAChatMessage, boolean z) {
                CAChatActivity cAChatActivity = CAChatActivity.this;
                if (cAChatMessage == null) {
                    return;
                }
                String messageRoomID = cAChatMessage.roomID;
                // Messages for another room and messages that are not group events are ignored.
                if (messageRoomID == null || !messageRoomID.equals(cAChatActivity.chatRoom.roomID) || !cAChatMessage.isGroupEvent()) {
                    return;
                }
                String str;
                // A unique ID of 0 maps to an empty key, which is never stored in messageIds, so
                // such messages never match as echoes.
                if (cAChatMessage.messageUniqueID != 0L) {
                    str = String.valueOf(cAChatMessage.messageUniqueID);
                } else {
                    str = "";
                }
                // The message is queued and still handled below, since the running load will clear
                // messageGroups and rebuild it from the queue.
                if (cAChatActivity.loading) {
                    cAChatActivity.pendingMessages.add(cAChatMessage);
                }
                // Only an echo whose ID is already known takes this path; an echo for an unknown
                // ID is treated as a new message.
                if (z && cAChatActivity.messageIds.contains(str)) {
                    CAChatCacheManager.getInstance().saveMessage(cAChatMessage);
                    // A user is resolved from the room members only when the message arrived
                    // without one.
                    if (cAChatMessage.user == null) {
                        cAChatMessage.user = cAChatMessage.findUser(cAChatActivity.chatRoom.users);
                    }
                    // replace the locally sent copy with the confirmed message
                    outer:
                    for (PageData next : cAChatActivity.messageGroups) {
                        for (CAChatMessage next2 : (ArrayList<CAChatMessage>) next.items) {
                            if (next2.messageUniqueID == cAChatMessage.messageUniqueID) {
                                int indexOf = next.items.indexOf(next2);
                                cAChatMessage.localUploadKey = next2.localUploadKey;
                                // The display time comes from the local copy's timestamp, so the
                                // shown time does not change when the server copy replaces it.
                                cAChatMessage.time = AppConstants.formatDate(next2.getTimestampDate(), "HH:mm");
                                next.items.set(indexOf, cAChatMessage);
                                break outer;
                            }
                        }
                    }
                    // The adapter is rebound without scrolling, since the message stays at the
                    // same position.
                    cAChatActivity.adapter.setMessages(cAChatActivity.messageGroups);
                    // Other listeners are told to recheck send status now that this message is
                    // confirmed.
                    CABroadcast.sendBroadcast(CABroadcast.Action.CheckChatMessageSendStatus, null);
                    return;
                }
                // New nonzero IDs are recorded so a later echo of this message is recognised.
                if (str.length() > 0 && !cAChatActivity.messageIds.contains(str)) {
                    cAChatActivity.messageIds.add(str);
                }
                List<PageData> arrayList = cAChatActivity.messageGroups;
                List<CACommunityUser> list = cAChatActivity.chatRoom.users;
                // A null group list is replaced by a new one, which is written back to
                // messageGroups below.
                if (arrayList == null) {
                    arrayList = new ArrayList<>();
                }
                if (cAChatMessage.user == null) {
                    cAChatMessage.user = cAChatMessage.findUser(list);
                }
                Date timestampDate = cAChatMessage.getTimestampDate();
                String str2;
                // Messages from the current day get the localized today header; others get a
                // yyyy/M/d header.
                if (AppConstants.isSameDay(System.currentTimeMillis(), timestampDate.getTime())) {
                    str2 = cAChatActivity.getString(R.string.today);
                } else {
                    str2 = AppConstants.formatDate(timestampDate, "yyyy/M/d");
                }
                cAChatMessage.time = AppConstants.formatDate(timestampDate, "HH:mm");
                PageData pageData;
                // The message goes into the last group, so groups follow arrival order, not time
                // order; a message from an earlier day arriving after one from today starts a new
                // group after the today group.
                if (arrayList.size() > 0) {
                    pageData = arrayList.get(arrayList.size() - 1);
                } else {
                    pageData = new PageData();
                    pageData.text = str2;
                    pageData.items = new ArrayList<>();
                    arrayList.add(pageData);
                }
                // When the last group's header differs, a new group with this message's header is
                // appended, so consecutive messages of one day share a header.
                if (!str2.equals(pageData.text)) {
                    pageData = new PageData();
                    pageData.text = str2;
                    pageData.items = new ArrayList<>();
                    arrayList.add(pageData);
                }
                // After the two steps above the last group always has this header, so the message
                // is always added.
                if (str2.equals(pageData.text)) {
                    pageData.items.add(cAChatMessage);
                }
                cAChatActivity.messageGroups = arrayList;
                // Rebinds the adapter with the new message and scrolls to the last row.
                cAChatActivity.scrollToBottom(true);
                CAChatMessage.CAChatMessageType type = cAChatMessage.type;
                // The invite, exit and recall event types are applied after the event message
                // itself has been added to the list.
                if (CAChatMessage.CAChatMessageType.CAChatMessageTypeInvite == type) {
                    List<CACommunityUser> invitedUsers = cAChatMessage.otherUsers != null ? cAChatMessage.otherUsers : new ArrayList<>();
                    ArrayList<CACommunityUser> members = new ArrayList<>();
                    // Invited users are added to a copy of the member list, skipping anyone whose
                    // userID is already there, so repeated invites do not duplicate members.
                    if (cAChatActivity.chatRoom.users.size() > 0) {
                        members.addAll(cAChatActivity.chatRoom.users);
                    }
                    for (CACommunityUser invited : invitedUsers) {
                        if (CAChatActivity.findUserInList(invited, members) != null) {
                            continue;
                        }
                        members.add(invited);
                    }
                    CAChatRoom updatedRoom = cAChatActivity.chatRoom;
                    updatedRoom.users = members;
                    // The room is published to ChatRoomManager first because refreshRoom reads it
                    // back from there into chatRoom.
                    ChatRoomManager.INSTANCE.currentRoom = updatedRoom;
                    cAChatActivity.refreshRoom();
                    // Reindexes the room so search sees the new member list.
                    CAChatSearchManager.getInstance().indexRoom(cAChatActivity.chatRoom);
                } else if (CAChatMessage.CAChatMessageType.CAChatMessageTypeExit == type) {
                    // The room owner's ID is read from the room held by ChatRoomManager, not from
                    // chatRoom.
                    String ownerID = ChatRoomManager.INSTANCE.currentRoom.userID;
                    boolean shouldFinish;
                    if (cAChatMessage.user.userID.equals(ownerID)) {
                        boolean containsCurrentUser = false;
                        List<CACommunityUser> removedUsers = cAChatMessage.otherUsers;
                        if (removedUsers != null) {
                            for (CACommunityUser user : removedUsers) {
                                if (CACommunityServer.instance.isCurrentUser(user)) {
                                    containsCurrentUser = true;
                                    break;
                                }
                            }
                        }
                        // The screen closes when the owner sent the exit event and the current
                        // user is among the removed users.
                        shouldFinish = containsCurrentUser && cAChatMessage.user.userID.equals(ownerID);
                    } else {
                        shouldFinish = false;
                    }
                    if (shouldFinish) {
                        CAChatSearchManager.getInstance().indexRoom(cAChatActivity.chatRoom);
                        cAChatActivity.finish();
                    } else {
                        // The screen also closes when the owner sent the event and is among the
                        // removed users, meaning the owner left.
                        boolean removedSelf = false;
                        List<CACommunityUser> removedUsers = cAChatMessage.otherUsers;
                        if (removedUsers != null) {
                            boolean ownerRemoved = false;
                            for (CACommunityUser user : removedUsers) {
                                if (user.userID.equals(ownerID)) {
                                    ownerRemoved = true;
                                    break;
                                }
                            }
                            // Needs both conditions: the sender is the owner and the owner's ID
                            // appears in the removed list.
                            removedSelf = cAChatMessage.user.userID.equals(ownerID) && ownerRemoved;
                        }
                        if (removedSelf) {
                            CAChatSearchManager searchManager = CAChatSearchManager.getInstance();
                            String removedRoomID = cAChatActivity.chatRoom.roomID;
                            if (removedRoomID == null) {
                                aws.smithy.kotlin.runtime.auth.awssigning.d_2.e();
                            } else if (CACommunityServer.instance.isSignedIn()) {
                                // The room is dropped from the search index only when a user is
                                // signed in.
                                searchManager.getRoomIndex().remove(removedRoomID);
                            }
                            cAChatActivity.finish();
                        } else {
                            // In any other exit case the listed users are removed by userID from a
                            // copy of the member list; a listed user who is not a member is
                            // skipped.
                            List<CACommunityUser> leavingUsers = cAChatMessage.otherUsers;
                            ArrayList<CACommunityUser> remaining = new ArrayList<>();
                            if (cAChatActivity.chatRoom.users.size() > 0) {
                                remaining.addAll(cAChatActivity.chatRoom.users);
                            }
                            if (leavingUsers != null) {
                                for (CACommunityUser leaving : leavingUsers) {
                                    CACommunityUser member = CAChatActivity.findUserInList(leaving, remaining);
                                    if (member != null) {
                                        remaining.remove(member);
                                    }
                                }
                            }
                            CAChatRoom updatedRoom = cAChatActivity.chatRoom;
                            updatedRoom.users = remaining;
                            ChatRoomManager.INSTANCE.currentRoom = updatedRoom;
                            // Same order as for invites: publish to ChatRoomManager, refresh from
                            // it, then reindex.
                            cAChatActivity.refreshRoom();
                            CAChatSearchManager.getInstance().indexRoom(cAChatActivity.chatRoom);
                        }
                    }
                } else if (CAChatMessage.CAChatMessageType.CAChatMessageTypeRecall == type) {
                    // Only the first ID in the list is recalled; an empty or null list leaves the
                    // groups unchanged.
                    List<String> otherMessageIDs = cAChatMessage.otherMessageIDs;
                    if (otherMessageIDs != null && otherMessageIDs.size() != 0) {
                        // Messages are matched on messageID here, not on messageUniqueID as
                        // elsewhere in this file.
                        String recalledID = cAChatMessage.otherMessageIDs.get(0);
                        if (recalledID != null) {
                            for (PageData next4 : cAChatActivity.messageGroups) {
                                for (CAChatMessage message : (ArrayList<CAChatMessage>) next4.items) {
                                    if (message.messageID.equals(recalledID)) {
                                        next4.items.remove(message);
                                        // A group left with no messages is dropped so no empty day
                                        // header is shown.
                                        if (next4.items.size() == 0) {
                                            cAChatActivity.messageGroups.remove(next4);
                                        }
                                        cAChatActivity.adapter.setMessages(cAChatActivity.messageGroups);
                                        // Returning right after the removal stops the loops from
                                        // continuing over the lists that were just changed.
                                        return;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        };
        // The socket is only set up for a room that already has an ID; otherwise only the connect
        // call and history load below run.
        if (room != null && room.roomID != null) {
            roomManager.currentRoom = room;
            roomManager.listener = listener;
            ChatSocketManager socketManager = ChatSocketManager.INSTANCE;
            // The server address comes from the shared template config.
            String chatServerUrl = TemplateRegistry.instance.config.chatServerUrl;
            ChatSocketBinder binder = new ChatSocketBinder(roomManager, listener);
            try {
                Socket oldSocket = socketManager.socket;
                // Any existing socket is handed to MainThreadRunner before the field is replaced,
                // so the previous connection is not kept alongside the new one.
                if (oldSocket != null) {
                    MainThreadRunner.execute(new m_2(oldSocket));
                }
                (socketManager.socket = io.socket.client.IO.socket(chatServerUrl)).on("connect", new SocketConnectHandler(binder));
                // The connect handler is attached when the socket is created above; disconnect,
                // connect errors and incoming receive events each get their own handler, and the
                // three that take it share the binder.
                socketManager.socket.on("disconnect", new SocketDisconnectHandler(binder));
                socketManager.socket.on("connect_error", new SocketErrorHandler());
                socketManager.socket.on("receive", new SocketDataHandler(binder));
            } catch (Exception e) {
                // Any failure while creating the socket or adding handlers is printed and then
                // ignored, and setup continues.
                e.printStackTrace();
            }
        }
        // Called even when no socket was set up above.
        ChatRoomManager.connectSocket();
        // Starts the history load and shows progress if the records do not arrive during the call.
        loadHistory(true);
    }

    /**
     * Copies the manager's current room into chatRoom and redraws the member bar and title; it
     * expects membersView to exist, which onCreate sets up only for group rooms.
     */
    public final void refreshRoom() {
        CAChatRoom room = this.chatRoom = ChatRoomManager.INSTANCE.currentRoom;
        this.membersView.setUsers(room.users);
        updateTitle();
    }

    /**
     * Records the room as closed for the current user or guest, hides it, tells listeners the chat
     * was closed, then finishes.
     */
    public final void closeRoom() {
        CACommunityServer server = CACommunityServer.instance;
        String roomID = this.chatRoom.roomID;
        // With a room ID, the ID is added to a set keyed by the user ID or guest key, and the set
        // is created on first use.
        if (roomID == null) {
            aws.smithy.kotlin.runtime.auth.awssigning.d_2.e();
        } else {
            ((Set) server.closedRoomsByUser.computeIfAbsent(server.getUserIDOrGuest(), key -> new java.util.HashSet<String>())).add(roomID);
            CACommunityServer.hideRoom(roomID);
        }
        // The broadcast is sent whether or not the room had an ID.
        CABroadcast.sendBroadcast(CABroadcast.Action.ChatClosed, null);
        finish();
    }

    /**
     * Flips the room's mute state: the local state is set first, then ca_update_room is sent with
     * the new is_mute value.
     */
    public final void toggleMute() {
        if (this.chatRoom.isRoomMuted()) {
            CACommunityServer server = CACommunityServer.instance;
            String roomID = this.chatRoom.roomID;
            ChatEmptyCallbackOne callback = new ChatEmptyCallbackOne();
            // Both branches act only when a user is signed in and the room has an ID; otherwise
            // only the title is redrawn.
            if (server.isSignedIn() && roomID != null) {
                String url = s0_2.r(s0_2.e(server, new StringBuilder("ca_update_room?user_id=")), "&room_id=", roomID)
                        + "&is_mute=false";
                // The local flag changes before the request starts, so updateTitle below already
                // shows the new icon.
                CACommunityServer.setRoomMuted(roomID, false);
                NetworkRequester.instance.request(CACommunityServer.buildRequest(url), new SimpleResultForwarder(callback, 2), new CommunityResultListener(callback, 2)).start();
            }
        } else {
            CACommunityServer server = CACommunityServer.instance;
            String roomID = this.chatRoom.roomID;
            ChatEmptyCallbackTwo callback = new ChatEmptyCallbackTwo();
            if (server.isSignedIn() && roomID != null) {
                String url = s0_2.r(s0_2.e(server, new StringBuilder("ca_update_room?user_id=")), "&room_id=", roomID)
                        + "&is_mute=true";
                CACommunityServer.setRoomMuted(roomID, true);
                NetworkRequester.instance.request(CACommunityServer.buildRequest(url), new SimpleResultForwarder(callback, 4), new CommunityResultListener(callback, 4)).start();
            }
        }
        // Redraws the title so the mute icon matches the room's state.
        updateTitle();
    }

    // the room's history as loaded (CallbackDispatcher, kind 14), or its failure
    public static final class MessagesCallback implements CACommunityServer.SignInCallback {
        /**
         * Activity whose loading state is reset when the history request fails.
         */
        public final CAChatActivity activity;

        public MessagesCallback(CAChatActivity activity) {
            this.activity = activity;
        }

        /**
         * Resets the loading state: hides progress, clears loading so a new load can start, and
         * drops the search target so a later build scrolls to the bottom.
         */
        @Override
        public final void onFailure(Exception exc) {
            activity.hideProgress();
            activity.loading = false;
            activity.searchMessageItem = null;
        }
    }

    /**
     * Requests the room's history and builds the list when records come back during the call; the
     * flag decides whether progress is shown while waiting.
     */
    public final void loadHistory(boolean z) {
        // Only one load runs at a time; a call during a running load does nothing.
        if (this.loading) {
            return;
        }
        this.loading = true;
        // Only live messages that arrive during this load are merged into the result.
        this.pendingMessages.clear();
        CACommunityServer cACommunityServer = CACommunityServer.instance;
        String str = this.chatRoom.roomID;
        CACommunityServer.SignInCallback callback = new MessagesCallback(this);
        boolean signedIn = cACommunityServer.isSignedIn();
        CAChatMessage[] cAChatMessageArr = null;
        if (signedIn && str != null) {
            // Builds the ca_chat_records_v1 query for this user and room with location=0 and
            // length=500.
            String url = androidx.lifecycle.p_2.e(androidx.lifecycle.p_2.e(s0_2.r(s0_2.e(cACommunityServer,
                    new StringBuilder("ca_chat_records_v1?user_id=")), "&room_id=", str), "&location=0"),
                    "&length=500");
            // The call returns a response string; the callbacks passed here are the paths for a
            // later result or a failure.
            String response = NetworkRequester.instance.request(CACommunityServer.buildRequest(url), new CallbackDispatcher(14, cACommunityServer, callback),
                    new com.amplifyframework.devmenu.h_2(callback, 22)).start();
            // A null response leaves no records to build from here.
            if (response != null) {
                cAChatMessageArr = (CAChatMessage[]) CACommunityServer.parseJson(CAChatMessage[].class, response);
            }
        } else {
            // Without a signed-in user or room ID the failure path runs right away, which clears
            // loading.
            callback.onFailure(null);
            aws.smithy.kotlin.runtime.auth.awssigning.d_2.d("Check user sign in");
        }
        // The list is built only from a non-empty result and only while nothing is shown yet, so
        // loaded history never overwrites groups already on screen.
        if (cAChatMessageArr != null && cAChatMessageArr.length > 0 && this.messageGroups.size() == 0) {
            buildMessageList(new ArrayList<>(Arrays.asList(cAChatMessageArr)));
        } else if (z) {
            showProgress(true);
        }
    }

    /**
     * Rebuilds messageGroups from server records, the room's cached local messages and queued live
     * messages, then refreshes messageIds and scrolls to the search target or the bottom.
     */
    public final void buildMessageList(ArrayList arrayList) {
        ArrayList arrayList2 = new ArrayList<>();
        Iterator it2 = arrayList.iterator();
        while (it2.hasNext()) {
            CAChatMessage next = (CAChatMessage) it2.next();
            // Keeps group events plus the welcome and create-group types; other server records are
            // dropped.
            if (next.isGroupEvent() || CAChatMessage.CAChatMessageType.CAChatMessageTypeWelcomeCombined == next.type || CAChatMessage.CAChatMessageType.CAChatMessageTypeWelcomeFirstSentence == next.type || CAChatMessage.CAChatMessageType.CAChatMessageTypeWelcomeSecondSentence == next.type || CAChatMessage.CAChatMessageType.CAChatMessageTypeCreateGroup == next.type) {
                arrayList2.add(next);
            }
        }
        // Clearing here is why pendingMessages must hold the live messages received during the
        // load.
        this.messageGroups.clear();
        List<CACommunityUser> list = this.chatRoom.users;
        List<PageData> list2 = this.messageGroups;
        ArrayList arrayList3 = this.pendingMessages;
        ArrayList arrayList4 = new ArrayList<>();
        if (arrayList2.size() > 0) {
            arrayList4.addAll(arrayList2);
        }
        // Locally cached messages for this room are merged with the server records.
        ArrayList localMessages = CAChatCacheManager.getInstance().getLocalMessages(this.chatRoom.roomID);
        if (localMessages.size() > 0) {
            arrayList4.addAll(localMessages);
        }
        // Queued live messages are merged last; duplicates are removed below by unique ID.
        if (arrayList3 != null && arrayList3.size() > 0) {
            arrayList4.addAll(arrayList3);
        }
        if (arrayList4.size() != 0) {
            if (list2 == null) {
                list2 = new ArrayList<>();
            }
            // The merged list is sorted before grouping so that day groups come out in the sorted
            // order.
            arrayList4.sort(new com.applovin.exoplayer2.j.m_2(2));
            ArrayList<PageData> arrayList5 = new ArrayList<>();
            ArrayList<Long> arrayList6 = new ArrayList<>();
            for (CAChatMessage cAChatMessage : (ArrayList<CAChatMessage>) arrayList4) {
                // Messages the cache marks hidden or deleted are skipped and never shown.
                if (CAChatCacheManager.getInstance().isHidden(cAChatMessage) || CAChatCacheManager.getInstance().isDeleted(cAChatMessage)) {
                    continue;
                }
                if (cAChatMessage.user == null) {
                    cAChatMessage.user = cAChatMessage.findUser(list);
                }
                long messageUniqueID = cAChatMessage.messageUniqueID;
                // A second message with the same nonzero unique ID is skipped; messages with ID 0
                // are never treated as duplicates.
                if (messageUniqueID != 0L && arrayList6.contains(messageUniqueID)) {
                    continue;
                }
                Date timestampDate = cAChatMessage.getTimestampDate();
                String str;
                if (AppConstants.isSameDay(System.currentTimeMillis(), timestampDate.getTime())) {
                    str = getString(R.string.today);
                } else {
                    str = AppConstants.formatDate(timestampDate, "yyyy/M/d");
                }
                cAChatMessage.time = AppConstants.formatDate(timestampDate, "HH:mm");
                PageData pageData2;
                // Grouping works as in the live listener: reuse the last group if its header
                // matches, otherwise start a new one.
                if (arrayList5.size() > 0) {
                    pageData2 = arrayList5.get(arrayList5.size() - 1);
                } else {
                    pageData2 = new PageData();
                    pageData2.text = str;
                    pageData2.items = new ArrayList<>();
                    arrayList5.add(pageData2);
                }
                if (!str.equals(pageData2.text)) {
                    pageData2 = new PageData();
                    pageData2.text = str;
                    pageData2.items = new ArrayList<>();
                    arrayList5.add(pageData2);
                }
                // The header always matches at this point, so each kept message is added and its
                // nonzero ID recorded for the duplicate check.
                if (str.equals(pageData2.text)) {
                    pageData2.items.add(cAChatMessage);
                    long messageUniqueID1 = cAChatMessage.messageUniqueID;
                    if (messageUniqueID1 != 0L) {
                        arrayList6.add(Long.valueOf(messageUniqueID1));
                    }
                }
                // Each shown message is written to the cache unless it is flagged
                // isLocalMessageNotDelete.
                if (!cAChatMessage.isLocalMessageNotDelete) {
                    CAChatCacheManager.getInstance().saveMessage(cAChatMessage);
                }
            }
            PageData pageData3 = arrayList5.size() > 0 ? arrayList5.get(arrayList5.size() - 1) : null;
            PageData pageData = null;
            if (list2.size() > 0) {
                pageData = list2.get(0);
            }
            if (pageData3 != null && pageData != null && pageData3.text.equals(pageData.text)) {
                pageData3.items.addAll(pageData.items);
                list2.remove(list2.size() - 1);
            }
            arrayList5.addAll(list2);
            list2 = arrayList5;
        }
        // The built groups replace messageGroups even when nothing was merged, leaving the cleared
        // list.
        this.messageGroups = list2;
        // messageIds is refilled from every shown message so later echoes are recognised.
        for (PageData group : list2) {
            for (CAChatMessage next2 : (ArrayList<CAChatMessage>) group.items) {
                if (next2.messageUniqueID != 0L) {
                    String valueOf = String.valueOf(next2.messageUniqueID);
                    if (!this.messageIds.contains(valueOf)) {
                        this.messageIds.add(valueOf);
                    }
                }
            }
        }
        // With a search target, the adapter is rebound and the list scrolls to the matching
        // message instead of the bottom.
        if (this.searchMessageItem != null) {
            this.adapter.setMessages(this.messageGroups);
            // each group takes one header row before its messages
            int i = 0;
            loop3:
            for (PageData pageData4 : this.messageGroups) {
                for (CAChatMessage message : (ArrayList<CAChatMessage>) pageData4.items) {
                    if (message.messageUniqueID == this.searchMessageItem.messageUniequeID) {
                        // The position adds the message's index in its group to the rows of all
                        // earlier groups; with a first group of 4 messages, the third message of
                        // the second group gives 2 + 5 = 7.
                        int position = pageData4.items.indexOf(message) + i;
                        this.recyclerView.scrollToPosition(position);
                        break loop3;
                    }
                }
                // Each finished group adds its messages plus its header row to the row count.
                i += pageData4.items.size() + 1;
            }
        } else {
            // Without a search target the list rebinds and scrolls to the last row.
            scrollToBottom(true);
        }
        // Clearing loading here lets the next loadHistory call run.
        hideProgress();
        this.loading = false;
    }

    /**
     * Scrolls to the last adapter row, rebinding first when the flag is true; with no groups it
     * does nothing.
     */
    public final void scrollToBottom(boolean z) {
        if (z) {
            this.adapter.setMessages(this.messageGroups);
        }
        if (this.messageGroups.size() > 0) {
            int i = 0;
            for (PageData pageData : this.messageGroups) {
                // Counts one header row plus the messages for each group; groups of 3 and 2 give 4
                // + 3 = 7 rows.
                i += pageData.items.size() + 1;
            }
            // The last row is the total minus one, row 6 in the example above.
            this.recyclerView.scrollToPosition(i - 1);
        }
    }

    /**
     * Re-anchors the list above either the reply reference view or the input bar, then scrolls to
     * the bottom without rebinding.
     */
    public final void updateListAnchor() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.recyclerView.getLayoutParams();
        // keep the list above the reply reference view while it is shown
        if (this.inputView.messageCell.getVisibility() == 0) {
            // Rule 2 is RelativeLayout.ABOVE and visibility 0 is View.VISIBLE; adding the rule
            // again replaces the previous anchor.
            layoutParams.addRule(2, R.id.chat_input_reference_view_id);
        } else {
            layoutParams.addRule(2, R.id.chat_input_view_id);
        }
        this.recyclerView.setLayoutParams(layoutParams);
        // The list height changes with the anchor, so it scrolls to keep the last row in view.
        scrollToBottom(false);
    }

    /**
     * Sets the title text and mute icon from chatRoom.
     */
    public final void updateTitle() {
        CAChatRoom room = this.chatRoom;
        String str;
        if (room.isGroup) {
            String title = room.title;
            // A titled group shows its title with the member count in brackets; an untitled group
            // uses the group_chat string with the count.
            if (title != null && title.length() > 0) {
                str = String.format("%s (%s)", this.chatRoom.title, this.chatRoom.users.size());
            } else {
                str = getString(R.string.group_chat, String.valueOf(this.chatRoom.users.size()));
            }
        } else {
            str = "";
            // A one-to-one room shows the other user's nickname only when it has exactly two
            // members; any other count gives an empty title.
            if (room.users.size() == 2) {
                for (CACommunityUser user : this.chatRoom.users) {
                    if (CACommunityServer.instance.isCurrentUser(user)) {
                        continue;
                    }
                    // Every member who is not the current user is assigned in turn, so the last
                    // such member's nickname is used.
                    str = user.nickname;
                }
            }
        }
        // The unmute icon is shown only for a room with an ID that is muted; 0 clears the icon.
        if (this.chatRoom.roomID != null && this.chatRoom.isRoomMuted()) {
            this.titleView.setIconName(R.mipmap.system_icon_unmute_24);
        } else {
            this.titleView.setIconName(0);
        }
        this.titleView.setText(str);
    }

    /**
     * Publishes the changed room to ChatRoomManager before refreshing, since refreshRoom reads the
     * room back from there.
     */
    @Override
    public final void onChatRoomChanged(CAChatRoom cAChatRoom) {
        ChatRoomManager.INSTANCE.currentRoom = cAChatRoom;
        refreshRoom();
    }

    /**
     * Passes the chosen users to ChatRoomManager to create a chat or invite them, with this
     * activity and true as the other arguments.
     */
    @Override
    public final void onUsersChosen(ArrayList arrayList) {
        ChatRoomManager.INSTANCE.createOrInviteUsers(arrayList, this, true);
    }

    /**
     * After finishing, and only when messages are shown, hides the room and stores its last
     * message in the room cache.
     */
    @Override
    public final void finish() {
        super.finish();
        if (this.messageGroups.size() != 0) {
            CACommunityServer.hideRoom(this.chatRoom.roomID);
            List<PageData> list = this.messageGroups;
            PageData pageData = list.get(list.size() - 1);
            // The last message is taken from the last group, which may differ from the newest
            // message by time since groups follow arrival order.
            CAChatMessage cAChatMessage = pageData.items.size() > 0 ? (CAChatMessage) pageData.items.get(pageData.items.size() - 1) : null;
            CAChatRoomCacheItem item = CAChatRoomCacheManager.getInstance().get(this.chatRoom.roomID);
            // A room with no cache entry gets a new one with zero unread and the room's mute
            // status.
            if (item == null) {
                item = new CAChatRoomCacheItem();
                item.unread = 0;
                item.muted = this.chatRoom.getMuteStatus();
            }
            if (cAChatMessage != null) {
                item.timestamp = cAChatMessage.timestamp;
                item.lastMessageType = cAChatMessage.type;
                item.lastMessageID = cAChatMessage.messageID;
                // The last message must have a resolved user, since its userID is read here.
                item.lastMessageUserID = cAChatMessage.user.userID;
                // The preview text is built by the room from the message content, other users and
                // type.
                item.lastMessage = this.chatRoom.buildDisplayText(this, cAChatMessage.getContent(), cAChatMessage.otherUsers, cAChatMessage.type, false);
            }
            // The entry is stored under the room ID even when the last group has no messages and
            // only the defaults are set.
            CAChatRoomCacheManager.getInstance().put(item, this.chatRoom.roomID);
        }
    }

    /**
     * Called through the application's resume callbacks while the activity is started; clears the
     * chat cache, then reconnects if the socket is not active.
     */
    @Override
    public final void onResult(int i) {
        // The cache is cleared on every call, even when no reconnect follows.
        CAChatCacheManager.getInstance().clearCache();
        ChatSocketManager socketManager = ChatSocketManager.INSTANCE;
        Socket socket = socketManager.socket;
        // An active socket needs no reconnect.
        if (socket != null && socket.isActive()) {
            return;
        }
        int mode = AppConstants.defaultValue;
        // Time is taken in seconds so it can be compared with lastReconnectTime.
        long currentTimeMillis = System.currentTimeMillis() / 1000L;
        // reconnect at most once every 10 seconds
        if (currentTimeMillis - this.lastReconnectTime <= 10L) {
            return;
        }
        // With the last attempt at 1000, a call at 1008 returns above (8 ≤ 10) and a call at 1011
        // gets here and records 1011.
        this.lastReconnectTime = currentTimeMillis;
        Socket oldSocket = socketManager.socket;
        if (oldSocket != null) {
            // The current socket is handed to MainThreadRunner before connecting again.
            MainThreadRunner.execute(new m_2(oldSocket));
        }
        ChatRoomManager.connectSocket();
    }

    /**
     * Builds the layout in code: top bar with title and two buttons, member bar for groups,
     * message list, navigation bar spacer, input bar and hidden reply view; then either looks up
     * users for a new chat or connects to an existing room.
     */
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Nothing is built when the base activity did not finish its own setup.
        if (!this.initialized) {
            return;
        }
        this.watchLayout = true;
        androidx.activity.b_2.m(-1, -1, this.rootLayout = new RelativeLayout(this));
        this.rootLayout.setBackgroundColor(getColor(R.color.home_content_color));
        setContentView(this.rootLayout);
        RelativeLayout relativeLayout2 = new RelativeLayout(this);
        relativeLayout2.setBackgroundColor(getColor(R.color.bg_nav));
        // The top bar is 80dp for groups and 44dp otherwise, plus the status bar height; rule 10
        // below is ALIGN_PARENT_TOP.
        int a2 = DisplayUtils.dp(this.chatRoom.isGroup ? 80 : 44) + DisplayUtils.statusBarHeight(this);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, a2);
        layoutParams.addRule(10);
        this.rootLayout.addView(relativeLayout2, layoutParams);
        this.titleView = new TitleIconView(this);
        updateTitle();
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(-2, DisplayUtils.dp(44.0f));
        layoutParams2.topMargin = DisplayUtils.statusBarHeight(this);
        // The 50dp side margins keep the centred title clear of the 44dp buttons at each edge;
        // rule 14 is CENTER_HORIZONTAL.
        layoutParams2.leftMargin = DisplayUtils.dp(50.0f);
        layoutParams2.rightMargin = DisplayUtils.dp(50.0f);
        layoutParams2.addRule(14);
        relativeLayout2.addView(this.titleView, layoutParams2);
        RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(DisplayUtils.dp(44.0f), DisplayUtils.dp(44.0f));
        layoutParams3.topMargin = DisplayUtils.statusBarHeight(this);
        layoutParams3.leftMargin = 0;
        // Each button is a 44dp square placed below the status bar; the close one stays at the
        // left edge and the other uses rule 11, ALIGN_PARENT_RIGHT.
        FittedImageView fittedImageView = new FittedImageView(this, new Size(24, 24), 10);
        fittedImageView.setImageResource(R.mipmap.system_icon_close_24);
        fittedImageView.setTintColor(getColor(R.color.text_w1));
        this.rootLayout.addView(fittedImageView, layoutParams3);
        fittedImageView.setOnClickListener(new k_2(this, 26));
        RelativeLayout.LayoutParams layoutParams4 = new RelativeLayout.LayoutParams(DisplayUtils.dp(44.0f), DisplayUtils.dp(44.0f));
        layoutParams4.topMargin = DisplayUtils.statusBarHeight(this);
        layoutParams4.rightMargin = 0;
        layoutParams4.addRule(11);
        FittedImageView fittedImageView2 = new FittedImageView(this, new Size(24, 24), 10);
        fittedImageView2.setImageResource(R.mipmap.system_icon_skin_more_24);
        fittedImageView2.setTintColor(getColor(R.color.text_w1));
        this.rootLayout.addView(fittedImageView2, layoutParams4);
        fittedImageView2.setOnClickListener(new ChatItemClickListener(this, 1));
        // Group rooms get a 36dp member bar below the title row.
        if (this.chatRoom.isGroup) {
            this.membersView = new CommunityUsersView(this);
            RelativeLayout.LayoutParams layoutParams5 = new RelativeLayout.LayoutParams(-1, DisplayUtils.dp(36.0f));
            layoutParams5.topMargin = DisplayUtils.dp(40.0f) + DisplayUtils.statusBarHeight(this);
            this.rootLayout.addView(this.membersView, layoutParams5);
            this.membersView.setUsers(this.chatRoom.users);
        }
        this.recyclerView = new RecyclerView(this, null);
        // The list starts below the title row and status bar, and also below the member bar for
        // groups.
        int a3 = DisplayUtils.dp(44.0f) + DisplayUtils.statusBarHeight(this);
        if (this.chatRoom.isGroup) {
            a3 += DisplayUtils.dp(36.0f);
        }
        RelativeLayout.LayoutParams layoutParams6 = new RelativeLayout.LayoutParams(-1, -1);
        layoutParams6.topMargin = a3;
        layoutParams6.bottomMargin = 0;
        // A vertical layout manager that is not reversed, so row 0 is the top of the list.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, 1, false);
        this.recyclerView.setLayoutManager(linearLayoutManager);
        this.recyclerView.setItemAnimator(new DefaultItemAnimator());
        this.adapter = new ChatMessageAdapter(this.chatRoom);
        this.recyclerView.setAdapter(this.adapter);
        this.recyclerView.addItemDecoration(new ChatListSpacingDecoration(DisplayUtils.dp(10.0f)));
        // Mode 2 is OVER_SCROLL_NEVER.
        this.recyclerView.setOverScrollMode(2);
        this.recyclerView.addOnScrollListener(new ChatScrollListener(this));
        ChatMessageAdapter chatMessageAdapter = this.adapter;
        chatMessageAdapter.avatarListener = new ChatRoomActivityRef(this);
        chatMessageAdapter.messageListener = new ChatActivityBox(this);
        View view = new View(this);
        view.setBackgroundColor(getColor(R.color.bg_card));
        RelativeLayout.LayoutParams layoutParams7 = new RelativeLayout.LayoutParams(-1, DisplayUtils.navigationBarHeight(this));
        layoutParams7.addRule(12);
        this.rootLayout.addView(view, layoutParams7);
        ChatInputView chatInputView = new ChatInputView(this);
        this.inputView = chatInputView;
        chatInputView.setId(R.id.chat_input_view_id);
        // The input bar's sender is bound to this activity.
        this.inputView.session = new ChatInputSender(this);
        RelativeLayout.LayoutParams layoutParams8 = new RelativeLayout.LayoutParams(-1, DisplayUtils.dp(52.0f));
        layoutParams8.addRule(12);
        layoutParams8.bottomMargin = DisplayUtils.navigationBarHeight(this);
        // The list is placed above the input bar by its ID, which is why the ID is set before this
        // rule.
        layoutParams6.addRule(2, R.id.chat_input_view_id);
        this.rootLayout.addView(this.recyclerView, layoutParams6);
        this.rootLayout.addView(this.inputView, layoutParams8);
        this.inputView.messageCell = new ChatMessageView(this);
        // The reply reference view starts hidden (8 is GONE) and has its own ID, which
        // updateListAnchor uses to move the list above it when shown.
        this.inputView.messageCell.setVisibility(8);
        this.inputView.messageCell.setId(R.id.chat_input_reference_view_id);
        this.inputView.messageCell.listener = new ChatActivityHandle(this);
        RelativeLayout.LayoutParams layoutParams9 = t_2.e(-1, -2, 2, R.id.chat_input_view_id);
        this.rootLayout.addView(this.inputView.messageCell, layoutParams9);
        // A room without an ID is a new chat: the members' user IDs are looked up and
        // ChatCreateCallback handles the result.
        if (this.chatRoom.roomID == null) {
            String[] strArr = new String[this.chatRoom.users.size()];
            for (int i2 = 0; i2 < this.chatRoom.users.size(); i2++) {
                strArr[i2] = this.chatRoom.users.get(i2).userID;
            }
            CACommunityServer.instance.fetchUsers(strArr, new ChatCreateCallback(this));
        } else {
            // For an existing room the socket and history load start now.
            connectSocket();
            CAChatRoomCacheItem cAChatRoomCacheItem = new CAChatRoomCacheItem();
            int mode = AppConstants.defaultValue;
            // The room cache entry is stamped with the current time in milliseconds, and a new
            // entry replaces any earlier one for this room.
            cAChatRoomCacheItem.timestamp = System.currentTimeMillis();
            CAChatRoomCacheManager.getInstance().put(cAChatRoomCacheItem, this.chatRoom.roomID);
        }
    }

    /**
     * Tells the room manager the user left the room, then hands the socket to MainThreadRunner.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        // False is passed for the leave case.
        ChatRoomManager.INSTANCE.sendEnterOrLeave(false);
        Socket socket = ChatSocketManager.INSTANCE.socket;
        if (socket != null) {
            MainThreadRunner.execute(new m_2(socket));
        }
    }

    /**
     * Connects through ChatRoomManager and registers for the application's resume callbacks, so
     * onResult runs only between onStart and onStop.
     */
    @Override
    public final void onStart() {
        super.onStart();
        ChatRoomManager.connectSocket();
        // Removed again in onStop, so the list keeps no entry for a stopped activity.
        CAApplication.getInstance().resumeCallbacks.add(this);
    }

    /**
     * Hands the socket to MainThreadRunner and unregisters from resume callbacks, pairing with
     * onStart.
     */
    @Override
    public final void onStop() {
        super.onStop();
        Socket socket = ChatSocketManager.INSTANCE.socket;
        if (socket != null) {
            MainThreadRunner.execute(new m_2(socket));
        }
        CAApplication.getInstance().resumeCallbacks.remove(this);
    }

    /**
     * Reads the room and optional search target from the intent, creates the message lists and
     * applies the immersive UI, then returns true; onCreate reads chatRoom and these lists, so
     * this must run first.
     */
    @Override
    public final boolean isLoginActivity() {
        if ((this.chatRoom = (CAChatRoom) getIntent().getSerializableExtra("chatroom_details_screen")) == null) {
            aws.smithy.kotlin.runtime.auth.awssigning.d_2.e();
        }
        // The search item may be absent; a null value makes history loading end with a scroll to
        // the bottom.
        this.searchMessageItem = (CAChatSearchMessageItem) getIntent().getSerializableExtra("chatroom_search_item");
        Math.random();
        // The lists start empty, so the first loadHistory can build the list because messageGroups
        // has no entries.
        this.messageIds = new ArrayList<>();
        this.messageGroups = new ArrayList<>();
        this.pendingMessages = new ArrayList<>();
        applyImmersiveUi();
        return true;
    }
}
