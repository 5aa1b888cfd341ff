/*
 * Places a bone in the scene from its geometry model. The constructor derives a pivot position and
 * a rotation vector from the model, adds one child node, and calls setPose with the pivot's z
 * negated. setPose puts this node at the pivot and moves the child back by the same amount, so
 * anything hung under the child turns around the pivot. It also negates the y and z rotation
 * components before building the quaternion. For example, pivot (1, 2, 3) puts this node at (1, 2,
 * -3) and the child at (-1, -2, 3).
 */
package app.render.model;

import aws.smithy.kotlin.runtime.io.i_2;

import com.google.ar.sceneform.math.Quaternion;
import com.google.ar.sceneform.math.Vector3;
import com.lanratix.craftmods.serializable.CAGeometryBoneModel;

import app.editor.util.ColoringTool;
import scene.SceneNode;

public final class BoneModelNode extends SceneNode {
    public final CAGeometryBoneModel model;
    public BoneModelNode(
        ColoringTool ct,
        CAGeometryBoneModel model
    ) {
        super();
        new Vector3();
        this.model = model;
        this.pivotPosition = i_2.M(
            ct.scale,
            model.pivot
        );
        this.rotationEuler = i_2.S(model.rotation);
        this.pivotNode = new SceneNode();
        addChild(pivotNode);
        Vector3 permute = new Vector3(
            pivotPosition.x,
            pivotPosition.y,
            -pivotPosition.z
        );
        this.setPose(permute, this.rotationEuler);
    }

    public final void setPose(Vector3 pivotPermute, Vector3 rotationEuler) {
        // place this node at the pivot and shift the children back, so rotation happens around the pivot
        super.setLocalPosition(pivotPermute);
        pivotNode.setLocalPosition(new Vector3(
            -pivotPermute.x,
            -pivotPermute.y,
            -pivotPermute.z
        ));
        Vector3 permutedEuler;
        permutedEuler = new Vector3(
            rotationEuler.x,
            -rotationEuler.y,
            -rotationEuler.z
        );
        Quaternion q = new Quaternion(
            permutedEuler
        );
        super.setLocalRotation(q);
    }

    public Vector3 pivotPosition;
    public Vector3 rotationEuler;
    public SceneNode pivotNode;
}
