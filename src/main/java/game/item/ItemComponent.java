/*
 * Loads an item's behavior JSON for a user work and keeps a few settings from its minecraft:item
 * components: stack size, hand equipped, foil and fuel duration. A missing file, a null parse
 * result or a missing minecraft:item key ends loading early. In that case all fields stay at their
 * defaults (false, 0, and burnTime -1).
 */
package game.item;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lanratix.craftmods.serializable.CAUserWork;

import addon.AddonBase;
import addon.paths.AddonPaths;
import addon.paths.JsonFileWriter;

import java.nio.file.Path;

public final class ItemComponent extends AddonBase {

    public boolean foil;
    public int maxStackSize;
    public boolean handEquipped;
    /**
     * True only when the item object has a components entry, even an empty one.
     */
    public boolean hasComponents;
    /**
     * Stays -1 unless minecraft:fuel is an object with a duration; for example, {"duration": 300}
     * gives 300.
     */
    public int burnTime = -1;

    public ItemComponent(CAUserWork work) {
        super(work);

        Path behaviorItemPath = AddonPaths.getItemBehaviorPath(work);
        if (!AddonPaths.isRegularFile(behaviorItemPath)) {
            return;
        }
        JsonObject itemBehaviors = JsonFileWriter.readJson(behaviorItemPath);
        if (itemBehaviors == null || !itemBehaviors.has("minecraft:item")) {
            return;
        }
        itemBehaviors = itemBehaviors.getAsJsonObject("minecraft:item");
        if (itemBehaviors.has("components")) {
            JsonObject components = itemBehaviors.getAsJsonObject("components");
            hasComponents = true;
            if (components.has("minecraft:max_stack_size")) {
                maxStackSize = components.getAsJsonPrimitive("minecraft:max_stack_size").getAsInt();
            }
            if (components.has("minecraft:hand_equipped")) {
                handEquipped = components.getAsJsonPrimitive("minecraft:hand_equipped").getAsBoolean();
            }
            if (components.has("minecraft:foil")) {
                foil = components.getAsJsonPrimitive("minecraft:foil").getAsBoolean();
            }
            burnTime = -1;
            if (components.has("minecraft:fuel")) {
                JsonElement fuel = components.get("minecraft:fuel");
                // A fuel entry that is not an object is ignored rather than read.
                if (fuel instanceof JsonObject) {
                    JsonObject fuelObject = components.getAsJsonObject("minecraft:fuel");
                    if (fuelObject.has("duration")) {
                        burnTime = fuelObject.getAsJsonPrimitive("duration").getAsInt();
                    }
                }
            }
        }
    }
}
