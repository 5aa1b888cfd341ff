/*
 * Maps component types to string resource ids and readable labels, and holds fifteen fixed arrays
 * that each pick out a different set of component types. getStringResId walks one long chain of
 * identity tests, and the first constant equal to the argument decides the returned R.string id;
 * when no branch matches, it returns -1. getDisplayName calls it and turns the id into text
 * through CAApplication.getInstance(), returning null for the -1 case. The static initializer
 * fills the arrays once, when the class is first loaded, and every caller shares them after that.
 * Every type placed in any of the arrays has a branch in the chain, so its label always resolves.
 */
package app.entity.definition;

import aws.smithy.kotlin.runtime.auth.awssigning.d_2;
import com.lanratix.craftmods.R;
import com.lanratix.craftmods.application.CAApplication;
import com.lanratix.craftmods.utils.CAConstUtils;

/**
 * Only static members, and no instance state anywhere, so callers go through the class name and an
 * instance would add nothing.
 */
public final class ComponentTypeLists {
    /**
     * Returns the label resource id for a component type by testing constants in order, so a
     * lookup costs one comparison for each branch passed before the match. Some types share a
     * label. The spell and mob effect types both give spell_effects, both loot table types give
     * loot_table, the ticking and timer actions both give on_ticking_action, icon and backpack
     * item both give item, and recipe and recipe item both give recipe. Because of this, a label
     * id cannot be mapped back to a single type.
     */
    public static int getStringResId(CAConstUtils.CAComponentsType type){
        // Tests use ==, so each branch checks that the argument is that exact constant. Worked
        // example: CAComponentsTypeHealth fails the identifier, name, skin and multiple-skin
        // tests, then matches the fifth and returns R.string.health. The section comments further
        // down only group the chain; they have no effect on which branch matches.
        if(CAConstUtils.CAComponentsType.CAComponentsTypeID == type)
            return R.string.identifier;
        else if(CAConstUtils.CAComponentsType.CAComponentsTypeName == type)
            return R.string.mob_name;
        else if(CAConstUtils.CAComponentsType.CAComponentsTypeSkin == type)
            return R.string.skin_and_model;
        else if(CAConstUtils.CAComponentsType.CAComponentsTypeMultipSkin == type)
            return R.string.multiple_skins;
        else if(CAConstUtils.CAComponentsType.CAComponentsTypeHealth == type)
            return R.string.health;
        else if(CAConstUtils.CAComponentsType.CAComponentsTypeSpeed == type)
            return R.string.movement;
        else if(CAConstUtils.CAComponentsType.CAComponentsTypeFamily == type)
            return R.string.type_family;
        else if(CAConstUtils.CAComponentsType.CAComponentsTypeSize == type)
            return R.string.size_multiplier;
        else if(CAConstUtils.CAComponentsType.CAComponentsTypeInventory == type)
            return R.string.inventory;
        else if(CAConstUtils.CAComponentsType.CAComponentsTypeLootTableTable == type)
            return R.string.loot_table;
        else if(CAConstUtils.CAComponentsType.CAComponentsTypeRide == type)
            return R.string.rideable;
        else if(CAConstUtils.CAComponentsType.CAComponentsTypeWaterBreath == type)
            return R.string.water_breath;
        else if(CAConstUtils.CAComponentsType.CAComponentsTypeTeleport == type)
            return R.string.teleport;
        else if(CAConstUtils.CAComponentsType.CAComponentsTypeTeleportOwnerOnHit == type)
            return R.string.teleport_owner_on_hit;
        else if(CAConstUtils.CAComponentsType.CAComponentsTypeBurning == type)
            return R.string.burns_in_daylight;
        else if(CAConstUtils.CAComponentsType.CAComponentsTypeHurtWet == type)
            return R.string.hurt_when_wet;
        else if(CAConstUtils.CAComponentsType.CAComponentsTypeFireImmune == type)
            return R.string.fire_immune;
        else if(CAConstUtils.CAComponentsType.CAComponentsTypeDamage == type)
            return R.string.attack;
        else if(CAConstUtils.CAComponentsType.CAComponentsTypeMelee == type)
            return R.string.melee;
        else if(CAConstUtils.CAComponentsType.CAComponentsTypeRangedAttack == type)
            return R.string.ranged_attack;
        else if(CAConstUtils.CAComponentsType.CAComponentsTypeNearestAttack == type)
            return R.string.behavior_nearest_attackable_target;
        else if(CAConstUtils.CAComponentsType.CAComponentsTypeAvoidMob == type)
            return R.string.behavior_avoid_mob;
        else if(CAConstUtils.CAComponentsType.CAComponentsTypeLeapTarget == type)
            return R.string.behavior_leap_at_target;
        else if(CAConstUtils.CAComponentsType.CAComponentsTypeWaterFloat == type)
            return R.string.water_float;
        else if(CAConstUtils.CAComponentsType.CAComponentsTypePanic == type)
            return R.string.behavior_panic;
        else if(CAConstUtils.CAComponentsType.CAComponentsTypeBreedable == type)
            return R.string.breedable;
        else if(CAConstUtils.CAComponentsType.CAComponentsTypeTameable == type)
            return R.string.tameable;
        else if(CAConstUtils.CAComponentsType.CAComponentsTypeHealable == type)
            return R.string.healable;
        else if(CAConstUtils.CAComponentsType.CAComponentsTypeLightningTransfrom == type)
            return R.string.transformation;
        else if(CAConstUtils.CAComponentsType.CAComponentsTypeFleeSun == type)
            return R.string.behavior_flee_sun;
        else if(CAConstUtils.CAComponentsType.CAComponentsTypePlayerTame == type)
            return R.string.behavior_player_ride_tamed;
        else if(CAConstUtils.CAComponentsType.CAComponentsTypeRestrictSun == type)
            return R.string.behavior_restrict_sun;
        else if(CAConstUtils.CAComponentsType.CAComponentsTypeFallDamage == type)
            return R.string.fall_damage;
        else if(CAConstUtils.CAComponentsType.CAComponentsTypeCanFly == type)
            return R.string.can_fly;
        else if(CAConstUtils.CAComponentsType.CAComponentsTypeBoss == type)
            return R.string.boss;
        else if(CAConstUtils.CAComponentsType.CAComponentsTypeExperience == type)
            return R.string.experience_reward;
        else if(CAConstUtils.CAComponentsType.CAComponentsTypeNameable == type)
            return R.string.nameable;
        else if(CAConstUtils.CAComponentsType.CAComponentsTypeCanClimb == type)
            return R.string.can_climb;
        else if(CAConstUtils.CAComponentsType.CAComponentsTypeOpenDoor == type)
            return R.string.behavior_open_door;
        else if(CAConstUtils.CAComponentsType.CAComponentsTypeBreakDoor == type)
            return R.string.annotation_break_door;
        else if(CAConstUtils.CAComponentsType.CAComponentsTypeSpawnRules == type)
            return R.string.spawn_rules;
        else if(CAConstUtils.CAComponentsType.CAComponentsTypeTradeTable == type)
            return R.string.trade_table;
        else if(CAConstUtils.CAComponentsType.CAComponentsTypeSpellEffects == type)
            return R.string.spell_effects;
        else if(CAConstUtils.CAComponentsType.CAComponentsTypeMobEffects == type)
            return R.string.spell_effects;
        else if(CAConstUtils.CAComponentsType.CAComponentsTypeOnHurtMob == type)
            return R.string.on_hurt_mob;
        else if(CAConstUtils.CAComponentsType.CAComponentsTypeType == type)
            return R.string.type;
        else if(CAConstUtils.CAComponentsType.CAComponentsTypeUseOn == type)
            return R.string.can_be_use_on;
        else if(CAConstUtils.CAComponentsType.CAComponentsTypeDigger == type)
            return R.string.digger;
        else if(CAConstUtils.CAComponentsType.CAComponentsTypeFoil == type)
            return R.string.foil;
        else if(CAConstUtils.CAComponentsType.CAComponentsTypeDurability == type)
            return R.string.durability;
        else if(CAConstUtils.CAComponentsType.CAComponentsTypeRecipe == type)
            return R.string.recipe;
        else if(CAConstUtils.CAComponentsType.CAComponentsTypeHandEquipped == type)
            return R.string.hand_equipped;
        else if(CAConstUtils.CAComponentsType.CAComponentsTypeFuel == type)
            return R.string.fuel;
        else if(CAConstUtils.CAComponentsType.CAComponentsTypeMaxStackSize == type)
            return R.string.max_stack_size;
        else if(CAConstUtils.CAComponentsType.CAComponentsTypeMaterials == type)
            return R.string.material;
        //armor
        else if(CAConstUtils.CAComponentsType.CAComponentsTypeKnockback == type)
            return R.string.knockback_resistance_protection;
        else if(CAConstUtils.CAComponentsType.CAComponentsTypeProtection == type)
            return R.string.armor_protection;
        //block
        else if(CAConstUtils.CAComponentsType.CAComponentsTypeIcon == type)
            return R.string.item;
        else if(CAConstUtils.CAComponentsType.CAComponentsTypeEntityCollision == type)
            return R.string.entity_collision;
        else if(CAConstUtils.CAComponentsType.CAComponentsTypeBreathability == type)
            return R.string.breathability;
        else if(CAConstUtils.CAComponentsType.CAComponentsTypePreventsJumping == type)
            return R.string.prevents_jumping;
        else if(CAConstUtils.CAComponentsType.CAComponentsTypeUnwalkable == type)
            return R.string.unwalkable;
        else if(CAConstUtils.CAComponentsType.CAComponentsTypeBreakOnPush == type)
            return R.string.break_on_push;
        else if(CAConstUtils.CAComponentsType.CAComponentsTypeOnlyPistonPush == type)
            return R.string.only_piston_push;
        else if(CAConstUtils.CAComponentsType.CAComponentsTypeSound == type)
            return R.string.sound;
        else if(CAConstUtils.CAComponentsType.CAComponentsTypeCraftingTable == type)
            return R.string.crafting_table;
        else if(CAConstUtils.CAComponentsType.CAComponentsTypeDirection == type)
            return R.string.direction;
        else if(CAConstUtils.CAComponentsType.CAComponentsTypeOre == type)
            return R.string.ore;
        else if(CAConstUtils.CAComponentsType.CAComponentsTypeAutoSpawn == type)
            return R.string.auto_spawn;
        else if(CAConstUtils.CAComponentsType.CAComponentsTypePlacementBlockFilter == type)
            return R.string.placement_blocks_filter;
        else if(CAConstUtils.CAComponentsType.CAComponentsTypeLootTable == type)
            return R.string.loot_table;
        else if(CAConstUtils.CAComponentsType.CAComponentsTypeDestoryTime == type)
            return R.string.destroy_time;
        else if(CAConstUtils.CAComponentsType.CAComponentsTypeExplosionResistance == type)
            return R.string.explosion_resistance;
        else if(CAConstUtils.CAComponentsType.CAComponentsTypeFlammable == type)
            return R.string.flammable;
        else if(CAConstUtils.CAComponentsType.CAComponentsTypeFriction == type)
            return R.string.friction;
        else if(CAConstUtils.CAComponentsType.CAComponentsTypeAbsorbLight == type)
            return R.string.light_absorption;
        else if(CAConstUtils.CAComponentsType.CAComponentsTypeLightEmission == type)
            return R.string.light_emission;
        else if(CAConstUtils.CAComponentsType.CAComponentsTypeMapColor == type)
            return R.string.map_color;
        //food
        else if(CAConstUtils.CAComponentsType.CAComponentsTypeNutrition == type)
            return R.string.nutrition;
        else if(CAConstUtils.CAComponentsType.CAComponentsTypeUseDuration == type)
            return R.string.use_duration;
        else if(CAConstUtils.CAComponentsType.CAComponentsTypeCanAlwaysEat == type)
            return R.string.can_always_eat;
        else if(CAConstUtils.CAComponentsType.CAComponentsTypeUseAnimation == type)
            return R.string.use_animation;
        else if(CAConstUtils.CAComponentsType.CAComponentsTypeConvertAfterUse == type)
            return R.string.using_converts_to;
        else if(CAConstUtils.CAComponentsType.CAComponentsTypeAddEffects == type)
            return R.string.effects_added_after_use;
        else if(CAConstUtils.CAComponentsType.CAComponentsTypeRemoveEffects == type)
            return R.string.effects_removed_after_use;
        else if(CAConstUtils.CAComponentsType.CAComponentsTypeSaturationModifier == type)
            return R.string.saturation_modifier;
        else if(CAConstUtils.CAComponentsType.CAComponentsTypeBullet == type)
            return R.string.bullet;
        //missile
        else if(CAConstUtils.CAComponentsType.CAComponentsTypePower == type)
            return R.string.power;
        else if(CAConstUtils.CAComponentsType.CAComponentsTypeGravity == type)
            return R.string.gravity;
        else if(CAConstUtils.CAComponentsType.CAComponentsTypeCooldownTime == type)
            return R.string.cooldown_time;
        else if(CAConstUtils.CAComponentsType.CAComponentsTypeCatchFire == type)
            return R.string.catch_fire;
        else if(CAConstUtils.CAComponentsType.CAComponentsTypeExplode == type)
            return R.string.explode;
        else if(CAConstUtils.CAComponentsType.CAComponentsTypeActionStepOnAction == type)
            return R.string.on_step_on_action;
        else if(CAConstUtils.CAComponentsType.CAComponentsTypeActionStepOffAction == type)
            return R.string.on_step_off_action;
        else if(CAConstUtils.CAComponentsType.CAComponentsTypeActionPlacedAction == type)
            return R.string.on_placed_action;
        else if(CAConstUtils.CAComponentsType.CAComponentsTypeTickingAction == type)
            return R.string.on_ticking_action;
        else if(CAConstUtils.CAComponentsType.CAComponentsTypeRandomTickingAction == type)
            return R.string.on_random_ticking_action;
        else if(CAConstUtils.CAComponentsType.CAComponentsTypePlayerDestroyedAction == type)
            return R.string.on_player_destroyed_action;
        else if(CAConstUtils.CAComponentsType.CAComponentsTypeDeathAction == type)
            return R.string.on_death_action;
        else if(CAConstUtils.CAComponentsType.CAComponentsTypeHurtAction == type)
            return R.string.on_hurt_action;
        else if(CAConstUtils.CAComponentsType.CAComponentsTypeHurtByPlayerAction == type)
            return R.string.on_hurt_byp_layer_action;
        else if(CAConstUtils.CAComponentsType.CAComponentsTypeIgniteAction == type)
            return R.string.on_ignite_action;
        else if(CAConstUtils.CAComponentsType.CAComponentsTypeTargetAcquiredAction == type)
            return R.string.on_acquired_action;
        else if(CAConstUtils.CAComponentsType.CAComponentsTypeEscapeAction == type)
            return R.string.on_escape_action;
        else if(CAConstUtils.CAComponentsType.CAComponentsTypeWakeAction == type)
            return R.string.on_wake_action;
        else if(CAConstUtils.CAComponentsType.CAComponentsTypeTimerAction == type)
            return R.string.on_ticking_action;
        else if(CAConstUtils.CAComponentsType.CAComponentsTypeFile == type)
            return R.string.file;
        else if(CAConstUtils.CAComponentsType.CAComponentsTypePlacement == type)
            return R.string.placement;
        else if(CAConstUtils.CAComponentsType.CAComponentsTypeBiome == type)
            return R.string.biome;
        else if(CAConstUtils.CAComponentsType.CAComponentsTypeIterations == type)
            return R.string.iterations;
        else if(CAConstUtils.CAComponentsType.CAComponentsTypeScatterChance == type)
            return R.string.scatter_chance;
        else if(CAConstUtils.CAComponentsType.CAComponentsTypeOnUseAction == type)
            return R.string.on_use_action;
        else if(CAConstUtils.CAComponentsType.CAComponentsTypeSpawnMob == type)
            return R.string.spawn_mob;
        else if(CAConstUtils.CAComponentsType.CAComponentsTypeOnHitAction == type)
            return R.string.on_hit_action;
        else if(CAConstUtils.CAComponentsType.CAComponentsTypeFuseLength == type)
            return R.string.fuse_length;
        else if(CAConstUtils.CAComponentsType.CAComponentsTypePower == type)
            return R.string.power;
        else if(CAConstUtils.CAComponentsType.CAComponentsTypeCausesFire == type)
            return R.string.causes_fire;
        else if(CAConstUtils.CAComponentsType.CAComponentsTypeTemperature == type)
            return R.string.temperature;
        else if(CAConstUtils.CAComponentsType.CAComponentsTypeDownfall == type)
            return R.string.downfall;
        else if(CAConstUtils.CAComponentsType.CAComponentsTypeSnow == type)
            return R.string.snow;
        else if(CAConstUtils.CAComponentsType.CAComponentsTypeSeaFloorDepth == type)
            return R.string.sea_floor_depth;
        else if(CAConstUtils.CAComponentsType.CAComponentsTypeBlueAsh == type)
            return R.string.blue_ash;
        else if(CAConstUtils.CAComponentsType.CAComponentsTypeRedAsh == type)
            return R.string.red_ash;
        else if(CAConstUtils.CAComponentsType.CAComponentsTypeBlackAsh == type)
            return R.string.black_ash;
        else if(CAConstUtils.CAComponentsType.CAComponentsTypeWhiteAsh == type)
            return R.string.white_ash;
        else if(CAConstUtils.CAComponentsType.CAComponentsTypeSeaFloorMaterial == type)
            return R.string.sea_floor_material;
        else if(CAConstUtils.CAComponentsType.CAComponentsTypeFoundationMaterial == type)
            return R.string.foundation_material;
        else if(CAConstUtils.CAComponentsType.CAComponentsTypeMidMaterial == type)
            return R.string.mid_material;
        else if(CAConstUtils.CAComponentsType.CAComponentsTypeTopMaterial == type)
            return R.string.top_material;
        else if(CAConstUtils.CAComponentsType.CAComponentsTypeSeaMaterial == type)
            return R.string.sea_material;
        else if(CAConstUtils.CAComponentsType.CAComponentsTypeNoiseType == type)
            return R.string.noise_type;
        else if(CAConstUtils.CAComponentsType.CAComponentsTypeHillsTransformation == type)
            return R.string.hills_transformation;
        else if(CAConstUtils.CAComponentsType.CAComponentsTypeMutatedTransformation == type)
            return R.string.mutate_transformation;
        else if(CAConstUtils.CAComponentsType.CAComponentsTypeShoreTransformation == type)
            return R.string.shore_transformation;
        else if(CAConstUtils.CAComponentsType.CAComponentsTypeRiverTransformation == type)
            return R.string.river_transformation;
        else if(CAConstUtils.CAComponentsType.CAComponentsTypeGenerateForClimates == type)
            return R.string.generate_for_climates;
        else if(CAConstUtils.CAComponentsType.CAComponentsTypeLeafBlock == type)
            return R.string.leaf_block;
        else if(CAConstUtils.CAComponentsType.CAComponentsTypeTrunkBlock == type)
            return R.string.trunk_block;
        else if(CAConstUtils.CAComponentsType.CAComponentsTypeCanopyHeight == type)
            return R.string.canopy_height;
        else if(CAConstUtils.CAComponentsType.CAComponentsTypeCanopyRaiuds == type)
            return R.string.canopy_radius;
        else if(CAConstUtils.CAComponentsType.CAComponentsTypeTrunkHeight == type)
            return R.string.trunk_height;
        else if(CAConstUtils.CAComponentsType.CAComponentsTypeTrunkWidth == type)
            return R.string.trunk_width;
        else if(CAConstUtils.CAComponentsType.CAComponentsTypeMayMayGrowOn == type)
            return R.string.may_grown_on;
        else if(CAConstUtils.CAComponentsType.CAComponentsTypeHeight == type)
            return R.string.height;
        else if(CAConstUtils.CAComponentsType.CAComponentsTypeHeadBlocks == type)
            return R.string.head_blocks;
        else if(CAConstUtils.CAComponentsType.CAComponentsTypeBodyBlocks == type)
            return R.string.body_blocks;
        else if(CAConstUtils.CAComponentsType.CAComponentsTypeMaxAge == type)
            return R.string.max_age;
        else if(CAConstUtils.CAComponentsType.CAComponentsTypeGrowthDirection == type)
            return R.string.growth_direction;
        else if(CAConstUtils.CAComponentsType.CAComponentsTypeAllowWater == type)
            return R.string.allow_water;
        else if(CAConstUtils.CAComponentsType.CAComponentsTypeSeed == type)
            return R.string.seed;
        else if(CAConstUtils.CAComponentsType.CAComponentsTypeGrowthStages  == type)
            return R.string.growth_stages;
        else if(CAConstUtils.CAComponentsType.CAComponentsTypePlacementBlocks == type)
            return R.string.placement_blocks;
        else if(CAConstUtils.CAComponentsType.CAComponentsTypeGrowFunction == type)
            return R.string.grow_function;
        else if(CAConstUtils.CAComponentsType.CAComponentsTypeWidthModifier == type)
            return R.string.width_modifier;
        else if(CAConstUtils.CAComponentsType.CAComponentsTypeFillWith == type)
            return R.string.fill_with;
        else if(CAConstUtils.CAComponentsType.CAComponentsTypeDeep == type)
            return R.string.deep;
        else if(CAConstUtils.CAComponentsType.CAComponentsTypeMaxRaiuds == type)
            return R.string.max_radius;
        else if(CAConstUtils.CAComponentsType.CAComponentsTypeGenerateCrackChance == type)
            return R.string.generate_crack_chance;
        else if(CAConstUtils.CAComponentsType.CAComponentsTypePlacementChance == type)
            return R.string.placements_chance;
        else if(CAConstUtils.CAComponentsType.CAComponentsTypeFillerBlock == type)
            return R.string.filler_block;
        else if(CAConstUtils.CAComponentsType.CAComponentsTypeInnerLayerBlock == type)
            return R.string.inner_layer_block;
        else if(CAConstUtils.CAComponentsType.CAComponentsTypeAlternateInnerBlock == type)
            return R.string.alternate_inner_layer_block;
        else if(CAConstUtils.CAComponentsType.CAComponentsTypeMiddleLayerBlock == type)
            return R.string.middle_layer_block;
        else if(CAConstUtils.CAComponentsType.CAComponentsTypeOuterLayerBlock == type)
            return R.string.outer_layer_block;
        else if(CAConstUtils.CAComponentsType.CAComponentsTypeInnderPlacement == type)
            return R.string.inner_placements;
        else if(CAConstUtils.CAComponentsType.CAComponentsTypeBackpackItem == type)
            return R.string.item;
        else if(CAConstUtils.CAComponentsType.CAComponentsTypeRemoverItem == type)
            return R.string.remover_item;
        else if(CAConstUtils.CAComponentsType.CAComponentsTypeRecipeItem == type)
            return R.string.recipe;
        else if(CAConstUtils.CAComponentsType.CAComponentsTypeRecipeRemoverItem == type)
            return R.string.remover_recipe;
        else if(CAConstUtils.CAComponentsType.CAComponentsTypeImpactDamage == type)
            return R.string.impact_damage;
        else if(CAConstUtils.CAComponentsType.CAComponentsTypeSpawnAoeCloud == type)
            return R.string.spawn_aoe_cloud;
        else if(CAConstUtils.CAComponentsType.CAComponentsTypeAnimatesInToolBar == type)
            return R.string.animates_in_toolbar;
        else if(CAConstUtils.CAComponentsType.CAComponentsTypeIngoresPermission == type)
            return R.string.ignores_permisstion;
        else if(CAConstUtils.CAComponentsType.CAComponentsTypeCanDestoryInCreative == type)
            return R.string.can_destory_in_creative;
        else if(CAConstUtils.CAComponentsType.CAComponentsTypeAllowOffHand == type)
            return R.string.allow_off_hand;
        else if(CAConstUtils.CAComponentsType.CAComponentsTypeMaxEmptyCorners == type)
            return R.string.max_empty_corners;
        else if(CAConstUtils.CAComponentsType.CAComponentsTypeBulletRecipe == type)
            return R.string.bullet_recipe;
        else if(CAConstUtils.CAComponentsType.CAComponentsTypeAmmo == type)
            return R.string.ammo;
        else if(CAConstUtils.CAComponentsType.CAComponentsTypeSmoke == type)
            return R.string.smoke;
        else if(CAConstUtils.CAComponentsType.CAComponentsTypeSeats == type)
            return R.string.seats_position;
        else if(CAConstUtils.CAComponentsType.CAComponentsTypeTickPerFrame == type)
            return R.string.tick_per_frame;
        else if(CAConstUtils.CAComponentsType.CAComponentsTypeAnimationEditor == type)
            return R.string.animation_editor;
        // -1 is the no-label result, reached by any type that no earlier branch names. Adding a
        // new component type without adding a branch above sends it here, and getDisplayName then
        // returns null for it.
        return -1;
    }

