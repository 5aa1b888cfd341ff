/*
 * Holds the current chat room and sends room and message events over the socket kept in
 * ChatSocketManager. State lives in the INSTANCE fields. createOrInviteUsers either asks the
 * server to add users to currentRoom or builds a new local room, and startChatRoom installs that
 * room and broadcasts CreateChat. sendNewMessage and resendMessage both go through sendMessage. It
 * builds the JSON, emits "send" when allowed, starts media uploads and records a local copy of new
 * messages. Socket work is skipped without error when the socket is absent or not connected.
 */
package app.chat.room;

import androidx.appcompat.widget.s0_2;

import com.applovin.exoplayer2.a.CallbackDispatcher;
import com.lanratix.craftmods.R;
import com.lanratix.craftmods.broadcast.CABroadcast;
import com.lanratix.craftmods.chateditor.activity.ChatActivityListener;
import com.lanratix.craftmods.network.http.CACommunityServer;
import com.lanratix.craftmods.network.socketio.cache.CAChatCacheManager;
import com.lanratix.craftmods.network.socketio.search.CAChatSearchManager;
import com.lanratix.craftmods.network.socketio.search.item.CAChatSearchMessageItem;
import com.lanratix.craftmods.serializable.CAChatMessage;
import com.lanratix.craftmods.serializable.CAChatRoom;
import com.lanratix.craftmods.serializable.CACommunityUser;

import app.publish.PostUploader;
import app.ui2.BaseActivity;


import util.AppConstants;
import util.DisplayUtils;

import io.socket.client.Socket;
import io.socket.client.j_2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

import org.json.JSONObject;

import network.NetworkRequester;
import util.MainThreadRunner;

/**
 * チャットルームの接続・メッセージ送信・ルーム管理を行うマネージャクラス。
 *
 * <p><b>主要な処理</b></p>
 * <ul>
 * <li>ルーム作成・招待（{@code createOrInviteUsers}・{@code startChatRoom}）</li>
 * <li>ルームへの入室・退室の送信（{@code sendEnterOrLeave}）</li>
 * <li>メッセージ送信（{@code resendMessage}・{@code sendNewMessage}・{@code sendMessage}）</li>
 * </ul>
 *
 * <p>{@code sendMessage} は JSON ペイロードを組み立て、条件を満たせばソケットで送信する。
 * 画像・動画・音声でアップロードが未実施または失敗している場合はアップロードを開始し、
 * 新規送信ならローカルメッセージをキャッシュと検索インデックスに登録してリスナーに渡す。</p>
 */
public final class ChatRoomManager {
    /**
     * This is the shared instance, and currentRoom, listener and searchItem are public fields, so
     * every caller reads and writes the same state.
     */
    public static final ChatRoomManager INSTANCE = new ChatRoomManager();
    /**
     * sendEnterOrLeave, sendMessage and the invite path all need this field. startChatRoom
     * replaces it, and so does a successful invite response.
     */
    public CAChatRoom currentRoom;
    /**
     * Starts null. Each use checks for null and then casts it to ChatActivityListener, so only
     * that implementation may be assigned.
     */
    public ChatRoomListener listener = null;
    public CAChatSearchMessageItem searchItem;
    public static final String TAG = ChatRoomManager.class.getSimpleName();

    /**
     * Acts only when a socket exists and is not yet connected. It hands a j_2 built from that
     * socket to MainThreadRunner.execute and does not wait for the result.
     */
    public static void connectSocket() {
        ChatSocketManager socketManager = ChatSocketManager.INSTANCE;
        Socket socket = socketManager.socket;
        if (socket != null) {
            if (!socket.connected()) {
                Socket socket2 = socketManager.socket;
                socket2.getClass();
                MainThreadRunner.execute(new j_2(socket2));
            }
        }
    }

