package com.lanratix.craftmods.utils;

import com.google.gson.annotations.SerializedName;

// 使用枚举定义不同类型的游戏对象
public enum CAConstUtils$CAGameObjectType{
    /**
     * 生物
     */
    @SerializedName("0")
    CAGameObjectTypeMob,
    /**
     * 武器
     */
    @SerializedName("1")
    CAGameObjectTypeNewWeapon,
    /**
     * 物品
     */
    @SerializedName("2")
    CAGameObjectTypeNewItem,
    /**
     * 方块
     */
    @SerializedName("3")
    CAGameObjectTypeNewBlock,
    /**
     * 头盔
     */
    @SerializedName("4")
    CAGameObjectTypeNewArmorHelmet,
    /**
     * 胸甲
     */
    @SerializedName("5")
    CAGameObjectTypeNewArmorChestplate,
    /**
     * 腿甲
     */
    @SerializedName("6")
    CAGameObjectTypeNewArmorLeggings,
    /**
     * 鞋子
     */
    @SerializedName("7")
    CAGameObjectTypeNewArmorBoots,
    /**
     * 配方
     */
    @SerializedName("8")
    CAGameObjectTypeNewRecipe,
    /**
     * 函数
     */
    @SerializedName("9")
    CAGameObjectTypeNewFunction,
    /**
     * 食物
     */
    @SerializedName("10")
    CAGameObjectTypeNewFood,
    /**
     * 枪械
     */
    @SerializedName("11")
    CAGameObjectTypeNewGun,
    /**
     * 建筑 | 结构
     */
    @SerializedName("12")
    CAGameObjectTypeNewStructure,
    /**
     * TNT 炸药
     */
    @SerializedName("13")
    CAGameObjectTypeNewTNT,
    /**
     * 新生物群系
     */
    @SerializedName("14")
    CAGameObjectTypeNewBiome,
    /**
     * 树木
     */
    @SerializedName("15")
    CAGameObjectTypeNewTree,
    /**
     * 护甲
     */
    @SerializedName("16")
    CAGameObjectTypeArmor,
    /**
     * 植物
     */
    @SerializedName("17")
    CAGameObjectTypeNewPlant,
    /**
     * 农作物
     */
    @SerializedName("18")
    CAGameObjectTypeNewCrop,
    /**
     * 树苗
     */
    @SerializedName("19")
    CAGameObjectTypeNewSapling,
    /**
     * 新花朵
     */
    @SerializedName("20")
    CAGameObjectTypeNewFlower,
    /**
     * 新蘑菇
     */
    @SerializedName("21")
    CAGameObjectTypeNewMushroom,
    /**
     * 洞穴
     */
    @SerializedName("22")
    CAGameObjectTypeCave,
    /**
     * 地狱洞穴
     */
    @SerializedName("23")
    CAGameObjectTypeNetherCave,
    /**
     * 水下洞穴
     */
    @SerializedName("24")
    CAGameObjectTypeUnderWaterCave,
    /**
     * 晶洞
     */
    @SerializedName("25")
    CAGameObjectTypeGeode,
    /**
     * 背包
     */
    @SerializedName("26")
    CAGameObjectTypeBackpack,
    /**
     * 头颅
     */
    @SerializedName("27")
    CAGameObjectTypeSkullHead,
    /**
     * 投掷物
     */
    @SerializedName("28")
    CAGameObjectTypeProjectile,
    /**
     * 群系
     */
    @SerializedName("29")
    CAGameObjectTypeBiome,

    /**
     * 盾牌
     */
    @SerializedName("30")
    CAGameObjectTypeNewShield,

    /**
     * 樓梯
     */
    @SerializedName("31")
    CAGameObjectTypeNewStair,

    /**
     * 台阶
     */
    @SerializedName("32")
    CAGameObjectTypeNewSlab,

    /**
     *
     * 新建披風
     */
    @SerializedName("33")
    CAGameObjectTypeNewCape,

    /**
     * 新建動態披風
     */
    @SerializedName("34")
    CAGameObjectTypeNewCapeAnimated,

    /**
     *
     * 像素畫
     */
    @SerializedName("35")
    CAGameObjectTypeNewPxielArt,

    /**
     *
     * 经典头盔
     */
    @SerializedName("36")
    CAGameObjectTypeNewArmorHelmetV1,

    /**
     *
     * 经典胸甲
     */
    @SerializedName("37")
    CAGameObjectTypeNewArmorChestplateV1,

    /**
     *
     * 经典腿甲
     */
    @SerializedName("38")
    CAGameObjectTypeNewArmorLeggingsV1,

    /**
     *
     * 经典鞋子
     */
    @SerializedName("39")
    CAGameObjectTypeNewArmorBootsV1,

    /**
     * 新建化石
     */
    @SerializedName("40")
    CAGameObjectTypeNewFossil,
    /**
     * 新建3D枪械
     */
    @SerializedName("41")
    CAGameObjectTypeNew3DGun,

    /**
     * 新建3D武器
     */
    @SerializedName("42")
    CAGameObjectTypeNew3DWeapon,

    /**
     * 新建3D工具
     */
    @SerializedName("43")
    CAGameObjectTypeNew3DTool,

    /**
     * 新建电视
     */
    @SerializedName("44")
    CAGameObjectTypeNewTV,

    /**
     * 新建座椅
     */
    @SerializedName("45")
    CAGameObjectTypeNewChair,

    /**
     * 新建沙发
     */
    @SerializedName("46")
    CAGameObjectTypeNewSofa,

    /**
     * 新建桌子
     */
    @SerializedName("47")
    CAGameObjectTypeNewTable,

    /**
     * 新建动画方块
     */
    @SerializedName("48")
    CAGameObjectTypeNewNewAnimatedBlock,

    /**
     * 新建体素
     */
    @SerializedName("49")
    CAGameObjectTypeNewNewVoxel,

    /**
     * 新建家具
     */
    @SerializedName("50")
    CAGameObjectTypeNewFurniture,

    /**
     * 新建生物
     */
    @SerializedName("51")
    CAGameObjectTypeNewMob,

    /**
     * 新建3D枪械模板
     */
    @SerializedName("52")
    CAGameObjectTypeNew3DGunTemplate,

    /**
     * 新建不共享枢轴的生物
     */
    @SerializedName("53")
    CAGameObjectTypeNewMobUnSharePivot,

    /**
     * 新建翅膀
     */
    @SerializedName("54")
    CAGameObjectTypeNewWings,

    /**
     * 新建耳环
     */
    @SerializedName("55")
    CAGameObjectTypeNewEarrings,

    /**
     * 新建投掷物
     */
    @SerializedName("56")
    CAGameObjectTypeNewProjectile,

    @SerializedName("57")
    CAGameObjectTypeNewNum,


    /**
     * 未知
     */
    @SerializedName("898989")
    CAGameObjectTypeUnknown,
}
