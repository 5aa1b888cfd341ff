/*
 * Touch view for painting a skin model. It owns a SkinModelNode, copies its rotation to the
 * activity's overlay renderer, and turns drags into texel edits. A drag start initialises texels
 * and, when the tool is enabled, toggles the picked cube's transparency. Each move maps the hit
 * point to a side, row and column of the picked cube and applies it. The drag end pushes the
 * model's undo texel onto the shared history.
 */
package skin.preview;

import android.content.Context;
import android.util.Size;
import android.view.MotionEvent;

import app.arscene.ColoringScene;
import app.arscene.IxveVanView;
import app.syvinex.color.ColoringState;
import app.editor.util.ColoringTool;
import app.editor.util.TexelHistory;
import app.render.cube2.CubeBoneRenderer;
import app.render.model.CubeBoneNode;
import geometry.BodySize;
import geometry.Point2;
import scene.SceneNode;

import com.google.ar.sceneform.Camera;
import com.google.ar.sceneform.HitTestResult;
import com.google.ar.sceneform.Node;
import com.google.ar.sceneform.math.Vector3;
import com.lanratix.craftmods.activity.CASkinActivity;
import com.lanratix.craftmods.utils.CAConstUtils;

import java.util.Iterator;

public final class SkinTouchScene extends IxveVanView {
    public SkinTouchScene(Context ctx, ColoringTool state) {
        super(ctx, state);
        this.coloringScene = new SkinModelNode(this.scene, this.state);
        // The view size is 16×32×16 model units, multiplied by state.scale.
        setSize(new BodySize(this.state.scale * 16, this.state.scale * 32, this.state.scale * 16));
        Camera camera = this.camera;
        camera.setLocalPosition(new Vector3(0.0f, 0.0f, (float) ((camera.getFarClipPlane() + camera.getNearClipPlane()) / 2.0d)));
        float scale = this.baseScale;
        applyScale(1.8f * scale);
        this.coloringScene.setRotation(Vector3.zero());
    }

    @Override
    public final void onRotated() {
        Vector3 v = this.coloringScene.rotation;
        CASkinActivity activity = this.state.activity;
        // Rotation is copied only when both an activity and its overlay renderer exist.
        if (activity != null && activity.overlayRenderer != null) {
            IxveVanView render = activity.overlayRenderer;
            render.coloringScene.setRotation(v);
        }
    }

    @Override
    public final void onDragMove(MotionEvent e) {
        HitTestResult hit = this.scene.hitTest(e);
        Node node = hit.getNode();
        if (node == null) {
            return;
        }
        // The hit node supplies the local coordinates, and the cube found above it supplies the
        // face sizes for the nearest-plane test.
        CubeBoneRenderer cubeRender = pickCube(e);
        if (cubeRender == null) {
            return;
        }
        BodySize size = cubeRender.cubeSize;
        Vector3 l = node.worldToLocalPoint(hit.getPoint());
        // Pairs of face-plane offset and hit coordinate; the face whose plane is closest was hit
        float[][] positions = {new float[]{size.depth / 2.0f, l.z}, new float[]{size.width / 2.0f, l.x}, new float[]{(-size.depth) / 2.0f, l.z}, new float[]{(-size.width) / 2.0f, l.x}, new float[]{size.height / 2.0f, l.y}, new float[]{(-size.height) / 2.0f, l.y}};
        int index = 0;
        float mini = Math.abs(positions[0][0] - positions[0][1]);
        // Strict < keeps the earlier side on ties. On an 8×8×8 cube, local point (1, 3.9, 0.5)
        // gives distances 3.5, 3, 4.5, 5, 0.1 and 7.9, so index 4 wins.
        for (int i = 1; i < 6; i++) {
            float dist = Math.abs(positions[i][0] - positions[i][1]);
            if (dist < mini) {
                index = i;
                mini = dist;
            }
        }
        CAConstUtils.CAColoringSide hitSide = CAConstUtils.CAColoringSide.values()[index];
        // On a flat cube of zero width, the right side is treated as left; buildBones gives a
        // zero-size cube's right face only a 1×1 frame.
        if (cubeRender.hasZeroSize() && cubeRender.cubeSize.width == 0 && hitSide == CAConstUtils.CAColoringSide.CAColoringSideRight) {
            hitSide = CAConstUtils.CAColoringSide.CAColoringSideLeft;
        }
        ColoringState selectedNew = new ColoringState();
        selectedNew.color = this.state.color;
        Size face = cubeRender.getFaceSize(hitSide);
        int w = face.getWidth();
        int h = face.getHeight();
        int winY;
        int winX;
        // Local coordinates run from -size/2 to +size/2, so adding half the face size moves them
        // into 0..size. Side faces flip their rows, and back and right mirror their columns. On an
        // 8×8 front face with l.x -1.3 and l.y 2.2, the row is floor(8-6.2) = 1 and the column is
        // floor(2.7) = 2.
        if (hitSide == CAConstUtils.CAColoringSide.CAColoringSideFront) {
            float wx = l.x;
            float wy = l.y;
            winY = (int) Math.floor(h - ((h / 2.0d) + wy));
            winX = (int) Math.floor((w / 2.0d) + wx);
        } else if (hitSide == CAConstUtils.CAColoringSide.CAColoringSideBack) {
            float wx2 = l.x;
            float wy2 = l.y;
            winY = (int) Math.floor(h - ((h / 2.0d) + wy2));
            winX = (int) Math.floor(w - ((w / 2.0d) + wx2));
        } else if (hitSide == CAConstUtils.CAColoringSide.CAColoringSideLeft) {
            float wz = l.z;
            float wy3 = l.y;
            winY = (int) Math.floor(h - ((h / 2.0d) + wy3));
            winX = (int) Math.floor((w / 2.0d) + wz);
        } else if (hitSide == CAConstUtils.CAColoringSide.CAColoringSideRight) {
            float wz2 = l.z;
            float wy4 = l.y;
            winY = (int) Math.floor(h - ((h / 2.0d) + wy4));
            winX = (int) Math.floor(w - ((w / 2.0d) + wz2));
        } else if (hitSide == CAConstUtils.CAColoringSide.CAColoringSideTop) {
            float wx3 = l.x;
            winX = (int) Math.floor((w / 2.0d) + wx3);
            float wz3 = l.z;
            winY = (int) Math.floor((h / 2.0d) + wz3);
        } else {
            float wx4 = l.x;
            float wz4 = l.z;
            winY = (int) Math.floor(h - ((h / 2.0d) + wz4));
            winX = (int) Math.floor((w / 2.0d) + wx4);
        }
        // Point2 takes the row first, then the column.
        selectedNew.point = new Point2(winY, winX);
        selectedNew.layer = cubeRender.index;
        selectedNew.side = hitSide;
        // The texel is applied only when its row, column, cube index or side differs from
        // selectedPoint, so repeated moves inside one texel do nothing.
        boolean isSame = this.selectedPoint != null && selectedNew.point.row == this.selectedPoint.point.row && selectedNew.point.col == this.selectedPoint.point.col && selectedNew.layer == this.selectedPoint.layer && selectedNew.side == this.selectedPoint.side;
        if (!isSame) {
            if (this.selectedPoint != null) {
                this.selectedPoint = selectedNew;
            }
            SkinModelNode m = getSkinModel();
            m.applyTexel(selectedNew);
        }
    }

