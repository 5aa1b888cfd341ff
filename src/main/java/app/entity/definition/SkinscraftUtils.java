/*
 * Reads and writes the files of user-made add-on works and resolves the ids that link them
 * together. Item lookups run through findGameItemModel, which searches either the user's works in
 * the CAUserWorksHolder singleton or the item list of TemplateRegistry.INSTANCE;
 * resolveGameItemModel and parseRecipe feed it ids with the vanilla prefix already removed.
 * parseRecipe and writeRecipeFile share one map layout, with slot keys "0" to "8" plus "result",
 * so a recipe that is read back can be written again. The writers branch on work.gameObjectType
 * and objectIdentifier, so both must be set first. Each writer deletes its target file, writes it
 * anew and records its path on the work.
 */
package app.entity.definition;

import androidx.activity.b_2;
import androidx.activity.t_2;
import androidx.appcompat.widget.s0_2;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.lanratix.craftmods.serializable.CAGameItemModel;
import com.lanratix.craftmods.serializable.CATemplateContainerModel;
import com.lanratix.craftmods.serializable.CATemplateModel;
import com.lanratix.craftmods.serializable.CAUserWork;
import com.lanratix.craftmods.serializable.CAUserWorksHolder;
import com.lanratix.craftmods.utils.CAConstUtils;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import helpers.JsonBuilder;
import addon.paths.AddonPaths;
import addon.paths.JsonFileWriter;
import addon.paths.StoragePaths;
import app.download.TemplateRegistry;
import aws.smithy.kotlin.runtime.auth.awssigning.d_2;
import util.AppConstants;

/**
 * Static helpers with no fields of their own. All state they touch lives in
 * TemplateRegistry.INSTANCE, the CAUserWorksHolder singleton and the add-on files on disk.
 */
public final class SkinscraftUtils {

    /**
     * Builds a namespaced id from a display name plus three random digits. For example, "My Sword"
     * becomes "skinscraft:MySword_" followed by something like "042". Only spaces are removed, so
     * other characters pass through unchanged. With just 1000 possible suffixes, two calls with
     * the same name can return the same id.
     */
    public static String generateIdentifier(String objectName) {
        String name = objectName.replace(" ", "");
        String[] split = "0,1,2,3,4,5,6,7,8,9".split(",");
        StringBuilder sb = new StringBuilder(String.format("%s:%s_", "skinscraft", name));
        for (int i = 0; i < 3; i++) {
            // Math.random() lies in [0,1), so multiplying by the 10 entries and truncating always
            // gives an index from 0 to 9.
            sb.append(split[(int) (Math.random() * split.length)]);
        }
        return sb.toString();
    }

    /**
     * Reads the picker type strings for one source type from the registry's addonPickerTypes
     * object, keyed by the enum ordinal. For example, ordinal 2 reads the array under "types_2".
     */
    public static ArrayList loadAddonPickerTypes(CAConstUtils.CAAddonPickerSourceType source) {
        String key = "types_" + source.ordinal();
        ArrayList types = new ArrayList();
        // A missing key makes getAsJsonArray return null, and the size call then throws. That
        // case, and a non-string entry, both land in the catch. The list is still returned,
        // holding whatever entries were added before the failure, possibly none.
        try {
            JsonArray array = TemplateRegistry.INSTANCE.addonPickerTypes.getAsJsonArray(key);
            for (int i = 0; i < array.size(); i++) {
                types.add(array.get(i).getAsString());
            }
        } catch (Exception e) {
            e.printStackTrace();
            d_2.e();
        }
        return types;
    }

    /**
     * Upper-cases only the first character and leaves the rest as it is. "hello world" gives
     * "Hello world" and "a" gives "A". Null and "" come back unchanged.
     */
    public static String capitalize(String str) {
        if (str == null) {
            return null;
        }
        if (str.equals("")) {
            return "";
        }
        if (1 == str.length()) {
            return str.toUpperCase();
        }
        return String.format("%s%s", str.substring(0, 1).toUpperCase(), str.substring(1));
    }

    /**
     * Finds the item model for a game id by one of two routes. Ids with the custom prefix are
     * matched against the user's own works, and a new model is built from the matching work. Any
     * other id is expected without the vanilla prefix, because callers strip it, and is matched
     * against the registry's item list. Returns null when nothing matches.
     */
    public static CAGameItemModel findGameItemModel(String gameID, String data) {
        if (isSkinscraftId(gameID)) {
            // Strips the prefix so the id can be compared with objectIdentifier, which is stored
            // bare. For example, "skinscraft:ruby_042" is compared with "ruby_042".
            String skId = gameID.replace("skinscraft:", "");
            Iterator<CAUserWork> works = CAUserWorksHolder.getInstance().userWorks.iterator();
            CAUserWork work = null;
            while (true) {
                if (!works.hasNext()) {
                    break;
                }
                CAUserWork next = works.next();
                // Only works flagged isNewObject qualify, and the first one in list order wins.
                if (next.isNewObject && next.objectIdentifier.equals(skId)) {
                    work = next;
                    break;
                }
            }
            if (work == null) {
                return null;
            }
            // Each call builds a new model with a fresh itemID, so two lookups of the same work
            // give distinct objects. The thumbnail keeps only the last segment of the work's
            // thumbnail path.
            CAGameItemModel itemModel = new CAGameItemModel();
            itemModel.itemID = AppConstants.newItemId();
            itemModel.gameID = String.format("skinscraft:%s", work.objectIdentifier);
            itemModel.setName(work.objectName);
            itemModel.addonDirectory = work.addonDirectory;
            itemModel.thumbnail = AddonPaths.getLastPathSegment(AddonPaths.getThumbPath(work).toString());
            return itemModel;
        }
        // Linear scan of the registry. When data is given, both gameID and data must match
        // exactly. When data is null, the first item with that gameID is returned, whatever its
        // data. The object returned is the list's own element, and parseRecipe sets count and
        // recipe fields on it.
        Iterator<CAGameItemModel> items = ((ArrayList<CAGameItemModel>) TemplateRegistry.INSTANCE.gameItems).iterator();
        while (items.hasNext()) {
            CAGameItemModel item = items.next();
            if (data != null) {
                if (item.gameID.equals(gameID) && data.equals(item.data)) {
                    return item;
                }
            } else if (item.gameID.equals(gameID)) {
                return item;
            }
        }
        return null;
    }

    /**
     * Turns a full id into a lookup. Custom ids go straight to findGameItemModel. Vanilla ids are
     * split on colons into a name and an optional data value. Ids with any other namespace yield
     * null.
     */
    public static CAGameItemModel resolveGameItemModel(String gameID) {
        if (gameID == null) {
            return null;
        }
        if (isSkinscraftId(gameID)) {
            return findGameItemModel(gameID, null);
        }
        if (!gameID.startsWith("minecraft:")) {
            return null;
        }
        String realGameID = null;
        String data = null;
        String[] parts = gameID.split(":");
        // "minecraft:stone" splits into two parts and looks up ("stone", null), while
        // "minecraft:wool:14" looks up ("wool", "14"). Four or more parts leave realGameID null
        // and return null. So does a bare "minecraft:", because split drops the trailing empty
        // string and leaves one part.
        if (parts.length == 2) {
            realGameID = parts[1];
        } else if (parts.length == 3) {
            realGameID = parts[1];
            data = parts[2];
        }
        if (realGameID == null) {
            return null;
        }
        return findGameItemModel(realGameID, data);
    }

