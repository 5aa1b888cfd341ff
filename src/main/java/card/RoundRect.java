/*
 * Draws a card's filled rounded rectangle from the bounds set on it, shrunk by ShadowRect's
 * paddings when useCompatPadding is on. The drawn rectangle is worked out only in updateBounds,
 * which onBoundsChange calls, so a change to radius, padding or either flag shows only after a new
 * bounds change or an updateBounds(null) call.
 */
package card;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

// A card's background: a rounded rectangle, inset by its shadow's room when the card uses compat padding.
public final class RoundRect extends Drawable {
    public float radius;
    public float padding;
    public boolean useCompatPadding;
    public boolean preventCornerOverlap;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
    private final RectF boundsF = new RectF();
    private final Rect boundsI = new Rect();

    public RoundRect(int color, float radius) {
        this.radius = radius;
        paint.setColor(color);
    }

    public void updateBounds(Rect bounds) {
        if (bounds == null) {
            bounds = getBounds();
        }
        boundsF.set(bounds.left, bounds.top, bounds.right, bounds.bottom);
        boundsI.set(bounds);
        // Example: padding 4, radius 8, corner room on gives vertical 4 × 1.5 + 0.29 × 8 ≈ 8.34
        // and horizontal 4 + 2.34 ≈ 6.34, so the rectangle is inset 9 px top and bottom and 7 px
        // left and right.
        if (useCompatPadding) {
            float vInset = ShadowRect.verticalPadding(padding, radius, preventCornerOverlap);
            float hInset = ShadowRect.horizontalPadding(padding, radius, preventCornerOverlap);
            boundsI.inset((int) Math.ceil(hInset), (int) Math.ceil(vInset));
            boundsF.set(boundsI);
        }
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        updateBounds(bounds);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawRoundRect(boundsF, radius, radius, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.OPAQUE;
    }
}
