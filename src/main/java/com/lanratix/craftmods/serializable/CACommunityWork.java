/*
 * Describes one community work as Gson reads it from the server: its author, texts, asset keys,
 * kind and sub-kind, counters, challenge data and flags. The enums map the quoted JSON digits onto
 * constants through @SerializedName, so those digits, not the constant order, decide what is read.
 * The kind checks build on getWorkType, which falls back to the unknown kind, so they never
 * compare against a null type. createIntentExtra wraps the work itself in a new CAIntentExtra.
 */
package com.lanratix.craftmods.serializable;

import com.google.gson.annotations.SerializedName;
import com.lanratix.craftmods.activity.model.CAIntentExtra;

import java.io.Serializable;

/** A work shared to the community, as the server lists it. */
public class CACommunityWork implements Serializable {
    private static final long serialVersionUID = 6833571020L;

    /**
     * Gson matches the quoted digit, so each kind needs its own distinct value. A digit that
     * matches no constant leaves type null.
     */
    public enum CAWorkType {
        @SerializedName(value = "0")
        CAWorkTypeSkin,
        @SerializedName(value = "1")
        CAWorkTypeAddon,
        @SerializedName(value = "2")
        CAWorkTypeUnknown,
        @SerializedName(value = "3")
        CAWorkTypePost,
        @SerializedName(value = "4")
        CAWorkTypeSound,
        @SerializedName(value = "5")
        CAWorkTypeMap,
    }

    /**
     * The digit "0" selects the none value; the other sub-kinds map their digits the same way.
     */
    public enum CACommunityWorkSubType {
        @SerializedName(value = "0")
        CACommunityWorkSubTypeNone,
        @SerializedName(value = "1")
        CACommunityWorkSubTypeCloakroom,
        @SerializedName(value = "2")
        CACommunityWorkSubTypePixelArt,
        @SerializedName(value = "3")
        CACommunityWorkSubTypeVideo,
        @SerializedName(value = "4")
        CACommunityWorkSubTypeTV,
    }

    @SerializedName(value = "work_id")
    public String workID;
    public CACommunityUser user;
    public String title;
    public String information;
    public String thumbnail;
    public String asset;
    @SerializedName(value = "content_asset")
    public String contentAsset;
    public String size;
    public CAWorkType type;
    @SerializedName(value = "sub_type")
    public CACommunityWorkSubType communitySubType;
    /**
     * The JSON key is "package", which is a Java keyword, so the field carries another name.
     */
    @SerializedName(value = "package")
    public boolean isPack;
    @SerializedName(value = "is_top")
    public boolean isTop;
    @SerializedName(value = "at_users")
    public CACommunityUser[] atUsers;
    @SerializedName(value = "credit_to_users")
    public CACommunityUser[] creditToUsers;
    @SerializedName(value = "is_vote")
    public boolean isVote;
    @SerializedName(value = "download_disabled")
    public boolean downloadDisabled;
    @SerializedName(value = "video_duration")
    public double videoDuration;
    public int install_crystal_num;
    @SerializedName(value = "challenge_id")
    public String challengeID;
    @SerializedName(value = "challenge_title")
    public String challengeTitle;
    @SerializedName(value = "challenge_remaining_seconds")
    public int challengeRemainingSeconds;
    @SerializedName(value = "challenge_ranking")
    public int challengeRanking;
    @SerializedName(value = "has_result")
    public boolean hasResult;
    public int downloads;
    public int upvotes;
    public int comments;
    public int user_upvote;
    public int user_download;
    public boolean upvoted;

    /**
     * A missing or unreadable type reads as unknown, so isSkin, isPost and isMap all return false
     * for it.
     */
    public final CAWorkType getWorkType() {
        return type == null ? CAWorkType.CAWorkTypeUnknown : type;
    }

    public final String getTitle() {
        return title;
    }

    public final String getDisplayName() { return getTitle(); }

    public final boolean isSkin() {
        return CAWorkType.CAWorkTypeSkin == getWorkType();
    }

    public final boolean isSkinWork() { return isSkin(); }

    public final boolean isPost() {
        return CAWorkType.CAWorkTypePost == getWorkType();
    }

    public final boolean isPostWork() { return isPost(); }

    public final boolean isMap() {
        return CAWorkType.CAWorkTypeMap == getWorkType();
    }

    public final boolean isMapWork() { return isMap(); }
    public final boolean isWorld() { return isMap(); }

    public final boolean isVoteWork() {
        return isVote;
    }

    public final boolean hasContentAsset() {
        return contentAsset != null && !contentAsset.isEmpty();
    }

    /** A work whose file is missing cannot be installed. */
    public final boolean isBroken() {
        // Only the asset key is checked; contentAsset plays no part here.
        return asset == null || asset.isEmpty();
    }

    public final boolean isDownloadDisabled() {
        return downloadDisabled;
    }

    public final CAIntentExtra createIntentExtra() {
        CAIntentExtra extra = new CAIntentExtra();
        // The extra references this same object, so changes made through either show in both.
        extra.communityWork = this;
        return extra;
    }

    public final CAIntentExtra toIntentExtra() { return createIntentExtra(); }
}
