// Stand-in for Sceneform's com.google.ar.sceneform.rendering.Vertex: a vertex's position, normal and UV.
package com.google.ar.sceneform.rendering;

import com.google.ar.sceneform.math.Vector3;

/**
 * Holds a vertex's position, normal and UV. The builder copies position and normal, starts
 * position at zero, and leaves normal and UV null until they are set.
 */
public class Vertex {
    private final Vector3 position;
    private final Vector3 normal;
    private final UvCoordinate uvCoordinate;

    private Vertex(Builder builder) {
        this.position = builder.position;
        this.normal = builder.normal;
        this.uvCoordinate = builder.uvCoordinate;
    }

    public static Builder builder() {
        return new Builder();
    }

    public Vector3 getPosition() {
        return position;
    }

    public Vector3 getNormal() {
        return normal;
    }

    public UvCoordinate getUvCoordinate() {
        return uvCoordinate;
    }

    public static final class UvCoordinate {
        public float x;
        public float y;

        public UvCoordinate(float x, float y) {
            this.x = x;
            this.y = y;
        }
    }

    public static final class Builder {
        private Vector3 position = Vector3.zero();
        private Vector3 normal;
        private UvCoordinate uvCoordinate;

        private Builder() {
        }

        public Builder setPosition(Vector3 position) {
            this.position = new Vector3(position);
            return this;
        }

        public Builder setNormal(Vector3 normal) {
            this.normal = normal == null ? null : new Vector3(normal);
            return this;
        }

        public Builder setUvCoordinate(UvCoordinate uvCoordinate) {
            this.uvCoordinate = uvCoordinate;
            return this;
        }

        public Vertex build() {
            return new Vertex(this);
        }
    }
}
