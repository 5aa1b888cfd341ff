/*
 * Gathers, for one user work, the JSON pieces needed to build its add-on files. These are the
 * item's components, the player entity's description, components, groups and events, two
 * attachable descriptions, and the first on-entry command of the item's animation controller. All
 * reading happens once in the constructor, which walks each file key by key and leaves a field at
 * its default when a file, key or value is absent. The player entity starts as a copy of a
 * registry template and is replaced whole by the add-on's own player file when that file parses.
 * The getters derive a group name, an attach point and a texture path from the same work.
 */
package app.addon;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lanratix.craftmods.serializable.CAUserWork;
import com.lanratix.craftmods.utils.CAConstUtils;

import addon.AddonBase;

import java.nio.file.Path;
import java.nio.file.Paths;

import addon.paths.AddonPaths;
import addon.paths.JsonFileWriter;
import addon.paths.StoragePaths;
import app.download.TemplateRegistry;
import app.entity.definition.SkinscraftUtils;

public final class AddonEntityData extends AddonBase<CAUserWork>
{
    /**
     * Starts as an empty object, so callers can read it even when the item behaviour file has no
     * components. Use hasComponents to tell the two cases apart.
     */
    public JsonObject componentsDefinition = new JsonObject();

    public boolean hasComponents;

    /**
     * Stays null unless the chosen player JSON has a format_version entry.
     */
    public String formatVersion;

    /**
     * Together with componentsBlock, componentGroups and events, this is set only when the player
     * entity object has both components and events. Otherwise all four stay null. description and
     * component_groups are fetched without a has check, so either is null when its key is missing.
     */
    public JsonObject entityDescription;
    public JsonObject componentsBlock;
    public JsonObject componentGroups;
    public JsonObject events;
    public JsonObject attachableDescription;
    public JsonObject attachableBehaviorDescription;
    /**
     * First string of the default state's on_entry array. It stays null when any key on the path
     * is missing, when on_entry is not an array, or when the array is empty.
     */
    public String defaultOnEntryState;

