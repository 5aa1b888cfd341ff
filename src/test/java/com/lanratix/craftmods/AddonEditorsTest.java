/*
 * Drives one add-on editor per test under Robolectric: a template is opened from its category on
 * the home screen, a field or two is set, AddonFixture.save stores the work, and the JSON files
 * that save produced are read back and checked key by key. The file helpers assert that the saved
 * work lists a file in the right pack before reading it from the add-on folder. That way, a file
 * that is written but not listed fails with the whole list in the message. MoreAddonEditorsTest
 * imports these static helpers, and MobComponentsTest.addBehavior is used here to add cards from
 * the behavior list.
 */
package com.lanratix.craftmods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lanratix.craftmods.activity.CAComponentPickerActivity;
import com.lanratix.craftmods.activity.CACreateAddonActivity;
import com.lanratix.craftmods.serializable.CAUserWork;
import com.lanratix.craftmods.utils.CAConstUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.nio.file.Path;

import addon.component.PowerComponent;
import addon.paths.StoragePaths;
import app.spawnrules.SpawnRulesComponent;
import app.synevo.DestroyTimeComponent;
import app.synevo.OreFeatureComponent;
import app.ui.NumberInputView;

/** Each editor kind with a save path of its own, opened from its template and saved with the done button. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AddonEditorsTest {

    /**
     * JUnit runs this before every test, so each editor opens against server data written anew for
     * that test.
     */
    @Before
    public void serverData() throws Exception {
        AddonFixture.writeServerData();
    }

    /**
     * Finds the category's title and grid view ids by reflection on the static R.id fields named
     * addon_model_category_<category>_title and _recycler; for "weapon" these are
     * addon_model_category_weapon_title and addon_model_category_weapon_recycler. A category with
     * no such fields throws NoSuchFieldException and fails the test.
     */
    static CACreateAddonActivity open(String category, String templateId) throws Exception {
        int title = R.id.class.getField("addon_model_category_" + category + "_title").getInt(null);
        int grid = R.id.class.getField("addon_model_category_" + category + "_recycler").getInt(null);
        // startApp is called on every call, and the editor is opened from that start with the
        // template id, such as "newblock#0".
        return AddonFixture.openEditor(AddonFixture.startApp(), title, grid, templateId);
    }

    static JsonObject behavior(CAUserWork work, String file) throws Exception {
        assertTrue(work.addonBehaviorFiles + " has " + file, work.addonBehaviorFiles.contains(file));
        return AddonFixture.readJson(root(work).resolve("behaviors").resolve(file));
    }

    static JsonObject resource(CAUserWork work, String file) throws Exception {
        assertTrue(work.addonResourceFiles + " has " + file, work.addonResourceFiles.contains(file));
        return AddonFixture.readJson(root(work).resolve("resources").resolve(file));
    }

    /**
     * Both packs sit beneath the folder that StoragePaths derives from the directory name recorded
     * in the saved work.
     */
    static Path root(CAUserWork work) {
        return StoragePaths.getAddonDirectoryPath(work.addonDirectory);
    }

    /**
     * Every item-like editor writes items/skinscraft_<objectIdentifier>.json. This checks that its
     * identifier carries the skinscraft: namespace before it returns the components object that
     * the food, armor, shield, weapon and wings tests inspect.
     */
    static JsonObject itemComponents(CAUserWork work) throws Exception {
        JsonObject item = behavior(work, "items/skinscraft_" + work.objectIdentifier + ".json").getAsJsonObject("minecraft:item");
        assertEquals("skinscraft:" + work.objectIdentifier, item.getAsJsonObject("description").get("identifier").getAsString());
        return item.getAsJsonObject("components");
    }

    @Test
    public void blockEditorWritesTheBlockAndItsTexture() throws Exception {
        CACreateAddonActivity editor = open("new", "newblock#0");
        // The destroy time is typed as the text "7" and is read back below as the JSON integer 7.
        AddonFixture.find(editor.addonView, DestroyTimeComponent.class).editText.setText("7");
        // the ore card added, and its count typed under its minimum and confirmed with the keyboard's Done
        MobComponentsTest.addBehavior(editor, CAConstUtils.CAComponentsType.CAComponentsTypeOre);
        NumberInputView oreCount = AddonFixture.find(editor.addonView, OreFeatureComponent.class).countField;
        oreCount.editText.setText("0");
        // The keyboard's Done action is what triggers the count check. Typing "0" and pressing
        // Done leaves "1" in the field before the save.
        oreCount.editText.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("1", oreCount.editText.getText().toString());
        // Every file name checked below is built from the objectIdentifier of the saved work, so
        // no name is hard-coded.
        CAUserWork work = AddonFixture.save(editor);
        String id = "skinscraft:" + work.objectIdentifier;

        JsonObject block = behavior(work, "blocks/skinscraft_" + work.objectIdentifier + ".json").getAsJsonObject("minecraft:block");
        assertEquals(id, block.getAsJsonObject("description").get("identifier").getAsString());
        JsonObject components = block.getAsJsonObject("components");
        assertEquals(7, components.get("minecraft:destroy_time").getAsInt());
        // The block's texture is named by its own namespaced identifier. terrain_texture.json,
        // checked below, maps that identifier to a PNG.
        assertEquals(id, components.getAsJsonObject("minecraft:material_instances").getAsJsonObject("*").get("texture").getAsString());
        // the block's sound is kept in the resource pack's blocks.json
        assertEquals("stone", resource(work, "blocks.json").getAsJsonObject(id).get("sound").getAsString());
        // The texture path follows textures/blocks/skinscraft_<objectIdentifier>.png, keyed in
        // texture_data by the same id used in material_instances.
        assertEquals("textures/blocks/skinscraft_" + work.objectIdentifier + ".png", resource(work, "textures/terrain_texture.json")
                .getAsJsonObject("texture_data").getAsJsonObject(id).get("textures").getAsString());
    }

    @Test
    public void foodEditorWritesAFoodItem() throws Exception {
        // No field is edited, so nutrition 5 and the eat animation are the values the template and
        // editor produce on their own.
        CAUserWork work = AddonFixture.save(open("new", "newfood#0"));
        JsonObject components = itemComponents(work);
        assertEquals(5, components.getAsJsonObject("minecraft:food").get("nutrition").getAsInt());
        assertEquals("eat", components.get("minecraft:use_animation").getAsString());
        // The resource pack holds a second item file of the same name, whose icon is the
        // namespaced identifier.
        assertEquals("skinscraft:" + work.objectIdentifier, resource(work, "items/skinscraft_" + work.objectIdentifier + ".json")
                .getAsJsonObject("minecraft:item").getAsJsonObject("components").get("minecraft:icon").getAsString());
    }

    @Test
    public void armorEditorWritesTheWearableAndItsController() throws Exception {
        // The template id armor#helmet#0 picks the helmet, which is written to the head armor
        // slot.
        CAUserWork work = AddonFixture.save(open("new", "armor#helmet#0"));
        assertEquals("slot.armor.head", itemComponents(work).getAsJsonObject("minecraft:wearable").get("slot").getAsString());
        // The controller file and its key both carry skinscraft_<objectIdentifier>. The check
        // reads the first transition of the walking state.
        JsonObject controller = behavior(work, "animation_controllers/skinscraft_" + work.objectIdentifier + ".json")
                .getAsJsonObject("animation_controllers").getAsJsonObject("controller.animation.skinscraft_" + work.objectIdentifier);
        // the Molang query is one JSON string
        assertEquals("query.get_equipped_item_name=='" + work.objectIdentifier + "' && query.is_using_item",
                controller.getAsJsonObject("states").getAsJsonObject("walking").getAsJsonArray("transitions")
                        .get(0).getAsJsonObject().get("default").getAsString());
        // The attachable that shows the worn helmet lives in the resource pack under the same
        // namespaced identifier.
        assertEquals("skinscraft:" + work.objectIdentifier, resource(work, "attachables/skinscraft_" + work.objectIdentifier + ".json")
                .getAsJsonObject("minecraft:attachable").getAsJsonObject("description").get("identifier").getAsString());
        // a helmet with no effects gives the player no behaviour of its own
        assertFalse(work.addonBehaviorFiles.contains("entities/player.json"));
    }

    @Test
    public void backpackEditorWritesItsItemsAndEntity() throws Exception {
        CAUserWork work = AddonFixture.save(open("new", "backpack#0"));
        String id = "skinscraft:" + work.objectIdentifier;
        // A backpack writes two items whose identifiers carry the suffixes _item and _remover,
        // plus an entity with the bare identifier.
        JsonObject item = behavior(work, "items/skinscraft_" + work.objectIdentifier + "_item.json").getAsJsonObject("minecraft:item");
        assertEquals(id + "_item", item.getAsJsonObject("description").get("identifier").getAsString());
        // startsWith is used because the summon command continues after the entity identifier and
        // the following space.
        assertTrue(item.getAsJsonObject("events").getAsJsonObject("summon").getAsJsonObject("run_command")
                .getAsJsonArray("command").get(0).getAsString().startsWith("summon " + id + " "));
        assertEquals(id + "_remover", behavior(work, "items/skinscraft_" + work.objectIdentifier + "_remover.json")
                .getAsJsonObject("minecraft:item").getAsJsonObject("description").get("identifier").getAsString());
        // The entity file carries no suffix and its identifier equals id, the thing the _item
        // command summons.
        assertEquals(id, behavior(work, "entities/skinscraft_" + work.objectIdentifier + ".json")
                .getAsJsonObject("minecraft:entity").getAsJsonObject("description").get("identifier").getAsString());
    }

    @Test
    public void shieldEditorWritesAShieldItem() throws Exception {
        CAUserWork work = AddonFixture.save(open("new", "newshield#0"));
        JsonObject components = itemComponents(work);
        assertTrue(components.has("tag:minecraft:is_shield"));
        assertTrue(components.get("minecraft:allow_off_hand").getAsBoolean());
        // The display name is the localization key item.skinscraft:<id>.name, not the typed name
        // itself.
        assertEquals("item.skinscraft:" + work.objectIdentifier + ".name",
                components.getAsJsonObject("minecraft:display_name").get("value").getAsString());
    }

    @Test
    public void weaponEditorWritesTheItemAndThePlayerSensor() throws Exception {
        // The weapon comes from its own category, "weapon", and its damage of 5 is what the
        // template yields without edits.
        CAUserWork work = AddonFixture.save(open("weapon", "newweapon#0"));
        assertEquals(5, itemComponents(work).get("minecraft:damage").getAsInt());
        JsonObject player = behavior(work, "entities/player.json").getAsJsonObject("minecraft:entity");
        JsonArray sensors = player.getAsJsonObject("components").getAsJsonArray("minecraft:environment_sensor");
        // Index 1 is used, so the player's environment_sensor array must hold at least two
        // entries, with the weapon's sensor second.
        JsonObject held = sensors.get(1).getAsJsonObject().getAsJsonObject("on_environment");
        // The sensor's first all_of filter matches the weapon's identifier. Its event, <id>_event,
        // must also be defined among the player's events, which the last assert checks.
        assertEquals("skinscraft:" + work.objectIdentifier, held.getAsJsonObject("filters").getAsJsonArray("all_of")
                .get(0).getAsJsonObject().get("value").getAsString());
        String event = "skinscraft:" + work.objectIdentifier + "_event";
        assertEquals(event, held.get("event").getAsString());
        assertTrue(player.getAsJsonObject("events").has(event));
    }

    @Test
    public void projectileEditorWritesItsPowerIntoTheEntity() throws Exception {
        CACreateAddonActivity editor = open("projectile", "arrow#0");
        // The power is typed as "3.5" and compared as a double within 0.001.
        AddonFixture.find(editor.addonView, PowerComponent.class).editText.setText("3.5");
        CAUserWork work = AddonFixture.save(editor);
        assertEquals(CAConstUtils.CAGameObjectType.CAGameObjectTypeProjectile, work.gameObjectType);
        // Unlike the other editors, the projectile keeps the template's own file name,
        // entities/arrow.json, with no skinscraft_ prefix, and keeps its texture at
        // textures/items/arrow.png.
        JsonObject projectile = behavior(work, "entities/arrow.json").getAsJsonObject("minecraft:entity")
                .getAsJsonObject("components").getAsJsonObject("minecraft:projectile");
        assertEquals(3.5, projectile.get("power").getAsDouble(), 0.001);
        assertTrue(work.addonResourceFiles.contains("textures/items/arrow.png"));
    }

    @Test
    public void spawnRulesOfAMobNameItsBiomes() throws Exception {
        CACreateAddonActivity editor = open("mob", "cow#0");
        MobComponentsTest.addBehavior(editor, CAConstUtils.CAComponentsType.CAComponentsTypeSpawnRules);

        SpawnRulesComponent spawnRules = AddonFixture.find(editor.addonView, SpawnRulesComponent.class);
        spawnRules.biomesPicker.findViewById(R.id.component_picker_enter_id).performClick();
        // Robolectric only records the intent of a started activity, so the picker is built from
        // that intent by hand.
        Intent pickerIntent = shadowOf(editor).getNextStartedActivity();
        CAComponentPickerActivity picker = Robolectric.buildActivity(CAComponentPickerActivity.class, pickerIntent).setup().get();
        MobComponentsTest.clickRow(AddonFixture.find(picker.getWindow().getDecorView(), RecyclerView.class), 2);
        // The pick counts only once the done icon is pressed. EditorValidationTest shows that
        // closing the picker discards it.
        AddonFixture.findImage(picker.getWindow().getDecorView(), R.mipmap.system_icon_done_24).performClick();

        CAUserWork work = AddonFixture.save(editor);
        JsonObject rules = behavior(work, "spawn_rules/skinscraft_" + work.objectIdentifier + ".json").getAsJsonObject("minecraft:spawn_rules");
        assertEquals("skinscraft:" + work.objectIdentifier, rules.getAsJsonObject("description").get("identifier").getAsString());
        // population_control "animal" and the surface condition are written without being edited,
        // as the cow's spawn rules.
        assertEquals("animal", rules.getAsJsonObject("description").get("population_control").getAsString());
        JsonObject condition = rules.getAsJsonArray("conditions").get(0).getAsJsonObject();
        assertTrue(condition.has("minecraft:spawns_on_surface"));
        JsonArray biomes = condition.getAsJsonObject("minecraft:biome_filter").getAsJsonArray("any_of");
        // any_of holds two tests: the first is written without any pick, and the picked row adds
        // the second, a has_biome_tag test for desert.
        assertEquals(2, biomes.size());
        assertEquals("has_biome_tag", biomes.get(1).getAsJsonObject().get("test").getAsString());
        assertEquals("desert", biomes.get(1).getAsJsonObject().get("value").getAsString());
    }
}