    /**
     * Classifies a work by its template and its container. If templateID is set, the template key
     * is checked first against seven projectile keys, and a match wins over the container type.
     * Otherwise the container type found for skinModelID is mapped to the matching game object
     * type, with armor refined by template key. Any container type not listed yields
     * CAGameObjectTypeUnknown.
     */
    public static CAConstUtils.CAGameObjectType getGameObjectType(CAUserWork userWork) {
        CATemplateModel template;
        String templateKey;
        TemplateRegistry config = TemplateRegistry.INSTANCE;
        // The container is looked up by skinModelID and dereferenced below for every
        // non-projectile work, so a non-null result is assumed.
        CATemplateContainerModel container = config.getTemplateContainer(userWork.skinModelID);
        String uniqueID = userWork.templateID;
        if (uniqueID != null) {
            template = config.getTemplate(uniqueID);
        } else {
            template = null;
        }
        if (template != null) {
            templateKey = template.templateID;
        } else {
            templateKey = null;
        }
        boolean isProjectile = false;
        // For example, templateKey "arrow#0" returns the projectile type even when skinModelID
        // names a mob container. A null or empty key skips this check entirely.
        if (templateKey != null && templateKey.length() != 0 && (templateKey.equals("arrow#0") || templateKey.equals("trident#0") || templateKey.equals("fireball#0") || templateKey.equals("enderpearl#0") || templateKey.equals("egg#0") || templateKey.equals("snowball#0") || templateKey.equals("dragonfireball#0"))) {
            isProjectile = true;
        }
        if (isProjectile) {
            return CAConstUtils.CAGameObjectType.CAGameObjectTypeProjectile;
        }

        // From here on, each container type maps to exactly one object type and the first match
        // returns. For example, CATemplateContainerTypeHead gives CAGameObjectTypeSkullHead.
        CATemplateContainerModel.CATemplateContainerType containerType = container.getContainerType();
        if (CATemplateContainerModel.CATemplateContainerType.CATemplateContainerTypeMob == containerType) {
            return CAConstUtils.CAGameObjectType.CAGameObjectTypeMob;
        }
        if (CATemplateContainerModel.CATemplateContainerType.CATemplateContainerTypeMobNew == containerType) {
            return CAConstUtils.CAGameObjectType.CAGameObjectTypeNewMob;
        }
        if (CATemplateContainerModel.CATemplateContainerType.CATemplateContainerTypeMobNewUnSharePivot == containerType) {
            return CAConstUtils.CAGameObjectType.CAGameObjectTypeNewMobUnSharePivot;
        }
        if (CATemplateContainerModel.CATemplateContainerType.CATemplateContainerTypeNewWeapon == containerType) {
            return CAConstUtils.CAGameObjectType.CAGameObjectTypeNewWeapon;
        }
        if (CATemplateContainerModel.CATemplateContainerType.CATemplateContainerTypeNewItem == containerType) {
            return CAConstUtils.CAGameObjectType.CAGameObjectTypeNewItem;
        }
        // New-armor containers need the template key to pick the piece. "armor#helmet#0",
        // "armor#chestplate#0", "armor#leggings#0" and "armor#boots#0" give the V1 helmet,
        // chestplate, leggings or boots type. Any other key, or no template at all, returns
        // Unknown at once instead of going on to the later checks.
        if (CATemplateContainerModel.CATemplateContainerType.CATemplateContainerTypeNewArmor == containerType) {
            if (templateKey != null && templateKey.equals("armor#helmet#0")) {
                return CAConstUtils.CAGameObjectType.CAGameObjectTypeNewArmorHelmetV1;
            }
            if (templateKey != null && templateKey.equals("armor#chestplate#0")) {
                return CAConstUtils.CAGameObjectType.CAGameObjectTypeNewArmorChestplateV1;
            }
            if (templateKey != null && templateKey.equals("armor#leggings#0")) {
                return CAConstUtils.CAGameObjectType.CAGameObjectTypeNewArmorLeggingsV1;
            }
            if (templateKey != null && templateKey.equals("armor#boots#0")) {
                return CAConstUtils.CAGameObjectType.CAGameObjectTypeNewArmorBootsV1;
            }
            return CAConstUtils.CAGameObjectType.CAGameObjectTypeUnknown;
        }
        if (CATemplateContainerModel.CATemplateContainerType.CATemplateContainerTypeNewBlock == containerType) {
            return CAConstUtils.CAGameObjectType.CAGameObjectTypeNewBlock;
        }
        if (CATemplateContainerModel.CATemplateContainerType.CATemplateContainerTypeNewSlab == containerType) {
            return CAConstUtils.CAGameObjectType.CAGameObjectTypeNewSlab;
        }
        if (CATemplateContainerModel.CATemplateContainerType.CATemplateContainerTypeNewStair == containerType) {
            return CAConstUtils.CAGameObjectType.CAGameObjectTypeNewStair;
        }
        if (CATemplateContainerModel.CATemplateContainerType.CATemplateContainerTypeNewGun == containerType) {
            return CAConstUtils.CAGameObjectType.CAGameObjectTypeNewGun;
        }
        if (CATemplateContainerModel.CATemplateContainerType.CATemplateContainerTypeNewFood == containerType) {
            return CAConstUtils.CAGameObjectType.CAGameObjectTypeNewFood;
        }
        if (CATemplateContainerModel.CATemplateContainerType.CATemplateContainerTypeNewFunction == containerType) {
            return CAConstUtils.CAGameObjectType.CAGameObjectTypeNewFunction;
        }
        if (CATemplateContainerModel.CATemplateContainerType.CATemplateContainerTypeNewRecipe == containerType) {
            return CAConstUtils.CAGameObjectType.CAGameObjectTypeNewRecipe;
        }
        if (CATemplateContainerModel.CATemplateContainerType.CATemplateContainerTypeNewStructure == containerType) {
            return CAConstUtils.CAGameObjectType.CAGameObjectTypeNewStructure;
        }
        if (CATemplateContainerModel.CATemplateContainerType.CATemplateContainerTypeNewTNT == containerType) {
            return CAConstUtils.CAGameObjectType.CAGameObjectTypeNewTNT;
        }
        if (CATemplateContainerModel.CATemplateContainerType.CATemplateContainerTypeNewBiome == containerType) {
            return CAConstUtils.CAGameObjectType.CAGameObjectTypeNewBiome;
        }
        if (CATemplateContainerModel.CATemplateContainerType.CATemplateContainerTypeNewTree == containerType) {
            return CAConstUtils.CAGameObjectType.CAGameObjectTypeNewTree;
        }
        // The older CATemplateContainerTypeArmor is handled apart from the new-armor branch above.
        // It maps to CAGameObjectTypeArmor without looking at the template key.
        if (CATemplateContainerModel.CATemplateContainerType.CATemplateContainerTypeArmor == containerType) {
            return CAConstUtils.CAGameObjectType.CAGameObjectTypeArmor;
        }
        if (CATemplateContainerModel.CATemplateContainerType.CATemplateContainerTypeNewPlant == containerType) {
            return CAConstUtils.CAGameObjectType.CAGameObjectTypeNewPlant;
        }
        if (CATemplateContainerModel.CATemplateContainerType.CATemplateContainerTypeNewCrop == containerType) {
            return CAConstUtils.CAGameObjectType.CAGameObjectTypeNewCrop;
        }
        if (CATemplateContainerModel.CATemplateContainerType.CATemplateContainerTypeNewSapling == containerType) {
            return CAConstUtils.CAGameObjectType.CAGameObjectTypeNewSapling;
        }
        if (CATemplateContainerModel.CATemplateContainerType.CATemplateContainerTypeNewFlower == containerType) {
            return CAConstUtils.CAGameObjectType.CAGameObjectTypeNewFlower;
        }
        if (CATemplateContainerModel.CATemplateContainerType.CATemplateContainerTypeNewMushroom == containerType) {
            return CAConstUtils.CAGameObjectType.CAGameObjectTypeNewMushroom;
        }
        if (CATemplateContainerModel.CATemplateContainerType.CATemplateContainerTypeCave == containerType) {
            return CAConstUtils.CAGameObjectType.CAGameObjectTypeCave;
        }
        if (CATemplateContainerModel.CATemplateContainerType.CATemplateContainerTypeNetherCave == containerType) {
            return CAConstUtils.CAGameObjectType.CAGameObjectTypeNetherCave;
        }
        if (CATemplateContainerModel.CATemplateContainerType.CATemplateContainerTypeUnderWaterCave == containerType) {
            return CAConstUtils.CAGameObjectType.CAGameObjectTypeUnderWaterCave;
        }
        if (CATemplateContainerModel.CATemplateContainerType.CATemplateContainerTypeGeode == containerType) {
            return CAConstUtils.CAGameObjectType.CAGameObjectTypeGeode;
        }
        if (CATemplateContainerModel.CATemplateContainerType.CATemplateContainerTypeBackpack == containerType) {
            return CAConstUtils.CAGameObjectType.CAGameObjectTypeBackpack;
        }
        if (CATemplateContainerModel.CATemplateContainerType.CATemplateContainerTypeHead == containerType) {
            return CAConstUtils.CAGameObjectType.CAGameObjectTypeSkullHead;
        }
        if (CATemplateContainerModel.CATemplateContainerType.CATemplateContainerTypeBiome == containerType) {
            return CAConstUtils.CAGameObjectType.CAGameObjectTypeBiome;
        }
        if (CATemplateContainerModel.CATemplateContainerType.CATemplateContainerTypeNewShield == containerType) {
            return CAConstUtils.CAGameObjectType.CAGameObjectTypeNewShield;
        }
        if (CATemplateContainerModel.CATemplateContainerType.CATemplateContainerTypeNewCape == containerType) {
            return CAConstUtils.CAGameObjectType.CAGameObjectTypeNewCape;
        }
        if (CATemplateContainerModel.CATemplateContainerType.CATemplateContainerTypeNewCapeAnimated == containerType) {
            return CAConstUtils.CAGameObjectType.CAGameObjectTypeNewCapeAnimated;
        }
        if (CATemplateContainerModel.CATemplateContainerType.CATemplateContainerTypeNewPixelArt == containerType) {
            return CAConstUtils.CAGameObjectType.CAGameObjectTypeNewPxielArt;
        }
        if (CATemplateContainerModel.CATemplateContainerType.CATemplateContainerTypeNewFossil == containerType) {
            return CAConstUtils.CAGameObjectType.CAGameObjectTypeNewFossil;
        }
        if (CATemplateContainerModel.CATemplateContainerType.CATemplateContainerTypeNew3DGun == containerType) {
            return CAConstUtils.CAGameObjectType.CAGameObjectTypeNew3DGun;
        }
        if (CATemplateContainerModel.CATemplateContainerType.CATemplateContainerTypeNew3DWeapon == containerType) {
            return CAConstUtils.CAGameObjectType.CAGameObjectTypeNew3DWeapon;
        }
        if (CATemplateContainerModel.CATemplateContainerType.CATemplateContainerTypeNew3DTool == containerType) {
            return CAConstUtils.CAGameObjectType.CAGameObjectTypeNew3DTool;
        }
        if (CATemplateContainerModel.CATemplateContainerType.CATemplateContainerTypeNewTV == containerType) {
            return CAConstUtils.CAGameObjectType.CAGameObjectTypeNewTV;
        }
        if (CATemplateContainerModel.CATemplateContainerType.CATemplateContainerTypeNewChair == containerType) {
            return CAConstUtils.CAGameObjectType.CAGameObjectTypeNewChair;
        }
        if (CATemplateContainerModel.CATemplateContainerType.CATemplateContainerTypeNewSofa == containerType) {
            return CAConstUtils.CAGameObjectType.CAGameObjectTypeNewSofa;
        }
        if (CATemplateContainerModel.CATemplateContainerType.CATemplateContainerTypeNewTable == containerType) {
            return CAConstUtils.CAGameObjectType.CAGameObjectTypeNewTable;
        }
        if (CATemplateContainerModel.CATemplateContainerType.CATemplateContainerTypeNewAnimatedBlock == containerType) {
            return CAConstUtils.CAGameObjectType.CAGameObjectTypeNewNewAnimatedBlock;
        }
        if (CATemplateContainerModel.CATemplateContainerType.CATemplateContainerTypeNewVoxel == containerType) {
            return CAConstUtils.CAGameObjectType.CAGameObjectTypeNewNewVoxel;
        }
        if (CATemplateContainerModel.CATemplateContainerType.CATemplateContainerTypeNewFurniture == containerType) {
            return CAConstUtils.CAGameObjectType.CAGameObjectTypeNewFurniture;
        }
        if (CATemplateContainerModel.CATemplateContainerType.CATemplateContainerTypeNew3DGunTemplate == containerType) {
            return CAConstUtils.CAGameObjectType.CAGameObjectTypeNew3DGunTemplate;
        }
        if (CATemplateContainerModel.CATemplateContainerType.CATemplateContainerTypeNewWings == containerType) {
            return CAConstUtils.CAGameObjectType.CAGameObjectTypeNewWings;
        }
        if (CATemplateContainerModel.CATemplateContainerType.CATemplateContainerTypeNewEarrings == containerType) {
            return CAConstUtils.CAGameObjectType.CAGameObjectTypeNewEarrings;
        }
        if (CATemplateContainerModel.CATemplateContainerType.CATemplateContainerTypeNewProjectile == containerType) {
            return CAConstUtils.CAGameObjectType.CAGameObjectTypeNewProjectile;
        }
        // Reached for any container type not tested above.
        return CAConstUtils.CAGameObjectType.CAGameObjectTypeUnknown;
    }

