/*
 * Appends a textured axis-aligned box to shared vertex and index lists for a Sceneform mesh. The
 * one method computes the eight corners from a center and a size. It emits four vertices per face,
 * each with that face's outward normal and UV corners. It then adds two triangles per face, with
 * indices shifted by the vertex count found on entry, so several boxes can be written into the
 * same lists one after another.
 */
package app.render.cube;

import com.google.ar.sceneform.math.Vector3;
import com.google.ar.sceneform.rendering.Vertex;

import java.util.ArrayList;

/**
 * Holds only a static helper and keeps no state between calls.
 */
public final class CubeGeometry {

    /**
     * vertices must hold Vertex objects and indices Integer values; both lists must be non-null
     * and are changed in place. Each call adds 24 vertices and 36 indices.
     */
    public static void appendCubeGeometry(
            Vector3 center,
            Vector3 size,
            ArrayList vertices,
            ArrayList indices) {

        // Read before any vertex is added: with one cube already in the list this is 24, so the
        // new cube's indices point at entries 24 to 47 and not at the first cube.
        int indexOffset = vertices.size();
        // Corners lie half the size away from the center on each axis: size (2, 4, 6) gives
        // halfSize (1, 2, 3), so leftBottomFront is center plus (-1, -2, 3).
        final Vector3 halfSize = size.scaled(0.5f);

        final Vector3 leftBottomFront =
                Vector3.add(center, new Vector3(-halfSize.x, -halfSize.y, halfSize.z));
        final Vector3 rightBottomFront =
                Vector3.add(center, new Vector3(halfSize.x, -halfSize.y, halfSize.z));
        final Vector3 rightBottomBack =
                Vector3.add(center, new Vector3(halfSize.x, -halfSize.y, -halfSize.z));
        final Vector3 leftBottomBack =
                Vector3.add(center, new Vector3(-halfSize.x, -halfSize.y, -halfSize.z));
        final Vector3 leftTopFront =
                Vector3.add(center, new Vector3(-halfSize.x, halfSize.y, halfSize.z));
        final Vector3 rightTopFront =
                Vector3.add(center, new Vector3(halfSize.x, halfSize.y, halfSize.z));
        final Vector3 rightTopBack =
                Vector3.add(center, new Vector3(halfSize.x, halfSize.y, -halfSize.z));
        final Vector3 leftTopBack =
                Vector3.add(center, new Vector3(-halfSize.x, halfSize.y, -halfSize.z));

        // Sceneform's forward() is -z and back() is +z, so the face at -halfSize.z uses forward()
        // and the face at +halfSize.z uses back() as its outward normal.
        final Vector3 top = Vector3.up();
        final Vector3 bottom = Vector3.down();
        final Vector3 front = Vector3.forward();
        final Vector3 back = Vector3.back();
        final Vector3 left = Vector3.left();
        final Vector3 right = Vector3.right();

        // Each corner is repeated on each of its three faces, because a vertex carries one normal
        // and one UV and the faces need different ones. Faces come in the order bottom, left, -z,
        // +z, right, top, starting at vertex offsets 0, 4, 8, 12, 16 and 20.
        vertices.add(Vertex.builder()
                .setPosition(leftBottomFront)
                .setNormal(bottom)
                .setUvCoordinate(new Vertex.UvCoordinate(0.0f, 1.0f))
                .build());

        vertices.add(Vertex.builder()
                .setPosition(rightBottomFront)
                .setNormal(bottom)
                .setUvCoordinate(new Vertex.UvCoordinate(1.0f, 1.0f))
                .build());

        vertices.add(Vertex.builder()
                .setPosition(rightBottomBack)
                .setNormal(bottom)
                .setUvCoordinate(new Vertex.UvCoordinate(1.0f, 0.0f))
                .build());

        vertices.add(Vertex.builder()
                .setPosition(leftBottomBack)
                .setNormal(bottom)
                .setUvCoordinate(new Vertex.UvCoordinate(0.0f, 0.0f))
                .build());

        // Every face lists its corners with UVs (0,1), (1,1), (1,0), (0,0), so the full texture
        // maps once onto that face.
        vertices.add(Vertex.builder()
                .setPosition(leftTopBack)
                .setNormal(left)
                .setUvCoordinate(new Vertex.UvCoordinate(0.0f, 1.0f))
                .build());

        vertices.add(Vertex.builder()
                .setPosition(leftTopFront)
                .setNormal(left)
                .setUvCoordinate(new Vertex.UvCoordinate(1.0f, 1.0f))
                .build());

        vertices.add(Vertex.builder()
                .setPosition(leftBottomFront)
                .setNormal(left)
                .setUvCoordinate(new Vertex.UvCoordinate(1.0f, 0.0f))
                .build());

        vertices.add(Vertex.builder()
                .setPosition(leftBottomBack)
                .setNormal(left)
                .setUvCoordinate(new Vertex.UvCoordinate(0.0f, 0.0f))
                .build());

        vertices.add(Vertex.builder()
                .setPosition(rightTopBack)
                .setNormal(front)
                .setUvCoordinate(new Vertex.UvCoordinate(0.0f, 1.0f))
                .build());

        vertices.add(Vertex.builder()
                .setPosition(leftTopBack)
                .setNormal(front)
                .setUvCoordinate(new Vertex.UvCoordinate(1.0f, 1.0f))
                .build());

        vertices.add(Vertex.builder()
                .setPosition(leftBottomBack)
                .setNormal(front)
                .setUvCoordinate(new Vertex.UvCoordinate(1.0f, 0.0f))
                .build());

        vertices.add(Vertex.builder()
                .setPosition(rightBottomBack)
                .setNormal(front)
                .setUvCoordinate(new Vertex.UvCoordinate(0.0f, 0.0f))
                .build());

        vertices.add(Vertex.builder()
                .setPosition(leftTopFront)
                .setNormal(back)
                .setUvCoordinate(new Vertex.UvCoordinate(0.0f, 1.0f))
                .build());

        vertices.add(Vertex.builder()
                .setPosition(rightTopFront)
                .setNormal(back)
                .setUvCoordinate(new Vertex.UvCoordinate(1.0f, 1.0f))
                .build());

        vertices.add(Vertex.builder()
                .setPosition(rightBottomFront)
                .setNormal(back)
                .setUvCoordinate(new Vertex.UvCoordinate(1.0f, 0.0f))
                .build());

        vertices.add(Vertex.builder()
                .setPosition(leftBottomFront)
                .setNormal(back)
                .setUvCoordinate(new Vertex.UvCoordinate(0.0f, 0.0f))
                .build());

        vertices.add(Vertex.builder()
                .setPosition(rightTopFront)
                .setNormal(right)
                .setUvCoordinate(new Vertex.UvCoordinate(0.0f, 1.0f))
                .build());

        vertices.add(Vertex.builder()
                .setPosition(rightTopBack)
                .setNormal(right)
                .setUvCoordinate(new Vertex.UvCoordinate(1.0f, 1.0f))
                .build());

        vertices.add(Vertex.builder()
                .setPosition(rightBottomBack)
                .setNormal(right)
                .setUvCoordinate(new Vertex.UvCoordinate(1.0f, 0.0f))
                .build());

        vertices.add(Vertex.builder()
                .setPosition(rightBottomFront)
                .setNormal(right)
                .setUvCoordinate(new Vertex.UvCoordinate(0.0f, 0.0f))
                .build());

        vertices.add(Vertex.builder()
                .setPosition(leftTopBack)
                .setNormal(top)
                .setUvCoordinate(new Vertex.UvCoordinate(0.0f, 1.0f))
                .build());

        vertices.add(Vertex.builder()
                .setPosition(rightTopBack)
                .setNormal(top)
                .setUvCoordinate(new Vertex.UvCoordinate(1.0f, 1.0f))
                .build());

        vertices.add(Vertex.builder()
                .setPosition(rightTopFront)
                .setNormal(top)
                .setUvCoordinate(new Vertex.UvCoordinate(1.0f, 0.0f))
                .build());

        vertices.add(Vertex.builder()
                .setPosition(leftTopFront)
                .setNormal(top)
                .setUvCoordinate(new Vertex.UvCoordinate(0.0f, 0.0f))
                .build());

        // Each face i becomes two triangles over its four vertices, (3,1,0) and (3,2,1), which
        // share the diagonal between vertices 1 and 3. The index pattern depends on the vertex
        // order above, so reordering a face's vertices without changing these indices would join
        // the wrong corners.
        for (int i = 0; i < 6; i++) {
            // On an empty list, face 2 (the -z face) has base 8 and yields 11, 9, 8, 11, 10, 9.
            indices.add(3 + i * 4 + indexOffset);
            indices.add(1 + i * 4 + indexOffset);
            indices.add(0 + i * 4 + indexOffset);
            indices.add(3 + i * 4 + indexOffset);
            indices.add(2 + i * 4 + indexOffset);
            indices.add(1 + i * 4 + indexOffset);
        }
    }
}
