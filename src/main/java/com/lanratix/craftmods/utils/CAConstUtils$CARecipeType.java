package com.lanratix.craftmods.utils;

/**
 * 配方类型
 */
public enum CAConstUtils$CARecipeType{
    /**
     * 有序合成 (minecraft:recipe_shaped)
     */
    CARecipeTypeShaped,
}
