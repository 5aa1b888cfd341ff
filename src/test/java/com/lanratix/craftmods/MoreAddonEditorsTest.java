/*
 * Covers the furniture, biome, wings, cape and pixel-art editors in the same way as
 * AddonEditorsTest, whose open, behavior, resource, root and itemComponents helpers it imports
 * statically. Each test opens a template, optionally edits a field, saves with AddonFixture.save,
 * then reads the listed files back as JSON or as text lines. The biome test goes further: after
 * saving, it drives the noise mode picker directly and counts that group's child views with
 * children.
 */
package com.lanratix.craftmods;

import static com.lanratix.craftmods.AddonEditorsTest.behavior;
import static com.lanratix.craftmods.AddonEditorsTest.itemComponents;
import static com.lanratix.craftmods.AddonEditorsTest.open;
import static com.lanratix.craftmods.AddonEditorsTest.resource;
import static com.lanratix.craftmods.AddonEditorsTest.root;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lanratix.craftmods.activity.CACreateAddonActivity;
import com.lanratix.craftmods.serializable.CAUserWork;
import com.lanratix.craftmods.utils.CAConstUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import app.addons.NoiseTypeGroup;
import app.addons.TemperatureSlider;
import app.ui.MultiPickerView;
import app.ui.NumberInputView;
import app.ui.views.NameInputView;

