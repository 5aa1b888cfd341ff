/*
 * Checks that a layer color keeps its value through its string form and that unreadable input
 * gives the empty color.
 */
package app.editor.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Color2Test {

    @Test
    public void layerColorSurvivesItsStringForm() {
        // #80FF2010 comes back as FF = 255, 20 = 32, 10 = 16 and 80 = 128, laid out in the
        // expected string.
        Color2 color = Color2.fromString(Color2.fromHex("#80FF2010").toString());
        assertEquals("{{255, 32}, {16, 128}}", color.toString());
    }

    @Test
    public void unreadableLayerColorIsEmpty() {
        // Two numbers are too few to read; both that and null match empty().
        assertEquals(Color2.empty().toString(), Color2.fromString("{{1, 2}}").toString());
        assertEquals(Color2.empty().toString(), Color2.fromString(null).toString());
    }
}
