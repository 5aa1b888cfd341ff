/*
 * Android view that edits one item add-on. It builds a hint bar, a titled preview card and a set
 * of component views, fills them from a CAUserWork in setUserWork, and in saveWork writes them
 * back as resource, behavior and recipe files. Foil, fuel, hand-equipped and recipe views are
 * added by the constructor; setUserWork removes those the loaded model leaves off, and
 * BehaviorItemSelected broadcasts append new ones. isSaveAllowed commits and checks the identifier
 * and name, copying them into the user work. The model field is assigned only in setUserWork, so
 * that call must come before saveWork.
 */
package app.ui4;

import app.ui.editor.EditorCardOutlineProvider;

import android.content.Context;
import android.content.Intent;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.p_2;

import com.applovin.impl.mediation.debugger.ui.testmode.d_2;
import com.google.gson.JsonObject;
import com.lanratix.craftmods.R;
import com.lanratix.craftmods.broadcast.CABroadcast;
import com.lanratix.craftmods.serializable.CAGameItemModel;
import com.lanratix.craftmods.serializable.CAUserWork;
import com.lanratix.craftmods.utils.CAConstUtils;
import com.lanratix.craftmods.utils.CATypefaceUtils;

import addon.paths.AddonPaths;
import addon.paths.JsonFileWriter;

import app.addon.view.AddonBehaviorView;
import app.synevo.ComponentListView;
import app.download.TemplateRegistry;
import app.entity.definition.SkinscraftUtils;
import app.ui.RecipeGridView;
import app.ui.SkinPreviewView;

import callback.ActionCallback;

import util.DisplayUtils;

import game.item.ItemComponent;

import item.components.FoilComponent;
import item.components.FuelComponent;
import item.components.HandEquippedComponent;
import item.components.IdComponent;
import item.components.MaxStackSizeComponent;
import item.components.NameComponent;
import item.components.RecipeResultComponent;

import java.nio.file.Path;
import java.util.Map;

import addon.AddonBase;

public final class ItemEditorCard extends AddonBehaviorView implements CABroadcast.ActionListener {

    public static final int DEFAULT_STATE = 0;
    /**
     * Item data built from the user work in setUserWork; saveWork copies view values into it and
     * serializes it to JSON.
     */
    public ItemComponent model;

