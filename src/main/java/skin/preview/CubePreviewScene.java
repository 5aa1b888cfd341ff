/*
 * Builds an 8×8×8 cube preview on top of the shared coloring scene and starts loading a one-pixel
 * texture for it.
 */
package skin.preview;

import android.util.Size;

import app.arscene.ColoringScene;
import app.syvinex.color.PixelBuffer;
import app.editor.util.ColoringTool;
import app.render.model.CubeModelNode;
import geometry.BodySize;

import com.google.ar.sceneform.Scene;
import com.google.ar.sceneform.math.Vector3;
import com.google.ar.sceneform.rendering.Texture;
import com.google.ar.sceneform.rendering.u_2;

public final class CubePreviewScene extends ColoringScene {
    public CubeModelNode cubeNode;
    public final BodySize cubeSize = new BodySize(8, 8, 8);

    public CubePreviewScene(Scene scene, ColoringTool state) {
        super(scene, state);
        // The root moves down by half the cube height, 4 units here, while the cube node moves up
        // by the same 4.
        this.rootNode.setLocalPosition(new Vector3(0.0f, -(this.cubeSize.height / 2.0f), 0.0f));
        this.cubeNode = new CubeModelNode(this.cubeSize);
        this.cubeNode.setLocalPosition(new Vector3(0.0f, this.cubeSize.height / 2.0f, 0.0f));
        this.modelNode.addChild(this.cubeNode);
        PixelBuffer p = new PixelBuffer(new Size(1, 1));
        // Texture building is asynchronous, so the finished texture reaches the callback built
        // with this scene and 2 only after the constructor returns.
        Texture.builder().setSource(p.toBitmap()).build().thenAccept(new u_2(this, 2));
    }
}
