/*
 * Holds the component section of an entity definition as raw Gson JsonObject fields, each bound to
 * the JSON key named in its @SerializedName annotation and left null when that key is absent.
 * Static helpers read typed values out of such objects, falling back to a default instead of
 * throwing on missing or mistyped keys. collectEntityTypes walks target filters and gathers family
 * names through extractFamilyFilter. Instance methods edit the components in place: getNavigation
 * picks the first present navigation object, setNavigation replaces every present one,
 * setCanPathOverWater chains the two, and setFallDamage rewrites the damage sensor triggers.
 */
package app.entity.definition;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

/**
 * Every component field keeps the component's whole JSON subtree as a JsonObject, and the instance
 * methods mutate these fields directly rather than copying them.
 */
public final class EntityComponents extends JsonModel {

    /**
     * Gson binds each field below to the exact key in its annotation, and a field stays null when
     * its key is absent; the methods below test for null to decide whether a component is present.
     */
    @SerializedName("minecraft:annotation.break_door")
    public JsonObject breakDoor;

    @SerializedName("minecraft:behavior.melee_attack")
    public JsonObject meleeAttack;

    @SerializedName("minecraft:behavior.ranged_attack")
    public JsonObject rangedAttack;

    @SerializedName("minecraft:behavior.nearest_attackable_target")
    public JsonObject nearestAttackableTarget;

    @SerializedName("minecraft:behavior.avoid_mob_type")
    public JsonObject avoidMobType;

    @SerializedName("minecraft:behavior.leap_at_target")
    public JsonObject leapAtTarget;

    @SerializedName("minecraft:behavior.panic")
    public JsonObject panic;

    @SerializedName("minecraft:behavior.open_door")
    public JsonObject openDoor;

    @SerializedName("minecraft:behavior.flee_sun")
    public JsonObject fleeSun;

    @SerializedName("minecraft:behavior.player_ride_tamed")
    public JsonObject playerRideTamed;

    @SerializedName("minecraft:behavior.restrict_sun")
    public JsonObject restrictSun;

    /**
     * Seven navigation variants are stored separately; getNavigation and setNavigation treat them
     * as one slot, checked in the order declared here.
     */
    @SerializedName("minecraft:navigation.generic")
    public JsonObject navigationGeneric;

    @SerializedName("minecraft:navigation.float")
    public JsonObject navigationFloat;

    @SerializedName("minecraft:navigation.hover")
    public JsonObject navigationHover;

    @SerializedName("minecraft:navigation.walk")
    public JsonObject navigationWalk;

    @SerializedName("minecraft:navigation.climb")
    public JsonObject navigationClimb;

    @SerializedName("minecraft:navigation.fly")
    public JsonObject navigationFly;

    @SerializedName("minecraft:navigation.swim")
    public JsonObject navigationSwim;

    @SerializedName("minecraft:fire_immune")
    public JsonObject fireImmune;

    @SerializedName("minecraft:scale")
    public JsonObject scale;

    @SerializedName("minecraft:health")
    public JsonObject health;

    @SerializedName("minecraft:loot")
    public JsonObject loot;

    @SerializedName("minecraft:rideable")
    public JsonObject rideable;

    @SerializedName("minecraft:healable")
    public JsonObject healable;

    @SerializedName("minecraft:movement")
    public JsonObject movement;

    @SerializedName("minecraft:inventory")
    public JsonObject inventory;

    @SerializedName("minecraft:type_family")
    public JsonObject typeFamily;

    @SerializedName("minecraft:teleport")
    public JsonObject teleport;

    @SerializedName("minecraft:breathable")
    public JsonObject breathable;

    @SerializedName("minecraft:burns_in_daylight")
    public JsonObject burnsInDaylight;

    @SerializedName("minecraft:hurt_when_wet")
    public JsonObject hurtWhenWet;

    @SerializedName("minecraft:attack")
    public JsonObject attack;

    @SerializedName("minecraft:shooter")
    public JsonObject shooter;

    @SerializedName("minecraft:breedable")
    public JsonObject breedable;

    @SerializedName("minecraft:tameable")
    public JsonObject tameable;

    @SerializedName("minecraft:transformed")
    public JsonObject transformed;

    /**
     * setFallDamage edits this object and may replace it outright.
     */
    @SerializedName("minecraft:damage_sensor")
    public JsonObject damageSensor;

    @SerializedName("minecraft:can_fly")
    public JsonObject canFly;

    @SerializedName("minecraft:boss")
    public JsonObject boss;

    @SerializedName("minecraft:experience_reward")
    public JsonObject experienceReward;

    @SerializedName("minecraft:nameable")
    public JsonObject nameable;

    @SerializedName("minecraft:can_climb")
    public JsonObject canClimb;

