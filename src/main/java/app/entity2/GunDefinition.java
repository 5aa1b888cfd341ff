/*
 * Reads a work's entity behavior JSON and item behavior JSON and keeps selected nested sections as
 * public fields. Each section field starts as an empty JsonObject and is replaced only when its
 * file exists, parses to non-null and has every key on the path down to it, so the fields are
 * never null after construction. The projectile, onHit and impactDamage fields are Gson nodes
 * taken from inside components, so changing one also changes the tree it came from. The entity
 * file and the item file are read independently of each other.
 */
package app.entity2;

import com.google.gson.JsonObject;
import com.lanratix.craftmods.serializable.CAUserWork;

import addon.AddonBase;

import java.nio.file.Path;

import addon.paths.AddonPaths;
import addon.paths.JsonFileWriter;

import app.entity.definition.SkinscraftUtils;

public final class GunDefinition extends AddonBase {

    /**
     * Copied from the work in the constructor, not read from either JSON file.
     */
    public boolean gunNoSmoke;

    public JsonObject components;

    public JsonObject projectile;

    public JsonObject onHit;

    public JsonObject impactDamage;

    public JsonObject events;

    /**
     * True only when the entity file had minecraft:entity with components; the item file has no
     * effect on it.
     */
    public boolean loaded;

    public JsonObject food;

    public GunDefinition(CAUserWork work) {
        super(work);
        gunNoSmoke = work.gunNoSmoke;
        components = new JsonObject();
        projectile = new JsonObject();
        onHit = new JsonObject();
        impactDamage = new JsonObject();
        events = new JsonObject();
        // Entity section: minecraft:entity, then components, then minecraft:projectile, then
        // onHit, then impact_damage, with each level read only when the level above it was found.
        Path path = AddonPaths.getEntityBehaviorPath(work);
        if(AddonPaths.exists(path)) {
            JsonObject file = JsonFileWriter.read(path);
            if(file != null && file.has("minecraft:entity")) {
                JsonObject entity = file.getAsJsonObject("minecraft:entity");
                if(entity.has("components")) {
                    components = entity.getAsJsonObject("components");
                    // Events are looked up only when components exist, so a file with events but
                    // no components leaves events empty.
                    if(entity.has("events")) events = entity.getAsJsonObject("events");
                    if(components.has("minecraft:projectile")) {
                        projectile = components.getAsJsonObject("minecraft:projectile");
                        if(projectile.has("onHit")) {
                            onHit = projectile.getAsJsonObject("onHit");
                            if(onHit.has("impact_damage")) {
                                impactDamage = onHit.getAsJsonObject("impact_damage");
                            }
                        }
                    }
                    loaded = true;
                }
            }
        }
        // The food lookup runs even when the entity file was missing or incomplete.
        food = new JsonObject();
        Path items = AddonPaths.getItemBehaviorPath(work);
        if(AddonPaths.exists(items)) {
            JsonObject file = JsonFileWriter.read(items);
            if(file != null && file.has("minecraft:item")) {
                JsonObject item = file.getAsJsonObject("minecraft:item");
                if(item.has("components")) {
                    // This local shadows the components field, so the item's components never
                    // replace the entity's.
                    JsonObject components = item.getAsJsonObject("components");
                    if(components.has("minecraft:food")) food = components.getAsJsonObject("minecraft:food");
                }
            }
        }
    }

    /**
     * Casts work back to CAUserWork to read objectIdentifier and returns it converted by
     * SkinscraftUtils.
     */
    public String getIdentifierKey() {
        return SkinscraftUtils.toSkinscraftId(((CAUserWork) work).objectIdentifier);
    }

}
