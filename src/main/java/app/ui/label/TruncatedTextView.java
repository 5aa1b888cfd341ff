/*
 * Single-line label drawn inside a coloured bubble that wraps its text and is centred vertically.
 * Text wider than the screen width minus 40dp is cut off with an ellipsis.
 */
package app.ui.label;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanratix.craftmods.R;
import com.lanratix.craftmods.utils.CATypefaceUtils;

import util.DisplayUtils;

public final class TruncatedTextView extends RelativeLayout {
    public TextView textView;

    public void setText(String text) {
        textView.setText(text);
    }

    public TruncatedTextView(Context context) {
        super(context);

        RelativeLayout bubble = new RelativeLayout(getContext());
        bubble.setBackgroundColor(getContext().getColor(R.color.text_b3));
        bubble.setClipToOutline(true);
        bubble.setOutlineProvider(new BubbleOutlineProvider());


        // Wrap-content on both axes, so the bubble grows with the text up to the text view's
        // maximum width.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                -2, -2);
        lp.addRule(RelativeLayout.CENTER_VERTICAL);

        addView(bubble, lp);

        var clp = new RelativeLayout.LayoutParams(-2,
                -2);
        // 10dp padding on each side of the text inside the bubble.
        clp.leftMargin = DisplayUtils.dpToPx(10);
        clp.rightMargin = DisplayUtils.dpToPx(10);

        textView = new TextView(getContext());
        textView.setTypeface(CATypefaceUtils.a(CATypefaceUtils.Font.Baloo2SemiBold));
        textView.setMaxLines(1);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        textView.setTextColor(getContext().getColor(R.color.text_w1));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        // Example: a 1080px screen at density 3 gives 1080 - 120 = 960px. Longer text stays on one
        // line and ends in an ellipsis.
        textView.setMaxWidth(DisplayUtils.getScreenWidth(getContext()) - DisplayUtils.dpToPx(20 * 2));
        bubble.addView(textView, clp);
    }
}
