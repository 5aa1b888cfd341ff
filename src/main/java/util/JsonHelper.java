package util;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public final class JsonHelper {

    /** Puts {@code value} under {@code key} in {@code parent} and returns a new, empty object for the next entry. */
    public static JsonObject addObject(JsonObject parent, String key, JsonElement value) {
        parent.add(key, value);
        return new JsonObject();
    }

    /** Reads {@code json} as an instance of {@code type}. */
    public static Object fromJson(Class<?> type, String json) {
        return new Gson().fromJson(json, type);
    }
}
