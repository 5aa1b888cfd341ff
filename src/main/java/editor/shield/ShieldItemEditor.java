/*
 * Builds the editor screen for a shield item and turns its inputs into add-on files. The
 * constructor lays out a hint bar, an editor card with a preview and a texture slot, and a column
 * of component views. onAction appends more component views when a BehaviorItemSelected broadcast
 * arrives while the view is attached. setUserWork loads a work into the shared shieldModel and
 * fills the id, name and recipe views, and isSaveAllowed checks id and name and copies them into
 * userWork. saveWork then reads those views, userWork and shieldModel to write the item behavior
 * JSON, two animation controller files, the attachable file and the recipe, so it depends on both
 * earlier calls.
 */
package editor.shield;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.s0_2;
import androidx.lifecycle.p_2;

import com.applovin.exoplayer2.a.w_2;
import com.google.gson.JsonObject;
import com.lanratix.craftmods.R;
import com.lanratix.craftmods.broadcast.CABroadcast;
import com.lanratix.craftmods.serializable.CAGameItemModel;
import com.lanratix.craftmods.serializable.CAUserWork;
import com.lanratix.craftmods.utils.CAConstUtils.CAComponentsType;
import com.lanratix.craftmods.utils.CAConstUtils.CARecipeType;
import com.lanratix.craftmods.utils.CATypefaceUtils;

import app.components.property.AllowOffHandComponent;
import app.components.property.AnimatesInToolbarComponent;
import app.components.property.CanDestroyInCreativeComponent;
import app.components.property.DurabilityComponent;
import app.components.property.FoilComponent;
import app.components.property.HandEquippedComponent;
import app.components.property.IdComponent;
import app.components.property.MaterialComponent;
import app.components.property.NameComponent;
import app.components.property.ResultTitleComponent;

import addon.component.ModelPreviewView;

import util.DisplayUtils;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Map;

import app.addon.view.AddonBehaviorView;

import app.ui.CommandInputView;
import app.ui.NumberInputView;
import app.ui.RecipeGridView;
import app.ui.SkinImageCard;
import app.ui.SkinPreviewView;
import app.ui.SwitchView;
import app.ui.TextInputView;

import addon.paths.AddonPaths;
import addon.paths.JsonFileWriter;
import addon.paths.StoragePaths;

import app.work.ItemAttachableInfo;
import app.download.TemplateRegistry;
import app.entity.definition.SkinscraftUtils;
import app.ui2.CardOutlineProvider;
import ui.RoundOutlineProvider;

public final class ShieldItemEditor extends AddonBehaviorView implements CABroadcast.ActionListener {
    /**
     * Replaced by a new model on each setUserWork call; saveWork fills its components object and
     * materialName, so it must exist before saveWork runs.
     */
    public ItemAttachableInfo shieldModel;
    public static final int INITIAL_STATE;

    static {
        INITIAL_STATE = 0;
    }

