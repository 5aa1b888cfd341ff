package bodyparts;

import android.graphics.Bitmap;
import android.util.Size;

import com.google.ar.sceneform.math.Quaternion;
import com.google.ar.sceneform.math.Vector3;
import com.google.ar.sceneform.rendering.Material;
import com.google.ar.sceneform.rendering.Texture;
import com.lanratix.craftmods.serializable.CABoneCubeModel;
import com.lanratix.craftmods.serializable.CACubeUVModel;
import com.lanratix.craftmods.serializable.CAGeometryBoneModel;
import com.lanratix.craftmods.serializable.CAUVSideModel;
import com.lanratix.craftmods.utils.CAConstUtils;

import java.util.ArrayList;

import app.render.model.CubeBoneNode;
import app.render.model.CubeModelNode;
import app.syvinex.color.PixelBuffer;
import app.syvinex.color.PreviewCache;
import app.syvinex.color.SkinCatalog;
import geometry.BodySize;
import scene.SceneNode;
import tasks.LinePrinter;

// One cube of the dress-up model: where it sits on its bone, where its faces lie on the skin
// texture, and the pixels of each face (a PreviewCache a side) shown on the cube's materials.
public final class BodyPartNode extends SceneNode {
    public final SkinCatalog editor;
    public final CAGeometryBoneModel bone;
    public final CABoneCubeModel cube;
    public final BodySize cubeSize;
    public int index;
    public ArrayList<PreviewCache> caches = new ArrayList<>();
    public SceneNode pivotNode;
    public CubeModelNode cubeNode;

    public BodyPartNode(SkinCatalog editor, CAGeometryBoneModel bone, CABoneCubeModel cube) {
        this.editor = editor;
        this.bone = bone;
        this.cube = cube;
        int scale = editor.scale;
        this.cubeSize = new BodySize(intAt(cube.size, 0) * scale, intAt(cube.size, 1) * scale, intAt(cube.size, 2) * scale);
    }

    // Makes the face pixels and the cube, placed around the cube's pivot.
    public void build() {
        for (CAConstUtils.CAColoringSide side : CAConstUtils.CAColoringSide.values()) {
            Size size = sizeOf(side);
            if (size.getWidth() <= 0 || size.getHeight() <= 0) {
                size = new Size(1, 1);
            }
            this.caches.add(new PreviewCache(size));
        }
        this.pivotNode = new SceneNode();
        addChild(this.pivotNode);
        this.cubeNode = new CubeModelNode(this.cubeSize);
        this.pivotNode.addChild(this.cubeNode);

        int scale = this.editor.scale;
        Vector3 origin = vectorOf(this.cube.origin, scale);
        Vector3 pivot = vectorOf(this.cube.pivot, scale);
        Vector3 rotation = vectorOf(this.cube.rotation, 1);
        Vector3 center = new Vector3(origin.x + this.cubeSize.width / 2.0f, origin.y + this.cubeSize.height / 2.0f,
                -(origin.z + this.cubeSize.depth / 2.0f));
        // sit at the pivot and shift the cube back, so that it turns around the pivot
        Vector3 position = new Vector3(pivot.x, pivot.y, -pivot.z);
        setLocalPosition(position);
        this.pivotNode.setLocalPosition(position.negated());
        setLocalRotation(new Quaternion(new Vector3(rotation.x, -rotation.y, -rotation.z)));
        this.cubeNode.setLocalPosition(center);
        // grow the cube by its inflate margin on each side
        Vector3 inflated = Vector3.one();
        if (this.cubeSize.width > 0) {
            inflated.x = (this.cubeSize.width + this.cube.inflate * scale * 2.0f) / this.cubeSize.width;
        }
        if (this.cubeSize.height > 0) {
            inflated.y = (this.cubeSize.height + this.cube.inflate * scale * 2.0f) / this.cubeSize.height;
        }
        if (this.cubeSize.depth > 0) {
            inflated.z = (this.cubeSize.depth + this.cube.inflate * scale * 2.0f) / this.cubeSize.depth;
        }
        this.cubeNode.setLocalScale(inflated);

        Texture.builder().setSource(new PixelBuffer(new Size(1, 1)).toBitmap()).build()
                .thenAccept(texture -> LinePrinter.loadFaces(this.cubeNode, texture));
    }

    // Shows each face's current pixels on its material.
    public void refresh() {
        for (CAConstUtils.CAColoringSide side : CAConstUtils.CAColoringSide.values()) {
            PreviewCache cache = this.caches.get(side.ordinal());
            cache.bitmap = cache.layout.toBitmap();
            Material material = this.cubeNode.getMaterial(side);
            if (material != null) {
                CubeBoneNode.applyBitmap(material, cache.bitmap);
            }
        }
    }

    // The face's size in texture pixels: width and depth on top and bottom, width or depth by height on the sides.
    public Size sizeOf(CAConstUtils.CAColoringSide side) {
        if (side == CAConstUtils.CAColoringSide.CAColoringSideTop || side == CAConstUtils.CAColoringSide.CAColoringSideBottom) {
            return new Size(this.cubeSize.width, this.cubeSize.depth);
        }
        if (side == CAConstUtils.CAColoringSide.CAColoringSideFront || side == CAConstUtils.CAColoringSide.CAColoringSideBack) {
            return new Size(this.cubeSize.width, this.cubeSize.height);
        }
        return new Size(this.cubeSize.depth, this.cubeSize.height);
    }

    // The texture column the face starts at
    public int offsetX(CAConstUtils.CAColoringSide side) {
        return uvOffset(side, 0);
    }

    // The texture row the face starts at
    public int offsetY(CAConstUtils.CAColoringSide side) {
        return uvOffset(side, 1);
    }

    // A negative UV size flips the face, which then starts that much earlier.
    private int uvOffset(CAConstUtils.CAColoringSide side, int axis) {
        CAUVSideModel uv = uvSide(side);
        if (uv == null) {
            return 0;
        }
        int scale = this.editor.scale;
        int start = intAt(uv.uv, axis) * scale;
        int size = intAt(uv.uvSize, axis) * scale;
        return size < 0 ? start + size : start;
    }

    private CAUVSideModel uvSide(CAConstUtils.CAColoringSide side) {
        CACubeUVModel uv = this.cube.uv;
        if (uv == null) {
            return null;
        }
        switch (side) {
            case CAColoringSideTop:
                return uv.up;
            case CAColoringSideBottom:
                return uv.down;
            case CAColoringSideRight:
                return uv.west;
            case CAColoringSideBack:
                return uv.south;
            case CAColoringSideLeft:
                return uv.east;
            default:
                return uv.north;
        }
    }

    private static int intAt(int[] values, int index) {
        return values == null || values.length <= index ? 0 : values[index];
    }

    private static Vector3 vectorOf(float[] values, int scale) {
        if (values == null) {
            return Vector3.zero();
        }
        float x = values.length > 0 ? values[0] : 0.0f;
        float y = values.length > 1 ? values[1] : 0.0f;
        float z = values.length > 2 ? values[2] : 0.0f;
        return new Vector3(x, y, z).scaled(scale);
    }
}
