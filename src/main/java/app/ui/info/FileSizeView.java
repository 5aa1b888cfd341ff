/*
 * Builds a card row with a fixed "file size" label on the left and a size value inside a rounded
 * badge at the right end, both vertically centred. The label is single-line and ellipsized, with a
 * right margin that reserves room for the badge. setSize uppercases the text it receives and shows
 * it in the badge, except that "0 MB" is replaced by a minimum value.
 */
package app.ui.info;

import android.content.Context;
import android.text.TextUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanratix.craftmods.R;
import com.lanratix.craftmods.utils.CATypefaceUtils;

import util.DisplayUtils;
import app.ui2.CardOutlineProvider;

public final class FileSizeView extends RelativeLayout {
    public TextView labelView;
    public TextView sizeView;

    public FileSizeView(Context context) {
        super(context);
        setBackgroundColor(getContext().getColor(R.color.bg_card_item));
        setClipToOutline(true);
        setOutlineProvider(new CardOutlineProvider());
        // -1 is MATCH_PARENT and -2 is WRAP_CONTENT; rule 15 is CENTER_VERTICAL.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -2);
        layoutParams.rightMargin = DisplayUtils.dpToPx(74.0f);
        layoutParams.leftMargin = DisplayUtils.dpToPx(10.0f);
        layoutParams.addRule(15);
        TextView textView = new TextView(getContext());
        labelView = textView;
        textView.setTypeface(CATypefaceUtils.a(CATypefaceUtils.Font.Baloo2SemiBold));
        labelView.setMaxLines(1);
        labelView.setEllipsize(TextUtils.TruncateAt.END);
        labelView.setTextColor(getContext().getColor(R.color.text_b1));
        labelView.setText(getContext().getString(R.string.file_size));
        // Unit 2 is COMPLEX_UNIT_SP, so the text scales with the user's font size setting.
        labelView.setTextSize(2, 13.0f);
        addView(labelView, layoutParams);
        RelativeLayout relativeLayout = new RelativeLayout(getContext());
        relativeLayout.setBackgroundColor(getContext().getColor(R.color.bg_card_week));
        relativeLayout.setClipToOutline(true);
        relativeLayout.setOutlineProvider(new SizeBadgeOutlineProvider());
        // The badge is 24 dp high and wraps its width; rule 21 aligns it to the parent's end edge.
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(-2, DisplayUtils.dpToPx(24.0f));
        layoutParams2.rightMargin = DisplayUtils.dpToPx(10.0f);
        layoutParams2.addRule(21);
        layoutParams2.addRule(15);
        addView(relativeLayout, layoutParams2);
        RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(-2, -2);
        layoutParams3.rightMargin = DisplayUtils.dpToPx(4.0f);
        layoutParams3.leftMargin = DisplayUtils.dpToPx(4.0f);
        layoutParams3.addRule(15);
        TextView textView2 = new TextView(getContext());
        sizeView = textView2;
        textView2.setTypeface(CATypefaceUtils.a(CATypefaceUtils.Font.Baloo2SemiBold));
        sizeView.setMaxLines(1);
        sizeView.setEllipsize(TextUtils.TruncateAt.END);
        sizeView.setTextColor(getContext().getColor(R.color.text_b1));
        sizeView.setTextSize(2, 12.0f);
        // The text is kept between 46 and 60 dp wide, so short and long sizes give similar badges;
        // longer text ends in an ellipsis.
        sizeView.setMaxWidth(DisplayUtils.dpToPx(60.0f));
        sizeView.setMinWidth(DisplayUtils.dpToPx(46.0f));
        // Alignment 4 is TEXT_ALIGNMENT_CENTER, which centres short values within the minimum
        // width.
        sizeView.setTextAlignment(4);
        relativeLayout.addView(sizeView, layoutParams3);
    }

    public void setSize(String str) {
        // str must not be null. Uppercasing turns, for example, "0 mb" into "0 MB" both for the
        // comparison and for what is displayed.
        String upperCase = str.toUpperCase();
        // A zero size is shown as the smallest displayable size
        if (upperCase.equals("0 MB")) {
            TextView textView = sizeView;
            Object[] objArr = new Object[1];
            // With zero bytes, max picks 0.01. That is below 1, so "%.2f MB" applies and the badge
            // shows "0.01 MB", with the decimal separator taken from the default locale.
            double max = Math.max(0.01d, ((double) 0) * 1.0d / 1048576.0d);
            objArr[0] = Double.valueOf(max);
            textView.setText(String.format(max >= 1.0d ? "%.1f MB" : "%.2f MB", objArr));
            return;
        }
        sizeView.setText(upperCase);
    }
}
