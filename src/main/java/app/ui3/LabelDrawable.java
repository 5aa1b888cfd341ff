/*
 * Paints a rounded shape in the inflated colour and erases the word from it. draw renders the fill
 * into an offscreen layer and then draws the text with a clearing paint; restoring the layer lays
 * the result onto the canvas. The text size is fitted to the bounds on every draw, and alpha and
 * colour filter reach only the fill.
 */
package app.ui3;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import org.xmlpull.v1.XmlPullParser;

/**
 * Stand-in art for a button that shows by its image alone: a solid rounded shape with the button's word cut out
 * of it, so that a tint on the icon keeps the word readable. Inflated from a resource, e.g.
 * {@code <app.ui3.LabelDrawable android:text="Close" android:color="#FFFF3B30" android:width="24dp" android:height="24dp"/>}.
 */
public final class LabelDrawable extends Drawable {
    // sorted by id, as obtainAttributes wants them
    private static final int[] ATTRS = {android.R.attr.text, android.R.attr.height, android.R.attr.width, android.R.attr.color};

    private final Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint word = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String text = "";
    private int width;
    private int height;

    public LabelDrawable() {
        // CLEAR mode makes the text erase pixels rather than paint them, which is why draw needs
        // its own layer.
        word.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        word.setTextAlign(Paint.Align.CENTER);
        word.setFakeBoldText(true);
    }

    @Override
    public void inflate(Resources r, XmlPullParser parser, AttributeSet attrs, Resources.Theme theme) {
        TypedArray a = r.obtainAttributes(attrs, ATTRS);
        text = String.valueOf(a.getText(0));
        // A missing height or width reads as 0, and getIntrinsicHeight and getIntrinsicWidth then
        // report that 0.
        height = a.getDimensionPixelSize(1, 0);
        width = a.getDimensionPixelSize(2, 0);
        fill.setColor(a.getColor(3, 0xFF8E8E93));
        a.recycle();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        RectF area = new RectF(bounds);
        int save = canvas.saveLayer(area, null);
        // A quarter of the shorter side, so 96 by 96 bounds get a 24 px radius.
        float radius = Math.min(bounds.width(), bounds.height()) / 4f;
        canvas.drawRoundRect(area, radius, radius, fill);
        word.setTextSize(100f);
        // Text width grows in proportion to size, so measuring at 100 and scaling fits the word to
        // 85% of the width. A word 250 px wide at size 100 in 96 px bounds gets 32.64, under the
        // height cap of 48. The max of 1 keeps empty text from dividing by zero.
        float size = Math.min(bounds.height() * 0.5f, bounds.width() * 0.85f * 100f / Math.max(1f, word.measureText(text)));
        word.setTextSize(size);
        canvas.drawText(text, bounds.exactCenterX(), bounds.exactCenterY() - (word.ascent() + word.descent()) / 2, word);
        canvas.restoreToCount(save);
    }

    @Override
    public int getIntrinsicWidth() {
        return width;
    }

    @Override
    public int getIntrinsicHeight() {
        return height;
    }

    @Override
    public void setAlpha(int alpha) {
        fill.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        fill.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
