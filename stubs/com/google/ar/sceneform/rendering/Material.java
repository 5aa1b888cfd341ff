// Stand-in for Sceneform's com.google.ar.sceneform.rendering.Material: holds its source and the parameters set on it.
package com.google.ar.sceneform.rendering;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

public class Material {
    private final int sourceId;
    private final Map<String, Float> floats = new HashMap<>();
    private final Map<String, Texture> textures = new HashMap<>();

    Material(int sourceId) {
        this.sourceId = sourceId;
    }

    public static Builder builder() {
        return new Builder();
    }

    public void setFloat(String name, float value) {
        floats.put(name, value);
    }

    public void setTexture(String name, Texture texture) {
        textures.put(name, texture);
    }

    public static final class Builder {
        private int sourceId;

        private Builder() {
        }

        /** The compiled material (a raw resource). */
        public Builder setSource(Context context, int resourceId) {
            // The context is ignored and nothing is read here, whereas Sceneform loads the raw
            // resource into the built material.
            this.sourceId = resourceId;
            return this;
        }

        public CompletableFuture<Material> build() {
            return CompletableFuture.completedFuture(new Material(sourceId));
        }
    }
}
