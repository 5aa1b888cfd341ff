/*
 * Draws a bone as a textured cube. A pivot child sits under this node and a CubeModelNode sits
 * under that, posed so the cube rotates around the model pivot and scaled to include the inflate
 * margin. onSideEvent writes painted pixels into per-face frames. refreshTextures turns each frame
 * into a bitmap and uploads it to the matching face material once a material set exists.
 * setHighlighted, setAlpha and setFrameHidden share the cube's highlighted and alpha fields to
 * decide which face renderables and whether the center node are attached.
 */
package app.render.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Size;

import com.google.ar.sceneform.math.Quaternion;
import com.google.ar.sceneform.math.Vector3;
import com.google.ar.sceneform.rendering.Material;
import com.google.ar.sceneform.rendering.Texture;
import com.google.ar.sceneform.rendering.m_2;
import com.lanratix.craftmods.R;
import com.lanratix.craftmods.application.CAApplication;
import com.lanratix.craftmods.serializable.CABoneCubeModel;
import com.lanratix.craftmods.serializable.CAGeometryBoneModel;
import com.lanratix.craftmods.utils.CAConstUtils.CAColoringSide;

import app.syvinex.color.ColoringState;
import app.syvinex.color.PixelBuffer;
import app.editor.util.ColoringTool;
import app.render.cube2.CubeBoneRenderer;
import media.thumbnail.ThumbnailFrame;
import scene.SceneNode;
import tasks.LinePrinter;