    /**
     * A null or empty list does nothing, so no progress indicator appears and no callback runs.
     * With invite set, currentRoom must already be non-null because its roomID is read directly.
     * Without invite, a new room is built locally.
     */
    public final void createOrInviteUsers(List<CACommunityUser> users, BaseActivity activity, boolean invite) {
        if (users == null) {
            return;
        }
        if (users.size() == 0) {
            return;
        }
        if (invite) {
            ArrayList userIDs = new ArrayList<>();
            for (CACommunityUser user : users) {
                userIDs.add(user.userID);
            }
            // Progress is shown before the request, and both listener methods hide it, so the
            // immediate failure call below also clears it.
            activity.showProgress(true);
            CACommunityServer server = CACommunityServer.INSTANCE;
            String roomID = this.currentRoom.roomID;
            CACommunityServer.RoomListener roomListener = new CACommunityServer.RoomListener() {
                @Override
                public final void onChatRoom(CAChatRoom room) {
                    ChatRoomManager manager = ChatRoomManager.this;
                    // The server's room replaces currentRoom before the invite message is sent, so
                    // the message carries the updated room's ID. Its empty content passes
                    // sendMessage's null check, and users is known to be non-empty here, as the
                    // invite type requires.
                    manager.currentRoom = room;
                    manager.sendNewMessage("", users, null, null, CAChatMessage.CAChatMessageType.CAChatMessageTypeInvite);
                    ChatRoomListener chatListener = manager.listener;
                    if (chatListener != null) {
                        ((ChatActivityListener) chatListener).outer.refreshRoom();
                    }
                    activity.hideProgress();
                }

                @Override
                public final void onFailure(Exception e) {
                    DisplayUtils.showToast(activity, activity.getString(R.string.caht_invite_users_fail));
                    activity.hideProgress();
                }
            };

            // When logged out or when there is no room ID, failure is reported synchronously with
            // a null exception. That shows the invite-failure toast and hides progress, and no
            // request is made.
            if (!server.isLoggedIn() || roomID == null || userIDs.size() == 0) {
                roomListener.onFailure(null);
                return;
            }

            // The builder starts with user_id=, passes through s0_2.e with the server, then s0_2.r
            // and b_2.l add room_id and the user_ids key. The IDs are joined with '|', so IDs a
            // and b end the URL with &user_ids=a|b.
            String url = androidx.activity.b_2.l(s0_2.r(s0_2.e(server,
                    new StringBuilder("ca_chat_invite_users?user_id=")), "&room_id=", roomID), "&user_ids=")
                    .append(String.join("|", userIDs)).toString();
            NetworkRequester.shared.request(CACommunityServer.buildUrl(url), new CallbackDispatcher(16, server, roomListener),
                    new com.amplifyframework.devmenu.h_2(roomListener, 24));
            return;
        } else {
            // Builds the room with no server call. The current user goes first, then the chosen
            // users, and the room's userID is the current user's ID.
            ArrayList<CACommunityUser> roomUsers = new ArrayList<>();
            CACommunityServer server = CACommunityServer.INSTANCE;
            roomUsers.add(server.getCurrentUser());
            roomUsers.addAll(users);
            CAChatRoom room = new CAChatRoom();
            room.users = roomUsers;
            // The size includes the current user. One chosen user gives 2 members and a one-to-one
            // room, while two chosen users give 3 members and a group.
            room.isGroup = roomUsers.size() <= 2 ? false : true;
            room.userID = server.getCurrentUserID();
            startChatRoom(room);
            return;
        }
    }

    /**
     * Clears searchItem so no search result from the previous room carries over. It then
     * broadcasts CreateChat with a null payload; no network request happens here.
     */
    public final void startChatRoom(CAChatRoom room) {
        this.currentRoom = room;
        this.searchItem = null;
        CABroadcast broadcast = CABroadcast.INSTANCE;
        CABroadcast.Action action = CABroadcast.Action.CreateChat;
        broadcast.getClass();
        CABroadcast.sendBroadcast(action, null);
    }

