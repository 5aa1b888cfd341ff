/*
 * Builds the block editor panel of an add-on editor and turns its component views into Minecraft
 * block, feature and recipe JSON files. The constructor lays out a help card, a preview card
 * holding a SkinPreviewView and a fixed row of component views, and registers for
 * BehaviorItemSelected broadcasts. onAction answers those broadcasts by appending one more
 * component view, and onDetachedFromWindow ends the registration. setUserWork must run before
 * saveWork, because it creates the BlockDataWrapper held in builder, fills the id and name views
 * and restores a saved shaped recipe. isSaveAllowed copies the id and name into the user work, and
 * saveWork reads every component view back into builder, then writes or deletes each JSON file
 * along with its entry in the work's add-on file lists.
 */
package blockeditor;

import static com.lanratix.craftmods.utils.CAConstUtils.CAComponentsType.*;
import static com.lanratix.craftmods.utils.CAConstUtils.CAGameObjectType.*;
import static com.lanratix.craftmods.utils.CAConstUtils.CARecipeType.*;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.t_2;
import androidx.appcompat.widget.s0_2;
import androidx.lifecycle.p_2;

import app.addon.view.AddonBehaviorView;
import app.synevo.AutoSpawnComponent;
import app.synevo.BreathabilityComponent;
import app.synevo.CraftingTableComponent;
import app.synevo.DestroyTimeComponent;
import app.synevo.DirectionComponent;
import app.synevo.EntityCollisionComponent;
import app.synevo.ExplosionResistanceComponent;
import app.synevo.FlammableComponent;
import app.synevo.FrictionComponent;
import app.synevo.ComponentListView;
import app.synevo.IdComponent;
import app.synevo.LightAbsorptionComponent;
import app.synevo.LightEmissionComponent;
import app.synevo.LootTableComponent;
import app.synevo.MapColorComponent;
import app.synevo.MaterialComponent;
import app.synevo.NameComponent;
import app.synevo.OreFeatureComponent;
import app.synevo.PlacementBlocksComponent;
import app.synevo.RecipeResultComponent;
import app.synevo.SoundComponent;
import app.download.TemplateRegistry;
import app.entity.definition.SkinscraftUtils;
import app.ui.RecipeGridView;
import app.ui.SkinPreviewView;

import addon.paths.AddonPaths;
import addon.paths.JsonFileWriter;
import addon.paths.StoragePaths;

import aws.smithy.kotlin.runtime.auth.awssigning.d_2;

import data.BlockDataWrapper;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lanratix.craftmods.R;
import com.lanratix.craftmods.broadcast.CABroadcast;
import com.lanratix.craftmods.serializable.CAGameItemModel;
import com.lanratix.craftmods.serializable.CAUserWork;
import com.lanratix.craftmods.utils.CAConstUtils;
import com.lanratix.craftmods.utils.CATypefaceUtils;

import util.DisplayUtils;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;
import app.ui2.CardOutlineProvider;
import app.ui2.BaseActivity;
import com.lanratix.craftmods.activity.CAExperimentsGuideActivity;

public final class BlockComponentsPanel extends AddonBehaviorView implements CABroadcast.ActionListener {
    public static final int INDEX_NONE = 0;
    /**
     * Holds the JSON sections (components, events, block entry, ore and spawn feature parts) being
     * assembled for the current block. It stays null until setUserWork creates it, and saveWork
     * dereferences it from its first step, so setUserWork has to be called before any save.
     */
    public BlockDataWrapper builder;

    public BlockComponentsPanel(Context context) {
        super(context);

        // Subscribes this panel to component-selection broadcasts, which are handled in onAction.
        // The matching removeListener call in onDetachedFromWindow ends this registration, so the
        // two calls must stay paired.
        CABroadcast.INSTANCE.addListener(this, CABroadcast.Action.BehaviorItemSelected);

        // Build the views with the panel's own context.
        context = this.context;

        // Top card, 48dp tall with 10dp side and top margins, carries the experiments notice. The
        // click listener is on the whole card, so tapping anywhere on it opens
        // CAExperimentsGuideActivity through BaseActivity.
        RelativeLayout horizontalLayout = new RelativeLayout(context);
        horizontalLayout.setBackgroundColor(context.getColor(R.color.bg_card));
        // 设置圆角矩形背景
        horizontalLayout.setClipToOutline(true);
        horizontalLayout.setOutlineProvider(new CardOutlineProvider());
        horizontalLayout.setOnClickListener(v -> BaseActivity.startActivityFromContext(getContext(), BaseActivity.createIntent(getContext(), CAExperimentsGuideActivity.class, null, true)));
        RelativeLayout.LayoutParams horivontalLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DisplayUtils.dp(48));
        horivontalLp.leftMargin = DisplayUtils.dp(10);
        horivontalLp.rightMargin = DisplayUtils.dp(10);
        horivontalLp.topMargin = DisplayUtils.dp(10);
        contentContainer.addView(horizontalLayout, horivontalLp);

