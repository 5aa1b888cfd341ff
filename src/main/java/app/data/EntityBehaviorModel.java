/*
 * Loads from disk the data an entity-style addon needs. It takes item components from the addon's
 * item behavior file and the player entity definition from the addon's own
 * behaviors/entities/player.json, or failing that from a copy of the "player" template. From that
 * entity it keeps the format version, description, components, component groups and events. It
 * picks the group named by getIdentifier as currentGroup, or a new empty object when that group is
 * absent.
 */
package app.data;

import com.google.gson.JsonObject;
import com.lanratix.craftmods.serializable.CAUserWork;

import addon.AddonBase;
import app.entity.definition.SkinscraftUtils;
import app.download.TemplateRegistry;
import addon.paths.AddonPaths;
import addon.paths.JsonFileWriter;
import addon.paths.StoragePaths;

import java.nio.file.Path;
import java.nio.file.Paths;

public final class EntityBehaviorModel extends AddonBase {
   public JsonObject componentGroups;
   public JsonObject currentGroup;
   public JsonObject description;
   public JsonObject entityComponents;
   public JsonObject entityRoot;
   public JsonObject events;
   public String formatVersion;
   public boolean hasComponents;
   public JsonObject itemComponents;

   public EntityBehaviorModel(CAUserWork caUserWork) {
      super(caUserWork);
      // itemComponents starts empty and hasComponents false, so callers get an empty object when
      // the item file is missing, unreadable or lacks "minecraft:item" components.
      this.itemComponents = new JsonObject();
      Path behaviorPath = AddonPaths.getItemBehaviorPath(caUserWork);
      if (AddonPaths.isRegularFile(behaviorPath)) {
         JsonObject itemJson = JsonFileWriter.readJson(behaviorPath);
         if (itemJson != null && itemJson.has("minecraft:item")) {
            JsonObject item = itemJson.getAsJsonObject("minecraft:item");
            if (item.has("components")) {
               this.hasComponents = true;
               this.itemComponents = item.getAsJsonObject("components");
            }
         }
      }

      JsonObject entityJson;
      if (TemplateRegistry.current.templates.has("player")) {
         // deepCopy keeps later edits to this model's objects out of the shared template registry.
         entityJson = TemplateRegistry.current.templates.getAsJsonObject("player").deepCopy();
         Path entityPath = Paths.get(String.format("%s/%s/%s/%s.json", StoragePaths.getAddonDirectory(caUserWork.addonDirectory).toString(), "behaviors", "entities", "player"));
         // the addon's own player entity file takes precedence over the template
         if (AddonPaths.isRegularFile(entityPath)) {
            JsonObject addonJson = JsonFileWriter.readJson(entityPath);
            if (addonJson != null) {
               entityJson = addonJson;
            }
         }

         if (entityJson.has("format_version")) {
            this.formatVersion = entityJson.getAsJsonPrimitive("format_version").getAsString();
         }

         if (entityJson.has("minecraft:entity")) {
            entityJson = entityJson.getAsJsonObject("minecraft:entity");
            // Both "components" and "events" must exist before any of the four entity parts are
            // assigned; otherwise they stay null while formatVersion may already be set.
            if (entityJson.has("components") && entityJson.has("events")) {
               this.description = entityJson.getAsJsonObject("description");
               this.entityComponents = entityJson.getAsJsonObject("components");
               this.componentGroups = entityJson.getAsJsonObject("component_groups");
               this.events = entityJson.getAsJsonObject("events");
               String identifier = getIdentifier();
               if (this.componentGroups.has(identifier)) {
                  this.currentGroup = this.componentGroups.getAsJsonObject(identifier);
               } else {
                  this.currentGroup = new JsonObject();
               }
            }
         }
      }

   }

   /**
    * Converts the work's objectIdentifier with toSkinscraftId; the result is the key used to look
    * up this addon's entry in component_groups.
    */
   public final String getIdentifier() {
      return SkinscraftUtils.toSkinscraftId(((CAUserWork) this.work).objectIdentifier);
   }
}
