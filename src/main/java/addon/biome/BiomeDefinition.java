/*
 * Builds a biome's editable state for a user work. It starts from defaults: format "1.13.0" and
 * empty JSON sections. When the work is a biome with a registered templateID, the template JSON is
 * taken, and a file at the biome path replaces it. JSON is read only when it has a
 * "minecraft:biome" root; the identifier, the components and three named component sections are
 * copied out. A new-biome work with no file skips reading and keeps the defaults.
 */
package addon.biome;

import addon.AddonBase;
import addon.paths.AddonPaths;
import addon.paths.JsonFileWriter;

import app.download.TemplateRegistry;

import com.google.gson.JsonObject;
import com.lanratix.craftmods.serializable.CAUserWork;
import com.lanratix.craftmods.utils.CAConstUtils;

import java.nio.file.Path;

public final class BiomeDefinition extends AddonBase {

    /**
     * Set true only once a components object was read, so a biome root with an identifier but no
     * components still leaves it false.
     */
    public boolean loaded;
    public String identifier;
    public String formatVersion;
    /**
     * Each section starts as an empty object and is replaced only when its key is found.
     */
    public JsonObject components;
    public JsonObject surfaceParameters;
    public JsonObject climate;
    public JsonObject overworldRules;

    public BiomeDefinition(CAUserWork work) {
        super(work);
        this.formatVersion = "1.13.0";
        this.components = new JsonObject();
        this.surfaceParameters = new JsonObject();
        this.climate = new JsonObject();
        this.overworldRules = new JsonObject();
        JsonObject json = null;
        // Template JSON is only a starting point here; an existing file at the biome path, read
        // below, overwrites it.
        if (CAConstUtils.CAGameObjectType.CAGameObjectTypeBiome == work.gameObjectType) {
            String templateID = work.templateID;
            if (templateID == null) {
                templateID = null;
            }
            if (templateID != null) {
                TemplateRegistry registry = TemplateRegistry.INSTANCE;
                if (registry.templates.has(templateID)) {
                    json = registry.templates.getAsJsonObject(templateID);
                }
            }
        }
        Path path = AddonPaths.getBiomePath(work);
        // Reading runs when a file exists or for any type other than a new biome. For example, a
        // Biome work whose templateID is registered and which has no file reads the template JSON.
        if (AddonPaths.exists(path) || CAConstUtils.CAGameObjectType.CAGameObjectTypeNewBiome != work.gameObjectType) {
            if (AddonPaths.exists(path)) {
                json = JsonFileWriter.readJson(path);
            }
            // JSON without the biome root is ignored entirely, its format_version included.
            if (json != null && json.has("minecraft:biome")) {
                if (json.has("format_version")) {
                    this.formatVersion = json.get("format_version").getAsString();
                }
                if (json.has("minecraft:biome")) {
                    JsonObject biome = json.getAsJsonObject("minecraft:biome");
                    if (biome.has("description")) {
                        JsonObject description = biome.getAsJsonObject("description");
                        if (description.has("identifier")) {
                            this.identifier = description.get("identifier").getAsString();
                        }
                    }
                    if (biome.has("components")) {
                        // The section fields point at objects inside components rather than
                        // copies, so a change through one shows in the other.
                        this.components = biome.getAsJsonObject("components");
                        if (this.components.has("minecraft:surface_parameters")) {
                            this.surfaceParameters = this.components.getAsJsonObject("minecraft:surface_parameters");
                        }
                        if (this.components.has("minecraft:climate")) {
                            this.climate = this.components.getAsJsonObject("minecraft:climate");
                        }
                        if (this.components.has("minecraft:overworld_generation_rules")) {
                            this.overworldRules = this.components.getAsJsonObject("minecraft:overworld_generation_rules");
                        }
                        this.loaded = true;
                    }
                }
            }
        }
    }
}
