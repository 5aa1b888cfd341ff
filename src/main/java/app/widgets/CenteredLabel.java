/*
 * A relative layout holding one centered, single-line text label with 8 dp side margins, with long
 * text cut off by an ellipsis at the end. The setters only forward text, color and alignment to
 * that label, so the font and size set in the constructor stay.
 */
package app.widgets;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanratix.craftmods.R;
import com.lanratix.craftmods.utils.CATypefaceUtils;

import util.DisplayUtils;

public final class CenteredLabel extends RelativeLayout {
    public TextView label;
    public CenteredLabel(Context context) {
        super(context);
        // -2 is WRAP_CONTENT in both directions, so the label sizes to its text and the centering
        // rules place it.
        LayoutParams textLayoutParams = new LayoutParams(-2, -2);
        int p = DisplayUtils.dpToPx(8);
        textLayoutParams.setMargins(p, 0, p, 0);
        textLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        textLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        label = new TextView(getContext());
        label.setTypeface(CATypefaceUtils.a(CATypefaceUtils.Font.Baloo2SemiBold));
        label.setMaxLines(1);
        label.setEllipsize(TextUtils.TruncateAt.END);
        /** @noinspection NewApi*/
        label.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        label.setTextColor(getContext().getColor(R.color.text_w1));
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        // setMinWidth takes pixels, so this is 44 px rather than 44 dp.
        label.setMinWidth(44);
        addView(label, textLayoutParams);
    }

    /** @noinspection NewApi*/
    public void setAlignment(int alignment) {
        label.setTextAlignment(alignment);
    }

    public void setText(String text) {
        label.setText(text);
    }

    public void setTextColor(int color) {
        label.setTextColor(color);
    }
}
