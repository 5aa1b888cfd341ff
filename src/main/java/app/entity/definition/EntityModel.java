/*
 * Splits a root entity JSON into typed parts. Under minecraft:entity it binds description,
 * components, component_groups and events, each only when present as an object. Each bound model
 * gets its own serialized text in json so that its toJson can merge edits back. root and entity
 * hold the passed-in objects themselves, and the fire_immune rewrite changes them.
 */
package app.entity.definition;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import addon.paths.JsonFileWriter;

public final class EntityModel {

    public boolean valid;
    public final JsonObject root;
    /**
     * entity stays null when minecraft:entity is missing or is not an object, and every part below
     * then stays null too.
     */
    public JsonObject entity;
    public EntityDescription description;
    public EntityComponents components;
    public ComponentGroups componentGroups;
    public EventsComponent events;

    public EntityModel(JsonObject rootJson) {
        this.root = rootJson;

        if (rootJson.has("minecraft:entity")) {
            JsonElement entityElement = rootJson.get("minecraft:entity");
            entityElement.getClass();
            if (entityElement instanceof JsonObject) {
                this.entity = rootJson.getAsJsonObject("minecraft:entity");
                if (this.entity.has("description")) {
                    JsonElement descElement = this.entity.get("description");
                    descElement.getClass();
                    if (descElement instanceof JsonObject) {
                        Class<EntityDescription> clazz = EntityDescription.class;
                        String jsonString = JsonFileWriter.toJson(this.entity.getAsJsonObject("description"));
                        JsonModel jsonModel = (JsonModel) JsonFileWriter.fromJson(clazz, jsonString);
                        jsonModel.json = jsonString;
                        this.description = (EntityDescription) jsonModel;
                        // A missing runtime_identifier defaults to the identifier, except for
                        // mule, donkey and horse, which keep it null. For example,
                        // minecraft:zombie gets runtime_identifier minecraft:zombie.
                        if (this.description.runtimeIdentifier == null) {
                            String entityId = this.description.entityId;
                            boolean isEquineEntity = entityId != null && (entityId.equals("minecraft:mule")
                                    || entityId.equals("minecraft:donkey")
                                    || entityId.equals("minecraft:horse"));

                            if (!isEquineEntity) {
                                this.description.runtimeIdentifier = this.description.entityId;
                            }
                        }
                    }
                }

                if (this.entity.has("components")) {
                    JsonElement componentsElement = this.entity.get("components");
                    componentsElement.getClass();
                    if (componentsElement instanceof JsonObject) {
                        JsonObject componentsJson = this.entity.getAsJsonObject("components");
                        // A primitive minecraft:fire_immune is removed from the input object
                        // itself. Only a boolean true is put back, as an empty object, so that it
                        // can bind to the JsonObject field; false and any other primitive are
                        // dropped.
                        JsonElement fireImmuneElem = componentsJson.get("minecraft:fire_immune");
                        if (fireImmuneElem != null && fireImmuneElem instanceof JsonPrimitive) {
                            componentsJson.remove("minecraft:fire_immune");
                            if (fireImmuneElem.getAsJsonPrimitive().isBoolean() && fireImmuneElem.getAsBoolean()) {
                                componentsJson.add("minecraft:fire_immune", new JsonObject());
                            }
                        }

                        Class<EntityComponents> clazz = EntityComponents.class;
                        String jsonString = JsonFileWriter.toJson(componentsJson);
                        JsonModel jsonModel = (JsonModel) JsonFileWriter.fromJson(clazz, jsonString);
                        jsonModel.json = jsonString;
                        this.components = (EntityComponents) jsonModel;
                    }
                }

                if (this.entity.has("component_groups")) {
                    JsonElement groupsElement = this.entity.get("component_groups");
                    groupsElement.getClass();
                    if (groupsElement instanceof JsonObject) {
                        JsonElement groupsElementFinal = this.entity.getAsJsonObject("component_groups");
                        // The groups are passed as text and parsed again by ComponentGroups.
                        this.componentGroups = new ComponentGroups(groupsElementFinal.toString());
                    }
                }

                if (this.entity.has("events")) {
                    JsonElement eventsElement = this.entity.get("events");
                    eventsElement.getClass();
                    if (eventsElement instanceof JsonObject) {
                        Class<EventsComponent> clazz = EventsComponent.class;
                        String jsonString = JsonFileWriter.toJson(this.entity.getAsJsonObject("events"));
                        JsonModel jsonModel = (JsonModel) JsonFileWriter.fromJson(clazz, jsonString);
                        jsonModel.json = jsonString;
                        this.events = (EventsComponent) jsonModel;
                        // Returning early skips the empty events fallback below.
                        return;
                    }
                }

                // When events are missing or not an object, an empty EventsComponent is bound, so
                // events is non-null whenever entity is.
                Class<EventsComponent> clazz = EventsComponent.class;
                String jsonString = JsonFileWriter.toJson(new JsonObject());
                JsonModel jsonModel = (JsonModel) JsonFileWriter.fromJson(clazz, jsonString);
                jsonModel.json = jsonString;
                this.events = (EventsComponent) jsonModel;
            }
        }
    }
}
