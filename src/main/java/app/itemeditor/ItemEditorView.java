/*
 * Builds an editor screen for a wearable add-on item and turns its settings into the add-on's JSON
 * files. The constructor lays out a notice card, an editor card with a horizontally scrolling
 * preview, and the preview, materials and recipe components. setUserWork must run before saveWork,
 * because it creates the shared packBuilder and fills the id and name components from the work.
 * isSaveAllowed copies the committed id and name into the work. saveWork then writes the item
 * behavior, player entity, animation controller, both attachables and the recipe, and records
 * their paths on the work. While attached to a window, the view adds components in response to
 * broadcast selections.
 */
package app.itemeditor;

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

import androidx.activity.b_2;
import androidx.activity.t_2;
import androidx.appcompat.widget.s0_2;
import androidx.lifecycle.p_2;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lanratix.craftmods.R;
import com.lanratix.craftmods.broadcast.CABroadcast;
import com.lanratix.craftmods.serializable.CAGameItemModel;
import com.lanratix.craftmods.serializable.CAUserWork;
import com.lanratix.craftmods.utils.CAConstUtils;
import com.lanratix.craftmods.utils.CAConstUtils.CAGameObjectType;
import com.lanratix.craftmods.utils.CATypefaceUtils;

import addon.component.ModelPreviewView;
import addon.paths.AddonPaths;
import addon.paths.JsonFileWriter;
import addon.paths.StoragePaths;

import app.addon.AddonEntityData;
import app.addon.view.AddonBehaviorView;
import app.components2.FoilComponent;
import app.components2.IdComponent;
import app.components2.MaterialsComponent;
import app.components2.NameComponent;
import app.components2.RecipeResultComponent;
import app.download.TemplateRegistry;
import app.entity.definition.SkinscraftUtils;
import app.ui.SkinPreviewView;

import aws.smithy.kotlin.runtime.auth.awssigning.d_2;

import util.DisplayUtils;

import helpers.JsonBuilder;

import java.nio.file.Path;
import java.nio.file.Paths;
import app.ui2.CardOutlineProvider;
import app.ui2.RoundedOutlineProvider;

/**
 * Editor for earrings- and wings-type works, driven by the AddonBehaviorView base class through
 * saveWork, isSaveAllowed and setUserWork, and by CABroadcast through onAction.
 */
public final class ItemEditorView extends AddonBehaviorView implements CABroadcast.ActionListener {

    public final static int DEFAULT_MODE2 = 0;
    /**
     * Holds the JSON descriptions that saveWork edits and writes out. setUserWork replaces it, so
     * it is null until that call, and every saveWork branch dereferences it.
     */
    public AddonEntityData packBuilder;

    public ItemEditorView(Context context) {
        super(context);
        // Reassigns the parameter to the base class's context field, so every view built below
        // uses that context rather than the argument.
        context = this.context;

        // A 48dp rounded card showing the experiments notice; tapping anywhere on it goes to
        // ChatItemClickListener with code 0.
        RelativeLayout experimentsView = new RelativeLayout(context);
        experimentsView.setBackgroundColor(context.getColor(R.color.bg_card));
        experimentsView.setClipToOutline(true);
        experimentsView.setOutlineProvider(new RoundedOutlineProvider());
        experimentsView.setOnClickListener(new ChatItemClickListener(this, 0));
        RelativeLayout.LayoutParams experimentsParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dp(48));
        experimentsParams.leftMargin = DisplayUtils.dp(10);
        experimentsParams.rightMargin = DisplayUtils.dp(10);
        experimentsParams.topMargin = DisplayUtils.dp(10);
        this.contentContainer.addView(experimentsView, experimentsParams);

        LinearLayout experimentsLayout = new LinearLayout(context);
        experimentsLayout.setOrientation(LinearLayout.HORIZONTAL);
        // Width is WRAP_CONTENT so that CENTER_IN_PARENT centres the text and help icon as one
        // group inside the full-width card.
        RelativeLayout.LayoutParams experimentsLayoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        experimentsLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        experimentsView.addView(experimentsLayout, experimentsLayoutParams);

        TextView titleView = new TextView(context);
        p_2.j(CATypefaceUtils.Font.Baloo2SemiBold, titleView, 2, 13.f, context, R.color.text_b2);
        titleView.setGravity(Gravity.CENTER);
        titleView.setText(context.getString(R.string.turn_on_experiments_to_use));
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleParams.topMargin = DisplayUtils.dp(14);
        titleParams.bottomMargin = DisplayUtils.dp(13);
        experimentsLayout.addView(titleView, titleParams);

