/*
 * Builds a scrolling editor for a food item and turns its component views into item JSON when the
 * work is saved. The constructor lays out a preview card holding a SkinPreviewView, which becomes
 * defaultModel. It then adds a FoodItemView and a set of optional component views to
 * contentContainer. setUserWork creates the FoodItem that saveWork and writeFoodJson fill, and
 * sets up the id, name and recipe views. isSaveAllowed copies a checked id and name into userWork
 * for new foods, and saveWork reads each component view back by class into foodItem before writing
 * files. While attached, the panel listens for BehaviorItemSelected broadcasts and appends the
 * chosen component view.
 */
package app.food;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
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
import com.lanratix.craftmods.utils.CATypefaceUtils;

import java.nio.file.Path;
import java.util.Map;

import app.addon.view.AddonBehaviorView;
import app.components.duration.AddEffectsComponent;
import app.components.duration.CanAlwaysEatComponent;
import app.components.duration.ConvertAfterUseComponent;
import app.components.duration.FoilComponent;
import app.components.duration.FoodItemView;
import app.components.duration.HandEquippedComponent;
import app.components.duration.IdComponent;
import app.components.duration.MaxStackSizeComponent;
import app.components.duration.NameComponent;
import app.components.duration.NutritionComponent;
import app.components.duration.RemoveEffectsComponent;
import app.components.duration.SaturationModifierComponent;
import app.components.duration.TeleportComponent;
import app.components.duration.ToggleComponent;
import app.components.duration.UseAnimationComponent;
import app.components.duration.UseDurationComponent;
import app.download.TemplateRegistry;
import app.entity.definition.SkinscraftUtils;
import app.food2.FoodItem;
import addon.paths.AddonPaths;
import addon.paths.JsonFileWriter;
import preview.ItemPreview;
import app.ui.MultiPickerView;
import app.ui.SkinPreviewView;
import app.ui.SwitchView;
import util.DisplayUtils;

/**
 * Holds the food model and its main view as public fields. foodItem stays null until setUserWork
 * runs, so saveWork and writeFoodJson depend on that call having happened first.
 */
public final class FoodEditorPanel extends AddonBehaviorView implements CABroadcast.ActionListener {
    public FoodItemView foodItemView;
    /**
     * Replaced with a new FoodItem on every setUserWork call, so edits held here belong to the
     * current work only.
     */
    public FoodItem foodItem;

