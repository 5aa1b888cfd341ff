/*
 * Tests of SkinscraftUtils run under Robolectric on the shipped server data, which is loaded
 * before each test by pointing storage at it and starting the app. The helpers build a new add-on
 * work with a shaped recipe, or an item model carrying only a game id. "skinscraft:" ids resolve
 * only after their work is added to CAUserWorksHolder, so each test registers its work before
 * resolving or writing. The recipe tests write a grid to the work's recipe file, parse the JSON
 * back, and then read the grid back through getShapedRecipe.
 */
package app.entity.definition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.lanratix.craftmods.AddonFixture;
import com.lanratix.craftmods.serializable.CAGameItemModel;
import com.lanratix.craftmods.serializable.CAUserWork;
import com.lanratix.craftmods.serializable.CAUserWorksHolder;
import com.lanratix.craftmods.utils.CAConstUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import addon.paths.AddonPaths;
import util.AppConstants;

/** The add-on rules: identifiers, game item ids and the shaped recipe file, read back as the editor reopens it. */
@RunWith(RobolectricTestRunner.class)
public class SkinscraftUtilsTest {

    /**
     * Runs before each test; the two calls must stay in this order, because startApp refreshes the
     * template registry from the storage directory that writeServerData has just set.
     */
    @Before
    public void serverData() throws Exception {
        AddonFixture.writeServerData();
        AddonFixture.startApp();
    }

    /**
     * Builds an add-on work for a new object of the given type, with the fixed name "Ruby", the
     * app's add-on directory and a shaped recipe type; the work also lists its own workID in
     * skinsPack.
     */
    static CAUserWork newWork(String objectIdentifier, CAConstUtils.CAGameObjectType type) {
        CAUserWork work = new CAUserWork();
        work.workType = CAUserWork.CAWorkType.CAWorkTypeAddon;
        work.isNewObject = true;
        work.objectIdentifier = objectIdentifier;
        work.objectName = "Ruby";
        work.addonDirectory = AppConstants.getAddonDirectory();
        work.gameObjectType = type;
        work.recipeType = CAConstUtils.CARecipeType.CARecipeTypeShaped;
        work.skinsPack.add(work.workID);
        return work;
    }

    /**
     * Only gameID is set, which is all that writeRecipe's "result" entry and getItemIdentifier
     * read in these tests.
     */
    static CAGameItemModel item(String gameID) {
        CAGameItemModel model = new CAGameItemModel();
        model.gameID = gameID;
        return model;
    }

    @Test
    public void identifiersAndGameItems() {
        // The name loses its space and gets three random digits, so the test matches a pattern;
        // "Red Cow" gives for example "skinscraft:RedCow_042".
        assertTrue(SkinscraftUtils.generateIdentifier("Red Cow").matches("skinscraft:RedCow_[0-9]{3}"));
        assertEquals("skinscraft:cow_1", SkinscraftUtils.toSkinscraftId("cow_1"));

        // "minecraft:name[:data]"; anything else is no game item
        assertEquals("Red Wool", SkinscraftUtils.resolveGameItemModel("minecraft:wool:14").name);
        // With no data part the same name resolves to the white variant, while data 14 gives "Red
        // Wool".
        assertEquals("White Wool", SkinscraftUtils.resolveGameItemModel("minecraft:wool").name);
        // A missing namespace, a fourth part, a well-formed name absent from the game item list
        // and null each resolve to null.
        assertNull(SkinscraftUtils.resolveGameItemModel("wool"));
        assertNull(SkinscraftUtils.resolveGameItemModel("minecraft:wool:14:1"));
        assertNull(SkinscraftUtils.resolveGameItemModel("minecraft:emerald"));
        assertNull(SkinscraftUtils.resolveGameItemModel(null));

        // "skinscraft:" names one of the user's new objects
        assertNull(SkinscraftUtils.resolveGameItemModel("skinscraft:ruby_1"));
        // The same id returned null before this; once addUserWork registers the work it resolves,
        // and the resolved model carries the work's addonDirectory.
        CAUserWork work = newWork("ruby_1", CAConstUtils.CAGameObjectType.CAGameObjectTypeNewItem);
        CAUserWorksHolder.getInstance().addUserWork(work);
        CAGameItemModel own = SkinscraftUtils.resolveGameItemModel("skinscraft:ruby_1");
        assertEquals("skinscraft:ruby_1", own.gameID);
        assertEquals(work.addonDirectory, own.addonDirectory);

        // A bare name gets the "minecraft:" prefix and the suffix is ignored ("stick" gives
        // "minecraft:stick"), while an own item gets "_" plus the suffix ("skinscraft:ruby_1" with
        // "seed" gives "skinscraft:ruby_1_seed").
        assertEquals("minecraft:stick", SkinscraftUtils.getItemIdentifier(item("stick"), "seed"));
        assertEquals("skinscraft:ruby_1_seed", SkinscraftUtils.getItemIdentifier(item("skinscraft:ruby_1"), "seed"));
    }

