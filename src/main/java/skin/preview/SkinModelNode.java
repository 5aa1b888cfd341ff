/*
 * Builds the bone and cube node tree for a skin or other geometry model and controls which layer
 * of cubes is highlighted and hidden. buildBones reads the first geometry from the tool state and
 * adds bone nodes and their cubes. It registers them in boneNodes and cubeNodes, gives each cube
 * one face frame per side, and positions the root from the model's bounding box. The layer methods
 * walk cubeNodes and split the cubes by their layer flag, while releaseCubes drops each cube's
 * face frames.
 */
package skin.preview;

import android.util.Size;

import app.arscene.ColoringScene;
import app.editor.util.ColoringTool;
import app.render.model.BoneModelNode;
import app.render.model.CubeBoneNode;
import geometry.BodySize;
import com.google.ar.sceneform.NodeParent;
import com.google.ar.sceneform.Scene;
import com.google.ar.sceneform.math.Vector3;
import com.lanratix.craftmods.serializable.CABoneCubeModel;
import com.lanratix.craftmods.serializable.CAGeometryBoneModel;
import com.lanratix.craftmods.serializable.CAGeometryContainerModel;
import com.lanratix.craftmods.serializable.CAGeometryModel;
import com.lanratix.craftmods.utils.CAConstUtils;
import media.thumbnail.ThumbnailFrame;
import scene.SceneNode;

import java.util.ArrayList;
import java.util.Iterator;

public final class SkinModelNode extends ColoringScene {
    /**
     * Starts at All. Only setSkinLayerType changes it, and only for skin geometry.
     */
    public CAConstUtils.CASkinLayerType skinLayerType = CAConstUtils.CASkinLayerType.CASkinLayerTypeAll;
    /**
     * Holds the width, height and depth spanned by all cubes, as set by buildBones.
     */
    public BodySize boundingSize;

    public interface SkinLayerListener {
    }

    public SkinModelNode(Scene scene, ColoringTool state) {
        super(scene, state);
    }