    @Override
    public final void onDragStart(MotionEvent e) {
        // initTexels runs on every drag start, even when the tool is disabled.
        getSkinModel().initTexels();
        if (this.state.enabled) {
            CubeBoneNode cube = pickCube(e);
            if (cube != null) {
                float alpha = cube.cubeNode.alpha;
                float newAlpha = 0.2f;
                boolean frozen;
                // An alpha at or below 0.2, within 0.001, toggles the cube to opaque and unfrozen;
                // any higher alpha goes to 0.2 and frozen.
                if (alpha - 0.2f < 0.001) {
                    newAlpha = 1.0f;
                    frozen = false;
                } else {
                    frozen = true;
                }
                cube.setAlpha(newAlpha);
                cube.frozen = frozen;
                // Cubes 0-11 come in pairs (0/1, 2/3, ...); the paired cube follows the same toggle
                int index = cube.index;
                if (index >= 0 && index <= 11) {
                    // Index 5 pairs with 4, and 6 pairs with 7. The partner is skipped if
                    // cubeNodes is too short to hold it.
                    int partner = index % 2 == 0 ? index + 1 : index - 1;
                    if (getSkinModel().cubeNodes.size() > partner) {
                        CubeBoneNode pair = (CubeBoneNode) getSkinModel().cubeNodes.get(partner);
                        pair.setAlpha(newAlpha);
                        pair.frozen = frozen;
                    }
                }
            }
        }
    }

    @Override
    public final void onDragEnd() {
        SkinModelNode m = getSkinModel();
        TexelHistory history = TexelHistory.instance;
        // Records the model's undoTexel in the shared TexelHistory, then lets the activity refresh
        // its undo and redo buttons.
        history.pushTexel(m.undoTexel);
        CASkinActivity activity = this.state.activity;
        if (activity != null) {
            activity.updateUndoRedoButtons();
        }
    }

    /**
     * Returns null when no coloring scene is set. Otherwise the cast relies on the scene being the
     * SkinModelNode that the constructor creates.
     */
    public final SkinModelNode getSkinModel() {
        ColoringScene node = this.coloringScene;
        if (node == null) {
            return null;
        }
        return (SkinModelNode) node;
    }

    public final void refreshSelectedCubes() {
        SkinModelNode model = getSkinModel();
        Iterator<SceneNode> it = model.cubeNodes.iterator();
        while (it.hasNext()) {
            CubeBoneNode cube = (CubeBoneNode) it.next();
            // Frozen cubes stay faintly visible at 0.2 while the tool is enabled and become fully
            // transparent otherwise; unfrozen cubes keep their alpha.
            if (cube.frozen) {
                cube.setAlpha(this.state.enabled ? 0.2f : 0.0f);
            }
        }
    }

    public final CubeBoneNode pickCube(MotionEvent e) {
        Node hitTestResult = this.scene.hitTest(e).getNode();
        // The CubeBoneNode is the hit node's third ancestor. Hits with fewer ancestors, or another
        // type at that level, return null.
        if (hitTestResult == null || hitTestResult.getParent() == null || hitTestResult.getParent().getParent() == null) {
            return null;
        }
        if (!(hitTestResult.getParent().getParent().getParent() instanceof CubeBoneNode)) {
            return null;
        }
        CubeBoneNode cubeRender = (CubeBoneNode) hitTestResult.getParent().getParent().getParent();
        return cubeRender;
    }
}
