/*
 * Builds a 3D gun through the editor, sets its damage and saves it. It then reads the written
 * behavior and resource files back as JSON to check the gun item, its bullet and shell entities,
 * and the player's render files. A second gun saved in the same session must name only itself in
 * its own player entity. Both works are then exported together, and the merged player entity must
 * list both guns. The JSON readers are AddonEditorsTest's helpers, and openGun opens the weapon
 * template.
 */
package com.lanratix.craftmods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanratix.craftmods.activity.CACreateAddonActivity;
import com.lanratix.craftmods.activity.CAMainActivity;
import com.lanratix.craftmods.serializable.CAUserWork;
import com.lanratix.craftmods.utils.CAConstUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.zip.ZipFile;

import addon.paths.PackExporter;
import app.behavior.component.DamageComponent;

/** The 3D gun editor: the gun item, its bullet and shell entities and the player's render parts, from the server's gun templates. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GunEditorTest {

    @Before
    public void serverData() throws Exception {
        // Written before each test so that startApp finds the gun templates.
        AddonFixture.writeServerData();
    }

    @Test
    public void gunEditorWritesTheGunItsBulletAndThePlayerParts() throws Exception {
        CAMainActivity main = AddonFixture.startApp();
        CACreateAddonActivity editor = openGun(main);
        // The damage field is found by its component class inside the editor's view and set to 42
        // before saving, so the bullet file can be checked for that value.
        AddonFixture.find(editor.addonView, DamageComponent.class).editText.setText("42");
        CAUserWork work = AddonFixture.save(editor);
        // The saved type must be the 3D gun type.
        assertEquals(CAConstUtils.CAGameObjectType.CAGameObjectTypeNew3DGun, work.gameObjectType);
        String id = work.objectIdentifier;

        // The gun item must be hand-equipped, read from the item's components.
        assertTrue(AddonEditorsTest.itemComponents(work).get("minecraft:hand_equipped").getAsBoolean());
        // the bullet carries the damage set in the editor
        JsonObject bullet = AddonEditorsTest.behavior(work, "entities/skinscraft_" + id + "_bullet.json").getAsJsonObject("minecraft:entity");
        // Identifiers are "skinscraft:" + id + a suffix. For an id "g1", the bullet is
        // "skinscraft:g1_bullet" in entities/skinscraft_g1_bullet.json.
        assertEquals("skinscraft:" + id + "_bullet", bullet.getAsJsonObject("description").get("identifier").getAsString());
        // The damage typed in the editor ends up under projectile, then onHit, then impact_damage.
        assertEquals(42, bullet.getAsJsonObject("components").getAsJsonObject("minecraft:projectile").getAsJsonObject("onHit")
                .getAsJsonObject("impact_damage").get("damage").getAsInt());
        assertEquals("skinscraft:" + id + "_shell", AddonEditorsTest.behavior(work, "entities/skinscraft_" + id + "_shell.json")
                .getAsJsonObject("minecraft:entity").getAsJsonObject("description").get("identifier").getAsString());
        // The shell's client entity points its default texture at a file ending in
        // skinscraft_<id>_shell.png.
        assertTrue(AddonEditorsTest.resource(work, "entity/skinscraft_" + id + "_shell.json").getAsJsonObject("minecraft:client_entity")
                .getAsJsonObject("description").getAsJsonObject("textures").get("default").getAsString().endsWith("skinscraft_" + id + "_shell.png"));

        // the player's resources come from the gun templates
        assertTrue(AddonEditorsTest.resource(work, "render_controllers/player.render_controllers.json")
                .getAsJsonObject("render_controllers").has("controller.render.player.third_person"));
        JsonObject player = AddonEditorsTest.resource(work, "entity/player.entity.json")
                .getAsJsonObject("minecraft:client_entity").getAsJsonObject("description");
        // The geometry map is keyed by the id, with the value "geometry." + id; for "g1" that is
        // "geometry.g1".
        assertEquals("geometry." + id, player.getAsJsonObject("geometry").get(id).getAsString());
        // The render controller at index 1 is keyed by the gun's id and applies while the equipped
        // item's name equals that id.
        assertEquals("query.get_equipped_item_name=='" + id + "'", player.getAsJsonArray("render_controllers")
                .get(1).getAsJsonObject().get("controller.render.player." + id).getAsString());
        assertTrue(AddonEditorsTest.resource(work, "models/entity/skinscraft_" + id + "_bullet.geo.json")
                .getAsJsonObject("geometry." + id + "_bullet").has("bones"));

        // a second gun of the same session names only itself in the player's entity
        CAUserWork next = AddonFixture.save(openGun(main));
        JsonObject nextPlayer = AddonEditorsTest.resource(next, "entity/player.entity.json")
                .getAsJsonObject("minecraft:client_entity").getAsJsonObject("description");
        // Only "default" and the second gun's id appear, so the first gun's geometry is not
        // carried into a later save.
        assertEquals(Set.of("default", next.objectIdentifier), nextPlayer.getAsJsonObject("geometry").keySet());
        // the template's controller and the second gun's two (loaded, empty)
        assertEquals(3, nextPlayer.getAsJsonArray("render_controllers").size());

        // both guns in one exported pack: the player's entity switches between the two
        Path pack = PackExporter.exportWorks(new ArrayList<>(List.of(work, next)), null, "Guns");
        // The exported pack holds one resources/entity/player.entity.json, whose text is read here
        // and parsed below.
        String entity;
        try (ZipFile zip = new ZipFile(pack.toFile())) {
            entity = new String(zip.getInputStream(zip.getEntry("resources/entity/player.entity.json")).readAllBytes());
        }
        // The first pre_animation line starting with "variable.guns" must quote both ids;
        // findFirst().get() throws if there is no such line.
        String guns = JsonParser.parseString(entity).getAsJsonObject().getAsJsonObject("minecraft:client_entity")
                .getAsJsonObject("description").getAsJsonObject("scripts").getAsJsonArray("pre_animation").asList().stream()
                .map(JsonElement::getAsString).filter(line -> line.startsWith("variable.guns")).findFirst().get();
        assertTrue(guns, guns.contains("'" + id + "'") && guns.contains("'" + next.objectIdentifier + "'"));
    }

    /**
     * Opens the weapon category's "gun3d#0" template. It is called once per gun, so the test can
     * save two guns in one session.
     */
    private static CACreateAddonActivity openGun(CAMainActivity main) {
        return AddonFixture.openEditor(main, R.id.addon_model_category_weapon_title, R.id.addon_model_category_weapon_recycler, "gun3d#0");
    }
}
