/*
 * Every test opens a fresh editor on the shipped template with the pen set to blue. It presses a
 * tool button, touches the hat's front face through SkinFixture, and reads pixels back from the
 * editor's model. Untouched pixels must still equal SKIN_COLOR, because the template starts with
 * every pixel in that color.
 */
package com.lanratix.craftmods;

import static com.lanratix.craftmods.SkinFixture.SKIN_COLOR;
import static com.lanratix.craftmods.SkinFixture.front;
import static com.lanratix.craftmods.SkinFixture.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;

import com.lanratix.craftmods.activity.CASkinActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The coloring tools of the skin editor, each used on the hat's front face (cube 1, 8x8). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SkinToolsTest {
    /**
     * Index into the model's cube nodes. SkinPickersTest uses it too.
     */
    static final int HAT = 1;
    /**
     * Differs from SKIN_COLOR (200, 100, 50) in all three color channels, so a painted pixel can
     * never pass for an untouched one.
     */
    static final int BLUE = Color.BLUE;

    CASkinActivity editor;

    /**
     * writeServerData must run first: it sets the storage folder that openEditor's registry load
     * reads.
     */
    @Before
    public void openEditor() throws Exception {
        SkinFixture.writeServerData();
        editor = SkinFixture.openEditor();
        SkinFixture.penColor(editor, BLUE);
    }

    /**
     * The tests rely on the pressed tool applying to every touch that follows it.
     */
    void tool(int buttonId) {
        editor.findViewById(buttonId).performClick();
    }

    @Test
    public void eraserClearsTheTappedPixel() {
        tool(R.id.create_skin_bottom_eraser_button_id);
        tap(editor, HAT, 1, 1);
        // Alpha 0 means the pixel is fully transparent; the neighbour at (1, 2) keeps its color,
        // so the eraser clears only one pixel.
        assertEquals(0, Color.alpha(front(editor, HAT, 1, 1)));
        assertEquals(SKIN_COLOR, front(editor, HAT, 1, 2));
    }

    @Test
    public void bucketFillsTheWholeFace() {
        tool(R.id.create_skin_bottom_bucket_button_id);
        // Every pixel of the face starts as SKIN_COLOR, so a fill from (0, 0) spreads across all
        // 64 pixels of the 8x8 face; the check after the loop shows it stops at the face.
        tap(editor, HAT, 0, 0);
        for (int row = 0; row < 8; row++) {
            for (int col = 0; col < 8; col++) {
                assertEquals(BLUE, front(editor, HAT, row, col));
            }
        }
        // the face under it keeps its color
        assertEquals(SKIN_COLOR, front(editor, 0, 4, 4));
    }

    @Test
    public void brushPaintsAPlusAroundTheTap() {
        tool(R.id.create_skin_bottom_brush_button_id);
        // The four direct neighbours turn blue but the diagonals (2, 2) and (4, 4) do not, so the
        // brush reaches one pixel in each of the four directions.
        tap(editor, HAT, 3, 3);
        assertEquals(BLUE, front(editor, HAT, 3, 3));
        assertEquals(BLUE, front(editor, HAT, 2, 3));
        assertEquals(BLUE, front(editor, HAT, 4, 3));
        assertEquals(BLUE, front(editor, HAT, 3, 2));
        assertEquals(BLUE, front(editor, HAT, 3, 4));
        assertEquals(SKIN_COLOR, front(editor, HAT, 2, 2));
        assertEquals(SKIN_COLOR, front(editor, HAT, 4, 4));
    }

    @Test
    public void undoAndRedoButtonsRevertAndReapplyAStroke() {
        // No tool is pressed here, so the editor's starting tool is expected to paint the tapped
        // pixel.
        tap(editor, HAT, 5, 6);
        assertEquals(BLUE, front(editor, HAT, 5, 6));
        editor.findViewById(R.id.create_skin_undo_button_id).performClick();
        assertEquals(SKIN_COLOR, front(editor, HAT, 5, 6));
        editor.findViewById(R.id.create_skin_redo_button_id).performClick();
        assertEquals(BLUE, front(editor, HAT, 5, 6));
    }

    @Test
    public void undoTakesBackADraggedLine() {
        // SkinFixture's drag puts the finger down on column 2, then moves it to column 0 and on to
        // column 4.
        SkinFixture.drag(editor, HAT, 0, 0, 0, 4);
        assertEquals(BLUE, front(editor, HAT, 0, 4));
        editor.findViewById(R.id.create_skin_undo_button_id).performClick();
        // A single undo restores column 4, so the whole drag counts as one undo step.
        assertEquals(SKIN_COLOR, front(editor, HAT, 0, 4));
    }

    @Test
    public void mirrorPaintsTheOtherSleeveToo() {
        editor.findViewById(R.id.create_skin_mirror_button_id).performClick();
        // the left sleeve (cube 5) mirrors onto the right sleeve (cube 7), columns flipped
        tap(editor, 5, 4, 0);
        assertEquals(BLUE, front(editor, 5, 4, 0));
        // On a 4-wide sleeve face, column c maps to 3 - c, so column 0 lands on column 3; column 0
        // of cube 7 stays unchanged.
        assertEquals(BLUE, front(editor, 7, 4, 3));
        assertEquals(SKIN_COLOR, front(editor, 7, 4, 0));
    }

    @Test
    public void gradientFadesFromThePenColorAlongTheDrag() {
        tool(R.id.create_skin_bottom_gradient_button_id);
        SkinFixture.drag(editor, HAT, 0, 0, 0, 4);
        // the pen color fades to transparent over the drag and lies over the skin color: less of it further along
        assertEquals(BLUE, front(editor, HAT, 0, 0));
        // Only columns 0 to 3 are read, because the tool leaves column 4, where the drag ends, at
        // the skin color.
        int[] row = new int[4];
        for (int col = 0; col < 4; col++) {
            row[col] = front(editor, HAT, 0, col);
        }
        assertTrue(Color.blue(row[0]) > Color.blue(row[1]) && Color.blue(row[1]) > Color.blue(row[2])
                && Color.blue(row[2]) > Color.blue(row[3]));
        // The pen's red is 0, so all the red in a mixed pixel is the skin's share of its 200. That
        // share grows as the pen's share shrinks.
        assertTrue(Color.red(row[1]) < Color.red(row[2]) && Color.red(row[2]) < Color.red(row[3]));
        // half way: half the skin's red (200)
        assertEquals(100, Color.red(row[2]), 2);
        // the same on every row of the face, and nothing from the end of the drag on
        assertEquals(row[2], front(editor, HAT, 7, 2));
        // (5, 7) lies past the drag's end on another row, so it stays unchanged as well.
        assertEquals(SKIN_COLOR, front(editor, HAT, 0, 4));
        assertEquals(SKIN_COLOR, front(editor, HAT, 5, 7));
    }

    @Test
    public void paletteColorIsThePencilColor() {
        // The palette is the first RecyclerView a depth-first walk of the bottom panel reaches.
        // Measuring and laying it out creates its child views, so that child 0 can be clicked.
        androidx.recyclerview.widget.RecyclerView palette = findPalette(editor.bottomPanel);
        palette.measure(0, 0);
        palette.layout(0, 0, 1000, 100);
        palette.getChildAt(0).performClick();
        tap(editor, HAT, 2, 2);
        // Child 0 of the palette is expected to hold red, so the starting tool now paints red
        // instead of blue.
        assertEquals(Color.RED, front(editor, HAT, 2, 2));
    }

    /**
     * Pre-order, depth-first search that returns the first RecyclerView it finds, including the
     * view passed in. It returns null if there is none.
     */
    static androidx.recyclerview.widget.RecyclerView findPalette(android.view.View view) {
        if (view instanceof androidx.recyclerview.widget.RecyclerView) {
            return (androidx.recyclerview.widget.RecyclerView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                androidx.recyclerview.widget.RecyclerView found = findPalette(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void colorizeTakesThePenHueAndKeepsTheSkinsBrightness() {
        tool(R.id.create_skin_bottom_colorize_button_id);
        // The HSV value of (200, 100, 50) is its largest channel, 200. Blue at full saturation and
        // value 200 is (0, 0, 200).
        tap(editor, HAT, 6, 6);
        // the skin (200, 100, 50) has brightness 200: blue at that brightness
        assertEquals(Color.rgb(0, 0, 200), front(editor, HAT, 6, 6));
        // The neighbouring pixel is unchanged, so colorize touches only the tapped pixel.
        assertEquals(SKIN_COLOR, front(editor, HAT, 6, 5));
    }

    @Test
    public void shapeDrawsACircleRingAroundTheDragStart() {
        tool(R.id.create_skin_bottom_shape_button_id);
        // The drag runs from (3, 3) to (3, 5), two columns apart, which gives the radius.
        SkinFixture.drag(editor, HAT, 3, 3, 3, 5);
        // radius 2 around (3, 3): the ring, not its middle
        assertEquals(BLUE, front(editor, HAT, 3, 5));
        assertEquals(BLUE, front(editor, HAT, 3, 1));
        assertEquals(BLUE, front(editor, HAT, 1, 3));
        assertEquals(BLUE, front(editor, HAT, 5, 3));
        // The center, at distance 0, and (3, 7), at distance 4, lie off the ring and keep the skin
        // color.
        assertEquals(SKIN_COLOR, front(editor, HAT, 3, 3));
        assertEquals(SKIN_COLOR, front(editor, HAT, 3, 7));
    }

    @Test
    public void brightnessFilterSliderBrightensEveryFace() {
        tool(R.id.create_skin_bottom_filter_button_id);
        ShadowActivityResult started = ShadowActivityResult.start(editor,
                com.lanratix.craftmods.activity.CASkinSettingActivity.class);
        // The filter button is expected to open the settings page for a result, with setting type
        // 8 in its intent.
        assertEquals(8, started.intent.getIntExtra("intent_key_skin_create_setting_type", -1));
        com.lanratix.craftmods.activity.CASkinSettingActivity page = org.robolectric.Robolectric.buildActivity(
                com.lanratix.craftmods.activity.CASkinSettingActivity.class, started.intent).setup().get();
        // Looks up the setting view whose settingType is 10 in the page's view tree.
        app.ui3.SkinSettingView brightness = findSetting(page.getWindow().getDecorView(), 10);
        // the finger drags the slider to its right end
        android.widget.SeekBar slider = brightness.slider;
        // Width minus one keeps the finger inside the bar, so the move lands on the slider's top
        // end, which the progress check reads as 100.
        float right = slider.getWidth() - 1;
        float y = slider.getHeight() / 2f;
        long time = android.os.SystemClock.uptimeMillis();
        slider.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time, android.view.MotionEvent.ACTION_DOWN, slider.getWidth() / 2f, y, 0));
        slider.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time + 100, android.view.MotionEvent.ACTION_MOVE, right, y, 0));
        slider.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time + 200, android.view.MotionEvent.ACTION_UP, right, y, 0));
        // Lets the work the slider posted on the main looper run before the editor's pixels are
        // read.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(100, slider.getProgress());
        // half way from the skin's brightness (200) to full: 227 red, the hue kept
        int hat = front(editor, HAT, 2, 2);
        // 200 + (255 - 200) / 2 = 227.5 for red. Scaling green by the same factor gives 100 *
        // 227.5 / 200 ≈ 113.75. Both checks allow a difference of 1.
        assertEquals(227, Color.red(hat), 1);
        assertEquals(113, Color.green(hat), 1);
        // Pixel (5, 5) on cube 0 also started as SKIN_COLOR, so an equal color shows the filter
        // reached a face other than the hat.
        assertEquals(hat, front(editor, 0, 5, 5));
    }

    /**
     * The same pre-order, depth-first walk as findPalette, matching on both the view type and its
     * settingType. It returns null if no view matches.
     */
    static app.ui3.SkinSettingView findSetting(android.view.View view, int type) {
        if (view instanceof app.ui3.SkinSettingView && ((app.ui3.SkinSettingView) view).settingType == type) {
            return (app.ui3.SkinSettingView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                app.ui3.SkinSettingView found = findSetting(((android.view.ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
