package com.lanratix.craftmods;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.google.ar.sceneform.Node;
import com.google.ar.sceneform.math.Vector3;
import com.lanratix.craftmods.serializable.CAUserWork;
import com.lanratix.craftmods.utils.CAConstUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lanratix.craftmods.activity.CAMainActivity;
import com.lanratix.craftmods.activity.CASkinActivity;
import com.lanratix.craftmods.activity.CASkinSelectorActivity;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Path;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import addon.paths.StoragePaths;
import app.download.TemplateRegistry;
import app.editor.util.Color2;
import app.render.model.CubeBoneNode;
import app.ui2.BaseActivity;
import geometry.BodySize;
import geometry.Point2;
import skin.preview.SkinTouchScene;

/**
 * The skin editor's jobs from the app's start, on the server data as it ships (AppHost.storage(): the steve template,
 * its 64x64 skin picture, its geometry in both formats, a decoration and the solid colors). Geometry uses per-face UV,
 * as CACubeUVModel reads it.
 */
final class SkinFixture {
    static final String TEMPLATE_ID = "steve#0";
    /** The shipped template skin: every pixel this color. */
    static final int SKIN_COLOR = Color.rgb(200, 100, 50);

    /**
     * Set by writeServerData. writePng resolves paths against it, so that step must run first.
     */
    static File root;

    private SkinFixture() {}

    /** Points the storage stand-in at the shipped server data. */
    static synchronized File writeServerData() throws Exception {
        root = AppHost.storage().toFile();
        System.setProperty("craftmods.storage.dir", root.getPath());
        return root;
    }

    static void writePng(String key, Bitmap bitmap) throws IOException {
        // Written under root/public at the key a template's preview names, e.g.
        // "templates/unique.png".
        File file = new File(new File(root, "public"), key);
        // The key's folders may not exist yet.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    // a cube whose faces lie on the texture as Minecraft's box UV at (u, v) lays them out; inflated cubes are the outer layer
    static JsonObject cube(float x, float y, float z, int w, int h, int d, int u, int v, float inflate) {
        JsonObject uv = new JsonObject();
        // For w = h = d = 8 at (0, 0): north (8, 8), east (0, 8), west (16, 8), south (24, 8), up
        // (8, 0), down (16, 0). North lands where the tests expect the head's front.
        uv.add("north", face(u + d, v + d, w, h));
        uv.add("east", face(u, v + d, d, h));
        uv.add("south", face(u + d + w + d, v + d, w, h));
        uv.add("west", face(u + d + w, v + d, d, h));
        uv.add("up", face(u + d, v, w, d));
        uv.add("down", face(u + d + w, v, w, d));
        JsonObject cube = new JsonObject();
        cube.add("origin", floats(x, y, z));
        JsonArray size = new JsonArray();
        size.add(w);
        size.add(h);
        size.add(d);
        cube.add("size", size);
        // At inflate 0 neither inflate nor layer is written.
        if (inflate > 0) {
            cube.addProperty("inflate", inflate);
            cube.addProperty("layer", true);
        }
        cube.add("uv", uv);
        return cube;
    }

    private static JsonObject face(int u, int v, int w, int h) {
        JsonObject face = new JsonObject();
        JsonArray uv = new JsonArray();
        uv.add(u);
        uv.add(v);
        JsonArray size = new JsonArray();
        size.add(w);
        size.add(h);
        face.add("uv", uv);
        face.add("uv_size", size);
        return face;
    }

    private static JsonArray floats(float... values) {
        JsonArray array = new JsonArray();
        for (float value : values) {
            array.add(value);
        }
        return array;
    }

    /** Starts the app's launcher and waits until the registry has loaded the server data. */
    static CAMainActivity startApp() {
        CAMainActivity main = Robolectric.buildActivity(CAMainActivity.class).setup().get();
        AppHost.closeLaunchGuide(main);
        // a fetch the app began at its start (from the folder set then) ends first; then the registry loads anew
        waitUntil(() -> !TemplateRegistry.INSTANCE.isLoading());
        // With the last-fetch time at zero, onResult fetches again. The wait below ends when that
        // fetch stores a new, nonzero time.
        StoragePaths.getEditor().putLong("TemplateRegistry+kLastFetchKey", 0L).commit();
        // what the app's session timer calls on each resume
        TemplateRegistry.INSTANCE.onResult(0);
        waitUntil(() -> StoragePaths.getPreferences().getLong("TemplateRegistry+kLastFetchKey", 0L) != 0L);
        return main;
    }

    /** The skin editor as the template page opens it: selector for the template, then its start button. */
    static CASkinActivity openEditor() {
        CAMainActivity main = startApp();
        Intent selectorIntent = BaseActivity.createIntent(main, CASkinSelectorActivity.class, null, true);
        selectorIntent.putExtra("skin_template_model", TemplateRegistry.INSTANCE.getTemplate(TEMPLATE_ID));
        return startEditorFrom(Robolectric.buildActivity(CASkinSelectorActivity.class, selectorIntent).setup().get());
    }

    static CASkinActivity startEditorFrom(CASkinSelectorActivity selector) {
        selector.findViewById(R.id.skin_model_selector_bottom_start_id).performClick();
        Intent[] started = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so the array keeps it out of the
        // lambda for the checks below.
        waitUntil(() -> (started[0] = shadowOf(selector).getNextStartedActivity()) != null);
        assertTrue(started[0].getComponent().getClassName().endsWith("CASkinActivity"));
        CASkinActivity editor = Robolectric.buildActivity(CASkinActivity.class, started[0]).setup().get();
        // Lets the editor's posted setup run before the caller touches it.
        shadowOf(Looper.getMainLooper()).idle();
        return editor;
    }

    /** The point on screen over a front-face pixel of a cube of the editor's model. */
    static float[] screenPoint(CASkinActivity editor, int cubeIndex, int row, int col) {
        SkinTouchScene scene = editor.skinRenderer;
        CubeBoneNode cube = (CubeBoneNode) scene.getSkinModel().cubeNodes.get(cubeIndex);
        BodySize size = cube.cubeSize;
        Node face = cube.cubeNode.sideNodes[CAConstUtils.CAColoringSide.CAColoringSideFront.ordinal()];
        // Face-local point at the texel's center. The origin is the face's center, x points right
        // and y up (hence the row is subtracted), and z is depth/2. On an 8x8x8 head, row 0, col 0
        // gives (-3.5, 3.5, 4).
        Vector3 local = new Vector3(col + 0.5f - size.width / 2f, size.height / 2f - (row + 0.5f), size.depth / 2f);
        Vector3 screen = scene.camera.worldToScreenPoint(face.localToWorldPoint(local));
        return new float[] {screen.x, screen.y};
    }

    /** The color of a front-face pixel of a cube, as the editor holds it. */
    static int front(CASkinActivity editor, int cubeIndex, int row, int col) {
        CubeBoneNode cube = (CubeBoneNode) editor.skinRenderer.getSkinModel().cubeNodes.get(cubeIndex);
        // Point2 takes the row first, then the column.
        Color2 color = cube.getFaceQuad(new Point2(row, col), CAConstUtils.CAColoringSide.CAColoringSideFront);
        // Repacked as an Android color int, so it compares with Color constants and SKIN_COLOR.
        return Color.argb(color.alpha, color.red, color.green, color.blue);
    }

    /** The pen color, as the palette sets it. */
    static void penColor(CASkinActivity editor, int color) {
        // Color2 takes red, green, blue, then alpha.
        editor.skinEditor.color = new Color2(Color.red(color), Color.green(color), Color.blue(color), Color.alpha(color));
    }

    /** A finger tap on a front-face pixel. */
    static void tap(CASkinActivity editor, int cubeIndex, int row, int col) {
        float[] p = screenPoint(editor, cubeIndex, row, col);
        long time = SystemClock.uptimeMillis();
        touch(editor, MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, p[0], p[1], 0));
        // Up 20 ms after down, at the same point, so it reads as a tap.
        touch(editor, MotionEvent.obtain(time, time + 20, MotionEvent.ACTION_UP, p[0], p[1], 0));
    }

