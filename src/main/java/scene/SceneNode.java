/*
 * A Sceneform node type that adds nothing to Node's own behavior.
 */
package scene;

import com.google.ar.sceneform.Node;

public class SceneNode extends Node {
}
