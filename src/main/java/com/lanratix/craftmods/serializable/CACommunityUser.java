/*
 * Holds a community member as Gson parses it, with SerializedName mapping snake_case JSON keys
 * onto the fields. Small getters give null-safe texts and alternative names for the same values.
 */
package com.lanratix.craftmods.serializable;

import com.google.gson.annotations.SerializedName;
import com.lanratix.craftmods.R;
import com.lanratix.craftmods.application.CAApplication;

import java.io.Serializable;

/** A community member as the server describes one. */
public class CACommunityUser implements Serializable {
    private static final long serialVersionUID = 6833571010L;
    @SerializedName(value = "user_id")
    public String userID;
    public String nickname;
    public String thumbnail;
    public String information;
    public String background;
    @SerializedName(value = "user_name_style")
    public String userNameStyle;
    @SerializedName(value = "user_frame")
    public String userFrame;
    public String medal;
    public boolean vip;
    public int exp;
    public long notifications;
    public int following;
    public int followers;
    public int upvotes;
    @SerializedName(value = "sign_in_count")
    public int signInCount;
    @SerializedName(value = "message_id")
    public String messageID;
    public boolean ca_blocked;
    public boolean followed;

    public final boolean isFollowed() {
        return followed;
    }

    /**
     * isFollowing reports the same followed flag as isFollowed.
     */
    public final boolean isFollowing() { return isFollowed(); }

    /** The key the signed-in user's follow state of this user is kept under. */
    public final String getFollowKey() {
        // The follow key is the user ID itself. getKey and getId return it too, so all three are
        // null when userID is.
        return userID;
    }

    public final String getKey() { return getFollowKey(); }
    public final String getId() { return getFollowKey(); }

    public final String getSubtitle() {
        // A null information gives an empty subtitle.
        return information == null ? "" : information;
    }

    public final String getBio() {
        // Null or empty information shows the localized no_bio_yet text instead.
        return information == null || information.isEmpty()
                ? CAApplication.getInstance().getString(R.string.no_bio_yet) : information;
    }
}
