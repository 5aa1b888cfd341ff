/*
 * One stage a user has reached on an achievement; CAAchievementModel.getLevel uses the last
 * stage's number as an index into its levels.
 */
package com.lanratix.craftmods.serializable;

import java.io.Serializable;

/**
 * 成就已达到的阶段
 */
public class CAAchievementStage implements Serializable {
    private static final long serialVersionUID = 6833572101L;

    /**
     * 阶段
     */
    public int stage;

    /**
     * 达到的时间 (ms)
     */
    public long timestamp;

    /**
     * 达到该阶段的用户百分比
     */
    public double percent;
}
