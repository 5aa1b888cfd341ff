// Stand-in for Sceneform's com.google.ar.sceneform.HitTestResult: the node a ray hit first, with the world point.
package com.google.ar.sceneform;

import com.google.ar.sceneform.math.Vector3;

public class HitTestResult {
    private final Node node;
    private final Vector3 point;
    private final float distance;

    HitTestResult(Node node, Vector3 point, float distance) {
        this.node = node;
        this.point = point;
        this.distance = distance;
    }

    /** The node hit, or null when the ray hit nothing. */
    public Node getNode() {
        return node;
    }

    public Vector3 getPoint() {
        return new Vector3(point);
    }

    public float getDistance() {
        return distance;
    }
}
