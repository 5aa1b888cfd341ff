/*
 * Reads geometry files into CAGeometryContainerModel in two formats. The current one has
 * format_version 1.12.0 and a minecraft:geometry array with a description; the old one has 1.8.0,
 * is keyed by the geometry name, and uses texturewidth and textureheight. The tests also write a
 * model back out, parse it again, and check the centre offset computed from the cubes. The read
 * helper passes the text through d_2.y and then Gson, while the round trip uses JsonFileWriter's
 * toJsonString, sanitize and parser. In the BONES fixture, a head bone has one cube with per-face
 * UV, and a hat bone names head as its parent.
 */
package com.lanratix.craftmods.serializable;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.google.ar.sceneform.math.Vector3;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import addon.paths.JsonFileWriter;
import aws.smithy.kotlin.runtime.auth.awssigning.d_2;

/** Minecraft geometry files read into the models and written back. */
@RunWith(RobolectricTestRunner.class)
public class CAGeometryContainerModelTest {
    /**
     * One cube with origin, size, inflate and per-face UV. The down face's uv_size is negative and
     * must come through unchanged.
     */
    static final String CUBE = "{\"origin\":[-4,24,-4],\"size\":[8,8,8],\"inflate\":0.5,\"uv\":{"
            + "\"north\":{\"uv\":[8,8],\"uv_size\":[8,8]},\"down\":{\"uv\":[24,8],\"uv_size\":[-8,-8]}}}";
    /**
     * Two bones: the head's cube spans y 24..32 and the hat's cube spans y 0..12, which sets the
     * centre offset below.
     */
    static final String BONES = "[{\"name\":\"head\",\"pivot\":[0,24,0],\"cubes\":[" + CUBE + "]},"
            + "{\"name\":\"hat\",\"parent\":\"head\",\"pivot\":[0,24,0],\"cubes\":[{\"origin\":[-4,0,-2],\"size\":[8,12,4]}]}]";

    /**
     * Passes the text and the format flag to d_2.y, then maps the JSON it returns with Gson to an
     * array of models.
     */
    static CAGeometryContainerModel[] read(String templateFile, boolean currentFormat) {
        return new Gson().fromJson(d_2.y(templateFile, currentFormat), CAGeometryContainerModel[].class);
    }

    @Test
    public void currentAndOldFilesReadIntoTheSameModel() {
        String current = "{\"steve\":{\"format_version\":\"1.12.0\",\"minecraft:geometry\":[{\"description\":"
                + "{\"identifier\":\"geometry.humanoid.custom\",\"texture_width\":64,\"texture_height\":32},\"bones\":" + BONES + "}]}}";
        String old = "{\"steve\":{\"format_version\":\"1.8.0\",\"geometry.humanoid.custom\":"
                + "{\"texturewidth\":64,\"textureheight\":32,\"bones\":" + BONES + "}}}";
        // Both formats must yield the same fields: the top key as modelID, the geometry name, the
        // texture size, the hat's parent, and the cube's size, inflate and negative down uvSize.
        for (CAGeometryContainerModel model : new CAGeometryContainerModel[] {read(current, true)[0], read(old, false)[0]}) {
            assertEquals("steve", model.modelID);
            assertEquals("geometry.humanoid.custom", model.getGeometryName());
            CAGeometryModel geometry = model.geomArray.get(0);
            assertEquals(64, geometry.descriptionModel.getTextureWidth());
            assertEquals(32, geometry.descriptionModel.getTextureHeight());
            assertEquals("head", geometry.bones.get(1).parent);
            CABoneCubeModel cube = geometry.bones.get(0).cubes.get(0);
            assertArrayEquals(new int[] {8, 8, 8}, cube.size);
            assertEquals(0.5f, cube.inflate, 0f);
            assertArrayEquals(new int[] {-8, -8}, cube.uv.down.uvSize);
        }
        // Only isOldTextureFormat records which format was read.
        assertEquals(false, read(current, true)[0].isOldTextureFormat);
        assertEquals(true, read(old, false)[0].isOldTextureFormat);
    }

