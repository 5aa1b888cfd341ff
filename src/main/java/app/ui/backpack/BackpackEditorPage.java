/*
 * Builds a backpack editor page and, on save, turns the edited work into add-on JSON files: a
 * client entity, an entity behavior based on a template, two geometry files, a render controller,
 * a spawning item, a remover item and up to two shaped recipes. The constructor runs initView,
 * which creates the child views inside contentContainer. setUserWork then creates editState and
 * fills the id, name, inventory and recipe views from the work, and saveWork depends on that
 * editState. isSaveAllowed copies the identifier and name into userWork and refuses the save when
 * either is empty. saveWork then derives every path and identifier from userWork and
 * editState.work, and for most outputs it deletes an existing regular file, creates parent
 * directories, writes new JSON and registers a relative path on userWork as a resource or behavior
 * file.
 */
package app.ui.backpack;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.p_2;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lanratix.craftmods.R;
import com.lanratix.craftmods.serializable.CAGameItemModel;
import com.lanratix.craftmods.serializable.CAGeometryContainerModel;
import com.lanratix.craftmods.serializable.CAUserWork;
import com.lanratix.craftmods.utils.CAConstUtils;
import com.lanratix.craftmods.utils.CATypefaceUtils;

import app.addon.view.AddonBehaviorView;
import app.components.ComponentGroupView;
import app.components.IdView;
import app.components.InventoryView;
import app.components.NameView;
import app.components.PairedSwitchView;
import app.components.SwitchGroupView;
import app.download.TemplateRegistry;
import app.entity.definition.SkinscraftUtils;
import app.ui.SkinImageCard;
import app.ui.SkinPreviewView;

import addon.paths.AddonPaths;
import addon.paths.JsonFileWriter;
import addon.paths.StoragePaths;

import aws.smithy.kotlin.runtime.auth.awssigning.d_2;

import util.DisplayUtils;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Map;

import state.UserWorkState;

import preview.ItemPreview;
import app.ui2.CardOutlineProvider;
import app.ui2.RoundedOutlineProvider;

/**
 * Uses the inherited fields userWork, context, contentContainer, defaultModel, imageCard and
 * alternateImageCard; initView assigns the last three, and the others are read as already set.
 */
public final class BackpackEditorPage extends AddonBehaviorView {
    public static final int INITIAL_VALUE = 0;
    /**
     * Created anew in setUserWork; saveWork casts its work to CAUserWork for identifiers and the
     * texture path, and stores the inventory size here before building the behavior file.
     */
    public UserWorkState editState;

    /**
     * Views are built at construction, so the findChildByClass lookups in setUserWork and saveWork
     * find the id, name, inventory and recipe views.
     */
    public BackpackEditorPage(Context context) {
        super(context);
        initView();
    }

