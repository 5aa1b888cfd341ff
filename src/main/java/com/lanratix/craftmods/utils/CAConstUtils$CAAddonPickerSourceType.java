package com.lanratix.craftmods.utils;

import com.google.gson.annotations.SerializedName;

// 定义一个枚举类来表示不同类型的附加组件源
public enum CAConstUtils$CAAddonPickerSourceType{
    // 效果类型
    @SerializedName("0")
    CAAddonPickerSourceTypeEffect,

    // 攻击类型
    @SerializedName("1")
    CAAddonPickerSourceTypeAttackType,

    // 家族类型
    @SerializedName("2")
    CAAddonPickerSourceTypeFamily,

    // 怪物类型
    @SerializedName("3")
    CAAddonPickerSourceTypeMobs,

    // 食物类型
    @SerializedName("4")
    CAAddonPickerSourceTypeFood,

    // 闪电转换类型
    @SerializedName("5")
    CAAddonPickerSourceTypeTransfromLightning,

    // 破坏门类型
    @SerializedName("6")
    CAAddonPickerSourceTypeBreakDoor,

    // 掉落物类型
    @SerializedName("7")
    CAAddonPickerSourceTypeLootTable,

    // 婴儿类型
    @SerializedName("8")
    CAAddonPickerSourceTypeBaby,

    // 生成规则控制类型
    @SerializedName("9")
    CAAddonPickerSourceTypeSpawnRulesControl,

    // 群系类型
    @SerializedName("10")
    CAAddonPickerSourceTypeBiomes,

    // 交易表类型
    @SerializedName("11")
    CAAddonPickerSourceTypeTradeTable,

    // 附魔类型
    @SerializedName("12")
    CAAddonPickerSourceTypeEnchants,

    // 创建掉落物类型
    @SerializedName("13")
    CAAddonPickerSourceTypeCreateLootTable,

    // 武器类型
    @SerializedName("14")
    CAAddonPickerSourceTypeWeaponType,

    // 魔法类型
    @SerializedName("15")
    CAAddonPickerSourceTypeMagic,

    // 方块类型
    @SerializedName("16")
    CAAddonPickerSourceTypeBlocks,

    // 材质类型
    @SerializedName("17")
    CAAddonPickerSourceTypeMaterial,

    // 方块材质类型
    @SerializedName("18")
    CAAddonPickerSourceTypeBlockMaterial,

    // 声音类型
    @SerializedName("19")
    CAAddonPickerSourceTypeSound,

    // 透气性类型
    @SerializedName("20")
    CAAddonPickerSourceTypeBreathability,

    // 配方类型
    @SerializedName("21")
    CAAddonPickerSourceTypeRecipe,

    // 食物动画类型
    @SerializedName("22")
    CAAddonPickerSourceTypeFoodAnimation,

    // 饱和度类型
    @SerializedName("23")
    CAAddonPickerSourceTypeSaturation,

    // 动作类型
    @SerializedName("24")
    CAAddonPickerSourceTypeAction,

    // 填充函数类型
    @SerializedName("25")
    CAAddonPickerSourceTypeFillFunction,

    // 函数目标类型
    @SerializedName("26")
    CAAddonPickerSourceTypeFunctionTarget,

    // 函数游戏模式类型
    @SerializedName("27")
    CAAddonPickerSourceTypeFunctionGamemode,

    // 函数结构类型
    @SerializedName("28")
    CAAddonPickerSourceTypeFunctionStructure,

    // 函数时间类型
    @SerializedName("29")
    CAAddonPickerSourceTypeFunctionTime,

    // 函数天气类型
    @SerializedName("30")
    CAAddonPickerSourceTypeFunctionWeather,

    // 放置类型
    @SerializedName("31")
    CAAddonPickerSourceTypePlacement,

    // 噪声类型
    @SerializedName("32")
    CAAddonPickerSourceTypeNoiseType,

    // 群系生成类型
    @SerializedName("33")
    CAAddonPickerSourceTypeBiomeGenerates,

    // 生长方向类型
    @SerializedName("34")
    CAAddonPickerSourceTypeGowthDirection,

    // 粒子类型
    @SerializedName("35")
    CAAddonPickerSourceTypeParticle,

    // 未知类型
    @SerializedName("898989")
    CAAddonPickerSourceTypeUnknown,
}
