// Stand-in for Sceneform's com.google.ar.sceneform.Scene: the root of the node tree, with its camera and
// sunlight nodes; hit tests cast the camera ray against the bounds of the nodes' model renderables.
package com.google.ar.sceneform;

import android.view.MotionEvent;

import com.google.ar.sceneform.math.Vector3;
import com.google.ar.sceneform.rendering.Light;
import com.google.ar.sceneform.rendering.ModelRenderable;
import com.google.ar.sceneform.rendering.Renderable;

public class Scene extends NodeParent {
    private final SceneView view;
    private final Camera camera;
    private final Node sunlight;

    public Scene(SceneView view) {
        this.view = view;
        this.camera = new Camera(this);
        addChild(camera);
        this.sunlight = new Node();
        sunlight.setLight(Light.builder(Light.Type.DIRECTIONAL).build());
        addChild(sunlight);
    }

    public SceneView getView() {
        return view;
    }

    public Camera getCamera() {
        return camera;
    }

    public Node getSunlight() {
        return sunlight;
    }

    /** The closest node under the touch point; a result with no node when nothing is hit. */
    public HitTestResult hitTest(MotionEvent motionEvent) {
        Vector3[] ray = camera.screenPointToRay(motionEvent.getX(), motionEvent.getY());
        Hit best = new Hit();
        if (ray != null) {
            for (Node child : getChildren()) {
                hitTest(child, ray[0], ray[1], best);
            }
        }
        return best.node == null ? new HitTestResult(null, Vector3.zero(), 0.0f)
                : new HitTestResult(best.node, Vector3.add(ray[0], ray[1].scaled(best.distance)), best.distance);
    }

    private static final class Hit {
        Node node;
        float distance = Float.MAX_VALUE;
    }

    private static void hitTest(Node node, Vector3 origin, Vector3 direction, Hit best) {
        Renderable renderable = node.getRenderable();
        // Only a ModelRenderable's vertex box is tested here; Sceneform tests each node's
        // collision shape, which Node.setCollisionShape can set apart from its renderable.
        if (renderable instanceof ModelRenderable && ((ModelRenderable) renderable).getBoundsMin() != null) {
            ModelRenderable model = (ModelRenderable) renderable;
            // the ray in the node's space keeps the world parameter t
            Vector3 localOrigin = node.worldToLocalPoint(origin);
            Vector3 localDirection = Vector3.subtract(node.worldToLocalPoint(Vector3.add(origin, direction)), localOrigin);
            float t = intersectBox(localOrigin, localDirection, model.getBoundsMin(), model.getBoundsMax());
            if (t >= 0.0f && t < best.distance) {
                best.distance = t;
                best.node = node;
            }
        }
        for (Node child : node.getChildren()) {
            hitTest(child, origin, direction, best);
        }
    }

    /** Slab test: the ray parameter of the first hit on the box, or -1. */
    private static float intersectBox(Vector3 origin, Vector3 direction, Vector3 min, Vector3 max) {
        float[] o = {origin.x, origin.y, origin.z};
        float[] d = {direction.x, direction.y, direction.z};
        float[] lo = {min.x, min.y, min.z};
        float[] hi = {max.x, max.y, max.z};
        float near = -Float.MAX_VALUE;
        float far = Float.MAX_VALUE;
        for (int i = 0; i < 3; i++) {
            if (Math.abs(d[i]) < 1e-9f) {
                if (o[i] < lo[i] || o[i] > hi[i]) {
                    return -1.0f;
                }
                continue;
            }
            float t1 = (lo[i] - o[i]) / d[i];
            float t2 = (hi[i] - o[i]) / d[i];
            near = Math.max(near, Math.min(t1, t2));
            far = Math.min(far, Math.max(t1, t2));
            if (near > far + 1e-6f) {
                return -1.0f;
            }
        }
        if (near >= 0.0f) {
            return near;
        }
        return far >= 0.0f ? far : -1.0f;
    }
}
