// Stand-in for Sceneform's com.google.ar.sceneform.Node: a node in a plain tree with a local transform
// (position, rotation, scale) and the world transform worked out through its parents. Nothing is drawn.
package com.google.ar.sceneform;

import com.google.ar.sceneform.math.Quaternion;
import com.google.ar.sceneform.math.Vector3;
import com.google.ar.sceneform.rendering.Light;
import com.google.ar.sceneform.rendering.Renderable;

public class Node extends NodeParent {
    NodeParent parentHolder;
    private final Vector3 localPosition = new Vector3();
    private final Quaternion localRotation = new Quaternion();
    private final Vector3 localScale = Vector3.one();
    private Renderable renderable;
    private Light light;

    public Node() {
    }

    /** The parent node, or null when the node hangs directly under the scene or nowhere. */
    public final Node getParent() {
        return parentHolder instanceof Node ? (Node) parentHolder : null;
    }

    /**
     * Sceneform's setParent checks that it runs on the UI thread, and its addChild refuses to make
     * a node its own child or ancestor; this stub does neither, so any thread may reparent and a
     * cycle is not caught.
     */
    public void setParent(NodeParent parent) {
        if (parent == null) {
            if (parentHolder != null) {
                parentHolder.removeChild(this);
            }
        } else {
            parent.addChild(this);
        }
    }

    public final Scene getScene() {
        NodeParent holder = parentHolder;
        while (holder instanceof Node) {
            holder = ((Node) holder).parentHolder;
        }
        return holder instanceof Scene ? (Scene) holder : null;
    }

    public void setLocalPosition(Vector3 position) {
        localPosition.set(position);
    }

    public final Vector3 getLocalPosition() {
        return new Vector3(localPosition);
    }

    public void setLocalRotation(Quaternion rotation) {
        localRotation.set(rotation.normalized());
    }

    public final Quaternion getLocalRotation() {
        return new Quaternion(localRotation);
    }

    public void setLocalScale(Vector3 scale) {
        localScale.set(scale);
    }

    public final Vector3 getLocalScale() {
        return new Vector3(localScale);
    }

    public final Vector3 getWorldPosition() {
        Node parent = getParent();
        return parent == null ? getLocalPosition() : parent.localToWorldPoint(localPosition);
    }

    public final Quaternion getWorldRotation() {
        Node parent = getParent();
        return parent == null ? getLocalRotation()
                : Quaternion.multiply(parent.getWorldRotation(), localRotation).normalized();
    }

    /** Maps a point in this node's space to world space. */
    public final Vector3 localToWorldPoint(Vector3 point) {
        Vector3 scaled = new Vector3(point.x * localScale.x, point.y * localScale.y, point.z * localScale.z);
        Vector3 inParent = Vector3.add(localPosition, Quaternion.rotateVector(localRotation, scaled));
        Node parent = getParent();
        return parent == null ? inParent : parent.localToWorldPoint(inParent);
    }

    /** Maps a world point into this node's space. */
    public final Vector3 worldToLocalPoint(Vector3 point) {
        Node parent = getParent();
        Vector3 inParent = parent == null ? point : parent.worldToLocalPoint(point);
        Vector3 v = Quaternion.rotateVector(localRotation.inverted(), Vector3.subtract(inParent, localPosition));
        return new Vector3(divide(v.x, localScale.x), divide(v.y, localScale.y), divide(v.z, localScale.z));
    }

    private static float divide(float value, float scale) {
        return scale == 0.0f ? 0.0f : value / scale;
    }

    public void setRenderable(Renderable renderable) {
        this.renderable = renderable;
    }

    public Renderable getRenderable() {
        return renderable;
    }

    public void setLight(Light light) {
        this.light = light;
    }

    public Light getLight() {
        return light;
    }
}