    /**
     * Null-safe test for the custom namespace, done as a plain prefix check, so "skinscraft:"
     * alone also counts. findGameItemModel, resolveGameItemModel, getItemIdentifier and
     * parseRecipe use it to choose the user-work route.
     */
    public static boolean isSkinscraftId(String gameID) {
        if (gameID == null) {
            return false;
        }
        return gameID.startsWith("skinscraft:");
    }

    /**
     * Maps a skin model id to the entity file name that loadEntityBehavior reads. Both tropical
     * fish variants share "tropicalfish", "cod" becomes "fish", and donkey, horse and mule map to
     * themselves. Every other id returns fallback. A switch on a String throws
     * NullPointerException when skinModelID is null.
     */
    public static String getEntityType(String skinModelID, String fallback) {
        switch (skinModelID) {
            case "donkey":
                return "donkey";
            case "tropicalfisha":
            case "tropicalfishb":
                return "tropicalfish";
            case "horse":
                return "horse";
            case "mule":
                return "mule";
            case "cod":
                return "fish";
        }
        return fallback;
    }

    /**
     * Exact, case-sensitive test of skinModelID against sixteen fixed model ids. skinModelID must
     * be non-null, because equals is called on it.
     */
    public static boolean isMobSkin(CAUserWork userWork) {
        return userWork.skinModelID.equals("blaze") || userWork.skinModelID.equals("horse") || userWork.skinModelID.equals("donkey") || userWork.skinModelID.equals("mule") || userWork.skinModelID.equals("dragon") || userWork.skinModelID.equals("enderman") || userWork.skinModelID.equals("guardian") || userWork.skinModelID.equals("phantom") || userWork.skinModelID.equals("pufferfish") || userWork.skinModelID.equals("sheep") || userWork.skinModelID.equals("spider") || userWork.skinModelID.equals("cave_spider") || userWork.skinModelID.equals("wolf") || userWork.skinModelID.equals("arrow") || userWork.skinModelID.equals("tropicalfisha") || userWork.skinModelID.equals("tropicalfishb");
    }

