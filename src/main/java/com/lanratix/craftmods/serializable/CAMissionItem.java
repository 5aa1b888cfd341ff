/*
 * Tracks one user's progress on a mission: its completion timestamps, a reference time, and its
 * claim state, read from JSON through Gson field names. getCompletedCount and isClaimedInPeriod
 * both look up the mission's category in TemplateRegistry.defaultRegistry.categoriesByID. They
 * then apply that category's time window, which is a whole lifetime, the same day, the same week,
 * or a start–end range. copyFrom moves that state between two records that carry the same
 * missionID.
 */
package com.lanratix.craftmods.serializable;

import com.google.gson.annotations.SerializedName;

import util.AppConstants;

import java.io.Serializable;

import app.download.TemplateRegistry;

import aws.smithy.kotlin.runtime.auth.awssigning.d_2;

public class CAMissionItem implements Serializable {
    private static final long serialVersionUID = 6833572003L;

    /**
     * 领取完成的时间（只有在领取状态下有效）
     */
    @SerializedName("received_timestamp")
    private long receivedTimestamp;

    /**
     * Reference time that timestamps and receivedTimestamp are compared against for daily and
     * weekly windows; zero makes getCompletedCount return 0.
     */
    public long timestamp;

    /**
     * 完成的时间
     */
    public long[] timestamps;

    /**
     * 是否已领取
     */
    private boolean received;

    /**
     * 任务ID
     */
    @SerializedName("mission_id")
    public String missionID;

    /**
     * Counts completions that fall inside the category's current window, so a daily mission with
     * completions yesterday and today, and timestamp set to today, yields 1. missionID must be
     * non-null.
     */
    public final int getCompletedCount() {
        long endTimestamp = timestamp;
        // Checked before the registry lookup, so mission_5 yields 1 even when it has no category.
        if (missionID.equals("mission_5")) {
            // mission_5 固定计为1次
            return 1;
        }
        CAMissionCategoryModel category = TemplateRegistry.defaultRegistry.categoriesByID.get(missionID);
        if (category == null) {
            return 0;
        }
        // Runs only after the category check, so an unknown mission returns 0 whatever its
        // timestamps hold.
        if (timestamps == null || 0 == endTimestamp) {
            return 0;
        }
        int count = 0;
        // Novice categories count every stored completion, with no time filter.
        if (CAMissionCategoryModel.CAMissonCategoryType.CAMissonCategoryTypeNovice == category.type) {
            count = timestamps.length;
        } else {
            for (long completeTimestamp : timestamps) {
                if (CAMissionCategoryModel.CAMissonCategoryType.CAMissonCategoryTypeDaily == category.type) {
                    // 每日任务计数
                    if (!AppConstants.isSameDay(completeTimestamp, endTimestamp)) {
                        continue;
                    }
                } else if (CAMissionCategoryModel.CAMissonCategoryType.CAMissonCategoryTypeWeek == category.type) {
                    // 每周任务计数
                    if (!AppConstants.isSameWeek(completeTimestamp, endTimestamp)) {
                        continue;
                    }
                } else if (CAMissionCategoryModel.CAMissonCategoryType.CAMissonCategoryTypeTimeLimit == category.type) {
                    // 限时任务计数
                    if ((completeTimestamp < category.startTime || completeTimestamp > category.endTime)) {
                        continue;
                    }
                } else {
                    // Category types other than the four handled ones contribute nothing.
                    continue;
                }
                count++;
            }
        }
        return count;
    }

    /**
     * 判断领取时间是否在刷新期内
     */
    public final boolean isClaimedInPeriod() {
        // An unknown category and an unclaimed item both give false, before any time check.
        CAMissionCategoryModel category = TemplateRegistry.defaultRegistry.categoriesByID.get(missionID);
        if (category == null) {
            return false;
        }
        if (!received) {
            return false;
        }
        // Novice claims never expire; daily and weekly claims are valid only in the same day or
        // week as timestamp.
        if (CAMissionCategoryModel.CAMissonCategoryType.CAMissonCategoryTypeNovice == category.type) {
            // 不限类型任务计数
            return true;
        } else if (CAMissionCategoryModel.CAMissonCategoryType.CAMissonCategoryTypeDaily == category.type) {
            // 每日任务是否在同一天内
            return AppConstants.isSameDay(receivedTimestamp, timestamp);
        } else if (CAMissionCategoryModel.CAMissonCategoryType.CAMissonCategoryTypeWeek == category.type) {
            // 每周任务是否在同一周内
            return AppConstants.isSameWeek(receivedTimestamp, timestamp);
        } else if (CAMissionCategoryModel.CAMissonCategoryType.CAMissonCategoryTypeTimeLimit == category.type) {
            // 限时任务是否在有效时段内
            return receivedTimestamp >= category.startTime && receivedTimestamp <= category.endTime;
        }
        d_2.e();
        return false;
    }

    /**
     * 由其他任务转换过来时
     */
    public final void copyFrom(CAMissionItem item) {
        // Items with different missionIDs are left untouched; missionID itself is never
        // overwritten.
        if (!missionID.equals(item.missionID)) {
            d_2.e();
            return;
        }
        this.timestamp = item.timestamp;
        // Cloning the array means later changes to the source item's array do not alter this copy.
        this.timestamps = item.timestamps == null ? null : item.timestamps.clone();
        this.received = item.received;
        this.receivedTimestamp = item.receivedTimestamp;
    }
}
