/*
 * Draws one anti-aliased circle centred in the view and sized by its smaller side. setCircleColor
 * sets the colour, and filled is read afresh at each draw.
 */
package widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import util.DisplayUtils;

// A circle filling the view: a solid dot when filled, else a ring
public class CircleView extends View {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public boolean filled;

    public CircleView(Context context) {
        super(context);
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setStrokeWidth(DisplayUtils.dpToPx(1.0f));
    }

    public final void setCircleColor(int color) {
        this.paint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        this.paint.setStyle(this.filled ? Paint.Style.FILL : Paint.Style.STROKE);
        // A stroke is centred on its path, so half the stroke width is taken off the ring's radius
        // to keep it inside the view: a 40 px view with a 2 px stroke gets radius 19.
        float inset = this.filled ? 0.0f : this.paint.getStrokeWidth() / 2.0f;
        float radius = Math.min(getWidth(), getHeight()) / 2.0f - inset;
        canvas.drawCircle(getWidth() / 2.0f, getHeight() / 2.0f, radius, this.paint);
    }
}