        // The title row only wraps its content and is centred in the card by CENTER_IN_PARENT, so
        // the notice text and the help icon stay together in the middle whatever the card width.
        LinearLayout titleLayout = new LinearLayout(context);
        titleLayout.setOrientation(LinearLayout.HORIZONTAL);
        RelativeLayout.LayoutParams titleLayoutParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT ,RelativeLayout.LayoutParams.MATCH_PARENT);
        titleLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        horizontalLayout.addView(titleLayout, titleLayoutParams);

        TextView requiredTitle = new TextView(context);
        p_2.j(CATypefaceUtils.Font.Baloo2SemiBold, requiredTitle, 2, 13.0F, context, R.color.text_b2);
        requiredTitle.setGravity(Gravity.CENTER);
        requiredTitle.setText(context.getString(R.string.turn_on_experiments_to_use));
        LinearLayout.LayoutParams requiredTitleLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT ,LinearLayout.LayoutParams.WRAP_CONTENT);
        requiredTitleLayoutParams.topMargin = DisplayUtils.dp(14);
        requiredTitleLayoutParams.bottomMargin = DisplayUtils.dp(13);
        titleLayout.addView(requiredTitle, requiredTitleLayoutParams);

        // The help icon sits 4dp to the right of the notice text; its 15dp top and bottom margins
        // keep it vertically in line with the text inside the 48dp card.
        ImageView helpIconView = new ImageView(context);
        helpIconView.setAdjustViewBounds(true);
        helpIconView.setScaleType(ImageView.ScaleType.FIT_XY);
        helpIconView.setImageResource(R.mipmap.system_icon_help_18);
        LinearLayout.LayoutParams helpIconlayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT ,LinearLayout.LayoutParams.WRAP_CONTENT);
        helpIconlayoutParams.topMargin = DisplayUtils.dp(15);
        helpIconlayoutParams.bottomMargin = DisplayUtils.dp(15);
        helpIconlayoutParams.leftMargin = DisplayUtils.dp(4);
        titleLayout.addView(helpIconView, helpIconlayoutParams);

        // Second card, fixed at 193dp: a 40dp title bar above a horizontally scrollable row that
        // holds the block preview. Its height does not grow with content, so anything added to
        // baseLayout has to fit in the remaining space or scroll sideways.
        LinearLayout baseConifgLayout = new LinearLayout(context);
        baseConifgLayout.setOrientation(LinearLayout.VERTICAL);
        baseConifgLayout.setBackgroundColor(context.getColor(R.color.bg_card));
        // 设置圆角矩形背景
        baseConifgLayout.setClipToOutline(true);
        baseConifgLayout.setOutlineProvider(new CardBodyOutlineProvider());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtils.dp(193));
        layoutParams.leftMargin = DisplayUtils.dp(11);
        layoutParams.rightMargin = DisplayUtils.dp(11);
        layoutParams.topMargin = DisplayUtils.dp(10);
        contentContainer.addView(baseConifgLayout, layoutParams);

        TextView basicTitle = new TextView(context);
        p_2.j(CATypefaceUtils.Font.Baloo2Bold, basicTitle, 2, 15.0F, context, R.color.text_w1);
        basicTitle.setGravity(Gravity.CENTER);
        basicTitle.setPadding(DisplayUtils.dp(12), DisplayUtils.dp(8), DisplayUtils.dp(299), DisplayUtils.dp(8));
        basicTitle.setBackgroundColor(context.getColor(R.color.bg_card_title));
        basicTitle.setText(context.getString(R.string.editor));
        baseConifgLayout.addView(basicTitle, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dp(40)));

        HorizontalScrollView horizontalScrollView = new HorizontalScrollView(context);
        // Overscroll glow and the scroll bar are both turned off, so the preview row scrolls
        // without visible chrome.
        horizontalScrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        horizontalScrollView.setHorizontalScrollBarEnabled(false);
        LinearLayout.LayoutParams hsParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        hsParams.topMargin = DisplayUtils.dp(10);
        hsParams.leftMargin = DisplayUtils.dp(10);
        horizontalScrollView.setLayoutParams(hsParams);
        baseConifgLayout.addView(horizontalScrollView);

        LinearLayout baseLayout = new LinearLayout(context);
        baseLayout.setOrientation(LinearLayout.HORIZONTAL);
        baseLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        horizontalScrollView.addView(baseLayout);

        // defaultModel is not declared in this class, so it comes from the superclass. setUserWork
        // later feeds it the work and template, and onAction and setUserWork copy its thumbnail
        // and title into the recipe component.
        defaultModel = new SkinPreviewView(context);
        baseLayout.addView(defaultModel);

        // The component list view and the nine component views after it are each added directly to
        // contentContainer in this order. saveWork and setUserWork later look them up with
        // findChildByClass rather than keeping references.
        ComponentListView headerComponent = new ComponentListView(context, 0);
        contentContainer.addView(headerComponent);

        AutoSpawnComponent autoSpawnComponent = new AutoSpawnComponent(getContext());
        contentContainer.addView(autoSpawnComponent);

        CraftingTableComponent craftingTableComponent = new CraftingTableComponent(getContext());
        contentContainer.addView(craftingTableComponent);

        DirectionComponent directionComponent = new DirectionComponent(getContext());
        contentContainer.addView(directionComponent);

        EntityCollisionComponent entityCollisionComponent = new EntityCollisionComponent(getContext());
        contentContainer.addView(entityCollisionComponent);

        FlammableComponent flammableComponent = new FlammableComponent(getContext());
        contentContainer.addView(flammableComponent);

        LootTableComponent lootTableComponent = new LootTableComponent(getContext());
        contentContainer.addView(lootTableComponent);

        OreFeatureComponent oreFeatureComponent = new OreFeatureComponent(getContext());
        contentContainer.addView(oreFeatureComponent);

        PlacementBlocksComponent placementBlocksComponent = new PlacementBlocksComponent(getContext());
        contentContainer.addView(placementBlocksComponent);

        RecipeResultComponent recipeResultComponent = new RecipeResultComponent(getContext());
        contentContainer.addView(recipeResultComponent);
    }

    /**
     * Reads every component view back into builder, then writes the block files and, for each
     * optional component, either writes or deletes its feature, rule and recipe file. Most
     * optional sections have a remove branch, so a key left in builder from an earlier state is
     * cleared when its component is switched off or missing.
     */
    @Override
    public void saveWork() {
        // The superclass save runs before any of this panel's own JSON is assembled.
        super.saveWork();

        // Hard block component
        FrictionComponent frictionComponent = findChildByClass(FrictionComponent.class);
        // Friction is written with the component's value unchanged, unlike the two integer
        // properties that follow.
        builder.components.addProperty("minecraft:friction", frictionComponent.getValue());
        DestroyTimeComponent destroyTimeComponent = findChildByClass(DestroyTimeComponent.class);
        // The (int) cast truncates toward zero, so a destroy time of 2.7 is stored as 2. Explosion
        // resistance on the next line is narrowed the same way.
        builder.components.addProperty("minecraft:destroy_time", (int) destroyTimeComponent.getValue());
        ExplosionResistanceComponent explosionResistanceComponent = findChildByClass(ExplosionResistanceComponent.class);
        builder.components.addProperty("minecraft:explosion_resistance", (int) explosionResistanceComponent.getValue());

        // Light component
        LightAbsorptionComponent lightAbsorptionComponent = findChildByClass(LightAbsorptionComponent.class);
        builder.components.addProperty("minecraft:block_light_absorption", lightAbsorptionComponent.getValue());
        LightEmissionComponent lightEmissionComponent = findChildByClass(LightEmissionComponent.class);
        builder.components.addProperty("minecraft:block_light_emission", lightEmissionComponent.getValue());

        // Visual component
        MapColorComponent mapColorComponent = findChildByClass(MapColorComponent.class);
        // The map colour is written only for a non-null, non-empty hex string. With no colour
        // chosen, nothing is added or removed here.
        if (mapColorComponent.getColorHexString() != null && mapColorComponent.getColorHexString().length() > 0) {
            builder.components.addProperty("minecraft:map_color", mapColorComponent.getColorHexString());
        }
        MaterialComponent materialComponent = findChildByClass(MaterialComponent.class);
        // All faces share one material stored under the "*" key. Its texture is the skinscraft
        // form of the work's object identifier, so renaming the identifier also changes the
        // texture reference.
        JsonObject materialInstances = new JsonObject();
        JsonObject material = new JsonObject();
        material.addProperty("texture", SkinscraftUtils.toSkinscraftId(((CAUserWork) builder.work).objectIdentifier));
        // Render method mapping: no pick or a pick of "opaque" gives opaque, "transparent" gives
        // alpha_test, and any other picked value gives blend. For example, a first pick of
        // "translucent" is written as blend.
        String renderMethod = "opaque";
        if (materialComponent.getPickers().size() > 0) {
            String picked = (String) materialComponent.getPickers().get(0);
            if (!picked.equals("opaque")) {
                renderMethod = picked.equals("transparent") ? "alpha_test" : "blend";
            }
        }
        material.addProperty("render_method", renderMethod);
        materialInstances.add("*", material);
        builder.components.add("minecraft:material_instances", materialInstances);
        SoundComponent soundComponent = findChildByClass(SoundComponent.class);
        if (soundComponent.getPickers().size() > 0) {
            // Sound goes into builder's block entry section, not its components. Only the first
            // picked value is used, and with no pick the sound key is left as it was.
            builder.blockEntry.addProperty("sound", (String) soundComponent.getPickers().get(0));
        }

        // Craft component
        CraftingTableComponent craftingTableComponent = findChildByClass(CraftingTableComponent.class);
        if (craftingTableComponent != null) {
            String description = craftingTableComponent.craftingTableName;
            if (description != null && description.length() > 0) {
                JsonObject craftingTable = new JsonObject();
                // A non-empty table name produces a 3x3 grid tagged with both the block's own
                // identifier and the generic crafting_table tag, and the work is marked as a
                // crafting table.
                craftingTable.addProperty("grid_size", 3);
                craftingTable.addProperty("custom_description", craftingTableComponent.craftingTableName);
                JsonArray craftingTags = new JsonArray();
                craftingTags.add(((CAUserWork) builder.work).objectIdentifier);
                craftingTags.add("crafting_table");
                craftingTable.add("crafting_tags", craftingTags);
                builder.components.add("minecraft:crafting_table", craftingTable);
                ((CAUserWork) builder.work).isCraftingTable = true;
            } else {
                // An empty or null name removes the component and clears the crafting-table flag
                // on the work.
                builder.components.remove("minecraft:crafting_table");
                ((CAUserWork) builder.work).isCraftingTable = false;
            }
        } else {
            // When no crafting table view exists, the key is removed but the work's
            // isCraftingTable flag keeps its previous value.
            builder.components.remove("minecraft:crafting_table");
        }

        // Rotation event
        DirectionComponent directionComponent = findChildByClass(DirectionComponent.class);
        if (directionComponent != null) {
            // When switched on, the update_rotation event sets the stair:rotation block property
            // from query.cardinal_facing_2d. When switched off, or when the direction view is
            // missing, the event is removed.
            if (directionComponent.getSwitchOn()) {
                JsonObject updateRotation = new JsonObject();
                JsonObject blockProperty = new JsonObject();
                blockProperty.addProperty("stair:rotation", "query.cardinal_facing_2d");
                updateRotation.add("set_block_property", blockProperty);
                builder.events.add("update_rotation", updateRotation);
            } else {
                builder.events.remove("update_rotation");
            }
        } else {
            builder.events.remove("update_rotation");
        }

        // Ore
        OreFeatureComponent oreFeatureComponent = findChildByClass(OreFeatureComponent.class);
        if (oreFeatureComponent != null) {
            // Count goes into the ore feature, while iterations and the uniform y range
            // [oreDeepMin, oreDeepMax] go into the distribution; for example, min 0 and max 40
            // give extent [0, 40]. The x and z ranges and the evaluation order are added later, in
            // the feature rules step, so both steps fill the same oreDistribution object.
            builder.oreFeature.addProperty("count", oreFeatureComponent.oreCount);
            builder.oreDistribution.addProperty("iterations", oreFeatureComponent.oreIterations);
            JsonObject yDistribution = new JsonObject();
            JsonArray yExtent = new JsonArray();
            yExtent.add(oreFeatureComponent.oreDeepMin);
            yExtent.add(oreFeatureComponent.oreDeepMax);
            yDistribution.add("extent", yExtent);
            yDistribution.addProperty("distribution", "uniform");
            builder.oreDistribution.add("y", yDistribution);
            // Each biome adds one has_biome_tag test to the any_of list. With a null or empty
            // list, any_of stays an empty array, but the biome filter and placement pass are still
            // written.
            JsonArray biomeTests = new JsonArray();
            List<String> biomes = oreFeatureComponent.biomes;
            if (biomes != null && biomes.size() > 0) {
                for (String biome : oreFeatureComponent.biomes) {
                    JsonObject biomeTest = t_2.h("operator", "==", "value", biome);
                    biomeTest.addProperty("test", "has_biome_tag");
                    biomeTests.add(biomeTest);
                }
            }
            JsonArray biomeFilter = new JsonArray();
            JsonObject anyOf = new JsonObject();
            anyOf.add("any_of", biomeTests);
            biomeFilter.add(anyOf);
            builder.oreConditions.add("minecraft:biome_filter", biomeFilter);
            // Ores use the underground placement pass, while the auto spawn section below uses
            // surface_pass for the same kind of filter.
            builder.oreConditions.addProperty("placement_pass", "underground_pass");
        }

        // Auto spawn
        AutoSpawnComponent autoSpawnComponent = findChildByClass(AutoSpawnComponent.class);
        if (autoSpawnComponent != null) {
            // Auto spawn builds its biome filter the same way as the ore section, but writes into
            // the spawn distribution and spawn conditions sections instead.
            builder.spawnDistribution.addProperty("iterations", autoSpawnComponent.iterations);
            JsonArray biomeTests = new JsonArray();
            List<String> biomes = autoSpawnComponent.biomes;
            if (biomes != null && biomes.size() > 0) {
                for (String biome : autoSpawnComponent.biomes) {
                    JsonObject biomeTest = t_2.h("operator", "==", "value", biome);
                    biomeTest.addProperty("test", "has_biome_tag");
                    biomeTests.add(biomeTest);
                }
            }
            JsonObject anyOf = new JsonObject();
            anyOf.add("any_of", biomeTests);
            JsonArray biomeFilter = new JsonArray();
            biomeFilter.add(anyOf);
            builder.spawnConditions.add("minecraft:biome_filter", biomeFilter);
            builder.spawnConditions.addProperty("placement_pass", "surface_pass");
        }

        // Placement filter
        PlacementBlocksComponent placementBlocksComponent = findChildByClass(PlacementBlocksComponent.class);
        if (placementBlocksComponent != null) {
            // Every listed block goes into a single block_filter inside one condition; for
            // example, ["dirt", "sand"] gives conditions [{block_filter: ["dirt", "sand"]}]. A
            // null or empty list removes the placement filter key.
            List<String> blocks = placementBlocksComponent.placementBlocks;
            if (blocks != null && blocks.size() > 0) {
                JsonObject placementFilter = new JsonObject();
                JsonArray conditions = new JsonArray();
                JsonObject condition = new JsonObject();
                JsonArray blockFilter = new JsonArray();
                for (String block : placementBlocksComponent.placementBlocks) {
                    blockFilter.add(block);
                }
                condition.add("block_filter", blockFilter);
                conditions.add(condition);
                placementFilter.add("conditions", conditions);
                builder.components.add("minecraft:placement_filter", placementFilter);
            } else {
                builder.components.remove("minecraft:placement_filter");
            }
        } else {
            builder.components.remove("minecraft:placement_filter");
        }

        // Loot table
        LootTableComponent lootTableComponent = findChildByClass(LootTableComponent.class);
        if (lootTableComponent != null) {
            if (lootTableComponent.getPickers().size() > 0) {
                // Only the first pick is used, and it becomes a path under loot_tables/entities;
                // for example, a pick of "ruby" gives "loot_tables/entities/ruby.json".
                String lootTable = String.format("%s/%s/%s.json", "loot_tables", "entities", (String) lootTableComponent.getPickers().get(0));
                builder.components.addProperty("minecraft:loot", lootTable);
            } else {
                builder.components.remove("minecraft:loot");
            }
        } else {
            builder.components.remove("minecraft:loot");
        }

        // Flammable
        FlammableComponent flammableComponent = findChildByClass(FlammableComponent.class);
        if (flammableComponent != null) {
            // Flame and burn odds are copied as given. When the flammable view is missing, the
            // component is removed so the block stops burning.
            JsonObject flammable = new JsonObject();
            flammable.addProperty("flame_odds", flammableComponent.flameOdds);
            flammable.addProperty("burn_odds", flammableComponent.burnOdds);
            builder.components.add("minecraft:flammable", flammable);
        } else {
            builder.components.remove("minecraft:flammable");
        }

        // Entity Collision, pickColision
        EntityCollisionComponent entryCollisionComponent = findChildByClass(EntityCollisionComponent.class);
        if (entryCollisionComponent != null) {
            JsonObject collision = new JsonObject();
            JsonArray origin = new JsonArray();
            // The box is centred horizontally on the block: origin (-8, 0, -8) with size 16 x
            // height x 16 spans the full block width. For example, an entityCollisionHeight of 8
            // gives a half-height box starting at the block's base.
            Integer originEdge = -8;
            origin.add(originEdge);
            origin.add(0);
            origin.add(originEdge);
            JsonArray size = new JsonArray();
            Integer sizeEdge = 16;
            size.add(sizeEdge);
            size.add(entryCollisionComponent.entityCollisionHeight);
            size.add(sizeEdge);
            collision.add("origin", origin);
            collision.add("size", size);
            // The same JsonObject is stored under both entity_collision and pick_collision, so the
            // selection box always matches the collision box, and a later change to one object
            // would show up in both.
            builder.components.add("minecraft:entity_collision", collision);
            builder.components.add("minecraft:pick_collision", collision);
        } else {
            // Full block collision by default
            JsonObject collision = new JsonObject();
            JsonArray origin = new JsonArray();
            // The fallback box is a full 16 x 16 x 16 cube with the same origin, so a block
            // without the collision view still collides like a normal block.
            origin.add(-8);
            origin.add(0);
            origin.add(-8);
            JsonArray size = new JsonArray();
            size.add(16);
            size.add(16);
            size.add(16);
            collision.add("origin", origin);
            collision.add("size", size);
            builder.components.add("minecraft:entity_collision", collision);
            builder.components.add("minecraft:pick_collision", collision);
        }

        // Breathability
        BreathabilityComponent breathabilityComponent = findChildByClass(BreathabilityComponent.class);
        if (breathabilityComponent != null) {
            // Only the first breathability pick is written. Unlike most sections above, nothing is
            // removed when there is no pick or no view.
            if (breathabilityComponent.getPickers().size() > 0) {
                builder.components.addProperty("minecraft:breathability", (String) breathabilityComponent.getPickers().get(0));
            }
        }

        // Save block definition
        SkinscraftUtils.writeLanguageFile(userWork);
        SkinscraftUtils.writeGiveFunction(userWork);
        SkinscraftUtils.writeTerrainTextureJson(userWork);

        // An existing blocks.json is deleted before the fresh definition is written. It is then
        // registered as a resource file under its bare file name.
        Path uri = AddonPaths.getBlocksJsonPath(userWork);
        if (AddonPaths.exists(uri)) {
            AddonPaths.deleteFile(uri);
        }
        AddonPaths.ensureParentDirectories(uri);
        JsonFileWriter.write(builder.getBlockDefinition(), uri);
        String path = Paths.get("blocks.json").toString();
        userWork.addAddonResourceFile(path);

        //Save block behavior
        uri = AddonPaths.getBlockBehaviorPath(userWork);
        if (AddonPaths.exists(uri)) {
            AddonPaths.deleteFile(uri);
        }
        AddonPaths.ensureParentDirectories(uri);
        JsonFileWriter.write(builder.getBlockBehaviorJson(), uri);
        // The behavior file entry is registered as blocks/skinscraft_<id>.json; for example, an
        // identifier ruby gives blocks/skinscraft_ruby.json.
        path = Paths.get(String.format("%s/%s_%s.json", "blocks", "skinscraft", userWork.objectIdentifier)).toString();
        userWork.addAddonBehaviorFile(path);

        // Save block structure
        uri = AddonPaths.getFeaturePath(userWork);
        // The feature file is deleted and its entry unregistered on every save. Both are restored
        // below only when an ore view exists, so removing the ore view also drops the file from
        // the add-on.
        AddonPaths.deleteFile(uri);
        // Seven structure-like game object types register the feature as features/<id>.json, and
        // every other type as features/<id>_feature.json. The same type list decides the rule file
        // name further down.
        if (userWork.gameObjectType == CAGameObjectTypeNewTree ||
            userWork.gameObjectType == CAGameObjectTypeNewPlant ||
            userWork.gameObjectType == CAGameObjectTypeCave ||
            userWork.gameObjectType == CAGameObjectTypeNetherCave ||
            userWork.gameObjectType == CAGameObjectTypeUnderWaterCave ||
            userWork.gameObjectType == CAGameObjectTypeGeode ||
            userWork.gameObjectType == CAGameObjectTypeNewFossil) {
            path = Paths.get(String.format("%s/%s.json", "features", userWork.objectIdentifier)).toString();
        } else {
            path = Paths.get(String.format("%s/%s_feature.json", "features", userWork.objectIdentifier)).toString();
        }
        userWork.removeAddonBehaviorFile(path);
        oreFeatureComponent = findChildByClass(OreFeatureComponent.class);
        if (oreFeatureComponent != null) {
            // Save ore feature
            JsonObject description = new JsonObject();
            // The feature identifier <blockId>_feature is the value the feature rule below uses in
            // places_feature, so the two format strings must stay in step.
            description.addProperty("identifier", String.format("%s_feature", builder.getBlockIdentifier()));
            builder.oreFeature.add("description", description);
            JsonArray replaceRules = new JsonArray();
            // One replace rule is made per listed stone type, giving four rules. Each rule lets
            // the block replace exactly one stone id, converted with toMinecraftId.
            String[] replaceableBlocks = {"stone", "granite", "andesite", "diorite"};
            for (String replaceableBlock : replaceableBlocks) {
                JsonObject replaceRule = new JsonObject();
                replaceRule.addProperty("places_block", builder.getBlockIdentifier());
                JsonArray mayReplace = new JsonArray();
                mayReplace.add(SkinscraftUtils.toMinecraftId(replaceableBlock));
                replaceRule.add("may_replace", mayReplace);
                replaceRules.add(replaceRule);
            }
            builder.oreFeature.add("replace_rules", replaceRules);
            JsonObject feature = new JsonObject();
            // The ore feature file is written with format_version 1.17.0, while both feature rule
            // files use 1.13.0.
            feature.addProperty("format_version", "1.17.0");
            feature.add("minecraft:ore_feature", builder.oreFeature);
            AddonPaths.ensureParentDirectories(uri);
            JsonFileWriter.write(feature, uri);
            userWork.addAddonBehaviorFile(path);
        }

        // Save block structure rules.
        uri = AddonPaths.getFeatureRulesPath(userWork);
        // As with the feature file, the rule file and its entry are removed first and come back
        // only when an ore view exists.
        AddonPaths.deleteFile(uri);
        if (userWork.gameObjectType == CAGameObjectTypeNewTree ||
                userWork.gameObjectType == CAGameObjectTypeNewPlant ||
                userWork.gameObjectType == CAGameObjectTypeCave ||
                userWork.gameObjectType == CAGameObjectTypeNetherCave ||
                userWork.gameObjectType == CAGameObjectTypeUnderWaterCave ||
                userWork.gameObjectType == CAGameObjectTypeGeode ||
                userWork.gameObjectType == CAGameObjectTypeNewFossil) {
            // The same seven types use feature_rules/<id>_rules.json; all other types use
            // feature_rules/overworld_underground_<id>_feature.json.
            path = Paths.get(String.format("%s/%s_rules.json", "feature_rules", userWork.objectIdentifier)).toString();
        } else {
            path = Paths.get(String.format("%s/overworld_underground_%s_feature.json", "feature_rules", userWork.objectIdentifier)).toString();
        }
        userWork.removeAddonBehaviorFile(path);
        oreFeatureComponent = findChildByClass(OreFeatureComponent.class);
        if (oreFeatureComponent != null) {
            // Save ore feature rule
            JsonObject horizontalDistribution = new JsonObject();
            horizontalDistribution.addProperty("distribution", "uniform");
            JsonArray extent = new JsonArray();
            extent.add(0);
            extent.add(16);
            horizontalDistribution.add("extent", extent);
            builder.oreDistribution.add("x", horizontalDistribution);
            builder.oreDistribution.add("z", horizontalDistribution);
            builder.oreDistribution.addProperty("coordinate_eval_order", "zyx");
            JsonObject rules = new JsonObject();
            rules.addProperty("format_version", "1.13.0");
            JsonObject featureRules = new JsonObject();
            featureRules.add("conditions", builder.oreConditions);
            JsonObject description = s0_2.c(featureRules, "distribution", builder.oreDistribution);
            description.addProperty("places_feature", String.format("%s_feature", builder.getBlockIdentifier()));
            // This rule identifier is namespaced skinscraft: and uses the work's objectIdentifier,
            // whereas places_feature above uses the block identifier.
            description.addProperty("identifier", String.format("%s:overworld_underground_%s_feature", "skinscraft", ((CAUserWork) builder.work).objectIdentifier));
            featureRules.add("description", description);
            rules.add("minecraft:feature_rules", featureRules);
            AddonPaths.ensureParentDirectories(uri);
            JsonFileWriter.write(rules, uri);
            userWork.addAddonBehaviorFile(path);
        }

        // Save spawn feature model
        String addonPath = StoragePaths.getAddonPath(userWork.addonDirectory).toString();
        uri = Paths.get(String.format("%s/%s/%s/%s_feature_spawn.json",
                addonPath, "behaviors", "features", userWork.objectIdentifier));
        AddonPaths.deleteFile(uri);
        path = Paths.get(String.format("%s/%s_feature_spawn.json", "features", userWork.objectIdentifier)).toString();
        userWork.removeAddonBehaviorFile(path);
        autoSpawnComponent = findChildByClass(AutoSpawnComponent.class);
        if (autoSpawnComponent != null) {
            // Save auto spawn feature
            JsonObject feature = new JsonObject();
            feature.addProperty("format_version", "1.13.0");
            JsonObject singleBlockFeature = new JsonObject();
            singleBlockFeature.addProperty("places_block", builder.getBlockIdentifier());
            // Survivability and placement rules are both enforced, and air is the only block the
            // feature may replace, so the block is placed only into empty space.
            Boolean enforced = Boolean.TRUE;
            singleBlockFeature.addProperty("enforce_survivability_rules", enforced);
            singleBlockFeature.addProperty("enforce_placement_rules", enforced);
            JsonObject description = new JsonObject();
            // This identifier, <id>_feature_spawn, is the value the spawn rule below names in
            // places_feature.
            description.addProperty("identifier", String.format("%s_feature_spawn", ((CAUserWork) builder.work).objectIdentifier));
            singleBlockFeature.add("description", description);
            JsonArray mayReplace = new JsonArray();
            JsonObject air = new JsonObject();
            air.addProperty("name", "minecraft:air");
            mayReplace.add(air);
            singleBlockFeature.add("may_replace", mayReplace);
            feature.add("minecraft:single_block_feature", singleBlockFeature);
            AddonPaths.ensureParentDirectories(uri);
            JsonFileWriter.write(feature, uri);
            userWork.addAddonBehaviorFile(path);
        }

        // Save spawn feature rule
        uri = AddonPaths.getSpawnFeaturePath(userWork);
        // The spawn rule file and its entry are removed first and written again only when an auto
        // spawn view exists.
        AddonPaths.deleteFile(uri);
        path = Paths.get(String.format("%s/overworld_spawn_%s_feature.json", "feature_rules", userWork.objectIdentifier)).toString();
        userWork.removeAddonBehaviorFile(path);
        autoSpawnComponent = findChildByClass(AutoSpawnComponent.class);
        if (autoSpawnComponent != null) {
            // Save auto spawn feature rule
            JsonObject horizontalDistribution = new JsonObject();
            horizontalDistribution.addProperty("distribution", "uniform");
            JsonArray extent = new JsonArray();
            extent.add(0);
            extent.add(16);
            horizontalDistribution.add("extent", extent);
            builder.spawnDistribution.add("x", horizontalDistribution);
            // y is a heightmap query at the chosen x and z. Together with surface_pass, this puts
            // the block on the ground surface instead of in a fixed depth range like the ore.
            builder.spawnDistribution.addProperty("y", "query.heightmap(variable.worldx, variable.worldz)");
            builder.spawnDistribution.add("z", horizontalDistribution);
            builder.spawnDistribution.addProperty("coordinate_eval_order", "zyx");
            JsonObject rules = new JsonObject();
            rules.addProperty("format_version", "1.13.0");
            JsonObject featureRules = new JsonObject();
            featureRules.add("conditions", builder.spawnConditions);
            JsonObject description = s0_2.c(featureRules, "distribution", builder.spawnDistribution);
            CAUserWork work = (CAUserWork) builder.work;
            description.addProperty("places_feature", String.format("%s_feature_spawn", work.objectIdentifier));
            // Unlike the ore rule identifier, this one carries no skinscraft: namespace prefix.
            description.addProperty("identifier", String.format("overworld_spawn_%s_feature", work.objectIdentifier));
            featureRules.add("description", description);
            rules.add("minecraft:feature_rules", featureRules);
            AddonPaths.ensureParentDirectories(uri);
            JsonFileWriter.write(rules, uri);
            userWork.addAddonBehaviorFile(path);
        }

        // Save recipe
        RecipeResultComponent resultComponent = findChildByClass(RecipeResultComponent.class);
        // A recipe is saved only when getRecipe_info holds more than one entry. With a null map, a
        // single entry or no recipe view, the recipe file is deleted and its entry unregistered.
        if (resultComponent != null && resultComponent.getRecipe_info() != null && resultComponent.getRecipe_info().size() > 1) {
            userWork.recipeType = CARecipeTypeShaped;
            // The result item's gameID is pointed at this block's skinscraft id before the shaped
            // recipe is written, so the recipe produces the block being saved.
            resultComponent.resultModel.gameID = SkinscraftUtils.toSkinscraftId(userWork.objectIdentifier);
            SkinscraftUtils.writeRecipe(userWork, resultComponent.getRecipe_info());
        } else {
            uri = AddonPaths.getRecipeFilePath(userWork);
            if (AddonPaths.exists(uri)) {
                AddonPaths.deleteFile(uri);
            }
            path = AddonPaths.getRecipeResourcePath(userWork).toString();
            userWork.removeAddonBehaviorFile(path);
        }
    }

    /**
     * Checks the id and then the name, stopping at the first failure with a toast, so at most one
     * toast shows per call. commit is called on each view before its value is read, and accepted
     * values are copied into userWork.
     */
    @Override
    public boolean isSaveAllowed() {
        boolean isAllowed = true;
        IdComponent idComponent = findChildByClass(IdComponent.class);
        idComponent.commit();
        String identifier = idComponent.getUniqueIdentifier();
        Context context = this.context;
        if (identifier == null || identifier.length() == 0) {
            isAllowed = false;
            DisplayUtils.showToast(getContext(), context.getString(R.string.please_add_an_id));
        } else {
            // The identifier is stored on the work even if the name check below then fails.
            userWork.objectIdentifier = identifier;
            NameComponent nameComponent = findChildByClass(NameComponent.class);
            nameComponent.commit();
            String name = d_2.Y(nameComponent.getText());
            if (name == null || name.length() == 0) {
                isAllowed = false;
                DisplayUtils.showToast(getContext(), context.getString(R.string.please_add_a_name));
            } else {
                userWork.objectName = name;
                // Default work's title is name.
                if (userWork.title == null || userWork.title.length() == 0) {
                    userWork.title = name;
                }
            }
        }

        return isAllowed;
    }

    /**
     * Appends one freshly created component view for the selected type. A type not matched by any
     * branch adds nothing but still triggers scheduleRefresh, and selecting the same type twice
     * adds a second view.
     */
    @Override
    public void onAction(CABroadcast.Action action, Context context, Intent intent) {
        if (CABroadcast.Action.BehaviorItemSelected == action) {
            CAConstUtils.CAComponentsType type = (CAConstUtils.CAComponentsType) intent.getSerializableExtra("componentsType");
            if (type == CAConstUtils.CAComponentsType.CAComponentsTypeRecipe) {
                RecipeResultComponent recipeResultComponent = new RecipeResultComponent(getContext());
                contentContainer.addView(recipeResultComponent);
                // A newly added recipe view takes the preview's thumbnail and title as its result,
                // matching what setUserWork does for the restored recipe view.
                if (defaultModel != null) {
                    recipeResultComponent.setRecipeResultImage(defaultModel.getThumbnailImage());
                    recipeResultComponent.setRecipeResultTitle(defaultModel.getTitleContent());
                }
            } else if (type == CAComponentsTypeAutoSpawn) {
                AutoSpawnComponent autoSpawnComponent = new AutoSpawnComponent(getContext());
                contentContainer.addView(autoSpawnComponent);
            } else if (type == CAComponentsTypeCraftingTable) {
                CraftingTableComponent craftingTableComponent = new CraftingTableComponent(getContext());
                contentContainer.addView(craftingTableComponent);
            } else if (type == CAComponentsTypeDirection) {
                DirectionComponent directionComponent = new DirectionComponent(getContext());
                contentContainer.addView(directionComponent);
            } else if (type == CAComponentsTypeEntityCollision) {
                EntityCollisionComponent entityCollisionComponent = new EntityCollisionComponent(getContext());
                contentContainer.addView(entityCollisionComponent);
            } else if (type == CAComponentsTypeFlammable) {
                FlammableComponent flammableComponent = new FlammableComponent(getContext());
                contentContainer.addView(flammableComponent);
            } else if (type == CAComponentsTypeLootTable) {
                LootTableComponent lootTableComponent = new LootTableComponent(getContext());
                contentContainer.addView(lootTableComponent);
            } else if (type == CAComponentsTypeOre) {
                OreFeatureComponent oreFeatureComponent = new OreFeatureComponent(getContext());
                contentContainer.addView(oreFeatureComponent);
            } else if (type == CAComponentsTypePlacementBlockFilter) {
                PlacementBlocksComponent placementBlocksComponent = new PlacementBlocksComponent(getContext());
                contentContainer.addView(placementBlocksComponent);
            }

            scheduleRefresh();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Ends the broadcast registration made in the constructor, after the superclass has
        // handled the detach.
        CABroadcast.INSTANCE.removeListener(this, CABroadcast.Action.BehaviorItemSelected);
    }

    /**
     * Binds the panel to a work: it builds a new wrapper, fills the preview, the id and name views
     * and the item views, and restores any saved shaped recipe. Each call replaces builder,
     * discarding JSON assembled for an earlier work.
     */
    @Override
    public void setUserWork(CAUserWork work) {
        super.setUserWork(work);

        builder = new BlockDataWrapper(work);

        defaultModel.setUserWork(work);
        // The preview gets both the work and its template model; the template's identifier is used
        // below as the default name for a new block.
        defaultModel.setTemplateModel(TemplateRegistry.INSTANCE.getTemplateModel(work));

        IdComponent idComponent = findChildByClass(IdComponent.class);
        NameComponent nameComponent = findChildByClass(NameComponent.class);
        // In edit mode the stored identifier is shown, but regenerateObjectIdentifier overrides it
        // with a freshly generated block id. A new block always gets a generated id and takes its
        // default name from the template's identifier.
        if (builder.editing) {
            idComponent.setUniqueIdentifier(SkinscraftUtils.toSkinscraftId(work.objectIdentifier));
            if (work.regenerateObjectIdentifier) {
                idComponent.setUniqueIdentifier(SkinscraftUtils.generateIdentifier("block"));
            }
            nameComponent.setText(work.objectName);
        } else {
            idComponent.setUniqueIdentifier(SkinscraftUtils.generateIdentifier( "block"));
            nameComponent.setText(defaultModel.getTemplateModel().getIdentifier());
        }

        // The wrapper is handed to applyToItems only after the id and name views have been filled.
        applyToItems(builder);

        // Recipe component restore
        RecipeGridView recipeGridView = findChildByClass(RecipeResultComponent.class);
        defaultModel.listener = new com.applovin.exoplayer2.a.p_2(this, 13);
        Map recipe = SkinscraftUtils.getShapedRecipe(work);

        if (recipe != null) {
            recipeGridView.resultModel = (CAGameItemModel) recipe.get("result");
            recipeGridView.setRecipe_info(recipe);
        }
        // The result image and title are copied from the preview whether or not a recipe was
        // restored.
        if (defaultModel != null) {
            recipeGridView.setRecipeResultImage(defaultModel.getThumbnailImage());
            recipeGridView.setRecipeResultTitle(defaultModel.getTitleContent());
        }
    }

}
