/*
 * Walks the skin editor under Robolectric with native graphics, so bitmaps hold real pixels. The
 * flows run from the create entry through model and template choice, painting with pen, pencil
 * size, connected bucket and inner layer, merging another skin with undo, saving and reopening a
 * work, an HD template, a missing template picture and opening from the add-on editor with its own
 * geometry file. Before each test SkinFixture writes the server data the template comes from.
 * Checks read texels through SkinFixture.front(editor, cube, row, col) or read the saved PNG. Each
 * started activity is built from the intent its starter recorded, through nextStarted or
 * ShadowActivityResult, so every step receives what the app sent.
 */
package com.lanratix.craftmods;

import static com.lanratix.craftmods.SkinFixture.SKIN_COLOR;
import static com.lanratix.craftmods.SkinFixture.front;
import static com.lanratix.craftmods.SkinFixture.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.lanratix.craftmods.activity.CACreateEntryActivity;
import com.lanratix.craftmods.activity.CAMainActivity;
import com.lanratix.craftmods.activity.CASkinActivity;
import com.lanratix.craftmods.activity.CASkinMergeActivity;
import com.lanratix.craftmods.activity.CASkinModelActivity;
import com.lanratix.craftmods.activity.CASkinSelectorActivity;
import com.lanratix.craftmods.activity.CASkinSettingActivity;
import com.lanratix.craftmods.serializable.CATemplateModel;
import com.lanratix.craftmods.serializable.CAUserWork;
import com.lanratix.craftmods.serializable.CAUserWorksHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.nio.file.Files;

import addon.paths.StoragePaths;
import app.download.TemplateRegistry;
import app.ui2.BaseActivity;