    @Override
    public void saveWork() {
        // The inherited save runs first, then both image cards save their pictures before any JSON
        // is written.
        super.saveWork();

        imageCard.saveImages();
        alternateImageCard.saveImages();

        InventoryView inventoryView = (InventoryView) findChildByClass(InventoryView.class);
        // The inventory view's value is cast to int, so any fractional part is dropped; the
        // behavior template's inventory component reads it from editState further down.
        editState.inventorySize = (int) inventoryView.getValue();

        SkinscraftUtils.writeLanguageFile(userWork);
        SkinscraftUtils.writeItemTextureJson(userWork);
        /*自定义实体*/
        Path clientEntityPath = AddonPaths.getEntityResourcePath(userWork);
        // Deleting an existing regular file first, then creating parent directories, means each
        // save writes a fresh file at a path that may not exist yet; the same pattern repeats for
        // every later output.
        if (AddonPaths.isRegularFile(clientEntityPath)) {
            AddonPaths.deleteFile(clientEntityPath);
        }
        AddonPaths.ensureParentDirectories(clientEntityPath);
        CAUserWork stateWork = (CAUserWork) editState.work;

        // The texture path comes from editState.work rather than userWork and becomes the entity's
        // default texture below.
        Path relative_material_path = AddonPaths.getRelativeTexturePath(stateWork);
        String relative_material_path_string = relative_material_path.toString();
        JsonObject backpack_client_entity = new JsonObject();
        backpack_client_entity.addProperty("format_version", "1.10.0");
        JsonObject entity_description = new JsonObject();
        JsonObject description = new JsonObject();
        JsonArray render_controllers = new JsonArray();
        // This id must match the controller key "controller.render.backpack" in the render
        // controller file written later in this method.
        render_controllers.add("controller.render.backpack");
        description.add("render_controllers", render_controllers);
        // Attachables are enabled on the client entity, and the single material slot "default" is
        // bound to villager_v2, which the controller's "Material.default" refers to.
        description.addProperty("enable_attachables", true);

        JsonObject materials = new JsonObject();
        materials.addProperty("default", "villager_v2");
        description.add("materials", materials);

        JsonObject geometry = new JsonObject();
        // The names default and back become Geometry.default and Geometry.back in the controller's
        // Array.geo, and the ids match the two geometry models looked up for the .geo.json files
        // below.
        geometry.addProperty("default", "geometry.backpack");
        geometry.addProperty("back", "geometry.backpack_back");
        description.add("geometry", geometry);

        JsonObject spawn_egg = new JsonObject();
        // The spawn egg texture and the entity identifier both use the converted identifier, so
        // they always name the same string.
        spawn_egg.addProperty("texture", SkinscraftUtils.toSkinscraftId(stateWork.objectIdentifier));
        spawn_egg.addProperty("texture_index", 0);
        description.add("spawn_egg", spawn_egg);
        description.addProperty("identifier", SkinscraftUtils.toSkinscraftId(stateWork.objectIdentifier));

        JsonObject textures = new JsonObject();
        textures.addProperty("default", relative_material_path_string);
        description.add("textures", textures);

        entity_description.add("description", description);
        backpack_client_entity.add("minecraft:client_entity", entity_description);
        // The file is written at the entity resource path, but the path registered as a resource
        // comes from getEntityDefinitionPath.
        JsonFileWriter.write(backpack_client_entity, clientEntityPath);
        String ra_path_string = AddonPaths.getEntityDefinitionPath(userWork).toString();
        userWork.addAddonResourceFile(ra_path_string);

        Path entity_behavior_path = AddonPaths.getEntityBehaviorPath(userWork);
        if (AddonPaths.isRegularFile(entity_behavior_path)) {
            AddonPaths.deleteFile(entity_behavior_path);
        }
        AddonPaths.ensureParentDirectories(entity_behavior_path);
        // the behavior file starts from the bundled backpack template
        JsonObject root_entity = TemplateRegistry.INSTANCE.behaviorTemplates.getAsJsonObject("backpack");
        // When the template is null or has no "minecraft:entity", an empty JSON object is written
        // as the behavior file.
        if (root_entity != null && root_entity.has("minecraft:entity")) {
            JsonObject entity = root_entity.getAsJsonObject("minecraft:entity");
            JsonObject entity_info = entity.getAsJsonObject("description");
            // Starts as an empty object, so an entity without component_groups gets an empty group
            // object added under that key.
            JsonObject component_groups = new JsonObject();
            if (entity.has("component_groups")) {
                component_groups = entity.getAsJsonObject("component_groups");
                if (component_groups.has("spawn_basic")) {
                    // Gson's getAsJsonObject returns the live child, so these edits change the
                    // template object held by TemplateRegistry; each save overwrites the same
                    // keys, including the inventory and the identifier.
                    JsonObject spawn_basic = component_groups.getAsJsonObject("spawn_basic");
                    JsonObject inventory = new JsonObject();
                    // Adding "minecraft:inventory" replaces any inventory component the template
                    // already had in spawn_basic, and the size written is the value saved from the
                    // inventory view.
                    inventory.addProperty("inventory_size", editState.inventorySize);
                    inventory.addProperty("can_be_siphoned_from", true);
                    inventory.addProperty("container_type", "horse");
                    spawn_basic.add("minecraft:inventory", inventory);
                    component_groups.add("spawn_basic", spawn_basic);
                }
            }
            // The identifier is set to the same converted id as the client entity, so the behavior
            // and resource definitions name one entity.
            entity_info.addProperty("identifier", SkinscraftUtils.toSkinscraftId(((CAUserWork) editState.work).objectIdentifier));
            entity.add("description", entity_info);
            entity.add("component_groups", component_groups);
            root_entity.add("minecraft:entity", entity);
        } else {
            root_entity = new JsonObject();
        }
        JsonFileWriter.write(root_entity, entity_behavior_path);
        String entity_path_string = AddonPaths.getEntityPath(userWork).toString();
        userWork.addAddonBehaviorFile(entity_path_string);

        // Example: with objectIdentifier "pack1" the file goes to <addon
        // dir>/resources/models/entity/pack1.geo.json and is registered as
        // models/entity/pack1.geo.json; the raw identifier is used here, not the converted one.
        Path geometry_path = Paths.get(String.format("%s/%s/%s/%s/%s.geo.json", StoragePaths.getAddonDirectoryPath(userWork.addonDirectory).toString(), "resources", "models", "entity", userWork.objectIdentifier));
        if (AddonPaths.isRegularFile(geometry_path)) {
            AddonPaths.deleteFile(geometry_path);
        }
        AddonPaths.ensureParentDirectories(geometry_path);
        CAGeometryContainerModel geometry_model = d_2.w("geometry.backpack");
        // If no model is returned for "geometry.backpack", an empty JSON object is written;
        // otherwise the geometry is passed through applyGeometryIdentifier with the edited work.
        JsonObject edited_geometry = geometry_model != null ? SkinscraftUtils.applyGeometryIdentifier(geometry_model.getGeometry(), (CAUserWork) editState.work, null) : new JsonObject();
        JsonFileWriter.write(edited_geometry, geometry_path);
        String geometry_resource_path = String.format("%s/%s/%s.geo.json", "models", "entity", userWork.objectIdentifier);
        userWork.addAddonResourceFile(geometry_resource_path);

        // The same steps as above for the riding model: for "pack1" this writes
        // pack1_back.geo.json and registers models/entity/pack1_back.geo.json.
        Path geometry_back_path = Paths.get(String.format("%s/%s/%s/%s/%s_back.geo.json", StoragePaths.getAddonDirectoryPath(userWork.addonDirectory).toString(), "resources", "models", "entity", userWork.objectIdentifier));
        if (AddonPaths.isRegularFile(geometry_back_path)) {
            AddonPaths.deleteFile(geometry_back_path);
        }
        AddonPaths.ensureParentDirectories(geometry_back_path);
        CAGeometryContainerModel geometry_back_model = d_2.w("geometry.backpack_back");
        JsonObject geometry_back_work = geometry_back_model != null ? SkinscraftUtils.applyGeometryIdentifier(geometry_back_model.getGeometry(), (CAUserWork) editState.work, null) : new JsonObject();
        JsonFileWriter.write(geometry_back_work, geometry_back_path);
        String geometry_back_resource_path = String.format("%s/%s/%s_back.geo.json", "models", "entity", userWork.objectIdentifier);
        userWork.addAddonResourceFile(geometry_back_resource_path);

        Path renderControllerPath = AddonPaths.getRenderControllerFilePath(userWork);
        if (AddonPaths.isRegularFile(renderControllerPath)) {
            AddonPaths.deleteFile(renderControllerPath);
        }
        AddonPaths.ensureParentDirectories(renderControllerPath);
        // The controller picks Array.geo[query.is_riding]: index 0 (Geometry.default) when the
        // query is 0 and index 1 (Geometry.back) when it is 1, so the back model shows while
        // riding; "*" maps every bone to Material.default.
        String render_controller_string = java.lang.String.join("\n", "{", "%s : \"1.8.0\",", "%s : {",
                "\"controller.render.backpack\" : {", "\"arrays\": {", "\"geometries\": {", "\"Array.geo\": [",
                "\"Geometry.default\",", "\"Geometry.back\"", "]", "}", "},", "%s : \"Array.geo[query.is_riding]\",",
                "\"materials\": [", "{ \"*\": \"Material.default\" }", "],", "%s : [", "\"Texture.default\"", "]", "}",
                "}", "}");
        // the %s placeholders take the key names below
        render_controller_string = String.format(render_controller_string, "format_version", "render_controllers", "geometry", "textures");
        // The formatted text is parsed into a JsonObject so it goes out through the same writer as
        // the other files.
        JsonObject render_controller = JsonFileWriter.parse(render_controller_string);

        JsonFileWriter.write(render_controller, renderControllerPath);
        String render_controller_path_string = AddonPaths.getRelativeRenderControllerPath(userWork).toString();
        userWork.addAddonResourceFile(render_controller_path_string);

        // The spawning item's file path is chosen by the BackpackItem component type, the same
        // type used for the "Item" image card and its recipe.
        Path item_path = AddonPaths.getItemBehaviorPathForType(userWork, CAConstUtils.CAComponentsType.CAComponentsTypeBackpackItem);
        if (AddonPaths.isRegularFile(item_path)) {
            AddonPaths.deleteFile(item_path);
        }
        AddonPaths.ensureParentDirectories(item_path);
        // If the converted identifier is X, the item id is X_item; the icon texture and the clear
        // command both use this id.
        String item_identifier = java.lang.String.format("%s_item", SkinscraftUtils.toSkinscraftId(((CAUserWork) editState.work).objectIdentifier));

        // The summon command spawns the entity at the caret-relative position, fires
        // minecraft:entity_spawned and gives it the work's name; the clear command then removes at
        // most one X_item with data 0 from the user.
        String summon_command = java.lang.String.format("summon %s ^ ^ ^ minecraft:entity_spawned \"%s\"", SkinscraftUtils.toSkinscraftId(((CAUserWork) editState.work).objectIdentifier), ((CAUserWork) editState.work).objectName);
        String clear_command = java.lang.String.format("clear @s %s 0 1", item_identifier);

        JsonObject backpack_item_root = new JsonObject();
        backpack_item_root.addProperty("format_version", "1.16.100");

        JsonObject item_root = new JsonObject();
        JsonObject components = new JsonObject();
        // A stack size of 1 with a use duration of 32 means one backpack item per slot, used over
        // a held use.
        components.addProperty("minecraft:max_stack_size", 1);
        components.addProperty("minecraft:use_duration", 32);
        JsonObject use_model = new JsonObject();
        JsonObject on_use = new JsonObject();

        // The on_use event name "summon" must match the key under events below, or using the item
        // fires no command.
        on_use.addProperty("event", "summon");
        use_model.add("on_use", on_use);
        components.add("minecraft:on_use", use_model);
        JsonObject icon = new JsonObject();
        icon.addProperty("texture", item_identifier);
        components.add("minecraft:icon", icon);
        components.add("minecraft:display_name", new JsonObject());
        JsonObject minecraft_creative_category = new JsonObject();
        minecraft_creative_category.addProperty("parent", "Equipment");
        components.add("minecraft:creative_category", minecraft_creative_category);
        item_root.add("components", components);
        JsonObject item_description = new JsonObject();
        item_description.addProperty("category", "Equipment");
        item_description.addProperty("identifier", item_identifier);
        item_root.add("description", item_description);
        JsonObject events = new JsonObject();
        JsonObject summon = new JsonObject();
        JsonObject run_command = new JsonObject();

        JsonArray command = new JsonArray();
        // Commands run in list order: the entity is summoned first, then one item is cleared.
        command.add(summon_command);
        command.add(clear_command);
        run_command.add("command", command);
        summon.add("run_command", run_command);
        events.add("summon", summon);
        item_root.add("events", events);
        backpack_item_root.add("minecraft:item", item_root);
        JsonFileWriter.write(backpack_item_root, item_path);
        String item_path_string = AddonPaths.getItemPathForType(userWork, CAConstUtils.CAComponentsType.CAComponentsTypeBackpackItem).toString();
        userWork.addAddonBehaviorFile(item_path_string);

        Path remove_path = AddonPaths.getItemBehaviorPathForType(userWork, CAConstUtils.CAComponentsType.CAComponentsTypeRemoverItem);
        if (AddonPaths.isRegularFile(remove_path)) {
            AddonPaths.deleteFile(remove_path);
        }
        AddonPaths.ensureParentDirectories(remove_path);

        // The remover id is the converted identifier with _remover, used for both its icon texture
        // and its description identifier.
        String remove_identifier = java.lang.String.format("%s_remover", SkinscraftUtils.toSkinscraftId(((CAUserWork) editState.work).objectIdentifier));
        JsonObject backpack_remove_root = new JsonObject();
        backpack_remove_root.addProperty("format_version", "1.16.100");

        JsonObject remove_root = new JsonObject();
        JsonObject remove_components = new JsonObject();
        // Unlike the spawning item, the remover sets no use duration and its on_use fires the
        // "remover" event.
        remove_components.addProperty("minecraft:max_stack_size", 1);
        JsonObject remove_use_model = new JsonObject();
        JsonObject remove_on_use = new JsonObject();
        remove_on_use.addProperty("event", "remover");
        remove_use_model.add("on_use", remove_on_use);
        remove_components.add("minecraft:on_use", remove_use_model);
        JsonObject remove_icon = new JsonObject();
        remove_icon.addProperty("texture", remove_identifier);
        remove_components.add("minecraft:icon", remove_icon);
        remove_components.add("minecraft:display_name", new JsonObject());

        JsonObject remove_creative_category = new JsonObject();
        remove_creative_category.addProperty("parent", "Equipment");
        remove_components.add("minecraft:creative_category", remove_creative_category);
        remove_root.add("components", remove_components);
        JsonObject remove_description = new JsonObject();
        remove_description.addProperty("category", "Equipment");
        remove_description.addProperty("identifier", remove_identifier);
        remove_root.add("description", remove_description);
        JsonObject remove_events = new JsonObject();
        JsonObject remove_event = new JsonObject();
        JsonObject remove_run_command = new JsonObject();
        JsonArray remove_command = new JsonArray();
        // The remover's only command teleports entities of family backpack within 1.6 blocks of
        // the user to one block further along z.
        remove_command.add("tp @e [family=backpack,r=1.6] ~ ~ ~1");
        remove_run_command.add("command", remove_command);
        remove_event.add("run_command", remove_run_command);
        remove_events.add("remover", remove_event);
        remove_root.add("events", remove_events);
        backpack_remove_root.add("minecraft:item", remove_root);
        JsonFileWriter.write(backpack_remove_root, remove_path);

        String remove_path_string = AddonPaths.getItemPathForType(userWork, CAConstUtils.CAComponentsType.CAComponentsTypeRemoverItem).toString();
        userWork.addAddonBehaviorFile(remove_path_string);
        //recipe
        PairedSwitchView pairedSwitchView = (PairedSwitchView) findChildByClass(PairedSwitchView.class);
        // A recipe file is written only when the recipe map has more than one entry; with one
        // entry or none, nothing is written and recipeType keeps its earlier value.
        if (pairedSwitchView != null) {
            if (pairedSwitchView.getRecipe_info() != null && pairedSwitchView.getRecipe_info().size() > 1) {
                userWork.recipeType = CAConstUtils.CARecipeType.CARecipeTypeShaped;
                // Before writing, the recipe result's gameID is set to the converted identifier.
                pairedSwitchView.resultModel.gameID = SkinscraftUtils.toSkinscraftId(userWork.objectIdentifier);
                SkinscraftUtils.writeRecipeFile(userWork, pairedSwitchView.getRecipe_info(), CAConstUtils.CAComponentsType.CAComponentsTypeBackpackItem);
            }
        }
        SwitchGroupView switchGroupView = (SwitchGroupView) findChildByClass(SwitchGroupView.class);
        if (switchGroupView != null) {
            // The same rule applies to the remover recipe, which is written under the RemoverItem
            // component type.
            if (switchGroupView.getRecipe_info() != null && switchGroupView.getRecipe_info().size() > 1) {
                userWork.recipeType = CAConstUtils.CARecipeType.CARecipeTypeShaped;
                switchGroupView.resultModel.gameID = SkinscraftUtils.toSkinscraftId(userWork.objectIdentifier);
                SkinscraftUtils.writeRecipeFile(userWork, switchGroupView.getRecipe_info(), CAConstUtils.CAComponentsType.CAComponentsTypeRemoverItem);
            }
        }
    }

