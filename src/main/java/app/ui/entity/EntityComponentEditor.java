/*
 * Android editor view for an entity's behavior definition. It loads a behavior JSON into an
 * EntityModel, binds that model to a stack of component card views, and on save writes the cards'
 * settings back into the model and out to files under the add-on folder. setUserWork must run
 * first: through setEntitiesDictionary it fills entityBundle, sets the id and name fields, removes
 * cards that do not apply, and passes each card the parsed components. saveWork then looks up each
 * card with findChildByClass and writes a component object for present cards, in most cases the
 * JsonModel deleted-key marker for absent ones, and serializes the behavior, spawn-rules, lang,
 * sounds and recipe files. onAction, registered only while the view is attached, adds cards chosen
 * through a broadcast.
 */
package app.ui.entity;

import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.t_2;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.s0_2;
import androidx.lifecycle.p_2;

import aws.smithy.kotlin.runtime.auth.awssigning.d_2;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.lanratix.craftmods.R;
import com.lanratix.craftmods.broadcast.CABroadcast;
import com.lanratix.craftmods.serializable.CAGameItemModel;
import com.lanratix.craftmods.serializable.CAGeometryContainerModel;
import com.lanratix.craftmods.serializable.CATemplateContainerModel;
import com.lanratix.craftmods.serializable.CATemplateModel;
import com.lanratix.craftmods.serializable.CAUserWork;
import com.lanratix.craftmods.utils.CAConstUtils;
import com.lanratix.craftmods.utils.CATypefaceUtils;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import app.addon.view.AddonBehaviorView;
import app.addon.breakdoor.BreakDoorAnnotation;
import app.addon.playerride.PlayerRideTamedAnnotation;
import app.addons2.AddonPanelLayout;
import app.ability.CanFlyComponent;
import app.behavior.LeapTargetSetting;
import app.behavior.avoidmob.AvoidMobBehaviorView;
import app.behavior.loot.LootTableComponent;
import app.behavior.opendoor.OpenDoorBehaviorView;
import app.components.block.BlockSoundComponent;
import app.components.block.BlockTagComponent;
import app.components.block.BlockCollisionComponent;
import app.components.block.BlockLightComponent;
import app.components.block.BlockFrictionComponent;
import app.components.block.BlockExplosionComponent;
import app.components.block.BlockMapColorComponent;
import app.components.block.BlockRotationComponent;
import components.burning.BurningComponent;
import app.components.health.HealthComponent;
import app.craft.fireimmune.FireImmuneComponent;
import app.craft.teleport.TeleportComponent;
import app.download.TemplateRegistry;
import app.effect.healing.HealingItemEffect;
import app.effect.water.WaterFloatEffect;
import app.entity.ScaleComponent;
import app.entity.definition.SkinscraftUtils;
import app.entity.definition.ComponentGroups;
import app.entity.definition.EntityComponents;
import app.entity.definition.EntityDescription;
import app.entity.definition.EventsComponent;
import app.entity.definition.JsonModel;
import app.entity.definition.EntityModel;
import app.experience.ExperienceComponent;
import app.ralteza.RalteZaPicker;
import app.material.picker.MaterialPicker;
import app.rules.WetHurtToggle;
import app.settings.NameableSettingsView;
import app.spawnrules.SpawnRulesComponent;
import app.ui.id.IdView;
import app.ui.inventory.InventorySizeSetting;
import app.ui.nameinput.NameInputView;
import app.ui.CardComponentView;
import app.ui.SkinImageCard;
import app.ui.SkinPreviewView;
import app.ui.passive.PassiveAddon;
import app.ui.breeding.BreedableEditor;
import app.ui.damage.DamageComponentView;
import app.boss.BossComponentView;
import app.panic.PanicComponentView;
import app.ui.canclimb.CanClimbComponentView;
import app.ui.ride.RideComponentView;
import app.ui.falldamage.FallDamageComponentView;
import app.ui.tameable.TameableComponentView;
import app.ui.lightning.LightningTransformComponentView;
import app.ui.fleesun.FleeSunComponentView;
import game.melee.MeleeComponentView;
import app.ui.nearestattack.NearestAttackComponentView;
import util.DisplayUtils;
import components.restrictsun.RestrictSunComponent;
import item.speed.SpeedComponent;
import ui.breathable.BreathableComponent;
import ui.rangedattack.RangedAttackComponent;

import addon.paths.AddonPaths;
import addon.paths.JsonFileWriter;
import addon.paths.StoragePaths;

/**
 * Holds the loaded entity model that setUserWork and saveWork share, and listens for
 * BehaviorItemSelected broadcasts so the user can add more component cards at runtime.
 */
public final class EntityComponentEditor extends AddonBehaviorView implements CABroadcast.ActionListener {
    /**
     * Index of the loot-table picker entry that saveWork uses; only the first picked table is
     * written.
     */
    public static final int DEFAULT_INDEX = 0;
    /**
     * Parsed behavior model. It stays null until setEntitiesDictionary loads data, and saveWork
     * returns early while it is null. Both the binding step and the save step read and mutate this
     * same instance.
     */
    @Nullable
    public EntityModel entityBundle;
    /**
     * Material chosen in the MaterialPicker. saveWork assigns it only when the picker returns a
     * non-null value, so an earlier value survives a null result.
     */
    public String material;

    /**
     * Loads the entity behavior (from jObj when given, otherwise from the add-on folder), sets up
     * the id and name views, and binds every CardComponentView to the parsed components. It
     * returns early, binding nothing, when no JSON can be loaded or the entity object has no keys.
     */
    private void setEntitiesDictionary(@Nullable JsonObject jObj) {
        // The 16x16 flag is the inverse of animation support, and it selects which geometry
        // container supplies the default texture name.
        final boolean is_16x16 = !userWork.isSupportAnimation;
        String textureName = d_2.x(userWork.skinModelID, is_16x16).getGeometryName();
        // A new object with an identifier takes its texture name from the identifier, with the
        // namespace prefix and an underscore, instead of from the geometry name.
        if (userWork.isNewObject && userWork.objectIdentifier != null) {
            textureName = String.format("%s_%s", "skinscraft", userWork.objectIdentifier);
        }
        // Root folder of this add-on as a string, which the loader uses to find an existing
        // behavior file.
        final String packKey = StoragePaths.addonRoot(userWork.addonDirectory).toString();

        if (jObj != null) {
            // A JSON passed by the caller is used as is, and no disk lookup happens.
            entityBundle = new EntityModel(jObj);
        } else {
            final JsonObject json = SkinscraftUtils.loadEntityBehavior(textureName, userWork.skinModelID, packKey);
            // When no behavior JSON can be found the method stops here and leaves entityBundle as
            // it was, so no card receives bind calls.
            if (json == null) {
                return;
            }

            entityBundle = new EntityModel(json);
        }

        // An entity object with no keys has nothing to bind, so the method leaves the views
        // untouched.
        if (entityBundle.entity.keySet().size() <= 0) {
            return;
        }

        // valid mirrors isNewObject. When saveWork sees valid false, it clears the runtime
        // identifier before writing.
        entityBundle.valid = userWork.isNewObject;

        // Both lookups are dereferenced without null checks below, so an IdView and a
        // NameInputView must already be in the view tree when this runs.
        final IdView idView = findChildByClass(IdView.class);
        final NameInputView nameView = findChildByClass(NameInputView.class);

        // Identifier read from the loaded description, such as a namespaced id with underscores.
        final String mIdentifier = entityBundle.description.entityId;
        if (userWork.isNewObject) {
            if (userWork.objectIdentifier != null) {
                // A new object that already has an identifier shows that identifier, converted
                // with toSkinscraftId.
                idView.setUniqueIdentifier(SkinscraftUtils.toSkinscraftId(userWork.objectIdentifier));
                // With regeneration requested, the id set just above is replaced by a freshly
                // generated one. That id is based on the loaded entity id with its namespace
                // prefixes stripped.
                if (userWork.regenerateObjectIdentifier) {
                    idView.setUniqueIdentifier(SkinscraftUtils.generateIdentifier(SkinscraftUtils.stripMinecraftPrefix(mIdentifier).replace("skinscraft:", "")));
                }
                // The stored object name is shown unchanged for a new object that already has an
                // identifier.
                nameView.setText(userWork.objectName);
            } else {
                // A brand-new object with no identifier gets a generated id from the entity id
                // without its prefix. Its display name replaces underscores with spaces before
                // capitalize, so "minecraft:polar_bear" is passed as "polar bear".
                String fixid = SkinscraftUtils.stripMinecraftPrefix(mIdentifier);
                idView.setUniqueIdentifier(SkinscraftUtils.generateIdentifier(fixid));
                nameView.setText(SkinscraftUtils.capitalize(mIdentifier.replace("minecraft:", "").replace("_", " ")));
            }
            // New objects keep the name editable. Existing objects lock both fields below.
            nameView.setDisableEdit(false);
        } else {
            // An existing object keeps its stored identifier exactly, and the id cannot be edited,
            // because files are written under that identity.
            idView.setUniqueIdentifier(mIdentifier);
            idView.setDisableEdit(true);
            nameView.setDisableEdit(true);
            // The name is derived from the id view's value, with the prefix stripped and
            // underscores turned into spaces, and is read-only.
            nameView.setText(SkinscraftUtils.capitalize(SkinscraftUtils.stripMinecraftPrefix(idView.getUniqueIdentifier()).replace("_", " ")));
        }
        idView.setHideCommand(true);

        // Local alias used inside the bind loop. It is the same object as entityBundle.
        final EntityModel jsonModel = entityBundle;

        // Flat list of every card to bind, gathered from two layers of the content container.
        final ArrayList<CardComponentView> plugins = new ArrayList<>();

        // Walks the direct children of contentContainer. Cards inside an AddonPanelLayout are
        // collected from that panel's own children, one level deep. Any other child is taken only
        // if it is itself a card.
        for (int i=0; i<contentContainer.getChildCount(); i++) {
            final View subItem = contentContainer.getChildAt(i);
            // The class-name comparison is exact, so a subclass of AddonPanelLayout is handled as
            // an ordinary child and its nested cards are not collected.
            if (subItem.getClass().getName().equals(AddonPanelLayout.class.getName())) {
                if (subItem instanceof ViewGroup) {
                    final ViewGroup itemGroup = (ViewGroup) subItem;
                    for (int j=0; j<itemGroup.getChildCount(); j++) {
                        final View subViewItem = itemGroup.getChildAt(j);
                        if (subViewItem instanceof CardComponentView) {
                            plugins.add((CardComponentView) subViewItem);
                        }
                    }
                }
            } else {
                if (subItem instanceof CardComponentView) {
                    plugins.add((CardComponentView)subItem);
                }
            }
        }

        // Each card gets its special setup first, and then both bind calls run for every card. A
        // spawn-rules card that removes itself is still bound.
        for (CardComponentView plugin : plugins) {
            if (plugin instanceof SpawnRulesComponent) {
                final SpawnRulesComponent spawnRulesComponent = (SpawnRulesComponent) plugin;
                final CAUserWork userWork = this.userWork;
                final Path spawnRulesPathFile = AddonPaths.getSpawnRulesPath(userWork);
                // The condition reduces to "not new, or no spawn-rules file on disk". Existing
                // objects always lose this card. New objects keep it only when a file is already
                // present to prefill it.
                if (!userWork.isNewObject || userWork.isNewObject && !AddonPaths.exists(spawnRulesPathFile)) {
                    spawnRulesComponent.removeSelf();
                } else {
                    // When the file cannot be parsed or lacks the spawn_rules root, the card stays
                    // but receives no prefilled values.
                    final JsonObject spawnRulesJson = JsonFileWriter.readJson(spawnRulesPathFile);
                    if (spawnRulesJson != null && spawnRulesJson.has("minecraft:spawn_rules")) {
                        final JsonObject spawnRulesData = spawnRulesJson.getAsJsonObject("minecraft:spawn_rules");
                        // Prefill needs both description and conditions. If either is missing,
                        // neither population control nor biomes is set.
                        if (spawnRulesData.has("description") && spawnRulesData.has("conditions")) {
                            final JsonObject descAssets = spawnRulesData.getAsJsonObject("description");
                            final JsonArray conditions = spawnRulesData.getAsJsonArray("conditions");
                            if (descAssets.has("population_control")) {
                                // The population control string is copied into the card only when
                                // the description carries one.
                                spawnRulesComponent.setSpawn_rules_population_control(descAssets.get("population_control").getAsString());
                            }

                            // Biome names are gathered from every condition and deduplicated. For
                            // example, one condition with value "forest" and another with any_of
                            // tests "forest" and "plains" produce ["forest", "plains"].
                            final ArrayList<String> biomes = new ArrayList<>();
                            for (JsonElement _cond : conditions) {
                                // Invalid JSON Data.
                                if (!(_cond instanceof JsonObject)) {
                                    continue;
                                }

                                // Only object conditions reach here, because non-objects were
                                // skipped above.
                                final JsonObject cond = _cond.getAsJsonObject();

                                // A biome filter is either a single test object (with "value" or "any_of") or an array of tests.
                                if (cond.has("minecraft:biome_filter")
                                        && cond.get("minecraft:biome_filter") instanceof JsonObject) {
                                    // Object form of the filter. A single string value is taken
                                    // first; otherwise any_of entries with string values are
                                    // collected.
                                    final JsonObject biomeFilter = cond.getAsJsonObject("minecraft:biome_filter");
                                    if (biomeFilter.has("value")
                                            && biomeFilter.get("value") instanceof JsonPrimitive
                                            && biomeFilter.get("value").getAsJsonPrimitive().isString()) {
                                        if (!biomes.contains(biomeFilter.get("value").getAsString())) {
                                            biomes.add(biomeFilter.get("value").getAsString());
                                        }
                                        // A filter that has a string value is finished here, so an
                                        // any_of in the same filter object is ignored.
                                        continue;
                                    }
                                    // Only string "value" fields inside object entries of any_of
                                    // are collected. Entries with nested groups or non-string
                                    // values are skipped.
                                    if (biomeFilter.has("any_of")
                                            && biomeFilter.get("any_of") instanceof JsonArray) {
                                        final JsonArray anyOf = biomeFilter.getAsJsonArray("any_of");
                                        for (JsonElement anyItem : anyOf) {
                                            if (!(anyItem instanceof JsonObject)) {
                                                continue;
                                            }

                                            final JsonObject anyOfItem = anyItem.getAsJsonObject();
                                            if (anyOfItem.has("value")
                                                    && anyOfItem.get("value") instanceof JsonPrimitive
                                                    && anyOfItem.get("value").getAsJsonPrimitive().isString()
                                                    && !biomes.contains(anyOfItem.get("value").getAsString())) {
                                                biomes.add(anyOfItem.get("value").getAsString());
                                            }
                                        }
                                    }
                                    // After the object form, the array-form check below is skipped
                                    // even when no biome was found.
                                    continue;
                                }

                                // Array form of the filter. Each object entry's string value is
                                // collected, with the same dedup rule as the any_of list.
                                if (cond.has("minecraft:biome_filter")
                                        && cond.get("minecraft:biome_filter") instanceof JsonArray) {
                                    final JsonArray anyOf = cond.getAsJsonArray("minecraft:biome_filter");
                                    for (JsonElement anyItem : anyOf) {
                                        if (!(anyItem instanceof JsonObject)) {
                                            continue;
                                        }

                                        final JsonObject anyOfItem = anyItem.getAsJsonObject();
                                        if (anyOfItem.has("value")
                                                && anyOfItem.get("value") instanceof JsonPrimitive
                                                && anyOfItem.get("value").getAsJsonPrimitive().isString()
                                                && !biomes.contains(anyOfItem.get("value").getAsString())) {
                                            biomes.add(anyOfItem.get("value").getAsString());
                                        }
                                    }
                                }
                            }

                            // The biome list is always handed over at this point, even when it is
                            // empty, so the card shows exactly what the file held.
                            spawnRulesComponent.setSpawn_rules_biomes(biomes);
                        }
                    }
                }
            } else if (plugin instanceof MaterialPicker) {
                ((MaterialPicker) plugin).setUserwork(userWork);
            }

            final EntityComponents components = jsonModel.components;
            final ComponentGroups componentGroups = jsonModel.componentGroups;
            // Every card first receives the top-level components, then the components together
            // with the component groups. Both calls run in this order for every card.
            plugin.onBindItem(components);
            plugin.onBindItemWith(components, componentGroups);
        }
    }

