/*
 * Static helpers shared by screens: they join request path pieces, build nested Gson objects,
 * style a TextView with an app font, alignment and size, and set up an ImageView with its picture
 * and relative layout params. Many methods are alternative names that forward to one
 * implementation. Changing setTextStyle or createImageParams therefore changes every alias at
 * once.
 */
package helpers;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lanratix.craftmods.utils.CATypefaceUtils;

/** Small shared builders: request paths, pack JSON, styled text and image views. */
public final class JsonBuilder {
    private JsonBuilder() {}

    /**
     * Plain string concatenation, where a null piece becomes "null"; concat("a/", "b?id=", 7)
     * gives "a/b?id=7".
     */
    public static String concat(String a, String b, Object c) {
        return a + b + c;
    }

    /** Puts {@code value} under {@code key} in {@code parent} and returns a new object holding {@code childKey: childValue}. */
    public static JsonObject addAndCreate(JsonObject parent, String key, JsonObject value, String childKey, String childValue) {
        // The returned child is not added to parent, so the caller must attach it; Gson's add
        // replaces any member already under key.
        parent.add(key, value);
        JsonObject child = new JsonObject();
        child.addProperty(childKey, childValue);
        return child;
    }

    /**
     * Forwards unchanged to addAndCreate.
     */
    public static JsonObject nestedObject(JsonObject parent, String key, JsonObject value, String childKey, String childValue) {
        return addAndCreate(parent, key, value, childKey, childValue);
    }

    public static void setTextStyle(CATypefaceUtils.Font font, TextView textView, int textAlignment, int unit, float size) {
        // unit is a TypedValue complex unit, so COMPLEX_UNIT_SP with size 15 means 15 scaled
        // pixels.
        textView.setTypeface(CATypefaceUtils.getTypeface(font));
        textView.setTextAlignment(textAlignment);
        textView.setTextSize(unit, size);
    }

    /**
     * These three forward unchanged to setTextStyle.
     */
    public static void applyFont(CATypefaceUtils.Font font, TextView textView, int textAlignment, int unit, float size) { setTextStyle(font, textView, textAlignment, unit, size); }
    public static void applyTextStyle(CATypefaceUtils.Font font, TextView textView, int textAlignment, int unit, float size) { setTextStyle(font, textView, textAlignment, unit, size); }
    public static void styleText(CATypefaceUtils.Font font, TextView textView, int textAlignment, int unit, float size) { setTextStyle(font, textView, textAlignment, unit, size); }

    /** Shows {@code resId} in {@code imageView} and returns layout params of the given size. */
    public static RelativeLayout.LayoutParams createImageParams(ImageView imageView, ImageView.ScaleType scaleType, int resId, int width, int height) {
        // The params are only returned, not set on the view; width and height are pixels or
        // MATCH_PARENT/WRAP_CONTENT. The caller passes the params when adding the view to a
        // RelativeLayout.
        imageView.setScaleType(scaleType);
        imageView.setImageResource(resId);
        return new RelativeLayout.LayoutParams(width, height);
    }

    /**
     * Every alias below forwards unchanged to createImageParams.
     */
    public static RelativeLayout.LayoutParams setupImage(ImageView imageView, ImageView.ScaleType scaleType, int resId, int width, int height) { return createImageParams(imageView, scaleType, resId, width, height); }
    public static RelativeLayout.LayoutParams setupImageLayout(ImageView imageView, ImageView.ScaleType scaleType, int resId, int width, int height) { return createImageParams(imageView, scaleType, resId, width, height); }
    public static RelativeLayout.LayoutParams setupImageView(ImageView imageView, ImageView.ScaleType scaleType, int resId, int width, int height) { return createImageParams(imageView, scaleType, resId, width, height); }
    public static RelativeLayout.LayoutParams applyImage(ImageView imageView, ImageView.ScaleType scaleType, int resId, int width, int height) { return createImageParams(imageView, scaleType, resId, width, height); }
    public static RelativeLayout.LayoutParams prepareIcon(ImageView imageView, ImageView.ScaleType scaleType, int resId, int width, int height) { return createImageParams(imageView, scaleType, resId, width, height); }
    public static RelativeLayout.LayoutParams imageParams(ImageView imageView, ImageView.ScaleType scaleType, int resId, int width, int height) { return createImageParams(imageView, scaleType, resId, width, height); }
    public static RelativeLayout.LayoutParams configureImage(ImageView imageView, ImageView.ScaleType scaleType, int resId, int width, int height) { return createImageParams(imageView, scaleType, resId, width, height); }
}
