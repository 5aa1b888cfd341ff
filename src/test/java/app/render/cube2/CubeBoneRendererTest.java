/*
 * Checks where CubeBoneRenderer places each face of one cube on the texture and how large each
 * face is, at texture scale 1 and 2. Going by the values, Front reads north, Left reads east,
 * Right reads west, Back reads south, Top reads up and Bottom reads down.
 */
package app.render.cube2;

import static org.junit.Assert.assertEquals;

import android.util.Size;

import com.google.gson.Gson;
import com.lanratix.craftmods.serializable.CABoneCubeModel;
import com.lanratix.craftmods.serializable.CAGeometryBoneModel;
import com.lanratix.craftmods.serializable.CAGeometryContainerModel;
import com.lanratix.craftmods.utils.CAConstUtils.CAColoringSide;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.editor.util.ColoringTool;

/** Where each face of a geometry cube lies on the texture, and its size in texels. */
@RunWith(RobolectricTestRunner.class)
public class CubeBoneRendererTest {
    /**
     * A 4x12x2 cube with a uv for each face; the down face has a negative uv_size, which makes it
     * a flipped face.
     */
    static final String CUBE = "{\"origin\":[0,0,0],\"size\":[4,12,2],\"uv\":{"
            + "\"north\":{\"uv\":[2,2],\"uv_size\":[4,12]},"
            + "\"east\":{\"uv\":[0,2],\"uv_size\":[2,12]},"
            + "\"south\":{\"uv\":[8,2],\"uv_size\":[4,12]},"
            + "\"west\":{\"uv\":[6,2],\"uv_size\":[2,12]},"
            + "\"up\":{\"uv\":[2,0],\"uv_size\":[4,2]},"
            + "\"down\":{\"uv\":[10,2],\"uv_size\":[-4,-2]}}}";

    /**
     * The tool's scale multiplies each uv value; the geometry container and bone are empty, so
     * only the cube's own uv data is read.
     */
    static CubeBoneRenderer cube(int scale) {
        ColoringTool tool = new ColoringTool();
        tool.scale = scale;
        tool.geometry = new CAGeometryContainerModel();
        CAGeometryBoneModel bone = new CAGeometryBoneModel();
        return new CubeBoneRenderer(tool, bone, new Gson().fromJson(CUBE, CABoneCubeModel.class));
    }

    @Test
    public void facesMapToTheirUvAtTheTexturesScale() {
        CubeBoneRenderer cube = cube(1);
        assertEquals(2, cube.getUvOffsetX(CAColoringSide.CAColoringSideFront));
        assertEquals(2, cube.getUvOffsetY(CAColoringSide.CAColoringSideFront));
        assertEquals(0, cube.getUvOffsetX(CAColoringSide.CAColoringSideLeft));
        assertEquals(6, cube.getUvOffsetX(CAColoringSide.CAColoringSideRight));
        assertEquals(8, cube.getUvOffsetX(CAColoringSide.CAColoringSideBack));
        assertEquals(0, cube.getUvOffsetY(CAColoringSide.CAColoringSideTop));
        // a flipped face (negative size) starts its size back from its uv
        assertEquals(6, cube.getUvOffsetX(CAColoringSide.CAColoringSideBottom));
        assertEquals(0, cube.getUvOffsetY(CAColoringSide.CAColoringSideBottom));
        assertEquals(new Size(4, 12), cube.getFaceSize(CAColoringSide.CAColoringSideFront));
        assertEquals(new Size(2, 12), cube.getFaceSize(CAColoringSide.CAColoringSideRight));
        // Sizes are reported as magnitudes, so down's (-4, -2) gives 4x2.
        assertEquals(new Size(4, 2), cube.getFaceSize(CAColoringSide.CAColoringSideBottom));

        // an HD texture doubles offsets and sizes
        CubeBoneRenderer hd = cube(2);
        // At scale 2, south's (8, 2) gives (16, 4), the flipped down face's x gives 6 * 2 = 12,
        // north's 4x12 gives 8x24, and up's 4x2 gives 8x4.
        assertEquals(16, hd.getUvOffsetX(CAColoringSide.CAColoringSideBack));
        assertEquals(4, hd.getUvOffsetY(CAColoringSide.CAColoringSideBack));
        assertEquals(12, hd.getUvOffsetX(CAColoringSide.CAColoringSideBottom));
        assertEquals(new Size(8, 24), hd.getFaceSize(CAColoringSide.CAColoringSideFront));
        assertEquals(new Size(8, 4), hd.getFaceSize(CAColoringSide.CAColoringSideTop));
    }
}
