package androidx.appcompat.widget;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.google.gson.JsonObject;
import com.lanratix.craftmods.network.http.CACommunityServer;
import com.lanratix.craftmods.utils.CATypefaceUtils;

import util.DisplayUtils;

/**
 * The app's shared helpers for building views, request paths and pack JSON.
 */
public final class s0_2 {

    /** (a - b) * c + d */
    public static float a(float a, float b, float c, float d) {
        return (a - b) * c + d;
    }

    /** Sets the font and returns the text size (sp) for a design size. */
    public static float b(CATypefaceUtils.Font font, TextView textView, int designSize) {
        textView.setTypeface(CATypefaceUtils.getTypeface(font));
        return DisplayUtils.scaleTextSize(designSize);
    }

    /** Adds {@code value} to {@code parent} under {@code key} and returns a new object to fill next. */
    public static JsonObject c(JsonObject parent, String key, JsonObject value) {
        parent.add(key, value);
        return new JsonObject();
    }

    /** Appends the signed-in user's id to the request path. */
    public static String e(CACommunityServer server, StringBuilder path) {
        path.append(server.getCurrentUser().userID);
        return path.toString();
    }

    public static String f(String a, int b, String c, int d, String e) {
        return a + b + c + d + e;
    }

    public static String h(String a, String b, String c) {
        return a + b + c;
    }

    public static void o(int width, int height, View view) {
        view.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
    }

    /** Margins (bottom given in design units) and one rule. */
    public static void p(int bottom, RelativeLayout.LayoutParams params, int left, int top, int right, int rule) {
        params.setMargins(left, top, right, DisplayUtils.scaleSize(bottom));
        params.addRule(rule);
    }

    /** Turns off the change animation (item blink on update). */
    public static void q(RecyclerView recyclerView) {
        RecyclerView.ItemAnimator animator = recyclerView.getItemAnimator();
        if (animator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
        }
    }

    public static String r(String a, String b, String c) {
        return a + b + c;
    }
}
