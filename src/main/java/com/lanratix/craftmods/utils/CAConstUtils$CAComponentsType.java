package com.lanratix.craftmods.utils;

/**
 * 组件类型
 */
public enum CAConstUtils$CAComponentsType{
    /**
     * id
     */
    CAComponentsTypeID,
    /**
     * 名字
     */
    CAComponentsTypeName,
    /**
     * 皮肤
     */
    CAComponentsTypeSkin,
    /**
     * 图标
     */
    CAComponentsTypeIcon,
    /**
     * 多种皮肤
     */
    CAComponentsTypeMultipSkin,
    /**
     * 血量
     */
    CAComponentsTypeHealth,
    /**
     * 移速
     */
    CAComponentsTypeSpeed,
    /**
     * 家族
     */
    CAComponentsTypeFamily,
    /**
     * 大小
     */
    CAComponentsTypeSize,
    /**
     * 库存
     */
    CAComponentsTypeInventory,
    /**
     * 补给表
     */
    CAComponentsTypeLootTableTable,
    /**
     * 是否能被骑乘
     */
    CAComponentsTypeRide,
    /**
     * 传送
     */
    CAComponentsTypeTeleport,
    /**
     * 还击传送
     */
    CAComponentsTypeTeleportOwnerOnHit,
    /**
     * 可以在水下呼吸
     */
    CAComponentsTypeWaterBreath,
    /**
     * 燃烧
     */
    CAComponentsTypeBurning,
    /**
     * 淋湿后受伤害
     */
    CAComponentsTypeHurtWet,
    /**
     * 火免疫
     */
    CAComponentsTypeFireImmune,
    /**
     * 伤害
     */
    CAComponentsTypeDamage,
    /**
     * 近战
     */
    CAComponentsTypeMelee,
    /**
     * 远程攻击
     */
    CAComponentsTypeRangedAttack,
    /**
     * 最近攻击
     */
    CAComponentsTypeNearestAttack,
    /**
     * 躲避生物
     */
    CAComponentsTypeAvoidMob,
    /**
     * 扑向目标
     */
    CAComponentsTypeLeapTarget,
    /**
     * 水中漂浮
     */
    CAComponentsTypeWaterFloat,
    /**
     * 逃命
     */
    CAComponentsTypePanic,
    /**
     * 可繁殖
     */
    CAComponentsTypeBreedable,
    /**
     * 可驯服
     */
    CAComponentsTypeTameable,
    /**
     * 可被治疗
     */
    CAComponentsTypeHealable,
    /**
     * 受到闪电转换
     */
    CAComponentsTypeLightningTransfrom,
    /**
     * 躲避太阳
     */
    CAComponentsTypeFleeSun,
    /**
     * 可由玩家驯服
     */
    CAComponentsTypePlayerTame,
    /**
     * 避开阳光
     */
    CAComponentsTypeRestrictSun,
    /**
     * 掉落伤害
     */
    CAComponentsTypeFallDamage,
    /**
     * 可飞行
     */
    CAComponentsTypeCanFly,
    /**
     * 是否是Boss
     */
    CAComponentsTypeBoss,
    /**
     * 经验值
     */
    CAComponentsTypeExperience,
    /**
     * 是否可命名
     */
    CAComponentsTypeNameable,
    /**
     * 是否可爬
     * */
    CAComponentsTypeCanClimb,
    /**
     * 是否能开门
     */
    CAComponentsTypeOpenDoor,
    /**
     * 是否能破门
     */
    CAComponentsTypeBreakDoor,
    /**
     * 生物生成规则
     */
    CAComponentsTypeSpawnRules,
    /**
     * 村民交易表
     */
    CAComponentsTypeTradeTable,
    /**
     * 法术效果设置
     */
    CAComponentsTypeSpellEffects,

    // 状态效果行为设置
    CAComponentsTypeMobEffects,

    // 受伤时
    CAComponentsTypeOnHurtMob,

    // 类型
    CAComponentsTypeType,

    // 对方块效果
    CAComponentsTypeUseOn,

    // 挖掘方块
    CAComponentsTypeDigger,

    // 附魔光效
    CAComponentsTypeFoil,

    // 耐久
    CAComponentsTypeDurability,

    // 配方
    CAComponentsTypeRecipe,

    // 手持
    CAComponentsTypeHandEquipped,

    // 燃料
    CAComponentsTypeFuel,

    // 最大堆叠数量
    CAComponentsTypeMaxStackSize,

