/*
 * Represents one cube of a bone for a coloring tool: the constructor derives the cube's size,
 * pivots, origin, rotation and inflate from the cube, its parent bone and the render context's
 * scale, and stores them. Face queries then read that state: getFaceSize picks the two cube
 * dimensions a face spans, getUvOffsetX and getUvOffsetY turn the face's UV entry into a scaled
 * texture offset, and getFaceQuad reads a pixel from the per-side frame list.
 */
package app.render.cube2;

import android.util.Size;

import aws.smithy.kotlin.runtime.auth.awssigning.d_2;
import aws.smithy.kotlin.runtime.io.i_2;

import app.editor.util.Color2;
import app.editor.util.ColoringTool;

import geometry.BodySize;
import geometry.Point2;

import com.google.ar.sceneform.math.Vector3;
import com.lanratix.craftmods.serializable.CABoneCubeModel;
import com.lanratix.craftmods.serializable.CACubeUVModel;
import com.lanratix.craftmods.serializable.CAGeometryBoneModel;
import com.lanratix.craftmods.serializable.CAUVSideModel;
import com.lanratix.craftmods.utils.CAConstUtils;

import java.util.ArrayList;

import media.thumbnail.ThumbnailFrame;

import scene.SceneNode;

public class CubeBoneRenderer extends SceneNode {
    /**
     * getFaceQuad indexes this by CAColoringSide ordinal, so entries must follow the enum's order.
     */
    public ArrayList<ThumbnailFrame> faceRenderers = new ArrayList<ThumbnailFrame>();
    public final ArrayList children;
    public final ColoringTool renderContext;
    public final CABoneCubeModel cube;
    public CACubeUVModel uvModel;
    public BodySize cubeSize;
    public int index;
    public Vector3 modelPivot;
    public Vector3 pivot;
    public Vector3 origin;
    public Vector3 rotation;
    public float inflate;

    public CubeBoneRenderer(ColoringTool renderContext, CAGeometryBoneModel parentBone, CABoneCubeModel cube) {
        new ArrayList<>();
        this.children = new ArrayList<>();
        this.renderContext = renderContext;
        this.cube = cube;
        int scale = renderContext.scale;
        this.cubeSize = i_2.W(cube.size, scale);
        this.uvModel = cube.uv;
        this.pivot = i_2.M(scale, cube.pivot);
        this.modelPivot = i_2.M(scale, parentBone.pivot);
        this.origin = i_2.J(scale, cube.origin);
        this.rotation = i_2.S(cube.rotation);
        i_2.S(parentBone.rotation);
        // Example: inflate 0.5 at scale 4 gives 2.0.
        this.inflate = cube.inflate * scale;
        float xMult = 1.0F;
        if (cube.mirror) {
            xMult = -1.0F;
        }

        if (parentBone.mirror) {
            xMult *= -1.0F;
        }

        new Vector3(xMult, 1.0F, 1.0F);
    }

    /**
     * Reads the pixel at point from the frame stored for side. With no frame list or no side it
     * calls d_2.e() and returns Color2.empty(); an ordinal past the list's end throws
     * IndexOutOfBoundsException.
     */
    public final Color2 getFaceQuad(Point2 point, CAConstUtils.CAColoringSide side) {
        if (this.faceRenderers != null && side != null) {
            ThumbnailFrame faceRenderer = (ThumbnailFrame) this.faceRenderers.get(side.ordinal());
            return faceRenderer.frame.getPixel(point);
        } else {
            d_2.e();
            return Color2.empty();
        }
    }

    /**
     * Only an exact zero counts; a negative dimension is not reported as zero size.
     */
    public final boolean hasZeroSize() {
        return this.cubeSize.width == 0 || this.cubeSize.height == 0 || this.cubeSize.depth == 0;
    }

    /**
     * Top reads up, Bottom down, Right west, Back south, Left east, and Front or any other value,
     * null included, falls to north. uvModel must be non-null. A missing entry leaves x and uvSize
     * at 0, so the result is 0.
     */
    public final int getUvOffsetX(CAConstUtils.CAColoringSide side) {
        int uvSize = 0;
        int scale = this.renderContext.scale;
        int x;
        if (side == CAConstUtils.CAColoringSide.CAColoringSideTop) {
            CAUVSideModel up = this.uvModel.up;
            if (up != null) {
                // x and uvSize come from the entry's uv and uvSize through i_2.x with argument 0;
                // getUvOffsetY reads the same fields with argument 1.
                x = i_2.x(up.uv, 0);
                uvSize = i_2.x(this.uvModel.up.uvSize, 0);
            } else {
                x = 0;
            }
        } else if (side == CAConstUtils.CAColoringSide.CAColoringSideBottom) {
            CAUVSideModel down = this.uvModel.down;
            if (down != null) {
                x = i_2.x(down.uv, 0);
                uvSize = i_2.x(this.uvModel.down.uvSize, 0);
            } else {
                x = 0;
            }
        } else if (side == CAConstUtils.CAColoringSide.CAColoringSideRight) {
            CAUVSideModel west = this.uvModel.west;
            if (west != null) {
                x = i_2.x(west.uv, 0);
                uvSize = i_2.x(this.uvModel.west.uvSize, 0);
            } else {
                x = 0;
            }
        } else if (side == CAConstUtils.CAColoringSide.CAColoringSideBack) {
            CAUVSideModel south = this.uvModel.south;
            if (south != null) {
                x = i_2.x(south.uv, 0);
                uvSize = i_2.x(this.uvModel.south.uvSize, 0);
            } else {
                x = 0;
            }
        } else if (side == CAConstUtils.CAColoringSide.CAColoringSideLeft) {
            CAUVSideModel east = this.uvModel.east;
            if (east != null) {
                x = i_2.x(east.uv, 0);
                uvSize = i_2.x(this.uvModel.east.uvSize, 0);
            } else {
                x = 0;
            }
        } else {
            CAUVSideModel north = this.uvModel.north;
            if (north != null) {
                x = i_2.x(north.uv, 0);
                uvSize = i_2.x(this.uvModel.north.uvSize, 0);
            } else {
                x = 0;
            }
        }

        // A negative UV size moves the offset back by that size
        if (uvSize < 0) {
            // Example at scale 2 with x 8: uvSize -4 gives -8 + 16 = 8, while uvSize 4 takes the
            // other branch and gives 16.
            uvSize *= scale;
            x *= scale;
            return uvSize + x;
        } else {
            // A zero or positive uvSize leaves the offset alone; only x is scaled.
            return scale * x;
        }
    }

