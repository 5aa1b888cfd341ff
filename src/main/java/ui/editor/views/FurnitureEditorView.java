/*
 * Editor screen for a placeable furniture object. The constructor lays out a hint card, a preview
 * card, a container with identifier and name inputs, and a recipe panel; setUserWork then fills
 * those views from a work item. Seat editors become children of the content container, either
 * rebuilt from stored seat positions or appended when a seats item is selected through the
 * broadcast listener, which is registered only while the view is attached. isSaveAllowed checks
 * the identifier and name and copies them onto the work item, and saveWork regenerates the
 * language, client entity, behaviour entity, material, render controller and recipe files from
 * that state. setUserWork must run before saveWork, since it creates the model that saveWork
 * reads.
 */
package ui.editor.views;

import app.ui.editor.EditorCardOutlineProvider;

import app.entity.definition.SkinscraftUtils;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.s0_2;
import androidx.lifecycle.p_2;

import aws.smithy.kotlin.runtime.auth.awssigning.d_2;

import com.google.ar.sceneform.math.Vector3;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lanratix.craftmods.R;
import com.lanratix.craftmods.broadcast.CABroadcast;
import com.lanratix.craftmods.serializable.CAGameItemModel;
import com.lanratix.craftmods.serializable.CAUserWork;
import com.lanratix.craftmods.utils.CAConstUtils;
import com.lanratix.craftmods.utils.CATypefaceUtils;

import app.ui.views.ContainerView;
import app.ui.views.FlagPanelView;
import app.ui.views.NameInputView;
import app.ui.RecipeGridView;
import app.ui.views.SeatsPositionView;

import app.addon.view.AddonBehaviorView;

import app.component.item.CommandComponent;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import helpers.JsonBuilder;

import model.ComponentsConfig;

import addon.paths.AddonPaths;
import addon.paths.JsonFileWriter;
import addon.paths.StoragePaths;

import app.download.TemplateRegistry;

import util.DisplayUtils;

import app.ui.SkinPreviewView;

/**
 * Works on the userWork, contentContainer, context, rowLayout and defaultModel fields it inherits,
 * and the public input fields below point at views created once in the constructor.
 */
public final class FurnitureEditorView extends AddonBehaviorView implements CABroadcast.ActionListener {
    public static final int DEFAULT_INDEX = 0;
    /**
     * Created anew on every setUserWork call and null until then. saveWork writes the collected
     * seat positions into it and reads its work item to build identifiers.
     */
    public ComponentsConfig editorModel;
    public ContainerView templateEditor;
    /**
     * The same object as the container's icon view, so the identifier typed there is what
     * isSaveAllowed reads.
     */
    public CommandComponent identifierInput;
    /**
     * The same object as the container's name view, so isSaveAllowed reads the name from it.
     */
    public NameInputView nameInput;
    /**
     * Holds a FlagPanelView. saveWork treats a recipe map with one entry or fewer as no recipe.
     */
    public RecipeGridView recipeView;