    public ItemEditorCard(Context context) {
        super(context);
        // This registration is undone in onDetachedFromWindow.
        CABroadcast.INSTANCE.addListener(this,CABroadcast.Action.BehaviorItemSelected);
        Context context2 = this.context;
        RelativeLayout relativeLayout = new RelativeLayout(context2);
        relativeLayout.setBackgroundColor(context2.getColor(R.color.bg_card));
        relativeLayout.setClipToOutline(true);
        relativeLayout.setOutlineProvider(new HintBarOutlineProvider());
        relativeLayout.setOnClickListener(new d_2(this,25));
         // Hint bar: full width (-1 is MATCH_PARENT), 48dp tall, inset 10dp on the left, right and
         // top, and clipped to the outline its provider supplies.
         RelativeLayout.LayoutParams layout_params_2 = new RelativeLayout.LayoutParams(-1, DisplayUtils.dpToPx(48.0f));
        layout_params_2.leftMargin = DisplayUtils.dpToPx(10.0f);
         layout_params_2.rightMargin =  DisplayUtils.dpToPx(10.0f);
         layout_params_2.topMargin = DisplayUtils.dpToPx(10.0f);
        contentContainer.addView(relativeLayout, layout_params_2);

        LinearLayout linearLayout_1 = new LinearLayout(context2);
         linearLayout_1.setOrientation(0);
         RelativeLayout.LayoutParams layout_params_3 = new RelativeLayout.LayoutParams(-2, -1);
        // Rule 13 is CENTER_IN_PARENT, so the wrap-content row of text and help icon sits centred
        // in the hint bar; gravity 17 below likewise centres the text.
        layout_params_3.addRule(13);
        relativeLayout.addView(linearLayout_1, layout_params_3);
         TextView textView_1 = new TextView(context2);
        p_2.j(CATypefaceUtils.Font.Baloo2SemiBold, textView_1, 2, 13.0f, context2, R.color.text_b2);
         textView_1.setGravity(17);
        textView_1.setText(context2.getString(R.string.turn_on_experiments_to_use));
        LinearLayout.LayoutParams layout_params_4 = new LinearLayout.LayoutParams(-2, -2);
        layout_params_4.topMargin = DisplayUtils.dpToPx(14.0f);
         layout_params_4.bottomMargin = DisplayUtils.dpToPx(13.0f);
        linearLayout_1.addView(textView_1, layout_params_4);
        ImageView imageView = new ImageView(context2);
        imageView.setAdjustViewBounds(true);
         imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setImageResource(R.mipmap.system_icon_help_18);
        LinearLayout.LayoutParams layout_params_5 = new LinearLayout.LayoutParams(-2, -2);
        layout_params_5.topMargin = DisplayUtils.dpToPx(15.0f);
        layout_params_5.bottomMargin = DisplayUtils.dpToPx(15.0f);
         layout_params_5.leftMargin = DisplayUtils.dpToPx(4.0f);
        linearLayout_1.addView(imageView, layout_params_5);

        LinearLayout linearLayout_2 = new LinearLayout(context2);
         // Vertical editor card, 193dp tall, holding a 40dp title bar above a horizontally
         // scrolling row for the preview.
         linearLayout_2.setOrientation(1);
         linearLayout_2.setBackgroundColor(context2.getColor(R.color.bg_card));
         linearLayout_2.setClipToOutline(true);
         linearLayout_2.setOutlineProvider(new EditorCardOutlineProvider());
        LinearLayout.LayoutParams layout_params_6 =  new LinearLayout.LayoutParams(-1, DisplayUtils.dpToPx(193.0f));
        layout_params_6.leftMargin = DisplayUtils.dpToPx(11.0f);
          layout_params_6.rightMargin = DisplayUtils.dpToPx(11.0f);
         layout_params_6.topMargin = DisplayUtils.dpToPx(10.0f);
        contentContainer.addView(linearLayout_2, layout_params_6);
        TextView textView_2 = new TextView(context2);
         p_2.j(CATypefaceUtils.Font.Baloo2Bold, textView_2, 2, 15.0f, context2, R.color.text_w1);
        textView_2.setBackgroundColor(context2.getColor(R.color.bg_card_title));
         textView_2.setGravity(17);
        // With centred gravity, the 299dp right padding against 12dp on the left pushes the title
        // text toward the left edge.
        textView_2.setPadding(DisplayUtils.dpToPx(12.0f), DisplayUtils.dpToPx(8.0f), DisplayUtils.dpToPx(299.0f), DisplayUtils.dpToPx(8.0f));
        textView_2.setText(context2.getString(R.string.editor));
        linearLayout_2.addView(textView_2, new LinearLayout.LayoutParams(-1, DisplayUtils.dpToPx(40.0f)));
        HorizontalScrollView horizontalScrollView = new HorizontalScrollView(context2);
         // Mode 2 is OVER_SCROLL_NEVER.
         horizontalScrollView.setOverScrollMode(2);
        horizontalScrollView.setHorizontalScrollBarEnabled(false);
         LinearLayout.LayoutParams layout_params_7 = new LinearLayout.LayoutParams(-1, -1);
        layout_params_7.topMargin = DisplayUtils.dpToPx(10.0f);
         layout_params_7.leftMargin = DisplayUtils.dpToPx(10.0f);
        horizontalScrollView.setLayoutParams(layout_params_7);
         linearLayout_2.addView(horizontalScrollView);
        LinearLayout linearLayout_3 = new LinearLayout(context2);
         linearLayout_3.setOrientation(0);
         linearLayout_3.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
         horizontalScrollView.addView(linearLayout_3);
        SkinPreviewView previewView_1 = new SkinPreviewView(context2);
        // The preview also serves as defaultModel, the source of the recipe result image and title
        // in onAction and setUserWork.
        defaultModel = previewView_1;
         linearLayout_3.addView(previewView_1);

        ComponentListView componentListView = new ComponentListView(context2, 2);
         contentContainer.addView(componentListView);
        // These optional component views start out present; setUserWork removes each one whose
        // model flag is off, and onAction can add them again.
        FoilComponent foilView = new FoilComponent(getContext());
        contentContainer.addView(foilView);
        FuelComponent fuelView = new FuelComponent(getContext());
        contentContainer.addView(fuelView);
        HandEquippedComponent handEquippedView = new HandEquippedComponent(getContext());
        contentContainer.addView(handEquippedView);
        RecipeResultComponent recipeResultComponent = new RecipeResultComponent(getContext());
        contentContainer.addView(recipeResultComponent);
    }


