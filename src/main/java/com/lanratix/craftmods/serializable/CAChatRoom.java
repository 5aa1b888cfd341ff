package com.lanratix.craftmods.serializable;

import android.content.Context;

import com.lanratix.craftmods.R;
import com.lanratix.craftmods.application.CAApplication;
import com.lanratix.craftmods.locale.CALanguageUtils;
import com.lanratix.craftmods.network.http.CACommunityServer;
import com.lanratix.craftmods.network.socketio.cache.CAChatRoomCacheItem;
import com.lanratix.craftmods.network.socketio.cache.CAChatRoomCacheManager;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Room summary from the server. The local room cache, when it holds an entry, overrides the mute
 * flag and unread count.
 */
public class CAChatRoom extends CAServerResponseModel {
    private static final long serialVersionUID = 6833571003L;
    @SerializedName(value = "message_type")
    private CAChatMessage.CAChatMessageType messageType;

    @SerializedName(value = "room_id")
    public String roomID;
    @SerializedName(value = "user_id")
    public String userID;
    public List<CACommunityUser> users;
    @SerializedName(value = "other_user_ids")
    public List<String> otherUserIDs;
    @SerializedName(value = "other_users")
    public List<CACommunityUser> otherUsers;
    public String title;
    @SerializedName(value = "is_group")
    public boolean isGroup;
    @SerializedName(value = "is_mute")
    private boolean isMute;
    private String content;
    @SerializedName(value = "content_user_id")
    private String contentUserID;
    @SerializedName(value = "message_id")
    private String contentID;
    private int count;

    /**
     * A cached entry wins over the server field even when it says not muted.
     */
    public final boolean isRoomMuted() {
        final CAChatRoomCacheItem room = CAChatRoomCacheManager.getInstance().get(this.roomID);
        return room != null ? room.muted : this.isMute;
    }
    public final int getUnreadCount() {
        final CAChatRoomCacheItem room = CAChatRoomCacheManager.getInstance().get(this.roomID);
        return room != null ? room.unread : this.count;
    }

    /**
     * Uses the application context, so it needs no caller context.
     */
    public final String getDefaultPreviewText() {
        return buildDisplayText(CAApplication.getInstance(), this.content, this.otherUsers, this.messageType, false);
    }

    /**
     * Finds the entry matching the room's userID, which may differ from the logged-in user. users
     * must be non-null, and returns null when nothing matches.
     */
    public final CACommunityUser findCurrentUser() {
        CACommunityUser user = null;
        String currentUserID = this.userID;
        for (CACommunityUser testUser : this.users) {
            if (testUser.userID.equals(currentUserID)) {
                user = testUser;
                break;
            }
        }
        return user;
    }

    public final String getPreviewText(Context context) {
        return this.buildDisplayText(context, this.content, this.otherUsers, this.messageType, false);
    }

