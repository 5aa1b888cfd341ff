/*
 * Shows a list of strings as tappable, single-line, rounded labels wrapped by a FlowLayout.
 * setTexts keeps the given list, discards any previous labels and builds one TextView per string.
 * Each label forwards clicks to an AlertItemClickListener that receives this view and the label's
 * string.
 */
package app.ui.flowlayout;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanratix.craftmods.R;
import com.lanratix.craftmods.utils.CATypefaceUtils;

import app.adapter.AlertItemClickListener;
import app.recent.TextSelectionListener;

import util.DisplayUtils;

import java.util.ArrayList;
import java.util.List;
import ui.RoundOutlineProvider;

public final class FlowTextView extends RelativeLayout {
    public final FlowLayout flowLayout;
    public List<String> texts = new ArrayList<>();
    public TextSelectionListener selectionListener;

    public FlowTextView(Context context) {
        super(context);

        flowLayout = new FlowLayout(getContext());
        int vP = DisplayUtils.dpToPx(10f);
        // The padding is horizontal only, and FlowLayout's onLayout starts each row at this left
        // padding.
        flowLayout.setPadding(vP, 0, vP, 0);
        addView(flowLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setTexts(List<String> texts) {
        this.texts = texts;
        ViewGroup vg = FlowTextView.this.flowLayout;
        // A null or empty list only clears the labels and returns before the loop.
        if (null == texts || 0 == texts.size()) {
            vg.removeAllViews();
            return;
        }
        vg.removeAllViews();
        for (String text : texts) {
            TextView t = new TextView(getContext());
            t.setTypeface(CATypefaceUtils.a(CATypefaceUtils.Font.Baloo2SemiBold));
            // Long strings are cut to one line that ends in an ellipsis.
            t.setMaxLines(1);
            t.setEllipsize(TextUtils.TruncateAt.END);
            t.setTextAlignment(TEXT_ALIGNMENT_CENTER);
            t.setTextColor(getContext().getColor(R.color.text_b1));
            t.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            t.setGravity(Gravity.CENTER);
            t.setText(text);
            t.setBackgroundColor(getContext().getColor(R.color.system_white));
            // Clipping to the outline from RoundOutlineProvider makes the white background follow
            // that outline.
            t.setClipToOutline(true);
            int p = DisplayUtils.dpToPx(12f);
            t.setPadding(p, 0, p, 0);
            t.setOutlineProvider(new RoundOutlineProvider());
            t.setOnClickListener(new AlertItemClickListener(4, this, text));
            vg.addView(t);
        }
    }
}