    @Override
    public final void saveWork() {
        super.saveWork();
        // Stack size is read from its view with no null check, so a MaxStackSizeComponent must be
        // among the children.
        MaxStackSizeComponent maxStackSizeComponent =  (MaxStackSizeComponent) findChildByClass(MaxStackSizeComponent.class);
        model.maxStackSize = (int) maxStackSizeComponent.getValue();
       // A removed foil or hand-equipped view saves false, and a removed fuel view saves -1, the
       // no-fuel sentinel that both the behavior JSON below and setUserWork test.
       FoilComponent foilComponent = (FoilComponent) findChildByClass(FoilComponent.class);
        if (foilComponent != null) {
            model.foil =  foilComponent.getSwitchOn();

        }else {
            model.foil = false;
        }
       HandEquippedComponent handEquippedComponent = (HandEquippedComponent) findChildByClass(HandEquippedComponent.class);
        if (handEquippedComponent != null) {
            model.handEquipped = handEquippedComponent.getSwitchOn();

        }else {
            model.handEquipped = false;
        }
       FuelComponent fuelComponent = (FuelComponent) findChildByClass(FuelComponent.class);
        if(fuelComponent != null) {
            model.burnTime = fuelComponent.getFuel_duration();
        }else model.burnTime = -1;

        SkinscraftUtils.writeLanguageFile(userWork);
        SkinscraftUtils.writeGiveFunction(userWork);
        SkinscraftUtils.writeItemTextureJson(userWork);

        Path resourcePath;
        Path behaviorPath;
        // Any existing file is deleted and its parent folders created before writing, so each save
        // replaces it. The resource JSON has format_version 1.10 and a minecraft:item with a
        // description (category Equipment plus the converted identifier) and components (icon set
        // to the same identifier, render offsets miscellaneous).
        resourcePath = AddonPaths.getItemResourcePath(userWork);
        if(AddonPaths.isRegularFile(resourcePath)) AddonPaths.deleteFile(resourcePath);
        AddonPaths.ensureParentDirectories(resourcePath);
        AddonBase baseModel = this.model;
        JsonObject resourceDescription = new JsonObject();
        resourceDescription.addProperty("category", "Equipment");
        Object work = baseModel.work;
        resourceDescription.addProperty("identifier", SkinscraftUtils.toSkinscraftId(((CAUserWork) work).objectIdentifier));
        JsonObject resourceComponents = new JsonObject();
        resourceComponents.addProperty("minecraft:icon", SkinscraftUtils.toSkinscraftId(((CAUserWork) work).objectIdentifier));
        resourceComponents.addProperty("minecraft:render_offsets", "miscellaneous");
        JsonObject resourceJsonObj = new JsonObject();
        resourceJsonObj.addProperty("format_version", "1.10");
        JsonObject resourceItem = new JsonObject();
        resourceItem.add("components", resourceComponents);
        resourceItem.add("description", resourceDescription);
        resourceJsonObj.add("minecraft:item", resourceItem);
        JsonFileWriter.writeJson(resourceJsonObj, resourcePath);
        // The relative path is recorded on the user work through addAddonResourceFile.
        String resPath = AddonPaths.getItemRelativePath(userWork).toString();
        this.userWork.addAddonResourceFile(resPath);

        behaviorPath = AddonPaths.getItemBehaviorPath(userWork);
        if(AddonPaths.isRegularFile(behaviorPath)) AddonPaths.deleteFile(behaviorPath);
        AddonPaths.ensureParentDirectories(behaviorPath);
        ItemComponent itemModel = this.model;
        JsonObject behaviorComponents = new JsonObject();
        // Stack size, hand-equipped and foil are always written; fuel is added only when burnTime
        // is not -1, e.g. burnTime 200 writes minecraft:fuel with duration 200.
        behaviorComponents.addProperty("minecraft:max_stack_size", itemModel.maxStackSize);
        behaviorComponents.addProperty("minecraft:hand_equipped", itemModel.handEquipped);
        behaviorComponents.addProperty("minecraft:foil", itemModel.foil);
        if (-1 == itemModel.burnTime) {
            behaviorComponents.remove("minecraft:fuel");
        } else {
            JsonObject fuel = new JsonObject();
            fuel.addProperty("duration", itemModel.burnTime);
            behaviorComponents.add("minecraft:fuel", fuel);
        }
        JsonObject behaviorDescription = androidx.activity.b_2.c("category", "Equipment");
        behaviorDescription.addProperty("identifier", SkinscraftUtils.toSkinscraftId(((CAUserWork) itemModel.work).objectIdentifier));
        JsonObject behaviorJsonObj = new JsonObject();
        behaviorJsonObj.addProperty("format_version", "1.10");
        JsonObject behaviorItem = new JsonObject();
        behaviorItem.add("components", behaviorComponents);
        behaviorItem.add("description", behaviorDescription);
        behaviorJsonObj.add("minecraft:item", behaviorItem);
        JsonFileWriter.writeJson(behaviorJsonObj, behaviorPath);
        // The path recorded for the behavior file is taken from getItemTemplatePath.
        String behPath = AddonPaths.getItemTemplatePath(userWork).toString();
        this.userWork.addAddonBehaviorFile(behPath);

        // The recipe view is looked up by RecipeResultComponent, which is a RecipeGridView. A
        // recipe map with more than one entry is written as a shaped recipe whose result gets this
        // item's converted identifier; a missing view or a map of size 0 or 1 deletes any existing
        // recipe file and unregisters its path.
        RecipeGridView recipeResult = (RecipeGridView) findChildByClass(RecipeResultComponent.class);
        if(recipeResult !=null&&recipeResult.getRecipe_info()!=null&&recipeResult.getRecipe_info().size()>1){
            userWork.recipeType = CAConstUtils.CARecipeType.CARecipeTypeShaped;
            recipeResult.resultModel.gameID = SkinscraftUtils.toSkinscraftId(userWork.objectIdentifier);
            SkinscraftUtils.writeRecipe(userWork,recipeResult.getRecipe_info());
        }else {
            Path recipe = AddonPaths.getRecipeFilePath(userWork);
            if(AddonPaths.isRegularFile(recipe)) AddonPaths.deleteFile(recipe);
            String path = AddonPaths.getRecipeResourcePath(userWork).toString();
            this.userWork.removeAddonBehaviorFile(path);
        }

    }

