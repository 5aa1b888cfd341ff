package com.lanratix.craftmods.utils;

import annotations.CellTypeId;

// 使用枚举定义不同类型的游戏对象
public enum CAConstUtils$CAGameObjectType{
    /**
     * 生物
     */
    @CellTypeId("0")
    CAGameObjectTypeMob,
    /**
     * 武器
     */
    @CellTypeId("1")
    CAGameObjectTypeNewWeapon,
    /**
     * 物品
     */
    @CellTypeId("2")
    CAGameObjectTypeNewItem,
    /**
     * 方块
     */
    @CellTypeId("3")
    CAGameObjectTypeNewBlock,
    /**
     * 头盔
     */
    @CellTypeId("4")
    CAGameObjectTypeNewArmorHelmet,
    /**
     * 胸甲
     */
    @CellTypeId("5")
    CAGameObjectTypeNewArmorChestplate,
    /**
     * 腿甲
     */
    @CellTypeId("6")
    CAGameObjectTypeNewArmorLeggings,
    /**
     * 鞋子
     */
    @CellTypeId("7")
    CAGameObjectTypeNewArmorBoots,
    /**
     * 配方
     */
    @CellTypeId("8")
    CAGameObjectTypeNewRecipe,
    /**
     * 函数
     */
    @CellTypeId("9")
    CAGameObjectTypeNewFunction,
    /**
     * 食物
     */
    @CellTypeId("10")
    CAGameObjectTypeNewFood,
    /**
     * 枪械
     */
    @CellTypeId("11")
    CAGameObjectTypeNewGun,
    /**
     * 建筑 | 结构
     */
    @CellTypeId("12")
    CAGameObjectTypeNewStructure,
    /**
     * TNT 炸药
     */
    @CellTypeId("13")
    CAGameObjectTypeNewTNT,
    /**
     * 新生物群系
     */
    @CellTypeId("14")
    CAGameObjectTypeNewBiome,
    /**
     * 树木
     */
    @CellTypeId("15")
    CAGameObjectTypeNewTree,
    /**
     * 护甲
     */
    @CellTypeId("16")
    CAGameObjectTypeArmor,
    /**
     * 植物
     */
    @CellTypeId("17")
    CAGameObjectTypeNewPlant,
    /**
     * 农作物
     */
    @CellTypeId("18")
    CAGameObjectTypeNewCrop,
    /**
     * 树苗
     */
    @CellTypeId("19")
    CAGameObjectTypeNewSapling,
    /**
     * 新花朵
     */
    @CellTypeId("20")
    CAGameObjectTypeNewFlower,
    /**
     * 新蘑菇
     */
    @CellTypeId("21")
    CAGameObjectTypeNewMushroom,
    /**
     * 洞穴
     */
    @CellTypeId("22")
    CAGameObjectTypeCave,
    /**
     * 地狱洞穴
     */
    @CellTypeId("23")
    CAGameObjectTypeNetherCave,
    /**
     * 水下洞穴
     */
    @CellTypeId("24")
    CAGameObjectTypeUnderWaterCave,
    /**
     * 晶洞
     */
    @CellTypeId("25")
    CAGameObjectTypeGeode,
    /**
     * 背包
     */
    @CellTypeId("26")
    CAGameObjectTypeBackpack,
    /**
     * 头颅
     */
    @CellTypeId("27")
    CAGameObjectTypeSkullHead,
    /**
     * 投掷物
     */
    @CellTypeId("28")
    CAGameObjectTypeProjectile,
    /**
     * 群系
     */
    @CellTypeId("29")
    CAGameObjectTypeBiome,

    /**
     * 盾牌
     */
    @CellTypeId("30")
    CAGameObjectTypeNewShield,

    /**
     * 樓梯
     */
    @CellTypeId("31")
    CAGameObjectTypeNewStair,

    /**
     * 台阶
     */
    @CellTypeId("32")
    CAGameObjectTypeNewSlab,

    /**
     *
     * 新建披風
     */
    @CellTypeId("33")
    CAGameObjectTypeNewCape,

    /**
     * 新建動態披風
     */
    @CellTypeId("34")
    CAGameObjectTypeNewCapeAnimated,

    /**
     *
     * 像素畫
     */
    @CellTypeId("35")
    CAGameObjectTypeNewPxielArt,

    /**
     *
     * 经典头盔
     */
    @CellTypeId("36")
    CAGameObjectTypeNewArmorHelmetV1,

    /**
     *
     * 经典胸甲
     */
    @CellTypeId("37")
    CAGameObjectTypeNewArmorChestplateV1,

    /**
     *
     * 经典腿甲
     */
    @CellTypeId("38")
    CAGameObjectTypeNewArmorLeggingsV1,

    /**
     *
     * 经典鞋子
     */
    @CellTypeId("39")
    CAGameObjectTypeNewArmorBootsV1,

    /**
     * 新建化石
     */
    @CellTypeId("40")
    CAGameObjectTypeNewFossil,
    /**
     * 新建3D枪械
     */
    @CellTypeId("41")
    CAGameObjectTypeNew3DGun,

    /**
     * 新建3D武器
     */
    @CellTypeId("42")
    CAGameObjectTypeNew3DWeapon,

    /**
     * 新建3D工具
     */
    @CellTypeId("43")
    CAGameObjectTypeNew3DTool,

    /**
     * 新建电视
     */
    @CellTypeId("44")
    CAGameObjectTypeNewTV,

    /**
     * 新建座椅
     */
    @CellTypeId("45")
    CAGameObjectTypeNewChair,

    /**
     * 新建沙发
     */
    @CellTypeId("46")
    CAGameObjectTypeNewSofa,

    /**
     * 新建桌子
     */
    @CellTypeId("47")
    CAGameObjectTypeNewTable,

    /**
     * 新建动画方块
     */
    @CellTypeId("48")
    CAGameObjectTypeNewNewAnimatedBlock,

    /**
     * 新建体素
     */
    @CellTypeId("49")
    CAGameObjectTypeNewNewVoxel,

    /**
     * 新建家具
     */
    @CellTypeId("50")
    CAGameObjectTypeNewFurniture,

    /**
     * 新建生物
     */
    @CellTypeId("51")
    CAGameObjectTypeNewMob,

    /**
     * 新建3D枪械模板
     */
    @CellTypeId("52")
    CAGameObjectTypeNew3DGunTemplate,

    /**
     * 新建不共享枢轴的生物
     */
    @CellTypeId("53")
    CAGameObjectTypeNewMobUnSharePivot,

    /**
     * 新建翅膀
     */
    @CellTypeId("54")
    CAGameObjectTypeNewWings,

    /**
     * 新建耳环
     */
    @CellTypeId("55")
    CAGameObjectTypeNewEarrings,

    /**
     * 新建投掷物
     */
    @CellTypeId("56")
    CAGameObjectTypeNewProjectile,

    @CellTypeId("57")
    CAGameObjectTypeNewNum,


    /**
     * 未知
     */
    @CellTypeId("898989")
    CAGameObjectTypeUnknown,
}
