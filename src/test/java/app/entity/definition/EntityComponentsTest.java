/*
 * Checks that a mob model reads components out of behavior JSON, writes back changed, deleted and
 * unknown ones, and pulls numbers and entity families out of their several JSON forms.
 */
package app.entity.definition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;

/** How a mob's behavior JSON is read into its model and written back. */
public class EntityComponentsTest {

    /**
     * Parses test JSON text; getAsJsonObject throws if the text is not an object.
     */
    static JsonObject json(String text) {
        return JsonParser.parseString(text).getAsJsonObject();
    }

    @Test
    public void changedAndRemovedComponentsAreWrittenOthersKept() {
        // A horse with health, an empty flag component, a boolean fire_immune and one component
        // the editor has no field for.
        EntityModel model = new EntityModel(json("{\"format_version\":\"1.16.0\",\"minecraft:entity\":{"
                + "\"description\":{\"identifier\":\"minecraft:horse\",\"is_spawnable\":true},"
                + "\"components\":{\"minecraft:health\":{\"value\":10,\"max\":10},\"minecraft:can_fly\":{},"
                + "\"minecraft:fire_immune\":true,\"minecraft:custom_glow\":{\"level\":3}},"
                + "\"events\":{}}}"));
        // equine mobs keep their own runtime id
        assertNull(model.description.runtimeIdentifier);
        // Health comes from its value field, 10; a delta of 0 demands an exact match.
        assertEquals(10, EntityComponents.getValueOrDefault(model.components.health, 0), 0);

        // Replacing a field's JSON is how a component is changed.
        model.components.health = json("{\"value\":30}");
        // Setting a field to the deletion marker makes toJson leave that key out, as the next
        // assertions check.
        model.components.canFly = JsonModel.getDeletedKeyMarker();
        JsonObject written = model.components.toJson();
        assertEquals("{\"value\":30}", written.get("minecraft:health").toString());
        assertFalse(written.has("minecraft:can_fly"));
        // a component the editor doesn't know is kept; a boolean fire_immune becomes the component object
        assertEquals("{\"level\":3}", written.get("minecraft:custom_glow").toString());
        assertEquals("{}", written.get("minecraft:fire_immune").toString());

        // A new entity id is written under the description's identifier key.
        model.description.entityId = "skinscraft:horse_1";
        assertEquals("skinscraft:horse_1", model.description.toJson().get("identifier").getAsString());
    }

    @Test
    public void valuesAndFamiliesAreReadFromTheirForms() {
        // A plain number is returned as is.
        assertEquals(4, EntityComponents.getValueOrDefault(json("{\"value\":4}"), 1), 0);
        // A range object gives its range_min, 2.
        assertEquals(2, EntityComponents.getValueOrDefault(json("{\"value\":{\"range_min\":2,\"range_max\":6}}"), 1), 0);
        // A value of the wrong type falls back to the default, 1, and so does a null component.
        assertEquals(1, EntityComponents.getValueOrDefault(json("{\"value\":\"x\"}"), 1), 0);
        assertEquals(1, EntityComponents.getValueOrDefault(null, 1), 0);

        // Families sit at several depths: a bare filter, inside any_of, inside all_of with a
        // nested any_of, and as a bare string; the is_biome test and the non-object entry add
        // nothing.
        JsonObject attack = json("{\"entity_types\":["
                + "{\"filters\":{\"test\":\"is_family\",\"subject\":\"other\",\"value\":\"player\"}},"
                + "{\"filters\":{\"any_of\":[{\"test\":\"is_family\",\"value\":\"zombie\"},{\"test\":\"is_biome\",\"value\":\"desert\"}]}},"
                + "{\"filters\":{\"all_of\":[{\"test\":\"is_family\",\"value\":\"skeleton\"},"
                + "{\"any_of\":[{\"test\":\"is_family\",\"value\":\"creeper\"},\"spider\"]}]}},"
                + "\"not an object\"]}");
        // Families come out in document order, depth first, with the bare string spider kept.
        assertEquals("[\"player\",\"zombie\",\"skeleton\",\"creeper\",\"spider\"]", EntityComponents.collectEntityTypes(attack).toString());
        // No entity_types key gives an empty list, not null.
        assertEquals("[]", EntityComponents.collectEntityTypes(json("{}")).toString());
    }
}
