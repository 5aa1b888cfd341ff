package androidx.activity;

import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonObject;

/**
 * The app's shared helpers for strings, request paths, layout and pack JSON.
 */
public final class b_2 {

    /** A JSON object with one string property. */
    public static JsonObject c(String key, String value) {
        JsonObject object = new JsonObject();
        object.addProperty(key, value);
        return object;
    }

    public static String e(String a, String b) {
        return a + b;
    }

    public static String h(StringBuilder builder, String a, String b) {
        builder.append(a);
        builder.append(b);
        return builder.toString();
    }

    /** A builder holding {@code a + b}, to append to. */
    public static StringBuilder l(String a, String b) {
        StringBuilder builder = new StringBuilder(a);
        builder.append(b);
        return builder;
    }

    public static void m(int width, int height, View view) {
        view.setLayoutParams(new ViewGroup.LayoutParams(width, height));
    }
}
