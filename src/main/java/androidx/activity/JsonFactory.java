package androidx.activity;

import com.google.gson.JsonObject;

public final class JsonFactory {

    /** A JSON object with one string property. */
    public static JsonObject create(String key, String value) {
        JsonObject object = new JsonObject();
        object.addProperty(key, value);
        return object;
    }
}
