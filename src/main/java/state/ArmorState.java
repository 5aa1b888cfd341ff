/*
 * Loads the armor work's current addon files when it is opened: the item behavior's components,
 * the description of the two attachables, and the player entity's format version, description,
 * components, groups and events. Each JSON part starts as an empty object and is replaced only
 * when its file and keys exist, so a new work gets empty parts; formatVersion and functionCommand
 * can stay null. The player entity comes from the addon's own behaviors/entities/player.json, or
 * else from a deep copy of the downloaded player template. The getters turn the work's type and
 * texture into the slot, layer and texture names the files use.
 */
package state;

import com.google.gson.JsonObject;
import com.lanratix.craftmods.serializable.CAUserWork;
import com.lanratix.craftmods.utils.CAConstUtils;

import java.nio.file.Path;
import java.nio.file.Paths;

import addon.AddonBase;
import addon.paths.AddonPaths;
import addon.paths.JsonFileWriter;
import addon.paths.StoragePaths;
import app.download.TemplateRegistry;
import app.entity.definition.SkinscraftUtils;

// The armor piece being edited: its item components, its attachables and the player entity that runs its effects.
public final class ArmorState extends AddonBase {
    /**
     * True only when the item behavior file exists and has minecraft:item with components.
     */
    public boolean existing;
    public JsonObject behaviorComponents = new JsonObject();
    public JsonObject resourceDefinition = new JsonObject();
    public JsonObject playerResource = new JsonObject();
    public String formatVersion;
    public JsonObject description = new JsonObject();
    public JsonObject components = new JsonObject();
    public JsonObject componentGroups = new JsonObject();
    public JsonObject events = new JsonObject();
    public String functionCommand;

    public ArmorState(CAUserWork work) {
        super(work);
        JsonObject item = readSection(AddonPaths.getItemBehaviorPath(work), "minecraft:item");
        if (item != null && item.has("components")) {
            behaviorComponents = item.getAsJsonObject("components");
            existing = true;
        }
        JsonObject attachable = readSection(AddonPaths.getAttachablePath(work), "minecraft:attachable");
        if (attachable != null && attachable.has("description")) {
            resourceDefinition = attachable.getAsJsonObject("description");
        }
        JsonObject playerAttachable = readSection(AddonPaths.getAttachablePlayerPath(work), "minecraft:attachable");
        if (playerAttachable != null && playerAttachable.has("description")) {
            playerResource = playerAttachable.getAsJsonObject("description");
        }
        JsonObject player = null;
        // The path is <addon directory>/behaviors/entities/player.json.
        Path playerPath = Paths.get(String.format("%s/%s/%s/%s.json", StoragePaths.getDirectory(work.addonDirectory).toString(), "behaviors", "entities", "player"));
        if (AddonPaths.isRegularFile(playerPath)) {
            player = JsonFileWriter.readJson(playerPath);
        } else if (TemplateRegistry.INSTANCE.templates.has("player")) {
            // A deep copy, so later edits to this work's entity leave the shared template
            // unchanged.
            player = TemplateRegistry.INSTANCE.templates.getAsJsonObject("player").deepCopy();
        }
        if (player != null) {
            if (player.has("format_version")) {
                formatVersion = player.get("format_version").getAsString();
            }
            if (player.has("minecraft:entity")) {
                JsonObject entity = player.getAsJsonObject("minecraft:entity");
                if (entity.has("description")) description = entity.getAsJsonObject("description");
                if (entity.has("components")) components = entity.getAsJsonObject("components");
                if (entity.has("component_groups")) componentGroups = entity.getAsJsonObject("component_groups");
                if (entity.has("events")) events = entity.getAsJsonObject("events");
            }
        }
    }

    /**
     * Null when the path is not a regular file, when readJson gives null, or when the root lacks
     * the key.
     */
    private static JsonObject readSection(Path path, String key) {
        if (!AddonPaths.isRegularFile(path)) {
            return null;
        }
        JsonObject root = JsonFileWriter.readJson(path);
        return root != null && root.has(key) ? root.getAsJsonObject(key) : null;
    }

    public final String getIdentifier() {
        return SkinscraftUtils.toSkinscraftId(((CAUserWork) work).objectIdentifier);
    }

    // slot.armor.<slot>
    public final String getSlot() {
        // Maps the layer name to a slot: chestplate to chest, leggings to legs, boots to feet, and
        // the helmet default to head.
        switch (getLayerName()) {
            case "chestplate":
                return "chest";
            case "leggings":
                return "legs";
            case "boots":
                return "feet";
            default:
                return "head";
        }
    }

    // itemGroup.name.<layer>
    public final String getLayerName() {
        // Each piece matches both its type and its V1 type; any other type falls through to
        // helmet.
        CAConstUtils.CAGameObjectType type = ((CAUserWork) work).gameObjectType;
        if (type == CAConstUtils.CAGameObjectType.CAGameObjectTypeNewArmorChestplate || type == CAConstUtils.CAGameObjectType.CAGameObjectTypeNewArmorChestplateV1) {
            return "chestplate";
        }
        if (type == CAConstUtils.CAGameObjectType.CAGameObjectTypeNewArmorLeggings || type == CAConstUtils.CAGameObjectType.CAGameObjectTypeNewArmorLeggingsV1) {
            return "leggings";
        }
        if (type == CAConstUtils.CAGameObjectType.CAGameObjectTypeNewArmorBoots || type == CAConstUtils.CAGameObjectType.CAGameObjectTypeNewArmorBootsV1) {
            return "boots";
        }
        return "helmet";
    }

    // The armor texture as the attachables name it: relative to the resource pack, without ".png"
    public final String getTexturePath() {
        String path = AddonPaths.getRelativeTexturePath((CAUserWork) work).toString();
        // Drops only a trailing ".png": "a/b.png" becomes "a/b", while other paths come back
        // unchanged.
        return path.endsWith(".png") ? path.substring(0, path.length() - 4) : path;
    }
}