    @Override
    public boolean isSaveAllowed() {
        IdView idView = (IdView) findChildByClass(IdView.class);
        idView.commit();
        String identifier = idView.getUniqueIdentifier();
        if (identifier == null || identifier.length() == 0) {
            DisplayUtils.showToast(getContext(), context.getString(R.string.please_add_an_id));
            return false;
        }
        // The identifier is stored before the name check, so a save refused for an empty name
        // still keeps the new identifier on userWork.
        userWork.objectIdentifier = identifier;
        NameView nameView = (NameView) findChildByClass(NameView.class);
        nameView.commit();
        String new_name = d_2.Y(nameView.getText());
        if (new_name == null || new_name.length() == 0) {
            DisplayUtils.showToast(getContext(), context.getString(R.string.please_add_a_name));
            return false;
        }
        userWork.objectName = new_name;
        // The title is filled only when empty: with title "" and name "Pack" the title becomes
        // "Pack", and an existing title is kept.
        if (userWork.title == null || userWork.title.length() == 0) {
            userWork.title = new_name;
        }
        return true;
    }

    @
    Override
    public void setUserWork(CAUserWork work) {
        // The base class is set up first, then a new editState, and the preview gets the template
        // that TemplateRegistry finds for this work.
        super.setUserWork(work);
        editState = new UserWorkState(work);
        defaultModel.setUserWork(work);
        defaultModel.setTemplateModel(TemplateRegistry.INSTANCE.findTemplate(work));
        imageCard.setUserWork(work);
        alternateImageCard.setUserWork(work);
        
        IdView idView = (IdView) findChildByClass(IdView.class);
        NameView nameView = (NameView) findChildByClass(NameView.class);
        
        // An existing work shows its converted identifier, replaced by a newly generated
        // "backpack" id when regenerateObjectIdentifier is set, and the inventory view is bound to
        // editState; a new work gets a generated id and the template's name.
        if (editState.isExisting) {
            idView.setUniqueIdentifier(SkinscraftUtils.toSkinscraftId(work.objectIdentifier));
            if (work.regenerateObjectIdentifier) {
                idView.setUniqueIdentifier(SkinscraftUtils.generateIdentifier("backpack"));
            }
            nameView.setText(work.objectName);
            InventoryView inventoryView = (InventoryView) findChildByClass(InventoryView.class);
            inventoryView.onBindRecord(editState);
        } else {
            String entityIdentifier = SkinscraftUtils.generateIdentifier("backpack");
            idView.setUniqueIdentifier(entityIdentifier);
            nameView.setText(defaultModel.getTemplateModel().getName());
        }
        // Every work opened here is set to a shaped recipe, whatever type it had before.
        work.recipeType = CAConstUtils.CARecipeType.CARecipeTypeShaped;
        
        final PairedSwitchView pairedSwitchView = (PairedSwitchView) findChildByClass(PairedSwitchView.class);
        imageCard.thumbnailListener = new ItemPreview.ThumbnailListener() {
            @Override
            public void onThumbnailChanged(Bitmap bitmap) {
                // The listener looks the view up again when it fires instead of using the local
                // captured above.
                PairedSwitchView pairedSwitchView = (PairedSwitchView) findChildByClass(PairedSwitchView.class);
                pairedSwitchView.setRecipeResultImage(bitmap);
            }
        };
        // When a stored recipe is parsed, its "result" entry becomes the view's result model and
        // the whole map becomes its recipe info; a null map leaves the view as built.
        Map<String, CAGameItemModel> pairedSwitchMap = SkinscraftUtils.parseRecipe(work, CAConstUtils.CAComponentsType.CAComponentsTypeBackpackItem);
        if (pairedSwitchMap != null) {
            pairedSwitchView.resultModel = (CAGameItemModel) pairedSwitchMap.get("result");
            pairedSwitchView.setRecipe_info(pairedSwitchMap);
        }
        if (imageCard != null) {
            // The listener handles later thumbnail changes; these calls show the card's current
            // image and title right away.
            pairedSwitchView.setRecipeResultImage(imageCard.getThumbnailImage());
            pairedSwitchView.setRecipeResultTitle(imageCard.getTitleContent());
        }
        
        
        final SwitchGroupView switchGroupView = (SwitchGroupView) findChildByClass(SwitchGroupView.class);
        alternateImageCard.thumbnailListener = new ItemPreview.ThumbnailListener() {
            @Override
            public void onThumbnailChanged(Bitmap bitmap) {
                SwitchGroupView switchGroupView = (SwitchGroupView) findChildByClass(SwitchGroupView.class);
                switchGroupView.setRecipeResultImage(bitmap);
            }
        };
        // The remover recipe is loaded the same way, under the RemoverItem type, into the switch
        // group view.
        Map<String, CAGameItemModel> switchGroupMap = SkinscraftUtils.parseRecipe(work, CAConstUtils.CAComponentsType.CAComponentsTypeRemoverItem);
        if (switchGroupMap != null) {
            switchGroupView.resultModel = (CAGameItemModel) switchGroupMap.get("result");
            switchGroupView.setRecipe_info(switchGroupMap);
        }
        if (alternateImageCard != null) {
            switchGroupView.setRecipeResultImage(alternateImageCard.getThumbnailImage());
            switchGroupView.setRecipeResultTitle(alternateImageCard.getTitleContent());
        }
    }