    public FoodEditorPanel(Context context) {
        super(context);

        // Card that clips its children to the outline from FoodOutlineProvider; its fixed 193dp
        // height bounds both the title strip and the scrolling preview below it.
        LinearLayout foodViewContainer = new LinearLayout(this.context);
        foodViewContainer.setOrientation(LinearLayout.VERTICAL);
        foodViewContainer.setBackgroundColor(this.context.getColor(R.color.bg_card));
        foodViewContainer.setClipToOutline(true);
        foodViewContainer.setOutlineProvider(new FoodOutlineProvider());
        // -1 is MATCH_PARENT, so the card spans the full width less 11dp on each side.
        LinearLayout.LayoutParams sfv_lp = new LinearLayout.LayoutParams(-1, DisplayUtils.dip2px(193));
        sfv_lp.leftMargin = DisplayUtils.dip2px(9+2);
        sfv_lp.rightMargin = DisplayUtils.dip2px(9+2);
        sfv_lp.topMargin = DisplayUtils.dip2px(10);
        contentContainer.addView(foodViewContainer, sfv_lp);

        TextView title = new TextView(this.context);
        p_2.j(CATypefaceUtils.Font.Baloo2Bold, title, 2, 15.0F, this.context, R.color.text_w1);
        title.setBackgroundColor(this.context.getColor(R.color.bg_card_title));
        title.setGravity(Gravity.CENTER);
        title.setPadding(DisplayUtils.dip2px(12), DisplayUtils.dip2px(8), DisplayUtils.dip2px(10+289), DisplayUtils.dip2px(8));
        title.setText(this.context.getString(R.string.editor));
        foodViewContainer.addView(title, new LinearLayout.LayoutParams(-1, DisplayUtils.dip2px(10+30)));

        // Lets a preview wider than the card be panned sideways; the over-scroll effect and the
        // scrollbar are both turned off.
        HorizontalScrollView scrollView = new HorizontalScrollView(this.context);
        scrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        scrollView.setHorizontalScrollBarEnabled(false);
        LinearLayout.LayoutParams sv_lp = new LinearLayout.LayoutParams(-1, -1);
        sv_lp.topMargin = DisplayUtils.dip2px(10);
        sv_lp.leftMargin = DisplayUtils.dip2px(10);
        scrollView.setLayoutParams(sv_lp);
        foodViewContainer.addView(scrollView);

        LinearLayout foodLayout = new LinearLayout(this.context);
        foodLayout.setOrientation(LinearLayout.HORIZONTAL);
        foodLayout.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
        scrollView.addView(foodLayout);

        SkinPreviewView skin_view = new SkinPreviewView(this.context);
        foodLayout.addView(skin_view);
        // The preview becomes defaultModel, which setUserWork feeds with the work and template and
        // whose thumbnail and title the recipe view shows.
        defaultModel = skin_view;

        // Added straight to contentContainer, so it sits below the preview card, followed by the
        // default optional components in the order below.
        foodItemView = new FoodItemView(this.context);
        contentContainer.addView(foodItemView);

        // Each optional component starts out present. saveWork finds them by class and treats a
        // missing one as switched off, so removing a component clears or resets its output on the
        // next save.
        CanAlwaysEatComponent canAlwaysEatComponent = new CanAlwaysEatComponent(getContext());
        contentContainer.addView(canAlwaysEatComponent);

        ConvertAfterUseComponent convertAfterUseComponent = new ConvertAfterUseComponent(getContext());
        contentContainer.addView(convertAfterUseComponent);

        AddEffectsComponent addEffectsComponent = new AddEffectsComponent(getContext());
        contentContainer.addView(addEffectsComponent);

        RemoveEffectsComponent removeEffectsComponent = new RemoveEffectsComponent(getContext());
        contentContainer.addView(removeEffectsComponent);

        FoilComponent foilComponent = new FoilComponent(getContext());
        contentContainer.addView(foilComponent);

        HandEquippedComponent handEquippedComponent = new HandEquippedComponent(getContext());
        contentContainer.addView(handEquippedComponent);

        TeleportComponent teleportComponent = new TeleportComponent(getContext());
        contentContainer.addView(teleportComponent);

        ToggleComponent toggleComponent = new ToggleComponent(getContext());
        contentContainer.addView(toggleComponent);
    }