public final class CubeBoneNode
    extends CubeBoneRenderer
{
    public boolean frozen;
    public CubeBoneNode(
        ColoringTool ct,
        CAGeometryBoneModel model,
        CABoneCubeModel cubeModel
    ) {
        super(ct, model, cubeModel);

        // The pivot child must exist before setPose runs, because setPose offsets it; the cube
        // hangs under it so it turns with the pivot.
        this.pivotNode = new SceneNode();
        addChild(pivotNode);
        this.cubeNode = new CubeModelNode(
            cubeSize
        );
        pivotNode.addChild(cubeNode);
        PixelBuffer pb = new PixelBuffer(new Size(1,1));
        // Builds a texture from a 1x1 pixel buffer without blocking; the finished texture goes to
        // a callback bound to this node.
        Texture.builder().setSource(
            pb.toBitmap()
        )
            .build()
            .thenAccept(new LinePrinter(this, 2))
        ;

        Context context = CAApplication.getInstance().getApplicationContext();
        // Loads the grid material from a raw resource asynchronously; the result is handed to a
        // callback given this node.
        Material.builder()
            .setSource(context, R.raw.grid)
            .build()
            .thenAccept(new m_2(this, 1))
        ;

        // The pivot's z is negated before posing, so a pivot of (4, 8, 2) places this node at (4,
        // 8, -2).
        Vector3 permute = new Vector3(
            modelPivot.x,
            modelPivot.y,
            -modelPivot.z
        );
        this.setPose(this.getCenter(), permute, rotation);

        // scale the unit cube up so that the inflate margin is added on both sides
        Vector3 scale = new Vector3(1f, 1f, 1f);
        // Each axis with a positive size gets (size + 2 * inflate) / size, so width 4 with inflate
        // 0.5 scales by 5 / 4 = 1.25. A zero axis keeps scale 1, which also avoids dividing by
        // zero.
        if (cubeSize.width > 0) {
            double fullWidth = (float) cubeSize.width + inflate * 2.0;
            scale.x = (float) (fullWidth / (float) cubeSize.width);
        }
        if (cubeSize.height > 0) {
            double fullHeight = (float) cubeSize.height + inflate * 2.0;
            scale.y = (float) (fullHeight / (float) cubeSize.height);
        }
        if (cubeSize.depth > 0) {
            double fullDepth = (float) cubeSize.depth + inflate * 2.0;
            scale.z = (float) (fullDepth / (float) cubeSize.depth);
        }
        cubeNode.setLocalScale(
            scale
        );
    }

    public CubeModelNode cubeNode;
    public SceneNode pivotNode;

    /**
     * Nearest filtering samples single texels without blending, and clamping stops edge texels
     * from wrapping. The texture builds asynchronously and is set on the material only when
     * TextureApplier receives it.
     */
    public static void applyBitmap(
        Material m,
        Bitmap b
    ) {
        Texture.Sampler sampler = Texture.Sampler.builder()
            .setMinFilter(Texture.Sampler.MinFilter.NEAREST)
            .setMagFilter(Texture.Sampler.MagFilter.NEAREST)
            .setWrapMode(Texture.Sampler.WrapMode.CLAMP_TO_EDGE)
            .build();

        Texture.builder()
            .setUsage(
                Texture.Usage.COLOR
            )
            .setSource(
                b
            )
            .setSampler(
                sampler
            )
            .build()
            .thenAccept(
                new TextureApplier(m)
            );
    }

    public final void onSideEvent(ColoringState state) {
        // A zero-size cube has its back, right and bottom faces detached in CubeModelNode, so
        // paint events for those sides are dropped. Other events set one pixel in that side's
        // frame, looked up by ordinal. The texture is rebuilt from the frame only in
        // refreshTextures.
        boolean justPlane = this.hasZeroSize();
        boolean invisible =
            CAColoringSide.CAColoringSideBack == state.side ||
            CAColoringSide.CAColoringSideRight == state.side ||
            CAColoringSide.CAColoringSideBottom == state.side;
        if (justPlane && invisible) {
            return;
        }
        ThumbnailFrame renderer = this.faceRenderers.get(state.side.ordinal());
        renderer.frame.setPixel(
            state.color,
            state.point
        );
    }

    /**
     * Adds half the size to the origin and negates z, so origin (0, 0, 0) with size 4x2x6 gives
     * (2, 1, -3).
     */
    public final Vector3 getCenter() {
        return new Vector3(
            this.origin.x + this.cubeSize.width / 2.0f,
            this.origin.y + this.cubeSize.height / 2.0f,
            -(this.origin.z + this.cubeSize.depth / 2.0f)
        );
    }
    /**
     * Highlighting forces alpha 0 and detaches every face renderable. A stored alpha of 0 keeps
     * the faces hidden either way. Otherwise the materials get 1.0, so a stored 0.5 is written as
     * 1.0 when the highlight is removed.
     */
    public final void setHighlighted(boolean b) {
        cubeNode.highlighted = b;
        float alpha;
        if (cubeNode.highlighted) {
            alpha = 0.0f;
        }
        else {
            alpha = 1.0f;
        }
        if (cubeNode.alpha == 0.0f) {
            alpha = 0.0f;
        }
        CubeModelNode cmn = this.cubeNode;
        for (CAColoringSide side :
            CAColoringSide.values()
        ) {
            Material m = cmn.getMaterial(side);
            // Materials stay null until a material set is attached; those sides are skipped.
            if (null == m) {
                continue;
            }
            m.setFloat("alpha", alpha);
            if (0.0 == alpha) {
                cmn.sideNodes[side.ordinal()].setRenderable(null);
            }
            else {
                cmn.sideNodes[side.ordinal()].setRenderable(
                    cmn.sideRenderables[side.ordinal()]
                );
            }
        }
    }

    /**
     * Detaches the center node when hidden is requested, when the cube is highlighted, or when its
     * stored alpha is 0; otherwise attaches it again.
     */
    public final void setFrameHidden(boolean hidden) {
        CubeModelNode cmn = cubeNode;
        SceneNode cn = cmn.centerNode;
        if (cn == null) {
            return;
        }
        float alpha;
        if (cmn.highlighted) {
            alpha = 0.0f;
        }
        else {
            alpha = 1.0f;
        }
        if (cmn.alpha == 0.0f) {
            alpha = 0.0f;
        }
        if (hidden || (alpha == 0f)) {
            cmn.removeChild(cn);
        }
        else {
            cmn.addChild(cn);
        }
    }

    /**
     * Poses this node and its pivot child the same way BoneModelNode does. It then places the cube
     * relative to the pivot child, where getCenter's value puts the cube's middle.
     */
    public final void setPose(Vector3 cubePosition, Vector3 position, Vector3 eulerRotation) {
        SceneNode pivotNode = this.pivotNode;
        // place this node at the pivot and shift the children back, so rotation happens around the pivot
        super.setLocalPosition(position);
        pivotNode.setLocalPosition(new Vector3(
            -position.x,
            -position.y,
            -position.z
        ));
        Vector3 permutedEuler = new Vector3(
            eulerRotation.x,
            -eulerRotation.y,
            -eulerRotation.z
        );
        Quaternion q = new Quaternion(
            permutedEuler
        );
        super.setLocalRotation(q);
        cubeNode.setLocalPosition(cubePosition);
    }

    public final void setAlpha(float a) {
        // The alpha is always stored, but while highlighted the materials are left alone, so the
        // value only takes effect through later calls.
        cubeNode.alpha = a;
        if (false == cubeNode.highlighted) {
            CubeModelNode cmn = this.cubeNode;
            for (CAColoringSide side :
                CAColoringSide.values()
            ) {
                Material m = cmn.getMaterial(side);
                if (null == m) {
                    continue;
                }
                m.setFloat("alpha", a);
                // Values below 0.001 detach the face as well as setting the alpha, so 0.0005 hides
                // the face completely.
                if (a < 0.001f) {
                    cmn.sideNodes[side.ordinal()].setRenderable(null);
                }
                else {
                    cmn.sideNodes[side.ordinal()].setRenderable(
                        cmn.sideRenderables[side.ordinal()]
                    );
                }
            }
        }
    }

    public final void refreshTextures() {
        for (CAColoringSide s :
            CAColoringSide.values()
        ) {
            boolean justPlane = this.hasZeroSize();
            boolean invisible =
                CAColoringSide.CAColoringSideBack == s ||
                CAColoringSide.CAColoringSideRight == s ||
                CAColoringSide.CAColoringSideBottom == s;
            if (justPlane && invisible) {
                continue;
            }
            ThumbnailFrame f = faceRenderers.get(s.ordinal());
            // The frame's bitmap is refreshed even with no material set; the upload only happens
            // when a matching material exists.
            f.bitmap = f.frame.toBitmap();
            CubeModelNode cmn = this.cubeNode;
            if (null != cmn.materialSet) {
                Material m = cmn.getMaterial(s);
                if (null != m) {
                    applyBitmap(m, f.bitmap);
                }
            }
        }
    }
}
