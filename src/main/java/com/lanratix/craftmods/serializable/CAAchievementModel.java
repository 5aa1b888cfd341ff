/*
 * Describes one achievement as Gson parses it from JSON, with its type, texts, images and an
 * ordered array of levels. The display helpers pick a level and turn it into text. getLevel maps a
 * progress item's last stage to an index in levels, and getCurrentLevel does the same for the item
 * CAAchievementManager returns for this achievementID. getMedal, getDescription, getProgressText
 * and getLevelText then format what the chosen level holds.
 */
package com.lanratix.craftmods.serializable;

import com.google.gson.annotations.SerializedName;
import com.lanratix.craftmods.data.achievement.CAAchievementManager;

import java.io.Serializable;
import java.util.Locale;

/** An achievement: what it counts and its levels; {@code content} may hold "%@" for a level's count. */
public class CAAchievementModel implements Serializable {
    private static final long serialVersionUID = 6833572103L;

    /**
     * Gson reads each type from the quoted number in its SerializedName. The constants are
     * declared in the order of their numbers, so ordinal() equals that number, from 0 to 17.
     */
    public enum CAAchievementType {
        @SerializedName(value = "0") CAAchievementTypeUpvotes,
        @SerializedName(value = "1") CAAchievementTypeComments,
        @SerializedName(value = "2") CAAchievementTypeDownloads,
        @SerializedName(value = "3") CAAchievementTypeFollows,
        @SerializedName(value = "4") CAAchievementTypeThanks,
        @SerializedName(value = "5") CAAchievementTypeJoinChallenge,
        @SerializedName(value = "6") CAAchievementTypeSkin,
        @SerializedName(value = "7") CAAchievementTypeAddon,
        @SerializedName(value = "8") CAAchievementTypeSyviNex,
        @SerializedName(value = "9") CAAchievementTypePubishWork,
        @SerializedName(value = "10") CAAchievementTypeGotUpvotes,
        @SerializedName(value = "11") CAAchievementTypeGotComments,
        @SerializedName(value = "12") CAAchievementTypeGotDownloads,
        @SerializedName(value = "13") CAAchievementTypeFollowers,
        @SerializedName(value = "14") CAAchievementTypeGotThanks,
        @SerializedName(value = "15") CAAchievementTypeGotChallengeReward,
        @SerializedName(value = "16") CAAchievementTypeGotChallengeChampion,
        @SerializedName(value = "17") CAAchievementTypeMissionLevel,
    }

    /**
     * The JSON key id fills achievementID, which getCurrentLevel also uses to look up the progress
     * item.
     */
    @SerializedName(value = "id")
    public String achievementID;
    public CAAchievementType type;
    public String title;
    public String content;
    public String icon;
    public String thumbnail;
    public String reward;
    public CAAchievementLevelModel[] levels;

    /**
     * getIcon, getIconPath and getIconUrl all return the same icon string.
     */
    public final String getIcon() { return icon; }
    public final String getIconPath() { return icon; }
    public final String getIconUrl() { return icon; }
    public final String getThumbnail() { return thumbnail; }
    public final String getReward() { return reward; }
    public final String getTitle() { return title; }

    /** The highest level the item has reached (its last stage), or the first level. */
    public final CAAchievementLevelModel getLevel(CAAchievementItem item) {
        // With no levels this returns null; getMedal then gives null and getDescription gives the
        // content unchanged.
        if (levels == null || levels.length == 0) {
            return null;
        }
        int stage = 0;
        if (item != null && item.stages != null && !item.stages.isEmpty()) {
            // Only the last entry of stages is read, and its stage number is used directly as an
            // index into levels.
            stage = item.stages.get(item.stages.size() - 1).stage;
        }
        // Clamps the index into the array. With three levels, stage 5 gives levels[2], stage -1
        // gives levels[0], and an item with no stages also gets levels[0].
        return levels[Math.max(0, Math.min(stage, levels.length - 1))];
    }

    public final CAAchievementLevelModel getLevelFor(CAAchievementItem item) { return getLevel(item); }

    /** The signed-in user's level. */
    public final CAAchievementLevelModel getCurrentLevel() {
        // Looks up the progress item by achievementID; a null item falls back to the first level.
        return getLevel(CAAchievementManager.getInstance().getAchievementItem(achievementID));
    }

    public final String getMedal() {
        CAAchievementLevelModel level = getCurrentLevel();
        return level == null ? null : level.medal;
    }

    public final String getDescription() {
        CAAchievementLevelModel level = getCurrentLevel();
        if (content == null) {
            return "";
        }
        // A null content gives an empty string. Otherwise each "%@" is replaced by the level's
        // count, so "Get %@ upvotes" with a level count of 100 reads "Get 100 upvotes". Without a
        // level the content is shown unchanged.
        return level == null ? content : content.replace("%@", String.valueOf(level.count));
    }

    /** "count / level count" */
    public final String getProgressText(CAAchievementItem item, CAAchievementLevelModel level) {
        int count = item == null ? 0 : item.count;
        // A null item counts as 0, and the shown count is capped at the level's count. Count 150
        // against a level of 100 gives "100 / 100" and count 40 gives "40 / 100"; without a level
        // both sides show the count itself.
        return String.format(Locale.getDefault(), "%d / %d", Math.min(count, level == null ? count : level.count), level == null ? count : level.count);
    }

    /** "Lv.n" of the given level. */
    public final String getLevelText(CAAchievementItem item, CAAchievementLevelModel level) {
        int index = 0;
        if (levels != null) {
            for (int i = 0; i < levels.length; i++) {
                // Matches by reference, so level must be an element of this model's levels array.
                // An equal copy, or null, is not found and leaves index 0.
                if (levels[i] == level) {
                    index = i;
                    break;
                }
            }
        }
        // Levels are numbered from 1: levels[2] gives "Lv.3", and a level that is not found gives
        // "Lv.1".
        return String.format(Locale.getDefault(), "Lv.%d", index + 1);
    }
}