    /**
     * Uses the same side-to-entry mapping as getUvOffsetX, with north as the fallback, and returns
     * 0 when the entry is missing.
     */
    public final int getUvOffsetY(CAConstUtils.CAColoringSide side) {
        int uvSize = 0;
        int scale = this.renderContext.scale;
        int y;
        if (side == CAConstUtils.CAColoringSide.CAColoringSideTop) {
            CAUVSideModel up = this.uvModel.up;
            if (up != null) {
                y = i_2.x(up.uv, 1);
                uvSize = i_2.x(this.uvModel.up.uvSize, 1);
            } else {
                uvSize = 0;
                y = 0;
            }
        } else if (side == CAConstUtils.CAColoringSide.CAColoringSideBottom) {
            CAUVSideModel down = this.uvModel.down;
            if (down != null) {
                y = i_2.x(down.uv, 1);
                uvSize = i_2.x(this.uvModel.down.uvSize, 1);
            } else {
                uvSize = 0;
                y = 0;
            }
        } else if (side == CAConstUtils.CAColoringSide.CAColoringSideRight) {
            CAUVSideModel west = this.uvModel.west;
            if (west != null) {
                y = i_2.x(west.uv, 1);
                uvSize = i_2.x(this.uvModel.west.uvSize, 1);
            } else {
                uvSize = 0;
                y = 0;
            }
        } else if (side == CAConstUtils.CAColoringSide.CAColoringSideBack) {
            CAUVSideModel south = this.uvModel.south;
            if (south != null) {
                y = i_2.x(south.uv, 1);
                uvSize = i_2.x(this.uvModel.south.uvSize, 1);
            } else {
                uvSize = 0;
                y = 0;
            }
        } else if (side == CAConstUtils.CAColoringSide.CAColoringSideLeft) {
            CAUVSideModel east = this.uvModel.east;
            if (east != null) {
                y = i_2.x(east.uv, 1);
                uvSize = i_2.x(this.uvModel.east.uvSize, 1);
            } else {
                uvSize = 0;
                y = 0;
            }
        } else {
            CAUVSideModel north = this.uvModel.north;
            if (north != null) {
                y = i_2.x(north.uv, 1);
                uvSize = i_2.x(this.uvModel.north.uvSize, 1);
            } else {
                uvSize = 0;
                y = 0;
            }
        }

        // A negative UV size moves the offset back by that size
        if (uvSize < 0) {
            // Example at scale 3 with y 5: uvSize -2 gives -6 + 15 = 9, and any uvSize of 0 or
            // above gives 15.
            uvSize *= scale;
            y *= scale;
            return uvSize + y;
        } else {
            return scale * y;
        }
    }

    /**
     * With no geometry every side gets the full canvas size. Otherwise top and bottom span width
     * by depth, front and back width by height, and every other side, null included, depth by
     * height. For a cube 8 wide, 12 high and 4 deep: top is 8 by 4, front 8 by 12, left 4 by 12.
     */
    public final Size getFaceSize(CAConstUtils.CAColoringSide side) {
        ColoringTool tool = this.renderContext;
        Size sizeToUse;
        if (tool.hasNoGeometry()) {
            sizeToUse = tool.getCanvasSize();
        } else if (CAConstUtils.CAColoringSide.CAColoringSideTop != side && CAConstUtils.CAColoringSide.CAColoringSideBottom != side) {
            if (CAConstUtils.CAColoringSide.CAColoringSideFront != side && CAConstUtils.CAColoringSide.CAColoringSideBack != side) {
                sizeToUse = new Size(this.cubeSize.depth, this.cubeSize.height);
            } else {
                sizeToUse = new Size(this.cubeSize.width, this.cubeSize.height);
            }
        } else {
            sizeToUse = new Size(this.cubeSize.width, this.cubeSize.depth);
        }

        return sizeToUse;
    }
}
