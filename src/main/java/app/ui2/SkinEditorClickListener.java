/*
 * Handles skin editor toolbar clicks, and the action code fixed at construction chooses what
 * onClick does. Code 0 asks whether to save or discard before leaving, 1 replays the newest redo
 * step, 2 moves the 3D model to the next preset pose, and any other code ends editing without
 * saving. The redo path works on the shared TexelHistory lists and on either the flat grid or the
 * 3D coloring scene, depending on whether the editor has geometry. Each pose change first resets
 * every bone to its rest pose, then rotates and shifts only the limbs the chosen pose moves.
 */
package app.ui2;

import android.view.View;

import com.google.ar.sceneform.math.Vector3;
import com.lanratix.craftmods.R;
import com.lanratix.craftmods.activity.CASkinActivity;
import com.lanratix.craftmods.decorateeditor.model.CATexel;
import com.lanratix.craftmods.utils.CAConstUtils;

import app.arscene.ColoringScene;
import app.syvinex.color.ColoringState;
import app.editor.util.TexelHistory;
import app.render.model.BoneModelNode;
import scene.SceneNode;
import app.ui3.AlertDialogBuilder;
import skin.preview.GridSource;

import java.util.ArrayList;
import java.util.Iterator;

public final class SkinEditorClickListener implements View.OnClickListener {
    /**
     * Branch selector read on every click. The exit dialog's discard button builds this class with
     * 3, which falls to the default branch.
     */
    public final int action;
    public final CASkinActivity activity;

