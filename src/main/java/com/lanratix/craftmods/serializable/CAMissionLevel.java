/*
 * Holds a user's mission level state: level number, experience to next level, remaining
 * experience, and crystals.
 */
package com.lanratix.craftmods.serializable;

import java.io.Serializable;

public class CAMissionLevel implements Serializable {
    private static final long serialVersionUID = 6833572010L;

    /**
     * 等级
     */
    public int level;

    /**
     * 升级需要经验
     */
    public int nextLevelExp;

    /**
     * 剩余经验
     */
    public int remainingExp;

    /**
     * 水晶
     */
    public int crystal;
}