/** The editor kinds AddonEditorsTest leaves out: furniture, biome, wings, cape and pixel art. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MoreAddonEditorsTest {

    @Before
    public void serverData() throws Exception {
        // This runs before each test, so every editor opens against server data written for that
        // test.
        AddonFixture.writeServerData();
    }

    /**
     * Any folder other than "behaviors" is checked against addonResourceFiles. The file must be
     * listed there before it is read as text lines.
     */
    static List<String> lines(CAUserWork work, String folder, String file) throws Exception {
        List<String> files = "behaviors".equals(folder) ? work.addonBehaviorFiles : work.addonResourceFiles;
        assertTrue(files + " has " + file, files.contains(file));
        return Files.readAllLines(root(work).resolve(folder).resolve(file));
    }

    @Test
    public void furnitureEditorWritesItsEntityAndModel() throws Exception {
        CACreateAddonActivity editor = open("furniture", "newfurniture#0");
        AddonFixture.find(editor.addonView, NameInputView.class).editText.setText("Bench");
        CAUserWork work = AddonFixture.save(editor);
        String id = "skinscraft:" + work.objectIdentifier;

        JsonObject client = resource(work, "entity/skinscraft_" + work.objectIdentifier + ".json")
                .getAsJsonObject("minecraft:client_entity").getAsJsonObject("description");
        assertEquals(id, client.get("identifier").getAsString());
        // The render controller and geometry names use the bare objectIdentifier, without the
        // skinscraft namespace: controller.render.<id> and geometry.<id>.
        assertEquals("controller.render." + work.objectIdentifier, client.getAsJsonArray("render_controllers").get(0).getAsString());
        // the client entity names the geometry the editor writes from the model's template
        String geometry = "geometry." + work.objectIdentifier;
        assertEquals(geometry, client.getAsJsonObject("geometry").get("default").getAsString());
        assertEquals(geometry, resource(work, "models/entity/" + work.objectIdentifier + ".geo.json").getAsJsonArray("minecraft:geometry")
                .get(0).getAsJsonObject().getAsJsonObject("description").get("identifier").getAsString());
        // The render controller file must define the very controller the client entity names.
        assertTrue(resource(work, "render_controllers/" + work.objectIdentifier + ".render_controllers.json")
                .getAsJsonObject("render_controllers").has("controller.render." + work.objectIdentifier));
        assertEquals(id, behavior(work, "entities/skinscraft_" + work.objectIdentifier + ".json")
                .getAsJsonObject("minecraft:entity").getAsJsonObject("description").get("identifier").getAsString());
        // The typed name "Bench" reaches the language file as entity.skinscraft:<id>.name=Bench.
        assertTrue(lines(work, "resources", "texts/en_US.lang").contains("entity." + id + ".name=Bench"));
    }

    @Test
    public void biomeEditorRewritesTheTemplatesBiome() throws Exception {
        // a biome has no model preview: the editor opens without waiting for template pictures
        CACreateAddonActivity editor = Robolectric.buildActivity(CACreateAddonActivity.class, AddonFixture.pickTemplate(
                AddonFixture.startApp(), R.id.addon_model_category_biome_title, R.id.addon_model_category_biome_recycler, "plains#0")).setup().get();
        // The temperature is typed as "1.5" and compared as a double within 0.001 after the save.
        AddonFixture.find(editor.addonView, TemperatureSlider.class).editText.setText("1.5");
        CAUserWork work = AddonFixture.save(editor);
        assertEquals(CAConstUtils.CAGameObjectType.CAGameObjectTypeBiome, work.gameObjectType);

        // kept at the template's path, under the template's identifier
        JsonObject biome = behavior(work, "biomes/plains.biome.json").getAsJsonObject("minecraft:biome");
        assertEquals("plains", biome.getAsJsonObject("description").get("identifier").getAsString());
        JsonObject components = biome.getAsJsonObject("components");
        assertEquals(1.5, components.getAsJsonObject("minecraft:climate").get("temperature").getAsDouble(), 0.001);
        // The surface material and the hills transformation are not edited, so they are the plains
        // template's values carried through the save.
        assertEquals("minecraft:grass", components.getAsJsonObject("minecraft:surface_parameters").get("top_material").getAsString());
        assertEquals("forest_hills", components.getAsJsonObject("minecraft:overworld_generation_rules").get("hills_transformation").getAsString());

        // the noise mode confirmed again, then twice as Param: each mode's controls once
        NoiseTypeGroup noise = AddonFixture.find(editor.addonView, NoiseTypeGroup.class);
        // onPicked is called directly with a one-element list. Re-picking the current "Type" mode
        // still leaves exactly two MultiPickerView children.
        noise.modePicker.onPicked(new ArrayList<>(List.of("Type")));
        assertEquals(2, children(noise, MultiPickerView.class));
        noise.modePicker.onPicked(new ArrayList<>(List.of("Param")));
        // Picking "Param" twice must not stack a second set of controls: one MultiPickerView and
        // two NumberInputView children remain.
        noise.modePicker.onPicked(new ArrayList<>(List.of("Param")));
        assertEquals(1, children(noise, MultiPickerView.class));
        assertEquals(2, children(noise, NumberInputView.class));
    }

    /**
     * Only direct children are counted, not nested views. isInstance also counts subclasses of the
     * type.
     */
    static int children(ViewGroup group, Class<?> type) {
        int count = 0;
        for (int i = 0; i < group.getChildCount(); i++) {
            count += type.isInstance(group.getChildAt(i)) ? 1 : 0;
        }
        return count;
    }

    @Test
    public void wingsEditorWritesAChestWearableAndItsAttachable() throws Exception {
        CAUserWork work = AddonFixture.save(open("wings", "newwings#0"));
        String id = "skinscraft:" + work.objectIdentifier;
        // Wings are a wearable in the chest armor slot.
        assertEquals("slot.armor.chest", itemComponents(work).getAsJsonObject("minecraft:wearable").get("slot").getAsString());

        JsonObject attachable = resource(work, "attachables/skinscraft_" + work.objectIdentifier + ".json")
                .getAsJsonObject("minecraft:attachable").getAsJsonObject("description");
        assertEquals(id, attachable.get("identifier").getAsString());
        // The attachable's default texture is under textures/entity/SkinsArt, and that PNG must
        // also be listed among the resource files.
        String texture = "textures/entity/SkinsArt/skinscraft_" + work.objectIdentifier + ".png";
        assertEquals(texture, attachable.getAsJsonObject("textures").get("default").getAsString());
        assertTrue(work.addonResourceFiles.contains(texture));
        // A second attachable file, ending .player.json, keys the item's identifier to a Molang
        // condition on the owner being the player.
        assertEquals("query.owner_identifier == 'minecraft:player'", resource(work, "attachables/skinscraft_" + work.objectIdentifier + ".player.json")
                .getAsJsonObject("minecraft:attachable").getAsJsonObject("description").getAsJsonObject("item").get(id).getAsString());
    }

    @Test
    public void capeEditorWritesTheCapeResources() throws Exception {
        CAUserWork work = AddonFixture.save(open("new", "newcape#0"));
        // The cape editor saves under the fixed identifier "cape", so its file names below carry
        // no generated id.
        assertEquals("cape", work.objectIdentifier);
        JsonObject controller = resource(work, "render_controllers/cape.render_controllers.json")
                .getAsJsonObject("render_controllers").getAsJsonObject("controller.render.cape");
        assertEquals("Geometry.cape", controller.get("geometry").getAsString());
        // The controller's first texture is Texture.cap_frame, backed by
        // textures/entity/SkinsArt/cap_frame.png, which the last assert checks.
        assertEquals("Texture.cap_frame", controller.getAsJsonArray("textures").get(0).getAsString());
        assertEquals("geometry.cape_custom", resource(work, "models/entity/cape.geo.json").getAsJsonArray("minecraft:geometry")
                .get(0).getAsJsonObject().getAsJsonObject("description").get("identifier").getAsString());
        assertTrue(resource(work, "animations/render.animation.json").getAsJsonObject("animations").has("animation.render"));
        assertTrue(work.addonResourceFiles.contains("textures/entity/SkinsArt/cap_frame.png"));
    }

    @Test
    public void pixelArtEditorWritesABlockThatFillsThePicture() throws Exception {
        CACreateAddonActivity editor = open("new", "newpixelart#0");
        CAUserWork work = AddonFixture.save(editor);
        // the save is reported on the main thread, which hides the progress spinner
        assertEquals(View.GONE, editor.loadingBar.getVisibility());
        String id = "skinscraft:" + work.objectIdentifier;

        JsonObject block = behavior(work, "blocks/skinscraft_" + work.objectIdentifier + ".json").getAsJsonObject("minecraft:block");
        assertEquals(id, block.getAsJsonObject("description").get("identifier").getAsString());
        JsonObject components = block.getAsJsonObject("components");
        // Placing the block raises skinscraft:on_placed, whose run_command list is read below.
        assertEquals("skinscraft:on_placed", components.getAsJsonObject("minecraft:on_placed").get("event").getAsString());
        assertEquals(id, components.getAsJsonObject("minecraft:material_instances").getAsJsonObject("*").get("texture").getAsString());
        // placing the block runs the function that builds the picture
        JsonArray commands = block.getAsJsonObject("events").getAsJsonObject("skinscraft:on_placed")
                .getAsJsonObject("run_command").getAsJsonArray("command");
        // The function name is <objectIdentifier>_0, and it must be the last command in the
        // event's list.
        String function = work.objectIdentifier + "_0";
        assertEquals("function " + function, commands.get(commands.size() - 1).getAsString());
        List<String> fills = lines(work, "behaviors", "functions/" + function + ".mcfunction");
        // one block per pixel of the 16x16 template, of the game item nearest its color (red wool)
        assertEquals(256, fills.size());
        // The first line fills from and to the same relative position, so each line places a
        // single block.
        assertEquals("fill ~-8 ~0 ~ ~-8 ~0 ~ wool 14", fills.get(0));
        assertEquals("stone", resource(work, "blocks.json").getAsJsonObject(id).get("sound").getAsString());
    }
}
