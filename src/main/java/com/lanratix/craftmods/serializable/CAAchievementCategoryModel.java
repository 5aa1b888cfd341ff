/*
 * Groups achievements under one title and thumbnail. The achievements list starts empty rather
 * than null.
 */
package com.lanratix.craftmods.serializable;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 成就分类
 */
public class CAAchievementCategoryModel implements Serializable {
    private static final long serialVersionUID = 6833572102L;

    public String title;

    public String thumbnail;

    public ArrayList<CAAchievementModel> achievements = new ArrayList<>();
}