    /**
     * Entry point after construction. It stores the user work, loads the entity through
     * setEntitiesDictionary, and then sets up the preview row, the egg image card and the recipe
     * and spawn-rules cards according to whether the object is new.
     */
    @Override
    public void setUserWork(CAUserWork userWork) {
        // The superclass call must come first, because setEntitiesDictionary reads this.userWork.
        super.setUserWork(userWork);

        CATemplateModel templateModel = null;
        // Passing null makes setEntitiesDictionary load the behavior from the add-on folder
        // instead of using supplied JSON.
        setEntitiesDictionary(null);

        defaultModel.setUserWork(this.userWork);
        // Without a template id the default preview receives a null template model.
        if (this.userWork.templateID != null) {
            templateModel = TemplateRegistry.INSTANCE.findTemplate(this.userWork.templateID);
        }
        defaultModel.setTemplateModel(templateModel);

        // models holds only the per-template previews built below, so it is rebuilt on each call.
        models.clear();
        if (!this.userWork.isNewObject) {
            // For existing objects the whole preview row is replaced. This also removes the
            // default preview and the egg image card that the constructor put in the row.
            rowLayout.removeAllViews();
            // The container is dereferenced without a null check, so the registry must know a
            // container for this template id.
            CATemplateContainerModel containerModel = TemplateRegistry.INSTANCE.findContainerByTemplate(this.userWork.templateID);
            // One SkinPreviewView per template of the container is added, both to models and to
            // the row, in the container's order.
            for (CATemplateModel model : containerModel.templates) {
                final SkinPreviewView pvw = new SkinPreviewView(context);
                pvw.setUserWork(this.userWork);
                pvw.setTemplateModel(model);
                pvw.templateListener = new com.amplifyframework.devmenu.h_2(this, 15);
                models.add(pvw);
                rowLayout.addView(pvw);
            }
        }

        if (this.userWork.isNewObject) {
            // Only new objects use the egg image card, and it shares the template model found
            // above, which can be null.
            this.imageCard.setUserWork(this.userWork);
            this.imageCard.templateModel = templateModel;
        }

        // The recipe card, when present, is prefilled for new objects and removed for existing
        // ones.
        final PassiveAddon passiveAddon = findChildByClass(PassiveAddon.class);
        if (userWork.isNewObject) {
            this.imageCard.itemListener = new com.applovin.exoplayer2.a.p_2(this, 14);

            // The shaped recipe lookup returns a map whose "result" entry is the crafted item. A
            // null map leaves the recipe card unfilled.
            final Map<String, CAGameItemModel> craftItem = SkinscraftUtils.getShapedRecipe(userWork);
            if (craftItem != null) {
                passiveAddon.resultModel = (CAGameItemModel) craftItem.get("result");
                passiveAddon.setRecipe_info(craftItem);
            }

            // The recipe card shows the egg image card's thumbnail and title as the craft result.
            if (this.imageCard != null) {
                passiveAddon.setRecipeResultImage(this.imageCard.getThumbnailImage());
                passiveAddon.setRecipeResultTitle(this.imageCard.getTitleContent());
            }
        } else {
            // Existing objects cannot carry recipe or spawn-rules cards, so both are removed when
            // they are found.
            if (passiveAddon != null) {
                passiveAddon.removeSelf();
            }

            final SpawnRulesComponent spawnRulesComponent = findChildByClass(SpawnRulesComponent.class);
            if (spawnRulesComponent != null) {
                spawnRulesComponent.removeSelf();
            }
        }
    }

