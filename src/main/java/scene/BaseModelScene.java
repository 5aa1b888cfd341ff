package scene;

import com.google.ar.sceneform.math.Quaternion;
import com.google.ar.sceneform.math.Vector3;
import com.lanratix.craftmods.decorateeditor.model.CATexel;

import java.util.ArrayList;

// Base of the dress-up editor's model scene: the chain of nodes that places (pivotNode), turns
// (bodyNode) and holds (boneRoot) the model, its bone and cube nodes, and the texels of the current
// edit (editTexel) with the colors they replace (historyTexel).
public class BaseModelScene {
    public SceneNode rootNode;
    public SceneNode pivotNode;
    public SceneNode bodyNode;
    public SceneNode offsetNode;
    public SceneNode boneRoot;
    public final ArrayList<SceneNode> boneNodes = new ArrayList<>();
    public final ArrayList<SceneNode> cubeNodes = new ArrayList<>();
    public CATexel editTexel;
    public CATexel historyTexel;
    public Vector3 translation = Vector3.zero();
    public Vector3 rotation = Vector3.zero();

    // Where the model sits, in model units
    public void setTranslation(Vector3 translation) {
        this.pivotNode.setLocalPosition(new Vector3(translation));
    }

    // Euler angles in degrees
    public void setRotation(Vector3 rotation) {
        this.rotation = new Vector3(rotation);
        this.bodyNode.setLocalRotation(new Quaternion(this.rotation));
    }

    // Takes the model out of the scene
    public void stop() {
        this.rootNode.setParent(null);
    }
}
