/*
 * Runs after six material futures finish; the Void input is ignored. It joins each future, sets
 * one shared texture under the "texture" parameter on all six, and returns them as a MaterialSet
 * in argument order. join blocks if a future is still pending and throws a CompletionException if
 * one failed, so it should be chained after all six complete. The constructor's argument order
 * must match the MaterialSet constructor's order.
 */
package app.render.model;

import com.google.ar.sceneform.rendering.Material;
import com.google.ar.sceneform.rendering.Texture;

import app.render.cube.MaterialSet;

import java.util.concurrent.CompletableFuture;
import java.util.function.Function;

public final class MaterialSetFactory implements Function<Void, MaterialSet>
{
    public final CompletableFuture futureMaterial1;
    public final CompletableFuture futureMaterial2;
    public final CompletableFuture futureMaterial3;
    public final CompletableFuture futureMaterial4;
    public final CompletableFuture futureMaterial5;
    public final CompletableFuture futureMaterial6;
    public final Texture texture;

    public MaterialSetFactory(
        CompletableFuture futureMaterial1,
        CompletableFuture futureMaterial2,
        CompletableFuture futureMaterial3,
        CompletableFuture futureMaterial4,
        CompletableFuture futureMaterial5,
        CompletableFuture futureMaterial6,
        Texture texture
    ) {
        this.futureMaterial1 = futureMaterial1;
        this.futureMaterial2 = futureMaterial2;
        this.futureMaterial3 = futureMaterial3;
        this.futureMaterial4 = futureMaterial4;
        this.futureMaterial5 = futureMaterial5;
        this.futureMaterial6 = futureMaterial6;
        this.texture = texture;
    }

    @Override
    public final MaterialSet apply(Void ignore) {
        // Each result is cast to Material because the futures are raw types.
        Material material1 = (Material) futureMaterial1.join();
        Material material2 = (Material) futureMaterial2.join();
        Material material3 = (Material) futureMaterial3.join();
        Material material4 = (Material) futureMaterial4.join();
        Material material5 = (Material) futureMaterial5.join();
        Material material6 = (Material) futureMaterial6.join();
        Texture texture = this.texture;
        material1.setTexture("texture", texture);
        material2.setTexture("texture", texture);
        material3.setTexture("texture", texture);
        material4.setTexture("texture", texture);
        material5.setTexture("texture", texture);
        material6.setTexture("texture", texture);
        return new MaterialSet(
            material1,
            material2,
            material3,
            material4,
            material5,
            material6
        );
    }
}
