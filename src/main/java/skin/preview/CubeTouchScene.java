/*
 * Shows the cube preview in a touch view and keeps the activity's skin model facing the same way.
 * Rotations from dragging are copied by onRotated. A tap on the cube finds the face whose plane
 * lies closest to the hit point, snaps the preview to a fixed rotation for that face, then copies
 * it to the skin model. Both paths skip the copy when the tool state has no activity.
 */
package skin.preview;

import android.content.Context;
import android.view.MotionEvent;

import app.arscene.IxveVanView;
import app.editor.util.ColoringTool;
import app.render.model.CubeModelNode;
import geometry.BodySize;

import com.google.ar.sceneform.Camera;
import com.google.ar.sceneform.HitTestResult;
import com.google.ar.sceneform.Node;
import com.google.ar.sceneform.math.Vector3;
import com.lanratix.craftmods.activity.CASkinActivity;
import com.lanratix.craftmods.utils.CAConstUtils;

public final class CubeTouchScene extends IxveVanView {
    public CubeTouchScene(Context ctx, ColoringTool state) {
        super(ctx, state);
        this.coloringScene = new CubePreviewScene(this.scene, this.state);
        setSize(new BodySize(6, 6, 6));
        Camera camera = this.camera;
        // Places the camera on the z axis halfway between its near and far clip planes.
        camera.setLocalPosition(new Vector3(0.0f, 0.0f, (float) ((camera.getFarClipPlane() + camera.getNearClipPlane()) / 2.0d)));
        float f = this.baseScale;
        applyScale(1.8f * f);
        this.coloringScene.setRotation(Vector3.zero());
    }

    @Override
    public final void onRotated() {
        Vector3 v = this.coloringScene.rotation;
        CASkinActivity activity = this.state.activity;
        if (activity != null) {
            activity.skinRenderer.getSkinModel().setRotation(v);
        }
    }

    @Override
    public final void onTapModel(MotionEvent e) {
        HitTestResult hit = this.scene.hitTest(e);
        Node node = hit.getNode();
        // Only hits on a direct child of a CubeModelNode count; any other tap is ignored.
        if (node != null && (node.getParent() instanceof CubeModelNode)) {
            Vector3 l = node.worldToLocalPoint(hit.getPoint());
            // Pairs of face-plane offset and hit coordinate; the face whose plane is closest was tapped
            float[][] positions = {new float[]{6 / 2.0f, l.z}, new float[]{6 / 2.0f, l.x}, new float[]{(-6) / 2.0f, l.z}, new float[]{(-6) / 2.0f, l.x}, new float[]{6 / 2.0f, l.y}, new float[]{(-6) / 2.0f, l.y}};
            int index = 0;
            float mini = Math.abs(positions[0][0] - positions[0][1]);
            // Strict < keeps the earlier index on ties. For example, local point (1, 2.9, 0.5)
            // gives distances 2.5, 2, 3.5, 4, 0.1 and 5.9, so index 4 wins.
            for (int i = 1; i < 6; i++) {
                float dist = Math.abs(positions[i][0] - positions[i][1]);
                if (dist < mini) {
                    index = i;
                    mini = dist;
                }
            }
            // The index is used as a CAColoringSide ordinal, so the order of the pairs above must
            // follow the enum's declaration order.
            CAConstUtils.CAColoringSide hitSide = CAConstUtils.CAColoringSide.values()[index];
            Vector3 rot = Vector3.zero();
            // Each face maps to a fixed turn in degrees: top and bottom tilt ±90 about x, front
            // stays at zero, back turns 180 about y, left turns 90, and any remaining side turns
            // -90.
            if (hitSide == CAConstUtils.CAColoringSide.CAColoringSideTop) {
                rot.x = 90.0f;
            } else if (hitSide == CAConstUtils.CAColoringSide.CAColoringSideBottom) {
                rot.x = -90.0f;
            } else if (hitSide == CAConstUtils.CAColoringSide.CAColoringSideFront) {
            } else {
                if (hitSide == CAConstUtils.CAColoringSide.CAColoringSideBack) {
                    rot.y = 180.0f;
                } else if (hitSide == CAConstUtils.CAColoringSide.CAColoringSideLeft) {
                    rot.y = 90.0f;
                } else {
                    rot.y = -90.0f;
                }
            }
            ((CubePreviewScene) this.coloringScene).setRotation(rot);
            // The rotation is read back from the scene after being set, and that value is what the
            // skin model receives.
            Vector3 i2 = this.coloringScene.rotation;
            CASkinActivity activity = this.state.activity;
            if (activity == null) {
                return;
            }
            activity.skinRenderer.getSkinModel().setRotation(i2);
        }
    }
}