    /**
     * Each section below is independent, so a missing or unparsable file only leaves its own
     * fields at their defaults.
     */
    public AddonEntityData(CAUserWork work)
    {
        super(work);

        final Path itemBehaviorPath = AddonPaths.getItemBehaviorPath(work);
        if (AddonPaths.isRegularFile(itemBehaviorPath))
        {
            JsonObject itemBehaviorJson = JsonFileWriter.readJson(itemBehaviorPath);
            if (itemBehaviorJson != null)
            {
                if (itemBehaviorJson.has("minecraft:item"))
                {
                    JsonObject itemJson = itemBehaviorJson.getAsJsonObject("minecraft:item");
                    if (itemJson.has("components"))
                    {
                        componentsDefinition = itemJson.getAsJsonObject("components");
                        hasComponents = true;
                    }
                }
            }
        }

        TemplateRegistry entityRegistry = TemplateRegistry.INSTANCE;
        if (entityRegistry.templates.has("player"))
        {
            // The template is deep-copied so that later edits to the extracted objects do not
            // change the shared registry template.
            JsonObject playerJSON = entityRegistry.templates.getAsJsonObject("player").deepCopy();
            // The add-on's own player file lives at <addon path>/behaviors/entities/player.json.
            // When it exists and parses, it replaces the template entirely; the two are not
            // merged.
            Path playerPath = Paths.get(String.format("%s/%s/%s/%s.json", StoragePaths.getAddonPath(work.addonDirectory).toString(), "behaviors", "entities", "player"));
            if (AddonPaths.isRegularFile(playerPath))
            {
                JsonObject addonJSON = JsonFileWriter.readJson(playerPath);
                if (addonJSON != null)
                {
                    playerJSON = addonJSON;
                }
            }

            if (playerJSON.has("format_version"))
            {
                this.formatVersion = playerJSON.get("format_version").getAsString();
            }

            if(playerJSON.has("minecraft:entity"))
            {
                JsonObject minecraftEntityJSON = playerJSON.getAsJsonObject("minecraft:entity");
                // Both keys are required. A player entity with components but no events leaves all
                // four entity fields null.
                if (minecraftEntityJSON.has("components") && minecraftEntityJSON.has("events"))
                {
                    entityDescription = minecraftEntityJSON.getAsJsonObject("description");
                    componentsBlock = minecraftEntityJSON.getAsJsonObject("components");
                    componentGroups = minecraftEntityJSON.getAsJsonObject("component_groups");

                    events = minecraftEntityJSON.getAsJsonObject("events");
                    String componentGroupName = getComponentGroupName();
                    // the named group is only looked up; componentGroups keeps every group
                    if (componentGroups.has(componentGroupName))
                    {
                        componentGroups.getAsJsonObject(componentGroupName);
                    }
                    else
                    {
                        new JsonObject();
                    }
                }
            }
        }

        // Reset to an empty object first so the field is never null, even when the attachable file
        // is missing or has no description.
        this.attachableDescription = new JsonObject();
        final Path attachablePath = AddonPaths.getAttachablePath(work);
        if (AddonPaths.isRegularFile(attachablePath)) {
            final JsonObject attachableFileJson = JsonFileWriter.readJson(attachablePath);
            if (attachableFileJson != null && attachableFileJson.has("minecraft:attachable")) {
                final JsonObject attachableJson = attachableFileJson.getAsJsonObject("minecraft:attachable");
                if (attachableJson.has("description")) {
                    this.attachableDescription = attachableJson.getAsJsonObject("description");
                }
            }
        }

        // Same pattern as above for the player attachable file: the field is an empty object
        // unless a description is found.
        this.attachableBehaviorDescription = new JsonObject();
        final Path attachablePlayerPath = AddonPaths.getAttachablePlayerPath(work);
        if (AddonPaths.isRegularFile(attachablePlayerPath)) {
            final JsonObject attachablePlayerFileJson = JsonFileWriter.readJson(attachablePlayerPath);
            if (attachablePlayerFileJson != null && attachablePlayerFileJson.has("minecraft:attachable")) {
                final JsonObject attachablePlayerJson = attachablePlayerFileJson.getAsJsonObject("minecraft:attachable");
                if (attachablePlayerJson.has("description")) {
                    this.attachableBehaviorDescription = attachablePlayerJson.getAsJsonObject("description");
                }
            }
        }

        final Path itemAnimationControllerPath = AddonPaths.getAnimationControllerPath(work);
        if (AddonPaths.isRegularFile(itemAnimationControllerPath)) {
            final JsonObject controllerFileJson = JsonFileWriter.readJson(itemAnimationControllerPath);
            if (controllerFileJson != null && controllerFileJson.has("animation_controllers")) {
                final JsonObject controllersJson = controllerFileJson.getAsJsonObject("animation_controllers");
                // The key joins a fixed prefix with the work's object identifier, so an identifier
                // of sword gives a key ending in _sword.
                final String itemAnimationControllerKey = String.format("controller.animation.%s_%s", "skinscraft", work.objectIdentifier);
                if (controllersJson.has(itemAnimationControllerKey)) {
                    final JsonObject controllerJson = controllersJson.getAsJsonObject(itemAnimationControllerKey);
                    if (controllerJson.has("states")) {
                        final JsonObject statesJson = controllerJson.getAsJsonObject("states");
                        if (statesJson.has("default")) {
                            final JsonObject defaultStateJson = statesJson.getAsJsonObject("default");
                            if (defaultStateJson.has("on_entry")) {
                                final JsonElement onEntry = defaultStateJson.get("on_entry");
                                boolean isArray = false;
                                // A plain-string on_entry is ignored; only the array form is read.
                                if (onEntry instanceof JsonArray) {
                                    isArray = true;
                                }
                                if (isArray) {
                                    final JsonArray onEntryArray = defaultStateJson.getAsJsonArray("on_entry");
                                    // The size check keeps an empty array from failing on get(0)
                                    // and leaves the field null instead.
                                    if (onEntryArray.size() > 0) {
                                        this.defaultOnEntryState = onEntryArray.get(0).getAsString();
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Converts the work's object identifier with the id helper. The constructor uses the result to
     * look up the item's own component group.
     */
    public String getComponentGroupName()
    {
        return SkinscraftUtils.toSkinscraftId(((CAUserWork) work).objectIdentifier);
    }

    public String getAttachPoint()
    {
        String attachPoint;
        // Yields "chest" only when the object type is the new-wings type, and "head" for every
        // other type, new earrings included.
        if (CAConstUtils.CAGameObjectType.CAGameObjectTypeNewEarrings != ((CAUserWork) work).gameObjectType
                && CAConstUtils.CAGameObjectType.CAGameObjectTypeNewWings == ((CAUserWork) work).gameObjectType)
        {
            attachPoint = "chest";
        }
        else
        {
            attachPoint = "head";
        }

        return attachPoint;
    }

    public String getAttachablePath()
    {
        // Texture path from AddonPaths.getRelativeTexturePath, returned as a string.
        return AddonPaths.getRelativeTexturePath((CAUserWork) work).toString();
    }
}