/** The skin editor from the app's create entry to the saved work. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SkinEditorFlowTest {
    /**
     * Cube index of the hat in calls to tap and front; index 0 is the head beneath it.
     */
    static final int HAT = 1;

    @Before
    public void serverData() throws Exception {
        // Runs before every test, so each editor opens on freshly written template data.
        SkinFixture.writeServerData();
    }

    /**
     * Pops the next started intent, asserts it targets the expected class and returns it so the
     * test can build that activity; with no started activity the intent is null and the call
     * throws.
     */
    static Intent nextStarted(Activity activity, Class<?> expected) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void createEntryOpensTheEditorOnTheTemplateSkin() {
        CAMainActivity main = SkinFixture.startApp();
        main.findViewById(R.id.home_create_id).performClick();
        CACreateEntryActivity entry = Robolectric.buildActivity(CACreateEntryActivity.class,
                nextStarted(main, CACreateEntryActivity.class)).setup().get();
        entry.findViewById(R.id.create_entry_skin_id).performClick();
        CASkinModelActivity models = Robolectric.buildActivity(CASkinModelActivity.class,
                nextStarted(entry, CASkinModelActivity.class)).setup().get();
        RecyclerView players = models.findViewById(R.id.skin_model_category_player_recycler);
        // Measures and lays out the list so it creates its item views; without a layout
        // getChildAt(0) would be null.
        players.measure(0, 0);
        players.layout(0, 0, 1000, 1000);
        players.getChildAt(0).performClick();
        Intent selectorIntent = nextStarted(models, CASkinSelectorActivity.class);
        // The chosen template travels to the selector as the serializable extra
        // "skin_template_model".
        assertEquals(SkinFixture.TEMPLATE_ID, ((CATemplateModel) selectorIntent.getSerializableExtra("skin_template_model")).templateID);

        CASkinActivity editor = SkinFixture.startEditorFrom(
                Robolectric.buildActivity(CASkinSelectorActivity.class, selectorIntent).setup().get());
        // A fresh work is a skin titled "Steve" with texture scale 1, the 64x64 layout.
        assertEquals(CAUserWork.CAWorkType.CAWorkTypeSkin, editor.userWork.workType);
        assertEquals("Steve", editor.userWork.title);
        assertEquals(1, editor.userWork.textureScale);
        assertTrue(editor.skinEditor.isSkinGeometry());
        // the template's picture lies on the model: the hat's front and the head's front show its color
        assertEquals(SKIN_COLOR, front(editor, HAT, 0, 0));
        assertEquals(SKIN_COLOR, front(editor, 0, 7, 7));
        // The 64x64 skin model has 12 cubes, the count the texel test further down sums faces
        // over.
        assertEquals(12, editor.skinRenderer.getSkinModel().cubeNodes.size());
    }

    @Test
    public void doneSavesTheStrokeInTheWorksSkinAndThumbnail() throws Exception {
        CASkinActivity editor = SkinFixture.openEditor();
        SkinFixture.penColor(editor, Color.BLUE);
        // Arguments are cube, row, column: row 2, column 3 of the hat's front.
        tap(editor, HAT, 2, 3);
        Bitmap skin = SkinFixture.savedSkin(editor);
        assertEquals(64, skin.getWidth());
        // the hat's front lies at (40, 8) on the 64x64 texture
        assertEquals(Color.BLUE, skin.getPixel(40 + 3, 8 + 2));
        // The pixel beside it keeps its color, so the pen paints a single texel.
        assertEquals(SKIN_COLOR, skin.getPixel(40 + 4, 8 + 2));
        // the head's front at (8, 8), its top at (8, 0)
        assertEquals(SKIN_COLOR, skin.getPixel(8, 8));
        // (15, 7) is the far corner of the head's top, which spans x 8 to 15 and y 0 to 7.
        assertEquals(SKIN_COLOR, skin.getPixel(15, 7));
        // The newest work comes first in the holder's list.
        CAUserWork work = CAUserWorksHolder.getInstance().userWorks.get(0);
        // The work's skin pack lists the saved skin under the editor's key.
        assertEquals(editor.userWork.getWorkSkinKey(), work.skinsPack.get(0));
        assertTrue(Files.exists(StoragePaths.workFile(work.thumbnail)));
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
    }

    @Test
    public void savedWorkReopensFromItsCardWithItsStrokes() {
        CASkinActivity editor = SkinFixture.openEditor();
        SkinFixture.penColor(editor, Color.GREEN);
        tap(editor, HAT, 6, 1);
        // The first work is saved with a green texel, then a second, untouched work is saved after
        // it, so the second one is newer.
        SkinFixture.savedSkin(editor);
        SkinFixture.savedSkin(SkinFixture.openEditor());
        // the projects page lists the newer work first; the older one opens from its card
        CAMainActivity main = Robolectric.buildActivity(CAMainActivity.class).setup().get();
        main.findViewById(R.id.home_bottombar_icon_projects_id).performClick();
        // Lays out the project list so its view holders exist before one is clicked.
        AppHost.layout(main.projectList);
        // Position 1 is the older work, the one holding the green stroke.
        main.projectList.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Records the intent main started for a result, so the reopened editor's result can be
        // delivered back later.
        ShadowActivityResult started = ShadowActivityResult.start(main, CASkinActivity.class);
        CASkinActivity reopened = Robolectric.buildActivity(CASkinActivity.class, started.intent).setup().get();
        // Idles the main looper so the reopened editor finishes loading the saved texture.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Color.GREEN, front(reopened, HAT, 6, 1));
        // Only row 1 was painted; row 2 below it is still the template color.
        assertEquals(SKIN_COLOR, front(reopened, HAT, 6, 2));
        // saved again, it comes first in the list the editor returns to
        SkinFixture.savedSkin(reopened);
        // Passes the editor's result to main, which is what moves the saved work to the top.
        started.deliver(reopened);
        // The first card is now the work first saved, identified by the first editor's workID.
        assertEquals(editor.userWork.workID, ProjectsTest.firstCard(main).work.workID);
    }

    @Test
    public void pencilSizeSettingPaintsASquare() {
        CASkinActivity editor = SkinFixture.openEditor();
        SkinFixture.penColor(editor, Color.BLUE);
        editor.findViewById(R.id.create_skin_setting_button_id).performClick();
        ShadowActivityResult settings = ShadowActivityResult.start(editor, CASkinSettingActivity.class);
        // The page is opened with setting type 0; the default of -1 makes a missing extra fail the
        // assertion.
        assertEquals(0, settings.intent.getIntExtra("intent_key_skin_create_setting_type", -1));
        CASkinSettingActivity page = Robolectric.buildActivity(CASkinSettingActivity.class, settings.intent).setup().get();
        // Size 3 paints a 3x3 square centred on the tap: a tap at (4, 4) covers rows 3 to 5 and
        // columns 3 to 5.
        page.sizeSlider.slider.setProgress(3);
        // applyAndFinish must finish the page, since deliver asserts that before handing the
        // result to the editor.
        page.applyAndFinish();
        settings.deliver(page);
        tap(editor, HAT, 4, 4);
        // a 3x3 square around the tap
        for (int row = 3; row <= 5; row++) {
            for (int col = 3; col <= 5; col++) {
                assertEquals(Color.BLUE, front(editor, HAT, row, col));
            }
        }
        assertEquals(SKIN_COLOR, front(editor, HAT, 2, 4));
        // Row 2 and column 6 lie just outside the square and keep the template color.
        assertEquals(SKIN_COLOR, front(editor, HAT, 4, 6));
    }

    @Test
    public void connectedBucketStopsAtOtherColors() {
        CASkinActivity editor = SkinFixture.openEditor();
        SkinFixture.penColor(editor, Color.BLACK);
        // a black wall down column 4 of the hat's front
        for (int row = 0; row < 8; row++) {
            // Column 4 is now black in all 8 rows, splitting the 8x8 face into columns 0 to 3 and
            // columns 5 to 7.
            tap(editor, HAT, row, 4);
        }
        SkinFixture.penColor(editor, Color.BLUE);
        // The bucket is chosen before the settings page opens; the page then sets connected mode,
        // full opacity and zero tolerance.
        editor.findViewById(R.id.create_skin_bottom_bucket_button_id).performClick();
        editor.findViewById(R.id.create_skin_setting_button_id).performClick();
        ShadowActivityResult settings = ShadowActivityResult.start(editor, CASkinSettingActivity.class);
        CASkinSettingActivity page = Robolectric.buildActivity(CASkinSettingActivity.class, settings.intent).setup().get();
        page.modeSelector.connectedButton.performClick();
        page.opacitySlider.slider.setProgress(100);
        page.toleranceSlider.slider.setProgress(0);
        page.applyAndFinish();
        settings.deliver(page);
        // The fill starts in the left region at row 0, column 0.
        tap(editor, HAT, 0, 0);
        // The fill reaches the far corner of the left region, (7, 3).
        assertEquals(Color.BLUE, front(editor, HAT, 7, 3));
        assertEquals(Color.BLACK, front(editor, HAT, 3, 4));
        // Column 5 and the far end of row 0 lie beyond the wall and stay unpainted, so the fill
        // does not cross the black column.
        assertEquals(SKIN_COLOR, front(editor, HAT, 3, 5));
        assertEquals(SKIN_COLOR, front(editor, HAT, 0, 7));
    }

    @Test
    public void innerLayerButtonPaintsTheHeadUnderTheHat() {
        CASkinActivity editor = SkinFixture.openEditor();
        SkinFixture.penColor(editor, Color.BLUE);
        editor.findViewById(R.id.create_skin_layer_button_id).performClick();
        tap(editor, HAT, 3, 3);
        // With the inner layer on, a tap on the hat cube paints the head's texel beneath it and
        // leaves the hat unchanged.
        assertEquals(Color.BLUE, front(editor, 0, 3, 3));
        assertEquals(SKIN_COLOR, front(editor, HAT, 3, 3));
    }

    @Test
    public void mergedSkinOverlaysItsOpaquePixels() throws Exception {
        CASkinActivity editor = SkinFixture.openEditor();
        editor.findViewById(R.id.create_skin_merge_button_id).performClick();
        // The merge page is never built; the test answers its request directly with a picture
        // below.
        Intent mergeIntent = nextStarted(editor, CASkinMergeActivity.class);
        // the other skin: only the hat's front row 0 is opaque (red); the rest is transparent
        Bitmap other = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        for (int x = 40; x < 48; x++) {
            // Row y = 8, x 40 to 47 is the hat front's row 0 in texture coordinates.
            other.setPixel(x, 8, Color.RED);
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        other.compress(Bitmap.CompressFormat.PNG, 100, png);
        Intent result = new Intent();
        // The other skin goes back as PNG bytes under the extra the editor reads for a merge.
        result.putExtra("intent_key_skin_create_image_from_merge", png.toByteArray());
        shadowOf(editor).receiveResult(mergeIntent, Activity.RESULT_OK, result);
        // Row 0, column 5 maps to texel (45, 8), which is red in the other skin.
        assertEquals(Color.RED, front(editor, HAT, 0, 5));
        // Row 1 is transparent in the other skin and keeps the template color, so transparent
        // pixels do not overwrite.
        assertEquals(SKIN_COLOR, front(editor, HAT, 1, 5));
        // the merge is one step of the history: undo takes it back
        editor.findViewById(R.id.create_skin_undo_button_id).performClick();
        assertEquals(SKIN_COLOR, front(editor, HAT, 0, 5));
    }

    @Test
    public void hdTemplateOpensAtDoubleScaleAndSavesAt128() throws Exception {
        Bitmap hd = Bitmap.createBitmap(128, 128, Bitmap.Config.ARGB_8888);
        hd.eraseColor(SKIN_COLOR);
        // A 128x128 template picture, twice the 64x64 layout in each direction.
        SkinFixture.writePng("templates/steve_hd.png", hd);
        CAMainActivity main = SkinFixture.startApp();
        CATemplateModel template = TemplateRegistry.INSTANCE.getTemplate(SkinFixture.TEMPLATE_ID);
        // Points the template at the HD picture before the selector opens.
        template.preview = "templates/steve_hd.png";
        Intent selectorIntent = BaseActivity.createIntent(main, CASkinSelectorActivity.class, null, true);
        selectorIntent.putExtra("skin_template_model", template);
        CASkinActivity editor = SkinFixture.startEditorFrom(
                Robolectric.buildActivity(CASkinSelectorActivity.class, selectorIntent).setup().get());
        assertEquals(2, editor.userWork.textureScale);
        // The work and the editor both take scale 2 from the 128-pixel picture.
        assertEquals(2, editor.skinEditor.scale);
        SkinFixture.penColor(editor, Color.BLUE);
        // the hat's front is 16x16 texels now
        tap(editor, HAT, 15, 15);
        Bitmap skin = SkinFixture.savedSkin(editor);
        assertEquals(128, skin.getWidth());
        // The hat's front moves from (40, 8) to (80, 16) at scale 2, so a tap at row 15, column 15
        // lands on (95, 31).
        assertEquals(Color.BLUE, skin.getPixel(80 + 15, 16 + 15));
        // The texel to its left is unpainted, so the pen still covers a single texel at double
        // scale.
        assertEquals(SKIN_COLOR, skin.getPixel(80 + 14, 16 + 15));
    }

    @Test
    public void missingTemplatePictureShowsTheNetworkError() {
        CAMainActivity main = SkinFixture.startApp();
        CATemplateModel template = TemplateRegistry.INSTANCE.getTemplate(SkinFixture.TEMPLATE_ID);
        // No file is written at this path, so loading the template picture fails.
        template.preview = "templates/nothing.png";
        Intent selectorIntent = BaseActivity.createIntent(main, CASkinSelectorActivity.class, null, true);
        selectorIntent.putExtra("skin_template_model", template);
        CASkinSelectorActivity selector = Robolectric.buildActivity(CASkinSelectorActivity.class, selectorIntent).setup().get();
        selector.findViewById(R.id.skin_model_selector_bottom_start_id).performClick();
        // The failure arrives asynchronously, so the test waits for the toast.
        SkinFixture.waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals(selector.getString(R.string.network_error_tip), ShadowToast.getTextOfLatestToast());
        // After the failure no editor is started and the selector is not left cancelling.
        assertNull(shadowOf(selector).getNextStartedActivity());
        assertTrue(!selector.cancelling);
    }

    @Test
    public void everyFaceTexelSurvivesOpenAndSave() throws Exception {
        // a template whose texels are all different
        Bitmap unique = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 64; y++) {
            for (int x = 0; x < 64; x++) {
                // Each channel steps by 4, so every texel gets a distinct color: (10, 20) becomes
                // rgb(40, 80, 128).
                unique.setPixel(x, y, Color.rgb(x * 4, y * 4, 128));
            }
        }
        SkinFixture.writePng("templates/unique.png", unique);
        CAMainActivity main = SkinFixture.startApp();
        CATemplateModel template = TemplateRegistry.INSTANCE.getTemplate(SkinFixture.TEMPLATE_ID);
        template.preview = "templates/unique.png";
        Intent selectorIntent = BaseActivity.createIntent(main, CASkinSelectorActivity.class, null, true);
        selectorIntent.putExtra("skin_template_model", template);
        CASkinActivity editor = SkinFixture.startEditorFrom(
                Robolectric.buildActivity(CASkinSelectorActivity.class, selectorIntent).setup().get());
        Bitmap saved = SkinFixture.savedSkin(editor);
        int covered = 0;
        for (int y = 0; y < 64; y++) {
            for (int x = 0; x < 64; x++) {
                // Texels with zero alpha in the saved skin belong to no face and are neither
                // counted nor compared.
                if (Color.alpha(saved.getPixel(x, y)) != 0) {
                    covered++;
                    assertEquals("texel " + x + "," + y, unique.getPixel(x, y), saved.getPixel(x, y));
                }
            }
        }
        // the faces of the 12 cubes of the 64x64 layout, each texel once
        assertEquals(2 * 384 + 2 * 352 + 8 * 224, covered);
    }

    @Test
    public void addonEditorOpensTheSkinEditorOnTheAddonsGeometryFile() throws Exception {
        CAMainActivity main = SkinFixture.startApp();
        // a box model written where the add-on editor writes a work's geometry
        CAUserWork work = new CAUserWork();
        work.workType = CAUserWork.CAWorkType.CAWorkTypeAddon;
        work.skinModelID = "steve";
        work.templateID = SkinFixture.TEMPLATE_ID;
        // The add-on folder and geometry path decide where the editor looks for the model file.
        work.addonDirectory = "boxaddon";
        work.geometryPath = "entity/box.geo.json";
        // The geometry file lies under the add-on root in resources/models, followed by the work's
        // geometry path.
        java.nio.file.Path geoPath = java.nio.file.Paths.get(StoragePaths.getAddonRoot(work.addonDirectory).toString(),
                "resources", "models", work.geometryPath);
        // One bone with one cube on a 16x16 texture.
        com.google.gson.JsonObject box = com.google.gson.JsonParser.parseString("{\"format_version\":\"1.12.0\","
                + "\"minecraft:geometry\":[{\"description\":{\"identifier\":\"geometry.box\",\"texture_width\":16,"
                + "\"texture_height\":16},\"bones\":[{\"name\":\"box\",\"pivot\":[0,0,0],\"cubes\":["
                + SkinFixture.cube(-2, 0, -2, 4, 4, 4, 0, 0, 0) + "]}]}]}").getAsJsonObject();
        addon.paths.AddonPaths.ensureParentDirectories(geoPath);
        // Creates the parent folders before writing the JSON.
        addon.paths.JsonFileWriter.write(box, geoPath);
        Bitmap texture = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
        // The texture matches the 16x16 size the geometry declares.
        texture.eraseColor(SKIN_COLOR);

        CASkinActivity editor = openFromAddonEditor(main, work, texture);
        assertEquals("geometry.box", editor.skinEditor.geometry.getGeometryName());
        // The editor uses the file's model, with its single cube, in place of the 12-cube skin.
        assertEquals(1, editor.skinRenderer.getSkinModel().cubeNodes.size());
        assertEquals(SKIN_COLOR, front(editor, 0, 3, 3));
        SkinFixture.penColor(editor, Color.BLUE);
        tap(editor, 0, 1, 2);
        // Painting works on the add-on's own cube just as it does on a skin.
        assertEquals(Color.BLUE, front(editor, 0, 1, 2));
        // a model without the skin's layers shows no layer or merge buttons
        assertNull(editor.findViewById(R.id.create_skin_layer_button_id));
        assertNull(editor.findViewById(R.id.create_skin_merge_button_id));

        // a geometry file the model can't read: the template's own model is used
        java.nio.file.Files.write(geoPath, "{\"minecraft:geometry\":[{\"bones\":[{\"cubes\":[{\"uv\":[0,0]}]}]}]}".getBytes());
        Bitmap skin = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        skin.eraseColor(SKIN_COLOR);
        // The fallback is opened with a 64x64 picture, the size of the template's own layout.
        CASkinActivity fallback = openFromAddonEditor(main, work, skin);
        assertEquals("geometry.humanoid.custom", fallback.skinEditor.geometry.getGeometryName());
        // The fallback is the full humanoid model with its 12 cubes.
        assertEquals(12, fallback.skinRenderer.getSkinModel().cubeNodes.size());
    }

    // as the add-on editor's model preview opens the skin editor (SkinPreviewView.openSkinEditor)
    static CASkinActivity openFromAddonEditor(Activity from, CAUserWork work, Bitmap skin) {
        // The registry is marked as coming from the behavior editor, and the extra carries it
        // together with the work and the given picture as its only image.
        app.entity.definition.EntityRegistry registry = new app.entity.definition.EntityRegistry();
        registry.jsonTable.source = com.lanratix.craftmods.utils.CAConstUtils.CAEditorSource.CAEditorSourceBehavior;
        com.lanratix.craftmods.activity.model.CAIntentExtra extra = new com.lanratix.craftmods.activity.model.CAIntentExtra();
        extra.behaviorData = registry;
        extra.userWork = work;
        extra.images = java.util.Collections.singletonList(skin);
        Intent intent = BaseActivity.createIntent(from, CASkinActivity.class, extra, true);
        CASkinActivity editor = Robolectric.buildActivity(CASkinActivity.class, intent).setup().get();
        // Idles the main looper so the editor's posted loading finishes before the caller inspects
        // it.
        shadowOf(Looper.getMainLooper()).idle();
        return editor;
    }
}
