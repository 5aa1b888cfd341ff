/*
 * A mutable float rectangle with a clamped interpolation helper and a way to carve out the largest
 * centred region of a given aspect ratio inside it.
 */
package app.editor.util;

import android.util.Size;

public final class Bounds {
    public float x;
    public float y;
    public float width;
    public float height;

    public Bounds(float x, float y, float width, float height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    /**
     * Performs linear interpolation and clamps the result to 0..1. For example, lerp(0, 4, 0.5)
     * computes 2 and returns 1.
     */
    public static float lerp(float value1, float value2, float amount) {
        float ret = (1.0f - amount) * value1 + amount * value2;

        if (ret < 0.0f) {
            ret = 0.0f;
        }

        if (ret > 1.0f) {
            ret = 1.0f;
        }

        return ret;
    }


    public Bounds fitInside(final Size rect) {

        // Any zero dimension returns an empty rectangle, which also keeps both aspect-ratio
        // divisions away from zero.
        if(0 == this.height || 0 == this.width || rect.getWidth() == 0 || rect.getHeight() == 0) {
            return new Bounds(0, 0, 0, 0);
        }

        Bounds scaledRect = new Bounds(0,0, 0f, 0f);
        float sourceAspectRatio = this.width / this.height;
        float targetAspectRatio = (rect.getWidth() * 1f) / (rect.getHeight() * 1f);
        // A wider target keeps the full width and centres the region vertically. For example, a
        // 100x100 box fitted to a 200x100 size gives width 100, height 50 and a y offset of 25.
        if (targetAspectRatio > sourceAspectRatio){
            scaledRect.width = this.width;
            scaledRect.height = this.width / targetAspectRatio;
            scaledRect.y = this.y + ((this.height - scaledRect.height) / 2);
            scaledRect.x = this.x;
        }
        else {
            // A narrower or equal target keeps the full height, derives the width from the ratio
            // and centres the region horizontally.
            scaledRect.height = this.height;
            scaledRect.width = this.height * targetAspectRatio;
            scaledRect.x = this.x  + ((this.width - scaledRect.width) / 2);
            scaledRect.y = this.y;
        }

        return scaledRect;
    }

}
