/*
 * Describes one community challenge as delivered in JSON. Gson maps the snake_case keys onto the
 * fields and the numeric strings onto the difficulty and type enums. Besides this data, the class
 * offers one helper, createIntentExtra, which packs the challenge into a CAIntentExtra.
 */
package com.lanratix.craftmods.serializable;

import com.lanratix.craftmods.activity.model.CAIntentExtra;

import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.List;

public class CACommunityChallenge extends CALocalizedModel {
    private static final long serialVersionUID = 6833571041L;
    @SerializedName(value = "challenge_id")
    public String challengeId;
    @SerializedName(value = "template_id")
    public String templateId;
    public String thumbnail;
    public CAChallengeDifficulty difficulty;
    public CAChallengeType type;
    @SerializedName(value = "remaining_seconds")
    public int remainingSeconds;
    @SerializedName(value = "reward_users")
    public CACommunityUser[] rewardUsers;
    @SerializedName(value = "works_num")
    public int worksNum;
    @SerializedName(value = "has_result")
    public boolean hasResult;
    @SerializedName(value = "at_users")
    public CACommunityUser[] atUsers;
    @SerializedName(value = "challenge_rewards")
    public CAChallengeReward[] challengeRewards;
    @SerializedName(value = "template_ids")
    public String[] templateIds;
    @SerializedName(value = "template_type")
    public String templateType;
    @SerializedName(value = "texture_scale")
    public int textureScale;
    @SerializedName(value = "skin_merge_enabled")
    public boolean skinMergeEnabled;
    @SerializedName(value = "template_image")
    public String templateImage;

    /**
     * Gson reads these from the strings "0", "1" and "2", not from the constant names.
     */
    public enum CAChallengeDifficulty {
        @SerializedName(value = "0")
        CAChallengeDifficultyEasy,
        @SerializedName(value = "1")
        CAChallengeDifficultyNormal,
        @SerializedName(value = "2")
        CAChallengeDifficultyHard,
        ;
    }

    /**
     * The SerializedName strings "0" to "6" follow declaration order, so each one equals its
     * constant's ordinal.
     */
    public enum CAChallengeType {
        @SerializedName(value = "0")
        CAChallengeTypeSkin,
        @SerializedName(value = "1")
        CAChallengeTypeAddonNew,
        @SerializedName(value = "2")
        CAChallengeTypeAddonModify,
        @SerializedName(value = "3")
        CAChallengeTypeSyviNex,
        @SerializedName(value = "4")
        CAChallengeTypeSkinAndAddonNew,
        @SerializedName(value = "5")
        CAChallengeTypeSkinAndAddonModify,
        @SerializedName(value = "6")
        CAChallengeTypeNum,
    }

    /**
     * The challenge list is Collections.singletonList(this), an immutable one-element list that
     * holds this object itself. Later changes to the challenge's fields therefore show through the
     * extra, and the list cannot be added to.
     */
    public final CAIntentExtra createIntentExtra() {
        List challenges = Collections.singletonList(this);
        CAIntentExtra intentExtra = new CAIntentExtra();
        intentExtra.challenges = challenges;
        return intentExtra;
    }
}