    // 材质
    CAComponentsTypeMaterials,

    // 击退
    CAComponentsTypeKnockback,

    // 保护
    CAComponentsTypeProtection,

    // 设置实体碰撞箱
    CAComponentsTypeEntityCollision,

    // 透气性
    CAComponentsTypeBreathability,

    // 实体站在方块上能否防止跳跃
    CAComponentsTypePreventsJumping,

    // 实体移动或者飞行能否通过该方块
    CAComponentsTypeUnwalkable,

    // 方块在被活塞推动时是否破裂
    CAComponentsTypeBreakOnPush,

    // 除活塞外的外部力量不能推动该方块
    CAComponentsTypeOnlyPistonPush,

    // 方块声音
    CAComponentsTypeSound,

    // 工作台
    CAComponentsTypeCraftingTable,

    // 方向
    CAComponentsTypeDirection,

    // 生成矿物
    CAComponentsTypeOre,

    // 自动生成
    CAComponentsTypeAutoSpawn,

    // 放置过滤
    CAComponentsTypePlacementBlockFilter,

    // 掉落物表
    CAComponentsTypeLootTable,

    // 开采时间
    CAComponentsTypeDestoryTime,

    // 防爆性
    CAComponentsTypeExplosionResistance,

    // 可燃性
    CAComponentsTypeFlammable,

    // 摩擦力
    CAComponentsTypeFriction,

    // 吸光率
    CAComponentsTypeAbsorbLight,

    // 发光率
    CAComponentsTypeLightEmission,

    // 地图颜色
    CAComponentsTypeMapColor,

    // 饱腹度
    CAComponentsTypeNutrition,

    // 最大使用时间控制
    CAComponentsTypeUseDuration,

    // 随时能吃
    CAComponentsTypeCanAlwaysEat,

    // 使用动作
    CAComponentsTypeUseAnimation,

    // 使用后转换为物品
    CAComponentsTypeConvertAfterUse,

    // 食用后效果
    CAComponentsTypeAddEffects,

    // 食用后删除效果
    CAComponentsTypeRemoveEffects,

    // 饱和度修改
    CAComponentsTypeSaturationModifier,

    // 子弹
    CAComponentsTypeBullet,

    // 力量
    CAComponentsTypePower,

    // 重力
    CAComponentsTypeGravity,

    // 冷却时间
    CAComponentsTypeCooldownTime,

    // 点燃
    CAComponentsTypeCatchFire,

    // 爆炸
    CAComponentsTypeExplode,

    // 踩上方块
    CAComponentsTypeActionStepOnAction,

    // 离开方块
    CAComponentsTypeActionStepOffAction,

    // 放置方块
    CAComponentsTypeActionPlacedAction,

    // 按一定频率更新
    CAComponentsTypeTickingAction,

    // 随机更新
    CAComponentsTypeRandomTickingAction,

    // 方块被玩家摧毁
    CAComponentsTypePlayerDestroyedAction,

    // 死亡时
    CAComponentsTypeDeathAction,

    // 定时
    CAComponentsTypeTimerAction,

    // 受伤
    CAComponentsTypeHurtAction,

    // 被玩家攻击
    CAComponentsTypeHurtByPlayerAction,

    // 被点燃
    CAComponentsTypeIgniteAction,

    // 目标获取
    CAComponentsTypeTargetAcquiredAction,

    // 逃离
    CAComponentsTypeEscapeAction,

    // 唤醒
    CAComponentsTypeWakeAction,

    // 被使用
    CAComponentsTypeOnUseAction,

    // 结构文件
    CAComponentsTypeFile,

    // 生成规则
    CAComponentsTypePlacement,

    // 群系
    CAComponentsTypeBiome,

    // 迭代次数
    CAComponentsTypeIterations,

    // 分散率
    CAComponentsTypeScatterChance,

    // 生成生物
    CAComponentsTypeSpawnMob,

    // 碰撞时效果
    CAComponentsTypeOnHitAction,

    // 引信时间
    CAComponentsTypeFuseLength,

    // 引起火焰
    CAComponentsTypeCausesFire,

    // 温度
    CAComponentsTypeTemperature,

    // 降水
    CAComponentsTypeDownfall,

    // 下雪
    CAComponentsTypeSnow,

    // 海底深度
    CAComponentsTypeSeaFloorDepth,

    // 蓝灰
    CAComponentsTypeBlueAsh,

    // 红灰
    CAComponentsTypeRedAsh,