    /**
     * Writes all card settings into entityBundle and then writes the files: spawn rules, the
     * behavior entity file, and for new objects the egg image, item texture JSON, lang, sounds and
     * recipe. Each section reads one card. A present card writes or merges its component; an
     * absent or switched-off card usually stores the JsonModel deleted-key marker.
     */
    @Override
    public final void saveWork()  {
        final EntityModel entityModel = entityBundle;
        // Nothing was loaded, so nothing is saved. The call before returning runs and the method
        // exits.
        if (entityModel == null) {
            d_2.e();
            return;
        }

        final CATemplateContainerModel container = TemplateRegistry.INSTANCE.findContainerBySkinModel(userWork.skinModelID);
        // For the two "mob new" container types the description is marked to skip the runtime id.
        if (CATemplateContainerModel.CATemplateContainerType.CATemplateContainerTypeMobNew == container.getContainerType()
                || CATemplateContainerModel.CATemplateContainerType.CATemplateContainerTypeMobNewUnSharePivot == container.getContainerType()) {
            entityModel.description.skipRuntimeId = true;
        }

        // New objects are saved under their own namespaced identifier and marked spawnable.
        // Existing ones keep the loaded id.
        if (userWork.isNewObject) {
            entityModel.description.entityId = SkinscraftUtils.toSkinscraftId(userWork.objectIdentifier);
            entityModel.description.isSpawnable = true;
        }

        final MaterialPicker materialPicker = findChildByClass(MaterialPicker.class);
        if (materialPicker != null) {
            // The picker commits before its material is read. The captured material is set before
            // super.saveWork runs below.
            materialPicker.commit();
            if (materialPicker.getMaterial() != null) {
                material = materialPicker.getMaterial();
            }
        }

        // Superclass save runs after the material is captured and before any component is written
        // into the model.
        super.saveWork();

        // Health
        final HealthComponent healthComponent = findChildByClass(HealthComponent.class);
        // Health, movement, family and scale views are dereferenced without null checks, so these
        // cards must be present. With a health value of 20 the component becomes max 20 and value
        // 20.
        final JsonObject healthObject = new JsonObject();
        healthObject.addProperty("max", healthComponent.getValue());
        entityModel.components.health = healthObject;
        if (entityModel.components.health == null) {
            entityModel.components.health = new JsonObject();
        }
        entityModel.components.health.addProperty("value", healthComponent.getValue());

        // Movement
        final SpeedComponent speedComponent = findChildByClass(SpeedComponent.class);
        // Movement follows the same shape as health: a new object holding max and value, both
        // taken from the speed card.
        final JsonObject movementObject = new JsonObject();
        movementObject.addProperty("max", speedComponent.getValue());
        entityModel.components.movement = movementObject;
        if (entityModel.components.movement == null) {
            entityModel.components.movement = new JsonObject();
        }
        entityModel.components.movement.addProperty("value", speedComponent.getValue());

        // Family
        final RalteZaPicker familyPicker = findChildByClass(RalteZaPicker.class);
        // The family array is rebuilt from the picker's current selection. Other keys already in
        // type_family are kept, and only "family" is replaced.
        final JsonArray typesStrings = new JsonArray();
        for (String _type : familyPicker.getPickers()) {
            typesStrings.add(_type);
        }

        if (entityModel.components.typeFamily == null) {
            entityModel.components.typeFamily = new JsonObject();
        }
        entityModel.components.typeFamily.add("family", typesStrings);

        // Scale
        final ScaleComponent scaleComponent = findChildByClass(ScaleComponent.class);
        // Scale merges into the existing component, so only "value" changes and other loaded keys
        // stay.
        final double scaleValue = scaleComponent.getValue();
        if (entityModel.components.scale == null) {
            entityModel.components.scale = new JsonObject();
        }
        entityModel.components.scale.addProperty("value", scaleValue);

        // Inventory
        final InventorySizeSetting inventorySizeSetting = findChildByClass(InventorySizeSetting.class);
        if (inventorySizeSetting != null) {
            // The inventory is rebuilt with fixed owner, siphon and container-type settings and
            // the card's size. For example, size 16 gives those three fixed keys plus
            // inventory_size 16.
            final JsonObject details = new JsonObject();
            details.addProperty("restrict_to_owner", true);
            details.addProperty("can_be_siphoned_from", false);
            details.addProperty("container_type", "minecart_chest");
            entityModel.components.inventory = details;
            details.addProperty("inventory_size", inventorySizeSetting.inventorySize);
        } else {
            // Without an inventory card the component gets the marker object rather than null.
            entityModel.components.inventory = JsonModel.getDeletedKeyMarker();
        }

        // Loot
        final LootTableComponent lootTableComponent = findChildByClass(LootTableComponent.class);
        if (lootTableComponent != null) {
            // The first picked table becomes a path. Picking "zombie" gives
            // "loot_tables/entities/zombie.json", and that table is written into every component
            // group and into the top-level loot.
            if (lootTableComponent.getPickers() != null && lootTableComponent.getPickers().size() > 0) {
                String blockTableFile = String.format("%s/%s/%s.json",
                        "loot_tables",
                        "entities",
                        lootTableComponent.getPickers().get(DEFAULT_INDEX));

                // Every component group gets the same table, so any group that defines loot cannot
                // keep a different one.
                if (entityModel.componentGroups != null) {
                    for (EntityComponents components : entityModel.componentGroups.componentMap.values()) {
                        if (components.loot == null) {
                            components.loot = new JsonObject();
                        }

                        components.loot.addProperty("table", blockTableFile);
                    }
                }

                if (entityModel.components.loot == null) {
                    entityModel.components.loot = new JsonObject();
                }
                entityModel.components.loot.addProperty("table", blockTableFile);
            } else {
                // An empty picker marks loot at the top level and in every group. A single marker
                // instance is shared by all groups.
                entityModel.components.loot = JsonModel.getDeletedKeyMarker();
                if (entityModel.componentGroups != null) {
                    final JsonObject loot = JsonModel.getDeletedKeyMarker();
                    for (EntityComponents components : entityModel.componentGroups.componentMap.values()) {
                        components.loot = loot;
                    }
                }
            }
        }

        // Ride
        final RideComponentView rideComponentView = findChildByClass(RideComponentView.class);
        // With a ride card the rideable component is rebuilt with one seat and a fixed interact
        // text. The seat position comes from the card's x, y and z.
        if (rideComponentView != null) {
            final JsonObject rider_can_interact_component = new JsonObject();
            rider_can_interact_component.addProperty("control_items", "stick");

            final JsonObject lieDown = new JsonObject();
            lieDown.addProperty("priority", 0);

            final JsonObject rider_can_interact = new JsonObject();
            rider_can_interact.addProperty("speed_multiplier", 2);
            rider_can_interact.addProperty("duration", 0);

            final JsonArray boostw = new JsonArray();
            final JsonObject boostItem = new JsonObject();
            boostItem.addProperty("item_damage", 2);
            boostItem.addProperty("replaceItem", "stick");
            boostItem.addProperty("item", "stick");
            boostw.add(boostItem);
            rider_can_interact.add("boost_items", boostw);

            final JsonObject riderable = new JsonObject();
            riderable.addProperty("seat_count", 1);
            riderable.addProperty("interact_text", "action.interact.mount");

            final JsonObject seatsData = new JsonObject();
            final JsonArray position = new JsonArray();
            // Position is a three-element array in x, y, z order.
            position.add(rideComponentView.seatPosition.x);
            position.add(rideComponentView.seatPosition.y);
            position.add(rideComponentView.seatPosition.z);
            seatsData.add("position", position);
            riderable.add("seats", seatsData);

            // rideable is replaced entirely, so keys loaded from the file that are not set here
            // are dropped.
            entityModel.components.rideable = riderable;
        } else {
            final JsonObject rider_can_interact_component = JsonModel.getDeletedKeyMarker();
            final JsonObject lieDown = JsonModel.getDeletedKeyMarker();
            final JsonObject rider_can_interact = JsonModel.getDeletedKeyMarker();
            entityModel.components.rideable = JsonModel.getDeletedKeyMarker();
        }

        // Teleport
        final TeleportComponent teleportComponent = findChildByClass(TeleportComponent.class);
        if (teleportComponent != null) {
            // Teleport is rebuilt with random teleports on. The timer and target distance come
            // from the card, and the cube and both chances are fixed values.
            final JsonObject teleportData = new JsonObject();
            teleportData.addProperty("random_teleports", true);
            teleportData.addProperty("max_random_teleport_time", teleportComponent.maxRandomTeleportTime);

            // The random teleport cube is the same size on all three axes.
            final JsonArray _random_teleport_cube = new JsonArray();
            _random_teleport_cube.add(32);
            _random_teleport_cube.add(32);
            _random_teleport_cube.add(32);

            teleportData.add("random_teleport_cube", _random_teleport_cube);
            teleportData.addProperty("target_distance", teleportComponent.targetDistance);
            teleportData.addProperty("target_teleport_chance", 0.05F);
            teleportData.addProperty("light_teleport_chance", 0.05F);

            entityModel.components.teleport = teleportData;
        } else {
            entityModel.components.teleport = JsonModel.getDeletedKeyMarker();
        }

        // WaterBreath
        final BreathableComponent breathableComponent = findChildByClass(BreathableComponent.class);
        // Breathable merges into the existing component and writes suffocate_time, total_supply,
        // generates_bubbles and breathes_water.
        if (breathableComponent != null) {
            if (entityModel.components.breathable == null || entityModel.components.breathable == null) {
                if (entityModel.components.breathable == null) {
                    entityModel.components.breathable = new JsonObject();
                }
                entityModel.components.breathable.addProperty("suffocate_time", 0);
            }
            if (entityModel.components.breathable == null) {
                entityModel.components.breathable = new JsonObject();
            }
            entityModel.components.breathable.addProperty("total_supply", breathableComponent.totalSupply);
            // Each camelCase key is removed after its snake_case key is written, so a loaded
            // object holding a camelCase key ends up with only the snake_case one.
            entityModel.components.breathable.remove("totalSupply");
            if (entityModel.components.breathable == null) {
                entityModel.components.breathable = new JsonObject();
            }
            entityModel.components.breathable.addProperty("generates_bubbles", breathableComponent.generatesBubbles);
            entityModel.components.breathable.remove("generatesBubbles");
            if (entityModel.components.breathable == null) {
                entityModel.components.breathable = new JsonObject();
            }
            entityModel.components.breathable.addProperty("breathes_water", breathableComponent.breathesWater);
            entityModel.components.breathable.remove("breathesWater");
        } else {
            entityModel.components.breathable = JsonModel.getDeletedKeyMarker();
        }

        // Burning
        final BurningComponent burningComponent = findChildByClass(BurningComponent.class);
        if (burningComponent != null) {
            // An empty object turns burning in daylight on. A switched-off card is stored the same
            // way as a missing card.
            if (burningComponent.getSwitchOn()) {
                entityModel.components.burnsInDaylight = new JsonObject();
            } else {
                entityModel.components.burnsInDaylight = JsonModel.getDeletedKeyMarker();
            }
        } else {
            entityModel.components.burnsInDaylight = JsonModel.getDeletedKeyMarker();
        }

        // Healing item
        final HealingItemEffect healableComponent = findChildByClass(HealingItemEffect.class);
        if (healableComponent != null) {
            // Healing items are written only when the card lists at least one. An empty list is
            // stored the same way as a missing card.
            if (healableComponent.healableItems.size() > 0) {
                final JsonArray healItems = healableComponent.healableItems;
                if (entityModel.components.healable == null) {
                    entityModel.components.healable = new JsonObject();
                }
                // The card's own JsonArray is added under "item" in the merged healable component.
                entityModel.components.healable.add("item", healItems);
            } else {
                entityModel.components.healable = JsonModel.getDeletedKeyMarker();
            }
        } else {
            entityModel.components.healable = JsonModel.getDeletedKeyMarker();
        }

        // Hurt by water
        final WetHurtToggle wetHurtToggle = findChildByClass(WetHurtToggle.class);
        if (wetHurtToggle != null) {
            // Hurt when wet is rebuilt as value true when the switch is on; otherwise it gets the
            // marker.
            if (wetHurtToggle.getSwitchOn()) {
                final JsonObject hurtObject = new JsonObject();
                hurtObject.addProperty("value", true);
                entityModel.components.hurtWhenWet = hurtObject;
            } else {
                entityModel.components.hurtWhenWet = JsonModel.getDeletedKeyMarker();
            }
        } else {
            entityModel.components.hurtWhenWet = JsonModel.getDeletedKeyMarker();
        }

        // Fire immune
        final FireImmuneComponent fireImmuneComponent = findChildByClass(FireImmuneComponent.class);
        if (fireImmuneComponent != null) {
            // Fire immunity is an empty object when on and the marker when off or missing.
            if (fireImmuneComponent.getSwitchOn()) {
                entityModel.components.fireImmune = new JsonObject();
            } else {
                entityModel.components.fireImmune = JsonModel.getDeletedKeyMarker();
            }
        } else {
            entityModel.components.fireImmune = JsonModel.getDeletedKeyMarker();
        }

        // Damage
        final DamageComponentView damageComponent = findChildByClass(DamageComponentView.class);
        // Attack merges into the existing component, so only damage and effect_name change.
        if (damageComponent != null) {
            if (entityModel.components.attack == null) {
                entityModel.components.attack = new JsonObject();
            }
            entityModel.components.attack.addProperty("damage", damageComponent.damage);
            if (entityModel.components.attack == null) {
                entityModel.components.attack = new JsonObject();
            }
            entityModel.components.attack.addProperty("effect_name", damageComponent.effectName);
        } else {
            entityModel.components.attack = JsonModel.getDeletedKeyMarker();
        }

        // Melee Attack
        final MeleeComponentView meleeComponentView = findChildByClass(MeleeComponentView.class);
        // Melee attack merges track_target and speed_multiplier into whatever the component
        // already holds.
        if (meleeComponentView != null) {
            if (entityModel.components.meleeAttack == null) {
                entityModel.components.meleeAttack = new JsonObject();
            }

            entityModel.components.meleeAttack.addProperty("track_target", meleeComponentView.trackTarget);
            if (entityModel.components.meleeAttack == null) {
                entityModel.components.meleeAttack = new JsonObject();
            }
            entityModel.components.meleeAttack.addProperty("speed_multiplier", meleeComponentView.speedMultiplier);
        } else {
            entityModel.components.meleeAttack = JsonModel.getDeletedKeyMarker();
        }

        // Ranged Attack
        final RangedAttackComponent rangedAttackComponent = findChildByClass(RangedAttackComponent.class);
        // Ranged attack uses fixed minimum and maximum intervals of 3 and 5. The burst interval,
        // radius, burst count and speed multiplier come from the card.
        if (rangedAttackComponent != null) {
            if (entityModel.components.rangedAttack == null) {
                entityModel.components.rangedAttack = new JsonObject();
            }
            entityModel.components.rangedAttack.addProperty("attack_interval_min", 3);
            if (entityModel.components.rangedAttack == null) {
                entityModel.components.rangedAttack = new JsonObject();
            }
            entityModel.components.rangedAttack.addProperty("attack_interval_max", 5);
            if (entityModel.components.rangedAttack == null) {
                entityModel.components.rangedAttack = new JsonObject();
            }
            entityModel.components.rangedAttack.addProperty("burst_interval", rangedAttackComponent.burstInterval);
            if (entityModel.components.rangedAttack == null) {
                entityModel.components.rangedAttack = new JsonObject();
            }
            entityModel.components.rangedAttack.addProperty("attack_radius", rangedAttackComponent.attackRadius);
            if (entityModel.components.rangedAttack == null) {
                entityModel.components.rangedAttack = new JsonObject();
            }
            entityModel.components.rangedAttack.addProperty("burst_shots", rangedAttackComponent.burstShots);
            if (entityModel.components.rangedAttack == null) {
                entityModel.components.rangedAttack = new JsonObject();
            }
            entityModel.components.rangedAttack.addProperty("speed_multiplier", rangedAttackComponent.attackSpeedMultiplier);

            // The shooter projectile is found by reverse lookup: the map key whose value equals
            // the selected shooter wins. With no selection the default arrow is used, and a
            // selection with no match leaves the name null, which Gson stores as JSON null.
            String projectileName = "minecraft:arrow.skeleton";
            if (rangedAttackComponent.selectedShooter != null) {
                projectileName = null;
                final HashMap<String, String> dict = EntityComponents.projectileMap();
                for (String key : dict.keySet()) {
                    if (rangedAttackComponent.selectedShooter.equals(dict.get(key))) {
                        projectileName = key;
                        break;
                    }
                }
            }

            if (entityModel.components.shooter == null) {
                entityModel.components.shooter = new JsonObject();
            }
            entityModel.components.shooter.addProperty("def", projectileName);
        } else {
            entityModel.components.rangedAttack = JsonModel.getDeletedKeyMarker();
            // Without the ranged card, both the ranged attack and the shooter component are
            // marked.
            entityModel.components.shooter = JsonModel.getDeletedKeyMarker();
        }

        // Nearest Attackable Target
        final NearestAttackComponentView nearestAttackComponentView = findChildByClass(NearestAttackComponentView.class);
        // An existing nearest_attackable_target object is reused, so its other keys survive. A new
        // one starts with priority 1 and must_see true.
        if (nearestAttackComponentView != null) {
            JsonObject nearestTarget = new JsonObject();
            final JsonObject nearestAttackableTarget = entityModel.components.nearestAttackableTarget;
            if (nearestAttackableTarget != null) {
                nearestTarget = nearestAttackableTarget;
            } else {
                nearestTarget.addProperty("priority", 1);
                nearestTarget.addProperty("must_see", true);
            }

            final JsonArray targetFamily = new JsonArray();
            // entity_types is rebuilt from the card's families. Each family gets its own entry
            // with a filter holding that family name and a max_dist of 35.
            for (String familyName : nearestAttackComponentView.targetFamilies) {
                final JsonObject _workdata = new JsonObject();
                final JsonObject payload2 = t_2.h("test", "is_family", "subject", "other");
                payload2.addProperty("value", familyName);
                _workdata.add("filters", payload2);
                _workdata.addProperty("max_dist", 35);
                targetFamily.add(_workdata);
            }

            nearestTarget.add("entity_types", targetFamily);
            entityModel.components.nearestAttackableTarget = nearestTarget;
            // within_radius is set last, on the same object the model now references, so the model
            // sees the change.
            nearestTarget.addProperty("within_radius", nearestAttackComponentView.withinRadius);
        } else {
            entityModel.components.nearestAttackableTarget = JsonModel.getDeletedKeyMarker();
        }

        // Avoid Mob Target
        final AvoidMobBehaviorView avoidMobBehaviorView = findChildByClass(AvoidMobBehaviorView.class);
        // Every avoided family becomes a test inside a single any_of. For example, families
        // ["player", "wolf"] yield one entity_types entry whose filters.any_of holds two tests.
        if (avoidMobBehaviorView != null) {
            final JsonArray anyFamily = new JsonArray();
            for (String familyName : avoidMobBehaviorView.avoidMobTypes) {
                final JsonObject _workdata = t_2.h("test", "is_family", "subject", "other");
                _workdata.addProperty("value", familyName);
                anyFamily.add(_workdata);
            }

            final JsonObject avoidData = new JsonObject();

            // Top-level avoid values are fixed. The single entity_types entry repeats max_dist 6
            // and the walk and sprint multipliers, with must_see false.
            avoidData.addProperty("max_dist", 6);
            avoidData.addProperty("sneak_speed_multiplier", 1);
            avoidData.addProperty("sprint_speed_multiplier", 1.20f);
            avoidData.addProperty("speed_multiplier", 0);
            avoidData.addProperty("walk_speed_multiplier", 1);

            final JsonArray avoidMobType = new JsonArray();
            {
                final JsonObject item = new JsonObject();
                {
                    final JsonObject filtersWrap = new JsonObject();
                    filtersWrap.add("any_of", anyFamily);
                    item.add("filters", filtersWrap);
                }

                item.addProperty("max_dist", 6);
                item.addProperty("walk_speed_multiplier", 1);
                item.addProperty("sprint_speed_multiplier", 1.20f);
                item.addProperty("must_see", false);
                avoidMobType.add(item);
            }
            avoidData.add("entity_types", avoidMobType);
            // The avoid component is replaced as a whole, so keys loaded from the file are
            // discarded.
            entityModel.components.avoidMobType = avoidData;
        } else {
            entityModel.components.avoidMobType = JsonModel.getDeletedKeyMarker();
        }

        // Leap At Target
        final LeapTargetSetting leapTargetSetting = findChildByClass(LeapTargetSetting.class);
        // Leap at target merges fixed speed and ground settings. Both yd and target_dist take the
        // card's targetDistance, so a value of 0.4 sets both to 0.4.
        if (leapTargetSetting != null) {
            if (entityModel.components.leapAtTarget == null) {
                entityModel.components.leapAtTarget = new JsonObject();
            }
            entityModel.components.leapAtTarget.addProperty("speed_multiplier", 1);
            if (entityModel.components.leapAtTarget == null) {
                entityModel.components.leapAtTarget = new JsonObject();
            }
            entityModel.components.leapAtTarget.addProperty("must_be_on_ground", false);
            if (entityModel.components.leapAtTarget == null) {
                entityModel.components.leapAtTarget = new JsonObject();
            }
            entityModel.components.leapAtTarget.addProperty("yd", leapTargetSetting.targetDistance);
            if (entityModel.components.leapAtTarget == null) {
                entityModel.components.leapAtTarget = new JsonObject();
            }
            entityModel.components.leapAtTarget.addProperty("target_dist", leapTargetSetting.targetDistance);
        } else {
            entityModel.components.leapAtTarget = JsonModel.getDeletedKeyMarker();
        }

        // Open Door
        final OpenDoorBehaviorView openDoorBehaviorView = findChildByClass(OpenDoorBehaviorView.class);
        if (openDoorBehaviorView != null) {
            // Door flags are added only when a navigation component already exists. No navigation
            // object is created here.
            if (entityModel.components.getNavigation() != null) {
                final JsonObject navWalk = entityModel.components.getNavigation();
                navWalk.addProperty("can_open_doors", true);
                navWalk.addProperty("can_pass_doors", true);
                entityModel.components.setNavigation(navWalk);
            }

            // open_door is rebuilt with a fixed priority and the card's close_door_after flag.
            final JsonObject om = new JsonObject();
            om.addProperty("priority", 6);
            entityModel.components.openDoor = om;
            om.addProperty("close_door_after", openDoorBehaviorView.closeDoorAfter);
        } else {
            entityModel.components.openDoor = JsonModel.getDeletedKeyMarker();
        }

        // Water Float Effect
        final WaterFloatEffect waterFloatEffect = findChildByClass(WaterFloatEffect.class);
        if (waterFloatEffect != null) {
            // Path over water is a setter on the components, so a missing card writes false
            // instead of a marker.
            entityModel.components.setCanPathOverWater(waterFloatEffect.getSwitchOn());
        } else {
            entityModel.components.setCanPathOverWater(false);
        }

        // Can Panic
        final PanicComponentView panicComponentView = findChildByClass(PanicComponentView.class);
        if (panicComponentView != null) {
            // Panic is rebuilt with a fixed speed multiplier when switched on, and marked when off
            // or missing.
            if (panicComponentView.getSwitchOn()) {
                final JsonObject panicData = new JsonObject();
                panicData.addProperty("speed_multiplier", 1.25);

                entityModel.components.panic = panicData;
            } else {
                entityModel.components.panic = JsonModel.getDeletedKeyMarker();
            }
        } else {
            entityModel.components.panic = JsonModel.getDeletedKeyMarker();
        }

        // Breedable
        final BreedableEditor breedableEditor = findChildByClass(BreedableEditor.class);
        if (breedableEditor != null) {
            // The card's note becomes the entity's own id, so the entity breeds with itself. The
            // mate type is read from that note.
            breedableEditor.note = entityModel.description.entityId;
            // Main Section
            {
                final JsonObject data = new JsonObject();
                data.addProperty("priority", 3);
                data.addProperty("speed_multiplier", 1.00F);
                {
                    final JsonObject sub1 = new JsonObject();
                    // breedable is replaced: taming is not required, the baby type goes through
                    // toMinecraftId, and the breed event targets the baby.
                    sub1.addProperty("require_tame", false);
                    {
                        final JsonObject sub2 = new JsonObject();
                        sub2.addProperty("mate_type", breedableEditor.note);
                        sub2.addProperty("baby_type", SkinscraftUtils.toMinecraftId(breedableEditor.babyType));
                        {
                            final JsonObject breedEvent = new JsonObject();
                            breedEvent.addProperty("event", "minecraft:entity_born");
                            breedEvent.addProperty("target", "baby");
                            sub2.add("breed_event", breedEvent);
                        }
                        sub1.add("breeds_with", sub2);
                    }

                    entityModel.components.breedable = sub1;
                }
            }

            // Breed Items
            {
                // Breed items are rebuilt from the card's list. A null list gives an empty array.
                final JsonArray breedItems = new JsonArray();
                if (breedableEditor.breedItems != null) {
                    for (String item : breedableEditor.breedItems) {
                        breedItems.add(item);
                    }
                }

                if (entityModel.components.breedable == null) {
                    entityModel.components.breedable = new JsonObject();
                }
                entityModel.components.breedable.add("breed_items", breedItems);
            }
        } else {
            final JsonObject data = JsonModel.getDeletedKeyMarker();
            entityModel.components.breedable = JsonModel.getDeletedKeyMarker();
        }

        // Can Tame
        final TameableComponentView tameableComponentView = findChildByClass(TameableComponentView.class);
        // events is read once here and reused below. The tameable card receives the same events
        // object, so any change to its onTame is visible in the model.
        final EventsComponent events = entityModel.events;
        if (tameableComponentView != null) {
            tameableComponentView.events = events;
            final JsonArray items = new JsonArray();
            for (String tame_item : tameableComponentView.tameItems) {
                items.add(tame_item);
            }

            // tameable is rebuilt with probability 1 and a tame event sent to self, and then gets
            // the card's item list.
            final JsonObject data = new JsonObject();
            data.addProperty("probability", 1);
            final JsonObject tame_event = new JsonObject();
            tame_event.addProperty("event", "minecraft:on_tame");
            tame_event.addProperty("target", "self");
            data.add("tame_event", tame_event);

            entityModel.components.tameable = data;
            // An on-tame event is created only when none exists. It adds the universal_tame group
            // and removes the wild group, and an existing event is left untouched.
            if (tameableComponentView.events.onTame == null) {
                final JsonObject sub = new JsonObject();
                {
                    final JsonObject add = new JsonObject();
                    {
                        final JsonArray pTa = new JsonArray();
                        pTa.add("minecraft:universal_tame");
                        add.add("component_groups", pTa);
                    }

                    final JsonObject remove = new JsonObject();
                    {
                        final JsonArray pTa = new JsonArray();
                        pTa.add("minecraft:wild");
                        remove.add("component_groups", pTa);
                    }

                    sub.add("add", add);
                    sub.add("remove", remove);
                }
                tameableComponentView.events.onTame = sub;
            }

            // Tame Items
            {
                if (entityModel.components.tameable == null) {
                    entityModel.components.tameable = new JsonObject();
                }
                entityModel.components.tameable.add("tame_items", items);
            }

            // Universal tame component group
            if (entityModel.componentGroups != null) {
                // When groups exist, the universal tame group receives a fresh empty tameable
                // component, replacing any it had.
                entityModel.componentGroups.getUniversalTame().tameable = new JsonObject();
                {
                    final EntityComponents universalTame = entityModel.componentGroups.getUniversalTame();
                    new JsonObject();
                    universalTame.getClass();
                }

                {
                    final EntityComponents universalTame = entityModel.componentGroups.getUniversalTame();
                    new JsonObject();
                    universalTame.getClass();
                }

                {
                    final JsonObject inner = new JsonObject();
                    inner.addProperty("speed_multiplier", 1);
                    inner.addProperty("start_distance", 5);
                    inner.addProperty("priority", 6);
                    inner.addProperty("stop_distance", 2);
                    entityModel.componentGroups.getUniversalTame().getClass();
                }
            }
        } else {
            // Not tameable: the top-level component is marked, and universal_tame is dropped from
            // the group map and recorded in familySet. When the behavior file is written, names in
            // familySet are removed from component_groups.
            entityModel.components.tameable = JsonModel.getDeletedKeyMarker();

            if (entityModel.componentGroups != null) {
                final HashMap<String, EntityComponents> dict = entityModel.componentGroups.componentMap;
                final HashSet<String> groups = entityModel.componentGroups.familySet;
                groups.add("minecraft:universal_tame");
                dict.remove("minecraft:universal_tame");
            }
        }

        // Lightning Transformed into
        final LightningTransformComponentView lightningTransformComponentView = findChildByClass(LightningTransformComponentView.class);
        // The lightning transform target goes through toMinecraftId. The delay block uses fixed
        // values.
        if (lightningTransformComponentView != null) {
            final JsonObject inf = new JsonObject();
            inf.addProperty("into", SkinscraftUtils.toMinecraftId(lightningTransformComponentView.transformTarget));

            final JsonObject delay = new JsonObject();
            delay.addProperty("value", 0.5D);
            delay.addProperty("block_assist_chance", 0);
            delay.addProperty("block_chance", 0);
            delay.addProperty("block_radius", 0);
            inf.add("delay", delay);

            entityModel.components.transformed = inf;
        } else {
            entityModel.components.transformed = JsonModel.getDeletedKeyMarker();
        }

        // Flee Sun
        final FleeSunComponentView fleeSunComponentView = findChildByClass(FleeSunComponentView.class);
        if (fleeSunComponentView != null) {
            // Flee sun is rebuilt with a fixed speed multiplier when on, and marked when off or
            // missing.
            if (fleeSunComponentView.getSwitchOn()) {
                final JsonObject data = new JsonObject();
                data.addProperty("speed_multiplier", 2);

                entityModel.components.fleeSun = data;
            } else {
                entityModel.components.fleeSun = JsonModel.getDeletedKeyMarker();
            }
        } else {
            entityModel.components.fleeSun = JsonModel.getDeletedKeyMarker();
        }

        // Player Ride Tamed
        final PlayerRideTamedAnnotation playerRideTamedAnnotation = findChildByClass(PlayerRideTamedAnnotation.class);
        if (playerRideTamedAnnotation != null) {
            // Player ride tamed is written with speed_multiplier 0 when switched on.
            if (playerRideTamedAnnotation.getSwitchOn()) {
                final JsonObject data = new JsonObject();
                data.addProperty("speed_multiplier", 0);
                entityModel.components.playerRideTamed = data;
            } else {
                entityModel.components.playerRideTamed = JsonModel.getDeletedKeyMarker();
            }
        } else {
            entityModel.components.playerRideTamed = JsonModel.getDeletedKeyMarker();
        }

        // Restrict Sun
        final RestrictSunComponent restrictSunComponent = findChildByClass(RestrictSunComponent.class);
        if (restrictSunComponent != null) {
            // Restrict sun follows the same switch pattern, with speed_multiplier 0.
            if (restrictSunComponent.getSwitchOn()) {
                final JsonObject data = new JsonObject();
                data.addProperty("speed_multiplier", 0);
                entityModel.components.restrictSun = data;
            } else {
                entityModel.components.restrictSun = JsonModel.getDeletedKeyMarker();
            }
        } else {
            entityModel.components.restrictSun = JsonModel.getDeletedKeyMarker();
        }

        // Fall Damage
        final FallDamageComponentView fallDamageComponentView = findChildByClass(FallDamageComponentView.class);
        if (fallDamageComponentView != null) {
            // Fall damage is a setter, so a missing card writes false instead of a marker.
            entityModel.components.setFallDamage(fallDamageComponentView.getSwitchOn());
        } else {
            entityModel.components.setFallDamage(false);
        }

        // Can fly
        final CanFlyComponent canFlyComponent = findChildByClass(CanFlyComponent.class);
        if (canFlyComponent != null) {
            // Can fly is an empty object when on and the marker when off or missing.
            if (canFlyComponent.getSwitchOn()) {
                entityModel.components.canFly = new JsonObject();
            } else {
                entityModel.components.canFly = JsonModel.getDeletedKeyMarker();
            }
        } else {
            entityModel.components.canFly = JsonModel.getDeletedKeyMarker();
        }

        // Boss
        final BossComponentView bossComponentView = findChildByClass(BossComponentView.class);
        findChildByClass(NameInputView.class);
        if (bossComponentView != null) {
            // The object's name is pushed into the boss card before the card's fields are read,
            // and then boss merges the dark-sky flag, HUD range and displayName.
            bossComponentView.setBoss_display_name(userWork.objectName);
            if (entityModel.components.boss == null) {
                entityModel.components.boss = new JsonObject();
            }

            entityModel.components.boss.addProperty("should_darken_sky", bossComponentView.darkenSky);
            if (entityModel.components.boss == null) {
                entityModel.components.boss = new JsonObject();
            }

            entityModel.components.boss.addProperty("hud_range", bossComponentView.hudRange);
            if (entityModel.components.boss == null) {
                entityModel.components.boss = new JsonObject();
            }
            entityModel.components.boss.addProperty("name", bossComponentView.displayName);
        } else {
            entityModel.components.boss = JsonModel.getDeletedKeyMarker();
        }

        // Experience
        final ExperienceComponent experienceView = findChildByClass(ExperienceComponent.class);
        // Experience has no else branch, so without the card the loaded experience_reward stays
        // unchanged. With it, on_bred and on_death both take the card's value.
        if (experienceView != null) {
            if (entityModel.components.experienceReward == null) {
                entityModel.components.experienceReward = new JsonObject();
            }
            entityModel.components.experienceReward.addProperty("on_bred", experienceView.getValue());
            if (entityModel.components.experienceReward == null) {
                entityModel.components.experienceReward = new JsonObject();
            }
            entityModel.components.experienceReward.addProperty("on_death", experienceView.getValue());
        }

        // Nameable
        final NameableSettingsView nameableSettingsView = findChildByClass(NameableSettingsView.class);
        // Nameable merges allow_name_tag_renaming and always_show into the existing component, or
        // is marked when the card is missing.
        if (nameableSettingsView != null) {
            if (entityModel.components.nameable == null) {
                entityModel.components.nameable = new JsonObject();
            }
            entityModel.components.nameable.addProperty("allow_name_tag_renaming", nameableSettingsView.allowNameTagRenaming);
            if (entityModel.components.nameable == null) {
                entityModel.components.nameable = new JsonObject();
            }
            entityModel.components.nameable.addProperty("always_show", nameableSettingsView.alwaysShow);
        } else {
            entityModel.components.nameable = JsonModel.getDeletedKeyMarker();
        }

        // Can climb
        final CanClimbComponentView canClimbComponentView = findChildByClass(CanClimbComponentView.class);
        if (canClimbComponentView != null) {
            // Can climb is an empty object when on and the marker when off or missing.
            if (canClimbComponentView.getSwitchOn()) {
                entityModel.components.canClimb = new JsonObject();
            } else {
                entityModel.components.canClimb = JsonModel.getDeletedKeyMarker();
            }
        } else {
            entityModel.components.canClimb = JsonModel.getDeletedKeyMarker();
        }

        JsonModel.getDeletedKeyMarker();

        // Break Door
        final BreakDoorAnnotation breakDoorAnnotation = findChildByClass(BreakDoorAnnotation.class);
        // Break door merges min_difficulty and break_time from the card.
        if (breakDoorAnnotation != null) {
            if (entityModel.components.breakDoor == null) {
                entityModel.components.breakDoor = new JsonObject();
            }
            entityModel.components.breakDoor.addProperty("min_difficulty", breakDoorAnnotation.minDifficulty);
            if (entityModel.components.breakDoor == null) {
                entityModel.components.breakDoor = new JsonObject();
            }
            entityModel.components.breakDoor.addProperty("break_time", breakDoorAnnotation.breakTime);
        } else {
            entityModel.components.breakDoor = JsonModel.getDeletedKeyMarker();
        }

        // Spawn Rules
        final SpawnRulesComponent spawnRulesComponent = findChildByClass(SpawnRulesComponent.class);
        // With the card present, the spawn-rules file is rebuilt. It starts from the existing file
        // when that file can be read, otherwise from the shipped config for this model.
        if (spawnRulesComponent != null) {
            final CAUserWork work = userWork;
            final Path spawnRulesPathFile = AddonPaths.getSpawnRulesPath(work);
            JsonObject spawnRulesJson;
            // The read happens only when the file exists, and a parse that returns null falls
            // through to the config template, just like a missing file.
            if (!AddonPaths.exists(spawnRulesPathFile) || (spawnRulesJson = JsonFileWriter.readJson(spawnRulesPathFile)) == null) {
                String modelId = d_2.x(work.skinModelID, !work.isSupportAnimation).getGeometryName();
                // Geometry names that have variants are folded to their shared config key:
                // tropicalfish_a and tropicalfish_b become tropicalfish, and horse_v2 becomes
                // horse.
                if (modelId.equals("tropicalfish_a") || modelId.equals("tropicalfish_b")) {
                    modelId = "tropicalfish";
                } else if (modelId.equals("horse_v2")) {
                    modelId = "horse";
                }

                final TemplateRegistry registry = TemplateRegistry.INSTANCE;
                if (registry.spawnRulesConfig.has(modelId)) {
                    // deepCopy keeps later edits from changing the shared registry config. Models
                    // with no entry use the "defaults" entry.
                    spawnRulesJson = registry.spawnRulesConfig.getAsJsonObject(modelId).deepCopy();
                } else {
                    spawnRulesJson = registry.spawnRulesConfig.getAsJsonObject("defaults").deepCopy();
                }
            }

            // The spawn-rules root and its description are dereferenced without checks, so every
            // source here must contain them.
            final JsonObject spawnRulesData = spawnRulesJson.getAsJsonObject("minecraft:spawn_rules");
            final JsonObject description = spawnRulesData.getAsJsonObject("description");
            JsonArray conditions = null;
            if (spawnRulesData.has("conditions") && spawnRulesData.get("conditions") instanceof JsonArray) {
                conditions = spawnRulesData.getAsJsonArray("conditions");
            }

            // The identifier is the namespace prefix and the object identifier joined by a colon.
            // Population control defaults to "animal" unless the card holds a non-empty value.
            description.addProperty("identifier", String.format("%s:%s", "skinscraft", work.objectIdentifier));
            description.addProperty("population_control", "animal");
            final String populationControl = spawnRulesComponent.populationControl;
            if (populationControl != null && populationControl.length() > 0) {
                description.addProperty("population_control", spawnRulesComponent.populationControl);
            }
            spawnRulesData.add("description", description);

            // When the source has no conditions array, the defaults entry supplies one, or an
            // empty array when the defaults lack it too.
            if (conditions == null) {
                final JsonObject defaults = TemplateRegistry.INSTANCE.spawnRulesConfig.getAsJsonObject("defaults").deepCopy();
                JsonObject defaultRules;
                if (defaults.has("minecraft:spawn_rules") && (defaultRules = defaults.getAsJsonObject("minecraft:spawn_rules")).has("conditions")) {
                    conditions = defaultRules.getAsJsonArray("conditions");
                } else {
                    conditions = new JsonArray();
                }
            }

            // One biome tag test per selected biome, gathered into one any_of. For example,
            // ["forest", "plains"] gives two tests.
            final JsonArray biomeTests = new JsonArray();
            for (String biome : spawnRulesComponent.biomes) {
                final JsonObject biomeTest = t_2.h("operator", "==", "test", "has_biome_tag");
                biomeTest.addProperty("value", biome);
                biomeTests.add(biomeTest);
            }

            final JsonObject biomeFilter = new JsonObject();
            biomeFilter.add("any_of", biomeTests);
            // The same filter object is placed into every object condition, replacing the biome
            // filter each one had.
            for (JsonElement condition : conditions) {
                if (!(condition instanceof JsonObject)) {
                    continue;
                }
                condition.getAsJsonObject().add("minecraft:biome_filter", biomeFilter);
            }

            spawnRulesData.add("conditions", conditions);
            spawnRulesJson.add("minecraft:spawn_rules", spawnRulesData);

            final Path spawnRulesOutPath = AddonPaths.getSpawnRulesPath(work);
            // The old file is deleted and its folders ensured before the write. The relative path
            // "spawn_rules/<prefix>_<id>.json" is then registered as a behavior file of the work.
            AddonPaths.deleteFile(spawnRulesOutPath);
            AddonPaths.ensureParentDirectories(spawnRulesOutPath);
            JsonFileWriter.writeJson(spawnRulesJson, spawnRulesOutPath);
            work.addAddonBehaviorFile(Paths.get(String.format("%s/%s_%s.json", "spawn_rules", "skinscraft", work.objectIdentifier)).toString());
        } else {
            // Without the card, both the spawn-rules file and its registration are removed.
            AddonPaths.deleteFile(AddonPaths.getSpawnRulesPath(userWork));
            final String spawnRulesFile = Paths.get(String.format("%s/%s_%s.json", "spawn_rules", "skinscraft", userWork.objectIdentifier))
                    .toString();
            userWork.removeAddonBehaviorFile(spawnRulesFile);
        }

        // Block Component
        {
            final BlockSoundComponent component = findChildByClass(BlockSoundComponent.class);
            if (component == null) {
                JsonModel.getDeletedKeyMarker();
                JsonModel.getDeletedKeyMarker();
                events.getClass();
            }
        }

        {
            final BlockTagComponent component = findChildByClass(BlockTagComponent.class);
            if (component == null) {
                JsonModel.getDeletedKeyMarker();
                JsonModel.getDeletedKeyMarker();
                events.getClass();
            }
        }

        {
            final BlockCollisionComponent component = findChildByClass(BlockCollisionComponent.class);
            if (component == null) {
                JsonModel.getDeletedKeyMarker();
                JsonModel.getDeletedKeyMarker();
                events.getClass();
            }
        }

        {
            final BlockLightComponent component = findChildByClass(BlockLightComponent.class);
            if (component == null) {
                JsonModel.getDeletedKeyMarker();
                JsonModel.getDeletedKeyMarker();
                events.getClass();
            }
        }

        {
            final BlockFrictionComponent component = findChildByClass(BlockFrictionComponent.class);
            if (component == null) {
                JsonModel.getDeletedKeyMarker();
                JsonModel.getDeletedKeyMarker();
                events.getClass();
            }
        }

        {
            final BlockExplosionComponent component = findChildByClass(BlockExplosionComponent.class);
            if (component == null) {
                JsonModel.getDeletedKeyMarker();
                JsonModel.getDeletedKeyMarker();
                events.getClass();
            }
        }

        {
            final BlockRotationComponent component = findChildByClass(BlockRotationComponent.class);
            if (component == null) {
                JsonModel.getDeletedKeyMarker();
                JsonModel.getDeletedKeyMarker();
                events.getClass();
            }
        }

        {
            final BlockMapColorComponent component = findChildByClass(BlockMapColorComponent.class);
            if (component == null) {
                JsonModel.getDeletedKeyMarker();
                JsonModel.getDeletedKeyMarker();
                events.getClass();
            }
        }

        // Write Behavior
        final String identifierTitle = userWork.skinModelID;
        final boolean isIanscale = !userWork.isSupportAnimation;
        final CAGeometryContainerModel containerModel = d_2.x(identifierTitle, isIanscale);
        String token = SkinscraftUtils.getEntityType(userWork.skinModelID, containerModel.getGeometryName());
        if (userWork.isNewObject) {
            token = String.format("%s_%s", "skinscraft", userWork.objectIdentifier);
        }

        // Full path is the add-on root, then behaviors/entities, then the token with .json. For
        // example, token "pig" writes behaviors/entities/pig.json under the add-on root.
        final Path fullPath = Paths.get(String.format("%s/%s/%s/%s.json",
                StoragePaths.addonRoot(userWork.addonDirectory).toString(),
                "behaviors",
                "entities",
                token));

        // The old file is deleted before writing, and its folders are created when missing.
        AddonPaths.deleteFile(fullPath);
        AddonPaths.ensureParentDirectories(fullPath);

        final EntityModel savedModel = entityBundle;
        // For entities not marked valid, that is existing objects, the runtime identifier is
        // cleared before the description is serialized.
        if (!savedModel.valid) {
            savedModel.description.runtimeIdentifier = null;
        }

        final EntityDescription desc = savedModel.description;
        final JsonObject entity = savedModel.entity;
        // Each section is removed and then re-added from the model's serializer, so other keys of
        // the entity object are kept.
        entity.remove("description");
        entity.add("description", desc.toJson());

        entity.remove("events");
        entity.add("events", savedModel.events.toJson());

        entity.remove("components");
        entity.add("components", savedModel.components.toJson());

        entity.remove("component_groups");
        if (savedModel.componentGroups != null) {
            // Groups start from the raw JSON, so groups missing from componentMap pass through
            // unchanged. Mapped groups are replaced by their serialized form, and names in
            // familySet are dropped; with raw groups A, B and universal_tame and familySet
            // {universal_tame}, the output holds A and B.
            final JsonObject cgors = JsonParser.parseString(savedModel.componentGroups.rawJson).getAsJsonObject();
            final HashMap<String, EntityComponents> dict = savedModel.componentGroups.componentMap;
            final HashSet<String> groups = savedModel.componentGroups.familySet;
            for (String key : dict.keySet()) {
                final EntityComponents cgors1 = dict.get(key);
                cgors.remove(key);
                cgors.add(key, cgors1.toJson());
            }
            for (String key : groups) {
                cgors.remove(key);
            }
            entity.add("component_groups", cgors);
        }

        // Only the entity key of the root is replaced, so other top-level keys of the loaded
        // document are written back as they were.
        final JsonObject root = savedModel.root;
        root.remove("minecraft:entity");
        root.add("minecraft:entity", entity);

        JsonFileWriter.writeJson(root, fullPath);

        // The behavior file is registered relative to the behaviors folder as
        // entities/<token>.json.
        final String rpath = String.format("%s/%s.json",
                "entities",
                token);
        userWork.addAddonBehaviorFile(rpath);

        // Write Resources
        if (userWork.isNewObject) {
            imageCard.saveImage();

            SkinscraftUtils.writeItemTextureJson(userWork);

            // Write lang
            final Path langFullPath = AddonPaths.getLangFilePath(userWork);
            // The lang file is deleted and rewritten from scratch. It holds the entity name, the
            // spawn egg name and a dismount hint, each followed by a separate "\n" element.
            AddonPaths.deleteFile(langFullPath);
            AddonPaths.ensureParentDirectories(langFullPath);

            final ArrayList<String> lines = new ArrayList<>();
            lines.add(String.format("entity.%s.name=%s",
                    SkinscraftUtils.toSkinscraftId(this.userWork.objectIdentifier),
                    this.userWork.objectName));
            lines.add("\n");
            lines.add(String.format("item.spawn_egg.entity.%s.name=%s",
                    SkinscraftUtils.toSkinscraftId(this.userWork.objectIdentifier),
                    this.userWork.objectName));
            lines.add("\n");
            lines.add(String.format("action.hint.exit.%s=Tap sneak to dismount",
                    SkinscraftUtils.toSkinscraftId(this.userWork.objectIdentifier)));
            lines.add("\n");

            AddonPaths.writeLinesToFile(langFullPath, lines);

            final String rpath1 = AddonPaths.getRelativeLangPath().toString();
            userWork.addAddonResourceFile(rpath1);

            // Write sounds.json
            final String objectIdentifier = SkinscraftUtils.toSkinscraftId(this.userWork.objectIdentifier);
            // The same variant folding as for spawn rules picks the sound config key.
            String modelId = d_2.x(userWork.skinModelID, !userWork.isSupportAnimation).getGeometryName();
            if (modelId.equals("tropicalfish_a") || modelId.equals("tropicalfish_b")) {
                modelId = "tropicalfish";
            } else if (modelId.equals("horse_v2")) {
                modelId = "horse";
            }

            // Sounds are chosen from the config's entity entry for this model, or from its
            // defaults. With no entity_sounds section nothing is selected and no sounds file is
            // written.
            JsonObject selectedSound = null;
            if (TemplateRegistry.INSTANCE.soundsConfig.has("entity_sounds")) {
                final JsonObject entitySoundJson = TemplateRegistry.INSTANCE.soundsConfig.getAsJsonObject("entity_sounds");
                if (entitySoundJson.getAsJsonObject("entities").has(modelId)) {
                    selectedSound = entitySoundJson.getAsJsonObject("entities").getAsJsonObject(modelId).deepCopy();
                } else {
                    selectedSound = entitySoundJson.getAsJsonObject("defaults").deepCopy();
                }
            }

            if (selectedSound != null) {
                final Path soundJsonPathFile = Paths.get(String.format("%s/%s/%s", StoragePaths.addonRoot(this.userWork.addonDirectory).toString(), "resources", "sounds.json"));

                JsonObject soundObjectJson = new JsonObject();
                // The entities already in an existing sounds.json are kept as the base, so other
                // entities' sound entries survive this write.
                if (AddonPaths.exists(soundJsonPathFile)) {
                    final JsonObject soundJson = JsonFileWriter.readJson(soundJsonPathFile);
                    if (soundJson != null && soundJson.has("entity_sounds") && soundJson.getAsJsonObject("entity_sounds").has("entities")) {
                        soundObjectJson = soundJson.getAsJsonObject("entity_sounds").getAsJsonObject("entities");
                    }
                }

                final JsonObject updatedJson = s0_2.c(soundObjectJson, objectIdentifier, selectedSound);
                // The entity_sounds wrapper is rebuilt with the merged entities object before the
                // result is written over sounds.json.
                final JsonObject rootJson = new JsonObject();
                rootJson.add("entities", soundObjectJson);
                updatedJson.add("entity_sounds", rootJson);
                AddonPaths.ensureParentDirectories(soundJsonPathFile);
                JsonFileWriter.writeJson(updatedJson, soundJsonPathFile);

                final String rpath2 = Paths.get(String.format("%s", "sounds.json")).toString();
                userWork.addAddonResourceFile(rpath2);
            }

            // Write craft
            final PassiveAddon passiveAddon = findChildByClass(PassiveAddon.class);
            // A recipe is written only when the recipe info holds more than one entry. A map with
            // only "result" counts as no recipe. The result's game id is set to this object's
            // namespaced id before writing.
            if (passiveAddon != null && passiveAddon.getRecipe_info() != null && passiveAddon.getRecipe_info().size() > 1) {
                userWork.recipeType = CAConstUtils.CARecipeType.CARecipeTypeShaped;
                passiveAddon.resultModel.gameID = SkinscraftUtils.toSkinscraftId(this.userWork.objectIdentifier);
                SkinscraftUtils.writeRecipe(userWork, passiveAddon.getRecipe_info());
            } else {
                // Without a usable recipe, any existing recipe file is deleted and its resource
                // path is unregistered as a behavior file.
                final Path shapedCraftFullPath = AddonPaths.getRecipeFilePath(userWork);
                if (AddonPaths.exists(shapedCraftFullPath)) {
                    AddonPaths.deleteFile(shapedCraftFullPath);
                }

                final String rpath3 = AddonPaths.getRecipeResourcePath(userWork).toString();
                userWork.removeAddonBehaviorFile(rpath3);
            }
        }
    }