    /**
     * With root true, each bone is nested under its parent bone's pivot; with false, every bone
     * hangs directly off modelNode. Nothing changes when the state has no geometry or an empty
     * geometry list.
     */
    public final void buildBones(boolean root) {
        boolean z;
        CAGeometryContainerModel geometry = this.state.geometry;
        if (geometry == null) {
            return;
        }
        ArrayList<CAGeometryModel> arrayList = geometry.geomArray;
        if (arrayList == null || arrayList.size() == 0) {
            return;
        }
        CAGeometryModel geom = this.state.geometry.geomArray.get(0);
        Vector3 min = new Vector3(Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE);
        Vector3 max = new Vector3(Integer.MIN_VALUE, Integer.MIN_VALUE, Integer.MIN_VALUE);
        // All bone nodes are created first, so the second loop can reach each one at the same
        // position as its entry in geom.bones.
        ArrayList<BoneModelNode> array = new ArrayList<>();
        for (int i = 0; i < geom.bones.size(); i++) {
            CAGeometryBoneModel bone = geom.bones.get(i);
            array.add(new BoneModelNode(this.state, bone));
        }
        for (int i2 = 0; i2 < geom.bones.size(); i2++) {
            CAGeometryBoneModel bone2 = geom.bones.get(i2);
            BoneModelNode boneRender = array.get(i2);
            // Only bones already in boneNodes can be found as parents, so a parent listed after
            // its child leaves the child under modelNode. The first name match wins.
            if (root) {
                // Attach the bone under the pivot of its named parent bone, if one was already added
                NodeParent parent = this.modelNode;
                Iterator<SceneNode> it = this.boneNodes.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    BoneModelNode item = (BoneModelNode) it.next();
                    if (bone2.parent == null || !bone2.parent.equals(item.model.name)) {
                        z = false;
                    } else {
                        z = true;
                    }
                    if (z) {
                        parent = item.pivotNode;
                        break;
                    }
                }
                parent.addChild(boneRender);
            } else {
                this.modelNode.addChild(boneRender);
            }
            this.boneNodes.add(boneRender);
            if (bone2.cubes != null) {
                for (int j = 0; j < bone2.cubes.size(); j++) {
                    CABoneCubeModel cube = bone2.cubes.get(j);
                    CubeBoneNode cubeNode = new CubeBoneNode(this.state, bone2, cube);
                    // nextCubeIndex gives each cube a running index across all bones, which the
                    // touch code uses to find a cube and its pair in cubeNodes.
                    cubeNode.index = this.nextCubeIndex;
                    Vector3 p = cubeNode.pivot;
                    // The pivot's z is negated before posing, which mirrors it along the z axis.
                    Vector3 flippedPivot = new Vector3(p.x, p.y, -p.z);
                    cubeNode.setPose(cubeNode.getCenter(), flippedPivot, cubeNode.rotation);
                    // Frames are added in enum order, so faceRenderers.get(side.ordinal()) finds
                    // the frame for a side.
                    for (CAConstUtils.CAColoringSide side : CAConstUtils.CAColoringSide.values()) {
                        Size sizeFacce = cubeNode.getFaceSize(side);
                        // Negative or zero sizes become 0, and on a zero-size cube the back, right
                        // and bottom faces also become 0. Any 0 dimension then turns into a 1×1
                        // frame, so every side gets a frame of at least one pixel.
                        if (sizeFacce.getWidth() <= 0 || sizeFacce.getHeight() <= 0) {
                            sizeFacce = new Size(0, 0);
                        }
                        if (cubeNode.hasZeroSize() && (side == CAConstUtils.CAColoringSide.CAColoringSideBack || side == CAConstUtils.CAColoringSide.CAColoringSideRight || side == CAConstUtils.CAColoringSide.CAColoringSideBottom)) {
                            sizeFacce = new Size(0, 0);
                        }
                        if (sizeFacce.getHeight() == 0 || sizeFacce.getWidth() == 0) {
                            sizeFacce = new Size(1, 1);
                        }
                        ThumbnailFrame faceObject = new ThumbnailFrame(sizeFacce);
                        cubeNode.faceRenderers.add(faceObject);
                    }
                    boneRender.pivotNode.addChild(cubeNode);
                    this.cubeNodes.add(cubeNode);
                    this.nextCubeIndex++;
                    // The box grows from each cube's origin to its origin plus size. min and max
                    // start at the int extremes so that the first cube sets both.
                    Vector3 O = cubeNode.origin;
                    Vector3 C = new Vector3(O.x + cubeNode.cubeSize.width, O.y + cubeNode.cubeSize.height, O.z + cubeNode.cubeSize.depth);
                    if (min.x > O.x) {
                        min.x = O.x;
                    }
                    if (min.y > O.y) {
                        min.y = O.y;
                    }
                    if (min.z > O.z) {
                        min.z = O.z;
                    }
                    if (max.x < C.x) {
                        max.x = C.x;
                    }
                    if (max.y < C.y) {
                        max.y = C.y;
                    }
                    if (max.z < C.z) {
                        max.z = C.z;
                    }
                }
            }
        }
        this.boundingSize = new BodySize((int) (max.x - min.x), (int) (max.y - min.y), (int) (max.z - min.z));
        // Sum of both corners; halved and negated below to center the model
        Vector3 centerPoint = new Vector3((int) (max.x + min.x), (int) (max.y + min.y), (int) (max.z + min.z));
        // Skin geometry ignores the box and instead uses a fixed offset of 16 units down,
        // multiplied by state.scale.
        if (this.state.geometry.isSkin) {
            Vector3 orig = new Vector3(0.0f, -16.0f, 0.0f);
            this.rootNode.setLocalPosition(orig.scaled(this.state.scale));
            return;
        }
        // Each sum is truncated to int and then halved. For example, corners x -4..4, y 0..32 and
        // z -2..2 give sums 0, 32 and 0, and a root offset of (0, -16, 0).
        this.rootNode.setLocalPosition(new Vector3((float) (-(centerPoint.x / 2.0d)), (float) (-(centerPoint.y / 2.0d)), (float) (-(centerPoint.z / 2.0d))));
    }

    /**
     * Clears the frame and bitmap of each of the six face frames, then leaves every cube's
     * faceRenderers null.
     */
    public final void releaseCubes() {
        Iterator<SceneNode> it = this.cubeNodes.iterator();
        while (it.hasNext()) {
            CubeBoneNode cubeRender = (CubeBoneNode) it.next();
            for (CAConstUtils.CAColoringSide side : CAConstUtils.CAColoringSide.values()) {
                ThumbnailFrame faceObject = (ThumbnailFrame) cubeRender.faceRenderers.get(side.ordinal());
                faceObject.frame = null;
                faceObject.bitmap = null;
            }
            cubeRender.faceRenderers.clear();
            cubeRender.faceRenderers = null;
        }
    }

    /**
     * Cubes with the layer flag take the first argument, and all other cubes take the second.
     */
    public final void updateCubeVisibility(boolean outer, boolean inner) {
        Iterator<SceneNode> it = this.cubeNodes.iterator();
        while (it.hasNext()) {
            CubeBoneNode cube = (CubeBoneNode) it.next();
            if (cube.cube.layer) {
                cube.setFrameHidden(outer);
            } else {
                cube.setFrameHidden(inner);
            }
        }
    }

    public final void applyLayerVisibility(boolean showChanges) {
        CAConstUtils.CASkinLayerType cAConstUtils$CASkinLayerType = this.skinLayerType;
        // For Outer, or for All on skin geometry, flagged cubes take showChanges and the rest are
        // passed true; otherwise both groups take showChanges.
        if (cAConstUtils$CASkinLayerType != CAConstUtils.CASkinLayerType.CASkinLayerTypeOuter && (cAConstUtils$CASkinLayerType != CAConstUtils.CASkinLayerType.CASkinLayerTypeAll || !this.state.geometry.isSkin)) {
            updateCubeVisibility(showChanges, showChanges);
        } else {
            updateCubeVisibility(showChanges, true);
        }
    }

    /**
     * Inner highlights only flagged cubes, Outer only unflagged ones, and any other type none.
     * Visibility is then reapplied with state.antialias. Nothing happens for non-skin geometry.
     */
    public final void setSkinLayerType(CAConstUtils.CASkinLayerType type) {
        if (this.state.geometry.isSkin) {
            boolean b2 = true;
            this.skinLayerType = type;
            CAConstUtils.CASkinLayerType cAConstUtils$CASkinLayerType = CAConstUtils.CASkinLayerType.CASkinLayerTypeInner;
            boolean b1 = false;
            if (type == cAConstUtils$CASkinLayerType) {
                b1 = true;
                b2 = false;
            } else if (type != CAConstUtils.CASkinLayerType.CASkinLayerTypeOuter) {
                b2 = false;
            }
            Iterator<SceneNode> it = this.cubeNodes.iterator();
            while (it.hasNext()) {
                CubeBoneNode cube = (CubeBoneNode) it.next();
                if (cube.cube.layer) {
                    cube.setHighlighted(b1);
                } else {
                    cube.setHighlighted(b2);
                }
            }
            applyLayerVisibility(this.state.antialias);
        }
    }
}