    // 黑灰
    CAComponentsTypeBlackAsh,

    // 白灰
    CAComponentsTypeWhiteAsh,

    // 海底材料
    CAComponentsTypeSeaFloorMaterial,

    // 基础材料
    CAComponentsTypeFoundationMaterial,

    // 中间材料
    CAComponentsTypeMidMaterial,

    // 顶部材料
    CAComponentsTypeTopMaterial,

    // 海洋材料
    CAComponentsTypeSeaMaterial,

    // 噪音类型
    CAComponentsTypeNoiseType,

    // 山区转型
    CAComponentsTypeHillsTransformation,

    // 变异转换
    CAComponentsTypeMutatedTransformation,

    // 海边转型
    CAComponentsTypeShoreTransformation,

    // 河流转换
    CAComponentsTypeRiverTransformation,

    // 为气候生成
    CAComponentsTypeGenerateForClimates,

    // 树叶区方块
    CAComponentsTypeLeafBlock,

    // 树干方块
    CAComponentsTypeTrunkBlock,

    // 树冠高度
    CAComponentsTypeCanopyHeight,

    // 树冠半径
    CAComponentsTypeCanopyRaiuds,

    // 树干高度
    CAComponentsTypeTrunkHeight,

    // 树干宽度
    CAComponentsTypeTrunkWidth,

    // 允许生成在
    CAComponentsTypeMayMayGrowOn,

    // 高度
    CAComponentsTypeHeight,

    // 顶部方块
    CAComponentsTypeHeadBlocks,

    // 主体方块
    CAComponentsTypeBodyBlocks,

    // 最大年龄
    CAComponentsTypeMaxAge,

    // 生长方向
    CAComponentsTypeGrowthDirection,

    // 允许生长在水中
    CAComponentsTypeAllowWater,

    // 种子方块
    CAComponentsTypeSeed,

    // 生长阶段
    CAComponentsTypeGrowthStages,

    // 放置方块
    CAComponentsTypePlacementBlocks,

    // 生长函数
    CAComponentsTypeGrowFunction,

    // 宽度修改
    CAComponentsTypeWidthModifier,

    // 填充材料
    CAComponentsTypeFillWith,

    // 深度
    CAComponentsTypeDeep,

    // 最大半径
    CAComponentsTypeMaxRaiuds,

    // 生成裂纹几率
    CAComponentsTypeGenerateCrackChance,

    // 放置几率
    CAComponentsTypePlacementChance,

    // 填充方块
    CAComponentsTypeFillerBlock,

    // 内层方块
    CAComponentsTypeInnerLayerBlock,

    // 交错内层方块
    CAComponentsTypeAlternateInnerBlock,

    // 中间层方块
    CAComponentsTypeMiddleLayerBlock,

    // 外层方块
    CAComponentsTypeOuterLayerBlock,

    // 内部置放
    CAComponentsTypeInnderPlacement,

    // 背包物品
    CAComponentsTypeBackpackItem,

    // 移除物品
    CAComponentsTypeRemoverItem,

    // 配方物品
    CAComponentsTypeRecipeItem,

    // 配方移除物品
    CAComponentsTypeRecipeRemoverItem,

    // 冲击伤害
    CAComponentsTypeImpactDamage,

    // 产生云雾
    CAComponentsTypeSpawnAoeCloud,

    // 工具栏中显示动画
    CAComponentsTypeAnimatesInToolBar,

    // 忽略权限
    CAComponentsTypeIngoresPermission,

    // 创造模式下可破坏
    CAComponentsTypeCanDestoryInCreative,

    // 允许副手
    CAComponentsTypeAllowOffHand,

    // 基础设置
    CAComponentsTypeBasicGeneral,

    // 皮肤编辑器
    CAComponentsTypeBasicSkinView,

    // 生长编辑器
    CAComponentsTypeBasicGrowthView,

    //最大空角数量
    CAComponentsTypeMaxEmptyCorners,

    //子弹配方
    CAComponentsTypeBulletRecipe,

    //弹药
    CAComponentsTypeAmmo,

    //是否生产烟雾
    CAComponentsTypeSmoke,

    //座位
    CAComponentsTypeSeats,

    CAComponentsTypeTickPerFrame,

    //JSON组件
    CAComponentsTypeJson,

    /**
     * 动画编辑器
     */
    CAComponentsTypeAnimationEditor,
    /**
     * 未知类型
     */
    CAComponentsTypeUnknown,
}
