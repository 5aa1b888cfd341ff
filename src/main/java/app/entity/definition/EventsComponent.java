/*
 * Events model that binds only minecraft:on_tame; other events survive through json.
 */
package app.entity.definition;

import com.google.gson.JsonObject;

import com.google.gson.annotations.SerializedName;

public final class EventsComponent extends JsonModel {
    @SerializedName("minecraft:on_tame")
    public JsonObject onTame;
}
