package com.lanratix.craftmods.utils;

import annotations.CellTypeId;

// 定义一个枚举类来表示不同类型的附加组件源
public enum CAConstUtils$CAAddonPickerSourceType{
    // 效果类型
    @CellTypeId("0")
    CAAddonPickerSourceTypeEffect,

    // 攻击类型
    @CellTypeId("1")
    CAAddonPickerSourceTypeAttackType,

    // 家族类型
    @CellTypeId("2")
    CAAddonPickerSourceTypeFamily,

    // 怪物类型
    @CellTypeId("3")
    CAAddonPickerSourceTypeMobs,

    // 食物类型
    @CellTypeId("4")
    CAAddonPickerSourceTypeFood,

    // 闪电转换类型
    @CellTypeId("5")
    CAAddonPickerSourceTypeTransfromLightning,

    // 破坏门类型
    @CellTypeId("6")
    CAAddonPickerSourceTypeBreakDoor,

    // 掉落物类型
    @CellTypeId("7")
    CAAddonPickerSourceTypeLootTable,

    // 婴儿类型
    @CellTypeId("8")
    CAAddonPickerSourceTypeBaby,

    // 生成规则控制类型
    @CellTypeId("9")
    CAAddonPickerSourceTypeSpawnRulesControl,

    // 群系类型
    @CellTypeId("10")
    CAAddonPickerSourceTypeBiomes,

    // 交易表类型
    @CellTypeId("11")
    CAAddonPickerSourceTypeTradeTable,

    // 附魔类型
    @CellTypeId("12")
    CAAddonPickerSourceTypeEnchants,

    // 创建掉落物类型
    @CellTypeId("13")
    CAAddonPickerSourceTypeCreateLootTable,

    // 武器类型
    @CellTypeId("14")
    CAAddonPickerSourceTypeWeaponType,

    // 魔法类型
    @CellTypeId("15")
    CAAddonPickerSourceTypeMagic,

    // 方块类型
    @CellTypeId("16")
    CAAddonPickerSourceTypeBlocks,

    // 材质类型
    @CellTypeId("17")
    CAAddonPickerSourceTypeMaterial,

    // 方块材质类型
    @CellTypeId("18")
    CAAddonPickerSourceTypeBlockMaterial,

    // 声音类型
    @CellTypeId("19")
    CAAddonPickerSourceTypeSound,

    // 透气性类型
    @CellTypeId("20")
    CAAddonPickerSourceTypeBreathability,

    // 配方类型
    @CellTypeId("21")
    CAAddonPickerSourceTypeRecipe,

    // 食物动画类型
    @CellTypeId("22")
    CAAddonPickerSourceTypeFoodAnimation,

    // 饱和度类型
    @CellTypeId("23")
    CAAddonPickerSourceTypeSaturation,

    // 动作类型
    @CellTypeId("24")
    CAAddonPickerSourceTypeAction,

    // 填充函数类型
    @CellTypeId("25")
    CAAddonPickerSourceTypeFillFunction,

    // 函数目标类型
    @CellTypeId("26")
    CAAddonPickerSourceTypeFunctionTarget,

    // 函数游戏模式类型
    @CellTypeId("27")
    CAAddonPickerSourceTypeFunctionGamemode,

    // 函数结构类型
    @CellTypeId("28")
    CAAddonPickerSourceTypeFunctionStructure,

    // 函数时间类型
    @CellTypeId("29")
    CAAddonPickerSourceTypeFunctionTime,

    // 函数天气类型
    @CellTypeId("30")
    CAAddonPickerSourceTypeFunctionWeather,

    // 放置类型
    @CellTypeId("31")
    CAAddonPickerSourceTypePlacement,

    // 噪声类型
    @CellTypeId("32")
    CAAddonPickerSourceTypeNoiseType,

    // 群系生成类型
    @CellTypeId("33")
    CAAddonPickerSourceTypeBiomeGenerates,

    // 生长方向类型
    @CellTypeId("34")
    CAAddonPickerSourceTypeGowthDirection,

    // 粒子类型
    @CellTypeId("35")
    CAAddonPickerSourceTypeParticle,

    // 未知类型
    @CellTypeId("898989")
    CAAddonPickerSourceTypeUnknown,
}