    /**
     * Children are added in this order: the experiments hint bar, the editor card with a
     * horizontal row of previews, then the component group, the paired switch view and the switch
     * group view.
     */
    private void initView() {
        // experiments hint bar
        RelativeLayout titleBar = new RelativeLayout(context);
        titleBar.setBackgroundColor(context.getColor(R.color.bg_card));
        // Clipping to the outline lets the rounded outline provider trim the background corners.
        titleBar.setClipToOutline(true);
        titleBar.setOutlineProvider(new RoundedOutlineProvider());
        titleBar.setOnClickListener(new com.applovin.impl.a.a.b_2(this, 24));

        // The bar fills the width minus 10dp on each side and is 48dp tall.
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                DisplayUtils.dpToPx(48)
        );
        titleParams.leftMargin = DisplayUtils.dpToPx(10);
        titleParams.rightMargin = DisplayUtils.dpToPx(10);
        titleParams.topMargin = DisplayUtils.dpToPx(10);
        contentContainer.addView(titleBar, titleParams);

        LinearLayout titleContainer = new LinearLayout(context);
        titleContainer.setOrientation(LinearLayout.HORIZONTAL);
        RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        // Centring the horizontal container places the hint text and help icon together as one
        // group in the middle of the bar.
        containerParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        titleBar.addView(titleContainer, containerParams);

