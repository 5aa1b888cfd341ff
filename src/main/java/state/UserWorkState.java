/*
 * Reads the backpack work's entity behavior file, if present, and takes inventory_size from
 * minecraft:entity, then component_groups, spawn_basic and minecraft:inventory. isExisting turns
 * true as soon as the file exists, even when the JSON is unreadable or a key on that path is
 * missing. inventorySize keeps 27 whenever the value isn't found.
 */
package state;

import com.google.gson.JsonObject;
import com.lanratix.craftmods.serializable.CAUserWork;

import java.nio.file.Path;

import addon.AddonBase;
import addon.paths.AddonPaths;
import addon.paths.JsonFileWriter;

// The backpack being edited: its inventory size, read back from the entity behavior file when the work has one.
public final class UserWorkState extends AddonBase {
    public boolean isExisting;
    public int inventorySize = 27;

    public UserWorkState(CAUserWork work) {
        super(work);
        Path path = AddonPaths.getEntityBehaviorPath(work);
        if (!AddonPaths.isRegularFile(path)) {
            return;
        }
        // This is set before parsing, so a file without the expected keys still counts as
        // existing.
        isExisting = true;
        JsonObject root = JsonFileWriter.readJson(path);
        if (root == null || !root.has("minecraft:entity")) {
            return;
        }
        JsonObject entity = root.getAsJsonObject("minecraft:entity");
        if (!entity.has("component_groups")) {
            return;
        }
        JsonObject groups = entity.getAsJsonObject("component_groups");
        if (groups.has("spawn_basic") && groups.getAsJsonObject("spawn_basic").has("minecraft:inventory")) {
            JsonObject inventory = groups.getAsJsonObject("spawn_basic").getAsJsonObject("minecraft:inventory");
            if (inventory.has("inventory_size")) {
                inventorySize = inventory.get("inventory_size").getAsInt();
            }
        }
    }
}
