/*
 * Parses JSON text onto the shared registry by kind: 1 stores textureJson, and any kind other than
 * 0 or 1 stores recipeJson. Kind 0 stores resourceIdJson and then rebuilds resourceIdMap, pairing
 * each R.string constant's integer id with the JSON string found under that constant's field name.
 */
package app.download;

import com.lanratix.craftmods.R;

import java.lang.reflect.Field;
import java.util.HashMap;

public final class ResourceIdMapLoader implements Runnable {
    public final TemplateRegistry target;
    public final String json;
    public final int kind;
    public ResourceIdMapLoader(TemplateRegistry target, String json, int kind) {
        this.kind = kind;
        this.target = target;
        this.json = json;
    }
    @Override
    public void run() {
        switch (this.kind) {
            case 0 -> {
                var target = this.target;
                target.resourceIdJson = com.google.gson.JsonParser.parseString(this.json).getAsJsonObject();
                HashMap<Integer, String> map = target.resourceIdMap;
                // Clearing before filling removes ids whose names are absent from the new JSON.
                map.clear();
                try {
                    // For example, a field named greeting with id 42 and a JSON entry greeting of
                    // Hello gives the map entry 42 to Hello; fields with no matching key are
                    // skipped.
                    for (Field field : R.string.class.getDeclaredFields()) {
                        var key = field.getName();
                        var value = target.resourceIdJson.get(key);
                        if (value != null) {
                            map.put(field.getInt(null), value.getAsString());
                        }
                    }
                    // The default key is read unconditionally: if it is missing, get returns null
                    // and getAsString throws into the catch below, after the earlier entries are
                    // already in the map.
                    map.put(R.string.ca_default, target.resourceIdJson.get("default").getAsString());
                } catch (Exception e) {
                    e.printStackTrace();
                    aws.smithy.kotlin.runtime.auth.awssigning.d_2.e();
                }
            }
            case 1 -> {
                var target = this.target;
                target.textureJson = com.google.gson.JsonParser.parseString(this.json).getAsJsonObject();
            }
            default -> {
                var target = this.target;
                target.recipeJson = com.google.gson.JsonParser.parseString(this.json).getAsJsonObject();
            }
        }
    }
}
