package com.google.ar.sceneform.rendering;

import java.util.function.Consumer;

import skin.preview.CubePreviewScene;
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
        LinePrinter.loadFaces(((CubePreviewScene) this.a).cubeNode, (Texture) value);
    }
}
