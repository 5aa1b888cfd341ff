package app.basescene;

import com.google.ar.sceneform.math.Quaternion;
import com.google.ar.sceneform.math.Vector3;
import com.lanratix.craftmods.decorateeditor.model.CATexel;

import java.util.ArrayList;

import scene.SceneNode;

// Base of the skin editor's model scenes: the chain of nodes that places (positionNode), turns
// (rotationNode) and holds (modelNode) the model, its bone and cube nodes, and the texels of the
// current stroke (appliedTexel) with the colors they replaced (undoTexel).
public class BaseIxveVan {
    public SceneNode rootNode;
    public SceneNode positionNode;
    public SceneNode rotationNode;
    public SceneNode pivotNode;
    public SceneNode modelNode;
    public final ArrayList<SceneNode> boneNodes = new ArrayList<>();
    public final ArrayList<SceneNode> cubeNodes = new ArrayList<>();
    public int nextCubeIndex;
    public CATexel undoTexel;
    public CATexel appliedTexel;
    public Vector3 rootPosition = Vector3.zero();
    public Vector3 position = Vector3.zero();
    public Vector3 rotation = Vector3.zero();

    // Euler angles in degrees
    public void setRotation(Vector3 rotation) {
        this.rotation = new Vector3(rotation);
        this.rotationNode.setLocalRotation(new Quaternion(this.rotation));
    }

    public void rotateBy(Vector3 delta) {
        setRotation(Vector3.add(this.rotation, delta));
    }

    // Where the model sits, in model units
    public void setPosition(Vector3 position) {
        this.position = new Vector3(position);
        this.positionNode.setLocalPosition(this.position);
    }

    // Moves the model by a distance in world units (the root node is scaled)
    public void moveBy(Vector3 translation) {
        float scale = this.rootNode.getLocalScale().x;
        if (scale == 0.0f) {
            return;
        }
        setPosition(new Vector3(this.position.x + translation.x / scale,
                this.position.y + translation.y / scale, this.position.z));
    }

    // Takes the model out of the scene
    public void stop() {
        this.rootNode.setParent(null);
    }
}
