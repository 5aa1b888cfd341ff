// Stand-in for Sceneform's com.google.ar.sceneform.NodeParent: something that holds child nodes (a Node or the Scene).
package com.google.ar.sceneform;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class NodeParent {
    private final ArrayList<Node> children = new ArrayList<>();

    public final List<Node> getChildren() {
        return Collections.unmodifiableList(children);
    }

    /** Adds the node, taking it from its former parent. */
    public final void addChild(Node child) {
        if (child == null || child.parentHolder == this) {
            return;
        }
        if (child.parentHolder != null) {
            child.parentHolder.removeChild(child);
        }
        children.add(child);
        child.parentHolder = this;
    }

    public final void removeChild(Node child) {
        if (child != null && children.remove(child)) {
            child.parentHolder = null;
        }
    }
}
