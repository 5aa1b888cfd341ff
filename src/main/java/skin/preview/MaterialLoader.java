/*
 * Combines six separately loaded materials into one MaterialSet that shares a single texture. It
 * is meant to be applied once the material futures are done, and its argument is ignored. Each
 * future is joined, so a pending one blocks the caller and a failed one throws.
 */
package skin.preview;

import app.render.cube.MaterialSet;

import com.google.ar.sceneform.rendering.Material;
import com.google.ar.sceneform.rendering.Texture;

import java.util.concurrent.CompletableFuture;
import java.util.function.Function;

public final class MaterialLoader implements Function {

    public final CompletableFuture rightFuture;

    public final CompletableFuture headFuture;

    public final CompletableFuture leftFuture;

    public final CompletableFuture bottomFuture;

    public final CompletableFuture backFuture;

    public final CompletableFuture frontFuture;

    public final Texture texture;

    public MaterialLoader(CompletableFuture rightFuture, CompletableFuture headFuture, CompletableFuture leftFuture, CompletableFuture bottomFuture, CompletableFuture backFuture, CompletableFuture frontFuture, Texture texture) {
        this.rightFuture = rightFuture;
        this.headFuture = headFuture;
        this.leftFuture = leftFuture;
        this.bottomFuture = bottomFuture;
        this.backFuture = backFuture;
        this.frontFuture = frontFuture;
        this.texture = texture;
    }

    @Override
    public final Object apply(Object obj) {
        // join rethrows a failed load as a CompletionException, so no partial MaterialSet is
        // returned.
        Material right = (Material) this.rightFuture.join();
        Material head = (Material) this.headFuture.join();
        Material left = (Material) this.leftFuture.join();
        Material bottom = (Material) this.bottomFuture.join();
        Material back = (Material) this.backFuture.join();
        Material front = (Material) this.frontFuture.join();
        Texture texture = this.texture;
        // All six materials share the same Texture object under the parameter name "texture".
        right.setTexture("texture", texture);
        head.setTexture("texture", texture);
        left.setTexture("texture", texture);
        bottom.setTexture("texture", texture);
        back.setTexture("texture", texture);
        front.setTexture("texture", texture);
        // Materials are passed in the same order as the fields: right, head, left, bottom, back,
        // front.
        return new MaterialSet(right, head, left, bottom, back, front);
    }
}