    /**
     * Does nothing when logged out, when there is no current room, or when the socket is absent or
     * disconnected. Otherwise it emits "enter" or "leave" with a JSON string holding user_id and
     * room_id. Nothing is queued for a later connection.
     */
    public final void sendEnterOrLeave(boolean enter) {
        CACommunityServer server = CACommunityServer.INSTANCE;
        if (!server.isLoggedIn()) {
            return;
        }
        if (this.currentRoom == null) {
            return;
        }
        // A JSON failure is printed, d_2.e is called, and the exception is swallowed, so the
        // caller gets no signal.
        try {
            JSONObject json = new JSONObject();
            json.put("user_id", server.getCurrentUser().userID);
            json.put("room_id", this.currentRoom.roomID);
            if (enter) {
                ChatSocketManager socketManager = ChatSocketManager.INSTANCE;
                String payload = json.toString();
                Socket socket = socketManager.socket;
                if (socket != null && socket.connected()) {
                    socketManager.socket.emit("enter", payload);
                }
            } else {
                ChatSocketManager socketManager = ChatSocketManager.INSTANCE;
                String payload = json.toString();
                Socket socket = socketManager.socket;
                if (socket != null && socket.connected()) {
                    socketManager.socket.emit("leave", payload);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            aws.smithy.kotlin.runtime.auth.awssigning.d_2.e();
        }
    }

    /**
     * Reuses the stored content and unique ID and passes z as true. sendMessage can then emit
     * again, or restart a failed upload, without adding a second local copy to the cache, the
     * search index or the listener.
     */
    public final void resendMessage(CAChatMessage message) {
        sendMessage(message.getContent(), message.otherUsers, message.otherMessageIDs, message.messageUniqueID, true, message.referenceMessage, message.duration, message.type);
    }

    public final boolean sendNewMessage(String content, List otherUsers, ArrayList otherMessageIDs, CAChatMessage referenceMessage, CAChatMessage.CAChatMessageType type) {
        int flags = AppConstants.flags;
        // 2001-01-01 からの経過時間（10ms 単位）を上位ビットに、乱数を下位 16 ビットに詰めた ID
        long messageUniqueID = (((System.currentTimeMillis() - 978307200000L) / 10L) << 16) + ThreadLocalRandom.current().nextInt(0, 65536);
        // A new message starts with zero duration and z false, so sendMessage also creates the
        // local copy.
        return sendMessage(content, otherUsers, otherMessageIDs, messageUniqueID, false, referenceMessage, 0.0, type);
    }

    /**
     * The first parameter is the message content and also the upload key for media. Returns false
     * when logged out, with no room, with null content, when an exit, invite or recall has no
     * other users, or on any exception. Otherwise it returns true, even when nothing was emitted
     * because the socket was down or a media upload is pending.
     */
    public final boolean sendMessage(String localUploadKey, List<CACommunityUser> otherUsers, List<String> otherMessageIDs,
            long messageUniqueID, boolean z, CAChatMessage referenceMessage, double duration,
            CAChatMessage.CAChatMessageType type) {
        CACommunityServer server = CACommunityServer.INSTANCE;
        if (!server.isLoggedIn()) {
            return false;
        }
        if (this.currentRoom == null) {
            return false;
        }
        if (localUploadKey == null) {
            return false;
        }
        try {
            JSONObject json = new JSONObject();
            json.put("user_id", server.getCurrentUser().userID);
            json.put("room_id", this.currentRoom.roomID);
            json.put("content", localUploadKey);
            json.put("type", type.getValue());
            json.put("message_unique_id", messageUniqueID);
            json.put("duration", duration);
            // Exit, invite and recall each need at least one other user, and they send those
            // users' IDs joined with '|' as user_ids. Every other type is sent without user_ids.
            CAChatMessage.CAChatMessageType exitType = CAChatMessage.CAChatMessageType.CAChatMessageTypeExit;
            if (exitType != type) {
                CAChatMessage.CAChatMessageType inviteType = CAChatMessage.CAChatMessageType.CAChatMessageTypeInvite;
                if (inviteType != type) {
                    CAChatMessage.CAChatMessageType recallType = CAChatMessage.CAChatMessageType.CAChatMessageTypeRecall;
                    if (recallType == type) {
                        if (otherUsers == null || otherUsers.size() == 0) {
                            return false;
                        }
                        ArrayList userIDs = new ArrayList();
                        for (Object obj : otherUsers) {
                            CACommunityUser user = (CACommunityUser) obj;
                            userIDs.add(user.userID);
                        }
                        json.put("user_ids", String.join("|", userIDs));
                        // message_ids is added only when recall IDs exist. A recall without them
                        // still builds its payload, but the send condition below holds it back.
                        if (recallType == type && otherMessageIDs != null && otherMessageIDs.size() > 0) {
                            json.put("message_ids", String.join("|", otherMessageIDs));
                        }
                    }
                } else if (otherUsers == null || otherUsers.size() == 0) {
                    return false;
                } else {
                    ArrayList userIDs = new ArrayList();
                    for (Object obj : otherUsers) {
                        CACommunityUser user = (CACommunityUser) obj;
                        userIDs.add(user.userID);
                    }
                    json.put("user_ids", String.join("|", userIDs));
                    CAChatMessage.CAChatMessageType recallType = CAChatMessage.CAChatMessageType.CAChatMessageTypeRecall;
                    if (recallType == type && otherMessageIDs != null && otherMessageIDs.size() > 0) {
                        json.put("message_ids", String.join("|", otherMessageIDs));
                    }
                }
            } else if (otherUsers == null || otherUsers.size() == 0) {
                return false;
            } else {
                ArrayList userIDs = new ArrayList();
                Iterator it = otherUsers.iterator();
                while (it.hasNext()) {
                    userIDs.add(((CACommunityUser) it.next()).userID);
                }
                json.put("user_ids", String.join("|", userIDs));
            }
            // The numeric unique ID is sent as a string, and messageID is used only when that ID
            // is 0. For example, a reference with unique ID 0 and messageID "m1" sends "m1".
            if (referenceMessage != null) {
                long referenceID = referenceMessage.messageUniqueID;
                if (referenceID != 0) {
                    json.put("reference_message_id", String.valueOf(referenceID));
                } else {
                    json.put("reference_message_id", referenceMessage.messageID);
                }
            }
            String payload = json.toString();
            // The cached entry for this content decides the media path. A Success status lets the
            // message be emitted, while a Fail status or no entry starts an upload. Any other
            // status, such as Uploading, does neither.
            CAChatMessage cachedMessage = CAChatCacheManager.getInstance().findByUploadKey(localUploadKey);
            boolean isMedia = false;

            if (CAChatMessage.CAChatMessageType.CAChatMessageTypeImage == type ||
                    CAChatMessage.CAChatMessageType.CAChatMessageTypeVideo == type ||
                    CAChatMessage.CAChatMessageType.CAChatMessageTypeAudio == type) {
                isMedia = true;
            }

            // メディアはアップロード成功済みのときだけ、取り消しは対象 ID があるときだけ送信する
            if ((!isMedia || (cachedMessage != null
                    && CAChatMessage.CAChatUploadStatus.CAChatUploadStatusSuccess == cachedMessage.uploadStatus))
                    && (CAChatMessage.CAChatMessageType.CAChatMessageTypeRecall != type
                    || (otherMessageIDs != null && otherMessageIDs.size() > 0))) {

                ChatSocketManager socketManager = ChatSocketManager.INSTANCE;
                Socket socket = socketManager.socket;

                // The payload is emitted only on a connected socket. Otherwise nothing is stored
                // for retry here, and the method still returns true.
                if (socket != null) {
                    if (socket.connected()) {
                        socketManager.socket.emit("send", payload);
                    }
                }
                ChatRoomListener chatListener = this.listener;
                if (chatListener != null) {
                    ((ChatActivityListener) chatListener).outer.getClass();
                }
            }
            // The status is set to Uploading before the upload starts, so a resend during the
            // upload neither emits nor uploads again. The callback defines only onFailed. It marks
            // the cached message Fail and broadcasts CheckChatMessageSendStatus, which lets a
            // later resend upload again.
            if (isMedia && (cachedMessage == null
                    || CAChatMessage.CAChatUploadStatus.CAChatUploadStatusFail == cachedMessage.uploadStatus)) {
                if (cachedMessage != null) {
                    cachedMessage.uploadStatus = CAChatMessage.CAChatUploadStatus.CAChatUploadStatusUploading;
                }
                PostUploader.uploadChatMedia(localUploadKey, type, new PostUploader.UploadCallback() {
                    public final void onFailed(String key) {
                        CAChatMessage message = CAChatCacheManager.getInstance().findByUploadKey(key);
                        if (message != null) {
                            message.uploadStatus = CAChatMessage.CAChatUploadStatus.CAChatUploadStatusFail;
                            CABroadcast broadcast = CABroadcast.INSTANCE;
                            CABroadcast.Action action = CABroadcast.Action.CheckChatMessageSendStatus;
                            broadcast.getClass();
                            CABroadcast.sendBroadcast(action, null);
                        }
                    }
                });
            }
            // Only new sends (z false) create a local message. It goes into the cache before the
            // search index and before the listener sees it. A recall is applied to the index
            // instead of being added to it.
            if (!z) {
                CAChatMessage localMessage = new CAChatMessage();
                localMessage.roomID = this.currentRoom.roomID;
                localMessage.messageUniqueID = messageUniqueID;
                localMessage.setContent(localUploadKey);
                localMessage.type = type;
                if (referenceMessage != null) {
                    localMessage.referenceMessage = referenceMessage;
                }
                localMessage.user = CACommunityServer.INSTANCE.getCurrentUser();
                int flags = AppConstants.flags;

                localMessage.timestamp = System.currentTimeMillis();
                localMessage.isLocalMessageNotDelete = true;
                localMessage.localUploadKey = localUploadKey;
                localMessage.otherMessageIDs = otherMessageIDs;
                localMessage.duration = duration;
                localMessage.otherUsers = otherUsers;
                CAChatCacheManager.getInstance().add(localMessage);
                if (CAChatMessage.CAChatMessageType.CAChatMessageTypeRecall == localMessage.type) {
                    CAChatSearchManager.getInstance().applyRecall(localMessage);
                } else {
                    CAChatSearchManager.getInstance().add(localMessage);
                }
                ChatRoomListener chatListener = this.listener;
                if (chatListener != null) {
                    ((ChatActivityListener) chatListener).addMessage(localMessage, false);
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            aws.smithy.kotlin.runtime.auth.awssigning.d_2.e();
            return false;
        }
    }

    /**
     * Has no methods. Every use in these files casts it to ChatActivityListener, so
     * implementations passed in must be that type.
     */
    public interface ChatRoomListener {
    }

    public interface MessageListener extends ChatRoomListener {
        void onMessageReceived(CAChatMessage message, boolean fromServer);
    }
}