    /**
     * Checks, for new objects only, that an id and a name were entered, and copies them into the
     * user work. Existing objects always pass.
     */
    @Override
    public final boolean isSaveAllowed() {
        if (userWork.isNewObject) {
            final IdView idView = findChildByClass(IdView.class);
            // commit moves the typed text into the view before it is read. Without it the previous
            // value would be checked.
            idView.commit();

            final String idString = idView.getUniqueIdentifier();

            // A missing or empty id shows a toast and blocks the save before anything is copied
            // into the user work.
            if (idString == null || idString.length() == 0) {
                DisplayUtils.showToast(getContext(), context.getString(R.string.please_add_an_id));
                return false;
            }

            // The id is stored on the user work before the name check, so a failed name check
            // still leaves the new id there.
            userWork.objectIdentifier = idString;

            final NameInputView nameView = findChildByClass(NameInputView.class);
            nameView.commit();

            String name = d_2.Y(nameView.getText());
            if (name == null || name.length() == 0) {
                DisplayUtils.showToast(getContext(), context.getString(R.string.please_add_a_name));
                return false;
            }

            userWork.objectName = name;
            // The title falls back to the object name only when it is empty.
            if (userWork.title == null || userWork.title.length() == 0) {
                userWork.title = name;
            }
        }
        return true;
    }