    /**
     * Returns the array only when the key holds a JSON array; a null object, a missing key or any
     * other element type gives null.
     */
    public static JsonArray getArrayOrNull(JsonObject object, String str) {
        JsonElement element;
        if (object == null || (element = object.get(str)) == null || !(element instanceof JsonArray)) {
            return null;
        }
        return element.getAsJsonArray();
    }

    /**
     * True only for a real boolean true; a string "true", a number, a missing key or a null object
     * all give false.
     */
    public static boolean getBoolOrFalse(JsonObject object, String str) {
        if (object == null) return false;
        JsonElement element = object.get(str);
        return element != null && (element instanceof JsonPrimitive) && element.getAsJsonPrimitive().isBoolean() && element.getAsBoolean();
    }

    /**
     * Non-numeric values give 0.0 rather than throwing, so callers cannot tell an explicit zero
     * from a missing key.
     */
    public static double getDoubleOrZero(JsonObject object, String str) {
        if (object == null) return 0.0d;
        JsonElement element = object.get(str);
        return (element == null || !(element instanceof JsonPrimitive) || !element.getAsJsonPrimitive().isNumber()) ? 0.0d : element.getAsDouble();
    }

    /**
     * Recognises one filter shape: an object whose string "test" equals "is_family" and whose
     * "value" is a string. For {"test":"is_family","value":"monster"} it returns "monster"; any
     * other test, a numeric value or a non-object element gives null.
     */
    public static String extractFamilyFilter(JsonElement element) {
        JsonObject filterObj = null;
        if (element instanceof JsonObject) {
            filterObj = element.getAsJsonObject();
        }
        if (filterObj != null && filterObj.has("value")) {
            JsonElement valueElement = filterObj.get("value");
            valueElement.getClass();
            // The value is type-checked first and then the test, so the method returns null
            // instead of throwing when either one is not a string.
            if (valueElement instanceof JsonPrimitive && filterObj.getAsJsonPrimitive("value").isString() && filterObj.has("test")) {
                JsonElement testElement = filterObj.get("test");
                testElement.getClass();
                if (testElement instanceof JsonPrimitive && filterObj.getAsJsonPrimitive("test").isString() && filterObj.getAsJsonPrimitive("test").getAsString().equals("is_family")) {
                    return filterObj.getAsJsonPrimitive("value").getAsString();
                }
            }
        }
        return null;
    }

    /**
     * Gathers family names from each entity_types entry's filters into a flat array of strings, in
     * encounter order and keeping duplicates. For each entry, an all_of array takes precedence,
     * then an any_of array, then a single filter object. Entries without filters, or whose filters
     * is not an object, add nothing.
     */
    public static JsonArray collectEntityTypes(JsonObject object) {
        JsonElement entityTypesElem = object.get("entity_types");
        // A missing or non-array entity_types gives a fresh empty array, so callers can iterate or
        // append without a null check.
        if (entityTypesElem == null || !(entityTypesElem instanceof JsonArray)) {
            return new JsonArray();
        }
        JsonArray resultJson = new JsonArray();

        for (JsonElement entityTypeJson : entityTypesElem.getAsJsonArray()) {
            entityTypeJson.getClass();
            if (!(entityTypeJson instanceof JsonObject)) {
                continue;
            }
            JsonObject entityTypeObj = entityTypeJson.getAsJsonObject();
            if (entityTypeObj.has("filters")) {
                JsonElement filtersElem = entityTypeObj.get("filters");
                filtersElem.getClass();
                if (!(filtersElem instanceof JsonObject)) {
                    continue;
                }
                JsonObject filtersObj = entityTypeObj.getAsJsonObject("filters");
                // If all_of exists but is not an array, control falls through to the any_of and
                // single-filter checks below.
                if (filtersObj.has("all_of")) {
                    JsonElement allOfElem = filtersObj.get("all_of");
                    allOfElem.getClass();
                    if (allOfElem instanceof JsonArray) {
                        for (JsonElement allOfItem : filtersObj.getAsJsonArray("all_of")) {
                            allOfItem.getClass();
                            if (!(allOfItem instanceof JsonObject)) {
                                continue;
                            }
                            JsonObject allOfItemObj = allOfItem.getAsJsonObject();
                            // Each all_of item is either a family test itself or a nested any_of
                            // group; any other filter kind is skipped.
                            String filter = extractFamilyFilter(allOfItem);
                            if (filter != null) {
                                resultJson.add(filter);
                            } else if (allOfItemObj.has("any_of")) {
                                JsonElement anyOfElem = allOfItemObj.get("any_of");
                                anyOfElem.getClass();
                                if (anyOfElem instanceof JsonArray) {
                                    for (JsonElement anyOfItem : allOfItemObj.getAsJsonArray("any_of")) {
                                        anyOfItem.getClass();
                                        if (anyOfItem instanceof JsonObject) {
                                            String filtr = extractFamilyFilter(anyOfItem.getAsJsonObject());
                                            if (filtr != null) {
                                                resultJson.add(filtr);
                                            }
                                        } else if (anyOfItem instanceof JsonPrimitive && anyOfItem.getAsJsonPrimitive().isString()) {
                                            resultJson.add(anyOfItem.getAsString());
                                        }
                                    }
                                }
                            }
                        }
                        // This skips the any_of and single-filter branches, so an entry with both
                        // all_of and any_of contributes only its all_of names.
                        continue;
                    }
                }
                if (filtersObj.has("any_of")) {
                    JsonElement anyOfElem = filtersObj.get("any_of");
                    anyOfElem.getClass();
                    if (anyOfElem instanceof JsonArray) {
                        // Only object items count here; strings or numbers in a top-level any_of
                        // are ignored.
                        for (JsonElement anyOfItem : filtersObj.getAsJsonArray("any_of")) {
                            anyOfItem.getClass();
                            if (!(anyOfItem instanceof JsonObject)) {
                                continue;
                            }
                            String filter = extractFamilyFilter(anyOfItem);
                            if (filter != null) {
                                resultJson.add(filter);
                            }
                        }
                        continue;
                    }
                }
                // Last case: filters is itself one family test, so
                // {"test":"is_family","value":"m"} adds "m".
                if (extractFamilyFilter(filtersObj) != null) {
                    resultJson.add(extractFamilyFilter(filtersObj));
                }
            }
        }
        return resultJson;
    }

