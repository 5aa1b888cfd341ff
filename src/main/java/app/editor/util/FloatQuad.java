/*
 * An immutable holder of two float coordinate pairs, (x0, y0) and (x1, y1), with no behaviour.
 */
package app.editor.util;

public final class FloatQuad {
    public final float x0;
    public final float y0;
    public final float x1;
    public final float y1;

    public FloatQuad(float x0, float y0, float x1, float y1) {
        this.x0 = x0;
        this.y0 = y0;
        this.x1 = x1;
        this.y1 = y1;
    }
}