    @Test
    public void shapedRecipeIsWrittenAndReadBack() throws Exception {
        CAUserWork work = newWork("ruby_2", CAConstUtils.CAGameObjectType.CAGameObjectTypeNewItem);
        CAUserWorksHolder.getInstance().addUserWork(work);
        // Keys "0" to "8" are the 3x3 cells row by row, and "result" is the output; cells 0 and 1
        // give row "AA ", cell 4 row " B " and cell 8 row "  C".
        Map<String, CAGameItemModel> grid = new HashMap<>();
        grid.put("0", SkinscraftUtils.resolveGameItemModel("minecraft:planks:0"));
        grid.put("1", SkinscraftUtils.resolveGameItemModel("minecraft:planks:0"));
        grid.put("4", SkinscraftUtils.resolveGameItemModel("minecraft:stick"));
        grid.put("8", SkinscraftUtils.resolveGameItemModel("minecraft:wool:14"));
        grid.put("result", item("skinscraft:ruby_2"));
        SkinscraftUtils.writeRecipe(work, grid);

        Path file = AddonPaths.getRecipeFilePath(work);
        // The file is listed relative to the behavior pack, and the id's colon becomes an
        // underscore in its name.
        assertTrue(work.addonBehaviorFiles.contains("recipes/skinscraft_ruby_2.json"));
        JsonObject root = AddonFixture.readJson(file);
        assertEquals("1.10", root.get("format_version").getAsString());
        JsonObject recipe = root.getAsJsonObject("minecraft:recipe_shaped");
        assertEquals("skinscraft:ruby_2", recipe.getAsJsonObject("description").get("identifier").getAsString());
        assertEquals("[\"AA \",\" B \",\"  C\"]", recipe.getAsJsonArray("pattern").toString());
        // Both planks cells share key A, and "data" is written only when the id had a data part,
        // so the stick's key holds only "item".
        assertEquals("{\"item\":\"minecraft:planks\",\"data\":0}", recipe.getAsJsonObject("key").get("A").toString());
        assertEquals("{\"item\":\"minecraft:stick\"}", recipe.getAsJsonObject("key").get("B").toString());
        assertEquals("{\"item\":\"minecraft:wool\",\"data\":14}", recipe.getAsJsonObject("key").get("C").toString());
        assertEquals("{\"count\":1,\"item\":\"skinscraft:ruby_2\"}", recipe.get("result").toString());
        assertEquals("[\"crafting_table\"]", recipe.getAsJsonArray("tags").toString());

        // Five entries come back, the four filled cells plus "result", and names are restored from
        // the game item list, so "minecraft:planks:0" reads back as "Oak Planks".
        Map<String, CAGameItemModel> read = SkinscraftUtils.getShapedRecipe(work);
        assertEquals(5, read.size());
        assertEquals("Oak Planks", read.get("1").name);
        assertEquals("Stick", read.get("4").name);
        assertEquals("Red Wool", read.get("8").name);
        assertEquals("skinscraft:ruby_2", read.get("result").gameID);
    }

    @Test
    public void recipeOfAMobGivesItsSpawnEggAndAnEmptyGridWritesNothing() throws Exception {
        CAUserWork mob = newWork("cow_3", CAConstUtils.CAGameObjectType.CAGameObjectTypeNewMob);
        Map<String, CAGameItemModel> grid = new HashMap<>();
        grid.put("result", item("skinscraft:cow_3"));
        // A grid holding only a result writes no file and leaves addonBehaviorFiles null.
        SkinscraftUtils.writeRecipe(mob, grid);
        assertFalse(AddonPaths.exists(AddonPaths.getRecipeFilePath(mob)));
        assertNull(mob.addonBehaviorFiles);

        // With one filled cell the file is written; for a new mob the result becomes a spawn egg
        // whose data is a Molang query naming the mob's id.
        grid.put("4", SkinscraftUtils.resolveGameItemModel("minecraft:diamond"));
        SkinscraftUtils.writeRecipe(mob, grid);
        JsonObject result = AddonFixture.readJson(AddonPaths.getRecipeFilePath(mob))
                .getAsJsonObject("minecraft:recipe_shaped").getAsJsonObject("result");
        assertEquals("spawn_egg", result.get("item").getAsString());
        assertEquals("query.get_actor_info_id('skinscraft:cow_3')", result.get("data").getAsString());
    }

    @Test
    public void gameObjectTypeFollowsTheTemplate() {
        // The type comes from the model and template ids: "cow" gives Mob rather than NewMob, and
        // the helmet template gives the V1 helmet type.
        assertEquals(CAConstUtils.CAGameObjectType.CAGameObjectTypeMob, typeOf("cow", "cow#0"));
        assertEquals(CAConstUtils.CAGameObjectType.CAGameObjectTypeNewArmorHelmetV1, typeOf("armorhelmet", "armor#helmet#0"));
        assertEquals(CAConstUtils.CAGameObjectType.CAGameObjectTypeProjectile, typeOf("arrow", "arrow#0"));
        assertEquals(CAConstUtils.CAGameObjectType.CAGameObjectTypeNewBlock, typeOf("newblock", "newblock#0"));
        assertEquals(CAConstUtils.CAGameObjectType.CAGameObjectTypeBackpack, typeOf("backpack", "backpack#0"));
    }

    /**
     * Only skinModelID and templateID are set on a fresh work, so getGameObjectType is tested on
     * those two fields alone.
     */
    static CAConstUtils.CAGameObjectType typeOf(String modelID, String templateID) {
        CAUserWork work = new CAUserWork();
        work.skinModelID = modelID;
        work.templateID = templateID;
        return SkinscraftUtils.getGameObjectType(work);
    }
}