    /**
     * Prepares a geometry JSON for a work. Null stays null, and a JSON without a
     * "minecraft:geometry" array comes back unchanged. Backpacks get a new object holding only
     * format_version and the geometry array, with their identifiers untouched. Every other type
     * has its identifiers rewritten in place by parseGeometry.
     */
    public static JsonObject applyGeometryIdentifier(JsonObject json, CAUserWork work, String suffix) {
        if (json == null) {
            return null;
        }
        if (!json.has("minecraft:geometry") || !(json.get("minecraft:geometry") instanceof JsonArray)) {
            return json;
        }
        if (CAConstUtils.CAGameObjectType.CAGameObjectTypeBackpack == work.gameObjectType) {
            // Gson's add stores the given elements by reference, so the reduced object shares its
            // geometry array with the input json.
            JsonObject reducedGeometry = new JsonObject();
            reducedGeometry.add("format_version", json.get("format_version"));
            reducedGeometry.add("minecraft:geometry", json.get("minecraft:geometry"));
            return reducedGeometry;
        }
        return parseGeometry(json, work.objectIdentifier, suffix);
    }

    // Names each geometry of the json "geometry.<objectIdentifier>" (with "_<suffix>" when a suffix is given)
    public static JsonObject parseGeometry(JsonObject json, String objectIdentifier, String suffix) {
        if (json == null) {
            return null;
        }
        if (!json.has("minecraft:geometry") || !(json.get("minecraft:geometry") instanceof JsonArray)) {
            return json;
        }
        // Edits the description objects in place and returns the same json. Entries that are not
        // objects, or that lack "description", are skipped. For example, objectIdentifier
        // "ruby_042" with suffix "held" gives "geometry.ruby_042_held", and a null or empty suffix
        // gives "geometry.ruby_042".
        for (JsonElement geom : json.getAsJsonArray("minecraft:geometry")) {
            if ((geom instanceof JsonObject) && geom.getAsJsonObject().has("description")) {
                JsonObject desc = geom.getAsJsonObject().getAsJsonObject("description");
                if (suffix == null || suffix.length() <= 0) {
                    desc.remove("identifier");
                    desc.addProperty("identifier", String.format("%s.%s", "geometry", objectIdentifier));
                } else {
                    desc.remove("identifier");
                    desc.addProperty("identifier", String.format("%s.%s_%s", "geometry", objectIdentifier, suffix));
                }
            }
        }
        return json;
    }

    /**
     * Builds the custom-namespace id that the writers below use as the key in language lines,
     * texture entries and give commands.
     */
    public static String toSkinscraftId(String objectIdentifier) {
        return b_2.e("skinscraft:", objectIdentifier);
    }

    /**
     * getItemIdentifier uses this to prefix ids that are not custom.
     */
    public static String toMinecraftId(String objectIdentifier) {
        return b_2.e("minecraft:", objectIdentifier);
    }

    /**
     * Reads back a work's shaped recipe. A null work returns null after calling d_2.e(). A work
     * whose recipeType is not shaped returns null without touching the disk. Passing the Unknown
     * component type makes parseRecipe use the work's default recipe path.
     */
    public static HashMap getShapedRecipe(CAUserWork work) {
        if (work == null) {
            d_2.e();
            return null;
        } else if (CAConstUtils.CARecipeType.CARecipeTypeShaped == work.recipeType) {
            return parseRecipe(work, CAConstUtils.CAComponentsType.CAComponentsTypeUnknown);
        } else {
            return null;
        }
    }

    /**
     * Gives the id that goes into recipe files. Custom ids keep their prefix and take an optional
     * "_suffix", so "skinscraft:oak_042" with "sapling" becomes "skinscraft:oak_042_sapling".
     * Other ids are passed to toMinecraftId, and the suffix is ignored for them.
     */
    public static String getItemIdentifier(CAGameItemModel model, String suffix) {
        if (isSkinscraftId(model.gameID)) {
            if (suffix != null && suffix.length() > 0) {
                return String.format("%s_%s", model.gameID, suffix);
            }
            return model.gameID;
        }
        return toMinecraftId(model.gameID);
    }

    /**
     * Loads the behavior JSON for the entity type derived from skinModelID. A file at
     * "<addonDirectory>/behaviors/entities/<type>.json" wins if it exists and reads to a non-null
     * object. Otherwise the registry's template for that type is used. Null is returned when
     * neither exists. addonDirectory is used exactly as given.
     */
    public static JsonObject loadEntityBehavior(String fallback, String skinModelID, String addonDirectory) {
        String entityType = getEntityType(skinModelID, fallback);
        Path behaviorPath = Paths.get(String.format("%s/%s/%s/%s.json", addonDirectory, "behaviors", "entities", entityType));
        if (AddonPaths.exists(behaviorPath)) {
            JsonObject behavior = JsonFileWriter.readJson(behaviorPath);
            if (behavior != null) {
                return behavior;
            }
        }
        TemplateRegistry config = TemplateRegistry.INSTANCE;
        if (config.entityBehaviors.has(entityType)) {
            // A deep copy is returned, so callers can edit the behavior without changing the
            // registry's shared template.
            return config.entityBehaviors.get(entityType).getAsJsonObject().deepCopy();
        }
        return null;
    }