    @Test
    public void writtenFileReadsBackAsTheModel() {
        String current = "{\"steve\":{\"minecraft:geometry\":[{\"description\":{\"identifier\":\"geometry.box\","
                + "\"texture_width\":32,\"texture_height\":16},\"bones\":" + BONES + "}]}}";
        CAGeometryContainerModel model = read(current, true)[0];
        // The toJson output is serialised and parsed again so the asserts see the written key
        // names. format_version is written as 1.12.0 even though the input had none.
        JsonObject file = JsonParser.parseString(JsonFileWriter.toJsonString(model.toJson())).getAsJsonObject();
        // Minecraft's names: format_version, minecraft:geometry, description.texture_width, uv_size
        assertEquals("1.12.0", file.get("format_version").getAsString());
        // Written names follow the current format: texture_width under description and uv_size on
        // each face.
        JsonObject geometry = file.getAsJsonArray("minecraft:geometry").get(0).getAsJsonObject();
        assertEquals(32, geometry.getAsJsonObject("description").get("texture_width").getAsInt());
        assertTrue(geometry.getAsJsonArray("bones").get(0).getAsJsonObject().getAsJsonArray("cubes").get(0)
                .getAsJsonObject().getAsJsonObject("uv").getAsJsonObject("down").has("uv_size"));
        // as the skin editor reads a work's geometry file
        JsonFileWriter.sanitize(file, true);
        // After sanitize, the app's own parser reads the text. The name, the height, the down
        // face's uv and the float origin all come back unchanged.
        CAGeometryContainerModel back = (CAGeometryContainerModel) JsonFileWriter.getInstance().getParser()
                .fromJson(CAGeometryContainerModel.class, JsonFileWriter.toJsonString(file));
        assertEquals("geometry.box", back.getGeometryName());
        assertEquals(16, back.geomArray.get(0).descriptionModel.getTextureHeight());
        CABoneCubeModel cube = back.geomArray.get(0).bones.get(0).cubes.get(0);
        assertArrayEquals(new int[] {24, 8}, cube.uv.down.uv);
        assertArrayEquals(new float[] {-4, 24, -4}, cube.origin, 0f);
    }

    @Test
    public void centerOffsetIsTheMiddleOfAllCubes() {
        String current = "{\"m\":{\"minecraft:geometry\":[{\"description\":{\"identifier\":\"geometry.m\"},\"bones\":" + BONES + "}]}}";
        // The cubes span x -4..4, y 0..32 and z -4..4, so the middle is (0, 16, 0). The head's
        // inflate of 0.5 is not counted; with it, y would be 16.25.
        Vector3 center = read(current, true)[0].getCenterOffset();
        // x -4..4, y 0..32, z -4..4
        assertEquals(0f, center.x, 0f);
        assertEquals(16f, center.y, 0f);
        assertEquals(0f, center.z, 0f);
        // A model with no geometry gives the same y as Vector3.zero().
        assertEquals(Vector3.zero().y, new CAGeometryContainerModel().getCenterOffset().y, 0f);
    }

    @Test
    public void boxUvIsNotReadAsFaces() {
        // per-face UV only: a box UV ("uv": [u, v]) is refused, and the skin editor falls back to its own model
        String boxUv = "{\"geomArray\":[{\"bones\":[{\"name\":\"b\",\"cubes\":[{\"size\":[1,1,1],\"uv\":[0,0]}]}]}]}";
        // A cube whose uv is a two-number array cannot fill the face object, so the parser throws
        // JsonSyntaxException.
        assertThrows(JsonSyntaxException.class,
                () -> JsonFileWriter.getInstance().getParser().fromJson(CAGeometryContainerModel.class, boxUv));
    }
}