    @Override
    public final void saveWork() {
        // The base save runs first. Each component view is then read back into foodItem's
        // foodComponents, components and events objects.
        super.saveWork();

        // Can Always Eat
        SwitchView canAlwaysEatComponent = findChildByClass(CanAlwaysEatComponent.class);
        // A missing switch view writes false rather than removing the key, unlike the convert,
        // effects and remove-effects entries, which are removed.
        if (canAlwaysEatComponent != null) {
            foodItem.foodComponents.addProperty("can_always_eat", canAlwaysEatComponent.getSwitchOn());
        } else {
            foodItem.foodComponents.addProperty("can_always_eat", false);
        }

        ConvertAfterUseComponent convertAfterUseComponent = findChildByClass(ConvertAfterUseComponent.class);
        if (convertAfterUseComponent != null) {
            CAGameItemModel convertToModel = convertAfterUseComponent.getGameItemModel();
            if (convertToModel != null) {
                String gameItemId;
                // Ids already in the app's own namespace are kept as they are. Any other id gets
                // the fixed namespace prefix, plus a third part when data is non-empty: gameID
                // bowl with empty data gives prefix:bowl, and with data 2 gives prefix:bowl:2.
                if (SkinscraftUtils.isSkinscraftId(convertToModel.gameID)) {
                    gameItemId = convertToModel.gameID;
                } else {
                    String meta = convertToModel.data;
                    if (meta == null || meta.length() <= 0) {
                        gameItemId = String.format("%s:%s", "minecraft", convertToModel.gameID);
                    } else {
                        gameItemId = String.format("%s:%s:%s", "minecraft", convertToModel.gameID, convertToModel.data);
                    }
                }
                foodItem.foodComponents.addProperty("using_converts_to", gameItemId);
            } else {
                // No picked item drops the key, so a target from an earlier save does not linger
                // in foodComponents.
                foodItem.foodComponents.remove("using_converts_to");
            }
        } else {
            foodItem.foodComponents.remove("using_converts_to");
        }

        AddEffectsComponent addEffectsComponent = findChildByClass(AddEffectsComponent.class);
        if (addEffectsComponent != null) {
            // The view's effects array is added under the key only when it has at least one entry;
            // a null or empty list removes the key.
            if (addEffectsComponent.effects != null && addEffectsComponent.effects.size() > 0) {
                foodItem.foodComponents.add("effects", addEffectsComponent.effects);
            } else {
                foodItem.foodComponents.remove("effects");
            }
        } else {
            foodItem.foodComponents.remove("effects");
        }

        // Foil
        SwitchView foilComponent = findChildByClass(FoilComponent.class);
        if (foilComponent != null) {
            // Foil goes into the general components object, not into the food sub-object.
            foodItem.components.addProperty("minecraft:foil", foilComponent.getSwitchOn());
        } else {
            foodItem.components.addProperty("minecraft:foil", false);
        }

        MultiPickerView removeEffectsComponent = findChildByClass(RemoveEffectsComponent.class);
        if (removeEffectsComponent != null) {
            // Picked effect names are copied into a fresh JsonArray in picker order, and an empty
            // selection removes the key.
            if (removeEffectsComponent.getPickers().size() > 0) {
                JsonArray remove_effects = new JsonArray();
                for (String effect : removeEffectsComponent.getPickers()) {
                    remove_effects.add(effect);
                }
                foodItem.foodComponents.add("remove_effects", remove_effects);
            } else {
                foodItem.foodComponents.remove("remove_effects");
            }
        } else {
            foodItem.foodComponents.remove("remove_effects");
        }

        NutritionComponent nutritionComponent = findChildByClass(NutritionComponent.class);
        // The nutrition, use duration and max stack size views are used without a null check, so
        // they must exist whenever saveWork runs.
        foodItem.foodComponents.addProperty("nutrition", (int) nutritionComponent.getValue());

        UseDurationComponent useDurationComponent = findChildByClass(UseDurationComponent.class);
        foodItem.components.addProperty("minecraft:use_duration", (int) useDurationComponent.getValue());

        MaxStackSizeComponent maxStackSizeComponent = findChildByClass(MaxStackSizeComponent.class);
        foodItem.components.addProperty("minecraft:max_stack_size", (int) maxStackSizeComponent.getValue());

        UseAnimationComponent useAnimationComponent = findChildByClass(UseAnimationComponent.class);
        // Only the first picked animation is used. With nothing picked, useAnimation keeps its
        // earlier value, which later feeds both the resource and behavior JSON.
        if (useAnimationComponent != null) {
            if (useAnimationComponent.getPickers().size() > 0) {
                foodItem.useAnimation = useAnimationComponent.getPickers().get(0);
            }
        }

        SaturationModifierComponent saturationModifierComponent = findChildByClass(SaturationModifierComponent.class);
        // The first saturation pick is written. An empty pick leaves any earlier
        // saturation_modifier in place instead of removing it.
        if (saturationModifierComponent.getPickers().size() > 0) {
            foodItem.foodComponents.addProperty("saturation_modifier", saturationModifierComponent.getPickers().get(0));
        }

        SwitchView handEquippedComponent = findChildByClass(HandEquippedComponent.class);
        if (handEquippedComponent != null) {
            foodItem.components.addProperty("minecraft:hand_equipped", handEquippedComponent.getSwitchOn());
        } else {
            foodItem.components.addProperty("minecraft:hand_equipped", false);
        }

        // On consume: teleport the holder
        TeleportComponent teleportComponent = findChildByClass(TeleportComponent.class);
        // The event object pairs the app-namespaced on_consume name with target self. The same
        // name keys the entry in foodItem.events, whose sequence holds a single teleport step for
        // the holder.
        if (teleportComponent != null) {
            String eventName = String.format("%s:%s", "skinscraft", "on_consume");
            JsonObject evt = t_2.h("event", eventName, "target", "self");
            JsonObject on_consume = s0_2.c(foodItem.foodComponents, "on_consume", evt);
            JsonArray array = new JsonArray();

            JsonObject teleportObj = new JsonObject();
            JsonObject targetObj = b_2.c("target", "holder");
            JsonArray max_range = new JsonArray();
            // teleportRange is repeated for all three axes, so a range of 8 gives max_range [8, 8,
            // 8].
            max_range.add(teleportComponent.teleportRange);
            max_range.add(teleportComponent.teleportRange);
            max_range.add(teleportComponent.teleportRange);
            targetObj.add("max_range", max_range);
            teleportObj.add("teleport", targetObj);

            array.add(teleportObj);
            on_consume.add("sequence", array);
            foodItem.events.add(eventName, on_consume);
        } else {
            // Without a teleport view, both the on_consume key and the matching event are removed,
            // so a deleted teleport leaves no event that nothing points to.
            String eventName = String.format("%s:%s", "skinscraft", "on_consume");
            foodItem.foodComponents.remove("on_consume");
            foodItem.events.remove(eventName);
        }

        // New foods also get language, give-function, item-texture and resource item files plus an
        // optional recipe. Other works only rewrite the behavior JSON.
        if (CAConstUtils.CAGameObjectType.CAGameObjectTypeNewFood == userWork.gameObjectType) {
            SkinscraftUtils.writeLanguageFile(userWork);
            SkinscraftUtils.writeGiveFunction(userWork);
            SkinscraftUtils.writeItemTextureJson(userWork);

            // Any existing file is deleted and parent folders are created before writing, so each
            // save fully replaces the resource item JSON.
            Path itemPath = AddonPaths.getItemResourcePath(userWork);
            if (AddonPaths.isRegularFile(itemPath)) {
                AddonPaths.deleteFile(itemPath);
            }
            AddonPaths.ensureParentDirectories(itemPath);

            CAUserWork itemWork = (CAUserWork) foodItem.work;
            JsonObject description = new JsonObject();
            // Category, render offsets and format version are fixed literals. Identifier and icon
            // both use the namespaced form of objectIdentifier from foodItem.work.
            description.addProperty("category", "Nature");
            description.addProperty("identifier", SkinscraftUtils.toSkinscraftId(itemWork.objectIdentifier));
            JsonObject components = new JsonObject();
            components.addProperty("minecraft:icon", SkinscraftUtils.toSkinscraftId(itemWork.objectIdentifier));
            components.addProperty("minecraft:use_animation", foodItem.useAnimation);
            components.addProperty("minecraft:render_offsets", "apple");
            JsonObject item = new JsonObject();
            item.add("components", components);
            item.add("description", description);
            JsonObject json = new JsonObject();
            json.add("minecraft:item", item);
            json.addProperty("format_version", "1.10");
            JsonFileWriter.write(json, itemPath);
            String relativePath = AddonPaths.getItemRelativePath(userWork).toString();
            userWork.addAddonResourceFile(relativePath);

            // behavior
            writeFoodJson();

            // recipe
            ToggleComponent toggleComponent = findChildByClass(ToggleComponent.class);
            // A recipe is written only when the recipe view exists and its recipe_info has more
            // than one entry; zero or one entry takes the delete branch. The result's id is set to
            // this food's namespaced id before writing.
            if (toggleComponent != null && toggleComponent.getRecipe_info() != null && toggleComponent.getRecipe_info().size() > 1) {
                userWork.recipeType = CAConstUtils.CARecipeType.CARecipeTypeShaped;
                toggleComponent.resultModel.gameID = SkinscraftUtils.toSkinscraftId(userWork.objectIdentifier);
                SkinscraftUtils.writeRecipe(userWork, toggleComponent.getRecipe_info());
            } else {
                // Otherwise any leftover recipe file is deleted and its path is removed from the
                // behavior file list, so turning the recipe off takes effect on the next save.
                Path recipePath = AddonPaths.getRecipeFilePath(userWork);
                if (AddonPaths.isRegularFile(recipePath)) {
                    AddonPaths.deleteFile(recipePath);
                }
                String recipeRelativePath = AddonPaths.getRecipeResourcePath(userWork).toString();
                userWork.removeAddonBehaviorFile(recipeRelativePath);
            }
        } else {
            writeFoodJson();
        }
    }