    /**
     * Reads a shaped recipe file back into the map shape that writeRecipeFile takes. Ingredients
     * go under slot keys "0" to "8" (row times 3 plus column) and the output goes under "result".
     * Null input returns null, and so does a missing file. A pattern that is not exactly 3 rows of
     * 3 characters returns an empty map.
     */
    public static HashMap parseRecipe(CAUserWork work, CAConstUtils.CAComponentsType componentsType) {
        if (work == null || componentsType == null) {
            d_2.e();
            return null;
        }
        // The default path may be replaced. NewRecipe works that have at least one behavior file
        // read the first file recorded. The backpack item, remover item and bullet component types
        // each use their own recipe path. Every other component type keeps the default.
        Path recipeFilePath = AddonPaths.getRecipeFilePath(work);
        if (CAConstUtils.CAGameObjectType.CAGameObjectTypeNewRecipe == work.gameObjectType) {
            if (work.addonBehaviorFiles.size() > 0) {
                recipeFilePath = Paths.get(String.format("%s/%s/%s", StoragePaths.addonDirectoryPath(work.addonDirectory).toString(), "behaviors", work.addonBehaviorFiles.get(0)));
            }
        } else if (CAConstUtils.CAComponentsType.CAComponentsTypeBackpackItem == componentsType || CAConstUtils.CAComponentsType.CAComponentsTypeRemoverItem == componentsType || CAConstUtils.CAComponentsType.CAComponentsTypeBullet == componentsType) {
            recipeFilePath = AddonPaths.getRecipeBehaviorPath(work, componentsType);
        }
        if (!AddonPaths.exists(recipeFilePath)) {
            return null;
        }
        JsonObject jsonData = JsonFileWriter.readJson(recipeFilePath);
        JsonObject recipeShaped = jsonData.getAsJsonObject("minecraft:recipe_shaped");
        JsonObject keyMap = recipeShaped.getAsJsonObject("key");
        JsonArray patterns = recipeShaped.getAsJsonArray("pattern");
        HashMap<String, CAGameItemModel> keyParts = new HashMap<>();
        // Only a 3x3 pattern is read. A 2-row pattern returns an empty map rather than null, so
        // callers see no slots and no result.
        if (patterns.size() != 3) {
            return keyParts;
        }
        int index = 0;
        while (true) {
            if (index >= 3) {
                break;
            }
            String rows = patterns.get(index).getAsString();
            if (rows.length() != 3) {
                return new HashMap<>();
            }
            for (int ii = 0; ii < 3; ii++) {
                // For example, row index 1 "AB " at column 1 reads "B" into slot key "4". Letters
                // missing from the key map, such as the space used for empty cells, leave that
                // slot out of the map.
                String rowStr = rows.substring(ii, ii + 1);
                String key = String.format("%s", Integer.valueOf((index * 3) + ii));
                if (keyMap.has(rowStr)) {
                    JsonObject item = keyMap.getAsJsonObject(rowStr);
                    String gameID = item.get("item").getAsString();
                    // The data value is formatted from its JSON form, so the number 14 becomes
                    // "14". That string must equal the registry item's data for a match.
                    String itemData = item.has("data") ? String.format("%s", item.get("data")) : null;
                    // Removing the vanilla prefix matches how registry items are stored. Custom
                    // ids keep their prefix and so go through the user-work route.
                    String str = gameID.replace("minecraft:", "");
                    CAGameItemModel model2 = findGameItemModel(str, itemData);
                    if (model2 != null) {
                        if (item.has("count") && item.get("count") instanceof JsonPrimitive) {
                            // A count below 1, such as 0 or -2, is stored as 1. Ingredients that
                            // don't resolve to a model are dropped, so the map can hold fewer
                            // slots than the pattern shows.
                            model2.setCount(Math.max(1, item.get("count").getAsInt()));
                        }
                        keyParts.put(key, model2);
                    }
                }
            }
            index++;
        }
        String realObjectIdentifier = null;
        String resultData = null;
        JsonObject resultObj = recipeShaped.getAsJsonObject("result");
        if (resultObj != null && resultObj.has("item")) {
            // writeRecipeFile writes entity-like outputs as a spawn egg with data, so this form
            // maps back to the work's own id.
            if (resultObj.get("item").getAsString().equals("spawn_egg") && resultObj.has("data")) {
                realObjectIdentifier = String.format("%s:%s", "skinscraft", work.objectIdentifier);
            } else if (isSkinscraftId(resultObj.get("item").getAsString())) {
                realObjectIdentifier = resultObj.get("item").getAsString();
                // writeRecipeFile adds a "_sapling" or "_seed" suffix to these outputs. Using the
                // bare work id here undoes that suffix, so the lookup finds the work.
                if (CAConstUtils.CAGameObjectType.CAGameObjectTypeNewSapling == work.gameObjectType || CAConstUtils.CAGameObjectType.CAGameObjectTypeNewFlower == work.gameObjectType || CAConstUtils.CAGameObjectType.CAGameObjectTypeNewMushroom == work.gameObjectType) {
                    realObjectIdentifier = String.format("%s:%s", "skinscraft", work.objectIdentifier);
                } else if (CAConstUtils.CAGameObjectType.CAGameObjectTypeNewCrop == work.gameObjectType) {
                    realObjectIdentifier = String.format("%s:%s", "skinscraft", work.objectIdentifier);
                }
            } else {
                // Vanilla results are looked up by their bare name, plus the "data" value as a
                // string when one is present.
                realObjectIdentifier = resultObj.get("item").getAsString().replace("minecraft:", "");
                if (resultObj.has("data")) {
                    resultData = String.format("%s", resultObj.get("data").getAsString());
                }
            }
        }
        // Backpack recipes always resolve to the backpack work itself with no data, whatever
        // result the file names.
        if (CAConstUtils.CAGameObjectType.CAGameObjectTypeBackpack == work.gameObjectType) {
            realObjectIdentifier = String.format("%s:%s", "skinscraft", work.objectIdentifier);
            resultData = null;
        }
        // When the result can't be resolved, the map has ingredient slots but no "result" key. A
        // missing "result" object also ends up here, because it leaves the id null and a null id
        // matches nothing.
        CAGameItemModel keyPart = findGameItemModel(realObjectIdentifier, resultData);
        if (keyPart != null) {
            keyPart.recipeType = work.recipeType;
            if (resultObj != null && resultObj.has("count")) {
                // The count is read as a string and then parsed, so both 4 and "4" work. Values
                // below 1 are raised to 1.
                keyPart.setCount(Math.max(1, Integer.parseInt(resultObj.get("count").getAsString())));
            }
            if (recipeShaped.has("tags")) {
                JsonArray tags = recipeShaped.getAsJsonArray("tags");
                if (tags.size() > 0) {
                    // Only the first tag is considered, and it is kept only if it names a user
                    // work marked isCraftingTable. A plain "crafting_table" tag leaves
                    // craftingTableObjectIdentifier unset, and writeRecipeFile then writes
                    // "crafting_table" back.
                    String tableTag = tags.get(0).getAsString();
                    CAUserWorksHolder session = CAUserWorksHolder.getInstance();
                    ArrayList tableObjectIdentifiers = new ArrayList();
                    Iterator it = session.userWorks.iterator();
                    while (it.hasNext()) {
                        CAUserWork tableWork = (CAUserWork) it.next();
                        if (tableWork.isCraftingTable && !tableObjectIdentifiers.contains(tableWork.objectIdentifier)) {
                            tableObjectIdentifiers.add(tableWork.objectIdentifier);
                        }
                    }
                    if (tableObjectIdentifiers.contains(tableTag)) {
                        keyPart.craftingTableObjectIdentifier = tableTag;
                    }
                }
            }
            keyParts.put("result", keyPart);
        }
        return keyParts;
    }

    public static void writeGiveFunction(CAUserWork work) {
        Path functionFilePath = AddonPaths.getBehaviorFunctionPath(work);
        AddonPaths.deleteFile(functionFilePath);
        AddonPaths.ensureParentDirectories(functionFilePath);
        ArrayList lines = new ArrayList();
        lines.add(String.format("give @s %s", toSkinscraftId(work.objectIdentifier)));
        lines.add("\n");
        AddonPaths.writeLinesToFile(functionFilePath, lines);
        work.addAddonBehaviorFile(AddonPaths.getFunctionFilePath(work).toString());
    }

