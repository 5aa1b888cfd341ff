/*
 * Turns a loaded texture into the six face materials of a preview cube. Each face gets its own
 * transparent material made from the same texture. Once all six futures complete, MaterialLoader
 * combines them with the texture into a MaterialSet, and LinePrinter applies that set to the
 * scene's cube node. Nothing waits on this chain, so the materials arrive after accept returns.
 */
package com.google.ar.sceneform.rendering;

import android.content.Context;

import com.lanratix.craftmods.application.CAApplication;

import java.util.concurrent.CompletableFuture;
import java.util.function.Consumer;

import app.render.cube.MaterialSet;
import app.render.model.CubeModelNode;
import skin.preview.CubePreviewScene;
import skin.preview.MaterialLoader;
import tasks.LinePrinter;

/**
 * Runs one action with the texture a future completes with; 2: the blank texture of the preview cube gives its faces
 * their materials and meshes.
 */
public final class u_2 implements Consumer<Object> {

    public final Object a;
    public final int b;

    public u_2(Object target, int kind) {
        this.a = target;
        this.b = kind;
    }

    @Override
    public final void accept(Object value) {
        // The cube node is read into a local when the texture arrives, so the lambda applies the
        // set to that node even if the scene's field changes later.
        CubeModelNode cube = ((CubePreviewScene) this.a).cubeNode;
        Texture texture = (Texture) value;
        Context context = CAApplication.getInstance().getApplicationContext();
        CompletableFuture<Material> right = MaterialFactory.makeTransparentWithTexture(context, texture);
        CompletableFuture<Material> top = MaterialFactory.makeTransparentWithTexture(context, texture);
        CompletableFuture<Material> left = MaterialFactory.makeTransparentWithTexture(context, texture);
        CompletableFuture<Material> bottom = MaterialFactory.makeTransparentWithTexture(context, texture);
        CompletableFuture<Material> back = MaterialFactory.makeTransparentWithTexture(context, texture);
        CompletableFuture<Material> front = MaterialFactory.makeTransparentWithTexture(context, texture);
        // allOf only signals completion, and MaterialLoader is given the six futures themselves in
        // right, top, left, bottom, back, front order. If any material future fails, allOf fails
        // and both later stages are skipped, so no materials are applied.
        CompletableFuture.allOf(right, top, left, bottom, back, front)
                .thenApply(new MaterialLoader(right, top, left, bottom, back, front, texture))
                .thenAccept(materialSet -> LinePrinter.applyMaterials(cube, (MaterialSet) materialSet));
    }
}
