/*
 * Loads the minecraft:explode block from a work's ignited-entity JSON file, if that file exists.
 * The constructor reads the file, then descends through minecraft:entity and components.
 * hasExplode becomes true only when every level is present. getObjectIdentifier converts the
 * work's identifier with SkinscraftUtils.
 */
package app.explode;

import com.google.gson.JsonObject;
import com.lanratix.craftmods.serializable.CAUserWork;

import addon.AddonBase;

import addon.paths.AddonPaths;
import addon.paths.JsonFileWriter;
import app.entity.definition.SkinscraftUtils;

public final class AddonRecipeData extends AddonBase<CAUserWork> {
    /**
     * This stays an empty object when the file or any level is missing, so readers can use it
     * without a null check.
     */
    public JsonObject explodeData = new JsonObject();
    public boolean hasExplode;

    public AddonRecipeData(CAUserWork work) {
        super(work);
        var langPath = AddonPaths.getIgnitedEntityPath(work);
        if (AddonPaths.isRegularFile(langPath)) {
            var rootJson = JsonFileWriter.readJson(langPath);
            if (rootJson != null && rootJson.has("minecraft:entity")) {
                var entityJson = rootJson.getAsJsonObject("minecraft:entity");
                if (entityJson.has("components")) {
                    var componentsJson = entityJson.getAsJsonObject("components");

                    if (componentsJson.has("minecraft:explode")) {
                        explodeData = componentsJson.getAsJsonObject("minecraft:explode");
                        hasExplode = true;
                    }
                }
            }
        }
    }

    public final String getObjectIdentifier() {
        return SkinscraftUtils.toSkinscraftId(work.objectIdentifier);
    }
}
