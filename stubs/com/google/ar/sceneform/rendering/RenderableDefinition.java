// Stand-in for Sceneform's com.google.ar.sceneform.rendering.RenderableDefinition: vertices and submeshes of a mesh.
package com.google.ar.sceneform.rendering;

import java.util.ArrayList;
import java.util.List;

/**
 * Carries only a mesh's vertex list and its submeshes, each a triangle index list with one
 * material. The builders copy each list they are given, so later changes to the caller's list do
 * not reach the built definition.
 */
public class RenderableDefinition {
    private final List<Vertex> vertices;
    private final List<Submesh> submeshes;

    private RenderableDefinition(Builder builder) {
        this.vertices = builder.vertices;
        this.submeshes = builder.submeshes;
    }

    public static Builder builder() {
        return new Builder();
    }

    public List<Vertex> getVertices() {
        return vertices;
    }

    public List<Submesh> getSubmeshes() {
        return submeshes;
    }

    public static final class Builder {
        private List<Vertex> vertices = new ArrayList<>();
        private List<Submesh> submeshes = new ArrayList<>();

        private Builder() {
        }

        public Builder setVertices(List<Vertex> vertices) {
            this.vertices = new ArrayList<>(vertices);
            return this;
        }

        public Builder setSubmeshes(List<Submesh> submeshes) {
            this.submeshes = new ArrayList<>(submeshes);
            return this;
        }

        public RenderableDefinition build() {
            return new RenderableDefinition(this);
        }
    }

    public static class Submesh {
        private final List<Integer> triangleIndices;
        private final Material material;

        private Submesh(Builder builder) {
            this.triangleIndices = builder.triangleIndices;
            this.material = builder.material;
        }

        public static Builder builder() {
            return new Builder();
        }

        public List<Integer> getTriangleIndices() {
            return triangleIndices;
        }

        public Material getMaterial() {
            return material;
        }

        public static final class Builder {
            private List<Integer> triangleIndices = new ArrayList<>();
            private Material material;

            private Builder() {
            }

            public Builder setTriangleIndices(List<Integer> triangleIndices) {
                this.triangleIndices = new ArrayList<>(triangleIndices);
                return this;
            }

            public Builder setMaterial(Material material) {
                this.material = material;
                return this;
            }

            public Submesh build() {
                return new Submesh(this);
            }
        }
    }
}
