/*
 * Checks item add-on creation from end to end under Robolectric with native graphics, so that
 * saved bitmaps can be decoded and their pixels read. The first test follows the create button,
 * the entry screen, the model picker and the editor: it catches each started intent with shadowOf
 * and builds the next activity from it. It then checks the saved project's place in the works
 * list, its behavior and resource pack files, its texture and its language entry. The second test
 * saves an add-on, reopens it, takes a backup, breaks the folder by hand, and has the editor
 * finish a failed save to check that the backup is put back and removed. AddonFixture writes the
 * server data before each test.
 */
package com.lanratix.craftmods;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.lanratix.craftmods.activity.CAAddonModelActivity;
import com.lanratix.craftmods.activity.CACreateAddonActivity;
import com.lanratix.craftmods.activity.CACreateEntryActivity;
import com.lanratix.craftmods.activity.CAMainActivity;
import com.lanratix.craftmods.serializable.CAUserWork;
import com.lanratix.craftmods.serializable.CAUserWorksHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import addon.paths.AddonPaths;
import addon.paths.StoragePaths;
import app.ui2.BaseActivity;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CreateAddonFlowTest {

    @Before
    public void serverData() throws Exception {
        AddonFixture.writeServerData();
    }

    @Test
    public void createButtonMakesAnItemAddon() throws Exception {
        CAMainActivity main = AddonFixture.startApp();
        main.findViewById(R.id.home_create_id).performClick();
        // Robolectric does not launch the started activity; the intent is taken from the shadow
        // and the next activity is built from it.
        Intent entryIntent = shadowOf(main).getNextStartedActivity();
        assertEquals(CACreateEntryActivity.class.getName(), entryIntent.getComponent().getClassName());

        CACreateEntryActivity entry = Robolectric.buildActivity(CACreateEntryActivity.class, entryIntent).setup().get();
        entry.findViewById(R.id.create_entry_addon_id).performClick();
        Intent modelIntent = shadowOf(entry).getNextStartedActivity();
        assertEquals(CAAddonModelActivity.class.getName(), modelIntent.getComponent().getClassName());

        CAAddonModelActivity models = Robolectric.buildActivity(CAAddonModelActivity.class, modelIntent).setup().get();
        // Clicking the new category's title makes its grid visible.
        models.findViewById(R.id.addon_model_category_new_title).performClick();
        RecyclerView grid = models.findViewById(R.id.addon_model_category_new_recycler);
        assertEquals(View.VISIBLE, grid.getVisibility());
        // Layout is needed so that the view holder at position 0 exists to be clicked.
        AppHost.layout(grid);
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent createIntent = shadowOf(models).getNextStartedActivity();
        assertEquals(CACreateAddonActivity.class.getName(), createIntent.getComponent().getClassName());

        CACreateAddonActivity editor = Robolectric.buildActivity(CACreateAddonActivity.class, createIntent).setup().get();
        // Waits for the default model's skin image before saving.
        AddonFixture.waitUntil(() -> editor.addonView.defaultModel.getSkinImage() != null);
        CAUserWork work = AddonFixture.save(editor);

        // the work is kept in the project list under its own folder
        assertTrue(CAUserWorksHolder.getInstance().userWorks.contains(work));
        assertEquals(CAUserWork.CAWorkType.CAWorkTypeAddon, work.workType);
        assertEquals("newitem#0", work.templateID);
        assertEquals("Ruby", work.objectName);
        assertEquals("Ruby", work.title);
        // The full identifier is the skinscraft namespace, a colon and the object identifier; file
        // names use an underscore instead of the colon.
        String id = "skinscraft:" + work.objectIdentifier;
        Path root = StoragePaths.getAddonDirectoryPath(work.addonDirectory);

        // behavior pack: the item with its components
        JsonObject item = AddonFixture.readJson(root.resolve("behaviors/items/skinscraft_" + work.objectIdentifier + ".json"))
                .getAsJsonObject("minecraft:item");
        assertEquals(id, item.getAsJsonObject("description").get("identifier").getAsString());
        // The saved item carries a max stack size of 64.
        assertEquals(64, item.getAsJsonObject("components").get("minecraft:max_stack_size").getAsInt());
        // The work lists its behavior file by its path relative to the behaviors folder.
        assertTrue(work.addonBehaviorFiles.contains("items/skinscraft_" + work.objectIdentifier + ".json"));

        // resource pack: its icon, texture atlas entry, texture and name
        JsonObject icon = AddonFixture.readJson(root.resolve("resources/items/skinscraft_" + work.objectIdentifier + ".json"));
        assertEquals(id, icon.getAsJsonObject("minecraft:item").getAsJsonObject("components").get("minecraft:icon").getAsString());
        // The texture path comes from the atlas entry keyed by the full identifier and is resolved
        // under resources.
        String texture = AddonFixture.readJson(root.resolve("resources/textures/item_texture.json"))
                .getAsJsonObject("texture_data").getAsJsonObject(id).get("textures").getAsString();
        Bitmap picture = BitmapFactory.decodeFile(root.resolve("resources").resolve(texture).toString());
        // Pixel (0, 0) of the saved texture must match the fixture's TEMPLATE_COLOR.
        assertEquals(AddonFixture.TEMPLATE_COLOR, picture.getPixel(0, 0));
        String lang = new String(Files.readAllBytes(root.resolve("resources/texts/en_US.lang")), StandardCharsets.UTF_8);
        // The language file maps item.<full id>.name to the name Ruby.
        assertTrue(lang, lang.contains("item." + id + ".name=Ruby"));
    }

    @Test
    public void failedSaveBringsBackTheSavedAddon() throws Exception {
        CAMainActivity main = AddonFixture.startApp();
        CAUserWork work = AddonFixture.save(AddonFixture.openEditor(main, R.id.addon_model_category_new_title,
                R.id.addon_model_category_new_recycler, "newitem#0"));
        Path root = StoragePaths.getAddonDirectoryPath(work.addonDirectory);
        Path item = root.resolve("behaviors/items/skinscraft_" + work.objectIdentifier + ".json");
        // The saved item file's bytes are kept to compare with what the failed save restores.
        byte[] saved = Files.readAllBytes(item);

        // the project opened again; a save keeps a copy of the folder, then writes it anew and fails half way
        Intent intent = BaseActivity.createIntent(main, CACreateAddonActivity.class, work.buildIntentExtra(null, null), true);
        CACreateAddonActivity editor = Robolectric.buildActivity(CACreateAddonActivity.class, intent).setup().get();
        // The backup sits under the project folder's own name in the backup area.
        Path backup = StoragePaths.getBackupPath(root.getFileName().toString());
        AddonPaths.copyDirectoryTree(root, backup);
        AddonPaths.deleteRecursively(root);
        Files.createDirectories(item.getParent());
        // A lone brace stands for the item file half written when the save fails.
        Files.write(item, "{".getBytes(StandardCharsets.UTF_8));
        // false reports the save as failed, so the editor must restore the backup.
        editor.finishSaving(backup, false);

        // The user gets the failed-to-save toast, the item file is back byte for byte, the backup
        // is gone and the editor stays open.
        assertEquals(editor.getString(R.string.failed_to_save_project_text), ShadowToast.getTextOfLatestToast());
        assertArrayEquals(saved, Files.readAllBytes(item));
        assertFalse(AddonPaths.exists(backup));
        assertFalse(editor.isFinishing());
    }
}
