package app.entity.definition;

import com.google.gson.JsonObject;

import annotations.CellTypeId;

public final class EventsComponent extends JsonModel {
    @CellTypeId("minecraft:on_tame")
    public JsonObject onTame;
}
