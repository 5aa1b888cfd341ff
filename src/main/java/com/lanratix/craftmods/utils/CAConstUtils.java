/*
 * Gathers the app's enums as public nested types, named from outside as CAConstUtils.X. Most
 * constants carry a Gson @SerializedName holding a decimal code, so Gson writes and reads each one
 * as that quoted string rather than by its Java name. For example, CABodyPartTypeLeftArm is stored
 * as "3". In every annotated enum the codes run 0, 1, 2 in declaration order, so each code equals
 * its constant's ordinal; the only exceptions are the Unknown constants coded "898989".
 * CAComponentsType and CARecipeType have no annotations, so Gson stores their Java names. Gson
 * picks an Unknown constant only for the exact string "898989", and reads any other unlisted value
 * as null.
 */
package com.lanratix.craftmods.utils;

import com.google.gson.annotations.SerializedName;

// the constant enums, each once a file CAConstUtils$X.java; callers name them CAConstUtils.X
public final class CAConstUtils {

/**
 * 组件类型选择
 */
// 定义CAAddonBehaviorViewType枚举，用于表示不同的组件类型
public enum CAAddonBehaviorViewType{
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

// 定义一个枚举类来表示不同类型的附加组件源
public enum CAAddonPickerSourceType{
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

// 定义使用枚举对人体各部分进行分类
public enum CABodyPartType{
    /**
     * Each body part is stored as the quoted code on its annotation, so changing a code makes JSON
     * written with the old code read back as null; the head is "0".
     */
    @SerializedName("0")
    CABodyPartTypeHead,
    /**
     * Body is 1, the second constant, so here the code also equals the ordinal.
     */
    @SerializedName("1")
    CABodyPartTypeBody,
    /**
     * The codes interleave the sides: left leg 2, left arm 3, right leg 4, right arm 5. Adding 2
     * to a left limb's code gives the matching right limb, so LeftLeg 2 pairs with RightLeg 4.
     */
    @SerializedName("2")
    CABodyPartTypeLeftLeg,
    /**
     * LeftArm is 3; adding 2 gives RightArm at 5, the same step that takes LeftLeg 2 to RightLeg
     * 4.
     */
    @SerializedName("3")
    CABodyPartTypeLeftArm,
    /**
     * RightLeg is 4, the fifth constant, so its ordinal and its code agree, as they do for every
     * body part.
     */
    @SerializedName("4")
    CABodyPartTypeRightLeg,
    /**
     * RightArm is 5, the last code; a JSON value of 6 or more matches no body part, and Gson reads
     * it as null.
     */
    @SerializedName("5")
    CABodyPartTypeRightArm,
}

// 定义油漆桶填充类型的枚举
public enum CABucketType{
    /**
     * 平面色
     */
    @SerializedName("0")
    CABucketTypePlaneColor,
    /**
     * 连通同色
     */
    @SerializedName("1")
    CABucketTypeConnectedColor,
    /**
     * 同色
     */
    @SerializedName("2")
    CABucketTypeSameColor,
    /**
     * 立方体同色
     */
    @SerializedName("3")
    CABucketTypeCubeColor,
}

// 定义一个枚举类型，用于更新聊天室的状态
public enum CAChatRoomsUpdateType{
    // 更新类型为指示器
    @SerializedName("0")
    CAChatRoomsUpdateTypeIndicator,

    // 更新类型为刷新器
    @SerializedName("1")
    CAChatRoomsUpdateTypeRefresher,