    /**
     * Rewrites the work's language file with display names for its custom id. Block-like types
     * (blocks, stairs, slabs, pixel art and animated blocks) use the "tile" prefix, and the rest
     * use "item". For example, an item named "Ruby Sword" gets "item.<id>.name=Ruby Sword" and
     * "item.<id>=Ruby Sword".
     */
    public static void writeLanguageFile(CAUserWork work) {
        Path languageFilePath = AddonPaths.getLangFilePath(work);
        // The file is deleted before writing, so only the lines built here remain in it.
        AddonPaths.deleteFile(languageFilePath);
        AddonPaths.ensureParentDirectories(languageFilePath);
        ArrayList lines = new ArrayList();
        String nameCode = "item";
        if (CAConstUtils.CAGameObjectType.CAGameObjectTypeNewBlock == work.gameObjectType || CAConstUtils.CAGameObjectType.CAGameObjectTypeNewStair == work.gameObjectType || CAConstUtils.CAGameObjectType.CAGameObjectTypeNewSlab == work.gameObjectType || CAConstUtils.CAGameObjectType.CAGameObjectTypeNewPxielArt == work.gameObjectType || CAConstUtils.CAGameObjectType.CAGameObjectTypeNewNewAnimatedBlock == work.gameObjectType) {
            nameCode = "tile";
        }
        lines.add(String.format("%s.%s.name=%s", nameCode, toSkinscraftId(work.objectIdentifier), work.objectName));
        lines.add("\n");
        lines.add(String.format("%s.%s=%s", nameCode, toSkinscraftId(work.objectIdentifier), work.objectName));
        // 3D guns and gun templates also get names for their "_empty" variant, with " Empty"
        // appended, and for their "_ammo" item, with " Ammo" appended. The ammo item gets only the
        // ".name" form.
        if (CAConstUtils.CAGameObjectType.CAGameObjectTypeNew3DGun == work.gameObjectType || CAConstUtils.CAGameObjectType.CAGameObjectTypeNew3DGunTemplate == work.gameObjectType) {
            lines.add("\n");
            lines.add(String.format("%s.%s_empty.name=%s Empty", nameCode, toSkinscraftId(work.objectIdentifier), work.objectName));
            lines.add("\n");
            lines.add(String.format("%s.%s_empty=%s Empty", nameCode, toSkinscraftId(work.objectIdentifier), work.objectName));
            lines.add("\n");
            lines.add(String.format("%s.%s_ammo.name=%s", nameCode, toSkinscraftId(work.objectIdentifier), String.format("%s Ammo", work.objectName)));
        }
        AddonPaths.writeLinesToFile(languageFilePath, lines);
        // Records the path from getRelativeLangPath among the work's resource files.
        work.addAddonResourceFile(AddonPaths.getRelativeLangPath().toString());
    }

    /**
     * Rewrites "<addon>/resources/textures/item_texture.json" with item atlas entries for this
     * work. Any existing file is deleted first, so only the entries built here remain.
     */
    public static void writeItemTextureJson(CAUserWork work) {
        Path textureJsonFile = Paths.get(String.format("%s/%s/%s/%s", StoragePaths.addonDirectoryPath(work.addonDirectory).toString(), "resources", "textures", "item_texture.json"));
        if (AddonPaths.exists(textureJsonFile)) {
            AddonPaths.deleteFile(textureJsonFile);
        }
        // The default entry maps the custom id to the path from getRelativeBulletTexturePath. Each
        // branch below starts a new textureData, so the result then holds only the entries that
        // branch adds.
        String text = toSkinscraftId(work.objectIdentifier);
        String tex = AddonPaths.getRelativeBulletTexturePath(work).toString();
        JsonObject textureData = new JsonObject();
        JsonObject tmpJson = new JsonObject();
        tmpJson.addProperty("textures", tex);
        textureData.add(text, tmpJson);
        // Guns map the custom id to the path from getRelativeTexturePath, and map "<id>_bullet" to
        // the default path.
        if (CAConstUtils.CAGameObjectType.CAGameObjectTypeNewGun == work.gameObjectType) {
            String bulletTextureName = String.format("%s_%s", text, "bullet");
            String bulletTex = AddonPaths.getRelativeTexturePath(work).toString();
            textureData = new JsonObject();
            JsonObject tmpJson2 = new JsonObject();
            tmpJson2.addProperty("textures", bulletTex);
            textureData.add(text, tmpJson2);
            JsonObject tmpJson3 = new JsonObject();
            tmpJson3.addProperty("textures", tex);
            textureData.add(bulletTextureName, tmpJson3);
        } else if (CAConstUtils.CAGameObjectType.CAGameObjectTypeBackpack == work.gameObjectType) {
            String bulletTextureName2 = String.format("%s_item", text);
            String bulletTex2 = AddonPaths.getRelativeItemTexturePath(work, CAConstUtils.CAComponentsType.CAComponentsTypeBackpackItem).toString();
            String empty_text = String.format("%s_remover", text);
            String empty_tex = AddonPaths.getRelativeItemTexturePath(work, CAConstUtils.CAComponentsType.CAComponentsTypeRemoverItem).toString();
            textureData = new JsonObject();
            JsonObject tmpJson4 = new JsonObject();
            tmpJson4.addProperty("textures", bulletTex2);
            JsonObject tmpJson5 = s0_2.c(textureData, bulletTextureName2, tmpJson4);
            tmpJson5.addProperty("textures", empty_tex);
            textureData.add(empty_text, tmpJson5);
        } else if (CAConstUtils.CAGameObjectType.CAGameObjectTypeNew3DGun == work.gameObjectType || CAConstUtils.CAGameObjectType.CAGameObjectTypeNew3DGunTemplate == work.gameObjectType) {
            String bulletTextureName3 = String.format("%s_ammo", text);
            String bulletTestPath = Paths.get(String.format("%s/%s/%s/%s_%s_bullet.png", "textures", "items", "SkinsArt", "skinscraft", work.objectIdentifier)).toString();
            String empty_text2 = String.format("%s_empty", text);
            String empty_tex2 = Paths.get(String.format("%s/%s/%s/%s_%s_empty.png", "textures", "items", "SkinsArt", "skinscraft", work.objectIdentifier)).toString();
            textureData = new JsonObject();
            JsonObject tmpJson6 = new JsonObject();
            tmpJson6.addProperty("textures", tex);
            textureData.add(text, tmpJson6);
            JsonObject tmpJson7 = new JsonObject();
            tmpJson7.addProperty("textures", empty_tex2);
            textureData.add(bulletTextureName3, JsonBuilder.addAndCreate(textureData, empty_text2, tmpJson7, "textures", bulletTestPath));
        } else if (CAConstUtils.CAGameObjectType.CAGameObjectTypeNew3DWeapon == work.gameObjectType || CAConstUtils.CAGameObjectType.CAGameObjectTypeNew3DTool == work.gameObjectType) {
            textureData = new JsonObject();
            JsonObject tmpJson9 = new JsonObject();
            tmpJson9.addProperty("textures", AddonPaths.stripLastExtension(tex));
            textureData.add(text, tmpJson9);
        }
        JsonObject textureJson = t_2.h("resource_pack_name", "textures", "texture_name", "atlas.items");
        // texture_data is attached, parent folders are created and the JSON is written. The file
        // is then recorded as "textures/item_texture.json" among the work's resource files.
        textureJson.add("texture_data", textureData);
        AddonPaths.ensureParentDirectories(textureJsonFile);
        JsonFileWriter.writeJson(textureJson, textureJsonFile);
        work.addAddonResourceFile(Paths.get(String.format("%s/%s", "textures", "item_texture.json")).toString());
    }

    /**
     * Writes the work's main recipe. The Unknown component type makes writeRecipeFile keep the
     * default path and result id.
     */
    public static void writeRecipe(CAUserWork work, Map<String, CAGameItemModel> map) {
        writeRecipeFile(work, map, CAConstUtils.CAComponentsType.CAComponentsTypeUnknown);
    }