        TextView titleText = new TextView(context);
        p_2.j(CATypefaceUtils.Font.Baloo2SemiBold, titleText, 2, 13f, context, R.color.text_b2);
        titleText.setGravity(Gravity.CENTER);
        titleText.setText(context.getString(R.string.turn_on_experiments_to_use));

        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        textParams.topMargin = DisplayUtils.dpToPx(14);
        textParams.bottomMargin = DisplayUtils.dpToPx(13);
        titleContainer.addView(titleText, textParams);

        ImageView helpIcon = new ImageView(context);
        helpIcon.setAdjustViewBounds(true);
        helpIcon.setScaleType(ImageView.ScaleType.FIT_XY);
        helpIcon.setImageResource(R.mipmap.system_icon_help_18);

        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        // The icon gets slightly larger vertical margins than the text (15/15 against 14/13) and a
        // 4dp gap on its left.
        iconParams.topMargin = DisplayUtils.dpToPx(15);
        iconParams.bottomMargin = DisplayUtils.dpToPx(15);
        iconParams.leftMargin = DisplayUtils.dpToPx(4);
        titleContainer.addView(helpIcon, iconParams);

        LinearLayout bgLayout = new LinearLayout(context);
        bgLayout.setOrientation(LinearLayout.VERTICAL);
        bgLayout.setBackgroundColor(context.getColor(R.color.bg_card));
        bgLayout.setClipToOutline(true);
        bgLayout.setOutlineProvider(new CardOutlineProvider());

