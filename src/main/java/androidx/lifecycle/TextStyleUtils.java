package androidx.lifecycle;

import android.content.Context;
import android.widget.TextView;

import com.lanratix.craftmods.utils.CATypefaceUtils;

public final class TextStyleUtils {

    /** Sets the label's font, text size (in {@code unit}) and text color (a color resource). */
    public static void applyFont(CATypefaceUtils.Font font, TextView textView, int unit, float size, Context context,
            int colorRes) {
        textView.setTypeface(CATypefaceUtils.getTypeface(font));
        textView.setTextSize(unit, size);
        textView.setTextColor(context.getColor(colorRes));
    }
}
