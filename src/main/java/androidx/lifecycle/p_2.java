package androidx.lifecycle;

import android.content.Context;
import android.widget.TextView;

import com.lanratix.craftmods.utils.CATypefaceUtils;

/**
 * The app's shared helpers for text views and strings.
 */
public final class p_2 {

    public static String e(String a, String b) {
        return a + b;
    }

    /** Font, size and color of a label. */
    public static void j(CATypefaceUtils.Font font, TextView textView, int unit, float size, Context context, int colorId) {
        textView.setTypeface(CATypefaceUtils.getTypeface(font));
        textView.setTextSize(unit, size);
        textView.setTextColor(context.getColor(colorId));
    }
}
