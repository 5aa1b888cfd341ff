/*
 * Loads an add-on block's JSON files into editable JsonObject fields. Each file is read with
 * JsonFileWriter.readJson from a path given by AddonPaths, and any file, key or part that is
 * missing or not an object becomes an empty object. Callers edit the fields in place.
 * getBlockBehaviorJson and getBlockDefinition then build output files around those same objects,
 * since Gson's add keeps references, so later edits also show in a built file. The ore and spawn
 * rule objects are only ever read here.
 */
package data;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lanratix.craftmods.serializable.CAUserWork;

import addon.AddonBase;
import addon.paths.AddonPaths;
import addon.paths.JsonFileWriter;
import app.entity.definition.SkinscraftUtils;

/**
 * The JSON of a block being edited: its behavior file ("minecraft:block": description with
 * properties, components, events), its blocks.json entry, and the ore and spawn features with
 * their rules. An existing block's files are read back; a new block starts empty.
 */
public final class BlockDataWrapper extends AddonBase<CAUserWork> {
    /** Adds a named event (such as one running commands) to the block. */
    public final class CommandSender {
        /**
         * Gson's add replaces an earlier event under the same identifier, so sending one
         * identifier twice keeps only the last event.
         */
        public final void sendCommand(String identifier, JsonObject event) {
            events.add(identifier, event);
        }
    }

    public final CAUserWork userWork;
    /**
     * True whenever the behavior file was read at all, even one without a "minecraft:block" key,
     * whose parts then all stay empty.
     */
    public final boolean editing;
    /**
     * Only an existing block with a non-null objectIdentifier is true here; a new block is always
     * false.
     */
    public final boolean hasIdentifier;
    public JsonObject properties = new JsonObject();
    public JsonObject components = new JsonObject();
    public JsonObject events = new JsonObject();
    public JsonObject blockEntry = new JsonObject();
    public JsonObject oreFeature = new JsonObject();
    public JsonObject oreConditions = new JsonObject();
    public JsonObject oreDistribution = new JsonObject();
    public JsonObject spawnConditions = new JsonObject();
    public JsonObject spawnDistribution = new JsonObject();
    // the same rules as read back
    public JsonObject conditions;
    public JsonObject distribution;
    public JsonObject autoSpawn;
    public final CommandSender commandSender = new CommandSender();

    public BlockDataWrapper(CAUserWork work) {
        super(work);
        this.userWork = work;
        JsonObject behavior = JsonFileWriter.readJson(AddonPaths.getBlockBehaviorPath(work));
        editing = behavior != null;
        hasIdentifier = editing && work.objectIdentifier != null;
        // A missing description gives an empty object, and object() then yields empty properties
        // from it, so a partial file still leaves every field non-null.
        if (behavior != null && behavior.has("minecraft:block")) {
            JsonObject block = behavior.getAsJsonObject("minecraft:block");
            JsonObject description = object(block, "description");
            properties = object(description, "properties");
            components = object(block, "components");
            events = object(block, "events");
        }
        JsonObject blocks = JsonFileWriter.readJson(AddonPaths.getBlocksJsonPath(work));
        if (blocks != null) {
            // getBlockIdentifier reads userWork, so userWork must already be set before this
            // lookup.
            blockEntry = object(blocks, getBlockIdentifier());
        }
        JsonObject feature = JsonFileWriter.readJson(AddonPaths.getFeaturePath(work));
        if (feature != null) {
            oreFeature = object(feature, "minecraft:ore_feature");
        }
        JsonObject oreRules = JsonFileWriter.readJson(AddonPaths.getFeatureRulesPath(work));
        if (oreRules != null) {
            JsonObject rules = object(oreRules, "minecraft:feature_rules");
            oreConditions = object(rules, "conditions");
            oreDistribution = object(rules, "distribution");
        }
        JsonObject spawnRules = JsonFileWriter.readJson(AddonPaths.getSpawnFeaturePath(work));
        if (spawnRules != null) {
            JsonObject rules = object(spawnRules, "minecraft:feature_rules");
            spawnConditions = object(rules, "conditions");
            spawnDistribution = object(rules, "distribution");
        }
        // These three are bound to the same objects as oreConditions, oreDistribution and
        // spawnDistribution, so an edit through either name shows in both until one field is
        // reassigned.
        conditions = oreConditions;
        distribution = oreDistribution;
        autoSpawn = spawnDistribution;
    }

    /**
     * A null parent, a missing key, or any non-object value gives a new empty object that is
     * detached from the parent. For example, {"properties": [1]} gives {} for "properties", and
     * editing that {} leaves the parsed file unchanged.
     */
    private static JsonObject object(JsonObject parent, String key) {
        JsonElement element = parent == null ? null : parent.get(key);
        return element != null && element.isJsonObject() ? element.getAsJsonObject() : new JsonObject();
    }

    public final String getBlockIdentifier() {
        return SkinscraftUtils.toSkinscraftId(userWork.objectIdentifier);
    }

    /** The behavior file of the block. */
    public final JsonObject getBlockBehaviorJson() {
        JsonObject description = new JsonObject();
        description.addProperty("identifier", getBlockIdentifier());
        // Empty properties and events are left out of the file, but components is written even
        // when it is empty.
        if (properties.size() > 0) {
            description.add("properties", properties);
        }
        JsonObject block = new JsonObject();
        block.add("description", description);
        block.add("components", components);
        if (events.size() > 0) {
            block.add("events", events);
        }
        JsonObject file = new JsonObject();
        file.addProperty("format_version", "1.16.100");
        file.add("minecraft:block", block);
        return file;
    }

    /**
     * Each call builds new wrappers around the shared field objects.
     */
    public final JsonObject getBehaviorBlock() { return getBlockBehaviorJson(); }

    /** blocks.json with this block's entry. */
    public final JsonObject getBlockDefinition() {
        JsonArray version = new JsonArray();
        version.add(1);
        version.add(1);
        version.add(0);
        JsonObject file = new JsonObject();
        file.add("format_version", version);
        // Only this block's entry is written, under its current identifier.
        file.add(getBlockIdentifier(), blockEntry);
        return file;
    }

    public final JsonObject getResourceBlocks() { return getBlockDefinition(); }
}