    public ShieldItemEditor(Context ctx) {
        super(ctx);

        // Container for the experiments hint
        RelativeLayout linearLayout = new RelativeLayout(context);
        linearLayout.setBackgroundColor(context.getColor(R.color.bg_card));
        linearLayout.setClipToOutline(true);
        linearLayout.setOutlineProvider(new RoundOutlineProvider());
        linearLayout.setOnClickListener(new com.amplifyframework.devmenu.a_2(this, 27));

        // Set layout parameters for the hint container
        RelativeLayout.LayoutParams linearLayout_params = new RelativeLayout.LayoutParams(-1, DisplayUtils.dpToPx(48F));
        // -1 is MATCH_PARENT, so the 48 dp hint bar spans the full width, inset 10 dp on the left,
        // right and top inside contentContainer.
        linearLayout_params.leftMargin = DisplayUtils.dpToPx(10F);
        linearLayout_params.rightMargin = DisplayUtils.dpToPx(10F);
        linearLayout_params.topMargin = DisplayUtils.dpToPx(10F);
        contentContainer.addView(linearLayout, linearLayout_params);

        // hint content
        LinearLayout linearLayout2 = new LinearLayout(context);
        linearLayout2.setOrientation(LinearLayout.HORIZONTAL);
        // -2 is WRAP_CONTENT and -1 is MATCH_PARENT; centering this wrapped row inside the 48 dp
        // bar keeps the text and help icon together in the middle.
        RelativeLayout.LayoutParams linearLayout_params2 = new RelativeLayout.LayoutParams(-2, -1);
        linearLayout_params2.addRule(RelativeLayout.CENTER_IN_PARENT);
        linearLayout.addView(linearLayout2, linearLayout_params2);

        TextView textView = new TextView(context);
        p_2.j(CATypefaceUtils.Font.Baloo2SemiBold, textView, 2, 13F, context, R.color.text_b2);
        textView.setGravity(Gravity.CENTER);
        textView.setText(context.getString(R.string.turn_on_experiments_to_use));
        LinearLayout.LayoutParams textView_params = new LinearLayout.LayoutParams(-2, -2);
        textView_params.topMargin = DisplayUtils.dpToPx(14F);
        textView_params.bottomMargin = DisplayUtils.dpToPx(13F);
        linearLayout2.addView(textView, textView_params);

        ImageView imageView = new ImageView(context);
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setImageResource(R.mipmap.system_icon_help_18);
        LinearLayout.LayoutParams imageView_params = new LinearLayout.LayoutParams(-2, -2);
        imageView_params.topMargin = DisplayUtils.dpToPx(15F);
        imageView_params.bottomMargin = DisplayUtils.dpToPx(15F);
        imageView_params.leftMargin = DisplayUtils.dpToPx(4F);
        linearLayout2.addView(imageView, imageView_params);

        // Editor card container
        LinearLayout linearLayout3 = new LinearLayout(context);
        linearLayout3.setOrientation(LinearLayout.VERTICAL);
        linearLayout3.setBackgroundColor(context.getColor(R.color.bg_card));
        linearLayout3.setClipToOutline(true);
        linearLayout3.setOutlineProvider(new CardOutlineProvider());

        // Set layout parameters for the editor card
        LinearLayout.LayoutParams linearLayout3_params = new LinearLayout.LayoutParams(-1, DisplayUtils.dpToPx(193F));
        // The card is a fixed 193 dp high, which holds the 40 dp title plus the scrolling row
        // below it that fills the remaining height.
        linearLayout3_params.leftMargin = DisplayUtils.dpToPx(11F);
        linearLayout3_params.rightMargin = DisplayUtils.dpToPx(11F);
        linearLayout3_params.topMargin = DisplayUtils.dpToPx(10F);
        contentContainer.addView(linearLayout3, linearLayout3_params);

        // Create and configure the title TextView
        TextView textView2 = new TextView(context);
        p_2.j(CATypefaceUtils.Font.Baloo2Bold, textView2, 2, 15F, context, R.color.text_w1);
        textView2.setBackgroundColor(context.getColor(R.color.bg_card_title));
        textView2.setGravity(Gravity.CENTER);
        textView2.setPadding(DisplayUtils.dpToPx(12F), DisplayUtils.dpToPx(8F), DisplayUtils.dpToPx(299F), DisplayUtils.dpToPx(8F));
        textView2.setText(context.getString(R.string.editor));
        LinearLayout.LayoutParams textView2_params = new LinearLayout.LayoutParams(-1, DisplayUtils.dpToPx(40F));
        linearLayout3.addView(textView2, textView2_params);

        // Create a horizontal scroll view
        HorizontalScrollView horizontalScrollView = new HorizontalScrollView(context);
        // With overscroll and the scrollbar turned off, the row scrolls sideways only when the
        // preview and the image card together are wider than the card.
        horizontalScrollView.setOverScrollMode(HorizontalScrollView.OVER_SCROLL_NEVER);
        horizontalScrollView.setHorizontalScrollBarEnabled(false);
        LinearLayout.LayoutParams horizontalScrollView_params = new LinearLayout.LayoutParams(-1, -1);
        horizontalScrollView_params.topMargin = DisplayUtils.dpToPx(10F);
        horizontalScrollView_params.leftMargin = DisplayUtils.dpToPx(10F);
        horizontalScrollView.setLayoutParams(horizontalScrollView_params);
        linearLayout3.addView(horizontalScrollView);

        LinearLayout linearLayout4 = new LinearLayout(context);
        linearLayout4.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout4.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
        horizontalScrollView.addView(linearLayout4);

        // Add the default model view
        defaultModel = new SkinPreviewView(context);
        // defaultModel is an inherited field; setUserWork and onAction later read its thumbnail
        // and title to label the recipe result.
        linearLayout4.addView(defaultModel);

        // Add the primary template slot
        imageCard = new SkinImageCard(context);
        // This card's images are written out by saveWork through imageCard.saveImages, and
        // setUserWork binds it to the current work.
        imageCard.setTitleContent(context.getString(R.string.item));
        linearLayout4.addView(imageCard);

        ModelPreviewView modelPreview = new ModelPreviewView(context, 1);
        contentContainer.addView(modelPreview);

        // These component views are stacked below the card in this order; setUserWork and saveWork
        // find them again by class with findChildByClass rather than through fields.
        AnimatesInToolbarComponent animatesinToolBarView = new AnimatesInToolbarComponent(getContext());
        contentContainer.addView(animatesinToolBarView);

        CanDestroyInCreativeComponent canDestoryInCreativeView = new CanDestroyInCreativeComponent(getContext());
        contentContainer.addView(canDestoryInCreativeView);

        FoilComponent foilView = new FoilComponent(getContext());
        contentContainer.addView(foilView);

        HandEquippedComponent handEquippedView = new HandEquippedComponent(getContext());
        contentContainer.addView(handEquippedView);

        MaterialComponent materialView = new MaterialComponent(getContext());
        contentContainer.addView(materialView);

        // This is the recipe grid that setUserWork fills from a saved shaped recipe and saveWork
        // reads to decide whether to write or remove the recipe file.
        ResultTitleComponent resultTitle = new ResultTitleComponent(getContext());
        contentContainer.addView(resultTitle);
    }