    @Override
    public final boolean isSaveAllowed() {
        // The identifier view commits its input before it is read; a null or empty id shows the
        // add-an-id toast and returns false before the name is looked at, so at most one toast
        // appears.
        IdComponent idView = (IdComponent) findChildByClass(IdComponent.class);
        idView.commit();
        String id = idView.getUniqueIdentifier();
        Context context = this.context;
        if (id != null && id.length() != 0) {
            // The identifier is stored on the user work even if the name check below then fails.
            userWork.objectIdentifier = id;
            NameComponent nameView = (NameComponent) findChildByClass(NameComponent.class);
            nameView.commit();
            String name = aws.smithy.kotlin.runtime.auth.awssigning.d_2.Y(nameView.getText());
            // A non-empty name becomes objectName and, when the title is null or empty, the title
            // too; e.g. name Ruby with an empty title sets both to Ruby.
            if (name != null && name.length() != 0) {
                userWork.objectName = name;
                String title = userWork.title;
                if (title == null || title.length() == 0) {
                    this.userWork.title = name;
                }
                return true;
            } else {
                DisplayUtils.showToast(getContext(), context.getString(R.string.please_add_a_name));
                return false;
            }
        } else {
            DisplayUtils.showToast(getContext(), context.getString(R.string.please_add_an_id));
            return false;
        }
    }