    /**
     * Writes the behavior item JSON for foodItem, replacing any existing file, and registers its
     * template path in the behavior file list. For new foods it first forces stack_by_data to
     * true, copies useAnimation into components and rebuilds description with category items and
     * the namespaced id, discarding any earlier description. The item object gets components,
     * description and, if present, events, and is placed beside foodItem.formatVersion in the
     * output.
     */
    public final void writeFoodJson() {
        Path path = AddonPaths.getItemBehaviorPath(userWork);
        if (AddonPaths.isRegularFile(path)) {
            AddonPaths.deleteFile(path);
        }
        AddonPaths.ensureParentDirectories(path);
        CAUserWork itemWork = (CAUserWork) foodItem.work;
        if (CAConstUtils.CAGameObjectType.CAGameObjectTypeNewFood == itemWork.gameObjectType) {
            foodItem.components.addProperty("minecraft:stack_by_data", Boolean.TRUE);
            foodItem.components.addProperty("minecraft:use_animation", foodItem.useAnimation);
            foodItem.description = new JsonObject();
            foodItem.description.addProperty("category", "items");
            foodItem.description.addProperty("identifier", SkinscraftUtils.toSkinscraftId(itemWork.objectIdentifier));
        }
        JsonObject item = s0_2.c(foodItem.components, "minecraft:food", foodItem.foodComponents);
        item.add("components", foodItem.components);
        item.add("description", foodItem.description);
        JsonObject events = foodItem.events;
        // A null events object is skipped, so the written item then has no events key.
        if (events != null) {
            item.add("events", events);
        }
        JsonObject json = new JsonObject();
        json.add("minecraft:item", item);
        json.addProperty("format_version", foodItem.formatVersion);
        JsonFileWriter.write(json, path);
        String behaviorRelativePath = AddonPaths.getItemTemplatePath(userWork).toString();
        userWork.addAddonBehaviorFile(behaviorRelativePath);
    }