    @Override
    public boolean isSaveAllowed() {
        // The id field is committed before it is read so the value typed last counts; a null or
        // empty id shows a toast and blocks the save.
        CommandInputView uniqueIdentifierView = (IdComponent) findChildByClass(IdComponent.class);
        uniqueIdentifierView.commit();

        String uniqueIdentifier = uniqueIdentifierView.getUniqueIdentifier();

        if (uniqueIdentifier == null || uniqueIdentifier.length() == 0) {
            DisplayUtils.showToast(getContext(), context.getString(R.string.please_add_an_id));
            return false;
        }

        // The id is stored before the name is checked, so a save rejected for an empty name still
        // leaves the new id in userWork.
        userWork.objectIdentifier = uniqueIdentifier;

        TextInputView nameTextView = (NameComponent) findChildByClass(NameComponent.class);
        // The name field is committed the same way before its text is read and checked.
        nameTextView.commit();

        String name = aws.smithy.kotlin.runtime.auth.awssigning.d_2.Y(nameTextView.getText());

        if (name == null || name.length() == 0) {
            DisplayUtils.showToast(getContext(), context.getString(R.string.please_add_a_name));
            return false;
        }

        userWork.objectName = name;

        // The title falls back to the name only when it is null or empty; an existing title such
        // as "My pack" is kept even after the name changes.
        if (userWork.title == null || userWork.title.length() == 0) {
            userWork.title = name;
        }

        return true;
    }

