/*
 * Models one chat message deserialized with Gson, together with its local upload state. Type
 * checks group the CAChatMessageType values into text-like, media and group-event sets. Those sets
 * decide whether getDisplayText returns the raw content or asks the current room to format it, and
 * which extension getMediaFileName uses. Timing checks combine the inherited timestamp with
 * CAChatCacheManager's pending state. A pending message enters its window after 5 seconds, or at
 * once with ignoreDelay, and becomes stale after 15 seconds.
 */
package com.lanratix.craftmods.serializable;

import android.content.Context;
import android.util.Size;

import com.lanratix.craftmods.network.socketio.cache.CAChatCacheManager;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import app.chat.room.ChatRoomManager;

import addon.paths.StoragePaths;

public class CAChatMessage extends CAServerResponseModel {
    private static final long serialVersionUID = 6833571002L;
    /**
     * Each constant's SerializedName string is the decimal form of its int value, so JSON values
     * and getValue agree; keep the two in step when adding types.
     */
    public enum CAChatMessageType {
        @SerializedName(value = "0")
        CAChatMessageTypeText(0),
        @SerializedName(value = "1")
        CAChatMessageTypeImage(1),
        @SerializedName(value = "2")
        CAChatMessageTypeAudio(2),
        @SerializedName(value = "3")
        CAChatMessageTypeVideo(3),
        @SerializedName(value = "999")
        CAChatMessageTypeWelcomeCombined(999),
        @SerializedName(value = "1000")
        CAChatMessageTypeWelcomeFirstSentence(1000),
        @SerializedName(value = "1001")
        CAChatMessageTypeWelcomeSecondSentence(1001),
        @SerializedName(value = "1002")
        CAChatMessageTypeCreateGroup(1002),
        @SerializedName(value = "1003")
        CAChatMessageTypeInvite(1003),
        @SerializedName(value = "1004")
        CAChatMessageTypeExit(1004),
        @SerializedName(value = "1005")
        CAChatMessageTypeRecall(1005),
        ;

        private final int value;

        private CAChatMessageType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum CAChatUploadStatus {
        CAChatUploadStatusUploading,
        CAChatUploadStatusSuccess,
        CAChatUploadStatusFail,

    }
    @SerializedName(value = "message_id")
    public String messageID;
    @SerializedName(value = "room_id")
    public String roomID;

    @SerializedName(value = "user_id")
    public String userID;
    @SerializedName(value = "users")
    public List<CACommunityUser> otherUsers;

    public CAChatMessageType type;

    /**
     * This field is private and read through getContent. For media types it holds the base name
     * that getMediaFileName extends with .mp4, .m4a or .png.
     */
    private String content;
    private Size textSize;
    private Size referenceTextSize;
    public double duration;
    @SerializedName(value = "message_ids")
    public List<String> otherMessageIDs;
    public boolean homepage;
    @SerializedName(value = "reference_message")
    public CAChatMessage referenceMessage;
    @SerializedName(value = "message_unique_id")
    public long messageUniqueID;
    public String time;
    public boolean isLocalMessageNotDelete;
    public CACommunityUser user;

    // when set, the pending window starts at once instead of after 5 seconds
    public transient boolean ignoreDelay;

    public boolean looked;

    public CAChatUploadStatus uploadStatus;
    public String localUploadKey;

    /**
     * Media messages return their content unchanged. Other types are formatted by the room in
     * ChatRoomManager.currentRoom, with otherUsers and type passed along, and give an empty string
     * when no room is current.
     */
    public final String getDisplayText(Context context) {
        if (this.isMediaMessage()) {
            return this.content;
        } else {
            CAChatRoom currentRoom = ChatRoomManager.INSTANCE.currentRoom;
            if (null == currentRoom) {
                return "";
            } else {
                return currentRoom.buildDisplayText(context, this.content, this.otherUsers, this.type, true);
            }
        }
    }


    /**
     * Example: "clip" becomes "clip_thumb.png". Unlike getMediaFileName, no storage path is added.
     */
    public static String getThumbnailName(String fileName) {
        return String.format("%s_thumb.png", fileName);
    }

    /**
     * Matches on this message's userID and returns the first user with that ID. Returns null when
     * the list is null or has no match.
     */
    public final CACommunityUser findUser(List<CACommunityUser> users) {
        if (users == null) {
            return null;
        }
        for (CACommunityUser user : users) {
            if (userID.equals(user.userID)) {
                return user;
            }
        }
        return null;
    }

    /**
     * True for every type except CreateGroup, and false when type is null.
     */
    public final boolean isGroupEvent() {
        return this.isTextLike() ||
                this.isMediaMessage() ||
                CAChatMessageType.CAChatMessageTypeExit == this.type ||
                CAChatMessageType.CAChatMessageTypeInvite == this.type ||
                CAChatMessageType.CAChatMessageTypeRecall == this.type;
    }

    /**
     * Only pending messages can be stale. It returns true once more than 15000 ms have passed
     * since timestamp, which is read as epoch milliseconds.
     */
    public final boolean isStale() {
        if (CAChatCacheManager.getInstance().isPending(this)) {
            return System.currentTimeMillis() - this.timestamp > 15000L;
        } else {
            return false;
        }
    }

    public final boolean isImage() {
        return CAChatMessageType.CAChatMessageTypeImage == this.type;
    }

    public final boolean isMediaMessage() {
        return this.isImage() || this.isVideo() || CAChatMessageType.CAChatMessageTypeAudio == this.type;
    }

    /**
     * Example: a pending message sent 3000 ms ago is outside the window, or inside it when
     * ignoreDelay is set. At 7000 ms it is inside the window. At 16000 ms it is outside and
     * isStale is true. Both ends of the window are inclusive.
     */
    public final boolean isInPendingWindow() {
        if (CAChatCacheManager.getInstance().isPending(this)) {
            long millis = System.currentTimeMillis();
            long diff = millis - this.timestamp;
            long pendingInterval = this.ignoreDelay ? 0L : 5000L;
            return diff >= pendingInterval && diff <= 15000L;
        } else {
            return false;
        }
    }

    public final boolean isTextLike() {
        return CAChatMessageType.CAChatMessageTypeText == this.type ||
                CAChatMessageType.CAChatMessageTypeWelcomeCombined == this.type ||
                CAChatMessageType.CAChatMessageTypeWelcomeFirstSentence == this.type ||
                CAChatMessageType.CAChatMessageTypeWelcomeSecondSentence == this.type;
    }

    public final boolean isVideo() {
        return CAChatMessageType.CAChatMessageTypeVideo == this.type;
    }

    /**
     * Returns a StoragePaths path for video, audio and image messages, and null for every other
     * type.
     */
    public final String getMediaFileName() {
        String name = null;
        if (this.isVideo()) {
            name = String.format("%s.mp4", this.content);
        } else if (CAChatMessageType.CAChatMessageTypeAudio == this.type) {
            name = String.format("%s.m4a", this.content);
        } else if (this.isImage()) {
            name = String.format("%s.png", this.content);
        }
        if (name != null) {
            return StoragePaths.getFilePath(name);
        } else {
            return null;
        }
    }

    public final String getContent() {
        return this.content;
    }

    public final void setContent(String content) {
        this.content = content;
    }
}
