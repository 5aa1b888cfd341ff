/*
 * Painting runs through gridSource: a touch-down calls initTexels and clears lastPoint, each new
 * pixel under the finger is colored through applyColoring with a ColoringState built from the
 * editor's color, and lifting the finger pushes gridSource's undo record onto the shared
 * TexelHistory when it holds any texels. onDraw copies the grid's pixel array into an offscreen
 * bitmap on every frame and scales it up without filtering.
 */
package scene;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Size;
import android.view.MotionEvent;
import android.view.View;

import com.lanratix.craftmods.activity.CASkinActivity;
import com.lanratix.craftmods.utils.CAConstUtils;

import app.editor.util.ColoringTool;
import app.editor.util.TexelHistory;
import app.syvinex.color.ColoringState;
import geometry.Point2;
import skin.preview.GridSource;
import skin.preview.PixelGrid;

// The flat texture editor: shows the texture fitted to the view, pixel by pixel with an optional
// grid, and paints with the current tool where it is touched.
public final class GridSkinScene extends View {
    public final GridSource gridSource;
    /**
     * Used by textureRect only while the view has no width or height yet, before layout.
     */
    public final Size viewSize;
    public boolean gridHidden;
    /**
     * The last pixel painted in the current stroke; cleared on touch-down so the stroke's first
     * pixel is always painted.
     */
    public Point2 lastPoint;
    private final Bitmap bitmap;
    private final Paint pixelPaint = new Paint();
    private final Paint linePaint = new Paint();

    public GridSkinScene(Context context, Size viewSize, Bitmap texture, ColoringTool editor) {
        super(context);
        this.viewSize = viewSize;
        this.gridSource = new GridSource(new PixelGrid(texture), editor);
        this.gridSource.view = this;
        Size size = this.gridSource.getGridSize();
        // One bitmap pixel per texel, sized once to the grid; onDraw writes the whole pixel array
        // into it with the grid width as stride.
        this.bitmap = Bitmap.createBitmap(size.getWidth(), size.getHeight(), Bitmap.Config.ARGB_8888);
        this.pixelPaint.setFilterBitmap(false);
        this.linePaint.setColor(0x33000000);
        this.linePaint.setStrokeWidth(1.0f);
    }

    public void setHideGrid(boolean hidden) {
        this.gridHidden = hidden;
        invalidate();
    }

    // Where the texture is drawn: as large as fits, centered
    private RectF textureRect() {
        Size size = this.gridSource.getGridSize();
        float width = getWidth() > 0 ? getWidth() : this.viewSize.getWidth();
        float height = getHeight() > 0 ? getHeight() : this.viewSize.getHeight();
        // The cell side is the smaller ratio: a 400x300 view with a 64x32 grid gives min(6.25,
        // 9.375) = 6.25, so the texture is 400x200 with its top at 50.
        float cell = Math.min(width / size.getWidth(), height / size.getHeight());
        float left = (width - cell * size.getWidth()) / 2.0f;
        float top = (height - cell * size.getHeight()) / 2.0f;
        return new RectF(left, top, left + cell * size.getWidth(), top + cell * size.getHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Size size = this.gridSource.getGridSize();
        this.bitmap.setPixels(this.gridSource.grid.pixels, 0, size.getWidth(), 0, 0, size.getWidth(), size.getHeight());
        RectF rect = textureRect();
        canvas.drawBitmap(this.bitmap, new Rect(0, 0, size.getWidth(), size.getHeight()), rect, this.pixelPaint);
        float cell = rect.width() / size.getWidth();
        // Below 4 px per cell no grid lines are drawn at all.
        if (this.gridHidden || cell < 4.0f) {
            return;
        }
        // Counting up to the width inclusive draws width + 1 lines, so both outer edges get one.
        for (int col = 0; col <= size.getWidth(); col++) {
            canvas.drawLine(rect.left + col * cell, rect.top, rect.left + col * cell, rect.bottom, this.linePaint);
        }
        for (int row = 0; row <= size.getHeight(); row++) {
            canvas.drawLine(rect.left, rect.top + row * cell, rect.right, rect.top + row * cell, this.linePaint);
        }
    }

    // The texture pixel under a touch, or null outside the texture
    public Point2 pointAt(float x, float y) {
        RectF rect = textureRect();
        if (!rect.contains(x, y)) {
            return null;
        }
        Size size = this.gridSource.getGridSize();
        float cell = rect.width() / size.getWidth();
        // The min keeps a touch at the far edge, after float rounding, inside the last row or
        // column.
        int row = Math.min(size.getHeight() - 1, (int) ((y - rect.top) / cell));
        int col = Math.min(size.getWidth() - 1, (int) ((x - rect.left) / cell));
        return new Point2(row, col);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            this.gridSource.initTexels();
            this.lastPoint = null;
        }
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            Point2 point = pointAt(event.getX(), event.getY());
            // Move events inside the pixel just painted are ignored, so each pixel is colored once
            // per pass of the finger.
            if (point != null && (this.lastPoint == null || point.row != this.lastPoint.row || point.col != this.lastPoint.col)) {
                this.lastPoint = point;
                ColoringState state = new ColoringState();
                state.color = this.gridSource.editor.color.copy();
                state.point = point;
                state.layer = 0;
                state.side = CAConstUtils.CAColoringSide.CAColoringSideRight;
                state.gridSource = this.gridSource;
                this.gridSource.applyColoring(state);
            }
            // Consuming ACTION_DOWN is what keeps the later move and up events coming to this
            // view.
            return true;
        }
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // An empty undo record is not pushed, so a stroke that recorded no texels leaves no
            // undo step.
            if (this.gridSource.undoTexel.texels.size() > 0) {
                TexelHistory.instance.pushTexel(this.gridSource.undoTexel);
                CASkinActivity activity = this.gridSource.editor.activity;
                if (activity != null) {
                    // Undo and redo buttons are refreshed only when the editor has an activity
                    // attached.
                    activity.updateUndoRedoButtons();
                }
            }
            return true;
        }
        return super.onTouchEvent(event);
    }
}