    // 更新类型为计时器
    @SerializedName("2")
    CAChatRoomsUpdateTypeTimer,
}

// 定义枚举类来表示涂色操作
public enum CAColoringAction{
    /**
     * The actions are named only by digits, so Gson stores the code on each annotation rather than
     * the name; this one is stored as "0".
     */
    @SerializedName("0")
    CAColoringAction0,
    /**
     * Code 1 keeps the rule that the digit in the name equals the code, which holds from Action0
     * through Action5.
     */
    @SerializedName("1")
    CAColoringAction1,
    /**
     * Code 2. Because codes follow declaration order, inserting an action here would shift the
     * ordinals of the actions after it but not their JSON codes.
     */
    @SerializedName("2")
    CAColoringAction2,
    /**
     * Code 3, the fourth action; Gson writes it as the string "3", not as a JSON number.
     */
    @SerializedName("3")
    CAColoringAction3,
    /**
     * Code 4; reading JSON back finds this constant by that string alone, whatever its position in
     * the list.
     */
    @SerializedName("4")
    CAColoringAction4,
    /**
     * Code 5, the highest action whose name ends in a digit.
     */
    @SerializedName("5")
    CAColoringAction5,
    /**
     * Num's code 6 equals the number of actions declared before it, Action0 to Action5, so it sits
     * one past the last action. Adding an action before Num means raising Num's code as well to
     * keep that true.
     */
    @SerializedName("6")
    CAColoringActionNum,
}

//定义了一个枚举类以表示图片编辑过程中的调整类型
public enum CAColoringAdjustType{
    /**
     * 亮度
     */
    @SerializedName("0")
    CAColoringAdjustTypeBrightness,
    /**
     * 对比度
     */
    @SerializedName("1")
    CAColoringAdjustTypeContrast,
    /**
     * 饱和度
     */
    @SerializedName("2")
    CAColoringAdjustTypeSaturation,
    /**
     * 自然饱和度
     */
    @SerializedName("3")
    CAColoringAdjustTypeVibrance,
    /**
     * 曝光度
     */
    @SerializedName("4")
    CAColoringAdjustTypeExposure,
    /**
     * 色相
     */
    @SerializedName("5")
    CAColoringAdjustTypeHue,
    /**
     * 噪点
     */
    @SerializedName("6")
    CAColoringAdjustTypeNoise,
}

// 枚举类，用于表示不同的笔刷形状
public enum CAColoringBrushShape{
    /**
     * Brush shapes are named only by digits, and Gson stores each one as its quoted code, "0"
     * here.
     */
    @SerializedName("0")
    CAColoringBrushShape0,

    /**
     * Code 1, matching both the digit in the name and the ordinal.
     */
    @SerializedName("1")
    CAColoringBrushShape1,

    /**
     * Code 2; an unlisted value such as "7" matches no shape, and Gson yields null for it.
     */
    @SerializedName("2")
    CAColoringBrushShape2,

    /**
     * Code 3, the fourth of the five shapes.
     */
    @SerializedName("3")
    CAColoringBrushShape3,

