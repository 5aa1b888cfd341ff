package bodyparts;

import com.google.ar.sceneform.math.Vector3;
import com.lanratix.craftmods.serializable.CAGeometryBoneModel;

import aws.smithy.kotlin.runtime.io.i_2;
import scene.SceneNode;

// One bone of a skin model in the 3D preview: the group sits at the bone's pivot and its cubes hang under node.
public final class BodyPartGroup extends SceneNode {
    public final CAGeometryBoneModel bone;
    public final Vector3 pivot;
    public final SceneNode node;

    public BodyPartGroup(CAGeometryBoneModel bone, int scale) {
        this.bone = bone;
        this.pivot = i_2.M(scale, bone.pivot);
        this.node = new SceneNode();
        addChild(node);
        setLocalPosition(pivot);
    }

    // Moves the group to position and its cubes by offset from it.
    public final void setPose(Vector3 position, Vector3 offset) {
        setLocalPosition(position);
        node.setLocalPosition(offset);
    }
}