    @Override
    public void saveWork() {
        // The inherited save runs first, then the texture images are written before any JSON that
        // refers to the item.
        super.saveWork();

        imageCard.saveImages();

        // max_durability is the slider value truncated to an int, e.g. 250.9 becomes 250; the
        // damage_chance range is fixed at 8 to 10 whatever the view shows.
        NumberInputView durabilityView = (DurabilityComponent) findChildByClass(DurabilityComponent.class);
        JsonObject durability = new JsonObject();
        durability.addProperty("max_durability", (int) durabilityView.getValue());
        JsonObject damageChance = new JsonObject();
        damageChance.addProperty("min", 8);
        damageChance.addProperty("max", 10);
        durability.add("damage_chance", damageChance);
        shieldModel.components.add("minecraft:durability", durability);

        SwitchView allowOffHandView = (AllowOffHandComponent) findChildByClass(AllowOffHandComponent.class);
        shieldModel.components.addProperty("minecraft:allow_off_hand", allowOffHandView.getSwitchOn());

        // Material names map as opaque to entity, transparent to entity_alphatest, translucent to
        // entity_alphablend and glow to entity_emissive_alpha; an empty value or a missing view
        // gives entity_alphatest, and any other value leaves null until the attachable step
        // replaces it.
        MaterialComponent materialComponent=(MaterialComponent) findChildByClass(MaterialComponent.class);
        String materialName;
        if(materialComponent != null) {
            if (materialComponent.material != null && materialComponent.material.length() > 0) {
                switch (materialComponent.material) {
                    case "opaque": {
                        materialName = "entity";
                    }
                    break;
                    case "transparent": {
                        materialName = "entity_alphatest";
                    }
                    break;
                    case "translucent": {
                        materialName = "entity_alphablend";
                    }
                    break;
                    case "glow": {
                        materialName = "entity_emissive_alpha";
                    }
                    break;
                    default: {
                        materialName = null;
                    }
                    break;
                }
            } else {
                materialName = "entity_alphatest";
            }
            shieldModel.materialName = materialName;
        }else{
            shieldModel.materialName="entity_alphatest";
        }

        // Each switch is written as a boolean, and a missing view writes false, so the foil key is
        // present in the components in both cases.
        SwitchView foil = (FoilComponent) findChildByClass(FoilComponent.class);
        if (foil != null) {
            shieldModel.components.addProperty("minecraft:foil", foil.getSwitchOn());
        }else {
            shieldModel.components.addProperty("minecraft:foil", Boolean.FALSE);
        }
        // Same rule as foil: the switch value when the view exists, otherwise false.
        SwitchView canDestroyInCreative = (CanDestroyInCreativeComponent) findChildByClass(CanDestroyInCreativeComponent.class);
        if (canDestroyInCreative != null) {
            shieldModel.components.addProperty("minecraft:can_destroy_in_creative", canDestroyInCreative.getSwitchOn());
        }else {
            shieldModel.components.addProperty("minecraft:can_destroy_in_creative", Boolean.FALSE);
        }

        // Same rule again for hand_equipped.
        SwitchView handEquipped = (HandEquippedComponent) findChildByClass(HandEquippedComponent.class);
        if (handEquipped != null) {
            shieldModel.components.addProperty("minecraft:hand_equipped", handEquipped.getSwitchOn());
        }else {
            shieldModel.components.addProperty("minecraft:hand_equipped", Boolean.FALSE);
        }

        // The language file, give function and item texture JSON are written from userWork before
        // the item behavior file.
        SkinscraftUtils.writeLanguageFile(userWork);
        SkinscraftUtils.writeGiveFunction(userWork);
        SkinscraftUtils.writeItemTextureJson(userWork);
        // An existing behavior file is deleted and its parent directories are ensured, so the
        // write below starts from a fresh file.
        Path itemFile = AddonPaths.getItemBehaviorPath(userWork);
        if(AddonPaths.isRegularFile(itemFile)){
            AddonPaths.deleteFile(itemFile);
        }
        AddonPaths.ensureParentDirectories(itemFile);

        // These components are fixed for every shield and do not depend on the editor views: the
        // is_shield tag, the Equipment creative category, a stack size of 1 and enchantability 15
        // on the sword slot.
        shieldModel.components.add("tag:minecraft:is_shield", new JsonObject());
        JsonObject creativeCategory = new JsonObject();
        creativeCategory.addProperty("parent", "Equipment");
        shieldModel.components.add("minecraft:creative_category", creativeCategory);
        shieldModel.components.addProperty("minecraft:max_stack_size", 1);
        JsonObject enchantable = new JsonObject();
        enchantable.addProperty("value", 15);
        enchantable.addProperty("slot", "sword");
        // s0_2.c adds the entry to the first object and returns the next object to fill
        JsonObject icon = s0_2.c(shieldModel.components, "minecraft:enchantable", enchantable);
        // The icon texture key is the item's full identifier.
        icon.addProperty("texture", shieldModel.getFullIdentifier());
        JsonObject displayName = s0_2.c(shieldModel.components, "minecraft:icon", icon);
        // The display name is a language key built from the full identifier, e.g. an identifier
        // demo:guard gives item.demo:guard.name.
        displayName.addProperty("value", String.format("%s.%s.name", "item", shieldModel.getFullIdentifier()));
        JsonObject file = s0_2.c(shieldModel.components, "minecraft:display_name", displayName);
        JsonObject item = new JsonObject();
        item.add("components", shieldModel.components);
        JsonObject description = s0_2.c(item, "events", shieldModel.events);
        // The category is "equipment" in lower case, and the identifier is the same full
        // identifier used for the icon and display name.
        description.addProperty("category", "Equipment".toLowerCase());
        description.addProperty("identifier", shieldModel.getFullIdentifier());
        item.add("description", description);
        file.add("minecraft:item", item);
        // format_version 1.16.100 sits beside minecraft:item at the top level of the written file.
        file.addProperty("format_version", "1.16.100");
        JsonFileWriter.writeJson(file,itemFile);
        // The template path, not the absolute item file path, is recorded in userWork's behavior
        // file list.
        String relativeItemPath = AddonPaths.getItemTemplatePath(userWork).toString();
        userWork.addAddonBehaviorFile(relativeItemPath);

        // The shield controller goes to
        // resources/animation_controllers/shield.animation_controllers.json under the add-on root;
        // it is deleted without a prior isRegularFile check and then rebuilt from the
        // shield_shield template.
        Path shieldAnimationPath = Paths.get(String.format("%s/%s/%s/shield.animation_controllers.json", StoragePaths.getAddonRoot(userWork.addonDirectory).toString(), "resources", "animation_controllers"));
        AddonPaths.deleteFile(shieldAnimationPath);
        AddonPaths.ensureParentDirectories(shieldAnimationPath);
        // The three query strings are built from objectIdentifier, e.g. id demo:guard gives
        // query.get_equipped_item_name('off_hand') != 'demo:guard', query.get_equipped_item_name
        // == 'demo:guard' and the off_hand form with ==.
        String shieldOffHandNoEqual = String.format("%s('%s') != '%s'","query.get_equipped_item_name","off_hand", userWork.objectIdentifier);
        String shieldEqual = String.format("%s == '%s'","query.get_equipped_item_name", userWork.objectIdentifier);
        String shieldOffHandEqual = String.format("%s('%s') == '%s'","query.get_equipped_item_name","off_hand", userWork.objectIdentifier);
        String shieldTemplate = JsonFileWriter.loadTemplate(TemplateRegistry.INSTANCE.animationTemplates.getTemplate("shield_shield"));
        // String.replace swaps every occurrence of each placeholder, and the result is reformatted
        // as JSON before it is written over the path.
        JsonFileWriter.writeJson(JsonFileWriter.formatJson(shieldTemplate.replace("shield_off_hand_no_equal",shieldOffHandNoEqual).replace("shield_equal",shieldEqual).replace("shield_off_hand_equal",shieldOffHandEqual)), shieldAnimationPath);
        // Only the path relative to the resources folder is recorded in userWork's resource file
        // list.
        String relativeShieldAnimationPath = String.format("%s/shield.animation_controllers.json", "animation_controllers");
        userWork.addAddonResourceFile(relativeShieldAnimationPath);

        // The player controller follows the same steps and uses the same three conditions, but
        // starts from the shield_player template and writes player.animation_controllers.json.
        Path playerAnimationPath = Paths.get(String.format("%s/%s/%s/player.animation_controllers.json", StoragePaths.getAddonRoot(userWork.addonDirectory).toString(), "resources", "animation_controllers"));
        AddonPaths.deleteFile(playerAnimationPath);
        AddonPaths.ensureParentDirectories(playerAnimationPath);
        String playerOffHandNoEqual = String.format("%s('%s') != '%s'","query.get_equipped_item_name","off_hand", userWork.objectIdentifier);
        String playerEqual = String.format("%s == '%s'","query.get_equipped_item_name", userWork.objectIdentifier);
        String playerOffHandEqual = String.format("%s('%s') == '%s'","query.get_equipped_item_name","off_hand", userWork.objectIdentifier);
        String playerTemplate = JsonFileWriter.loadTemplate(TemplateRegistry.INSTANCE.animationTemplates.getTemplate("shield_player"));
        JsonFileWriter.writeJson(JsonFileWriter.formatJson(playerTemplate.replace("shield_off_hand_no_equal",playerOffHandNoEqual).replace("shield_equal",playerEqual).replace("shield_off_hand_equal",playerOffHandEqual)), playerAnimationPath);
        String relativePlayerAnimationPath = String.format("%s/player.animation_controllers.json", "animation_controllers");
        userWork.addAddonResourceFile(relativePlayerAnimationPath);

        // The attachable file is replaced the same way as the behavior file: deleted only if it is
        // a regular file, then its parent directories are ensured.
        Path attachablePath=AddonPaths.getAttachablePath(userWork);

        if(AddonPaths.isRegularFile(attachablePath)){
            AddonPaths.deleteFile(attachablePath);
        }

        AddonPaths.ensureParentDirectories(attachablePath);

        // This covers the case where the material switch above set null for an unknown material
        // name.
        if(shieldModel.materialName==null){
            shieldModel.materialName = "entity_alphatest";
        }

        String attachableTemplate = JsonFileWriter.loadTemplate(TemplateRegistry.INSTANCE.itemTemplates.getTemplate("shield_new"));
        // Placeholders become the full identifier, the work's relative texture path, "skinscraft_"
        // plus objectIdentifier (e.g. guard gives skinscraft_guard), the material name and
        // objectIdentifier as the geometry name.
        JsonFileWriter.writeJson(JsonFileWriter.formatJson(attachableTemplate.replace("shield_identifier",shieldModel.getFullIdentifier()).replace("shield_texture", AddonPaths.getRelativeTexturePath((CAUserWork) shieldModel.work).toString()).replace("shield_name",String.format("%s_%s","skinscraft", ((CAUserWork) shieldModel.work).objectIdentifier)).replace("shield_material", shieldModel.materialName).replace("shield_geometry_name", ((CAUserWork) shieldModel.work).objectIdentifier)), attachablePath);
        String relativeAttachablePath = AddonPaths.getRelativeAttachablePath(userWork).toString();
        userWork.addAddonResourceFile(relativeAttachablePath);

        // The recipe grid may be absent, since findChildByClass is checked for null just below.
        RecipeGridView recipeView = (ResultTitleComponent) findChildByClass(ResultTitleComponent.class);

        // With no grid, no recipe info or at most one entry (such as only the "result" entry that
        // setUserWork reads), the recipe file is deleted and dropped from the behavior list.
        if (recipeView == null ||
                recipeView.getRecipe_info() == null ||
                (recipeView.getRecipe_info().size() <= 1)) {

            Path path = AddonPaths.getRecipeFilePath(userWork);

            if (AddonPaths.isRegularFile(path)) {
                AddonPaths.deleteFile(path);
            }

            String recipeResourceRelativePath = AddonPaths.getRecipeResourcePath(userWork).toString();
            userWork.removeAddonBehaviorFile(recipeResourceRelativePath);

        } else {
            // Otherwise the work is marked as a shaped recipe, and the result's gameID is set from
            // objectIdentifier before the recipe is written from the grid's entries.
            userWork.recipeType = CARecipeType.CARecipeTypeShaped;
            recipeView.resultModel.gameID=SkinscraftUtils.toSkinscraftId( userWork.objectIdentifier);
            SkinscraftUtils.writeRecipe(userWork, recipeView.getRecipe_info());
        }
    }

