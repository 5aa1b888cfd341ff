/*
 * Builds a solid box renderable for a bone cube once its material is ready. The cube's size data
 * give the box's extents, and CubeGeometry fills the vertex and index lists starting from the
 * origin. One submesh ties those indices to the material. The finished ModelRenderable is set on
 * the cube's center node when its own build future completes.
 */
package com.google.ar.sceneform.rendering;

import com.google.ar.sceneform.math.Vector3;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import app.render.cube.CubeGeometry;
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
        // The target must be a CubeBoneNode; any other object makes this cast throw.
        CubeModelNode cube = ((CubeBoneNode) this.a).cubeNode;
        Vector3 size = new Vector3(cube.sizeData.width, cube.sizeData.height, cube.sizeData.depth);
        ArrayList<Vertex> vertices = new ArrayList<>();
        ArrayList<Integer> indices = new ArrayList<>();
        // Vector3.zero() is passed as the position, so the box is placed from the center node's
        // local origin.
        CubeGeometry.appendCubeGeometry(Vector3.zero(), size, vertices, indices);
        RenderableDefinition.Submesh submesh = RenderableDefinition.Submesh.builder()
                .setTriangleIndices(indices)
                .setMaterial((Material) value)
                .build();
        RenderableDefinition definition = RenderableDefinition.builder()
                .setVertices(vertices)
                .setSubmeshes(List.of(submesh))
                .build();
        // This step is asynchronous: setRenderable runs only after the renderable build completes,
        // which can be after accept has returned.
        ModelRenderable.builder().setSource(definition).build().thenAccept(cube.centerNode::setRenderable);
    }
}