    /**
     * Produces the readable label in two steps: first the resource id from getStringResId, then
     * the text for that id. The result is null, not an empty string, when the type has no label,
     * so callers must check for null before showing or comparing it. Example:
     * CAComponentsTypeSeats resolves to R.string.seats_position, and then to whatever text that
     * resource holds. Nothing is cached, so each call repeats both the branch walk and the
     * resource lookup.
     */
    public static String getDisplayName(CAConstUtils.CAComponentsType componentsType){
        // Holds either an R.string id from one of the branches or the -1 sentinel; no other value
        // can come back.
        int res_name_id = getStringResId(componentsType);
        // Runs before the lookup so the -1 sentinel is never handed to getString as if it were a
        // resource id.
        if(-1 == res_name_id){
            // Runs only in the unmatched case, before the null return. Every entry in the arrays
            // below has a branch, so this path is reached only for types that appear in none of
            // those arrays.
            d_2.e();
            return null;
        }
        // Works only when CAApplication.getInstance() returns an object whose getString can
        // resolve the ids from R.string. The returned text is whatever that resource holds at call
        // time.
        return CAApplication.getInstance().getString(res_name_id);
    }

    /**
     * final fixes only the array reference. The elements can still be overwritten, and because one
     * array is shared by every reader, a write through any reference changes it for all of them.
     * This array has the skin and multiple-skin entries, which mobSpawnComponents lacks, and it
     * has no spawn-rules or recipe entry.
     */
    static public final CAConstUtils.CAComponentsType[] mobComponents;
    /**
     * Only list that pairs health and speed with durability. It is also the only list containing
     * the type, on-hurt-mob, use-on and digger entries.
     */
    static public final CAConstUtils.CAComponentsType[] itemComponents;
    /**
     * Only list containing allow-off-hand and can-destroy-in-creative. It also shares the
     * hand-equipped entry with the fuel, food and consumable lists.
     */
    static public final CAConstUtils.CAComponentsType[] toolComponents;
    /**
     * Only list containing the protection entry. Its knockback entry also appears in
     * weaponComponents, and both show the knockback_resistance_protection label.
     */
    static public final CAConstUtils.CAComponentsType[] armorComponents;
    /**
     * Same entries as consumableComponents, except that it has no use-animation or recipe entry.
     * The entries that remain keep the same relative order.
     */
    static public final CAConstUtils.CAComponentsType[] foodComponents;
    /**
     * Only list with the block properties such as friction, destroy time, light absorption, light
     * emission, map color, sound and direction. It uses CAComponentsTypeLootTable rather than
     * CAComponentsTypeLootTableTable, though both show the same loot_table label.
     */
    static public final CAConstUtils.CAComponentsType[] blockComponents;
    /**
     * Only list containing the fuel entry. Apart from that, it holds only identifier, name, stack
     * size, hand-equipped, foil and recipe.
     */
    static public final CAConstUtils.CAComponentsType[] fuelComponents;
    /**
     * Only list containing ammo, smoke, cooldown time, teleport-owner-on-hit and bullet recipe. It
     * shares power and gravity with projectileComponents and explode with it as well.
     */
    static public final CAConstUtils.CAComponentsType[] weaponComponents;
    /**
     * Superset of foodComponents. It adds use-animation right after max stack size, and adds
     * recipe as the last entry.
     */
    static public final CAConstUtils.CAComponentsType[] consumableComponents;
    /**
     * Has no name and no recipe entry, unlike most lists here. It is the only list containing
     * impact damage and spawn-AOE-cloud.
     */
    static public final CAConstUtils.CAComponentsType[] projectileComponents;
    /**
     * Only list containing fuse length and causes-fire. Its power entry resolves to the same power
     * label as in the weapon and projectile lists.
     */
    static public final CAConstUtils.CAComponentsType[] explosiveComponents;
    /**
     * Same mob behavior entries as mobComponents, but it swaps the two skin entries for spawn
     * rules and recipe. The spawn-rules entry sits right after experience, so indexes after that
     * point differ from mobComponents.
     */
    static public final CAConstUtils.CAComponentsType[] mobSpawnComponents;
    /**
     * Every entry here also appears in several of the other lists: identifier, name, materials,
     * foil and recipe.
     */
    static public final CAConstUtils.CAComponentsType[] minimalComponents;
    /**
     * Every entry except the identifier appears in no other list; downfall, snow, temperature, the
     * ash colors, the materials and the transformations all belong only here.
     */
    static public final CAConstUtils.CAComponentsType[] biomeComponents;
    /**
     * The only list without an identifier entry; it holds a single seats entry.
     */
    static public final CAConstUtils.CAComponentsType[] vehicleComponents;
    static {
        // Java requires each blank static final field to be assigned exactly once before
        // initialization ends, so any new field needs its own assignment in this block. This array
        // holds 39 entries, with identifier at index 0 and recipe last.
        mobSpawnComponents = new CAConstUtils.CAComponentsType[]{
                CAConstUtils.CAComponentsType.CAComponentsTypeID,
                CAConstUtils.CAComponentsType.CAComponentsTypeName,
                CAConstUtils.CAComponentsType.CAComponentsTypeHealth,
                CAConstUtils.CAComponentsType.CAComponentsTypeSize,
                CAConstUtils.CAComponentsType.CAComponentsTypeSpeed,
                CAConstUtils.CAComponentsType.CAComponentsTypeExperience,
                CAConstUtils.CAComponentsType.CAComponentsTypeSpawnRules,
                CAConstUtils.CAComponentsType.CAComponentsTypeFamily,
                CAConstUtils.CAComponentsType.CAComponentsTypeMaterials,
                CAConstUtils.CAComponentsType.CAComponentsTypeNameable,
                CAConstUtils.CAComponentsType.CAComponentsTypeLootTableTable,
                CAConstUtils.CAComponentsType.CAComponentsTypeInventory,
                CAConstUtils.CAComponentsType.CAComponentsTypeTeleport,
                CAConstUtils.CAComponentsType.CAComponentsTypeRide,
                CAConstUtils.CAComponentsType.CAComponentsTypeWaterBreath,
                CAConstUtils.CAComponentsType.CAComponentsTypeBurning,
                CAConstUtils.CAComponentsType.CAComponentsTypeHurtWet,
                CAConstUtils.CAComponentsType.CAComponentsTypeFireImmune,
                CAConstUtils.CAComponentsType.CAComponentsTypeCanFly,
                CAConstUtils.CAComponentsType.CAComponentsTypeCanClimb,
                CAConstUtils.CAComponentsType.CAComponentsTypeDamage,
                CAConstUtils.CAComponentsType.CAComponentsTypeMelee,
                CAConstUtils.CAComponentsType.CAComponentsTypeRangedAttack,
                CAConstUtils.CAComponentsType.CAComponentsTypeNearestAttack,
                CAConstUtils.CAComponentsType.CAComponentsTypeOpenDoor,
                CAConstUtils.CAComponentsType.CAComponentsTypeBreakDoor,
                CAConstUtils.CAComponentsType.CAComponentsTypeAvoidMob,
                CAConstUtils.CAComponentsType.CAComponentsTypeLeapTarget,
                CAConstUtils.CAComponentsType.CAComponentsTypeWaterFloat,
                CAConstUtils.CAComponentsType.CAComponentsTypePanic,
                CAConstUtils.CAComponentsType.CAComponentsTypeBreedable,
                CAConstUtils.CAComponentsType.CAComponentsTypeTameable,
                CAConstUtils.CAComponentsType.CAComponentsTypeLightningTransfrom,
                CAConstUtils.CAComponentsType.CAComponentsTypeFleeSun,
                CAConstUtils.CAComponentsType.CAComponentsTypePlayerTame,
                CAConstUtils.CAComponentsType.CAComponentsTypeRestrictSun,
                CAConstUtils.CAComponentsType.CAComponentsTypeFallDamage,
                CAConstUtils.CAComponentsType.CAComponentsTypeBoss,
                CAConstUtils.CAComponentsType.CAComponentsTypeRecipe,
        };

        // Holds 39 entries, the same count as mobSpawnComponents but a different set. Index 0 is
        // the identifier, then name, multiple skins and skin, so skin-related entries come before
        // health here.
        mobComponents = new CAConstUtils.CAComponentsType[]{
                CAConstUtils.CAComponentsType.CAComponentsTypeID,
                CAConstUtils.CAComponentsType.CAComponentsTypeName,
                CAConstUtils.CAComponentsType.CAComponentsTypeMultipSkin,
                CAConstUtils.CAComponentsType.CAComponentsTypeSkin,
                CAConstUtils.CAComponentsType.CAComponentsTypeHealth,
                CAConstUtils.CAComponentsType.CAComponentsTypeSize,
                CAConstUtils.CAComponentsType.CAComponentsTypeSpeed,
                CAConstUtils.CAComponentsType.CAComponentsTypeExperience,
                CAConstUtils.CAComponentsType.CAComponentsTypeFamily,
                CAConstUtils.CAComponentsType.CAComponentsTypeMaterials,
                CAConstUtils.CAComponentsType.CAComponentsTypeNameable,
                CAConstUtils.CAComponentsType.CAComponentsTypeLootTableTable,
                CAConstUtils.CAComponentsType.CAComponentsTypeInventory,

                CAConstUtils.CAComponentsType.CAComponentsTypeTeleport,
                CAConstUtils.CAComponentsType.CAComponentsTypeRide,
                CAConstUtils.CAComponentsType.CAComponentsTypeWaterBreath,
                CAConstUtils.CAComponentsType.CAComponentsTypeBurning,
                CAConstUtils.CAComponentsType.CAComponentsTypeHurtWet,
                CAConstUtils.CAComponentsType.CAComponentsTypeFireImmune,

                CAConstUtils.CAComponentsType.CAComponentsTypeCanFly,
                CAConstUtils.CAComponentsType.CAComponentsTypeCanClimb,
                CAConstUtils.CAComponentsType.CAComponentsTypeDamage,
                CAConstUtils.CAComponentsType.CAComponentsTypeMelee,
                CAConstUtils.CAComponentsType.CAComponentsTypeRangedAttack,
                CAConstUtils.CAComponentsType.CAComponentsTypeNearestAttack,
                CAConstUtils.CAComponentsType.CAComponentsTypeOpenDoor,
                CAConstUtils.CAComponentsType.CAComponentsTypeBreakDoor,
                CAConstUtils.CAComponentsType.CAComponentsTypeAvoidMob,
                CAConstUtils.CAComponentsType.CAComponentsTypeLeapTarget,
                CAConstUtils.CAComponentsType.CAComponentsTypeWaterFloat,
                CAConstUtils.CAComponentsType.CAComponentsTypePanic,
                CAConstUtils.CAComponentsType.CAComponentsTypeBreedable,
                CAConstUtils.CAComponentsType.CAComponentsTypeTameable,
                CAConstUtils.CAComponentsType.CAComponentsTypeLightningTransfrom,
                CAConstUtils.CAComponentsType.CAComponentsTypeFleeSun,
                CAConstUtils.CAComponentsType.CAComponentsTypePlayerTame,

                CAConstUtils.CAComponentsType.CAComponentsTypeRestrictSun,
                CAConstUtils.CAComponentsType.CAComponentsTypeFallDamage,
                CAConstUtils.CAComponentsType.CAComponentsTypeBoss,
        };
        // One element only, so index 0 here is the seats entry rather than the identifier that
        // starts every other array.
        vehicleComponents = new CAConstUtils.CAComponentsType[]{
                CAConstUtils.CAComponentsType.CAComponentsTypeSeats
        };
        // Holds 13 entries, starting with identifier and name and ending with foil and recipe. The
        // spell effects entry shows the spell_effects label.
        itemComponents = new CAConstUtils.CAComponentsType[]{
                CAConstUtils.CAComponentsType.CAComponentsTypeID,
                CAConstUtils.CAComponentsType.CAComponentsTypeName,
                CAConstUtils.CAComponentsType.CAComponentsTypeHealth,
                CAConstUtils.CAComponentsType.CAComponentsTypeSpeed,
                CAConstUtils.CAComponentsType.CAComponentsTypeDamage,
                CAConstUtils.CAComponentsType.CAComponentsTypeDurability,
                CAConstUtils.CAComponentsType.CAComponentsTypeType,

                CAConstUtils.CAComponentsType.CAComponentsTypeSpellEffects,
                CAConstUtils.CAComponentsType.CAComponentsTypeOnHurtMob,
                CAConstUtils.CAComponentsType.CAComponentsTypeUseOn,
                CAConstUtils.CAComponentsType.CAComponentsTypeDigger,
                CAConstUtils.CAComponentsType.CAComponentsTypeFoil,
                CAConstUtils.CAComponentsType.CAComponentsTypeRecipe,
        };

        // Holds 9 entries. Recipe is last, and hand-equipped comes directly before it.
        toolComponents = new CAConstUtils.CAComponentsType[]{
                CAConstUtils.CAComponentsType.CAComponentsTypeID,
                CAConstUtils.CAComponentsType.CAComponentsTypeName,
                CAConstUtils.CAComponentsType.CAComponentsTypeDurability,
                CAConstUtils.CAComponentsType.CAComponentsTypeAllowOffHand,
                CAConstUtils.CAComponentsType.CAComponentsTypeMaterials,
                CAConstUtils.CAComponentsType.CAComponentsTypeFoil,
                CAConstUtils.CAComponentsType.CAComponentsTypeCanDestoryInCreative,
                CAConstUtils.CAComponentsType.CAComponentsTypeHandEquipped,

                CAConstUtils.CAComponentsType.CAComponentsTypeRecipe,
        };

        // Holds 9 entries, with protection placed before knockback. Both use labels defined in the
        // chain's armor section.
        armorComponents = new CAConstUtils.CAComponentsType[]{
                CAConstUtils.CAComponentsType.CAComponentsTypeID,
                CAConstUtils.CAComponentsType.CAComponentsTypeName,
                CAConstUtils.CAComponentsType.CAComponentsTypeProtection,
                CAConstUtils.CAComponentsType.CAComponentsTypeKnockback,
                CAConstUtils.CAComponentsType.CAComponentsTypeDurability,
                CAConstUtils.CAComponentsType.CAComponentsTypeMaterials,

                CAConstUtils.CAComponentsType.CAComponentsTypeSpellEffects,
                CAConstUtils.CAComponentsType.CAComponentsTypeFoil,
                CAConstUtils.CAComponentsType.CAComponentsTypeRecipe,
        };
        // Holds 16 entries, the longest of the item-like lists. It places recipe and bullet recipe
        // as the last two entries, so index-based readers find both at the end.
        weaponComponents = new CAConstUtils.CAComponentsType[]{
                CAConstUtils.CAComponentsType.CAComponentsTypeID,
                CAConstUtils.CAComponentsType.CAComponentsTypeName,
                CAConstUtils.CAComponentsType.CAComponentsTypeAmmo,
                CAConstUtils.CAComponentsType.CAComponentsTypePower,
                CAConstUtils.CAComponentsType.CAComponentsTypeDamage,
                CAConstUtils.CAComponentsType.CAComponentsTypeGravity,
                CAConstUtils.CAComponentsType.CAComponentsTypeCooldownTime,
                CAConstUtils.CAComponentsType.CAComponentsTypeSpellEffects,
                CAConstUtils.CAComponentsType.CAComponentsTypeSmoke,
                CAConstUtils.CAComponentsType.CAComponentsTypeKnockback,
                CAConstUtils.CAComponentsType.CAComponentsTypeCatchFire,

                CAConstUtils.CAComponentsType.CAComponentsTypeTeleportOwnerOnHit,
                CAConstUtils.CAComponentsType.CAComponentsTypeExplode,
                CAConstUtils.CAComponentsType.CAComponentsTypeSpawnMob,
                CAConstUtils.CAComponentsType.CAComponentsTypeRecipe,
                CAConstUtils.CAComponentsType.CAComponentsTypeBulletRecipe,
        };
        // Holds 20 entries, ending with entity collision, breathability and recipe. Every
        // block-section label it uses resolves through getStringResId.
        blockComponents = new CAConstUtils.CAComponentsType[]{
                CAConstUtils.CAComponentsType.CAComponentsTypeID,
                CAConstUtils.CAComponentsType.CAComponentsTypeName,
                CAConstUtils.CAComponentsType.CAComponentsTypeFriction,
                CAConstUtils.CAComponentsType.CAComponentsTypeDestoryTime,
                CAConstUtils.CAComponentsType.CAComponentsTypeExplosionResistance,
                CAConstUtils.CAComponentsType.CAComponentsTypeAbsorbLight,
                CAConstUtils.CAComponentsType.CAComponentsTypeLightEmission,
                CAConstUtils.CAComponentsType.CAComponentsTypeMapColor,
                CAConstUtils.CAComponentsType.CAComponentsTypeMaterials,
                CAConstUtils.CAComponentsType.CAComponentsTypeSound,
                CAConstUtils.CAComponentsType.CAComponentsTypeCraftingTable,
                CAConstUtils.CAComponentsType.CAComponentsTypeDirection,
                CAConstUtils.CAComponentsType.CAComponentsTypeOre,
                CAConstUtils.CAComponentsType.CAComponentsTypeAutoSpawn,
                CAConstUtils.CAComponentsType.CAComponentsTypePlacementBlockFilter,
                CAConstUtils.CAComponentsType.CAComponentsTypeLootTable,
                CAConstUtils.CAComponentsType.CAComponentsTypeFlammable,
                CAConstUtils.CAComponentsType.CAComponentsTypeEntityCollision,
                CAConstUtils.CAComponentsType.CAComponentsTypeBreathability,
                CAConstUtils.CAComponentsType.CAComponentsTypeRecipe,
        };
        // Holds 7 entries; identifier and name come first and recipe last, as in most lists.
        fuelComponents = new CAConstUtils.CAComponentsType[]{
                CAConstUtils.CAComponentsType.CAComponentsTypeID,
                CAConstUtils.CAComponentsType.CAComponentsTypeName,
                CAConstUtils.CAComponentsType.CAComponentsTypeMaxStackSize,
                CAConstUtils.CAComponentsType.CAComponentsTypeHandEquipped,
                CAConstUtils.CAComponentsType.CAComponentsTypeFuel,
                CAConstUtils.CAComponentsType.CAComponentsTypeFoil,
                CAConstUtils.CAComponentsType.CAComponentsTypeRecipe,
        };

        // Holds 13 entries ending with hand-equipped and teleport. It does not end with recipe,
        // unlike the consumable list built next.
        foodComponents = new CAConstUtils.CAComponentsType[]{
                CAConstUtils.CAComponentsType.CAComponentsTypeID,
                CAConstUtils.CAComponentsType.CAComponentsTypeName,
                CAConstUtils.CAComponentsType.CAComponentsTypeNutrition,
                CAConstUtils.CAComponentsType.CAComponentsTypeUseDuration,
                CAConstUtils.CAComponentsType.CAComponentsTypeMaxStackSize,
                CAConstUtils.CAComponentsType.CAComponentsTypeSaturationModifier,
                CAConstUtils.CAComponentsType.CAComponentsTypeAddEffects,
                CAConstUtils.CAComponentsType.CAComponentsTypeRemoveEffects,
                CAConstUtils.CAComponentsType.CAComponentsTypeCanAlwaysEat,
                CAConstUtils.CAComponentsType.CAComponentsTypeConvertAfterUse,
                CAConstUtils.CAComponentsType.CAComponentsTypeFoil,
                CAConstUtils.CAComponentsType.CAComponentsTypeHandEquipped,

                CAConstUtils.CAComponentsType.CAComponentsTypeTeleport,
        };
        // Holds 15 entries: the 13 food entries with use-animation inserted at index 5 and recipe
        // appended at index 14. Any reader that indexes these two arrays side by side must allow
        // for the shift after max stack size.
        consumableComponents = new CAConstUtils.CAComponentsType[]{
                CAConstUtils.CAComponentsType.CAComponentsTypeID,
                CAConstUtils.CAComponentsType.CAComponentsTypeName,
                CAConstUtils.CAComponentsType.CAComponentsTypeNutrition,
                CAConstUtils.CAComponentsType.CAComponentsTypeUseDuration,
                CAConstUtils.CAComponentsType.CAComponentsTypeMaxStackSize,
                CAConstUtils.CAComponentsType.CAComponentsTypeUseAnimation,
                CAConstUtils.CAComponentsType.CAComponentsTypeSaturationModifier,
                CAConstUtils.CAComponentsType.CAComponentsTypeAddEffects,
                CAConstUtils.CAComponentsType.CAComponentsTypeRemoveEffects,
                CAConstUtils.CAComponentsType.CAComponentsTypeCanAlwaysEat,
                CAConstUtils.CAComponentsType.CAComponentsTypeConvertAfterUse,
                CAConstUtils.CAComponentsType.CAComponentsTypeFoil,
                CAConstUtils.CAComponentsType.CAComponentsTypeHandEquipped,
                CAConstUtils.CAComponentsType.CAComponentsTypeTeleport,

                CAConstUtils.CAComponentsType.CAComponentsTypeRecipe,
        };
        // Holds 9 entries. After the identifier at index 0, power comes at index 1, because there
        // is no name entry.
        projectileComponents = new CAConstUtils.CAComponentsType[]{
                CAConstUtils.CAComponentsType.CAComponentsTypeID,
                CAConstUtils.CAComponentsType.CAComponentsTypePower,
                CAConstUtils.CAComponentsType.CAComponentsTypeGravity,
                CAConstUtils.CAComponentsType.CAComponentsTypeCatchFire,
                CAConstUtils.CAComponentsType.CAComponentsTypeTeleport,
                CAConstUtils.CAComponentsType.CAComponentsTypeImpactDamage,
                CAConstUtils.CAComponentsType.CAComponentsTypeSpawnAoeCloud,
                CAConstUtils.CAComponentsType.CAComponentsTypeExplode,
                CAConstUtils.CAComponentsType.CAComponentsTypeSpawnMob,
        };
        // Holds 6 entries, in the order identifier, name, fuse length, power, causes-fire, recipe.
        explosiveComponents = new CAConstUtils.CAComponentsType[]{
                CAConstUtils.CAComponentsType.CAComponentsTypeID,
                CAConstUtils.CAComponentsType.CAComponentsTypeName,
                CAConstUtils.CAComponentsType.CAComponentsTypeFuseLength,
                CAConstUtils.CAComponentsType.CAComponentsTypePower,
                CAConstUtils.CAComponentsType.CAComponentsTypeCausesFire,
                CAConstUtils.CAComponentsType.CAComponentsTypeRecipe,
        };
        // Holds 5 entries, and each of them also appears in the block, tool or armor lists.
        minimalComponents = new CAConstUtils.CAComponentsType[]{
                CAConstUtils.CAComponentsType.CAComponentsTypeID,
                CAConstUtils.CAComponentsType.CAComponentsTypeName,
                CAConstUtils.CAComponentsType.CAComponentsTypeMaterials,
                CAConstUtils.CAComponentsType.CAComponentsTypeFoil,
                CAConstUtils.CAComponentsType.CAComponentsTypeRecipe,
        };

        // Holds 20 entries with the identifier at index 0. Downfall, snow and temperature come
        // next, then sea floor depth, the four ash values, the five materials, noise type, the
        // four transformations and climates last.
        biomeComponents = new CAConstUtils.CAComponentsType[]{
                CAConstUtils.CAComponentsType.CAComponentsTypeID,
                CAConstUtils.CAComponentsType.CAComponentsTypeDownfall,
                CAConstUtils.CAComponentsType.CAComponentsTypeSnow,
                CAConstUtils.CAComponentsType.CAComponentsTypeTemperature,
                CAConstUtils.CAComponentsType.CAComponentsTypeSeaFloorDepth,
                CAConstUtils.CAComponentsType.CAComponentsTypeBlueAsh,
                CAConstUtils.CAComponentsType.CAComponentsTypeRedAsh,
                CAConstUtils.CAComponentsType.CAComponentsTypeBlackAsh,
                CAConstUtils.CAComponentsType.CAComponentsTypeWhiteAsh,
                CAConstUtils.CAComponentsType.CAComponentsTypeSeaFloorMaterial,
                CAConstUtils.CAComponentsType.CAComponentsTypeFoundationMaterial,
                CAConstUtils.CAComponentsType.CAComponentsTypeMidMaterial,
                CAConstUtils.CAComponentsType.CAComponentsTypeTopMaterial,
                CAConstUtils.CAComponentsType.CAComponentsTypeSeaMaterial,
                CAConstUtils.CAComponentsType.CAComponentsTypeNoiseType,
                CAConstUtils.CAComponentsType.CAComponentsTypeHillsTransformation,
                CAConstUtils.CAComponentsType.CAComponentsTypeMutatedTransformation,
                CAConstUtils.CAComponentsType.CAComponentsTypeShoreTransformation,
                CAConstUtils.CAComponentsType.CAComponentsTypeRiverTransformation,
                CAConstUtils.CAComponentsType.CAComponentsTypeGenerateForClimates,
        };
    }
}