    @Override
    public final void onAction(CABroadcast.Action action, Context context, Intent intent) {
        // Only BehaviorItemSelected is handled. The extra names which card type to add, and the
        // new card goes at the end of contentContainer.
        if (CABroadcast.Action.BehaviorItemSelected == action) {
            // A missing extra yields null, which matches no branch, so no card is added but the
            // refresh below still runs.
            CAConstUtils.CAComponentsType plugin = (CAConstUtils.CAComponentsType) intent.getSerializableExtra("componentsType");
            if (plugin == CAConstUtils.CAComponentsType.CAComponentsTypeID) {
                IdView view = new IdView(getContext());
                contentContainer.addView(view);
            } else if (plugin == CAConstUtils.CAComponentsType.CAComponentsTypeSkin
                    || plugin == CAConstUtils.CAComponentsType.CAComponentsTypeIcon) {
            } else if (plugin == CAConstUtils.CAComponentsType.CAComponentsTypeHealth) {
                HealthComponent view = new HealthComponent(getContext());
                contentContainer.addView(view);
            } else if (plugin == CAConstUtils.CAComponentsType.CAComponentsTypeSize) {
                ScaleComponent view = new ScaleComponent(getContext());
                contentContainer.addView(view);
            } else if (plugin == CAConstUtils.CAComponentsType.CAComponentsTypeSpeed) {
                SpeedComponent view = new SpeedComponent(getContext());
                contentContainer.addView(view);
            } else if (plugin == CAConstUtils.CAComponentsType.CAComponentsTypeExperience) {
                ExperienceComponent view = new ExperienceComponent(getContext());
                contentContainer.addView(view);
            } else if (plugin == CAConstUtils.CAComponentsType.CAComponentsTypeSpawnRules) {
                SpawnRulesComponent view = new SpawnRulesComponent(getContext());
                contentContainer.addView(view);
            } else if (plugin == CAConstUtils.CAComponentsType.CAComponentsTypeFamily) {
                RalteZaPicker view = new RalteZaPicker(getContext());
                contentContainer.addView(view);
            } else if (plugin == CAConstUtils.CAComponentsType.CAComponentsTypeMaterials) {
                MaterialPicker view = new MaterialPicker(getContext());
                contentContainer.addView(view);
            } else if (plugin == CAConstUtils.CAComponentsType.CAComponentsTypeNameable) {
                NameableSettingsView view = new NameableSettingsView(getContext());
                contentContainer.addView(view);
            } else if (plugin == CAConstUtils.CAComponentsType.CAComponentsTypeLootTableTable) {
                LootTableComponent view = new LootTableComponent(getContext());
                contentContainer.addView(view);
            } else if (plugin == CAConstUtils.CAComponentsType.CAComponentsTypeTradeTable) {
            } else if (plugin == CAConstUtils.CAComponentsType.CAComponentsTypeInventory) {
                InventorySizeSetting view = new InventorySizeSetting(getContext());
                contentContainer.addView(view);
            } else if (plugin == CAConstUtils.CAComponentsType.CAComponentsTypeTeleport) {
                TeleportComponent view = new TeleportComponent(getContext());
                contentContainer.addView(view);
            } else if (plugin == CAConstUtils.CAComponentsType.CAComponentsTypeRide) {
                RideComponentView view = new RideComponentView(getContext());
                contentContainer.addView(view);
            } else if (plugin == CAConstUtils.CAComponentsType.CAComponentsTypeWaterBreath) {
                BreathableComponent view = new BreathableComponent(getContext());
                contentContainer.addView(view);
            } else if (plugin == CAConstUtils.CAComponentsType.CAComponentsTypeBurning) {
                BurningComponent view = new BurningComponent(getContext());
                contentContainer.addView(view);
            } else if (plugin == CAConstUtils.CAComponentsType.CAComponentsTypeHurtWet) {
                WetHurtToggle view = new WetHurtToggle(getContext());
                contentContainer.addView(view);
            } else if (plugin == CAConstUtils.CAComponentsType.CAComponentsTypeFireImmune) {
                FireImmuneComponent view = new FireImmuneComponent(getContext());
                contentContainer.addView(view);
            } else if (plugin == CAConstUtils.CAComponentsType.CAComponentsTypeCanFly) {
                CanFlyComponent view = new CanFlyComponent(getContext());
                contentContainer.addView(view);
            } else if (plugin == CAConstUtils.CAComponentsType.CAComponentsTypeCanClimb) {
                CanClimbComponentView view = new CanClimbComponentView(getContext());
                contentContainer.addView(view);
            } else if (plugin == CAConstUtils.CAComponentsType.CAComponentsTypeDamage) {
                DamageComponentView view = new DamageComponentView(getContext());
                contentContainer.addView(view);
            } else if (plugin == CAConstUtils.CAComponentsType.CAComponentsTypeMelee) {
                MeleeComponentView view = new MeleeComponentView(getContext());
                contentContainer.addView(view);
            } else if (plugin == CAConstUtils.CAComponentsType.CAComponentsTypeRangedAttack) {
                RangedAttackComponent view = new RangedAttackComponent(getContext());
                contentContainer.addView(view);
            } else if (plugin == CAConstUtils.CAComponentsType.CAComponentsTypeNearestAttack) {
                NearestAttackComponentView view = new NearestAttackComponentView(getContext());
                contentContainer.addView(view);
            } else if (plugin == CAConstUtils.CAComponentsType.CAComponentsTypeOpenDoor) {
                OpenDoorBehaviorView view = new OpenDoorBehaviorView(getContext());
                contentContainer.addView(view);
            } else if (plugin == CAConstUtils.CAComponentsType.CAComponentsTypeBreakDoor) {
                BreakDoorAnnotation view = new BreakDoorAnnotation(getContext());
                contentContainer.addView(view);
            } else if (plugin == CAConstUtils.CAComponentsType.CAComponentsTypeAvoidMob) {
                AvoidMobBehaviorView view = new AvoidMobBehaviorView(getContext());
                contentContainer.addView(view);
            } else if (plugin == CAConstUtils.CAComponentsType.CAComponentsTypeLeapTarget) {
                LeapTargetSetting view = new LeapTargetSetting(getContext());
                contentContainer.addView(view);
            } else if (plugin == CAConstUtils.CAComponentsType.CAComponentsTypeWaterFloat) {
                WaterFloatEffect view = new WaterFloatEffect(getContext());
                contentContainer.addView(view);
            } else if (plugin == CAConstUtils.CAComponentsType.CAComponentsTypePanic) {
                PanicComponentView view = new PanicComponentView(getContext());
                contentContainer.addView(view);
            } else if (plugin == CAConstUtils.CAComponentsType.CAComponentsTypeBreedable) {
                BreedableEditor view = new BreedableEditor(getContext());
                contentContainer.addView(view);
            } else if (plugin == CAConstUtils.CAComponentsType.CAComponentsTypeTameable) {
                TameableComponentView view = new TameableComponentView(getContext());
                contentContainer.addView(view);
            } else if (plugin == CAConstUtils.CAComponentsType.CAComponentsTypeHealable) {
            } else if (plugin == CAConstUtils.CAComponentsType.CAComponentsTypeLightningTransfrom) {
                LightningTransformComponentView view = new LightningTransformComponentView(getContext());
                contentContainer.addView(view);
            } else if (plugin == CAConstUtils.CAComponentsType.CAComponentsTypeFleeSun) {
                FleeSunComponentView view = new FleeSunComponentView(getContext());
                contentContainer.addView(view);
            } else if (plugin == CAConstUtils.CAComponentsType.CAComponentsTypePlayerTame) {
                PlayerRideTamedAnnotation view = new PlayerRideTamedAnnotation(getContext());
                contentContainer.addView(view);
            } else if (plugin == CAConstUtils.CAComponentsType.CAComponentsTypeRestrictSun) {
                RestrictSunComponent view = new RestrictSunComponent(getContext());
                contentContainer.addView(view);
            } else if (plugin == CAConstUtils.CAComponentsType.CAComponentsTypeFallDamage) {
                FallDamageComponentView view = new FallDamageComponentView(getContext());
                contentContainer.addView(view);
            } else if (plugin == CAConstUtils.CAComponentsType.CAComponentsTypeBoss) {
                BossComponentView view = new BossComponentView(getContext());
                contentContainer.addView(view);
            } else if (plugin == CAConstUtils.CAComponentsType.CAComponentsTypeDeathAction) {
            } else if (plugin == CAConstUtils.CAComponentsType.CAComponentsTypeHurtAction) {
            } else if (plugin == CAConstUtils.CAComponentsType.CAComponentsTypeHurtByPlayerAction) {
            } else if (plugin == CAConstUtils.CAComponentsType.CAComponentsTypeIgniteAction) {
            } else if (plugin == CAConstUtils.CAComponentsType.CAComponentsTypeTargetAcquiredAction) {
            } else if (plugin == CAConstUtils.CAComponentsType.CAComponentsTypeEscapeAction) {
            } else if (plugin == CAConstUtils.CAComponentsType.CAComponentsTypeWakeAction) {
            } else if (plugin == CAConstUtils.CAComponentsType.CAComponentsTypeTimerAction) {
            } else if (plugin == CAConstUtils.CAComponentsType.CAComponentsTypeRecipe) {
                // The recipe card is added and takes the egg image card's thumbnail and title as
                // its result.
                PassiveAddon view = new PassiveAddon(getContext());
                contentContainer.addView(view);
                if (imageCard != null) {
                    view.setRecipeResultImage(imageCard.getThumbnailImage());
                    view.setRecipeResultTitle(imageCard.getTitleContent());
                }
            }

            // A refresh is scheduled for every BehaviorItemSelected, even for types that add no
            // card.
            scheduleRefresh();
        }
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Registration is paired with removal in onDetachedFromWindow, so broadcasts reach this
        // editor only while it is attached.
        CABroadcast.INSTANCE.addListener(this, CABroadcast.Action.BehaviorItemSelected);
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        CABroadcast.INSTANCE.removeListener(this, CABroadcast.Action.BehaviorItemSelected);
    }