    @Override
    public final void onAction(CABroadcast.Action action, Context arg1, Intent arg2) {
        // Only BehaviorItemSelected is handled; the componentsType extra picks which component
        // view to append.
        if (CABroadcast.Action.BehaviorItemSelected == action) {

            CAConstUtils.CAComponentsType componentsType = (CAConstUtils.CAComponentsType) arg2.getSerializableExtra("componentsType");
            if (componentsType == CAConstUtils.CAComponentsType.CAComponentsTypeRecipe) {
                RecipeResultComponent newView = new RecipeResultComponent(getContext());
                contentContainer.addView(newView);
                // A new recipe view takes the preview's thumbnail and title as its result display.
                if (defaultModel != null) {
                    RecipeGridView recipeGridView = newView;
                    recipeGridView.setRecipeResultImage(defaultModel.getThumbnailImage());
                    recipeGridView.setRecipeResultTitle(defaultModel.getTitleContent());
                }
            } else if (componentsType == CAConstUtils.CAComponentsType.CAComponentsTypeFoil) {
                FoilComponent newView = new FoilComponent(getContext());
                contentContainer.addView(newView);
            } else if (componentsType == CAConstUtils.CAComponentsType.CAComponentsTypeFuel) {
                FuelComponent newView = new FuelComponent(getContext());
                contentContainer.addView(newView);
            } else if (componentsType == CAConstUtils.CAComponentsType.CAComponentsTypeHandEquipped) {
                HandEquippedComponent newView = new HandEquippedComponent(getContext());
                contentContainer.addView(newView);
            }
            // A refresh is scheduled for any componentsType, including one that no branch matches.
            scheduleRefresh();
        }

    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Pairs with the listener registration in the constructor.
        CABroadcast.INSTANCE.removeListener(this,CABroadcast.Action.BehaviorItemSelected);
    }


    @Override
    public void setUserWork(CAUserWork userWork) {
        super.setUserWork(userWork);
        // A fresh ItemComponent is built from each user work, and the preview receives the work
        // and its matching template from TemplateRegistry.
        model = new ItemComponent(userWork);
        defaultModel.setUserWork(userWork);
        defaultModel.setTemplateModel(TemplateRegistry.shared.findTemplate(userWork));
        IdComponent idComponent = (IdComponent) findChildByClass(IdComponent.class);
        NameComponent nameComponent = (NameComponent) findChildByClass(NameComponent.class);

        // A model with components restores the stored identifier converted by toSkinscraftId,
        // replaced by a newly generated item identifier when regenerateObjectIdentifier is set,
        // along with name and stack size; otherwise a generated id and the template's display name
        // are used.
        if (this.model.hasComponents) {
            idComponent.setUniqueIdentifier(SkinscraftUtils.toSkinscraftId(userWork.objectIdentifier));
            if (userWork.regenerateObjectIdentifier) {idComponent.setUniqueIdentifier(SkinscraftUtils.generateIdentifier("item"));}
            nameComponent.setText(userWork.objectName);
            MaxStackSizeComponent maxStackSizeComponent = (MaxStackSizeComponent) findChildByClass(MaxStackSizeComponent.class);
            maxStackSizeComponent.setValue(model.maxStackSize);
        } else {
            idComponent.setUniqueIdentifier(SkinscraftUtils.generateIdentifier("item"));
            nameComponent.setText(defaultModel.getTemplateModel().getDisplayName());
        }
        FoilComponent foilComponent = (FoilComponent)findChildByClass(FoilComponent.class);
        // Default views are removed when their flag is off: foil false, burnTime -1, hand-equipped
        // false; a kept fuel view is given the stored duration.
        if (foilComponent != null&&!model.foil) {
            foilComponent.removeSelf();
        }
        FuelComponent fuelComponent = (FuelComponent) findChildByClass(FuelComponent.class);
        if (fuelComponent != null&& model.burnTime == -1) {
            fuelComponent.removeSelf();
        }else fuelComponent.setFuel_duration(model.burnTime);
        HandEquippedComponent handEquippedComponent = (HandEquippedComponent)findChildByClass(HandEquippedComponent.class);
        if (handEquippedComponent != null &&!model.handEquipped) {
            handEquippedComponent.removeSelf();
        }
        RecipeResultComponent recipeResultComponent = (RecipeResultComponent) findChildByClass(RecipeResultComponent.class);
        defaultModel.actionCallback = new ActionCallback(this,11);
        // A stored shaped recipe, if any, fills the recipe view, with its result item taken from
        // the map's result entry.
        Map recipeInfo = SkinscraftUtils.getShapedRecipe(userWork);
        if(recipeInfo!=null){
            recipeResultComponent.resultModel = (CAGameItemModel) recipeInfo.get("result");
            recipeResultComponent.setRecipe_info(recipeInfo);
        }
        // The result image and title come from the preview after any stored recipe is applied.
        if (defaultModel != null) {recipeResultComponent.setRecipeResultImage(defaultModel.getThumbnailImage());recipeResultComponent.setRecipeResultTitle(defaultModel.getTitleContent());}
    }
}
