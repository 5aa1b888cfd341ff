/*
 * Checks how detectPixelScale finds the whole-number factor between a picture and its texture
 * size, with a lower cap for skins.
 */
package app.editor.util;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.util.Size;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ColoringToolRulesTest {

    /**
     * A blank bitmap of the given size for each case.
     */
    static Bitmap picture(int width, int height) {
        return Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    }

    @Test
    public void pixelScaleIsTheWholeMultipleOfTheTextureSize() {
        Size texture = new Size(64, 64);
        assertEquals(1, ColoringTool.detectPixelScale(picture(64, 64), texture, true));
        // 128 / 64 is 2 on both axes.
        assertEquals(2, ColoringTool.detectPixelScale(picture(128, 128), texture, true));
        // skins go up to HD x2, other models up to x20
        assertEquals(2, ColoringTool.detectPixelScale(picture(256, 256), texture, true));
        // 256 / 64 is 4, allowed when the model is not a skin.
        assertEquals(4, ColoringTool.detectPixelScale(picture(256, 256), texture, false));
        // A factor of 25 is capped at 20.
        assertEquals(20, ColoringTool.detectPixelScale(picture(64 * 25, 64 * 25), texture, false));
        // not a whole multiple, or not the same both ways: scale 1
        assertEquals(1, ColoringTool.detectPixelScale(picture(100, 100), texture, false));
        // Width gives 2 but height gives 1, so the factors differ and the result is 1.
        assertEquals(1, ColoringTool.detectPixelScale(picture(128, 64), texture, false));
        // The texture need not be square: 96 / 32 and 48 / 16 are both 3.
        assertEquals(3, ColoringTool.detectPixelScale(picture(96, 48), new Size(32, 16), false));
    }
}
