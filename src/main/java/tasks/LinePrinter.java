package tasks;

import android.content.Context;

import com.google.ar.sceneform.math.Vector3;
import com.google.ar.sceneform.rendering.Material;
import com.google.ar.sceneform.rendering.MaterialFactory;
import com.google.ar.sceneform.rendering.ModelRenderable;
import com.google.ar.sceneform.rendering.Texture;
import com.lanratix.craftmods.application.CAApplication;
import com.lanratix.craftmods.utils.CAConstUtils;

import java.util.concurrent.CompletableFuture;
import java.util.function.Consumer;

import app.render.cube.CubeRenderableFactory;
import app.render.cube.MaterialSet;
import app.render.model.CubeBoneNode;
import app.render.model.CubeModelNode;
import app.render.model.MaterialSetFactory;

/**
 * Runs one of several actions with the value a future completes with; the action is chosen by {@code kind}.
 */
public final class LinePrinter implements Consumer<Object> {
    public final Object target;
    public final int kind;

    public LinePrinter(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void accept(Object value) {
        switch (this.kind) {
            case 2:
            default:
                // the cube's blank texture is ready: give its faces their materials and meshes
                loadFaces(((CubeBoneNode) this.target).cubeNode, (Texture) value);
                return;
        }
    }

    // Makes a textured material for each face of the cube and, once all are made, the face meshes.
    public static void loadFaces(CubeModelNode cube, Texture texture) {
        Context context = CAApplication.getInstance().getApplicationContext();
        CompletableFuture<Material> right = MaterialFactory.makeTransparentWithTexture(context, texture);
        CompletableFuture<Material> top = MaterialFactory.makeTransparentWithTexture(context, texture);
        CompletableFuture<Material> left = MaterialFactory.makeTransparentWithTexture(context, texture);
        CompletableFuture<Material> bottom = MaterialFactory.makeTransparentWithTexture(context, texture);
        CompletableFuture<Material> back = MaterialFactory.makeTransparentWithTexture(context, texture);
        CompletableFuture<Material> front = MaterialFactory.makeTransparentWithTexture(context, texture);
        CompletableFuture.allOf(right, top, left, bottom, back, front)
                .thenApply(new MaterialSetFactory(right, top, left, bottom, back, front, texture))
                .thenAccept(materialSet -> applyMaterials(cube, materialSet));
    }

    // Gives the cube its face materials and a mesh for each face.
    public static void applyMaterials(CubeModelNode cube, MaterialSet materialSet) {
        cube.setMaterialSet(materialSet);
        Vector3 size = new Vector3(cube.sizeData.width, cube.sizeData.height, cube.sizeData.depth);
        for (CAConstUtils.CAColoringSide side : CAConstUtils.CAColoringSide.values()) {
            ModelRenderable renderable = CubeRenderableFactory.buildCube(size, materialSet, side);
            if (renderable != null) {
                cube.setSideRenderable(renderable, side);
            }
        }
    }
}
