package com.lanratix.craftmods.serializable;

import com.lanratix.craftmods.activity.model.CAIntentExtra;

import serialization.CellTypeId;

import java.util.Collections;
import java.util.List;

public class CACommunityChallenge extends CALocalizedModel {
    private static final long serialVersionUID = 6833571041L;
    @CellTypeId(value = "challenge_id")
    public String challengeId;
    @CellTypeId(value = "template_id")
    public String templateId;
    public String thumbnail;
    public CAChallengeDifficulty difficulty;
    public CAChallengeType type;
    @CellTypeId(value = "remaining_seconds")
    public int remainingSeconds;
    @CellTypeId(value = "reward_users")
    public CACommunityUser[] rewardUsers;
    @CellTypeId(value = "works_num")
    public int worksNum;
    @CellTypeId(value = "has_result")
    public boolean hasResult;
    @CellTypeId(value = "at_users")
    public CACommunityUser[] atUsers;
    @CellTypeId(value = "challenge_rewards")
    public CAChallengeReward[] challengeRewards;
    @CellTypeId(value = "template_ids")
    public String[] templateIds;
    @CellTypeId(value = "template_type")
    public String templateType;
    @CellTypeId(value = "texture_scale")
    public int textureScale;
    @CellTypeId(value = "skin_merge_enabled")
    public boolean skinMergeEnabled;
    @CellTypeId(value = "template_image")
    public String templateImage;

    public enum CAChallengeDifficulty {
        @CellTypeId(value = "0")
        CAChallengeDifficultyEasy,
        @CellTypeId(value = "1")
        CAChallengeDifficultyNormal,
        @CellTypeId(value = "2")
        CAChallengeDifficultyHard,
        ;
    }

    public enum CAChallengeType {
        @CellTypeId(value = "0")
        CAChallengeTypeSkin,
        @CellTypeId(value = "1")
        CAChallengeTypeAddonNew,
        @CellTypeId(value = "2")
        CAChallengeTypeAddonModify,
        @CellTypeId(value = "3")
        CAChallengeTypeSyviNex,
        @CellTypeId(value = "4")
        CAChallengeTypeSkinAndAddonNew,
        @CellTypeId(value = "5")
        CAChallengeTypeSkinAndAddonModify,
        @CellTypeId(value = "6")
        CAChallengeTypeNum,
    }

    public final CAIntentExtra createIntentExtra() {
        List challenges = Collections.singletonList(this);
        CAIntentExtra intentExtra = new CAIntentExtra();
        intentExtra.challenges = challenges;
        return intentExtra;
    }
}