    public SkinEditorClickListener(CASkinActivity skinActivity, int i) {
        this.action = i;
        this.activity = skinActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.action;
        CASkinActivity skinActivity = this.activity;
        switch (i) {
            case 0:
                int i2 = CASkinActivity.DEFAULT_VALUE;
                AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(skinActivity);
                alertDialogBuilder.build();
                alertDialogBuilder.setTitle(skinActivity.getString(R.string.skin_editor_exit_title));
                // Save is handled by SkinEditorClickListener2 with action 2. Discard is handled by
                // this class with action 3, which reaches finishEditing(false) in the default
                // branch.
                alertDialogBuilder.setPositiveButton(skinActivity.getString(R.string.skin_editor_exit_save), new SkinEditorClickListener2(skinActivity, 2));
                alertDialogBuilder.setNegativeButton(skinActivity.getString(R.string.skin_editor_exit_discard), new SkinEditorClickListener(skinActivity, 3));
                alertDialogBuilder.show();
                return;
            case 1:
                int i3 = CASkinActivity.DEFAULT_VALUE;
                // TexelHistory is a shared singleton: the redo list holds entries to reapply, and
                // the undo list receives the copy made for each reapplied entry.
                TexelHistory texelHistory = TexelHistory.instance;
                // Nothing happens when the redo list is empty, not even a button refresh. This
                // check also makes sure the texel picked below is non-null when its type is read.
                if ((texelHistory.redoTexels.size() > 0) != false) {
                    // Without geometry, the editor paints the flat grid from gridRenderer;
                    // otherwise it paints the 3D scene from skinRenderer. Both paths do the same
                    // list bookkeeping.
                    if (skinActivity.skinEditor.hasNoGeometry()) {
                        GridSource gridSource = skinActivity.gridRenderer.gridSource;
                        ArrayList<CATexel> undoTexels = texelHistory.undoTexels;
                        ArrayList<CATexel> redoTexels = texelHistory.redoTexels;
                        CATexel texel = null;
                        if (redoTexels.size() != 0) {
                            // The last element is treated as the top of the redo list.
                            texel = redoTexels.get(redoTexels.size() - 1);
                            // copyTexel runs before the paint loop below, so it gets the grid
                            // before this redo is applied. Its result, not the entry itself, is
                            // what goes onto the undo list.
                            CATexel applied = gridSource.copyTexel(texel);
                            redoTexels.remove(texel);
                            undoTexels.add(applied);
                        }
                        GridSource gridSource2 = skinActivity.gridRenderer.gridSource;
                        // Only coloring entries are replayed. For any other type, the entry still
                        // moves between the lists, but nothing is painted.
                        if (CATexel.CATexelType.CATexelTypeColoring == texel.type) {
                            Iterator<ColoringState> it = texel.texels.iterator();
                            while (it.hasNext()) {
                                ColoringState next = it.next();
                                // Each ColoringState carries the colour and grid point recorded
                                // for one texel. invalidate runs once after the whole batch, not
                                // once per texel.
                                gridSource2.paintTexel(next.color, next.point);
                            }
                            gridSource2.invalidate();
                        }
                    } else {
                        ColoringScene skinModel = skinActivity.skinRenderer.getSkinModel();
                        ArrayList<CATexel> undoTexels = texelHistory.undoTexels;
                        ArrayList<CATexel> redoTexels = texelHistory.redoTexels;
                        CATexel texel = null;
                        if (redoTexels.size() != 0) {
                            texel = redoTexels.get(redoTexels.size() - 1);
                            // Same list move as the grid path, with the scene's copyTexel called
                            // before the nodes are refreshed.
                            CATexel copyTexel = skinModel.copyTexel(texel);
                            redoTexels.remove(texel);
                            undoTexels.add(copyTexel);
                        }
                        ColoringScene skinModel2 = skinActivity.skinRenderer.getSkinModel();
                        if (CATexel.CATexelType.CATexelTypeColoring == texel.type) {
                            // The scene repaints from the entry's whole ColoringState list in a
                            // single call.
                            skinModel2.refreshColoredNodes(texel.texels);
                        }
                    }
                    // Runs after either path, because both list sizes have changed.
                    skinActivity.updateUndoRedoButtons();
                    return;
                }
                return;
            case 2:
                int ordinal = skinActivity.coloringAction.ordinal();
                // Cycle to the next pose, wrapping before the CAColoringActionNum sentinel
                int nextOrdinal = (ordinal + 1) % CAConstUtils.CAColoringAction.CAColoringActionNum.ordinal();
                // For example, when the current ordinal is one below the sentinel's, (ordinal + 1)
                // % that ordinal is 0, so the cycle returns to CAColoringAction0. Setting
                // CAColoringAction0 here is only a starting value, because values() holds a
                // constant for every ordinal below the sentinel's, so the loop always finds a
                // match.
                skinActivity.coloringAction = CAConstUtils.CAColoringAction.CAColoringAction0;
                for (CAConstUtils.CAColoringAction coloringAction : CAConstUtils.CAColoringAction.values()) {
                    if (coloringAction.ordinal() == nextOrdinal) {
                        skinActivity.coloringAction = coloringAction;
                        break;
                    }
                }
                ColoringScene coloringScene = skinActivity.skinRenderer.coloringScene;
                CAConstUtils.CAColoringAction selectedAction = skinActivity.coloringAction;
                // Every bone first goes back to its pivot position with z negated and to its
                // stored rotationEuler. This way a pose never keeps rotations or offsets from the
                // previous one, and CAColoringAction0 simply keeps this rest pose.
                Iterator<SceneNode> it2 = coloringScene.boneNodes.iterator();
                while (it2.hasNext()) {
                    BoneModelNode boneModelNode = (BoneModelNode) it2.next();
                    boneModelNode.setPose(new Vector3(boneModelNode.pivotPosition.x, boneModelNode.pivotPosition.y, -boneModelNode.pivotPosition.z), boneModelNode.rotationEuler);
                }
                if (selectedAction != CAConstUtils.CAColoringAction.CAColoringAction0) {
                    if (selectedAction == CAConstUtils.CAColoringAction.CAColoringAction1) {
                        BoneModelNode leftArm = coloringScene.getBodyPartGroup(CAConstUtils.CABodyPartType.CABodyPartTypeLeftArm);
                        BoneModelNode rightArm = coloringScene.getBodyPartGroup(CAConstUtils.CABodyPartType.CABodyPartTypeRightArm);
                        Vector3 leftRotation = new Vector3(0.0f, 0.0f, 90.0f);
                        Vector3 rightRotation = new Vector3(0.0f, 0.0f, -90.0f);
                        // Both arms get a ±90° z component in their Euler rotation, and the left
                        // pivot moves by −offset in x while the right moves by +offset; both drop
                        // by offset in y. Slim models use 1.5 per unit of scale and others use
                        // 2.0, so a non-slim model at scale 1 shifts the left arm by (−2, −2) and
                        // the right arm by (+2, −2).
                        float offset = (coloringScene.state.geometry.isSlim ? 1.5f : 2.0f) * coloringScene.state.scale;
                        Vector3 leftPosition = new Vector3(leftArm.pivotPosition);
                        leftPosition.x -= offset;
                        leftPosition.y -= offset;
                        // Negating z matches the flip that the reset loop applies to every bone,
                        // so posed and unposed bones stay in the same space.
                        leftPosition.z = -leftPosition.z;
                        Vector3 rightPosition = new Vector3(rightArm.pivotPosition);
                        rightPosition.z = -rightPosition.z;
                        rightPosition.x = offset + rightPosition.x;
                        rightPosition.y -= offset;
                        leftArm.setPose(leftPosition, leftRotation);
                        rightArm.setPose(rightPosition, rightRotation);
                        return;
                    } else if (selectedAction == CAConstUtils.CAColoringAction.CAColoringAction2) {
                        BoneModelNode leftArm = coloringScene.getBodyPartGroup(CAConstUtils.CABodyPartType.CABodyPartTypeLeftArm);
                        BoneModelNode rightArm = coloringScene.getBodyPartGroup(CAConstUtils.CABodyPartType.CABodyPartTypeRightArm);
                        Vector3 leftRotation = new Vector3(-90.0f, 0.0f, 0.0f);
                        Vector3 rightRotation = new Vector3(-90.0f, 0.0f, 0.0f);
                        // Both arms get −90° about x and drop by 2 × scale in y with x unchanged.
                        // For example, scale 0.5 lowers each arm pivot by 1.
                        float offset = coloringScene.state.scale * 2;
                        Vector3 leftPosition = new Vector3(leftArm.pivotPosition);
                        leftPosition.y -= offset;
                        leftPosition.z = -leftPosition.z;
                        Vector3 rightPosition = new Vector3(rightArm.pivotPosition);
                        rightPosition.z = -rightPosition.z;
                        rightPosition.y -= offset;
                        leftArm.setPose(leftPosition, leftRotation);
                        rightArm.setPose(rightPosition, rightRotation);
                        return;
                    } else if (selectedAction == CAConstUtils.CAColoringAction.CAColoringAction3) {
                        BoneModelNode leftArm = coloringScene.getBodyPartGroup(CAConstUtils.CABodyPartType.CABodyPartTypeLeftArm);
                        BoneModelNode rightArm = coloringScene.getBodyPartGroup(CAConstUtils.CABodyPartType.CABodyPartTypeRightArm);
                        // Arms get ±135° about z at their unshifted pivots.
                        Vector3 leftRotation = new Vector3(0.0f, 0.0f, 135.0f);
                        Vector3 rightRotation = new Vector3(0.0f, 0.0f, -135.0f);
                        Vector3 leftPosition = new Vector3(leftArm.pivotPosition);
                        leftPosition.z = -leftPosition.z;
                        Vector3 rightPosition = new Vector3(rightArm.pivotPosition);
                        rightPosition.z = -rightPosition.z;
                        leftArm.setPose(leftPosition, leftRotation);
                        rightArm.setPose(rightPosition, rightRotation);
                        BoneModelNode leftLeg = coloringScene.getBodyPartGroup(CAConstUtils.CABodyPartType.CABodyPartTypeLeftLeg);
                        BoneModelNode rightLeg = coloringScene.getBodyPartGroup(CAConstUtils.CABodyPartType.CABodyPartTypeRightLeg);
                        Vector3 leftLegRotation = new Vector3(0.0f, 0.0f, 45.0f);
                        Vector3 rightLegRotation = new Vector3(0.0f, 0.0f, -45.0f);
                        // Legs get ±45° about z and move apart in x by 2 × scale, with the left
                        // leg at −offset and the right at +offset. At scale 1 each leg moves 2
                        // units.
                        float offset = coloringScene.state.scale * 2;
                        Vector3 leftLegPosition = new Vector3(leftLeg.pivotPosition);
                        leftLegPosition.z = -leftLegPosition.z;
                        leftLegPosition.x -= offset;
                        Vector3 rightLegPosition = new Vector3(rightLeg.pivotPosition);
                        rightLegPosition.z = -rightLegPosition.z;
                        rightLegPosition.x = offset + rightLegPosition.x;
                        leftLeg.setPose(leftLegPosition, leftLegRotation);
                        rightLeg.setPose(rightLegPosition, rightLegRotation);
                        return;
                    } else if (selectedAction == CAConstUtils.CAColoringAction.CAColoringAction4) {
                        BoneModelNode leftArm = coloringScene.getBodyPartGroup(CAConstUtils.CABodyPartType.CABodyPartTypeLeftArm);
                        BoneModelNode rightArm = coloringScene.getBodyPartGroup(CAConstUtils.CABodyPartType.CABodyPartTypeRightArm);
                        // Both arms get −180° about x at their unshifted pivots. After that, only
                        // the right leg moves, tilted −45° about x.
                        Vector3 leftRotation = new Vector3(-180.0f, 0.0f, 0.0f);
                        Vector3 rightRotation = new Vector3(-180.0f, 0.0f, 0.0f);
                        Vector3 leftPosition = new Vector3(leftArm.pivotPosition);
                        leftPosition.z = -leftPosition.z;
                        Vector3 rightPosition = new Vector3(rightArm.pivotPosition);
                        rightPosition.z = -rightPosition.z;
                        leftArm.setPose(leftPosition, leftRotation);
                        rightArm.setPose(rightPosition, rightRotation);
                        BoneModelNode rightLeg = coloringScene.getBodyPartGroup(CAConstUtils.CABodyPartType.CABodyPartTypeRightLeg);
                        Vector3 legRotation = new Vector3(-45.0f, 0.0f, 0.0f);
                        float offset = coloringScene.state.scale * 2;
                        Vector3 legPosition = new Vector3(rightLeg.pivotPosition);
                        // The offset is subtracted before z is negated. With pivot z 0.5 and scale
                        // 1, z becomes −(0.5 − 2) = 1.5, which is 2 × scale more than the plain
                        // flip would give.
                        legPosition.z = -(legPosition.z - offset);
                        rightLeg.setPose(legPosition, legRotation);
                        return;
                    } else if (selectedAction == CAConstUtils.CAColoringAction.CAColoringAction5) {
                        BoneModelNode leftArm = coloringScene.getBodyPartGroup(CAConstUtils.CABodyPartType.CABodyPartTypeLeftArm);
                        BoneModelNode rightArm = coloringScene.getBodyPartGroup(CAConstUtils.CABodyPartType.CABodyPartTypeRightArm);
                        // Arms swing opposite ways about x (left −45°, right +45°), and the legs
                        // below reverse that pairing (left +45°, right −45°).
                        Vector3 leftRotation = new Vector3(-45.0f, 0.0f, 0.0f);
                        Vector3 rightRotation = new Vector3(45.0f, 0.0f, 0.0f);
                        Vector3 leftPosition = new Vector3(leftArm.pivotPosition);
                        leftPosition.z = -leftPosition.z;
                        Vector3 rightPosition = new Vector3(rightArm.pivotPosition);
                        rightPosition.z = -rightPosition.z;
                        leftArm.setPose(leftPosition, leftRotation);
                        rightArm.setPose(rightPosition, rightRotation);
                        BoneModelNode leftLeg = coloringScene.getBodyPartGroup(CAConstUtils.CABodyPartType.CABodyPartTypeLeftLeg);
                        BoneModelNode rightLeg = coloringScene.getBodyPartGroup(CAConstUtils.CABodyPartType.CABodyPartTypeRightLeg);
                        Vector3 rightLegRotation = new Vector3(-45.0f, 0.0f, 0.0f);
                        Vector3 leftLegRotation = new Vector3(45.0f, 0.0f, 0.0f);
                        float offset = coloringScene.state.scale * 2;
                        Vector3 leftLegPosition = new Vector3(leftLeg.pivotPosition);
                        // Legs shift opposite ways in z. With pivot z 0 and scale 1, the left leg
                        // ends at −(0 + 2) = −2 and the right at −(0 − 2) = 2.
                        leftLegPosition.z = -(leftLegPosition.z + offset);
                        Vector3 rightLegPosition = new Vector3(rightLeg.pivotPosition);
                        rightLegPosition.z = -(rightLegPosition.z - offset);
                        leftLeg.setPose(leftLegPosition, leftLegRotation);
                        rightLeg.setPose(rightLegPosition, rightLegRotation);
                        return;
                    } else {
                        // Any other pose constant keeps the rest pose set by the reset loop.
                        return;
                    }
                }
                return;
            default:
                int i5 = CASkinActivity.DEFAULT_VALUE;
                // Reached by action 3 from the exit dialog's discard button and by any code other
                // than 0, 1 and 2.
                skinActivity.finishEditing(false);
                return;
        }
    }
}
