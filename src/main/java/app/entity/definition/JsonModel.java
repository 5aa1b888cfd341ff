/*
 * Base for JSON-backed models. json holds the original object text, and toJson merges the current
 * object-valued fields over that text, so keys without a matching field keep their original
 * values. A shared marker object requests deletion, either of a field's whole key or of a single
 * entry inside a field's object.
 */
package app.entity.definition;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import addon.paths.JsonFileWriter;

import java.util.Iterator;
import java.util.Map;

public class JsonModel {

    /**
     * Created once on first use and shared afterwards. JsonObject equality is by content, so any
     * object whose only entry is ca_deleted_key: ca_deleted_key equals this marker.
     */
    public static JsonObject deletedKeyMarker;
    public String json;

    public static JsonObject getDeletedKeyMarker() {
        if (deletedKeyMarker == null) {
            deletedKeyMarker = new JsonObject();
            deletedKeyMarker.addProperty("ca_deleted_key", "ca_deleted_key");
        }

        return deletedKeyMarker;
    }

    /**
     * json must hold the original object text, which is the base of the result. Keys with no
     * matching field, or whose field does not serialize to an object, come back unchanged.
     */
    public JsonObject toJson() {
        JsonElement originalElement = JsonParser.parseString(this.json);

        JsonObject result = originalElement.getAsJsonObject();
        String tmpJson = this.json;

        // json is cleared only for the serialization call and restored right after, so the raw
        // text is not written out among the fields.
        this.json = null;
        String currentJsonString = JsonFileWriter.toJson(this);
        this.json = tmpJson;

        JsonElement currentElement = JsonParser.parseString(currentJsonString);
        JsonObject currentJson = currentElement.getAsJsonObject();

        JsonObject categories = new JsonObject();

        for (Map.Entry<String, JsonElement> entry : currentJson.entrySet()) {
            String categoryName = entry.getKey();
            JsonElement categoryElement = entry.getValue();
            categoryElement.getClass();
            if (categoryElement instanceof JsonObject) {
                categories.add(categoryName, categoryElement);
            }
        }

        // Each object-valued field replaces its key wholesale. A field equal to the marker removes
        // the key, and the key is not added back.
        for (Map.Entry<String, JsonElement> entry2 : categories.entrySet()) {
            String categoryName = entry2.getKey();
            JsonObject cat = entry2.getValue().getAsJsonObject();
            result.remove(categoryName);

            if (!cat.equals(getDeletedKeyMarker())) {
                // removal goes through the iterator so the walk over the entries stays valid
                Iterator<Map.Entry<String, JsonElement>> iterator = cat.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, JsonElement> entry3 = iterator.next();
                    JsonElement element = entry3.getValue();
                    element.getClass();
                    if (element instanceof JsonObject) {
                        // Inner entries equal to the marker are dropped before the field is
                        // written. cat comes from a fresh parse, so the model's own objects are
                        // left as they were.
                        if (element.getAsJsonObject().equals(getDeletedKeyMarker())) {
                            iterator.remove();
                        }
                    }
                }
                result.add(categoryName, cat);
            }
        }

        return result;
    }
}