    /**
     * Code 4, the last shape; the five codes 0 to 4 leave no gap.
     */
    @SerializedName("4")
    CAColoringBrushShape4,
}

// 定义枚举类型CAColoringShape，用于表示涂色形状
public enum CAColoringShape{
    /**
     * Ring and filled forms alternate: even codes 0 and 2 are the rings, odd codes 1 and 3 the
     * filled shapes. The square pair takes 0 and 1, the circle pair 2 and 3.
     */
    @SerializedName("0")
    CAColoringShapeRectRing,//方形环形
    /**
     * Rect is 1, the filled partner of the ring at 0; within a pair, the ring's code plus 1 gives
     * the filled form.
     */
    @SerializedName("1")
    CAColoringShapeRect,//方形
    /**
     * CircleRing is 2, the even code of the circle pair.
     */
    @SerializedName("2")
    CAColoringShapeCircleRing,//圆形环形
    /**
     * Circle is 3, the last shape; code 3 minus 1 gives its ring form.
     */
    @SerializedName("3")
    CAColoringShapeCircle,//圆形
}

// 涂色面，给定序号
public enum CAColoringSide{
    /**
     * Sides are coded as a cube's six faces. The four faces around it come first, going one way
     * round: front 0, right 1, back 2, left 3. Top 4 and bottom 5 follow.
     */
    @SerializedName("0")
    CAColoringSideFront,// 前面
    /**
     * Right is 1. Among the four faces around the cube, code plus 2 modulo 4 gives the opposite
     * face, so right 1 faces left 3.
     */
    @SerializedName("1")
    CAColoringSideRight,// 右面
    /**
     * Back is 2, opposite the front at 0 by the same plus 2 modulo 4 step.
     */
    @SerializedName("2")
    CAColoringSideBack,// 后面
    /**
     * Left is 3, the last of the four faces around the cube; after it the codes move on to top and
     * bottom.
     */
    @SerializedName("3")
    CAColoringSideLeft,// 左面
    /**
     * Top is 4. The plus 2 modulo 4 rule for opposite faces stops here, since top and bottom pair
     * as 4 and 5.
     */
    @SerializedName("4")
    CAColoringSideTop,// 顶面
    /**
     * Bottom is 5, the highest code, giving six values from 0 to 5, one per face of a cube.
     */
    @SerializedName("5")
    CAColoringSideBottom,// 底面
}

// 定义枚举类以表示图片编辑器的不同模式
public enum CAColoringUserMode{
    /**
     * 铅笔
     */
    @SerializedName("0")
    CAColoringUserModePencil,
    /**
     * 画刷
     */
    @SerializedName("1")
    CAColoringUserModeBrush,
    /**
     * 图形
     */
    @SerializedName("2")
    CAColoringUserModeShape,
    /**
     * 橡皮擦
     */
    @SerializedName("3")
    CAColoringUserModeEraser,
    /**
     * 抖动
     */
    @SerializedName("4")
    CAColoringUserModeDither,
    /**
     * 油漆桶
     */
    @SerializedName("5")
    CAColoringUserModeBucket,
    /**
     * 渐变
     */
    @SerializedName("6")
    CAColoringUserModeGradient,
    /**
     * 色彩调整
     */
    @SerializedName("7")
    CAColoringUserModeAdjust,
    /**
     * 背景色
     */
    @SerializedName("8")
    CAColoringUserModeBg,
    /**
     * 着色
     */
    @SerializedName("9")
    CAColoringUserModeColorize,
}

/**
 * 组件类型
 */
public enum CAComponentsType{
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

//定义枚举，用于表示编辑器的来源
public enum CAEditorSource{
    /**
     * Each source is stored as its quoted code; codes 0 to 10 follow declaration order, so they
     * also equal the ordinals.
     */
    @SerializedName("0")
    CAEditorSourceLibraryHome,//项目库
    /**
     * A detail screen takes the code right after its home screen: library home 0, library detail
     * 1.
     */
    @SerializedName("1")
    CAEditorSourceLibraryDetail,//项目库-详情
    /**
     * Code 2 sits between the two library sources and the two ranking sources.
     */
    @SerializedName("2")
    CAEditorSourceCommunity,//社区
    /**
     * Ranking home 3 and ranking detail 4 repeat the home-then-detail pattern of codes 0 and 1.
     */
    @SerializedName("3")
    CAEditorSourceRankingHome,//排行榜
    /**
     * Detail of the ranking, one above its home code 3.
     */
    @SerializedName("4")
    CAEditorSourceRankingDetail,//排行榜-详情
    /**
     * Code 5; JSON written with it holds the string "5", and reading back finds this constant by
     * that string alone.
     */
    @SerializedName("5")
    CAEditorSourceMergeSkin,//编辑-合并材质（皮肤）
    /**
     * Code 6, the seventh source.
     */
    @SerializedName("6")
    CAEditorSourceAlsoLike,//猜你喜欢
    /**
     * Code 7, followed by Projects at 8.
     */
    @SerializedName("7")
    CAEditorSourceShowProjectsNum,//项目数量
    /**
     * Code 8; Behavior follows at 9.
     */
    @SerializedName("8")
    CAEditorSourceProjects,//项目
    /**
     * Code 9, one below the highest real source code.
     */
    @SerializedName("9")
    CAEditorSourceBehavior,//行为编辑
    /**
     * Challenge is 10, the highest real code. No code between 10 and 898989 is assigned, so Gson
     * reads any of them as null.
     */
    @SerializedName("10")
    CAEditorSourceChallenge,//挑战赛

    /**
     * Unknown is reached only through the exact string "898989". Its ordinal is 11, so this is the
     * one constant here whose code and ordinal differ.
     */
    @SerializedName("898989")
    CAEditorSourceUnknown,
}

// 使用枚举定义不同类型的游戏对象
public enum CAGameObjectType{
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