    @Override
    public final boolean isSaveAllowed() {
        if (CAConstUtils.CAGameObjectType.CAGameObjectTypeNewFood == userWork.gameObjectType) {
            IdComponent idComponent = findChildByClass(IdComponent.class);
            idComponent.commit();
            String identifier = idComponent.getUniqueIdentifier();
            if (identifier == null || identifier.length() == 0) {
                DisplayUtils.showToast(getContext(), context.getString(R.string.please_add_an_id));
                return false;
            }
            // The id is stored before the name is checked, so a failed name check still leaves the
            // new objectIdentifier in userWork.
            userWork.objectIdentifier = identifier;

            NameComponent nameComponent = findChildByClass(NameComponent.class);
            nameComponent.commit();
            String userWorkName = aws.smithy.kotlin.runtime.auth.awssigning.d_2.Y(nameComponent.getText());
            if (userWorkName == null || userWorkName.length() == 0) {
                DisplayUtils.showToast(getContext(), context.getString(R.string.please_add_a_name));
                return false;
            }
            userWork.objectName = userWorkName;
            // The title falls back to the name only when it is null or empty, so an existing title
            // is kept.
            if (userWork.title == null || userWork.title.length() == 0) {
                userWork.title = userWorkName;
            }
        }
        return true;
    }