    /**
     * Builds the text for a message or a room preview. fromMessage true returns plain text with
     * replacements, while false gives media placeholders and group sender prefixes.
     */
    public final String buildDisplayText(Context context, String content, List<CACommunityUser> users,
            CAChatMessage.CAChatMessageType messageType, boolean fromMessage) {
        // A null list is treated as empty, so joins produce an empty string.
        if (users == null) users = new ArrayList<>();
        if (CAChatMessage.CAChatMessageType.CAChatMessageTypeWelcomeCombined == messageType) {
            return String.format("%s\n\n%s", context.getString(R.string.welcome_to_chat_1), context.getString(R.string.welcome_to_chat_2));
        } else if (CAChatMessage.CAChatMessageType.CAChatMessageTypeWelcomeFirstSentence == messageType) {
            return context.getString(R.string.welcome_to_chat_1);
        } else if (CAChatMessage.CAChatMessageType.CAChatMessageTypeWelcomeSecondSentence == messageType) {
            return context.getString(R.string.welcome_to_chat_2);
        } else if (CAChatMessage.CAChatMessageType.CAChatMessageTypeCreateGroup == messageType) {
            // When the room's userID is the logged-in user, the plain create text is shown. Anyone
            // else is reported through the invite text with their nickname.
            if (CACommunityServer.instance.isCurrentUserID(this.userID)) {
                return context.getString(R.string.create_group_text);
            }

            CACommunityUser currentUser = this.findCurrentUser();
            String userName = "";
            if (null != currentUser && currentUser.nickname != null) {
                userName = currentUser.nickname;
            }

            String joinedUsers = this.joinUserNames(context, users);
            return context.getString(R.string.invite_group_text, userName, joinedUsers);
        } else if (CAChatMessage.CAChatMessageType.CAChatMessageTypeInvite == messageType) {
            String joinedUsers = this.joinUserNames(context, users);
            CACommunityUser currentUser = this.findCurrentUser();
            String userName = "";
            if (CACommunityServer.instance.isCurrentUserID(this.userID)) {
                userName = context.getString(R.string.you);
            } else {
                if (null != currentUser && currentUser.nickname != null) {
                    userName = currentUser.nickname;
                }
            }
            return context.getString(R.string.invite_group_text, userName, joinedUsers);
        } else if (CAChatMessage.CAChatMessageType.CAChatMessageTypeExit == messageType) {
            boolean isDismiss = false;
            // A dismiss is detected from this.otherUsers, not from the users argument.
            if (null != this.otherUsers) {
                for (CACommunityUser user : this.otherUsers) {
                    if (user.userID.equals(this.userID)) {
                        isDismiss = true;
                        break;
                    }
                }
            }
            if (isDismiss) {
                String joinedUsers = this.joinUserNames(context, users);
                return context.getString(R.string.dismiss_group_text, joinedUsers);
            } else {
                // the room's own user is left out of the list
                String userNames = "";
                for (CACommunityUser user : users) {
                    if (user.userID.equals(this.userID)) {
                        continue;
                    }
                    String userName;
                    if (CACommunityServer.instance.isCurrentUser(user)) {
                        userName = context.getString(R.string.you);
                    } else {
                        userName = user.nickname;
                    }
                    if (userNames.length() == 0) {
                        userNames = userName;
                    } else {
                        userNames = String.format("%s, %s", userNames, userName);
                    }
                }
                return context.getString(R.string.exit_group_text, userNames);
            }
        } else if (CAChatMessage.CAChatMessageType.CAChatMessageTypeRecall == messageType) {
            // Names follow the order of this.users, and only users present in both lists appear.
            List<String> otherUserIDs = new ArrayList<>();
            for (CACommunityUser user : users) {
                otherUserIDs.add(user.userID);
            }
            String userNames = "";
            for (CACommunityUser user : this.users) {
                if (otherUserIDs.contains(user.userID)) {
                    String userName;
                    if (CACommunityServer.instance.isCurrentUser(user)) {
                        userName = context.getString(R.string.you);
                    } else {
                        userName = user.nickname;
                    }
                    if (userNames.length() == 0) {
                        userNames = userName;
                    } else {
                        userNames = String.format("%s, %s", userNames, userName);
                    }
                }
            }
            return context.getString(R.string.recalled_text, userNames);
        } else {
            // Message bodies skip the media placeholders and sender prefixes below.
            if (fromMessage) {
                return CALanguageUtils.applyReplacements(content);
            }

            if (CAChatMessage.CAChatMessageType.CAChatMessageTypeImage == messageType) {
                return context.getString(R.string.chat_image_text);
            } else if (CAChatMessage.CAChatMessageType.CAChatMessageTypeVideo == messageType) {
                return context.getString(R.string.chat_video_text);
            } else if (CAChatMessage.CAChatMessageType.CAChatMessageTypeAudio == messageType) {
                return context.getString(R.string.chat_audio_text);
            } else if (this.isGroup && !CACommunityServer.instance.isCurrentUserID(this.contentUserID)) {
                for (CACommunityUser user : this.users) {
                    if (this.contentUserID.equals(user.userID)) {
                        return String.format("%s: %s", user.nickname, content);
                    }
                }

                // Used when the sender is not among this.users.
                return CALanguageUtils.applyReplacements(content);
            } else {
                return CALanguageUtils.applyReplacements(content);
            }
        }
    }

    /**
     * Names follow the order of this.users, and duplicates in the argument add nothing. Example:
     * argument [B, A], this.users [A, B, C], room userID A gives "B", or the "you" string when B
     * is logged in.
     */
    public final String joinUserNames(Context context, List<CACommunityUser> users) {
        List<String> userIDs = new ArrayList<>();
        for (CACommunityUser user : users) {
            userIDs.add(user.userID);
        }
        // the room's own user is left out of the list
        String userNames = "";
        for (CACommunityUser user : this.users) {
            if (userIDs.contains(user.userID)) {
                if (user.userID.equals(this.userID)) {
                    continue;
                }
                String userName;
                if (CACommunityServer.instance.isCurrentUser(user)) {
                    userName = context.getString(R.string.you);
                } else {
                    userName = user.nickname;
                }
                if (userNames.length() == 0) {
                    userNames = userName;
                } else {
                    userNames = String.format("%s, %s", userNames, userName);
                }
            }
        }
        return userNames;
    }

    public final String getContentID() {
        return this.contentID;
    }

    public final String getContentUserID() {
        return this.contentUserID;
    }

    public final CAChatMessage.CAChatMessageType getMessageType() {
        return this.messageType;
    }

    /**
     * Returns the server field only, ignoring the cache, unlike isRoomMuted.
     */
    public final boolean getMuteStatus() { return isMute; }
    public final int getCount() {
        return this.count;
    }
    /**
     * Resets only the server count, so getUnreadCount still returns the cached value when one
     * exists.
     */
    public final void clearCount() {
        this.count = 0;
    }
}
