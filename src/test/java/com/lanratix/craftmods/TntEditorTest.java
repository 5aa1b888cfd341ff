/*
 * Opens the add-on editor on the "newtnt#0" template, enters fuse 8 and power 6, and saves the
 * work. The test then reads the saved packs. The behavior pack's TNT entity must turn into an
 * "_ignited" entity, and that entity's explode component must carry both numbers. The resource
 * pack must hold the fuse particle and a spawn egg name keyed by the entity id.
 */
package com.lanratix.craftmods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.lanratix.craftmods.activity.CACreateAddonActivity;
import com.lanratix.craftmods.serializable.CAUserWork;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import app.addon.components.FuseLengthAnnotation;
import app.addon.components.PowerAnnotation;

/** The TNT editor: its fuse and power go into the ignited entity's explosion, the block entity turns into it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TntEditorTest {

    @Before
    public void serverData() throws Exception {
        // The add-on editors read their templates from this server data, so it is written before
        // each test.
        AddonFixture.writeServerData();
    }

    @Test
    public void tntEditorWritesTheEntityThatIgnitesAndExplodes() throws Exception {
        CACreateAddonActivity editor = AddonEditorsTest.open("new", "newtnt#0");
        // Fields are found by their annotation type; saving reads the text typed into them.
        AddonFixture.find(editor.addonView, FuseLengthAnnotation.class).editText.setText("8");
        AddonFixture.find(editor.addonView, PowerAnnotation.class).editText.setText("6");
        CAUserWork work = AddonFixture.save(editor);
        // The identifier carries the "skinscraft:" namespace, while file names use "skinscraft_"
        // plus the same object identifier.
        String id = "skinscraft:" + work.objectIdentifier;

        JsonObject entity = AddonEditorsTest.behavior(work, "entities/skinscraft_" + work.objectIdentifier + ".json")
                .getAsJsonObject("minecraft:entity");
        assertEquals(id, entity.getAsJsonObject("description").get("identifier").getAsString());
        // the server's TNT entity keeps its events, and its ignite group turns it into the ignited entity
        assertTrue(entity.getAsJsonObject("events").has("ignite"));
        assertEquals(id + "_ignited", entity.getAsJsonObject("component_groups").getAsJsonObject("minecraft:ignite")
                .getAsJsonObject("minecraft:transformation").get("into").getAsString());

        // The ignited entity has its own file, read straight from the work's behaviors/entities
        // folder.
        JsonObject ignited = AddonFixture.readJson(AddonEditorsTest.root(work).resolve("behaviors/entities/skinscraft_"
                + work.objectIdentifier + "_ignited.json")).getAsJsonObject("minecraft:entity");
        assertEquals(id + "_ignited", ignited.getAsJsonObject("description").get("identifier").getAsString());
        JsonObject explode = ignited.getAsJsonObject("components").getAsJsonObject("minecraft:explode");
        // fuseLength and power hold the 8 and 6 typed above; fuseLit is true on the ignited
        // entity.
        assertEquals(8, explode.get("fuseLength").getAsInt());
        assertEquals(6, explode.get("power").getAsInt());
        assertTrue(explode.get("fuseLit").getAsBoolean());

        // the fuse particle and the spawn egg's name in the resource pack
        assertEquals("raigen:tnt_fuse", AddonEditorsTest.resource(work, "particles/tnt_fuse.json")
                .getAsJsonObject("particle_effect").getAsJsonObject("description").get("identifier").getAsString());
        // The en_US language file is read as UTF-8 text, and it must name the spawn egg of the
        // entity id with the work's object name.
        String lang = new String(Files.readAllBytes(AddonEditorsTest.root(work).resolve("resources/texts/en_US.lang")),
                StandardCharsets.UTF_8);
        assertTrue(lang, lang.contains("item.spawn_egg.entity." + id + ".name=" + work.objectName));
    }
}