    /**
     * Writes a shaped recipe file for a work from a slot map shaped like the one parseRecipe
     * returns. Nothing is written unless the map has more than one entry and the work's recipeType
     * is shaped; otherwise an existing file is left alone. The map must hold a "result" entry,
     * because it is dereferenced when the output is built.
     */
    public static void writeRecipeFile(CAUserWork work, Map<String, CAGameItemModel> map, CAConstUtils.CAComponentsType componentsType) {
        JsonObject recipeJson;
        if (map != null && map.size() > 1) {
            // The default output id is the work's own custom id. The branches below can change the
            // target path, the recorded relative path and this id, depending on object type.
            String resultGameID = String.format("%s:%s", "skinscraft", work.objectIdentifier);
            Path recipeFilePath = AddonPaths.getRecipeFilePath(work);
            String addonFilePath = AddonPaths.getRecipeResourcePath(work).toString();
            if (CAConstUtils.CAGameObjectType.CAGameObjectTypeNewRecipe == work.gameObjectType) {
                String rootDir = StoragePaths.addonDirectoryPath(work.addonDirectory).toString();
                // A NewRecipe work that already has a behavior file reuses its first one, so
                // editing the recipe overwrites it. A new NewRecipe work derives a file name from
                // the result item's bare id plus a generated recipe name.
                if (work.addonBehaviorFiles.size() > 0) {
                    recipeFilePath = Paths.get(String.format("%s/%s/%s", rootDir, "behaviors", work.addonBehaviorFiles.get(0)));
                    addonFilePath = work.addonBehaviorFiles.get(0);
                } else {
                    String recipeName = d_2.Q();
                    CAGameItemModel outputItem = map.get("result");
                    String outputID = outputItem.gameID;
                    String outputName = outputID.replace("skinscraft:", "");
                    String outputName2 = stripMinecraftPrefix(outputName);
                    recipeFilePath = Paths.get(String.format("%s/%s/%s/%s_%s_%s.json", rootDir, "recipes", "skinscraft", outputName2, recipeName));
                    addonFilePath = String.format("%s/%s_%s_%s.json", "recipes", "skinscraft", outputName2, recipeName);
                }
                // The recipe id is derived from the recorded file name. For example,
                // "recipes/skinscraft_stone_x1.json" loses its folder and extension, and its
                // "skinscraft_" becomes "skinscraft:", giving "skinscraft:stone_x1".
                resultGameID = AddonPaths.stripLastExtension(AddonPaths.getLastPathSegment(addonFilePath)).replace("skinscraft_", "skinscraft:");
            } else if (CAConstUtils.CAGameObjectType.CAGameObjectTypeBackpack == work.gameObjectType) {
                recipeFilePath = AddonPaths.getRecipeBehaviorPath(work, componentsType);
                addonFilePath = AddonPaths.getRecipeRelativePath(work, componentsType).toString();
            } else if (CAConstUtils.CAGameObjectType.CAGameObjectTypeNew3DGun == work.gameObjectType || CAConstUtils.CAGameObjectType.CAGameObjectTypeNew3DGunTemplate == work.gameObjectType) {
                // For 3D guns only the bullet component changes the path and the id, to
                // "<id>_ammo". Other component types keep the defaults.
                if (CAConstUtils.CAComponentsType.CAComponentsTypeBullet == componentsType) {
                    recipeFilePath = AddonPaths.getRecipeBehaviorPath(work, componentsType);
                    addonFilePath = AddonPaths.getRecipeRelativePath(work, componentsType).toString();
                    resultGameID = String.format("%s:%s_ammo", "skinscraft", work.objectIdentifier);
                }
            }
            if (CAConstUtils.CARecipeType.CARecipeTypeShaped == work.recipeType) {
                // Walks the nine slots "0" to "8" in row order. Each distinct gameID gets the next
                // unused letter and a key entry, and each empty slot gets a space. For example,
                // stone in slots 0 and 4 and stick in slot 8 give the pattern "A  ", " A ", "  B",
                // with A for stone and B for stick.
                int ii = 0;
                // Maps each distinct gameID to the pattern letter assigned to it
                JsonObject letterMap = new JsonObject();
                ArrayList patternItems = new ArrayList();
                patternItems.add("A");
                patternItems.add("B");
                patternItems.add("C");
                patternItems.add("D");
                patternItems.add("E");
                patternItems.add("F");
                patternItems.add("G");
                patternItems.add("H");
                // There are nine letters because a 3x3 grid holds at most nine distinct
                // ingredients. The letter index letterMap.size() therefore stays between 0 and 8.
                patternItems.add("L");
                JsonObject keyMap = new JsonObject();
                JsonArray keysJa = new JsonArray();
                String row = "";
                while (true) {
                    if (ii < patternItems.size()) {
                        String letter = " ";
                        CAGameItemModel gameItem = map.get("" + ii);
                        if (gameItem != null) {
                            // Slots are grouped by gameID alone. A later slot with the same gameID
                            // but different data reuses the first slot's letter and key entry.
                            if (!letterMap.has(gameItem.gameID)) {
                                letter = (String) patternItems.get(letterMap.size());
                                letterMap.addProperty(gameItem.gameID, letter);
                                String itemID = getItemIdentifier(gameItem, null);
                                boolean isDigit = false;
                                // Data counts as numeric only when it is non-empty and every
                                // character is a digit from 0 to 9. For example, "14" is written
                                // as the integer 14, while "" or "a1" leaves data out of the key
                                // entry.
                                if (gameItem.data != null && gameItem.data.length() > 0) {
                                    isDigit = true;
                                    String data = gameItem.data;
                                    int i = 0;
                                    while (true) {
                                        if (i >= data.length()) {
                                            break;
                                        } else if (!"0123456789".contains(data.substring(i, i + 1))) {
                                            isDigit = false;
                                            break;
                                        } else {
                                            i++;
                                        }
                                    }
                                }
                                if (isDigit) {
                                    JsonObject tmpJson = b_2.c("item", itemID);
                                    tmpJson.addProperty("data", Integer.parseInt(gameItem.data));
                                    keyMap.add(letter, tmpJson);
                                } else {
                                    JsonObject tmpJson2 = new JsonObject();
                                    tmpJson2.addProperty("item", itemID);
                                    keyMap.add(letter, tmpJson2);
                                }
                            } else {
                                letter = letterMap.get(gameItem.gameID).getAsString();
                            }
                        }
                        row = String.format("%s%s", row, letter);
                        // Slots 2, 5 and 8 close the three rows, so keysJa ends with exactly three
                        // strings of three characters each.
                        if (ii == 2 || ii == 5 || ii == 8) {
                            keysJa.add(row);
                            row = "";
                        }
                        ii++;
                    } else {
                        CAGameItemModel outputItem2 = map.get("result");
                        JsonObject outputId = new JsonObject();
                        // The count is always written as 1, and the result model's count is not
                        // used here.
                        outputId.addProperty("count", 1);
                        String postfix = null;
                        // Plant types get a "_sapling" suffix on custom output ids, and crops get
                        // "_seed". parseRecipe turns these back into the work id when reading.
                        if (CAConstUtils.CAGameObjectType.CAGameObjectTypeNewSapling == work.gameObjectType || CAConstUtils.CAGameObjectType.CAGameObjectTypeNewFlower == work.gameObjectType || CAConstUtils.CAGameObjectType.CAGameObjectTypeNewMushroom == work.gameObjectType) {
                            postfix = "sapling";
                        } else if (CAConstUtils.CAGameObjectType.CAGameObjectTypeNewCrop == work.gameObjectType) {
                            postfix = "seed";
                        }
                        outputId.addProperty("item", getItemIdentifier(outputItem2, postfix));
                        String data2 = outputItem2.data;
                        // Result data is written only when every character is a digit, so "3"
                        // becomes the integer 3. Unlike the ingredient check, this loop keeps
                        // going after a non-digit, but it reaches the same answer.
                        if (data2 != null && data2.length() > 0) {
                            boolean isDigit2 = true;
                            for (int i = 0; i < data2.length(); i++) {
                                if (!"0123456789".contains(data2.substring(i, i + 1))) {
                                    isDigit2 = false;
                                }
                            }
                            if (isDigit2) {
                                outputId.addProperty("data", Integer.parseInt(outputItem2.data));
                            }
                        }
                        // Entity-like types (TNT, chairs, sofas, tables, voxels, furniture, TVs
                        // and the mob types) replace the output with a spawn egg. Its data is a
                        // query naming the work's entity id, which parseRecipe recognises and maps
                        // back to the work.
                        if (CAConstUtils.CAGameObjectType.CAGameObjectTypeNewTNT == work.gameObjectType || CAConstUtils.CAGameObjectType.CAGameObjectTypeNewChair == work.gameObjectType || CAConstUtils.CAGameObjectType.CAGameObjectTypeNewSofa == work.gameObjectType || CAConstUtils.CAGameObjectType.CAGameObjectTypeNewTable == work.gameObjectType || CAConstUtils.CAGameObjectType.CAGameObjectTypeNewNewVoxel == work.gameObjectType || CAConstUtils.CAGameObjectType.CAGameObjectTypeNewFurniture == work.gameObjectType || CAConstUtils.CAGameObjectType.CAGameObjectTypeMob == work.gameObjectType || CAConstUtils.CAGameObjectType.CAGameObjectTypeNewMob == work.gameObjectType || CAConstUtils.CAGameObjectType.CAGameObjectTypeNewTV == work.gameObjectType || CAConstUtils.CAGameObjectType.CAGameObjectTypeNewMobUnSharePivot == work.gameObjectType) {
                            outputId.addProperty("item", "spawn_egg");
                            outputId.addProperty("data", String.format("query.get_actor_info_id('%s:%s')", "skinscraft", work.objectIdentifier));
                        } else if (CAConstUtils.CAGameObjectType.CAGameObjectTypeBackpack == work.gameObjectType) {
                            if (CAConstUtils.CAComponentsType.CAComponentsTypeBackpackItem == componentsType) {
                                outputId.addProperty("item", String.format("%s:%s_item", "skinscraft", work.objectIdentifier));
                            } else if (CAConstUtils.CAComponentsType.CAComponentsTypeRemoverItem == componentsType) {
                                outputId.addProperty("item", String.format("%s:%s_remover", "skinscraft", work.objectIdentifier));
                            }
                            outputId.addProperty("data", "0");
                            outputId.addProperty("count", 1);
                        } else if (CAConstUtils.CAGameObjectType.CAGameObjectTypeNew3DGun == work.gameObjectType || CAConstUtils.CAGameObjectType.CAGameObjectTypeNew3DGunTemplate == work.gameObjectType) {
                            if (CAConstUtils.CAComponentsType.CAComponentsTypeBullet == componentsType) {
                                outputId.addProperty("item", String.format("%s:%s_ammo", "skinscraft", work.objectIdentifier));
                            }
                        }
                        JsonObject json = new JsonObject();
                        json.add("result", outputId);
                        JsonArray tags = new JsonArray();
                        // The single tag names the crafting table to use. It is a custom table
                        // work when the result model carries one, and "crafting_table" otherwise.
                        if (outputItem2.craftingTableObjectIdentifier != null) {
                            tags.add(outputItem2.craftingTableObjectIdentifier);
                        } else {
                            tags.add("crafting_table");
                        }
                        json.add("tags", tags);
                        json.add("key", keyMap);
                        json.add("pattern", keysJa);
                        JsonObject description = new JsonObject();
                        description.addProperty("identifier", resultGameID);
                        json.add("description", description);
                        JsonObject recipe = new JsonObject();
                        recipe.add("minecraft:recipe_shaped", json);
                        // The finished document nests the recipe under "minecraft:recipe_shaped",
                        // with format_version "1.10" beside it.
                        recipe.addProperty("format_version", "1.10");
                        recipeJson = recipe;
                        break;
                    }
                }
            } else {
                recipeJson = null;
            }
            if (recipeJson != null) {
                // The old file is deleted, folders are created, the new file is written and
                // addonFilePath is recorded among the work's behavior files, in that order.
                AddonPaths.deleteFile(recipeFilePath);
                AddonPaths.ensureParentDirectories(recipeFilePath);
                JsonFileWriter.writeJson(recipeJson, recipeFilePath);
                work.addAddonBehaviorFile(addonFilePath);
            }
        }
    }