    @Override
    public void onAction(CABroadcast.Action action, Context context, Intent intent) {
        // Only BehaviorItemSelected is handled; the componentsType extra chooses which component
        // view is appended to contentContainer.
        if (CABroadcast.Action.BehaviorItemSelected == action) {
            CAComponentsType e = (CAComponentsType) intent.getSerializableExtra("componentsType");

            if (e == CAComponentsType.CAComponentsTypeRecipe) {
                // A newly added recipe grid gets the preview's thumbnail and title, so its result
                // shows the current item straight away.
                RecipeGridView recipeView = new ResultTitleComponent(getContext());
                contentContainer.addView(recipeView);

                if (defaultModel != null) {
                    recipeView.setRecipeResultImage(defaultModel.getThumbnailImage());
                    recipeView.setRecipeResultTitle(defaultModel.getTitleContent());
                }
            } else if (e == CAComponentsType.CAComponentsTypeMaterials) {
                MaterialComponent materialComponentView = new MaterialComponent(getContext());
                contentContainer.addView(materialComponentView);
            } else if (e == CAComponentsType.CAComponentsTypeFoil) {
                FoilComponent foilView = new FoilComponent(getContext());
                contentContainer.addView(foilView);
            }
            else if (e == CAComponentsType.CAComponentsTypeAnimatesInToolBar) {
                AnimatesInToolbarComponent animatesinToolBarView = new AnimatesInToolbarComponent(getContext());
                contentContainer.addView(animatesinToolBarView);
            }
            else if (e == CAComponentsType.CAComponentsTypeCanDestoryInCreative) {
                CanDestroyInCreativeComponent canDestoryInCreativeView = new CanDestroyInCreativeComponent(getContext());
                contentContainer.addView(canDestoryInCreativeView);
            }
            else if (e == CAComponentsType.CAComponentsTypeHandEquipped) {
                HandEquippedComponent handEquippedView = new HandEquippedComponent(getContext());
                contentContainer.addView(handEquippedView);
            }
            // The refresh is scheduled for every componentsType, including types that match no
            // branch and append nothing.
            scheduleRefresh();
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registering here and removing in onDetachedFromWindow means broadcasts reach this view
        // only while it is attached.
        CABroadcast.INSTANCE.addListener(this, CABroadcast.Action.BehaviorItemSelected);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        CABroadcast.INSTANCE.removeListener(this, CABroadcast.Action.BehaviorItemSelected);
    }

    @Override
    public void setUserWork(CAUserWork user_work) {
        super.setUserWork(user_work);

        // A new model is built from the work on each call, which drops whatever saveWork wrote
        // into the previous one.
        shieldModel = new ItemAttachableInfo(user_work);
        defaultModel.setUserWork(user_work);
        // The template model looked up here also supplies the default name for a new item.
        defaultModel.setTemplateModel(TemplateRegistry.INSTANCE.getTemplateModel(user_work));

        imageCard.setUserWork(user_work);

        CommandInputView uniqueIdentifierView = (IdComponent) findChildByClass(IdComponent.class);
        TextInputView nameTextView = (NameComponent) findChildByClass(NameComponent.class);

        // For an existing item the id comes from objectIdentifier via toSkinscraftId and is then
        // replaced by a fresh "shield" id when regenerateObjectIdentifier is set; a new item gets
        // a generated id and the template's name.
        if (shieldModel.hasItem) {
            uniqueIdentifierView.setUniqueIdentifier(SkinscraftUtils.toSkinscraftId(user_work.objectIdentifier));

            if (user_work.regenerateObjectIdentifier) {
                uniqueIdentifierView.setUniqueIdentifier(SkinscraftUtils.generateIdentifier("shield"));
            }
            nameTextView.setText(user_work.objectName);
        } else {
            uniqueIdentifierView.setUniqueIdentifier(SkinscraftUtils.generateIdentifier("shield"));
            nameTextView.setText(defaultModel.getTemplateModel().getName());
        }
        // Runs after the id and name fields are set, passing the freshly built shieldModel to the
        // inherited applyToItems.
        applyToItems(shieldModel);

        RecipeGridView recipeView = (ResultTitleComponent) findChildByClass(ResultTitleComponent.class);
        defaultModel.templateListener = new w_2(this,12);

        // A saved shaped recipe is restored into the grid, with its "result" entry as the result
        // model; when the map is null the grid is left as it was.
        Map<String, CAGameItemModel> map = SkinscraftUtils.getShapedRecipe(user_work);
        if (map != null) {
            recipeView.resultModel = ((CAGameItemModel) map.get("result"));
            recipeView.setRecipe_info(map);
        }
        // The result image and title are refreshed from the preview whether or not a recipe was
        // restored.
        if (defaultModel != null) {
            recipeView.setRecipeResultImage(defaultModel.getThumbnailImage());
            recipeView.setRecipeResultTitle(defaultModel.getTitleContent());
        }
    }
}
