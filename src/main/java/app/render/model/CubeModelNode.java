/*
 * Holds a cube's faces as child nodes indexed by side ordinal, with one stored renderable and one
 * material per side. The constructor creates a node for every side. When any dimension is zero it
 * detaches back, right and bottom, then adds a center node. getMaterial returns null until
 * setMaterialSet is called. setSideRenderable keeps each face renderable so callers can detach and
 * reattach it. highlighted and alpha are read and written by CubeBoneNode.
 */
package app.render.model;

import com.google.ar.sceneform.rendering.Material;
import com.google.ar.sceneform.rendering.ModelRenderable;
import com.lanratix.craftmods.utils.CAConstUtils.CAColoringSide;

import app.render.cube.MaterialSet;
import geometry.BodySize;
import scene.SceneNode;

public final class CubeModelNode extends SceneNode {
    public final BodySize sizeData;

    /**
     * Both arrays hold one entry per side and are indexed by ordinal.
     */
    public final SceneNode[] sideNodes =
        new SceneNode[CAColoringSide.values().length];

    public final ModelRenderable[] sideRenderables =
        new ModelRenderable[CAColoringSide.values().length];

    public boolean highlighted;
    public float alpha = 1.0f;
    public final SceneNode centerNode;
    public MaterialSet materialSet;

    public CubeModelNode(BodySize sizeData) {
        this.sizeData = sizeData;
        for (CAColoringSide side :
            CAColoringSide.values()
        ) {
            // Every side gets a node even when it is detached afterwards, so sideNodes never holds
            // null and later setRenderable calls on it cannot fail.
            sideNodes[side.ordinal()] = new SceneNode();
            addChild(sideNodes[side.ordinal()]);
            boolean justPlane =
                this.sizeData.width == 0 ||
                this.sizeData.height == 0 ||
                this.sizeData.depth == 0;
            // a flat cube only needs one face of each opposite pair
            if (
                justPlane &&
                (
                CAColoringSide.CAColoringSideBack == side ||
                CAColoringSide.CAColoringSideRight == side ||
                CAColoringSide.CAColoringSideBottom == side
                )
            ) {
                removeChild(sideNodes[side.ordinal()]);
            }
        }
        centerNode = new SceneNode();
        addChild(centerNode);
    }

    /**
     * Any side not matched above falls through to the front material.
     */
    public final Material getMaterial(CAColoringSide side) {
        if (null == materialSet) {
            return null;
        }
        if (side == CAColoringSide.CAColoringSideTop) {
            return materialSet.top;
        }
        if (side == CAColoringSide.CAColoringSideBottom) {
            return materialSet.bottom;
        }
        if (side == CAColoringSide.CAColoringSideRight) {
            return materialSet.right;
        }
        if (side == CAColoringSide.CAColoringSideBack) {
            return materialSet.back;
        }
        if (side == CAColoringSide.CAColoringSideLeft) {
            return materialSet.left;
        }
        return materialSet.front;
    }

    /**
     * Every one of the six materials must be non-null. Each gets alpha 1, metallic 0, roughness 1
     * and reflectance 0, giving matte, non-reflective faces. The alpha field is not consulted
     * here.
     */
    public final void setMaterialSet(MaterialSet materialSet) {
        this.materialSet = materialSet;
        this.materialSet.top.setFloat("alpha", 1.0f);
        this.materialSet.top.setFloat("metallic", 0.0f);
        this.materialSet.top.setFloat("roughness", 1.0f);
        this.materialSet.top.setFloat("reflectance", 0.0f);

        this.materialSet.bottom.setFloat("alpha", 1.0f);
        this.materialSet.bottom.setFloat("metallic", 0.0f);
        this.materialSet.bottom.setFloat("roughness", 1.0f);
        this.materialSet.bottom.setFloat("reflectance", 0.0f);

        this.materialSet.front.setFloat("alpha", 1.0f);
        this.materialSet.front.setFloat("metallic", 0.0f);
        this.materialSet.front.setFloat("roughness", 1.0f);
        this.materialSet.front.setFloat("reflectance", 0.0f);

        this.materialSet.back.setFloat("alpha", 1.0f);
        this.materialSet.back.setFloat("metallic", 0.0f);
        this.materialSet.back.setFloat("roughness", 1.0f);
        this.materialSet.back.setFloat("reflectance", 0.0f);

        this.materialSet.left.setFloat("alpha", 1.0f);
        this.materialSet.left.setFloat("metallic", 0.0f);
        this.materialSet.left.setFloat("roughness", 1.0f);
        this.materialSet.left.setFloat("reflectance", 0.0f);

        this.materialSet.right.setFloat("alpha", 1.0f);
        this.materialSet.right.setFloat("metallic", 0.0f);
        this.materialSet.right.setFloat("roughness", 1.0f);
        this.materialSet.right.setFloat("reflectance", 0.0f);
    }

    public final void setSideRenderable(
        ModelRenderable renderable,
        CAColoringSide side
    ) {
        // Shadows are off and priority is 0 for every face. Storing the renderable lets setAlpha
        // and setHighlighted reattach it; a detached face's node is outside the tree, so attaching
        // there shows nothing.
        renderable.setShadowCaster(false);
        renderable.setShadowReceiver(false);
        renderable.setRenderPriority(0);
        sideRenderables[side.ordinal()] = renderable;
        sideNodes[side.ordinal()].setRenderable(
            renderable
        );
    }
}
