/*
 * Builds a Sceneform ModelRenderable that holds one face of a box centered at the origin, chosen
 * by a CAColoringSide value. buildCube computes the eight corners from the size and emits the
 * chosen face's four vertices with their outward normal and UVs. It picks the matching material
 * from the MaterialSet, wraps two triangles in a single submesh, and blocks until Sceneform
 * finishes building the renderable. It returns null if that build fails.
 */
package app.render.cube;

import com.google.ar.sceneform.math.Vector3;
import com.google.ar.sceneform.rendering.Material;
import com.google.ar.sceneform.rendering.ModelRenderable;
import com.google.ar.sceneform.rendering.RenderableDefinition;
import com.google.ar.sceneform.rendering.Vertex;
import com.google.ar.sceneform.utilities.AndroidPreconditions;
import com.lanratix.craftmods.utils.CAConstUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

/**
 * Holds only a static factory method and no state.
 */
public final class CubeRenderableFactory {

    /**
     * size gives the full box extent, materialSet supplies one material per side, and side picks
     * the one face produced. Calls with each of the six sides and the same size give six quads
     * that together outline one box.
     */
    public static ModelRenderable buildCube(
            Vector3 size,
            MaterialSet materialSet,
            CAConstUtils.CAColoringSide side) {

        // Checks the Android API level.
        AndroidPreconditions.checkMinAndroidApiLevel();

        // Half extents: a size of (1, 1, 1) puts every corner at plus or minus 0.5 on each axis.
        final Vector3 halfSize = size.scaled(0.5f);
        // The center is fixed at the origin, unlike CubeGeometry, which takes it as an argument.
        final Vector3 center = Vector3.zero();
        // Receives four vertices for any of the six recognized sides.
        final List<Vertex> vertices = new ArrayList<>();
        // Holds exactly one submesh once built, so the renderable has one material.
        final List<RenderableDefinition.Submesh> submeshes = new ArrayList<>();

        // Corner names follow +x as right, +y as top and +z as front; CubeGeometry uses the same
        // eight corners and face layouts.
        Vector3 leftBottomFront =
                Vector3.add(
                        center,
                        new Vector3(-halfSize.x, -halfSize.y, halfSize.z));

        Vector3 rightBottomFront =
                Vector3.add(
                        center,
                        new Vector3(halfSize.x, -halfSize.y, halfSize.z));

        Vector3 rightBottomBack =
                Vector3.add(
                        center,
                        new Vector3(halfSize.x, -halfSize.y, -halfSize.z));

        Vector3 leftBottomBack =
                Vector3.add(
                        center,
                        new Vector3(-halfSize.x, -halfSize.y, -halfSize.z));

        Vector3 leftTopFront =
                Vector3.add(
                        center,
                        new Vector3(-halfSize.x, halfSize.y, halfSize.z));

        Vector3 rightTopFront =
                Vector3.add(
                        center,
                        new Vector3(halfSize.x, halfSize.y, halfSize.z));

        Vector3 rightTopBack =
                Vector3.add(
                        center,
                        new Vector3(halfSize.x, halfSize.y, -halfSize.z));

        Vector3 leftTopBack =
                Vector3.add(
                        center,
                        new Vector3(-halfSize.x, halfSize.y, -halfSize.z));

        // Sceneform's forward() points to -z and back() to +z, which is why the -z face uses
        // forward() and the +z face uses back() as outward normals below.
        Vector3 top = Vector3.up();
        Vector3 bottom = Vector3.down();
        Vector3 front = Vector3.forward();
        Vector3 back = Vector3.back();
        Vector3 left = Vector3.left();
        Vector3 right = Vector3.right();

        // The four UV corners are shared by every face: vertices 0 to 3 always receive uv01, uv11,
        // uv10 and uv00, so each face shows the full texture once.
        Vertex.UvCoordinate uv00 = new Vertex.UvCoordinate(0.0f, 0.0f);
        Vertex.UvCoordinate uv10 = new Vertex.UvCoordinate(1.0f, 0.0f);
        Vertex.UvCoordinate uv01 = new Vertex.UvCoordinate(0.0f, 1.0f);
        Vertex.UvCoordinate uv11 = new Vertex.UvCoordinate(1.0f, 1.0f);
        // front is the default material: the CAColoringSideFront branch relies on it and assigns
        // none.
        Material material = materialSet.front;

        // Exactly one branch runs, and each adds four vertices in the order the shared index list
        // expects. If side matches none of them, no vertex is added and the material stays
        // materialSet.front.
        if (CAConstUtils.CAColoringSide.CAColoringSideBottom == side) {
            vertices.add(
                    Vertex.builder()
                            .setPosition(leftBottomFront)
                            .setNormal(bottom)
                            .setUvCoordinate(uv01)
                            .build());

            vertices.add(
                    Vertex.builder()
                            .setPosition(rightBottomFront)
                            .setNormal(bottom)
                            .setUvCoordinate(uv11)
                            .build());

            vertices.add(
                    Vertex.builder()
                            .setPosition(rightBottomBack)
                            .setNormal(bottom)
                            .setUvCoordinate(uv10)
                            .build());

            vertices.add(
                    Vertex.builder()
                            .setPosition(leftBottomBack)
                            .setNormal(bottom)
                            .setUvCoordinate(uv00)
                            .build());

            material = materialSet.bottom;
        } else if (CAConstUtils.CAColoringSide.CAColoringSideLeft == side) {
            vertices.add(
                    Vertex.builder()
                            .setPosition(leftTopBack)
                            .setNormal(left)
                            .setUvCoordinate(uv01)
                            .build());

            vertices.add(
                    Vertex.builder()
                            .setPosition(leftTopFront)
                            .setNormal(left)
                            .setUvCoordinate(uv11)
                            .build());

            vertices.add(
                    Vertex.builder()
                            .setPosition(leftBottomFront)
                            .setNormal(left)
                            .setUvCoordinate(uv10)
                            .build());

            vertices.add(
                    Vertex.builder()
                            .setPosition(leftBottomBack)
                            .setNormal(left)
                            .setUvCoordinate(uv00)
                            .build());

            material = materialSet.left;
        } else if (CAConstUtils.CAColoringSide.CAColoringSideBack == side) {
            vertices.add(
                    Vertex.builder()
                            .setPosition(rightTopBack)
                            .setNormal(front)
                            .setUvCoordinate(uv01)
                            .build());

            vertices.add(
                    Vertex.builder()
                            .setPosition(leftTopBack)
                            .setNormal(front)
                            .setUvCoordinate(uv11)
                            .build());

            vertices.add(
                    Vertex.builder()
                            .setPosition(leftBottomBack)
                            .setNormal(front)
                            .setUvCoordinate(uv10)
                            .build());

            vertices.add(
                    Vertex.builder()
                            .setPosition(rightBottomBack)
                            .setNormal(front)
                            .setUvCoordinate(uv00)
                            .build());

            material = materialSet.back;
        } else if (CAConstUtils.CAColoringSide.CAColoringSideFront == side) {
            vertices.add(
                    Vertex.builder()
                            .setPosition(leftTopFront)
                            .setNormal(back)
                            .setUvCoordinate(uv01)
                            .build());

            vertices.add(
                    Vertex.builder()
                            .setPosition(rightTopFront)
                            .setNormal(back)
                            .setUvCoordinate(uv11)
                            .build());

            vertices.add(
                    Vertex.builder()
                            .setPosition(rightBottomFront)
                            .setNormal(back)
                            .setUvCoordinate(uv10)
                            .build());

            vertices.add(
                    Vertex.builder()
                            .setPosition(leftBottomFront)
                            .setNormal(back)
                            .setUvCoordinate(uv00)
                            .build());
        } else if (CAConstUtils.CAColoringSide.CAColoringSideRight == side) {
            vertices.add(
                    Vertex.builder()
                            .setPosition(rightTopFront)
                            .setNormal(right)
                            .setUvCoordinate(uv01)
                            .build());

            vertices.add(
                    Vertex.builder()
                            .setPosition(rightTopBack)
                            .setNormal(right)
                            .setUvCoordinate(uv11)
                            .build());

            vertices.add(
                    Vertex.builder()
                            .setPosition(rightBottomBack)
                            .setNormal(right)
                            .setUvCoordinate(uv10)
                            .build());

            vertices.add(
                    Vertex.builder()
                            .setPosition(rightBottomFront)
                            .setNormal(right)
                            .setUvCoordinate(uv00)
                            .build());

            material = materialSet.right;
        } else if (CAConstUtils.CAColoringSide.CAColoringSideTop == side) {
            vertices.add(
                    Vertex.builder()
                            .setPosition(leftTopBack)
                            .setNormal(top)
                            .setUvCoordinate(uv01)
                            .build());

            vertices.add(
                    Vertex.builder()
                            .setPosition(rightTopBack)
                            .setNormal(top)
                            .setUvCoordinate(uv11)
                            .build());

            vertices.add(
                    Vertex.builder()
                            .setPosition(rightTopFront)
                            .setNormal(top)
                            .setUvCoordinate(uv10)
                            .build());

            vertices.add(
                    Vertex.builder()
                            .setPosition(leftTopFront)
                            .setNormal(top)
                            .setUvCoordinate(uv00)
                            .build());

            material = materialSet.top;
        }

        // The same six indices serve every side, since every branch writes its face as vertices 0
        // to 3.
        final List<Integer> indices = new ArrayList<>();

        // Two triangles, (3,1,0) and (3,2,1), split the quad along the diagonal from vertex 1 to
        // vertex 3. For the top face they join leftTopFront, rightTopBack and leftTopBack, then
        // leftTopFront, rightTopFront and rightTopBack.
        indices.add(3);
        indices.add(1);
        indices.add(0);
        indices.add(3);
        indices.add(2);
        indices.add(1);

        // One submesh covers the whole face with the material chosen above.
        submeshes.add(
                RenderableDefinition.Submesh.builder()
                        .setTriangleIndices(indices)
                        .setMaterial(material)
                        .build());

        // Build final renderable definition.
        final RenderableDefinition definition =
                RenderableDefinition.builder().setVertices(vertices).setSubmeshes(submeshes).build();

        // Wait synchronously for the build to finish.
        ModelRenderable renderable;
        // ModelRenderable.builder().build() returns a CompletableFuture that completes once
        // Sceneform has loaded the definition.
        CompletableFuture<ModelRenderable> future =
                ModelRenderable.builder()
                        .setSource(definition)
                        .build();

        try {
            // get() blocks the calling thread until the future completes, and throws an exception
            // for a failed build or an interruption.
            renderable = future.get();
        } catch (Exception e) {
            // Every exception from get() becomes a null result, so callers must check for null
            // before using the renderable.
            renderable = null;
        }

        return renderable;
    }
}
