/*
 * Builds a new item in the add-on editor, fills four recipe grid cells through the item picker
 * each cell opens, and saves. The test then reads the generated recipe file from the work's
 * behavior data and checks the shaped recipe's pattern, keys, result and tag. The @Before hook
 * writes the fixture server data, and pick does one cell: tap, open the picker from the editor's
 * started intent, and tap the item with the given display name.
 */
package com.lanratix.craftmods;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;


import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.lanratix.craftmods.activity.CACreateAddonActivity;
import com.lanratix.craftmods.activity.CARecipeItemActivity;
import com.lanratix.craftmods.serializable.CAGameItemModel;
import com.lanratix.craftmods.serializable.CAUserWork;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import app.ui.RecipeGridView;

/** The recipe of a new item: each grid cell picks a game item; the saved add-on holds the shaped recipe. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RecipeEditorTest {

    @Before
    public void serverData() throws Exception {
        AddonFixture.writeServerData();
    }

    // taps a recipe cell, then the game item of that name in the picker the cell opens
    static void pick(CACreateAddonActivity editor, RecipeGridView recipe, int cellId, String name) {
        recipe.findViewById(cellId).performClick();
        // The picker is built from the intent the cell tap started on the editor.
        CARecipeItemActivity picker = Robolectric.buildActivity(CARecipeItemActivity.class,
                shadowOf(editor).getNextStartedActivity()).setup().get();
        // Scans the filtered items by display name and keeps the last match. If none matches,
        // position stays -1 and no holder is found.
        int position = -1;
        for (int i = 0; i < picker.filteredItems.size(); i++) {
            CAGameItemModel item = picker.filteredItems.get(i);
            if (name.equals(item.getDisplayName())) {
                position = i;
            }
        }
        RecyclerView list = picker.itemList;
        // Lays out the list so the holder at that position is bound before it is clicked.
        AppHost.layout(list);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Choosing an item closes the picker.
        assertEquals(true, picker.isFinishing());
    }

    @Test
    public void pickedItemsAreSavedAsAShapedRecipe() throws Exception {
        CACreateAddonActivity editor = AddonFixture.openEditor(AddonFixture.startApp(), R.id.addon_model_category_new_title,
                R.id.addon_model_category_new_recycler, "newitem#0");
        RecipeGridView recipe = AddonFixture.find(editor.addonView, RecipeGridView.class);
        // Cells 1 and 4 get diamonds, cell 7 a stick, cell 6 red wool.
        pick(editor, recipe, R.id.recipe_item_cell1_id, "Diamond");
        pick(editor, recipe, R.id.recipe_item_cell4_id, "Diamond");
        pick(editor, recipe, R.id.recipe_item_cell7_id, "Stick");
        pick(editor, recipe, R.id.recipe_item_cell6_id, "Red Wool");
        // The cell now shows the name of the item picked for it.
        assertEquals("Stick", AppHost.screen(recipe.findViewById(R.id.recipe_item_cell7_id)).trim());

        CAUserWork work = AddonFixture.save(editor);
        // The recipe is stored as "recipes/skinscraft_<objectIdentifier>.json" in the work's
        // behavior files.
        JsonObject shaped = AddonEditorsTest.behavior(work, "recipes/skinscraft_" + work.objectIdentifier + ".json")
                .getAsJsonObject("minecraft:recipe_shaped");
        // The pattern puts cells in rows of three, counted from 0: cells 1 and 4 are the middle
        // column, 6 and 7 the left and middle of the last row. Letters follow cell order, not pick
        // order: wool in cell 6 gets B ahead of the stick in cell 7, though the stick was picked
        // first.
        assertEquals("[\" A \",\" A \",\"BC \"]", shaped.getAsJsonArray("pattern").toString());
        assertEquals("minecraft:diamond", shaped.getAsJsonObject("key").getAsJsonObject("A").get("item").getAsString());
        assertEquals("minecraft:stick", shaped.getAsJsonObject("key").getAsJsonObject("C").get("item").getAsString());
        JsonObject wool = shaped.getAsJsonObject("key").getAsJsonObject("B");
        assertEquals("minecraft:wool", wool.get("item").getAsString());
        // Red wool is the wool item plus a data value, which the test pins at 14.
        assertEquals(14, wool.get("data").getAsInt());
        // The recipe crafts the new item itself, under the skinscraft namespace.
        assertEquals("skinscraft:" + work.objectIdentifier, shaped.getAsJsonObject("result").get("item").getAsString());
        assertEquals("crafting_table", shaped.getAsJsonArray("tags").get(0).getAsString());
    }
}
