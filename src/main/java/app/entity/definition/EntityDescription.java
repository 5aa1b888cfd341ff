/*
 * Model of an entity's description block, with identifier, is_spawnable and runtime_identifier
 * bound from JSON. toJson rebuilds the block from the original text and writes these three values
 * back explicitly, because the base merge only replaces object-valued keys.
 */
package app.entity.definition;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import com.google.gson.annotations.SerializedName;

public final class EntityDescription extends JsonModel {

    @SerializedName("identifier")
    public String entityId;
    @SerializedName("is_spawnable")
    public boolean isSpawnable;
    @SerializedName("runtime_identifier")
    public String runtimeIdentifier;
    /**
     * When true, toJson leaves runtime_identifier as it was in the original text.
     */
    public boolean skipRuntimeId;

    @Override
    public final JsonObject toJson() {
        JsonElement jsonElement = JsonParser.parseString(this.json);
        JsonObject jsonObject;
        try {
            jsonObject = jsonElement.getAsJsonObject();
        } catch (Exception e) {
            e.printStackTrace();
            aws.smithy.kotlin.runtime.auth.awssigning.d_2.e();
            return null;
        }
        // Each key is removed and then added, so it moves to the end of the object. A null
        // entityId is written as JSON null.
        jsonObject.remove("identifier");
        jsonObject.addProperty("identifier", this.entityId);
        jsonObject.remove("is_spawnable");
        jsonObject.addProperty("is_spawnable", this.isSpawnable);

        String str2 = this.runtimeIdentifier;
        if (str2 != null && !this.skipRuntimeId) {
            jsonObject.remove("runtime_identifier");
            jsonObject.addProperty("runtime_identifier", str2);
        }

        return jsonObject;
    }
}
