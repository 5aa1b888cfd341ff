/*
 * Mission template read from JSON, holding display text, a type enum, and an array of level
 * configurations. getCurrentLevel picks one level per call. Daily and weekly categories rotate
 * through the levels using CAMissionManager.instance.dayOfYear or weekOfYear, and every other
 * mission uses the first level. The count, reward and title accessors all read the level chosen
 * that way. mission_5 takes its crystal amount from CACrystalObject instead of its level.
 */
package com.lanratix.craftmods.serializable;

import aws.smithy.kotlin.runtime.auth.awssigning.d_2;

import com.lanratix.craftmods.crystal.CACrystalObject;
import com.lanratix.craftmods.data.mission.CAMissionManager;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import app.download.TemplateRegistry;

public class CAMissionModel implements Serializable {
    private static final long serialVersionUID = 6833572001L;

    @SerializedName("id")
    public String missionID;

    public String thumbnail;

    public String content;

    /**
     * 随机类型
     */
    @SerializedName("random_type")
    public String randomType;

    private String title;

    private CAMissionLevelModel[] levels;

    /**
     * Parsed from the JSON string given on each constant, for example "5" becomes
     * CAMissionTypeDailySign.
     */
    public CAMissionType type;

    public enum CAMissionType {
        @SerializedName("0")
        CAMissionTypeNotification,
        @SerializedName("1")
        CAMissionTypeImproveyourProfile,
        @SerializedName("2")
        CAMissionTypeFollowAUser,
        @SerializedName("3")
        CAMissionTypeShareFriends,
        @SerializedName("4")
        CAMissionTypeTiktok,
        @SerializedName("5")
        CAMissionTypeDailySign,
        @SerializedName("6")
        CAMissionTypeLikeInNew,
        @SerializedName("7")
        CAMissionTypeInstallWork,
        @SerializedName("8")
        CAMissionTypePublishWork,
        @SerializedName("9")
        CAMissionTypeUpvoteWork,
        @SerializedName("10")
        CAMissionTypeCommentWork,
        @SerializedName("11")
        CAMissionTypePreviewWork,
        @SerializedName("12")
        CAMissionTypeJoinChallenge,
        @SerializedName("13")
        CAMissionTypeVoteInChallenge,
        @SerializedName("14")
        CAMissionTypePreviewBillboard,
        @SerializedName("15")
        CAMissionTypeThinks,
        @SerializedName("16")
        CAMissionTypeYoutube,
        @SerializedName("17")
        CAMissionTypeInstagram,
        @SerializedName("18")
        CAMissionTypeRate,
        @SerializedName("19")
        CAMissionTypeInstallAddon,
        @SerializedName("20")
        CAMissionTypeInstallSkin,
        @SerializedName("21")
        CAMissionTypeInstallWorld,
        @SerializedName("22")
        CAMissionTypeInstallTexture,
        @SerializedName("23")
        CAMissionTypeInstallSkinPack,
        @SerializedName("24")
        CAMissionTypePublishAddon,
        @SerializedName("25")
        CAMissionTypePublishSkin,
        @SerializedName("26")
        CAMissionTypePublishWorld,
        @SerializedName("27")
        CAMissionTypePublishPost,
        @SerializedName("28")
        CAMissionTypePublishSound,
        @SerializedName("29")
        CAMissionTypePublishSyviNex,
        @SerializedName("30")
        CAMissionTypeCommentInNew,
        @SerializedName("31")
        CAMissionTypeFinishAllDaily,
        @SerializedName("32")
        CAMissionTypeFinishAllWeekly,
        @SerializedName("33")
        CAMissionTypeNum
    }

    /**
     * A level count of 0 is treated as 1, so a level without a count still needs one completion.
     */
    public final int getLevelCount() {
        CAMissionLevelModel model = getCurrentLevel();
        int count = model.count;
        return count == 0 ? 1 : count;
    }

    /**
     * hasCrystalReward follows the same mission_5 rule, so the two methods agree on whether a
     * reward exists.
     */
    public final int getCrystalReward() {
        CAMissionLevelModel level = getCurrentLevel();
        if (missionID.equals("mission_5")) {
            // mission_5 的水晶数取自水晶对象
            return CACrystalObject.getCrystalCount(0);
        }
        return level.crystal;
    }

    /**
     * True only when the resolved crystal amount is positive; zero or negative means no reward.
     */
    public final boolean hasCrystalReward() {
        CAMissionLevelModel level = getCurrentLevel();
        int crystal = level.crystal;
        if (missionID.equals("mission_5")) {
            // mission_5 的水晶数取自水晶对象
            crystal = CACrystalObject.getCrystalCount(0);
        }
        return crystal > 0;
    }

    /**
     * A non-empty level title wins; a null or empty one falls back to the mission-wide title.
     */
    public final String getDisplayTitle() {
        CAMissionLevelModel currentLevel = getCurrentLevel();
        if (currentLevel != null) {
            if (currentLevel.title != null && currentLevel.title.length() > 0) {
                return currentLevel.title;
            }
        }
        return title;
    }

    /**
     * Returns null when levels is missing or empty; callers other than getDisplayTitle dereference
     * the result directly.
     */
    public final CAMissionLevelModel getCurrentLevel() {
        if (levels == null || levels.length == 0) {
            // 不可能建模没定义等级
            d_2.e();
            return null;
        }

        CAMissionLevelModel level = null;
        // With a single level no category lookup happens, so a one-level mission always uses
        // levels[0].
        if (levels.length > 1) {
            // 大于一个等级才需要玩法类型区别
            int idx = 0;
            CAMissionCategoryModel category = TemplateRegistry.defaultRegistry.categoriesByID.get(missionID);
            if (category != null) {
                if (CAMissionCategoryModel.CAMissonCategoryType.CAMissonCategoryTypeDaily == category.type) {
                    // Rotates by day: with 3 levels and dayOfYear 10, 10 % 3 = 1 selects
                    // levels[1]; the next day selects levels[2].
                    idx = Math.max(0, Math.min(CAMissionManager.instance.dayOfYear % levels.length, levels.length - 1));
                } else if (CAMissionCategoryModel.CAMissonCategoryType.CAMissonCategoryTypeWeek == category.type) {
                    // Same rotation keyed on week: with 2 levels, weekOfYear 7 gives 7 % 2 = 1.
                    idx = Math.max(0, Math.min(CAMissionManager.instance.weekOfYear % levels.length, levels.length - 1));
                }
            }
            // idx stays 0 when the category is unknown or is neither daily nor weekly.
            level = levels[idx];
        } else {
            level = levels[0];
        }

        return level;
    }
}
