/*
 * Paints a flat pixel grid for a work without a model. ColoringTool turns each touched point into
 * pixels, and applyColoring writes them into the grid's ARGB array. Before painting, it records in
 * undoTexel each pixel's color from before the stroke, and appliedTexel keeps the pixels painted
 * so far. Reads and writes go through grid.indexOf, where a -1 index reads as 0 and drops the
 * write. initTexels starts each stroke and also clears the tool's stroke history.
 */
package skin.preview;

import android.graphics.Color;
import android.util.Size;
import android.view.View;

import com.lanratix.craftmods.decorateeditor.model.CATexel;
import com.lanratix.craftmods.utils.CAConstUtils;

import java.util.ArrayList;

import app.editor.util.Color2;
import app.editor.util.ColoringTool;
import app.syvinex.color.ColoringState;
import geometry.Point2;

// The flat texture edited pixel by pixel when the work has no model, with the texels of the current
// stroke (appliedTexel) and the colors they replaced (undoTexel).
public final class GridSource {
    public final PixelGrid grid;
    public final ColoringTool editor;
    public CATexel undoTexel;
    public CATexel appliedTexel;
    // the view that shows the grid
    public View view;

    public GridSource(PixelGrid grid, ColoringTool editor) {
        this.grid = grid;
        this.editor = editor;
        initTexels();
    }

    // The texture's size in pixels (width by height)
    public Size getGridSize() {
        return this.grid.size;
    }

    /**
     * A -1 index reads as 0, so all four channels of the color are zero.
     */
    public Color2 colorAt(Point2 point) {
        int index = this.grid.indexOf(point.row, point.col);
        int argb = index == -1 ? 0 : this.grid.pixels[index];
        return new Color2(Color.red(argb), Color.green(argb), Color.blue(argb), Color.alpha(argb));
    }

    /**
     * Packs the color back into one ARGB int.
     */
    public void paintTexel(Color2 color, Point2 point) {
        int index = this.grid.indexOf(point.row, point.col);
        if (index != -1) {
            this.grid.pixels[index] = Color.argb(color.alpha, color.red, color.green, color.blue);
        }
    }

    // Starts a new stroke.
    public void initTexels() {
        this.undoTexel = new CATexel();
        this.undoTexel.selected = false;
        this.undoTexel.type = CATexel.CATexelType.CATexelTypeColoring;
        this.appliedTexel = new CATexel();
        this.appliedTexel.selected = false;
        this.appliedTexel.type = CATexel.CATexelType.CATexelTypeColoring;
        this.editor.strokeHistory.clear();
    }

    // The same points with the colors the grid has there now.
    public CATexel copyTexel(CATexel texel) {
        CATexel copy = new CATexel();
        copy.type = texel.type;
        // The copy's selected flag is the opposite of the source's.
        copy.selected = !texel.selected;
        for (ColoringState pixel : (ArrayList<ColoringState>) texel.texels) {
            copy.texels.add(copyTexelPoint(pixel));
        }
        return copy;
    }

    /**
     * Keeps the point, layer and side but reads the color from the grid, so when called before
     * painting it records the color about to be replaced.
     */
    public ColoringState copyTexelPoint(ColoringState point) {
        ColoringState copy = new ColoringState();
        copy.color = colorAt(point.point);
        copy.point = point.point;
        copy.layer = point.layer;
        copy.side = point.side;
        return copy;
    }

    // Paints what the current tool makes of the touched point, keeping the replaced colors for undo.
    public void applyColoring(ColoringState state) {
        CAConstUtils.CAColoringUserMode mode = this.editor.userMode;
        boolean wholeStroke = mode == CAConstUtils.CAColoringUserMode.CAColoringUserModeGradient
                || mode == CAConstUtils.CAColoringUserMode.CAColoringUserModeAdjust
                || mode == CAConstUtils.CAColoringUserMode.CAColoringUserModeShape;
        if (wholeStroke) {
            // gradients, shapes and adjustments are redrawn whole: restore what the stroke replaced so far
            if (this.editor.isSameGroup(state)) {
                for (ColoringState previous : (ArrayList<ColoringState>) this.undoTexel.texels) {
                    paintTexel(previous.color, previous.point);
                }
            }
            this.undoTexel.texels.clear();
        }
        ArrayList<ColoringState> pixels = this.editor.generatePixels(state, null, this);
        // When the tool yields no pixels, nothing is painted; in a whole-stroke mode the undo
        // record has already been cleared above.
        if (pixels.size() == 0) {
            return;
        }
        // Whole-stroke modes replace appliedTexel with this touch's pixels.
        if (wholeStroke) {
            this.appliedTexel.texels.clear();
            this.appliedTexel.texels.addAll(pixels);
        }
        if (mode != CAConstUtils.CAColoringUserMode.CAColoringUserModeAdjust || this.undoTexel.texels.size() <= 0) {
            for (ColoringState pixel : pixels) {
                // Additive modes keep one entry per point in appliedTexel, with the newest
                // replacing an older one. They record an undo color only the first time a point is
                // touched, so undo restores the color from before the stroke.
                if (!wholeStroke) {
                    ColoringState existing = this.appliedTexel.findTexel(pixel);
                    if (existing != null) {
                        this.appliedTexel.texels.remove(existing);
                    }
                    this.appliedTexel.texels.add(pixel);
                    if (this.undoTexel.findTexel(pixel) != null) {
                        continue;
                    }
                }
                // This runs before the painting loop below, so copyTexelPoint reads the color
                // being replaced, not the new one.
                this.undoTexel.texels.add(copyTexelPoint(pixel));
            }
        }
        for (ColoringState pixel : pixels) {
            paintTexel(pixel.color, pixel.point);
        }
        // Asks the attached view, if any, to redraw.
        invalidate();
    }

    public void invalidate() {
        if (this.view != null) {
            this.view.invalidate();
        }
    }
}
