package com.lanratix.craftmods.serializable;

import aws.smithy.kotlin.runtime.auth.awssigning.d_2;

import com.lanratix.craftmods.crystal.CACrystalObject;
import com.lanratix.craftmods.data.mission.CAMissionManager;

import annotation.CellTypeId;

import java.io.Serializable;

import app.download.TemplateRegistry;

public class CAMissionModel implements Serializable {
    private static final long serialVersionUID = 6833572001L;

    @CellTypeId("id")
    public String missionID;

    public String thumbnail;

    public String content;

    /**
     * 随机类型
     */
    @CellTypeId("random_type")
    public String randomType;

    private String title;

    private CAMissionLevelModel[] levels;

    public CAMissionType type;

    public enum CAMissionType {
        @CellTypeId("0")
        CAMissionTypeNotification,
        @CellTypeId("1")
        CAMissionTypeImproveyourProfile,
        @CellTypeId("2")
        CAMissionTypeFollowAUser,
        @CellTypeId("3")
        CAMissionTypeShareFriends,
        @CellTypeId("4")
        CAMissionTypeTiktok,
        @CellTypeId("5")
        CAMissionTypeDailySign,
        @CellTypeId("6")
        CAMissionTypeLikeInNew,
        @CellTypeId("7")
        CAMissionTypeInstallWork,
        @CellTypeId("8")
        CAMissionTypePublishWork,
        @CellTypeId("9")
        CAMissionTypeUpvoteWork,
        @CellTypeId("10")
        CAMissionTypeCommentWork,
        @CellTypeId("11")
        CAMissionTypePreviewWork,
        @CellTypeId("12")
        CAMissionTypeJoinChallenge,
        @CellTypeId("13")
        CAMissionTypeVoteInChallenge,
        @CellTypeId("14")
        CAMissionTypePreviewBillboard,
        @CellTypeId("15")
        CAMissionTypeThinks,
        @CellTypeId("16")
        CAMissionTypeYoutube,
        @CellTypeId("17")
        CAMissionTypeInstagram,
        @CellTypeId("18")
        CAMissionTypeRate,
        @CellTypeId("19")
        CAMissionTypeInstallAddon,
        @CellTypeId("20")
        CAMissionTypeInstallSkin,
        @CellTypeId("21")
        CAMissionTypeInstallWorld,
        @CellTypeId("22")
        CAMissionTypeInstallTexture,
        @CellTypeId("23")
        CAMissionTypeInstallSkinPack,
        @CellTypeId("24")
        CAMissionTypePublishAddon,
        @CellTypeId("25")
        CAMissionTypePublishSkin,
        @CellTypeId("26")
        CAMissionTypePublishWorld,
        @CellTypeId("27")
        CAMissionTypePublishPost,
        @CellTypeId("28")
        CAMissionTypePublishSound,
        @CellTypeId("29")
        CAMissionTypePublishSyviNex,
        @CellTypeId("30")
        CAMissionTypeCommentInNew,
        @CellTypeId("31")
        CAMissionTypeFinishAllDaily,
        @CellTypeId("32")
        CAMissionTypeFinishAllWeekly,
        @CellTypeId("33")
        CAMissionTypeNum
    }

    public final int getLevelCount() {
        CAMissionLevelModel model = getCurrentLevel();
        int count = model.count;
        return count == 0 ? 1 : count;
    }

    public final int getCrystalReward() {
        CAMissionLevelModel level = getCurrentLevel();
        if (missionID.equals("mission_5")) {
            // mission_5 的水晶数取自水晶对象
            return CACrystalObject.getCrystalCount(0);
        }
        return level.crystal;
    }

    public final boolean hasCrystalReward() {
        CAMissionLevelModel level = getCurrentLevel();
        int crystal = level.crystal;
        if (missionID.equals("mission_5")) {
            // mission_5 的水晶数取自水晶对象
            crystal = CACrystalObject.getCrystalCount(0);
        }
        return crystal > 0;
    }

    public final String getDisplayTitle() {
        CAMissionLevelModel currentLevel = getCurrentLevel();
        if (currentLevel != null) {
            if (currentLevel.title != null && currentLevel.title.length() > 0) {
                return currentLevel.title;
            }
        }
        return title;
    }

    public final CAMissionLevelModel getCurrentLevel() {
        if (levels == null || levels.length == 0) {
            // 不可能建模没定义等级
            d_2.e();
            return null;
        }

        CAMissionLevelModel level = null;
        if (levels.length > 1) {
            // 大于一个等级才需要玩法类型区别
            int idx = 0;
            CAMissionCategoryModel category = TemplateRegistry.defaultRegistry.categoriesByID.get(missionID);
            if (category != null) {
                if (CAMissionCategoryModel.CAMissonCategoryType.CAMissonCategoryTypeDaily == category.type) {
                    idx = Math.max(0, Math.min(CAMissionManager.instance.dayOfYear % levels.length, levels.length - 1));
                } else if (CAMissionCategoryModel.CAMissonCategoryType.CAMissonCategoryTypeWeek == category.type) {
                    idx = Math.max(0, Math.min(CAMissionManager.instance.weekOfYear % levels.length, levels.length - 1));
                }
            }
            level = levels[idx];
        } else {
            level = levels[0];
        }

        return level;
    }
}
