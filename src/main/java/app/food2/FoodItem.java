/*
 * Loads the editable state of a food item from a user work. For objects of unknown type, the
 * behavior JSON starts as a deep copy of a registered template, replaced by the saved behavior
 * file when one exists. Format version, identifier, description, components, events and the food
 * component are then taken from its item object. The use animation is read separately from the
 * resource file. Fields missing from every source keep their initial values, such as format
 * version 1.10 and empty objects.
 */
package app.food2;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.lanratix.craftmods.serializable.CAUserWork;
import com.lanratix.craftmods.utils.CAConstUtils;

import addon.AddonBase;

import java.nio.file.Path;

import app.download.TemplateRegistry;

import addon.paths.AddonPaths;
import addon.paths.JsonFileWriter;

public final class FoodItem extends AddonBase {
    public String formatVersion = "1.10";
    public String identifier;
    public JsonObject components = new JsonObject();
    public JsonObject foodComponents = new JsonObject();
    public JsonObject events = new JsonObject();
    public JsonObject description = new JsonObject();
    public boolean hasComponents;
    public String useAnimation;

    public FoodItem(CAUserWork userWork) {
        super(userWork);
        String templateID;
        // Stays null unless a template or behavior file supplies JSON; while it is null, no
        // behavior fields are read.
        JsonObject itemJson = null;
        // Objects of unknown type start from a copy of their registered template
        if (CAConstUtils.CAGameObjectType.CAGameObjectTypeUnknown == userWork.gameObjectType &&
                null != (templateID = userWork.templateID) &&
                TemplateRegistry.INSTANCE.templates.has(templateID)) {
            // The deep copy matters because the fields below keep references into this JSON, and
            // editing them must not alter the shared registry template.
            itemJson = TemplateRegistry.INSTANCE.templates.getAsJsonObject(templateID).deepCopy();
        }
        Path behaviorPath = AddonPaths.getItemBehaviorPath(userWork);
        // Parsing is skipped only for a new food with no saved file, which keeps the defaults. An
        // unknown-type object without a file still parses its template copy.
        if (AddonPaths.isRegularFile(behaviorPath) || CAConstUtils.CAGameObjectType.CAGameObjectTypeNewFood != userWork.gameObjectType) {
            // A saved behavior file takes the place of the template
            if (AddonPaths.isRegularFile(behaviorPath)) {
                itemJson = JsonFileWriter.readJson(behaviorPath);
            }
            if (null != itemJson && itemJson.has("minecraft:item")) {
                if (itemJson.has("format_version")) {
                    this.formatVersion = itemJson.get("format_version").getAsString();
                }
                if (itemJson.has("minecraft:item")) {
                    JsonObject currentMinecraftItem = itemJson.getAsJsonObject("minecraft:item");
                    if (currentMinecraftItem.has("description")) {
                        JsonObject currentMinecraftItemDescription = currentMinecraftItem.getAsJsonObject("description");
                        if (currentMinecraftItemDescription.has("identifier")) {
                            this.identifier = currentMinecraftItemDescription.get("identifier").getAsString();
                        }
                        this.description = currentMinecraftItemDescription;
                    }
                    // Events are read only when components exist, and hasComponents marks that
                    // case. foodComponents refers to the same object held inside components, so
                    // changes through either show in both.
                    if (currentMinecraftItem.has("components")) {
                        this.components = currentMinecraftItem.getAsJsonObject("components");
                        if (currentMinecraftItem.has("events")) {
                            this.events = currentMinecraftItem.getAsJsonObject("events");
                        }
                        this.hasComponents = true;
                        if (this.components.has("minecraft:food")) {
                            this.foodComponents = this.components.getAsJsonObject("minecraft:food");
                        }
                    }
                }
            }
        }
        // Defaults to eat and keeps that value when the resource file is missing, readJson gives
        // null, the key is absent, or the value is not a string, such as a number.
        this.useAnimation = "eat";
        Path resourcePath = AddonPaths.getItemResourcePath(userWork);
        JsonObject resourceJson;
        if (AddonPaths.isRegularFile(resourcePath) && (resourceJson = JsonFileWriter.readJson(resourcePath)) != null) {
            if (resourceJson.has("minecraft:item")) {
                JsonObject item = resourceJson.getAsJsonObject("minecraft:item");
                if (item.has("components")) {
                    JsonObject components = item.getAsJsonObject("components");
                    if (components.has("minecraft:use_animation")) {
                        JsonElement useAnimation = components.get("minecraft:use_animation");
                        if (useAnimation instanceof JsonPrimitive && components.getAsJsonPrimitive("minecraft:use_animation").isString()) {
                            this.useAnimation = components.get("minecraft:use_animation").getAsString();
                        }
                    }
                }
            }
        }
    }
}
