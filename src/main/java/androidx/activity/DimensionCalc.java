package androidx.activity;

import android.widget.RelativeLayout;

import com.google.gson.JsonObject;

import util.DisplayUtils;

public final class DimensionCalc {

    /** A JSON object with two string properties, e.g. an event trigger {"event": ..., "target": ...}. */
    public static JsonObject of(String key1, String value1, String key2, String value2) {
        JsonObject object = new JsonObject();
        object.addProperty(key1, value1);
        object.addProperty(key2, value2);
        return object;
    }

    /** Adds the anchor rule (e.g. BELOW the view {@code anchorId}) and a second rule; returns {@code dp} in pixels. */
    public static int marginBelow(RelativeLayout.LayoutParams params, int verb, int anchorId, int rule, float dp) {
        params.addRule(verb, anchorId);
        params.addRule(rule);
        return DisplayUtils.dpToPx(dp);
    }
}