        // The editor card has a fixed height of 193dp: a 40dp title strip plus the scrolling
        // preview row below it.
        LinearLayout.LayoutParams bgParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                DisplayUtils.dpToPx(193)
        );
        bgParams.leftMargin = DisplayUtils.dpToPx(11);
        bgParams.rightMargin = DisplayUtils.dpToPx(11);
        bgParams.topMargin = DisplayUtils.dpToPx(10);
        contentContainer.addView(bgLayout, bgParams);

        TextView editorTitle = new TextView(context);
        p_2.j(CATypefaceUtils.Font.Baloo2Bold, editorTitle, 2, 15f, context, R.color.text_w1);
        editorTitle.setBackgroundColor(context.getColor(R.color.bg_card_title));
        editorTitle.setGravity(Gravity.CENTER);
        // The 299dp right padding against 12dp on the left shrinks the text area toward the left
        // edge, so the centred title sits near the left.
        editorTitle.setPadding(
                DisplayUtils.dpToPx(12),
                DisplayUtils.dpToPx(8),
                DisplayUtils.dpToPx(299),
                DisplayUtils.dpToPx(8)
        );
        editorTitle.setText(context.getString(R.string.editor));
        bgLayout.addView(editorTitle, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                DisplayUtils.dpToPx(40)
        ));

        HorizontalScrollView horizontalScrollView = new HorizontalScrollView(context);
        // Overscroll effects and the scrollbar are turned off, so the preview row scrolls without
        // visible indicators.
        horizontalScrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        horizontalScrollView.setHorizontalScrollBarEnabled(false);
        LinearLayout.LayoutParams scrollParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        scrollParams.topMargin = DisplayUtils.dpToPx(10);
        scrollParams.leftMargin = DisplayUtils.dpToPx(10);
        horizontalScrollView.setLayoutParams(scrollParams);
        bgLayout.addView(horizontalScrollView);

        LinearLayout scrollContent = new LinearLayout(context);
        scrollContent.setOrientation(LinearLayout.HORIZONTAL);
        scrollContent.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        ));
        horizontalScrollView.addView(scrollContent);


        // The preview comes first, then the two image cards; their component types match the item
        // types that saveWork uses for paths and recipes.
        defaultModel = new SkinPreviewView(context);
        scrollContent.addView(defaultModel);

        imageCard = new SkinImageCard(context);
        imageCard.setTitleContent("Item");
        imageCard.componentsType = CAConstUtils.CAComponentsType.CAComponentsTypeBackpackItem;
        scrollContent.addView(imageCard);

        alternateImageCard = new SkinImageCard(context);
        alternateImageCard.setTitleContent("Remove");
        alternateImageCard.componentsType = CAConstUtils.CAComponentsType.CAComponentsTypeRemoverItem;
        scrollContent.addView(alternateImageCard);

        ComponentGroupView componentGroupView = new ComponentGroupView(context, 0);
        contentContainer.addView(componentGroupView);

        // Neither recipe view is kept in a field; setUserWork and saveWork find them by class with
        // findChildByClass.
        PairedSwitchView pairedSwitchView = new PairedSwitchView(getContext());
        contentContainer.addView(pairedSwitchView);

        SwitchGroupView switchGroupView = new SwitchGroupView(getContext());
        contentContainer.addView(switchGroupView);
    }
}
