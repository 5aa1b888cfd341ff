/*
 * One configured mission level: crystal reward, required count, experience gained, and an optional
 * title, chosen by CAMissionModel.getCurrentLevel.
 */
package com.lanratix.craftmods.serializable;

import java.io.Serializable;

/**
 * 任务-等级配置
 */
public class CAMissionLevelModel implements Serializable {
    private static final long serialVersionUID = 6833572000L;

    /**
     * 水晶数量
     */
    public int crystal;

    /**
     * 次数
     */
    public int count;

    /**
     * 获得经验数
     */
    public int exp;

    /**
     * 标题
     */
    public String title;
}
