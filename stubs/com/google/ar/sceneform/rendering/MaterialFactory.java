// Stand-in for Sceneform's com.google.ar.sceneform.rendering.MaterialFactory: makes its built-in materials,
// which hold the parameters they are given.
package com.google.ar.sceneform.rendering;

import android.content.Context;

import java.util.concurrent.CompletableFuture;

public final class MaterialFactory {
    public static final String MATERIAL_TEXTURE = "texture";

    private MaterialFactory() {
    }

    /** A material that shows a texture with its alpha. */
    public static CompletableFuture<Material> makeTransparentWithTexture(Context context, Texture texture) {
        Material material = new Material(0);
        material.setTexture(MATERIAL_TEXTURE, texture);
        return CompletableFuture.completedFuture(material);
    }
}
