// Stand-in for Sceneform's com.google.ar.sceneform.rendering.ShapeFactory: builds the cube's mesh (four vertices
// with normal and UV per face, two triangles each) into a ModelRenderable. Nothing is drawn.
package com.google.ar.sceneform.rendering;

import com.google.ar.sceneform.math.Vector3;

import java.util.ArrayList;
import java.util.List;

public final class ShapeFactory {
    // per face: its normal and the two axes along it (u x v = normal)
    private static final float[][][] FACES = {
            {{1, 0, 0}, {0, 0, -1}, {0, 1, 0}},
            {{-1, 0, 0}, {0, 0, 1}, {0, 1, 0}},
            {{0, 1, 0}, {1, 0, 0}, {0, 0, -1}},
            {{0, -1, 0}, {1, 0, 0}, {0, 0, 1}},
            {{0, 0, 1}, {1, 0, 0}, {0, 1, 0}},
            {{0, 0, -1}, {-1, 0, 0}, {0, 1, 0}},
    };
    private static final float[][] CORNERS = {{-1, -1}, {1, -1}, {1, 1}, {-1, 1}};

    private ShapeFactory() {
    }

    public static ModelRenderable makeCube(Vector3 size, Vector3 center, Material material) {
        Vector3 extents = size.scaled(0.5f);
        List<Vertex> vertices = new ArrayList<>();
        List<Integer> indices = new ArrayList<>();
        for (float[][] face : FACES) {
            float[] n = face[0];
            float[] u = face[1];
            float[] v = face[2];
            int first = vertices.size();
            for (float[] c : CORNERS) {
                Vector3 position = new Vector3(
                        center.x + (n[0] + c[0] * u[0] + c[1] * v[0]) * extents.x,
                        center.y + (n[1] + c[0] * u[1] + c[1] * v[1]) * extents.y,
                        center.z + (n[2] + c[0] * u[2] + c[1] * v[2]) * extents.z);
                vertices.add(Vertex.builder()
                        .setPosition(position)
                        .setNormal(new Vector3(n[0], n[1], n[2]))
                        .setUvCoordinate(new Vertex.UvCoordinate((c[0] + 1) / 2, (c[1] + 1) / 2))
                        .build());
            }
            int[] triangles = {0, 1, 2, 0, 2, 3};
            for (int index : triangles) {
                indices.add(first + index);
            }
        }
        RenderableDefinition.Submesh submesh = RenderableDefinition.Submesh.builder()
                .setTriangleIndices(indices)
                .setMaterial(material)
                .build();
        RenderableDefinition definition = RenderableDefinition.builder()
                .setVertices(vertices)
                .setSubmeshes(List.of(submesh))
                .build();
        return ModelRenderable.builder().setSource(definition).build().join();
    }
}
