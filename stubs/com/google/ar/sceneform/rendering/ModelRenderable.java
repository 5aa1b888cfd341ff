// Stand-in for Sceneform's com.google.ar.sceneform.rendering.ModelRenderable: holds its mesh definition; the
// bounding box of its vertices is its collision shape for Scene.hitTest. Nothing is drawn.
package com.google.ar.sceneform.rendering;

import com.google.ar.sceneform.math.Vector3;

import java.util.concurrent.CompletableFuture;

public class ModelRenderable extends Renderable {
    private final RenderableDefinition definition;
    /**
     * Sceneform exposes a renderable's collision shape through getCollisionShape and has no bounds
     * getters; these corners serve that role only in this stub.
     */
    private Vector3 boundsMin;
    private Vector3 boundsMax;

    private ModelRenderable(RenderableDefinition definition) {
        this.definition = definition;
        for (Vertex vertex : definition.getVertices()) {
            Vector3 p = vertex.getPosition();
            if (boundsMin == null) {
                boundsMin = new Vector3(p);
                boundsMax = new Vector3(p);
            } else {
                boundsMin.set(Math.min(boundsMin.x, p.x), Math.min(boundsMin.y, p.y), Math.min(boundsMin.z, p.z));
                boundsMax.set(Math.max(boundsMax.x, p.x), Math.max(boundsMax.y, p.y), Math.max(boundsMax.z, p.z));
            }
        }
    }

    public static Builder builder() {
        return new Builder();
    }

    public RenderableDefinition getDefinition() {
        return definition;
    }

    /** Corners of the vertices' bounding box; null for an empty mesh. */
    public Vector3 getBoundsMin() {
        return boundsMin == null ? null : new Vector3(boundsMin);
    }

    public Vector3 getBoundsMax() {
        return boundsMax == null ? null : new Vector3(boundsMax);
    }

    public static final class Builder {
        private RenderableDefinition definition;

        private Builder() {
        }

        public Builder setSource(RenderableDefinition definition) {
            this.definition = definition;
            return this;
        }

        public CompletableFuture<ModelRenderable> build() {
            if (definition == null) {
                CompletableFuture<ModelRenderable> failed = new CompletableFuture<>();
                failed.completeExceptionally(new IllegalStateException("ModelRenderable source is null."));
                return failed;
            }
            return CompletableFuture.completedFuture(new ModelRenderable(definition));
        }
    }
}