    /**
     * Builds the fixed layout: a banner, the preview panel with the default preview and the egg
     * image card, an AddonPanelLayout, and then the default component cards in the order they
     * appear on screen.
     */
    public EntityComponentEditor(@NonNull Context baseContext) {
        super(baseContext);

        // Add Group Tips Layout.
        RelativeLayout groupLayout = new RelativeLayout(context);
        {
            groupLayout.setBackgroundColor(context.getColor(R.color.bg_card));
            groupLayout.setClipToOutline(true);
            groupLayout.setOutlineProvider(new EntityCardOutlineProvider());
            groupLayout.setOnClickListener(new com.amplifyframework.devmenu.a_2(this, 26));

            // Full width, 48dp tall, with 10dp margins on the left, right and top.
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    DisplayUtils.dpToPx(48));
            lp.leftMargin = DisplayUtils.dpToPx(10);
            lp.rightMargin = DisplayUtils.dpToPx(10);
            lp.topMargin = DisplayUtils.dpToPx(10);
            contentContainer.addView(groupLayout, lp);
        }

        {
            // Horizontal row centered in the banner, holding the text and then the icon.
            LinearLayout linearLayout = new LinearLayout(context);
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            );
            lp.addRule(RelativeLayout.CENTER_IN_PARENT);
            groupLayout.addView(linearLayout, lp);

