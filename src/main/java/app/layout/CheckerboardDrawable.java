package app.layout;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

public final class CheckerboardDrawable extends Drawable {

    /**
     * The paint we use to draw the checkerboard
     */
    public final Paint paint;

    /**
     * Checkerboard drawable constructor
     */
    public CheckerboardDrawable() {
        // Initialize the paint we use to fill the image checkerboard
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Create the checkerboard tile bitmap
        Bitmap checkerboardBitmap = Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888);
        // The 50x50 tile holds four 25x25 squares, giving a checker period of 50 pixels.
        Canvas c = new Canvas(checkerboardBitmap);
        // Create the drawing rectangle
        Rect rect = new Rect(0, 0, 25, 25);
        // Create the drawing paint
        Paint rectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        rectPaint.setStyle(Paint.Style.FILL);
        // Set the light checkerboard color
        rectPaint.setColor(Color.WHITE);
        // Draw a first white square
        rect.offset(0, 0);
        c.drawRect(rect, rectPaint);
        // Draw the second white square
        rect.offset(25, 25);
        c.drawRect(rect, rectPaint);
        // Set the dark checkerboard color
        rectPaint.setColor(0xFFCBCBCB);
        // Draw a first gray square
        rect.offset(-25, 0);
        c.drawRect(rect, rectPaint);
        // Draw the second gray square
        rect.offset(25, -25);
        c.drawRect(rect, rectPaint);
        // Create a repeating checkerboard shader
        Shader shader = new BitmapShader(checkerboardBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        paint.setShader(shader);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void draw(Canvas canvas) {
        // Fills the whole canvas clip rather than getBounds().
        canvas.drawPaint(paint);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getOpacity() {
        return PixelFormat.OPAQUE;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

}
