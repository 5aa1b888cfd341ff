/*
 * Loads a projectile entity's behavior JSON and exposes its main sections as separate fields. The
 * constructor picks a registry template from the work's template ID, swaps in the saved behavior
 * file when one exists, and walks minecraft:entity down through components, minecraft:projectile,
 * on_hit and impact_damage. Each field starts as an empty JsonObject and is replaced only where
 * its key exists. Fields that are replaced refer to the same Gson objects inside entityBody, so
 * edits made through them also change entityBody.
 */
package app.projectile;

import com.google.gson.JsonObject;
import com.lanratix.craftmods.serializable.CAUserWork;

import addon.AddonBase;

import java.nio.file.Path;

import app.download.TemplateRegistry;

import addon.paths.AddonPaths;
import addon.paths.JsonFileWriter;

public final class ProjectileDefinition extends AddonBase {
    public boolean isReady;

    public String formatVersion;
    /// The data from minecraft:entity key.
    public JsonObject entityBody;
    /// The data from events key of entityBody.
    public JsonObject events;

    /// The data from components key of entityBody.
    public JsonObject components;
    /// The data from component_groups key of entityBody.
    public JsonObject componentGroups;

    /// The data from minecraft:projectile key of components.
    public JsonObject projectileBlock;
    /// The data from on_hit key of projectileBlock.
    public JsonObject onHitBlock;
    /// The data from impact_damage key of onHitBlock.
    public JsonObject impactDamage;

    /**
     * Stays null unless description.identifier is present.
     */
    public String identifier;

    /**
     * Maps a template ID to a key of TemplateRegistry's templates. Null and any ID not listed fall
     * back to "arrow"; for example, "enderpearl#0" gives "ender_pearl".
     */
    public static String resolveEntityId(final String _templateId) {
        if (null == _templateId) {
            return "arrow";
        } else switch (_templateId) {
            case "snowball#0":
                return "snowball";
            case "enderpearl#0":
                return "ender_pearl";
            case "egg#0":
                return "egg";
            case "trident#0":
                return "thrown_trident";
            case "dragonfireball#0":
                return "dragon_fireball";
            case "fireball#0":
                return "fireball";
            default:
                return "arrow";
        }
    }

    public ProjectileDefinition(CAUserWork newWork) {
        super(newWork);

        this.isReady = true;
        // This default is kept whenever the loaded JSON gives no usable format_version.
        this.formatVersion = "1.12.0";

        this.entityBody = new JsonObject();
        this.events = new JsonObject();

        this.components = new JsonObject();
        this.componentGroups = new JsonObject();

        this.projectileBlock = new JsonObject();
        this.onHitBlock = new JsonObject();
        this.impactDamage = new JsonObject();

        final String entityId = resolveEntityId(newWork.templateID);
        final TemplateRegistry registry = TemplateRegistry.INSTANCE;

        // If the registry has no template under this key, no file is read, even when a saved
        // behavior file exists, and every section stays empty.
        if (registry.templates.has(entityId)) {
            // deepCopy keeps later edits from reaching the shared registry template.
            JsonObject root = registry.templates.getAsJsonObject(entityId).deepCopy();
            final Path clientEntityPath = AddonPaths.getEntityBehaviorPath(newWork);
            if (AddonPaths.isRegularFile(clientEntityPath)) {
                // A saved behavior file takes the place of the template.
                root = JsonFileWriter.readJson(clientEntityPath);
            }

            // A null root, or one without minecraft:entity, is ignored entirely, so formatVersion
            // stays "1.12.0" even if that JSON has its own format_version.
            if (null != root && root.has("minecraft:entity")) {
                if (root.has("format_version")) {
                    this.formatVersion = root.get("format_version").getAsString();
                }

                if (root.has("minecraft:entity")) {
                    this.entityBody = root.getAsJsonObject("minecraft:entity");

                    if (this.entityBody.has("description")) {
                        final JsonObject description = this.entityBody.getAsJsonObject("description");

                        if (description.has("identifier")) {
                            this.identifier = description.get("identifier").getAsString();
                        }
                    }

                    if (this.entityBody.has("components")) {
                        this.components = this.entityBody.getAsJsonObject("components");

                        if (this.components.has("minecraft:projectile")) {
                            this.projectileBlock = this.components.getAsJsonObject("minecraft:projectile");

                            // When on_hit or impact_damage is missing, the deeper fields remain
                            // detached empty objects, and writes to them do not reach entityBody.
                            if (this.projectileBlock.has("on_hit")) {
                                this.onHitBlock = this.projectileBlock.getAsJsonObject("on_hit");

                                if (this.onHitBlock.has("impact_damage")) {
                                    this.impactDamage = this.onHitBlock.getAsJsonObject("impact_damage");
                                }
                            }
                        }
                    }
                    if (this.entityBody.has("component_groups")) {
                        this.componentGroups = this.entityBody.getAsJsonObject("component_groups");
                    }
                    if (this.entityBody.has("events")) {
                        this.events = this.entityBody.getAsJsonObject("events");
                    }
                }
            }
        }
    }
}
