/*
 * Drives the add-on editor for a new item through the two ways its picture gets a texture:
 * painting in the skin editor that the thumbnail's dialog opens, or picking one of the user's
 * saved skins in the skin selector. Each test then saves the add-on and decodes the texture file
 * at the path the saved work gives, so the checks read the pixels the pack really holds. Native
 * graphics mode makes the bitmaps hold real pixels, so getPixel returns the painted colors.
 */
package com.lanratix.craftmods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.lanratix.craftmods.activity.CACreateAddonActivity;
import com.lanratix.craftmods.activity.CASkinActivity;
import com.lanratix.craftmods.activity.CASkinSelectorForCreateAddonActivity;
import com.lanratix.craftmods.serializable.CAUserWork;
import com.lanratix.craftmods.serializable.CAUserWorksHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;

import addon.paths.AddonPaths;
import addon.paths.StoragePaths;
import scene.GridSkinScene;

/** An add-on's texture from the item's picture: edited in the skin editor, or taken from one of the user's skins. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AddonTextureEditTest {

    /**
     * Runs before every test, so each editor starts from the same server data.
     */
    @Before
    public void serverData() throws Exception {
        AddonFixture.writeServerData();
    }

    @Test
    public void theEditedTextureIsTheOneThePackGets() throws Exception {
        // The arguments "new" and "newitem#0" are passed as they stand; the default model's
        // thumbnail is what opens the texture dialog used below.
        CACreateAddonActivity editor = AddonEditorsTest.open("new", "newitem#0");
        editor.addonView.defaultModel.thumbnailView.performClick();
        // Robolectric records the activity the editor starts instead of launching it, so the next
        // line can take its intent and check where it points.
        AddonFixture.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), editor.getString(R.string.edit));
        Intent intent = shadowOf(editor).getNextStartedActivity();
        assertEquals(CASkinActivity.class.getName(), intent.getComponent().getClassName());

        // setup runs create, start, resume and visible, so the grid has a real size before the
        // tap's coordinates are taken from it.
        CASkinActivity skinEditor = Robolectric.buildActivity(CASkinActivity.class, intent).setup().get();
        SkinFixture.penColor(skinEditor, Color.BLUE);
        // a tap just past the middle of the 16 x 16 texture paints the pixel at row 8, column 8
        GridSkinScene grid = skinEditor.gridRenderer;
        // The extra pixel moves the point off the exact middle, the edge between two cells, into
        // the cell on its lower right.
        float x = grid.getWidth() / 2f + 1, y = grid.getHeight() / 2f + 1;
        long time = SystemClock.uptimeMillis();
        // A down and an up at one point sharing the same down time, 20 ms apart, make a tap rather
        // than a drag.
        grid.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(time, time + 20, MotionEvent.ACTION_UP, x, y, 0));
        skinEditor.findViewById(R.id.create_skin_done_button_id).performClick();
        // Polls until the skin editor is finishing, so its edit has been handed back before the
        // add-on is saved.
        AddonFixture.waitUntil(skinEditor::isFinishing);

        CAUserWork work = AddonFixture.save(editor);
        Bitmap texture = BitmapFactory.decodeFile(AddonPaths.getTextureFilePath(work).toString());
        assertEquals(Color.BLUE, texture.getPixel(8, 8));
        // getPixel takes x then y, so (7, 8) is the left neighbour in the same row: only the
        // tapped pixel changed.
        assertEquals(AddonFixture.TEMPLATE_COLOR, texture.getPixel(7, 8));
    }

    @Test
    public void aSkinOfTheUsersBecomesTheItemsTexture() throws Exception {
        CACreateAddonActivity editor = AddonEditorsTest.open("new", "newitem#0");
        // a skin the user made before, kept where the skin editor keeps it
        CAUserWork skinWork = new CAUserWork();
        // The skin's own key goes into its skins pack, the same key that names its file below.
        skinWork.skinsPack.add(skinWork.getWorkSkinKey());
        Bitmap skin = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
        skin.eraseColor(Color.GREEN);
        Path skinFile = StoragePaths.workFile(CAUserWork.userWorksFileName(skinWork.getWorkSkinKey()));
        // The work folder may not exist yet in this run, so it is created before the PNG is
        // written.
        Files.createDirectories(skinFile.getParent());
        try (OutputStream out = Files.newOutputStream(skinFile)) {
            // PNG is lossless, so the quality argument has no effect and the green comes back
            // exact.
            skin.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Registering the work in the shared holder is what lets the selector list it.
        CAUserWorksHolder.getInstance().addUserWork(skinWork);

        editor.addonView.defaultModel.thumbnailView.performClick();
        AddonFixture.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), editor.getString(R.string.skin));
        CASkinSelectorForCreateAddonActivity selector = Robolectric.buildActivity(CASkinSelectorForCreateAddonActivity.class,
                shadowOf(editor).getNextStartedActivity()).setup().get();
        // The grid fills after the activity's setup, so the test waits for a first cell before
        // clicking it.
        AddonFixture.waitUntil(() -> selector.skinGrid.getChildCount() > 0);
        selector.skinGrid.getChildAt(0).performClick();
        // Choosing a skin finishes the selector at once; no looper run is needed before this
        // check.
        assertTrue(selector.isFinishing());

        CAUserWork work = AddonFixture.save(editor);
        Bitmap texture = BitmapFactory.decodeFile(AddonPaths.getTextureFilePath(work).toString());
        // The whole skin is green, so any pixel would do; (3, 5) lies inside the 16 x 16 image.
        assertEquals(Color.GREEN, texture.getPixel(3, 5));
    }
}
