/*
 * Draws the image through three matrices. baseMatrix fits the image whole and centred, zoomMatrix
 * holds pinches and drags in view coordinates, and drawMatrix, their product, is what the view
 * draws with. A new drawable or a new size rebuilds the fit and drops any zoom. Each gesture
 * changes zoomMatrix, and applyMatrix then clamps the result so no edge shows a gap the image
 * could fill.
 */
package zoom;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

// An image fitted into the view that can be pinched up to maxZoom times larger and dragged around
public class ZoomImageView extends AppCompatImageView {
    public float maxZoom = 3.0f;
    /**
     * zoom is the scale that zoomMatrix adds over the fit, kept between 1 and maxZoom.
     */
    private float zoom = 1.0f;
    private final Matrix baseMatrix = new Matrix();
    private final Matrix zoomMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private float lastX;
    private float lastY;

    public ZoomImageView(Context context) {
        super(context);
        setScaleType(ScaleType.MATRIX);
        this.scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The step is clamped so zoom stays within 1 to maxZoom. At zoom 2.5 with maxZoom
                // 3, a pinch factor of 1.5 is cut to 3/2.5 = 1.2. At zoom 1, any shrinking factor
                // becomes 1.
                float factor = Math.max(1.0f / zoom, Math.min(detector.getScaleFactor(), maxZoom / zoom));
                zoom *= factor;
                zoomMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
    }

    public final void setMaxZoom(float maxZoom) {
        this.maxZoom = Math.max(1.0f, maxZoom);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        resetZoom();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        resetZoom();
    }

    private void resetZoom() {
        Drawable drawable = getDrawable();
        this.zoom = 1.0f;
        this.zoomMatrix.reset();
        this.baseMatrix.reset();
        // With no drawable, no laid-out size, or no intrinsic size (a ColorDrawable reports -1),
        // the base matrix stays identity.
        if (drawable != null && getWidth() > 0 && getHeight() > 0 && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            this.baseMatrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                    new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        }
        applyMatrix();
    }

    // keeps the zoomed image covering the view where it is larger than the view, centered where it is not
    private void applyMatrix() {
        Drawable drawable = getDrawable();
        this.drawMatrix.set(this.baseMatrix);
        this.drawMatrix.postConcat(this.zoomMatrix);
        if (drawable != null) {
            RectF bounds = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            this.drawMatrix.mapRect(bounds);
            float dx = 0.0f;
            float dy = 0.0f;
            // Each axis is handled alike. An image no larger than the view is centred; otherwise
            // an edge that has moved inside the view is pushed back out. For a view 100 wide and
            // an image mapped to left 10, right 160, the width 150 exceeds 100 and left is above
            // 0, so dx = -10.
            if (bounds.width() <= getWidth()) {
                dx = (getWidth() - bounds.width()) / 2.0f - bounds.left;
            } else if (bounds.left > 0) {
                dx = -bounds.left;
            } else if (bounds.right < getWidth()) {
                dx = getWidth() - bounds.right;
            }
            if (bounds.height() <= getHeight()) {
                dy = (getHeight() - bounds.height()) / 2.0f - bounds.top;
            } else if (bounds.top > 0) {
                dy = -bounds.top;
            } else if (bounds.bottom < getHeight()) {
                dy = getHeight() - bounds.bottom;
            }
            // The correction is also stored in zoomMatrix, so the next gesture starts from the
            // clamped place.
            this.zoomMatrix.postTranslate(dx, dy);
            this.drawMatrix.postTranslate(dx, dy);
        }
        setImageMatrix(this.drawMatrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        this.scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                this.lastX = event.getX();
                this.lastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Drags move the image only with one finger and outside a pinch. The last position
                // is still updated after a pinch, so a drag that resumes does not jump.
                if (!this.scaleDetector.isInProgress() && event.getPointerCount() == 1) {
                    this.zoomMatrix.postTranslate(event.getX() - this.lastX, event.getY() - this.lastY);
                    applyMatrix();
                }
                this.lastX = event.getX();
                this.lastY = event.getY();
                return true;
            case MotionEvent.ACTION_POINTER_UP:
                // When a finger lifts, tracking continues from a remaining finger (index 1 if the
                // lifting finger was 0, else 0), so the next move does not jump.
                int index = event.getActionIndex() == 0 ? 1 : 0;
                this.lastX = event.getX(index);
                this.lastY = event.getY(index);
                return true;
            default:
                return true;
        }
    }
}
