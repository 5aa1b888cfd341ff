package viewutils;

import android.widget.TextView;

import com.lanratix.craftmods.utils.CATypefaceUtils;

public final class TextViewHelper {
    // Sets the text's font, alignment (View.TEXT_ALIGNMENT_*) and size (in TypedValue.COMPLEX_UNIT_* units)
    public static void applyFont(CATypefaceUtils.Font font, TextView textView, int alignment, int unit, float size) {
        textView.setTypeface(CATypefaceUtils.getTypeface(font));
        textView.setTextAlignment(alignment);
        textView.setTextSize(unit, size);
    }
}
