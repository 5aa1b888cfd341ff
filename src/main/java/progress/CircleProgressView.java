/*
 * Every setter stores its value and invalidates, so onDraw works only from the fields: it fits a
 * square ring into the smaller view side, draws a faint full track, the progress arc over it from
 * the top, then either the tick or the centered label.
 */
package progress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.TypedValue;
import android.view.View;

/**
 * A ring that fills clockwise with the progress (0..100) and shows the percentage in its middle; with the tick
 * shown, a finished ring shows a check mark instead of "100%".
 */
public class CircleProgressView extends View {
    public int progress = 0;
    public boolean showTick = true;
    public final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF arcBounds = new RectF();

    public CircleProgressView(Context context) {
        super(context);
        float stroke = dp(6.0f);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(stroke);
        // The track is white at alpha 64 of 255, so the filled arc stands out over it.
        trackPaint.setColor(Color.argb(64, 255, 255, 255));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(Color.WHITE);
        labelPaint.setTextAlign(Paint.Align.CENTER);
        labelPaint.setColor(Color.WHITE);
        labelPaint.setTextSize(sp(14.0f));
    }

    public final float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public final float sp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, getResources().getDisplayMetrics());
    }

    public void setProgress(int progress) {
        // Clamped to 0..100: 150 is stored as 100 and -5 as 0.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public void setShowTick(boolean showTick) {
        this.showTick = showTick;
        invalidate();
    }

    public void setLabelTextSize(float sizeSp) {
        labelPaint.setTextSize(sp(sizeSp));
        invalidate();
    }

    public void setLabelTextColor(int color) {
        labelPaint.setColor(color);
        // The arc and the tick share progressPaint, so they take the label's color too; the track
        // keeps its own.
        progressPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth(), getHeight());
        // A 200x100 view gives size 100 and inset 25, so the ring's bounds are the 50x50 square
        // from (75, 25) to (125, 75), centered in the view.
        float inset = size / 4.0f;
        float left = (getWidth() - size) / 2.0f + inset;
        float top = (getHeight() - size) / 2.0f + inset;
        arcBounds.set(left, top, left + size - 2 * inset, top + size - 2 * inset);
        canvas.drawArc(arcBounds, 0, 360, false, trackPaint);
        // Starts at -90 degrees, the top; progress 25 sweeps 90 degrees clockwise to the right
        // side.
        canvas.drawArc(arcBounds, -90, 360.0f * progress / 100.0f, false, progressPaint);

        float cx = arcBounds.centerX();
        float cy = arcBounds.centerY();
        if (showTick && progress >= 100) {
            // The tick's three points lie within a quarter of the ring's width from its center and
            // are stroked with progressPaint.
            float r = arcBounds.width() / 4.0f;
            Path tick = new Path();
            tick.moveTo(cx - r, cy);
            tick.lineTo(cx - r / 3.0f, cy + r * 2.0f / 3.0f);
            tick.lineTo(cx + r, cy - r / 2.0f);
            canvas.drawPath(tick, progressPaint);
        } else {
            // ascent is negative, so subtracting half of descent plus ascent from cy centers the
            // text's glyphs on the ring's middle.
            float baseline = cy - (labelPaint.descent() + labelPaint.ascent()) / 2.0f;
            canvas.drawText(progress + "%", cx, baseline, labelPaint);
        }
    }
}
