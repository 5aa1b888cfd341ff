/*
 * Holds one Sceneform Material per cube face, fixed at construction. The constructor takes them in
 * the order right, top, left, bottom, back, front.
 */
package app.render.cube;

import com.google.ar.sceneform.rendering.Material;

// The materials of a cube's six faces.
public final class MaterialSet {
    public final Material right;
    public final Material top;
    public final Material left;
    public final Material bottom;
    public final Material back;
    public final Material front;

    public MaterialSet(Material right, Material top, Material left, Material bottom, Material back, Material front) {
        this.right = right;
        this.top = top;
        this.left = left;
        this.bottom = bottom;
        this.back = back;
        this.front = front;
    }
}