    public FurnitureEditorView(Context context) {
        super(context);
        // Hint card: a rounded 48 dp strip, added first so it sits at the top of the content
        // container, holding centred text and a help icon.
        final RelativeLayout relativeLayout = new RelativeLayout(this.context);
        relativeLayout.setBackgroundColor(relativeLayout.getContext().getColor(R.color.bg_card));
        relativeLayout.setClipToOutline(true);
        relativeLayout.setOutlineProvider(new HintCardOutlineProvider());
        relativeLayout.setOnClickListener(new com.applovin.impl.mediation.debugger.ui.testmode.d_2(this, 24));
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, DisplayUtils.dp(48.0f));
        layoutParams.leftMargin = DisplayUtils.dp(10.0f);
        layoutParams.rightMargin = DisplayUtils.dp(10.0f);
        layoutParams.topMargin = DisplayUtils.dp(10.0f);
        this.contentContainer.addView(relativeLayout, layoutParams);
        LinearLayout linearLayout = new LinearLayout(relativeLayout.getContext());
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(-2, -1);
        // Rule 13 is CENTER_IN_PARENT, which centres the text-and-icon row inside the strip.
        layoutParams2.addRule(13);
        relativeLayout.addView(linearLayout, layoutParams2);
        TextView textView = new TextView(relativeLayout.getContext());
        Context context2 = textView.getContext();
        CATypefaceUtils.Font font = CATypefaceUtils.Font.Baloo2SemiBold;
        p_2.j(font, textView, 2, 13.0f, context2, R.color.text_b2);
        // Gravity 17 is CENTER.
        textView.setGravity(17);
        textView.setText(relativeLayout.getContext().getString(R.string.turn_on_experiments_to_use));
        LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(-2, -2);
        layoutParams3.topMargin = DisplayUtils.dp(14.0f);
        layoutParams3.bottomMargin = DisplayUtils.dp(13.0f);
        linearLayout.addView(textView, layoutParams3);
        ImageView imageView = new ImageView(relativeLayout.getContext());
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setImageResource(R.mipmap.system_icon_help_18);
        LinearLayout.LayoutParams layoutParams4 = new LinearLayout.LayoutParams(-2, -2);
        layoutParams4.topMargin = DisplayUtils.dp(15.0f);
        layoutParams4.bottomMargin = DisplayUtils.dp(15.0f);
        layoutParams4.leftMargin = DisplayUtils.dp(4.0f);
        linearLayout.addView(imageView, layoutParams4);
        // Editor card, 193 dp tall, holding a title bar and a horizontally scrolling row for the
        // preview.
        final LinearLayout linearLayout2 = new LinearLayout(this.context);
        linearLayout2.setOrientation(LinearLayout.VERTICAL);
        linearLayout2.setBackgroundColor(linearLayout2.getContext().getColor(R.color.bg_card));
        linearLayout2.setClipToOutline(true);
        linearLayout2.setOutlineProvider(new EditorCardOutlineProvider());
        LinearLayout.LayoutParams layoutParams5 = new LinearLayout.LayoutParams(-1, DisplayUtils.dp(193.0f));
        layoutParams5.leftMargin = DisplayUtils.dp(11.0f);
        layoutParams5.rightMargin = DisplayUtils.dp(11.0f);
        layoutParams5.topMargin = DisplayUtils.dp(10.0f);
        this.contentContainer.addView(linearLayout2, layoutParams5);
        TextView titleView = new TextView(linearLayout2.getContext());
        p_2.j(CATypefaceUtils.Font.Baloo2Bold, titleView, 2, 15.0f, titleView.getContext(), R.color.text_w1);
        titleView.setBackgroundColor(titleView.getContext().getColor(R.color.bg_card_title));
        titleView.setGravity(17);
        titleView.setPadding(DisplayUtils.dp(12.0f), DisplayUtils.dp(8.0f), DisplayUtils.dp(299.0f), DisplayUtils.dp(8.0f));
        titleView.setText(linearLayout2.getContext().getString(R.string.editor));
        linearLayout2.addView(titleView, new LinearLayout.LayoutParams(-1, DisplayUtils.dp(40.0f)));
        HorizontalScrollView horizontalScrollView = new HorizontalScrollView(linearLayout2.getContext());
        // Mode 2 is OVER_SCROLL_NEVER.
        horizontalScrollView.setOverScrollMode(2);
        horizontalScrollView.setHorizontalScrollBarEnabled(false);
        LinearLayout.LayoutParams layoutParams6 = new LinearLayout.LayoutParams(-1, -1);
        layoutParams6.topMargin = DisplayUtils.dp(10.0f);
        layoutParams6.leftMargin = DisplayUtils.dp(10.0f);
        horizontalScrollView.setLayoutParams(layoutParams6);
        linearLayout2.addView(horizontalScrollView);
        LinearLayout linearLayout3 = new LinearLayout(horizontalScrollView.getContext());
        this.rowLayout = linearLayout3;
        linearLayout3.setOrientation(0);
        this.rowLayout.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
        horizontalScrollView.addView(this.rowLayout);
        SkinPreviewView previewView = new SkinPreviewView(linearLayout2.getContext());
        // The preview is stored as defaultModel. setUserWork later gives it the work item and its
        // template, and its thumbnail and title label the recipe result.
        this.defaultModel = previewView;
        this.rowLayout.addView(previewView);
        this.templateEditor = new ContainerView(this.context);
        this.contentContainer.addView(this.templateEditor);
        ContainerView containerView = this.templateEditor;
        // The identifier and name inputs are taken from inside the container, not built here, so
        // changing the container's layout changes what these fields point at.
        this.identifierInput = containerView.iconView;
        this.nameInput = containerView.nameView;
        // Added last, so the recipe panel sits below the inputs, and any seat editor added later
        // is appended after it.
        this.recipeView = new FlagPanelView(this.context);
        this.contentContainer.addView(this.recipeView);
    }

    @Override // app.addon.view.AddonBehaviorView
    public final void saveWork() {
        super.saveWork();
        ViewGroup viewGroup = this.contentContainer;
        ArrayList arrayList = new ArrayList();
        // Each SeatsPositionView child is committed before its position is read, so pending edits
        // are included. The list follows child order, which becomes the seat order in the
        // behaviour file.
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View childAt = this.contentContainer.getChildAt(i);
            if (childAt instanceof SeatsPositionView) {
                SeatsPositionView seatsPositionView = (SeatsPositionView) childAt;
                seatsPositionView.commit();
                arrayList.add(seatsPositionView.getSeats_position());
            }
        }
        // The whole seat list is replaced, so a seat whose view is gone is dropped.
        this.editorModel.seatPositions = arrayList;
        Path langFilePath = AddonPaths.getLangFilePath(this.userWork);
        // The language file is deleted and rewritten on each save, never appended to.
        AddonPaths.deleteFile(langFilePath);
        AddonPaths.ensureParentDirectories(langFilePath);
        ArrayList arrayList2 = new ArrayList();
        // Each key is built from the converted identifier, and each line is followed by its own
        // newline element.
        arrayList2.add(String.format("entity.%s.name=%s", SkinscraftUtils.toSkinscraftId(this.userWork.objectIdentifier), this.userWork.objectName));
        arrayList2.add("\n");
        arrayList2.add(String.format("item.spawn_egg.entity.%s.name=%s", SkinscraftUtils.toSkinscraftId(this.userWork.objectIdentifier), this.userWork.objectName));
        arrayList2.add("\n");
        arrayList2.add(String.format("action.hint.exit.%s=Tap sneak to dismount", SkinscraftUtils.toSkinscraftId(this.userWork.objectIdentifier)));
        arrayList2.add("\n");
        AddonPaths.writeLinesToFile(langFilePath, arrayList2);
        String path = AddonPaths.getRelativeLangPath().toString();
        // Registered by its relative path, so the work item lists it among its resource files.
        this.userWork.addAddonResourceFile(path);

        SkinscraftUtils.writeItemTextureJson(this.userWork);
        Path entityResourcePath = AddonPaths.getEntityResourcePath(this.userWork);
        if (AddonPaths.isRegularFile(entityResourcePath)) {
            AddonPaths.deleteFile(entityResourcePath);
        }
        AddonPaths.ensureParentDirectories(entityResourcePath);
        Object[] formatArgs = new Object[1];
        ComponentsConfig componentsConfig = this.editorModel;
        // With identifier chair_ab12 this gives the fixed namespace, a colon and chair_ab12, plus
        // geometry.chair_ab12 below and, for the render controller, controller.render.chair_ab12.
        // That last name must equal the key written in the render controller file.
        String identifier = String.format("%s:%s", "skinscraft", ((CAUserWork) componentsConfig.userWork).objectIdentifier);
        String relativeTexturePath = AddonPaths.getRelativeTexturePath((CAUserWork) componentsConfig.userWork).toString();
        String geometryName = String.format("%s.%s", "geometry", ((CAUserWork) componentsConfig.userWork).objectIdentifier);
        JsonObject clientEntityRoot = new JsonObject();
        JsonObject clientEntity = new JsonObject();
        JsonObject materials = new JsonObject();
        // The default material is named furnitures, which the material file written later defines
        // as furnitures:entity_alphatest.
        materials.addProperty("default", "furnitures");
        final JsonObject description = androidx.activity.b_2.c("identifier", identifier);
        description.add("materials", materials);
        JsonObject textures = new JsonObject();
        textures.addProperty("default", relativeTexturePath);
        description.add("geometry", JsonBuilder.addAndCreate(description, "textures", textures, "default", geometryName));
        JsonArray renderControllers = new JsonArray();
        formatArgs[0] = ((CAUserWork) componentsConfig.userWork).objectIdentifier;
        renderControllers.add(String.format("controller.render.%s", formatArgs));
        description.add("render_controllers", renderControllers);
        JsonObject spawnEgg = new JsonObject();
        spawnEgg.addProperty("texture", identifier);
        spawnEgg.addProperty("texture_index", 0);
        description.add("spawn_egg", spawnEgg);
        clientEntity.add("description", description);
        clientEntityRoot.add("minecraft:client_entity", clientEntity);
        clientEntityRoot.addProperty("format_version", "1.10.0");
        JsonFileWriter.write(clientEntityRoot, entityResourcePath);
        Path entityDefinitionPath = AddonPaths.getEntityDefinitionPath(this.userWork);
        this.userWork.addAddonResourceFile(entityDefinitionPath.toString());

        Path entityBehaviorPath = AddonPaths.getEntityBehaviorPath(this.userWork);
        if (AddonPaths.isRegularFile(entityBehaviorPath)) {
            AddonPaths.deleteFile(entityBehaviorPath);
        }
        AddonPaths.ensureParentDirectories(entityBehaviorPath);

        ComponentsConfig componentsConfig2 = this.editorModel;
        // The same namespaced identifier as the client entity, so both files describe one entity.
        String behaviorIdentifier = String.format("%s:%s", "skinscraft", ((CAUserWork) componentsConfig2.userWork).objectIdentifier);
        JsonArray seats = new JsonArray();
        // Each stored position becomes one seat object. A seat at (0, 0.5, 0.3) gives
        // {"position":[0.0,0.5,0.3]}.
        for (Vector3 vector : (List<Vector3>) componentsConfig2.seatPositions) {
            JsonArray position = new JsonArray();
            position.add(Float.valueOf(vector.x));
            position.add(Float.valueOf(vector.y));
            position.add(Float.valueOf(vector.z));
            JsonObject seat = new JsonObject();
            seat.add("position", position);
            seats.add(seat);
        }
        JsonObject components = new JsonObject();
        JsonObject collisionBox = new JsonObject();
        // A fixed 0.6 by 0.8 box that does not depend on the model's size.
        collisionBox.addProperty("width", Float.valueOf(0.6f));
        collisionBox.addProperty("height", Float.valueOf(0.8f));
        // The object returned here is used as the pushable component, which turns off pushing by
        // entities and by pistons.
        JsonObject pushable = s0_2.c(components, "minecraft:collision_box", collisionBox);
        pushable.addProperty("is_pushable", Boolean.FALSE);
        pushable.addProperty("is_pushable_by_piston", Boolean.FALSE);
        components.add("minecraft:pushable", pushable);
        components.add("minecraft:physics", new JsonObject());
        JsonObject damageSensor = new JsonObject();
        JsonArray triggers = new JsonArray();
        JsonObject fallTrigger = new JsonObject();
        // The damage sensor makes falls deal no damage.
        fallTrigger.addProperty("cause", "fall");
        fallTrigger.addProperty("deals_damage", Boolean.FALSE);
        triggers.add(fallTrigger);
        damageSensor.add("triggers", triggers);
        // The object returned here becomes the health component, with both value and max set to 1.
        JsonObject health = s0_2.c(components, "minecraft:damage_sensor", damageSensor);
        health.addProperty("value", 1);
        health.addProperty("max", 1);
        components.add("minecraft:health", health);
        // The entity is rideable only when it has at least one seat. seat_count equals the number
        // of seat entries, so two seat views give seat_count 2, and only the player family may
        // ride.
        if (seats.size() > 0) {
            JsonObject rideable = new JsonObject();
            rideable.addProperty("seat_count", seats.size());
            rideable.addProperty("interact_text", "sit");
            rideable.addProperty("rider_can_interact", Boolean.TRUE);
            rideable.add("seats", seats);
            JsonArray familyTypes = new JsonArray();
            familyTypes.add("player");
            rideable.add("family_types", familyTypes);
            components.add("minecraft:rideable", rideable);
        }
        JsonObject entityRoot = new JsonObject();
        JsonObject entity = new JsonObject();
        entity.add("components", components);
        entity.add("component_groups", new JsonObject());
        entity.add("events", new JsonObject());
        JsonObject entityDescription = new JsonObject();
        entityDescription.addProperty("is_spawnable", Boolean.TRUE);
        entityDescription.addProperty("is_summonable", Boolean.TRUE);
        entityDescription.addProperty("identifier", behaviorIdentifier);
        entityDescription.addProperty("is_experimental", Boolean.FALSE);
        entity.add("description", entityDescription);
        entityRoot.add("minecraft:entity", entity);
        entityRoot.addProperty("format_version", "1.16.0");
        JsonFileWriter.write(entityRoot, entityBehaviorPath);

        Path entityPath = AddonPaths.getEntityPath(this.userWork);
        this.userWork.addAddonBehaviorFile(entityPath.toString());

        // The material file has a fixed name under the addon's resources folder, so every work
        // item with the same addon directory writes to the same file.
        Path materialPath = Paths.get(String.format("%s/%s/materials/entity.material", StoragePaths.getAddonPath(this.userWork.addonDirectory).toString(), "resources"));
        if (AddonPaths.isRegularFile(materialPath)) {
            AddonPaths.deleteFile(materialPath);
        }
        AddonPaths.ensureParentDirectories(materialPath);

        JsonObject materialRoot = new JsonObject();
        // Both the furnitures and translucence materials derive from entity_alphatest. The first
        // is the one the client entity's default material names.
        JsonObject materialEntries = androidx.activity.b_2.c("version", "1.0.0");
        materialEntries.add("furnitures:entity_alphatest", new JsonObject());
        materialEntries.add("translucence:entity_alphatest", new JsonObject());
        materialRoot.add("materials", materialEntries);
        JsonFileWriter.write(materialRoot, materialPath);

        Path relativeMaterialPath = Paths.get("materials/entity.material");
        // Registered by its path relative to the resources folder, not by the absolute path
        // written above.
        this.userWork.addAddonResourceFile(relativeMaterialPath.toString());

        Path renderControllerPath = AddonPaths.getRenderControllerFilePath(this.userWork);
        if (AddonPaths.isRegularFile(renderControllerPath)) {
            AddonPaths.deleteFile(renderControllerPath);
        }
        AddonPaths.ensureParentDirectories(renderControllerPath);

        Object[] renderFormatArgs = new Object[1];
        ComponentsConfig componentsConfig3 = this.editorModel;
        JsonObject renderRoot = new JsonObject();
        JsonObject renderControllerMap = new JsonObject();
        // Geometry, texture and material all point at the default slots the client entity
        // declares, and the "*" mapping applies Material.default to every bone.
        JsonObject renderController = androidx.activity.b_2.c("geometry", "Geometry.default");
        JsonArray textureList = new JsonArray();
        textureList.add("Texture.default");
        renderController.add("textures", textureList);
        JsonArray materialList = new JsonArray();
        JsonObject materialMapping = new JsonObject();
        materialMapping.addProperty("*", "Material.default");
        materialList.add(materialMapping);
        renderController.add("materials", materialList);
        renderFormatArgs[0] = ((CAUserWork) componentsConfig3.userWork).objectIdentifier;
        // This key must match the controller name listed in the client entity's
        // render_controllers.
        renderControllerMap.add(String.format("controller.render.%s", renderFormatArgs), renderController);
        renderRoot.add("render_controllers", renderControllerMap);
        renderRoot.addProperty("format_version", "1.8.0");
        JsonFileWriter.write(renderRoot, renderControllerPath);

        Path relativeRenderControllerPath = AddonPaths.getRelativeRenderControllerPath(this.userWork);
        this.userWork.addAddonResourceFile(relativeRenderControllerPath.toString());

        RecipeGridView recipeGridView = this.recipeView;
        // A missing panel, a missing map, or a map of at most one entry counts as no recipe. In
        // that case any earlier recipe file is deleted and unregistered, and saving stops here.
        if (recipeGridView == null || recipeGridView.getRecipe_info() == null || this.recipeView.getRecipe_info().size() <= 1) {
            Path recipeFilePath = AddonPaths.getRecipeFilePath(this.userWork);
            if (AddonPaths.isRegularFile(recipeFilePath)) {
                AddonPaths.deleteFile(recipeFilePath);
            }
            this.userWork.removeAddonBehaviorFile(AddonPaths.getRecipeResourcePath(this.userWork).toString());
            return;
        }
        // Otherwise the recipe is always saved as shaped.
        this.userWork.recipeType = CAConstUtils.CARecipeType.CARecipeTypeShaped;
        // The grid is committed before the result id is set and the recipe is written, so the
        // written map reflects the latest edits.
        this.recipeView.commit();
        // The result points at this entity's converted identifier.
        this.recipeView.resultModel.gameID = SkinscraftUtils.toSkinscraftId(this.userWork.objectIdentifier);
        SkinscraftUtils.writeRecipe(this.userWork, this.recipeView.getRecipe_info());
    }

    @Override // app.addon.view.AddonBehaviorView
    public final boolean isSaveAllowed() {
        // Commit pulls the typed text into the input before it is read.
        this.identifierInput.commit();
        String modID = this.identifierInput.getUniqueIdentifier();
        if (modID == null || modID.length() == 0) {
            DisplayUtils.showToast(getContext(), this.context.getString(R.string.please_add_an_id));
            return false;
        }
        // The identifier is copied onto the work item before the name is checked, so a rejected
        // name still leaves the new identifier set.
        this.userWork.objectIdentifier = modID;
        this.nameInput.commit();
        String objName = d_2.Y(this.nameInput.getText());
        if (objName == null || objName.length() == 0) {
            DisplayUtils.showToast(getContext(), this.context.getString(R.string.please_add_a_name));
            return false;
        }
        this.userWork.objectName = objName;
        String title = this.userWork.title;
        // An empty title falls back to the object name, so a new work item named Oak Chair is
        // titled Oak Chair.
        if (title == null || title.length() == 0) {
            this.userWork.title = objName;
        }
        return true;
    }

    @Override // com.lanratix.craftmods.broadcast.CABroadcast.ActionListener
    public final void onAction(CABroadcast.Action action, Context context, Intent intent) {
        // Only a seats selection adds a view, and a missing extra casts to null and adds nothing.
        // A refresh is still scheduled for every selection.
        if (CABroadcast.Action.BehaviorItemSelected == action) {
            if (((CAConstUtils.CAComponentsType) intent.getSerializableExtra("componentsType")) == CAConstUtils.CAComponentsType.CAComponentsTypeSeats) {
                // The new seat view is appended at the end of the content container, where
                // saveWork will collect it.
                this.contentContainer.addView(new SeatsPositionView(context));
            }
            scheduleRefresh();
        }
    }

    /**
     * Maps the work item's object type to the seed used for generated identifiers. Any other type,
     * including null, falls back to chair.
     */
    public final String getObjectTypeName() {
        return CAConstUtils.CAGameObjectType.CAGameObjectTypeNewSofa == this.userWork.gameObjectType ? "sofa"
                : CAConstUtils.CAGameObjectType.CAGameObjectTypeNewTable == this.userWork.gameObjectType ? "table"
                : CAConstUtils.CAGameObjectType.CAGameObjectTypeNewNewVoxel == this.userWork.gameObjectType ? "voxel"
                : CAConstUtils.CAGameObjectType.CAGameObjectTypeNewFurniture == this.userWork.gameObjectType ? "furniture"
                : "chair";
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration is tied to attachment, so a detached editor no longer adds seat views.
        CABroadcast.INSTANCE.addListener(this, CABroadcast.Action.BehaviorItemSelected);
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Mirrors the registration in onAttachedToWindow.
        CABroadcast.INSTANCE.removeListener(this, CABroadcast.Action.BehaviorItemSelected);
    }

    @Override // app.addon.view.AddonBehaviorView
    public void setUserWork(CAUserWork userWork) {
        super.setUserWork(userWork);
        // A fresh model for each work item. The seat views rebuilt below come from its seat list.
        this.editorModel = new ComponentsConfig(userWork);
        this.defaultModel.setUserWork(userWork);
        this.defaultModel.setTemplateModel(TemplateRegistry.INSTANCE.getTemplate(userWork));
        this.defaultModel.templateListener = new com.amplifyframework.devmenu.h_2(this, 14);
        if (userWork.objectIdentifier != null) {
            // The namespace prefix is stripped so the input shows only the bare id, and saveWork
            // adds the namespace back when it builds the identifiers.
            this.identifierInput.setUniqueIdentifier(userWork.objectIdentifier.replace("skinscraft:", ""));
            // When the work item asks for regeneration, the stripped id just set is replaced by a
            // newly generated one.
            if (userWork.regenerateObjectIdentifier) {
                this.identifierInput.setUniqueIdentifier(SkinscraftUtils.generateIdentifier(getObjectTypeName()));
            }
            this.nameInput.setText(userWork.objectName);
            // One seat editor per stored position, appended after the recipe panel. This happens
            // only for work items that already have an identifier.
            for (Vector3 vector : (List<Vector3>) this.editorModel.seatPositions) {
                SeatsPositionView seatsPositionView = new SeatsPositionView(this.context);
                seatsPositionView.setSeats_position(vector);
                this.contentContainer.addView(seatsPositionView);
            }
        } else {
            // A new work item gets a generated id and its template's name.
            this.identifierInput.setUniqueIdentifier(SkinscraftUtils.generateIdentifier(getObjectTypeName()));
            this.nameInput.setText(this.defaultModel.getTemplateModel().getName());
        }

        // A stored shaped recipe, if there is one, fills the grid, and its "result" entry becomes
        // the grid's result model.
        Map map = SkinscraftUtils.getShapedRecipe(userWork);
        if (map != null) {
            this.recipeView.resultModel = (CAGameItemModel) map.get("result");
            this.recipeView.setRecipe_info(map);
        }
        if (this.defaultModel != null) {
            // The recipe result shows the preview's thumbnail and title.
            this.recipeView.setRecipeResultImage(this.defaultModel.getThumbnailImage());
            this.recipeView.setRecipeResultTitle(this.defaultModel.getTitleContent());
        }
    }
}
