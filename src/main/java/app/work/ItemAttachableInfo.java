/*
 * Reads two add-on JSON files for a user work. From the item behavior file it takes the item's
 * components and events; from the attachable file it takes the default material name. A missing
 * file, a null read or an absent key leaves the defaults in place: empty components and events,
 * and hasItem false. getFullIdentifier joins a fixed namespace to the work's object identifier.
 */
package app.work;

import com.google.gson.JsonObject;
import com.lanratix.craftmods.serializable.CAUserWork;

import addon.AddonBase;

import java.nio.file.Path;

import addon.paths.AddonPaths;
import addon.paths.JsonFileWriter;

public final class ItemAttachableInfo extends AddonBase {
    
    public String materialName = "entity_alphatest";
    public JsonObject components = new JsonObject();
    public JsonObject events = new JsonObject();
    /**
     * True only when the item file exists and its item object has components; events are optional
     * and stay an empty object when absent.
     */
    public boolean hasItem;
    
    public ItemAttachableInfo(CAUserWork userWork) {
        super(userWork);
        
        Path itemPath = AddonPaths.getItemBehaviorPath(userWork);
        if (AddonPaths.isRegularFile(itemPath)) {
            JsonObject rootDict = JsonFileWriter.readJsonObject(itemPath);
            if (rootDict != null && rootDict.has("minecraft:item")) {
                JsonObject itemDict =
                        rootDict.getAsJsonObject("minecraft:item");
                if (itemDict.has("components")) {
                    components = itemDict.getAsJsonObject("components");
                    if(itemDict.has("events")){
                        events = itemDict.getAsJsonObject("events");
                    }
                    hasItem = true;
                }
            }
        }
        // From here on, materialName is null unless the attachable file supplies
        // materials.default, so callers see null rather than the initializer's value when that key
        // is missing.
        materialName = null;
        Path attachablePath = AddonPaths.getAttachablePath(userWork);
        if (AddonPaths.isRegularFile(attachablePath)) {
            JsonObject rootDict = JsonFileWriter.readJsonObject(attachablePath);
            if (rootDict != null && rootDict.has("minecraft:attachable")) {
                JsonObject attachableDict =
                        rootDict.getAsJsonObject("minecraft:attachable");
                if (attachableDict.has("description")) {
                    JsonObject descriptionDict =
                            attachableDict.getAsJsonObject("description");
                    // Each level is checked with has before descending, because a key that is
                    // absent would make the next lookup fail instead of falling through.
                    if (descriptionDict.has("materials")) {
                        JsonObject materialsDict =
                                descriptionDict.getAsJsonObject(
                                        "materials");
                        if (materialsDict.has("default")) {
                            materialName =
                                    materialsDict.get("default").getAsString();
                        }
                    }
                }
            }
        }
    }
    
    // 完整标识
    public final String getFullIdentifier() {
        // For example, an objectIdentifier of "sword" gives "skinscraft:sword".
        return String.format("%s:%s", "skinscraft", ((CAUserWork) work).objectIdentifier);
    }
}