        ImageView helpImageView = new ImageView(context);
        helpImageView.setAdjustViewBounds(true);
        helpImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        helpImageView.setImageResource(R.mipmap.system_icon_help_18);
        LinearLayout.LayoutParams helpParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        helpParams.topMargin = DisplayUtils.dp(15);
        helpParams.bottomMargin = DisplayUtils.dp(15);
        helpParams.leftMargin = DisplayUtils.dp(4);
        experimentsLayout.addView(helpImageView, helpParams);

        // A 193dp card whose title bar is 40dp tall, which leaves about 143dp, less the 10dp top
        // margin, for the scrolling preview row.
        LinearLayout inputBoxLayout = new LinearLayout(context);
        inputBoxLayout.setOrientation(LinearLayout.VERTICAL);
        inputBoxLayout.setBackgroundColor(context.getColor(R.color.bg_card));
        inputBoxLayout.setClipToOutline(true);
        inputBoxLayout.setOutlineProvider(new CardOutlineProvider());
        LinearLayout.LayoutParams inputBoxParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                DisplayUtils.dp(193)
        );
        inputBoxParams.leftMargin = DisplayUtils.dp(11);
        inputBoxParams.rightMargin = DisplayUtils.dp(11);
        inputBoxParams.topMargin = DisplayUtils.dp(10);
        this.contentContainer.addView(inputBoxLayout, inputBoxParams);

        TextView inputBoxTitleView = new TextView(context);
        p_2.j(CATypefaceUtils.Font.Baloo2Bold, inputBoxTitleView, 2, 15.f, context, R.color.text_w1);
        inputBoxTitleView.setBackgroundColor(context.getColor(R.color.bg_card_title));
        inputBoxTitleView.setGravity(Gravity.CENTER);
        // The 299dp right padding, against 12dp on the left, pushes the centred title text towards
        // the left edge.
        inputBoxTitleView.setPadding(DisplayUtils.dp(12), DisplayUtils.dp(8), DisplayUtils.dp(299), DisplayUtils.dp(8));
        inputBoxTitleView.setText(context.getString(R.string.editor));
        inputBoxLayout.addView(inputBoxTitleView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                DisplayUtils.dp(40)
        ));

        // Horizontal scrolling lets the preview row grow wider than the card without clipping;
        // over-scroll glow and the scroll bar are both turned off.
        HorizontalScrollView inputBoxContent = new HorizontalScrollView(context);
        inputBoxContent.setOverScrollMode(View.OVER_SCROLL_NEVER);
        inputBoxContent.setHorizontalScrollBarEnabled(false);
        LinearLayout.LayoutParams inputBoxContentParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        inputBoxContentParams.topMargin = DisplayUtils.dp(10);
        inputBoxContentParams.leftMargin = DisplayUtils.dp(10);
        inputBoxContent.setLayoutParams(inputBoxContentParams);
        inputBoxLayout.addView(inputBoxContent);

        LinearLayout boxContentLayout = new LinearLayout(context);
        boxContentLayout.setOrientation(LinearLayout.HORIZONTAL);
        boxContentLayout.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        ));
        inputBoxContent.addView(boxContentLayout);

        // defaultModel is shared with setUserWork and onAction, which read its thumbnail and title
        // to fill the recipe result.
        defaultModel = new SkinPreviewView(context);
        boxContentLayout.addView(defaultModel);
        //ModelPreviewView
        ModelPreviewView previewView = new ModelPreviewView(context, 3);
        // Components are appended in order, so the model preview, materials and recipe sections
        // stack below the two cards.
        this.contentContainer.addView(previewView);
        //MaterialsComponent
        MaterialsComponent materialsComponent = new MaterialsComponent(getContext());
        this.contentContainer.addView(materialsComponent);
        //RecipeResultComponent
        RecipeResultComponent recipeResultComponent = new RecipeResultComponent(getContext());
        this.contentContainer.addView(recipeResultComponent);
    }

    @Override
    public final void saveWork() {
        super.saveWork();
        MaterialsComponent materialsComponent = findChildByClass(MaterialsComponent.class);
        if (materialsComponent != null) {
            String material = null;
            String translucentMaterial;
            // Maps the material picked in the UI to a render material name. For example,
            // "translucent" gives entity_alphablend for both the default and enchanted slots. A
            // null, empty or unrecognised value leaves material null, which the next branch
            // handles.
            if (materialsComponent.material != null && materialsComponent.material.length() > 0) {
                switch (materialsComponent.material) {
                    case "opaque":
                        material = "entity";
                        break;
                    case "translucent":
                        material = "entity_alphablend";
                        break;
                    case "transparent":
                        material = "entity_alphatest";
                        break;
                    case "glow":
                        material = "entity_emissive_alpha";
                        break;
                }
            }
            // With no recognised choice, the default and enchanted slots get different materials
            // (armor and armor_enchanted). A recognised choice uses the same material for both
            // slots.
            if (material == null) {
                material = "armor";
                translucentMaterial = "armor_enchanted";
            } else {
                translucentMaterial = material;
            }

            // The same JsonObject is added to both attachable descriptions, so a later edit to it
            // shows in both. Without a materials component, the key is removed so an earlier
            // save's choice does not carry over.
            JsonObject materializedObject = t_2.h("default", material, "enchanted", translucentMaterial);
            packBuilder.attachableDescription.add("materials", materializedObject);
            packBuilder.attachableBehaviorDescription.add("materials", materializedObject);
        } else {
            packBuilder.attachableDescription.remove("materials");
            packBuilder.attachableBehaviorDescription.remove("materials");
        }

        // Update foil component state based on toggle
        FoilComponent foilComponent = findChildByClass(FoilComponent.class);
        if (foilComponent != null) {
            AddonEntityData builder = packBuilder;
            // minecraft:foil is present only while the toggle is on. It is removed when the toggle
            // is off and also when the view has no FoilComponent.
            if (foilComponent.getSwitchOn()) {
                builder.componentsDefinition.addProperty("minecraft:foil", Boolean.TRUE);
            } else {
                builder.componentsDefinition.remove("minecraft:foil");
            }
        } else {
            packBuilder.componentsDefinition.remove("minecraft:foil");
        }

        // These three writers take only userWork, so they rely on isSaveAllowed having already
        // copied the id and name into it.
        SkinscraftUtils.writeLanguageFile(userWork);
        SkinscraftUtils.writeGiveFunction(userWork);
        SkinscraftUtils.writeItemTextureJson(userWork);

        {
            // Despite its variable name, this path comes from getItemBehaviorPath and receives the
            // minecraft:item document built below.
            Path animationControllerPath = AddonPaths.getItemBehaviorPath(userWork);
            if (AddonPaths.isRegularFile(animationControllerPath)) {
                AddonPaths.deleteFile(animationControllerPath);
            }
            AddonPaths.ensureParentDirectories(animationControllerPath);

            AddonEntityData data = this.packBuilder;

            JsonObject creativeCategoryObject = new JsonObject();
            CAGameObjectType gameObjectType = data.work.gameObjectType;
            // The condition picks "chest" only for wings. Earrings pass the first test, and any
            // other type passes the second test (it is not wings), so both give "helmet". The
            // result is, for example, itemGroup.name.helmet.
            creativeCategoryObject.addProperty("parent", String.format("%s%s", "itemGroup.name.",
                    CAGameObjectType.CAGameObjectTypeNewEarrings == gameObjectType
                            || CAGameObjectType.CAGameObjectTypeNewWings != gameObjectType
                            ? "helmet" : "chest"));

            JsonObject creativeCategoryObject2 = s0_2.c(data.componentsDefinition, "minecraft:creative_category", creativeCategoryObject);

            // Builds slot.armor.<attach point>, and the minecraft:wearable slot below builds
            // armor_<attach point>, so both name the same attach point from packBuilder.
            creativeCategoryObject2.addProperty("slot", String.format("slot.armor.%s", data.getAttachPoint()));

            JsonObject wearabledObject = s0_2.c(data.componentsDefinition, "minecraft:wearable", creativeCategoryObject2);
            wearabledObject.addProperty("value", 10);
            wearabledObject.addProperty("slot", String.format("armor_%s", data.getAttachPoint()));

            JsonObject recordedObject = s0_2.c(data.componentsDefinition, "minecraft:enchantable", wearabledObject);
            recordedObject.addProperty("texture", data.getComponentGroupName());

            data.componentsDefinition.add("minecraft:icon", recordedObject);
            // Fixed item stats: stack size 1, mining speed 5, durability 1000, and a damage chance
            // between 8 and 10.
            data.componentsDefinition.addProperty("minecraft:max_stack_size", 1);
            data.componentsDefinition.add("minecraft:display_name", new JsonObject());

            data.componentsDefinition.addProperty("minecraft:mining_speed", 5);

            JsonObject durabilityObject = new JsonObject();
            durabilityObject.addProperty("max_durability", 1000);
            JsonObject damageChangeObject = new JsonObject();
            damageChangeObject.addProperty("min", 8);
            damageChangeObject.addProperty("max", 10);
            durabilityObject.add("damage_chance", damageChangeObject);

            data.componentsDefinition.add("minecraft:durability", durabilityObject);

            //armor
            JsonObject armorObject1 = new JsonObject();
            // protection is set to 1 on the object passed into the call, and then 0.7 on the
            // object it returns. The returned object is stored as minecraft:knockback_resistance.
            armorObject1.addProperty("protection", 1);
            JsonObject armorObject2 = s0_2.c(data.componentsDefinition, "minecraft:armor", armorObject1);
            armorObject2.addProperty("protection", 0.7d);
            data.componentsDefinition.add("minecraft:knockback_resistance", armorObject2);

            // Geometry scale definitions for 3rd person and 1st person hand rendering
            JsonArray thirdPersonScaleArray = new JsonArray();
            thirdPersonScaleArray.add(0.0125f);
            thirdPersonScaleArray.add(0.0125f);
            thirdPersonScaleArray.add(0.0125f);
            JsonObject thirdPersonScaleObject = new JsonObject();
            thirdPersonScaleObject.add("scale", thirdPersonScaleArray);

            JsonArray firstPersonScaleArray = new JsonArray();
            firstPersonScaleArray.add(0.00475f);
            firstPersonScaleArray.add(0.00475f);
            firstPersonScaleArray.add(0.00475f);
            JsonObject firstPersonScaleObject = new JsonObject();
            firstPersonScaleObject.add("scale", firstPersonScaleArray);

            JsonObject mainHandScaleObject = new JsonObject();
            mainHandScaleObject.add("third_person", thirdPersonScaleObject);
            mainHandScaleObject.add("first_person", firstPersonScaleObject);

            JsonObject offHandScaleObject = new JsonObject();
            offHandScaleObject.add("third_person", thirdPersonScaleObject);
            offHandScaleObject.add("first_person", firstPersonScaleObject);

            JsonObject renderOffsetObject = new JsonObject();
            renderOffsetObject.add("main_hand", mainHandScaleObject);
            renderOffsetObject.add("off_hand", offHandScaleObject);

            JsonObject eventObject = JsonBuilder.nestedObject(data.componentsDefinition, "minecraft:render_offsets", renderOffsetObject, "event", "summon");

            // on_use is given the object returned by nestedObject, which was passed "event" and
            // "summon". summon is the event defined further down that runs the clear command.
            JsonObject onuseObject = new JsonObject();
            onuseObject.add("on_use", eventObject);

            data.componentsDefinition.add("minecraft:on_use", onuseObject);

            // The tag component is keyed tag:<objectIdentifier>, the same tag that the animation
            // controller condition checks with query.equipped_item_any_tag. Both appear only when
            // defaultOnEntryState is set.
            if (data.defaultOnEntryState != null) {
                String formatId = String.format("tag:%s", data.work.objectIdentifier);
                JsonObject stringObject = new JsonObject();
                data.componentsDefinition.add(formatId, stringObject);
            }

            // identifier and category end up in description, beside the components object that
            // holds everything built above.
            JsonObject descriptionObject = b_2.c("category", "Equipment");
            descriptionObject.addProperty("identifier", data.getComponentGroupName());

            JsonObject componentsObject = new JsonObject();
            componentsObject.add("components", data.componentsDefinition);
            componentsObject.add("description", descriptionObject);

            CAUserWork work = data.work;
            JsonObject commandObject = new JsonObject();
            String commandData = SkinscraftUtils.toSkinscraftId(work.objectIdentifier);
            // Clears the item from the user (@s) using the converted identifier, with data value 0
            // and a maximum count of 1. This runs through the summon event.
            String formatId = String.format("clear @s %s 0 1", commandData);
            commandObject.addProperty("command", formatId);

            JsonObject objectParent = new JsonObject();
            objectParent.add("run_command", commandObject);

            JsonObject eventsObject = new JsonObject();
            eventsObject.add("summon", objectParent);

            componentsObject.add("events", eventsObject);

            JsonObject object = new JsonObject();
            object.add("minecraft:item", componentsObject);

            // This document uses format 1.16.100. Further down, the controller and player
            // attachable use 1.10.0, the attachable uses 1.8.0, and the player entity uses its own
            // version.
            object.addProperty("format_version", "1.16.100");

            JsonFileWriter.write(object, animationControllerPath);

            String formatString = AddonPaths.getItemTemplatePath(userWork).toString();
            userWork.addAddonBehaviorFile(formatString);

            String animation = StoragePaths.addonRoot(userWork.addonDirectory).toString();
            // Built from the add-on root as <root>/behaviors/entities/player.json, rather than
            // through an AddonPaths helper as the other files are.
            String playerJsonName = String.format("%s/%s/%s/%s.json", animation, "behaviors", "entities", "player");
            Path playerJsonPath = Paths.get(playerJsonName);
            JsonObject playerObject = null;
            // A player entity document is built only when there is an on-entry state. It links the
            // animation key to controller.animation.skinscraft_<id> and animates the
            // <id>_armor_set entry.
            if (data.defaultOnEntryState != null) {
                StringBuilder disabledBuilder = new StringBuilder();
                String value = data.work.objectIdentifier;
                value = b_2.h(disabledBuilder, value, "_armor_set");
                JsonObject scriptsPlayerAnimationObject = new JsonObject();
                CAUserWork entityWork = data.work;
                // This name must match the controller name written to the animation controller
                // file below, or the player script points at a controller that does not exist.
                String stmt = String.format("controller.animation.%s_%s", "skinscraft", entityWork.objectIdentifier);
                scriptsPlayerAnimationObject.addProperty(value, stmt);

                JsonObject scriptsObject = s0_2.c(data.entityDescription, "animations", scriptsPlayerAnimationObject);

                JsonArray animateArray = new JsonArray();
                String armorSetAnimation = String.format("%s_armor_set", data.work.objectIdentifier);
                animateArray.add(armorSetAnimation);
                scriptsObject.add("animate", animateArray);
                
                data.entityDescription.add("scripts", scriptsObject);

                String formatDataTag = data.formatVersion;
                // Falls back to version 1.11 when the pack data carries no format version.
                String formatVersion = formatDataTag != null ? formatDataTag : "1.11";
                playerObject = b_2.c("format_version", formatVersion);

                JsonObject objectPlayer = new JsonObject();
                objectPlayer.add("description", data.entityDescription);
                objectPlayer.add("components", data.componentsBlock);
                objectPlayer.add("component_groups", data.componentGroups);
                objectPlayer.add("events", data.events);

                playerObject.add("minecraft:entity", objectPlayer);
            }
            // player.json is always deleted. It is written again only when an on-entry state
            // produced playerObject, so clearing that state removes the file on the next save.
            AddonPaths.deleteFile(playerJsonPath);
            if (playerObject != null) {
                AddonPaths.ensureParentDirectories(playerJsonPath);
                JsonFileWriter.write(playerObject, playerJsonPath);
                String minecraft = String.format("%s/%s.json", "entities", "player");
                userWork.addAddonBehaviorFile(minecraft);
            }

            //animation_controller
            Path controllerPath = AddonPaths.getAnimationControllerPath(userWork);
            if (AddonPaths.isRegularFile(controllerPath)) {
                AddonPaths.deleteFile(controllerPath);
            }
            AddonPaths.ensureParentDirectories(controllerPath);
            // The controller's on_entry is a one-element array holding defaultOnEntryState, or an
            // empty array when that state is null. The null case also selects the other exit
            // condition for the walking state.
            String defaultAttachPoint = data.getAttachPoint();
            JsonArray onEntryTags = new JsonArray();
            String onEntryTag = data.defaultOnEntryState;
            String transitionCondition;
            if (onEntryTag != null) {
                onEntryTags.add(onEntryTag);
                // Two conditions are possible. With an on-entry state, the exit test is any item
                // in the attach-point armor slot carrying the tag added earlier. Without one, the
                // exit test is the equipped item named <id> while it is in use.
                transitionCondition = JsonFileWriter.formatMolang("query.equipped_item_any_tag('slot.armor.%s','%s')", defaultAttachPoint, data.work.objectIdentifier);
            } else {
                CAUserWork itemWork = data.work;
                transitionCondition = JsonFileWriter.formatMolang("query.get_equipped_item_name=='%s' && query.is_using_item", itemWork.objectIdentifier);
            }

            String onEntryJson = JsonFileWriter.toJsonString(onEntryTags);
            // The template has 15 %s slots, filled in order by the 15 entries of controllerArgs.
            // States default and walking both run on_entry. default always moves to walking
            // through "(1.0)", and walking returns to default when transitionCondition holds.
            // Adding or reordering a slot without changing controllerArgs shifts every value after
            // it.
            String controllerTemplate =
                    String.join(
                            "\n",
                            "{",
                            "%s : {",
                            "%s : {",
                            "%s : {",
                            "%s : {",
                            "%s : %s,",
                            "%s : [ { %s : \"(1.0)\" } ]",
                            "},",
                            "%s : {",
                            "%s : %s,",
                            "%s : [ { %s : %s } ]",
                            "}",
                            "}",
                            "}",
                            "},",
                            "%s : \"1.10.0\"",
                            "}");

            Object[] controllerArgs = {
                    "animation_controllers",
                    JsonFileWriter.formatMolang("controller.animation.%s_%s", "skinscraft", data.work.objectIdentifier),
                    "states",
                    "default",
                    "on_entry",
                    onEntryJson,
                    "transitions",
                    "walking",
                    "walking",
                    "on_entry",
                    onEntryJson,
                    "transitions",
                    "default",
                    transitionCondition,
                    "format_version"
            };
            // The formatted text is parsed back into a JsonObject and then written through
            // JsonFileWriter, like the other files.
            String formatStr = String.format(controllerTemplate, controllerArgs);

            JsonObject jsonObj = JsonFileWriter.parse(formatStr);
            JsonFileWriter.write(jsonObj, controllerPath);

            String controllerFile = AddonPaths.getRelativeAnimationControllerPath(userWork).toString();

            userWork.addAddonBehaviorFile(controllerFile);

            //attachables
            Path attachablePath = AddonPaths.getAttachablePath(userWork);
            if (AddonPaths.isRegularFile(attachablePath)) {
                AddonPaths.deleteFile(attachablePath);
            }
            AddonPaths.ensureParentDirectories(attachablePath);

            JsonObject attachablesTexturesObject = new JsonObject();
            // Both texture slots point at the same attachable path, so the enchanted look differs
            // only through its material.
            attachablesTexturesObject.addProperty("default", data.getAttachablePath());
            attachablesTexturesObject.addProperty("enchanted", data.getAttachablePath());

            JsonObject attachablesTexturesParent = s0_2.c(data.attachableDescription, "textures", attachablesTexturesObject);
            String geometryName = String.format("%s.%s", "geometry", data.work.objectIdentifier);
            attachablesTexturesParent.addProperty("default", geometryName);


            // Reads the materials set at the top of saveWork before the nestedObject call below
            // that is given the "materials" key, and puts them back afterwards when present. This
            // keeps the user's material choice in the attachable.
            JsonObject chosenMaterials = data.attachableDescription.getAsJsonObject("materials");
            JsonObject parentObject0 = JsonBuilder.nestedObject(data.attachableDescription, "geometry", attachablesTexturesParent, "default", "armor");
            parentObject0.addProperty("enchanted", "armor_enchanted");

            // parent_setup hides the chest layer in this attachable. The player attachable below
            // instead picks the helmet or chest layer by object type.
            String initialSetupMessage = "variable.chest_layer_visible = 0.0;";
            JsonObject parentObject1 = JsonBuilder.nestedObject(data.attachableDescription, "materials", parentObject0, "parent_setup", initialSetupMessage);
            if (chosenMaterials != null) {
                data.attachableDescription.add("materials", chosenMaterials);
            }

            data.attachableDescription.add("scripts", parentObject1);

            String attachableIdentifier = data.getComponentGroupName();
            data.attachableDescription.addProperty("identifier", attachableIdentifier);


            JsonArray renderControllers = new JsonArray();
            // Both attachables use the same armor render controller.
            renderControllers.add("controller.render.armor");

            data.attachableDescription.add("render_controllers", renderControllers);


            JsonObject parentObject2 = new JsonObject();
            JsonObject offsetObject = new JsonObject();
            offsetObject.add("description", data.attachableDescription);
            parentObject2.add("minecraft:attachable", offsetObject);

            parentObject2.addProperty("format_version", "1.8.0");

            JsonFileWriter.write(parentObject2, attachablePath);

            String attachableFile = AddonPaths.getRelativeAttachablePath(userWork).toString();
            userWork.addAddonResourceFile(attachableFile);

            //attachables_player
            Path playerAttachablePath = AddonPaths.getAttachablePlayerPath(userWork);
            if (AddonPaths.isRegularFile(playerAttachablePath)) {
                AddonPaths.deleteFile(playerAttachablePath);
            }
            AddonPaths.ensureParentDirectories(playerAttachablePath);

            JsonArray playerRenderControllers = new JsonArray();
            playerRenderControllers.add("controller.render.armor");
            data.attachableBehaviorDescription.add("render_controllers", playerRenderControllers);

            JsonObject textObject2 = new JsonObject();
            CAUserWork playerWork = data.work;
            String playerGeometryName = String.format("%s.%s", "geometry", playerWork.objectIdentifier);
            textObject2.addProperty("default", playerGeometryName);

            data.attachableBehaviorDescription.add("geometry", textObject2);

            // materials here come either from the choice at the top of saveWork or, failing that,
            // from the armor defaults.
            if (!data.attachableBehaviorDescription.has("materials")) {
                JsonObject textObject3 = t_2.h("default", "armor", "enchanted", "armor_enchanted");
                data.attachableBehaviorDescription.add("materials", textObject3);
            }

            String componentGroupName = data.getComponentGroupName();
            String playerIdentifier = String.format("%s.%s", componentGroupName, "player");
            // The .player suffix keeps this identifier distinct from the plain attachable, which
            // uses the bare component group name.
            data.attachableBehaviorDescription.addProperty("identifier", playerIdentifier);


            JsonObject offsetObject3 = new JsonObject();
            offsetObject3.addProperty("default", data.getAttachablePath());
            offsetObject3.addProperty("enchanted", data.getAttachablePath());

            JsonObject texturesObject = s0_2.c(data.attachableBehaviorDescription, "textures", offsetObject3);

            CAGameObjectType attachableObjectType = playerWork.gameObjectType;
            // Uses the same helmet-or-chest rule as the creative category, so only wings hide the
            // chest layer. For example, earrings give variable.helmet_layer_visible = 0.0;.
            texturesObject.addProperty("parent_setup", String.format("variable.%s_layer_visible = 0.0;",
                    CAGameObjectType.CAGameObjectTypeNewEarrings == attachableObjectType
                            || CAGameObjectType.CAGameObjectTypeNewWings != attachableObjectType
                            ? "helmet" : "chest"));

            JsonObject scriptsObject2 = s0_2.c(data.attachableBehaviorDescription, "scripts", texturesObject);

            String playerScriptKey = data.getComponentGroupName();

            // Under the component group name, stores a condition that is true only when the owner
            // is the player.
            scriptsObject2.addProperty(playerScriptKey, "query.owner_identifier == 'minecraft:player'");

            JsonObject objectParent1 = s0_2.c(data.attachableBehaviorDescription, "item", scriptsObject2);

            JsonObject stringObject3 = new JsonObject();
            stringObject3.add("description", data.attachableBehaviorDescription);
            objectParent1.add("minecraft:attachable", stringObject3);

            objectParent1.addProperty("format_version", "1.10.0");

            JsonFileWriter.write(objectParent1, playerAttachablePath);

            // Registered as attachables/skinscraft_<id>.player.json, built here directly rather
            // than through an AddonPaths helper.
            String playerAttachableName = String.format("%s/%s_%s.player.json", "attachables", "skinscraft", userWork.objectIdentifier);
            String playerAttachableFile = Paths.get(playerAttachableName).toString();
            userWork.addAddonResourceFile(playerAttachableFile);

            RecipeResultComponent recipeResultComponent = findChildByClass(RecipeResultComponent.class);
            // A missing component, null recipe info, or a map with one entry or fewer all count as
            // having no recipe. In that case the recipe file is deleted and its path is removed
            // from the behavior files.
            if (recipeResultComponent == null ||
                    recipeResultComponent.getRecipe_info() == null ||
                    recipeResultComponent.getRecipe_info().size() <= 1) {
                Path recipeFilePath = AddonPaths.getRecipeFilePath(userWork);
                boolean regularFile = AddonPaths.isRegularFile(recipeFilePath);
                if (regularFile) {
                    AddonPaths.deleteFile(recipeFilePath);
                }
                Path recipeResourcePath = AddonPaths.getRecipeResourcePath(userWork);
                String recipeResource = recipeResourcePath.toString();
                userWork.removeAddonBehaviorFile(recipeResource);
            } else {
                // Marks the work's recipe as shaped and points the result at the converted item id
                // before the recipe is written.
                userWork.recipeType = CAConstUtils.CARecipeType.CARecipeTypeShaped;

                recipeResultComponent.resultModel.gameID = SkinscraftUtils.toSkinscraftId(userWork.objectIdentifier);
                var content = recipeResultComponent.getRecipe_info();
                SkinscraftUtils.writeRecipe(userWork, content);
            }
        }
    }

    @Override
    public final boolean isSaveAllowed() {
        IdComponent idComponent = findChildByClass(IdComponent.class);
        // Each component's input is committed before its value is read, so the latest edit counts.
        idComponent.commit();
        String uniqueIdentifier = idComponent.getUniqueIdentifier();
        if (uniqueIdentifier != null && uniqueIdentifier.length() != 0) {
            // The identifier is copied into the work before the name is checked. It therefore
            // stays updated even when the method returns false for a missing name.
            userWork.objectIdentifier = uniqueIdentifier;
            NameComponent nameComponent = findChildByClass(NameComponent.class);
            nameComponent.commit();
            // The name is checked and stored as returned by d_2.Y, not as typed.
            String sanitizedName = d_2.Y(nameComponent.getText());
            if (sanitizedName != null && sanitizedName.length() != 0) {
                userWork.objectName = sanitizedName;
                String title = userWork.title;
                // The title takes the name only when it is null or empty, so an existing title is
                // kept.
                if (title == null || title.length() == 0) {
                    userWork.title = sanitizedName;
                }
                return true;
            } else {
                DisplayUtils.showToast(this.getContext(), this.context.getString(R.string.please_add_a_name));
                return false;
            }
        } else {
            DisplayUtils.showToast(this.getContext(), this.context.getString(R.string.please_add_an_id));
            return false;
        }
    }

    @Override
    public final void onAction(CABroadcast.Action action, Context context, Intent intent) {
        if (CABroadcast.Action.BehaviorItemSelected == action) {
            CAConstUtils.CAComponentsType componentType =
                    (CAConstUtils.CAComponentsType) intent.getSerializableExtra("componentsType");
            if (componentType == CAConstUtils.CAComponentsType.CAComponentsTypeRecipe) {
                RecipeResultComponent recipeResultComponent = new RecipeResultComponent(this.getContext());
                this.contentContainer.addView(recipeResultComponent);

                if (this.defaultModel != null) {
                    recipeResultComponent.setRecipeResultImage(this.defaultModel.getThumbnailImage());
                    recipeResultComponent.setRecipeResultTitle(this.defaultModel.getTitleContent());
                }
            } else if (componentType == CAConstUtils.CAComponentsType.CAComponentsTypeMaterials) {
                MaterialsComponent materialsComponent = new MaterialsComponent(this.getContext());
                this.contentContainer.addView(materialsComponent);
            }

            scheduleRefresh();
        }
    }

    @Override
    public final void onAttachedToWindow() {
        // Listening starts on attach and stops in onDetachedFromWindow, so only an attached view
        // receives selections.
        super.onAttachedToWindow();
        CABroadcast.INSTANCE.addListener(this, CABroadcast.Action.BehaviorItemSelected);
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        CABroadcast.INSTANCE.removeListener(this, CABroadcast.Action.BehaviorItemSelected);
    }

    @Override
    public void setUserWork(CAUserWork userWork) {
        super.setUserWork(userWork);

        this.packBuilder = new AddonEntityData(userWork);

        this.defaultModel.setUserWork(userWork);
        var template = TemplateRegistry.instance.findTemplate(userWork);
        this.defaultModel.setTemplateModel(template);

        IdComponent idComponent = this.findChildByClass(IdComponent.class);
        NameComponent nameComponent = this.findChildByClass(NameComponent.class);

        String identifierPrefix;
        // Earrings get the prefix "earrings". Every other type, wings included, gets "wings".
        if (CAGameObjectType.CAGameObjectTypeNewEarrings == userWork.gameObjectType) {
            identifierPrefix = "earrings";
        } else {
            identifierPrefix = "wings";
        }
        // For existing components, the converted stored id is used unless
        // regenerateObjectIdentifier is set, in which case a fresh prefixed id replaces it. New
        // works always get a fresh id and take their name from the template found above.
        if (this.packBuilder.hasComponents) {
            idComponent.setUniqueIdentifier(SkinscraftUtils.toSkinscraftId(userWork.objectIdentifier));
            if (userWork.regenerateObjectIdentifier) {
                String identifier = SkinscraftUtils.generateIdentifier(identifierPrefix);
                idComponent.setUniqueIdentifier(identifier);
            }
            nameComponent.setText(userWork.objectName);
        } else {
            String identifier = SkinscraftUtils.generateIdentifier(identifierPrefix);
            idComponent.setUniqueIdentifier(identifier);
            var templateModel = this.defaultModel.getTemplateModel();
            String templateName = templateModel.getName();
            nameComponent.setText(templateName);
        }

        // Passes the new packBuilder to applyToItems after the id and name are filled in, so
        // saveWork later reads from this same instance.
        this.applyToItems(this.packBuilder);

        RecipeResultComponent recipeResultComponent = this.findChildByClass(RecipeResultComponent.class);

        this.defaultModel.listener = new com.applovin.exoplayer2.a.p_2(this, 17);

        // A stored shaped recipe supplies both the result model (its result entry) and the
        // component's full recipe map. Without one, the component keeps its defaults.
        var recipe = SkinscraftUtils.getShapedRecipe(userWork);

        if (recipe != null) {
            recipeResultComponent.resultModel = (CAGameItemModel) recipe.get("result");
            recipeResultComponent.setRecipe_info(recipe);
        }

        // Shows the preview's thumbnail and title as the recipe result, matching what onAction
        // does for a newly added recipe component.
        if (this.defaultModel != null) {
            var defaultModel1 = this.defaultModel;
            var thumbnailImage = defaultModel1.getThumbnailImage();
            recipeResultComponent.setRecipeResultImage(thumbnailImage);

            var defaultModel2 = this.defaultModel;
            String titleContent = defaultModel2.getTitleContent();
            recipeResultComponent.setRecipeResultTitle(titleContent);
        }

    }
}