    /**
     * Same fallback rules as getDoubleOrZero, with the value returned through Gson's getAsInt.
     */
    public static int getIntOrZero(JsonObject object, String str) {
        if (object == null) return 0;
        JsonElement element = object.get(str);
        return (element == null || !(element instanceof JsonPrimitive) || !element.getAsJsonPrimitive().isNumber()) ? 0 : element.getAsInt();
    }

    /**
     * Reads the "value" key, which may be a plain number or an object giving a range; for a range
     * only range_min is used. Examples: {"value":20} gives 20.0,
     * {"value":{"range_min":4,"range_max":8}} gives 4.0, and a string value or a null object gives
     * defaultValue.
     */
    public static double getValueOrDefault(JsonObject object, double defaultValue) {
        if (object != null) {
            JsonElement element = object.get("value");
            if (element != null) {
                if (element instanceof JsonObject) {
                    JsonElement rangeMin = element.getAsJsonObject().get("range_min");
                    rangeMin.getClass();
                    if ((rangeMin instanceof JsonPrimitive) && rangeMin.getAsJsonPrimitive().isNumber()) {
                        return rangeMin.getAsDouble();
                    }
                } else if ((element instanceof JsonPrimitive) && element.getAsJsonPrimitive().isNumber()) {
                    return element.getAsDouble();
                }
            }
        }
        return defaultValue;
    }

    /**
     * Builds a new raw map from projectile identifiers to short names on every call, so callers
     * may modify the result without affecting later calls. The arrow key maps to "arrow", dropping
     * its extra suffix, while each other key maps to its name without the namespace prefix.
     */
    public static HashMap projectileMap() {
        HashMap map = new HashMap();
        map.put("minecraft:arrow.skeleton", "arrow");
        map.put("minecraft:thrown_trident", "thrown_trident");
        map.put("minecraft:llama_spit", "llama_spit");
        map.put("minecraft:dragon_fireball", "dragon_fireball");
        map.put("minecraft:fireball", "fireball");
        map.put("minecraft:small_fireball", "small_fireball");
        map.put("minecraft:snowball", "snowball");
        return map;
    }

    /**
     * Returns null for numbers and booleans as well as for missing keys, because only string
     * primitives pass.
     */
    public static String getStringOrNull(JsonObject object, String str) {
        if (object == null) return null;
        JsonElement element = object.get(str);
        return (element == null || !(element instanceof JsonPrimitive) || !element.getAsJsonPrimitive().isString()) ? null : element.getAsString();
    }

    /**
     * Returns the first non-null navigation field in a fixed priority, generic first and swim
     * last, ignoring any later ones that are also set. Returns null when none is present.
     */
    public final JsonObject getNavigation() {
        if (this.navigationGeneric != null) return this.navigationGeneric;
        if (this.navigationFloat != null) return this.navigationFloat;
        if (this.navigationHover != null) return this.navigationHover;
        if (this.navigationWalk != null) return this.navigationWalk;
        if (this.navigationClimb != null) return this.navigationClimb;
        if (this.navigationFly != null) return this.navigationFly;
        if (this.navigationSwim != null) return this.navigationSwim;
        return null;
    }