    /**
     * NewNum's code 57 equals the number of constants declared before it, codes 0 to 56, so it is
     * one past the last real object type. A new type placed before it would take code 57 and push
     * NewNum to 58 to keep that true.
     */
    @SerializedName("57")
    CAGameObjectTypeNewNum,


    /**
     * 未知
     */
    @SerializedName("898989")
    CAGameObjectTypeUnknown,
}

// 定义枚举类型CAGradientType，用于表示颜色渐变的类型
public enum CAGradientType{
    /**
     * Only two gradient kinds exist, so a stored code other than "0" or "1" reads back as null.
     */
    @SerializedName("0")
    CAGradientTypeLinear,//线性渐变
    /**
     * Radial is 1, the last code, matching its ordinal.
     */
    @SerializedName("1")
    CAGradientTypeRadial,//径向渐变
}

// 定义一个枚举类来表示图像着色的两种类型
public enum CAImageColoringType{
    /**
     * Init takes code 0, the first value, so it is also ordinal 0.
     */
    @SerializedName("0")
    CAImageColoringTypeInit,//初始
    /**
     * Merge is 1; no Unknown constant follows, so any other stored code reads back as null.
     */
    @SerializedName("1")
    CAImageColoringTypeMerge,//合并
}

/**
 * Each constant is stored as its quoted code. Screens inside the app take codes 0 to 5, sharing
 * takes 6, and the outside services take 7 to 9. Unknown, ordinal 10, is matched only by the exact
 * string "898989"; any other unlisted code reads as null.
 */
public enum CAMissionGOMainType{
    /**
     * 项目库
     */
    @SerializedName("0")
    CAMissionGOMainTypeLibrary,

    /**
     * 新建项目
     */
    @SerializedName("1")
    CAMissionGOMainTypeLibraryNew,
    /**
     * 探索
     */
    @SerializedName("2")
    CAMissionGOMainTypeExplore,
    /**
     * 挑战赛
     */
    @SerializedName("3")
    CAMissionGOMainTypeChallenge,
    /**
     * 社区
     */
    @SerializedName("4")
    CAMissionGOMainTypeCommunity,
    /**
     * 项目库-单个项目
     */
    @SerializedName("5")
    CAMissionGOMainTypeProject,//项目库-单个项目
    /**
     * 分享
     */
    @SerializedName("6")
    CAMissionGOMainTypeShare,//分享给朋友
    /**
     * 抖音
     */
    @SerializedName("7")
    CAMissionGOMainTypeTikTok,//TikTok
    /**
     * InS
     */
    @SerializedName("8")
    CAMissionGOMainTypeInstagram,//Instagram
    /**
     * YouTube
     */
    @SerializedName("9")
    CAMissionGOMainTypeYouTube,//YouTube

    /**
     * 未知
     */
    @SerializedName("898989")
    CAMissionGOMainTypeUnknown,
}

//定义CAMissionStateType枚举类型，用于表示任务的状态
public enum CAMissionStateType{
    /**
     * 准备
     */
    @SerializedName("0")
    CAMissionStateTypeReady,
    /**
     * 进行中
     */
    @SerializedName("1")
    CAMissionStateTypeProcess,
    /**
     * 领取
     */
    @SerializedName("2")
    CAMissionStateTypeClaim,
    /**
     * 完成
     */
    @SerializedName("3")
    CAMissionStateTypeFinish,

    /**
     * 未知
     */
    @SerializedName("898989")
    CAMissionStateTypeUnknown,
}

/**
 * 配方类型
 */
public enum CARecipeType{
    /**
     * 有序合成 (minecraft:recipe_shaped)
     */
    CARecipeTypeShaped,
}

// 皮肤图层：全部、内层、外层
public enum CASkinLayerType{
    /**
     * All is 0, listed before the two single layers, so codes 1 and 2 each name one layer.
     */
    @SerializedName("0")
    CASkinLayerTypeAll,
    /**
     * Inner is 1, the first of the two single layers.
     */
    @SerializedName("1")
    CASkinLayerTypeInner,
    /**
     * Outer is 2, the last code. There are three values in all and no Unknown entry, so any other
     * code reads back as null.
     */
    @SerializedName("2")
    CASkinLayerTypeOuter,
}
}
