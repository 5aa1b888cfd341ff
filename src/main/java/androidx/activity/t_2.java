package androidx.activity;

import android.widget.RelativeLayout;

import com.google.gson.JsonObject;

import util.DisplayUtils;

/**
 * The app's shared helpers for RelativeLayout parameters and pack JSON.
 */
public final class t_2 {

    /** Adds two rules and returns {@code dp} in px (for the margin the caller sets). */
    public static int c(RelativeLayout.LayoutParams params, int rule1, int rule2, float dp) {
        params.addRule(rule1);
        params.addRule(rule2);
        return DisplayUtils.dpToPx(dp);
    }

    /** Adds a rule relative to {@code anchor} and a plain rule, and returns {@code dp} in px. */
    public static int d(RelativeLayout.LayoutParams params, int verb, int anchor, int rule, float dp) {
        params.addRule(verb, anchor);
        params.addRule(rule);
        return DisplayUtils.dpToPx(dp);
    }

    public static RelativeLayout.LayoutParams e(int width, int height, int verb, int anchor) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        params.addRule(verb, anchor);
        return params;
    }

    /** A JSON object with two string properties. */
    public static JsonObject h(String key1, String value1, String key2, String value2) {
        JsonObject object = new JsonObject();
        object.addProperty(key1, value1);
        object.addProperty(key2, value2);
        return object;
    }

    public static String j(String prefix, int index) {
        return prefix + index;
    }
}