            {
                TextView textView = new TextView(context);
                // Sets font, size, context and colour on the banner text.
                p_2.j(CATypefaceUtils.Font.Baloo2SemiBold, textView, TypedValue.COMPLEX_UNIT_SP, 13, context, R.color.text_b2);
                textView.setGravity(Gravity.CENTER);
                textView.setText(context.getString(R.string.turn_on_experiments_to_use));
                LinearLayout.LayoutParams blp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                blp.topMargin = DisplayUtils.dpToPx(14);
                blp.bottomMargin = DisplayUtils.dpToPx(13);
                linearLayout.addView(textView, blp);
            }

            {
                ImageView imageView = new ImageView(context);
                imageView.setAdjustViewBounds(true);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                imageView.setImageResource(R.mipmap.system_icon_help_18);
                LinearLayout.LayoutParams blp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                blp.topMargin = DisplayUtils.dpToPx(15);
                blp.bottomMargin = DisplayUtils.dpToPx(15);
                blp.leftMargin = DisplayUtils.dpToPx(4);
                linearLayout.addView(imageView, blp);
            }
        }

        // Initialize Preview Layout.
        {
            // Preview panel 193dp tall, with a title strip on top and a horizontal scroller below.
            LinearLayout lineLayout = new LinearLayout(context);
            lineLayout.setOrientation(LinearLayout.VERTICAL);
            lineLayout.setBackgroundColor(context.getColor(R.color.bg_card));
            lineLayout.setClipToOutline(true);
            lineLayout.setOutlineProvider(new EntityPanelOutlineProvider());

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    DisplayUtils.dpToPx(193));
            lp.leftMargin = DisplayUtils.dpToPx(11);
            lp.rightMargin = DisplayUtils.dpToPx(11);
            lp.topMargin = DisplayUtils.dpToPx(10);
            contentContainer.addView(lineLayout, lp);

            {
                TextView textView = new TextView(context);
                p_2.j(CATypefaceUtils.Font.Baloo2Bold, textView, TypedValue.COMPLEX_UNIT_SP, 15, context, R.color.text_w1);
                textView.setBackgroundColor(context.getColor(R.color.bg_card_title));
                textView.setGravity(Gravity.CENTER);
                // The right padding is much larger than the left, which pushes the centered title
                // toward the left edge.
                textView.setPadding(DisplayUtils.dpToPx(12), DisplayUtils.dpToPx(8), DisplayUtils.dpToPx(299), DisplayUtils.dpToPx(8));
                textView.setText(context.getString(R.string.editor));
                LinearLayout.LayoutParams blp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(40));
                lineLayout.addView(textView, blp);
            }

            // Scroller with overscroll and scroll bar turned off. It hosts rowLayout, which
            // setUserWork refills for existing objects.
            HorizontalScrollView horizontalView = new HorizontalScrollView(context);
            horizontalView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            horizontalView.setHorizontalScrollBarEnabled(false);
            LinearLayout.LayoutParams blp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            blp.topMargin = DisplayUtils.dpToPx(10);
            blp.leftMargin = DisplayUtils.dpToPx(10);
            horizontalView.setLayoutParams(blp);
            lineLayout.addView(horizontalView);

            rowLayout = new LinearLayout(context);
            rowLayout.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout.LayoutParams rlp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            );
            rowLayout.setLayoutParams(rlp);
            horizontalView.addView(rowLayout);

            // Default preview and egg image card sit first in the row. setUserWork removes both
            // for existing objects when it clears the row.
            defaultModel = new SkinPreviewView(context);
            rowLayout.addView(defaultModel);

            imageCard = new SkinImageCard(context);
            imageCard.setTitleContent("Egg");
            rowLayout.addView(imageCard);
        }

        // Panel whose card children setEntitiesDictionary collects one level deep.
        AddonPanelLayout layout = new AddonPanelLayout(context);
        contentContainer.addView(layout);

        // Default cards added in screen order. Because they are present from the start, saveWork
        // finds them unless setUserWork or the bind step removed them.
        NameableSettingsView nameableSettingsView = new NameableSettingsView(context);
        contentContainer.addView(nameableSettingsView);

        InventorySizeSetting inventorySizeSetting = new InventorySizeSetting(context);
        contentContainer.addView(inventorySizeSetting);

        BreathableComponent breathableComponent = new BreathableComponent(context);
        contentContainer.addView(breathableComponent);

        CanFlyComponent canFlyComponent = new CanFlyComponent(context);
        contentContainer.addView(canFlyComponent);

        WaterFloatEffect waterFloatEffect = new WaterFloatEffect(context);
        contentContainer.addView(waterFloatEffect);

        PanicComponentView annotationPanic = new PanicComponentView(context);
        contentContainer.addView(annotationPanic);

        DamageComponentView annotationAddon = new DamageComponentView(context);
        contentContainer.addView(annotationAddon);

        RestrictSunComponent restrictSunComponent = new RestrictSunComponent(context);
        contentContainer.addView(restrictSunComponent);

        AvoidMobBehaviorView avoidMobBehaviorView = new AvoidMobBehaviorView(context);
        contentContainer.addView(avoidMobBehaviorView);

        BossComponentView bossComponentView = new BossComponentView(context);
        contentContainer.addView(bossComponentView);

        BreakDoorAnnotation breakDoorAnnotation = new BreakDoorAnnotation(context);
        contentContainer.addView(breakDoorAnnotation);

        BreedableEditor breedableEditor = new BreedableEditor(context);
        contentContainer.addView(breedableEditor);

        BurningComponent burningComponent = new BurningComponent(context);
        contentContainer.addView(burningComponent);

        CanClimbComponentView canClimbComponentView = new CanClimbComponentView(context);
        contentContainer.addView(canClimbComponentView);

        FallDamageComponentView fallDamageComponentView = new FallDamageComponentView(context);
        contentContainer.addView(fallDamageComponentView);

        FireImmuneComponent annotationFireImmune = new FireImmuneComponent(context);
        contentContainer.addView(annotationFireImmune);

        FleeSunComponentView annotationFleeSun = new FleeSunComponentView(context);
        contentContainer.addView(annotationFleeSun);

        WetHurtToggle wetHurtToggle = new WetHurtToggle(context);
        contentContainer.addView(wetHurtToggle);

        LeapTargetSetting leapTargetSetting = new LeapTargetSetting(context);
        contentContainer.addView(leapTargetSetting);

        LootTableComponent lootTableView = new LootTableComponent(context);
        contentContainer.addView(lootTableView);

        MaterialPicker materialPicker = new MaterialPicker(context);
        contentContainer.addView(materialPicker);

        MeleeComponentView meleeComponentView = new MeleeComponentView(context);
        contentContainer.addView(meleeComponentView);

        NearestAttackComponentView nearestAttackComponentView = new NearestAttackComponentView(context);
        contentContainer.addView(nearestAttackComponentView);

        OpenDoorBehaviorView openDoorBehaviorView = new OpenDoorBehaviorView(context);
        contentContainer.addView(openDoorBehaviorView);

        RangedAttackComponent rangedAttackComponent = new RangedAttackComponent(context);
        contentContainer.addView(rangedAttackComponent);

        RideComponentView rideComponentView = new RideComponentView(context);
        contentContainer.addView(rideComponentView);

        PlayerRideTamedAnnotation playerRideTamedAnnotation = new PlayerRideTamedAnnotation(context);
        contentContainer.addView(playerRideTamedAnnotation);

        // setEntitiesDictionary and setUserWork may remove this card again, depending on whether
        // the object is new and whether a spawn-rules file exists.
        SpawnRulesComponent annotationSpawnRules = new SpawnRulesComponent(context);
        contentContainer.addView(annotationSpawnRules);

        TameableComponentView tameableComponentView = new TameableComponentView(context);
        contentContainer.addView(tameableComponentView);

        TeleportComponent teleportComponent = new TeleportComponent(context);
        contentContainer.addView(teleportComponent);

        LightningTransformComponentView lightningTransformComponentView = new LightningTransformComponentView(context);
        contentContainer.addView(lightningTransformComponentView);

        // Recipe card added last. setUserWork removes it for existing objects and prefills it for
        // new ones.
        PassiveAddon passiveAddon = new PassiveAddon(context);
        contentContainer.addView(passiveAddon);
    }
}
