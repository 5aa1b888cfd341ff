/*
 * Receives the texture from an asynchronous build and binds it to the held material under the
 * "texture" parameter, as used by applyBitmap.
 */
package app.render.model;

import com.google.ar.sceneform.rendering.Material;
import com.google.ar.sceneform.rendering.Texture;

import java.util.function.Consumer;

public final class TextureApplier implements Consumer<Texture> {
    public final Material material;
    public TextureApplier(
        Material material
    ) {
        this.material = material;
    }
    @Override
    public final void accept(Texture t) {
        material.setTexture("texture", t);
    }
}
