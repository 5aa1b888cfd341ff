package com.lanratix.craftmods.serializable;

import java.io.Serializable;

/** One level of an achievement: the count that reaches it and its medal. */
public class CAAchievementLevelModel implements Serializable {
    private static final long serialVersionUID = 6833572102L;
    public int count;
    public String medal;
    public String title;
}
