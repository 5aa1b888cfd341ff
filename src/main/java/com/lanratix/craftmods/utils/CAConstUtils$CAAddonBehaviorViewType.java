package com.lanratix.craftmods.utils;

import com.google.gson.annotations.SerializedName;

/**
 * 组件类型选择
 */
// 定义CAAddonBehaviorViewType枚举，用于表示不同的组件类型
public enum CAConstUtils$CAAddonBehaviorViewType{
    /**
     * 怪物
     */
    @SerializedName("0")
    CAAddonBehaviorViewTypeMob,

    /**
     * 家具
     */
    @SerializedName("1")
    CAAddonBehaviorViewTypeFurniture,

    /**
     * 皮肤
     */
    @SerializedName("2")
    CAAddonBehaviorViewTypeSkin,

    /**
     * 食物
     */
    @SerializedName("3")
    CAAddonBehaviorViewTypeFood,

    /**
     * 群系
     */
    @SerializedName("4")
    CAAddonBehaviorViewTypeBiome,

    /**
     * 投掷物
     */
    @SerializedName("5")
    CAAddonBehaviorViewTypeProjectile,

    /**
     * 翅膀
     */
    @SerializedName("6")
    CAAddonBehaviorViewTypeWings,

    /**
     * 枪械
     */
    @SerializedName("7")
    CAAddonBehaviorViewTypeGun,

    /**
     * 新建护甲
     */
    @SerializedName("8")
    CAAddonBehaviorViewTypeNewArmor,

    /**
     * 新建方块
     */
    @SerializedName("9")
    CAAddonBehaviorViewTypeNewBlock,

    /**
     * 新建物品
     */
    @SerializedName("10")
    CAAddonBehaviorViewTypeNewItem,

    /**
     * 新建武器
     */
    @SerializedName("11")
    CAAddonBehaviorViewTypeNewWeapon,

    /**
     * 新建食物
     */
    @SerializedName("12")
    CAAddonBehaviorViewTypeNewFood,

    /**
     * 新建披风
     */
    @SerializedName("13")
    CAAddonBehaviorViewTypeNewCape,

    /**
     * 新建背包
     */
    @SerializedName("14")
    CAAddonBehaviorViewTypeNewBackpack,

    /**
     * 新建像素画
     */
    @SerializedName("15")
    CAAddonBehaviorViewTypeNewPixelArt,

    /**
     * 新建盾牌
     */
    @SerializedName("16")
    CAAddonBehaviorViewTypeNewShield,

    /**
     * 新建TNT
     */
    @SerializedName("17")
    CAAddonBehaviorViewTypeNewTnt,

    /**
     * 未知
     */
    @SerializedName("898989")
    CAAddonBehaviorViewTypeUnknown,
}