    /**
     * Rewrites "<addon>/resources/textures/terrain_texture.json" with one terrain atlas entry that
     * maps the work's custom id to its texture. Any existing file is deleted first.
     */
    public static void writeTerrainTextureJson(CAUserWork work) {
        Path terrainJsonFile = Paths.get(String.format("%s/%s/%s/%s", StoragePaths.addonDirectoryPath(work.addonDirectory).toString(), "resources", "textures", "terrain_texture.json"));
        if (AddonPaths.exists(terrainJsonFile)) {
            AddonPaths.deleteFile(terrainJsonFile);
        }
        String text = toSkinscraftId(work.objectIdentifier);
        String tex = AddonPaths.getRelativeTexturePath(work).toString();
        // Saplings, flowers and mushrooms point at "textures/blocks/skinscraft_<id>.png" instead
        // of the path from getRelativeTexturePath.
        if (CAConstUtils.CAGameObjectType.CAGameObjectTypeNewSapling == work.gameObjectType || CAConstUtils.CAGameObjectType.CAGameObjectTypeNewFlower == work.gameObjectType || CAConstUtils.CAGameObjectType.CAGameObjectTypeNewMushroom == work.gameObjectType) {
            tex = Paths.get(String.format("%s/%s/%s_%s.png", "textures", "blocks", "skinscraft", work.objectIdentifier)).toString();
        }
        JsonObject textureData = new JsonObject();
        JsonObject tmpJson = new JsonObject();
        tmpJson.addProperty("textures", tex);
        textureData.add(text, tmpJson);
        JsonObject textureJson = new JsonObject();
        textureJson.addProperty("resource_pack_name", "textures");
        textureJson.addProperty("texture_name", "atlas.terrain");
        // The header sets 4 mip levels and padding 8. The written file is recorded as
        // "textures/terrain_texture.json" among the work's resource files.
        textureJson.addProperty("num_mip_levels", 4);
        textureJson.addProperty("padding", 8);
        textureJson.add("texture_data", textureData);
        AddonPaths.ensureParentDirectories(terrainJsonFile);
        JsonFileWriter.writeJson(textureJson, terrainJsonFile);
        work.addAddonResourceFile(Paths.get(String.format("%s/%s", "textures", "terrain_texture.json")).toString());
    }

    /**
     * Removes every occurrence of "minecraft:", not only a leading one, so "minecraft:stone" gives
     * "stone". writeRecipeFile calls this on the result id after removing the custom prefix.
     */
    public static String stripMinecraftPrefix(String rawId) {
        return rawId.replace("minecraft:", "");
    }
}
