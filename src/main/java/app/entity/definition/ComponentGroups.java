/*
 * Parses a component_groups JSON object into a map from group name to EntityComponents and keeps
 * the source string in rawJson. Each group model gets its own serialized text in json, which
 * JsonModel.toJson later uses as the base when writing the group out. Entries whose values are not
 * objects are skipped.
 */
package app.entity.definition;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import addon.paths.JsonFileWriter;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class ComponentGroups {
    public final String rawJson;
    public final HashMap<String, EntityComponents> componentMap;
    public final HashSet familySet;

    public ComponentGroups(String str) {
        this.rawJson = str;
        this.componentMap = new HashMap<>();
        this.familySet = new HashSet();
        // Throws if the string does not parse to a JSON object.
        JsonObject member = JsonParser.parseString(str).getAsJsonObject();

        for (Map.Entry<String, JsonElement> entry : member.entrySet()) {
            JsonElement jsonValue = entry.getValue();
            jsonValue.getClass();
            if (!(jsonValue instanceof JsonObject)) continue;
            Class<EntityComponents> clazz = EntityComponents.class;
            String jsonString = JsonFileWriter.toJson(entry.getValue().getAsJsonObject());
            JsonModel jsonModel = (JsonModel) JsonFileWriter.fromJson(clazz, jsonString);
            jsonModel.json = jsonString;
            EntityComponents entityComponents = (EntityComponents) jsonModel;
            this.componentMap.put(entry.getKey(), entityComponents);
        }
    }

    /**
     * Returns the first string loot table found among the groups, or null if no group has one.
     * HashMap iteration order decides which group wins when several groups have a table.
     */
    public final String getTable() {
        HashMap hashMap = this.componentMap;
        for (String str : (Set<String>) hashMap.keySet()) {
            if (EntityComponents.getStringOrNull(((EntityComponents) hashMap.get(str)).loot, "table") != null) {
                return EntityComponents.getStringOrNull(((EntityComponents) hashMap.get(str)).loot, "table");
            }
        }

        return null;
    }

    /**
     * The first call creates an empty minecraft:universal_tame group and stores it in the map.
     * Later calls and any edits then work on that same object.
     */
    public final EntityComponents getUniversalTame() {
        HashMap hashMap = this.componentMap;
        if (!hashMap.containsKey("minecraft:universal_tame")) {
            Class<EntityComponents> clazz = EntityComponents.class;
            String jsonString = "{}";
            JsonModel jsonModel = (JsonModel) JsonFileWriter.fromJson(clazz, jsonString);
            jsonModel.json = "{}";
            hashMap.put("minecraft:universal_tame", (EntityComponents) jsonModel);
        }

        return (EntityComponents) hashMap.get("minecraft:universal_tame");
    }
}
