/*
 * Holds a mission category read by Gson, with its numeric type, its time window and its missions,
 * and counts how many of those missions are finished. For each mission it asks CAMissionManager
 * for the progress item and compares its completed count with the mission's level count.
 * getProgressText sets that count against the total number of missions.
 */
package com.lanratix.craftmods.serializable;

import com.google.gson.annotations.SerializedName;
import com.lanratix.craftmods.data.mission.CAMissionManager;

import java.io.Serializable;
import java.util.List;
import java.util.Locale;

/** A group of missions (novice, daily, weekly, time-limited) and how many of them are done. */
public class CAMissionCategoryModel implements Serializable {
    private static final long serialVersionUID = 6833572200L;

    public enum CAMissonCategoryType {
        @SerializedName(value = "0") CAMissonCategoryTypeNovice,
        @SerializedName(value = "1") CAMissonCategoryTypeDaily,
        @SerializedName(value = "2") CAMissonCategoryTypeWeek,
        @SerializedName(value = "3") CAMissonCategoryTypeTimeLimit,
    }

    @SerializedName(value = "id")
    public String categoryID;
    public CAMissonCategoryType type;
    public String title;
    public String thumbnail;
    @SerializedName(value = "start_time")
    public long startTime;
    @SerializedName(value = "end_time")
    public long endTime;
    public List<CAMissionModel> missions;

    /** Missions whose every level is completed. */
    public final int getFinishedMissionCount() {
        int finished = 0;
        if (missions != null) {
            for (CAMissionModel mission : missions) {
                // The progress item is looked up by missionID; a null item counts as unfinished.
                CAMissionItem item = CAMissionManager.instance.getOrCreateItem(mission.missionID);
                // For example, 3 completed out of 3 levels counts as finished, while 2 out of 3
                // does not.
                if (item != null && item.getCompletedCount() >= mission.getLevelCount()) {
                    finished++;
                }
            }
        }
        return finished;
    }

    public final int getCompletedCount() { return getFinishedMissionCount(); }
    public final int getCompletedLevels() { return getFinishedMissionCount(); }

    public final String getProgressText() {
        // For example, 2 finished out of 5 gives "2/5", and null missions gives "0/0".
        return String.format(Locale.getDefault(), "%d/%d", getFinishedMissionCount(), missions == null ? 0 : missions.size());
    }

    public final String progressText() { return getProgressText(); }
}
