/*
 * Full-width chat list row that shows one line of centered, secondary-colored text set through
 * setText. Long text is cut with an ellipsis at the end instead of wrapping, so the row stays one
 * line high however long the text is.
 */
package app.chat.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.applovin.impl.mediation.debugger.ui.testmode.d_2;
import com.lanratix.craftmods.R;
import com.lanratix.craftmods.utils.CATypefaceUtils;

import app.chat.dialog.ChatActivityBox;
import util.DisplayUtils;

public final class ChatLabelView extends RelativeLayout {

    public TextView textView;

    /**
     * This field is public and never set in this class, so the owner assigns it after
     * construction.
     */
    public ChatActivityBox listener;

    public ChatLabelView(Context context) {
        super(context);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setLayoutParams(params);

        textView = new TextView(this.getContext());
        textView.setTypeface(CATypefaceUtils.getTypeface(CATypefaceUtils.Font.Baloo2SemiBold));
        textView.setMaxLines(1);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        textView.setTextColor(getContext().getColor(R.color.text_b2));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);

        params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The text spans the full width with a 10dp margin on each side. The text alignment, not
        // gravity, centers it horizontally.
        params.addRule(CENTER_VERTICAL);
        params.leftMargin = DisplayUtils.dpToPx(10);
        params.rightMargin = DisplayUtils.dpToPx(10);
        this.addView(textView, params);

        this.setOnClickListener(new d_2(this, 28));
    }

    public void setText(String text) {
        this.textView.setText(text);
    }
}
