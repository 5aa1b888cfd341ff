package com.google.ar.sceneform.rendering;

import com.google.ar.sceneform.math.Vector3;

import java.util.function.Consumer;

import app.render.model.CubeBoneNode;
import app.render.model.CubeModelNode;

/**
 * Runs one action with the material a future completes with; 1: the grid material of a bone cube becomes the
 * cube's frame, shown by its center node.
 */
public final class m_2 implements Consumer<Object> {

    public final Object a;
    public final int b;

    public m_2(Object target, int kind) {
        this.a = target;
        this.b = kind;
    }

    @Override
    public final void accept(Object value) {
        CubeModelNode cube = ((CubeBoneNode) this.a).cubeNode;
        Vector3 size = new Vector3(cube.sizeData.width, cube.sizeData.height, cube.sizeData.depth);
        cube.centerNode.setRenderable(ShapeFactory.makeCube(size, Vector3.zero(), (Material) value));
    }
}
