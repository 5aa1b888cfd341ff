package com.lanratix.craftmods.utils;

import annotations.CellTypeId;

/**
 * 组件类型选择
 */
// 定义CAAddonBehaviorViewType枚举，用于表示不同的组件类型
public enum CAConstUtils$CAAddonBehaviorViewType{
    /**
     * 怪物
     */
    @CellTypeId("0")
    CAAddonBehaviorViewTypeMob,

    /**
     * 家具
     */
    @CellTypeId("1")
    CAAddonBehaviorViewTypeFurniture,

    /**
     * 皮肤
     */
    @CellTypeId("2")
    CAAddonBehaviorViewTypeSkin,

    /**
     * 食物
     */
    @CellTypeId("3")
    CAAddonBehaviorViewTypeFood,

    /**
     * 群系
     */
    @CellTypeId("4")
    CAAddonBehaviorViewTypeBiome,

    /**
     * 投掷物
     */
    @CellTypeId("5")
    CAAddonBehaviorViewTypeProjectile,

    /**
     * 翅膀
     */
    @CellTypeId("6")
    CAAddonBehaviorViewTypeWings,

    /**
     * 枪械
     */
    @CellTypeId("7")
    CAAddonBehaviorViewTypeGun,

    /**
     * 新建护甲
     */
    @CellTypeId("8")
    CAAddonBehaviorViewTypeNewArmor,

    /**
     * 新建方块
     */
    @CellTypeId("9")
    CAAddonBehaviorViewTypeNewBlock,

    /**
     * 新建物品
     */
    @CellTypeId("10")
    CAAddonBehaviorViewTypeNewItem,

    /**
     * 新建武器
     */
    @CellTypeId("11")
    CAAddonBehaviorViewTypeNewWeapon,

    /**
     * 新建食物
     */
    @CellTypeId("12")
    CAAddonBehaviorViewTypeNewFood,

    /**
     * 新建披风
     */
    @CellTypeId("13")
    CAAddonBehaviorViewTypeNewCape,

    /**
     * 新建背包
     */
    @CellTypeId("14")
    CAAddonBehaviorViewTypeNewBackpack,

    /**
     * 新建像素画
     */
    @CellTypeId("15")
    CAAddonBehaviorViewTypeNewPixelArt,

    /**
     * 新建盾牌
     */
    @CellTypeId("16")
    CAAddonBehaviorViewTypeNewShield,

    /**
     * 新建TNT
     */
    @CellTypeId("17")
    CAAddonBehaviorViewTypeNewTnt,

    /**
     * 未知
     */
    @CellTypeId("898989")
    CAAddonBehaviorViewTypeUnknown,
}