    @Override
    public final void onAction(CABroadcast.Action action, Context context, Intent intent) {
        if (CABroadcast.Action.BehaviorItemSelected == action) {
            // getSerializableExtra gives null when the extra is absent, and null matches none of
            // the branches below.
            CAConstUtils.CAComponentsType componentsType = (CAConstUtils.CAComponentsType) intent.getSerializableExtra("componentsType");
            if (componentsType == CAConstUtils.CAComponentsType.CAComponentsTypeCanAlwaysEat) {
                CanAlwaysEatComponent canAlwaysEatComponent = new CanAlwaysEatComponent(getContext());
                contentContainer.addView(canAlwaysEatComponent);
            } else if (componentsType == CAConstUtils.CAComponentsType.CAComponentsTypeConvertAfterUse) {
                ConvertAfterUseComponent convertAfterUseComponent = new ConvertAfterUseComponent(getContext());
                contentContainer.addView(convertAfterUseComponent);
            } else if (componentsType == CAConstUtils.CAComponentsType.CAComponentsTypeAddEffects) {
                AddEffectsComponent addEffectsComponent = new AddEffectsComponent(getContext());
                contentContainer.addView(addEffectsComponent);
            } else if (componentsType == CAConstUtils.CAComponentsType.CAComponentsTypeRemoveEffects) {
                RemoveEffectsComponent removeEffectsComponent = new RemoveEffectsComponent(getContext());
                contentContainer.addView(removeEffectsComponent);
            } else if (componentsType == CAConstUtils.CAComponentsType.CAComponentsTypeFoil) {
                FoilComponent foilComponent = new FoilComponent(getContext());
                contentContainer.addView(foilComponent);
            } else if (componentsType == CAConstUtils.CAComponentsType.CAComponentsTypeHandEquipped) {
                HandEquippedComponent handEquippedComponent = new HandEquippedComponent(getContext());
                contentContainer.addView(handEquippedComponent);
            } else if (componentsType == CAConstUtils.CAComponentsType.CAComponentsTypeTeleport) {
                TeleportComponent teleportComponent = new TeleportComponent(getContext());
                contentContainer.addView(teleportComponent);
            } else if (componentsType == CAConstUtils.CAComponentsType.CAComponentsTypeRecipe) {
                ToggleComponent toggleComponent = new ToggleComponent(getContext());
                contentContainer.addView(toggleComponent);
                // A recipe view added at runtime gets the preview's current thumbnail and title as
                // its result, as setUserWork does for new foods.
                if (defaultModel != null) {
                    toggleComponent.setRecipeResultImage(defaultModel.getThumbnailImage());
                    toggleComponent.setRecipeResultTitle(defaultModel.getTitleContent());
                }
            }
            scheduleRefresh();
        }
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Registration is tied to attachment, and the matching removal in onDetachedFromWindow
        // stops the shared broadcaster from calling a detached panel.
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

        foodItem = new FoodItem(userWork);
        foodItemView.setNewFood(CAConstUtils.CAGameObjectType.CAGameObjectTypeNewFood == userWork.gameObjectType);
        defaultModel.setUserWork(userWork);
        defaultModel.setTemplateModel(TemplateRegistry.INSTANCE.findTemplateModel(userWork));

        IdComponent idComponent = findChildByClass(IdComponent.class);
        idComponent.setDisableEdit(CAConstUtils.CAGameObjectType.CAGameObjectTypeNewFood != userWork.gameObjectType);
        idComponent.setHideCommand(CAConstUtils.CAGameObjectType.CAGameObjectTypeNewFood != userWork.gameObjectType);
        NameComponent nameComponent = findChildByClass(NameComponent.class);
        nameComponent.setDisableEdit(CAConstUtils.CAGameObjectType.CAGameObjectTypeNewFood != userWork.gameObjectType);
        // With stored components, a new food shows its saved id in namespaced form and its saved
        // name. Any other work shows foodItem.identifier and a name derived from it through
        // stripMinecraftPrefix and capitalize.
        if (foodItem.hasComponents) {
            if (CAConstUtils.CAGameObjectType.CAGameObjectTypeNewFood == userWork.gameObjectType) {
                idComponent.setUniqueIdentifier(SkinscraftUtils.toSkinscraftId(userWork.objectIdentifier));
                if (userWork.regenerateObjectIdentifier) {
                    // Overwrites the id set just above with a freshly generated food id.
                    idComponent.setUniqueIdentifier(SkinscraftUtils.generateIdentifier("food"));
                }
                nameComponent.setText(userWork.objectName);
            } else {
                idComponent.setUniqueIdentifier(foodItem.identifier);
                nameComponent.setText(SkinscraftUtils.capitalize(SkinscraftUtils.stripMinecraftPrefix(foodItem.identifier)));
            }
        } else {
            // Without stored components, a new food starts with a generated id and the template's
            // name.
            if (CAConstUtils.CAGameObjectType.CAGameObjectTypeNewFood == userWork.gameObjectType) {
                idComponent.setUniqueIdentifier(SkinscraftUtils.generateIdentifier("food"));
                nameComponent.setText(defaultModel.getTemplateModel().getName());
            } else {
                idComponent.setUniqueIdentifier(foodItem.identifier);
                nameComponent.setText(SkinscraftUtils.capitalize(SkinscraftUtils.stripMinecraftPrefix(foodItem.identifier)));
            }
        }
        applyToItems(foodItem);

        ToggleComponent toggleComponent = findChildByClass(ToggleComponent.class);
        if (CAConstUtils.CAGameObjectType.CAGameObjectTypeNewFood == userWork.gameObjectType) {
            // On each thumbnail change the listener looks up the recipe view again and sets the
            // new bitmap as its result image, so the recipe result follows the preview.
            defaultModel.thumbnailListener = new ItemPreview.ThumbnailListener() {
                @Override
                public final void onThumbnailChanged(Bitmap bitmap) {
                    ToggleComponent toggleComponent = findChildByClass(ToggleComponent.class);
                    toggleComponent.setRecipeResultImage(bitmap);
                }
            };
            // A stored shaped recipe, if there is one, restores the result model from its result
            // entry and gives the whole map to the recipe view.
            Map<String, CAGameItemModel> recipeMap = SkinscraftUtils.getShapedRecipe(userWork);
            if (recipeMap != null) {
                toggleComponent.resultModel = (CAGameItemModel) recipeMap.get("result");
                toggleComponent.setRecipe_info(recipeMap);
            }
            if (defaultModel != null) {
                toggleComponent.setRecipeResultImage(defaultModel.getThumbnailImage());
                toggleComponent.setRecipeResultTitle(defaultModel.getTitleContent());
            }
        } else {
            // Works that are not new foods drop the recipe view entirely. saveWork only reads it
            // in the new-food branch.
            toggleComponent.removeSelf();
        }
    }
}
