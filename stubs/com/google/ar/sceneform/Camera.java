// Stand-in for Sceneform's com.google.ar.sceneform.Camera: a perspective camera node; projects with the
// scene view's size, vertical field of view and clip planes. Nothing is rendered.
package com.google.ar.sceneform;

import android.view.View;

import com.google.ar.sceneform.math.Vector3;

public class Camera extends Node {
    private final Scene scene;
    private float verticalFovDegrees = 90.0f;
    private float nearClipPlane = 0.01f;
    private float farClipPlane = 30.0f;

    Camera(Scene scene) {
        this.scene = scene;
    }

    public void setVerticalFovDegrees(float degrees) {
        verticalFovDegrees = degrees;
    }

    public float getVerticalFovDegrees() {
        return verticalFovDegrees;
    }

    public void setNearClipPlane(float distance) {
        nearClipPlane = distance;
    }

    public float getNearClipPlane() {
        return nearClipPlane;
    }

    public void setFarClipPlane(float distance) {
        farClipPlane = distance;
    }

    public float getFarClipPlane() {
        return farClipPlane;
    }

    /** The screen point (pixels, y down) of a world point; z is its distance in front of the camera. */
    public Vector3 worldToScreenPoint(Vector3 point) {
        View view = scene.getView();
        int width = view.getWidth();
        int height = view.getHeight();
        Vector3 local = worldToLocalPoint(point);
        float depth = -local.z;
        if (width <= 0 || height <= 0 || depth == 0.0f) {
            return Vector3.zero();
        }
        float tanHalf = (float) Math.tan(Math.toRadians(verticalFovDegrees) / 2.0);
        float aspect = (float) width / height;
        float ndcX = local.x / (depth * tanHalf * aspect);
        float ndcY = local.y / (depth * tanHalf);
        return new Vector3((ndcX + 1.0f) / 2.0f * width, (1.0f - ndcY) / 2.0f * height, depth);
    }

    /** The world ray through a screen point, as {origin on the near plane, unit direction}; null without a size. */
    Vector3[] screenPointToRay(float x, float y) {
        View view = scene.getView();
        int width = view.getWidth();
        int height = view.getHeight();
        if (width <= 0 || height <= 0) {
            return null;
        }
        float tanHalf = (float) Math.tan(Math.toRadians(verticalFovDegrees) / 2.0);
        float aspect = (float) width / height;
        float ndcX = 2.0f * x / width - 1.0f;
        float ndcY = 1.0f - 2.0f * y / height;
        Vector3 localDirection = new Vector3(ndcX * tanHalf * aspect, ndcY * tanHalf, -1.0f);
        Vector3 origin = localToWorldPoint(localDirection.scaled(nearClipPlane));
        Vector3 far = localToWorldPoint(localDirection.scaled(farClipPlane));
        return new Vector3[] {origin, Vector3.subtract(far, origin).normalized()};
    }
}