    /**
     * Makes the damage sensor's fall trigger deal or skip damage according to flag, handling a
     * triggers value that is absent, a single object or an array.
     */
    public final void setFallDamage(boolean flag) {
        // This starting trigger is used when the sensor is missing or its triggers value is
        // neither an object nor an array; deals_damage is set on it right after.
        JsonObject fallTrigger = androidx.activity.b_2.c("cause", "fall");
        fallTrigger.addProperty("deals_damage", flag);

        // With no sensor yet, a new one is created holding only this trigger.
        if (this.damageSensor == null) {
            this.damageSensor = new JsonObject();
            this.damageSensor.add("triggers", fallTrigger);
            return;
        }

        JsonElement triggers = this.damageSensor.get("triggers");

        if (triggers instanceof JsonObject) {
            // A single fall trigger is updated in place, keeping its other properties.
            if ("fall".equals(getStringOrNull(triggers.getAsJsonObject(), "cause"))) {
                triggers.getAsJsonObject().addProperty("deals_damage", flag);
            } else {
                // A single trigger for another cause is kept and paired with a new fall trigger in
                // a two-element array. The sensor object is rebuilt, so any keys of the old sensor
                // other than triggers are dropped.
                JsonArray arrayJson = new JsonArray();
                arrayJson.add(triggers.getAsJsonObject());

                JsonObject newTrigger = new JsonObject();
                newTrigger.addProperty("deals_damage", flag);
                newTrigger.addProperty("cause", "fall");
                arrayJson.add(newTrigger);

                this.damageSensor = new JsonObject();
                this.damageSensor.add("triggers", arrayJson);
            }
        } else if (triggers instanceof JsonArray) {
            JsonArray triggersArray = triggers.getAsJsonArray();
            boolean foundFall = false;

            // Only the first trigger whose cause is fall is updated; the loop breaks there, so
            // later fall triggers keep their old setting. Non-object entries are passed over.
            for (int i = 0; i < triggersArray.size(); i++) {
                JsonElement trigger = triggersArray.get(i);
                trigger.getClass();
                if (trigger instanceof JsonObject && "fall".equals(getStringOrNull(trigger.getAsJsonObject(), "cause"))) {
                    trigger.getAsJsonObject().addProperty("deals_damage", flag);
                    foundFall = true;
                    break;
                }
            }

            // With no fall trigger in the array, one is appended, which changes the existing array
            // inside the current sensor.
            if (!foundFall) {
                JsonObject newTrigger = new JsonObject();
                newTrigger.addProperty("deals_damage", flag);
                newTrigger.addProperty("cause", "fall");
                triggersArray.add(newTrigger);
            }
        } else {
            // Missing or primitive triggers: the sensor is rebuilt around the starting trigger,
            // discarding its other keys.
            this.damageSensor = new JsonObject();
            this.damageSensor.add("triggers", fallTrigger);
        }
    }

    /**
     * Assigns object to every navigation field that is currently non-null and leaves absent
     * variants absent; with none present it assigns nothing. If several variants are present, they
     * all end up referring to the same object.
     */
    public final void setNavigation(JsonObject object) {
        if (this.navigationGeneric != null) {
            this.navigationGeneric = object;
        }
        if (this.navigationFloat != null) {
            this.navigationFloat = object;
        }
        if (this.navigationHover != null) {
            this.navigationHover = object;
        }
        if (this.navigationWalk != null) {
            this.navigationWalk = object;
        }
        if (this.navigationClimb != null) {
            this.navigationClimb = object;
        }
        if (this.navigationFly != null) {
            this.navigationFly = object;
        }
        if (this.navigationSwim != null) {
            this.navigationSwim = object;
        }
    }

    /**
     * Sets can_path_over_water on the current navigation component. When enabling with no
     * navigation present, a walk navigation is created first so the setting has a place to go.
     * Example: with walk and swim both set, the walk object, earlier in priority, receives the
     * property, and setNavigation then stores that same object in the swim field too. When
     * disabling with no navigation present, setNavigation stores nothing.
     */
    public final void setCanPathOverWater(boolean enabled) {
        if (getNavigation() == null && enabled) this.navigationWalk = new JsonObject();
        // getNavigation is called again because the previous step may have just created the walk
        // navigation.
        JsonObject navigation = getNavigation() != null ? getNavigation() : new JsonObject();
        navigation.addProperty("can_path_over_water", enabled);
        // The edited object is already held by the first present variant; writing it back copies
        // it into every other present variant.
        setNavigation(navigation);
    }
}