    /**
     * A finger drag over a front face from one pixel to another. The finger goes down two pixels toward the end,
     * so that the drag (past the touch slop) starts on the first pixel.
     */
    static void drag(CASkinActivity editor, int cubeIndex, int fromRow, int fromCol, int toRow, int toCol) {
        // From (0, 0) to (0, 7) the finger goes down at (0, 2). An unchanged row or column stays
        // put, since signum gives 0.
        float[] down = screenPoint(editor, cubeIndex, fromRow + 2 * Integer.signum(toRow - fromRow),
                fromCol + 2 * Integer.signum(toCol - fromCol));
        float[] a = screenPoint(editor, cubeIndex, fromRow, fromCol);
        float[] b = screenPoint(editor, cubeIndex, toRow, toCol);
        long time = SystemClock.uptimeMillis();
        touch(editor, MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, down[0], down[1], 0));
        touch(editor, MotionEvent.obtain(time, time + 400, MotionEvent.ACTION_MOVE, a[0], a[1], 0));
        touch(editor, MotionEvent.obtain(time, time + 800, MotionEvent.ACTION_MOVE, b[0], b[1], 0));
        touch(editor, MotionEvent.obtain(time, time + 2000, MotionEvent.ACTION_UP, b[0], b[1], 0));
    }

    private static void touch(CASkinActivity editor, MotionEvent event) {
        editor.skinRenderer.dispatchTouchEvent(event);
        // The event is not used after dispatch, so it goes back to the pool. Idling runs what the
        // dispatch posted.
        event.recycle();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Presses the editor's done button and reads the skin picture it saves with the work. */
    static Bitmap savedSkin(CASkinActivity editor) {
        editor.findViewById(R.id.create_skin_done_button_id).performClick();
        // Waits for the editor to finish, which follows its save, before the file is read.
        waitUntil(editor::isFinishing);
        Path png = StoragePaths.workFile(CAUserWork.userWorksFileName(editor.userWork.getWorkSkinKey()));
        Bitmap bitmap = BitmapFactory.decodeFile(png.toString());
        assertNotNull("no skin saved at " + png, bitmap);
        return bitmap;
    }

    /** Runs the main looper until the condition holds (work on background threads posts back to it). */
    static void waitUntil(BooleanSupplier condition) {
        // A real-time limit of 20 s, not looper time.
        long deadline = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out waiting");
            }
            // delayed steps (the editor waits a second before its screenshots) run as the looper's clock moves on
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                // Background threads need real time to run. Moving the looper's clock alone gives
                // them none.
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
