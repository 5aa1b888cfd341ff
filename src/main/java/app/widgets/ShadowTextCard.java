/*
 * Builds a card whose outer layout and inner content layout are each clipped to an outline, with
 * the content raised 6 dp to cast a shadow tinted by a theme color. The content fills the card
 * except for a 6 dp bottom margin. A single-line, ellipsized title sits vertically centered in the
 * content with 10 dp side margins. The setters adjust the title, and setBgColor paints both
 * layouts.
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
import app.ui2.CardOutlineProvider;

public final class ShadowTextCard extends RelativeLayout {
    public RelativeLayout contentLayout;
    public TextView titleView;

    public ShadowTextCard(Context context) {
        super(context);
        /** @noinspection NewApi*/
        setClipToOutline(true);
        /** @noinspection NewApi*/
        setOutlineProvider(new CardOutlineProvider());

        contentLayout = new RelativeLayout(getContext());
        /** @noinspection NewApi*/
        contentLayout.setClipToOutline(true);
        /** @noinspection NewApi*/
        contentLayout.setOutlineProvider(new ContentOutlineProvider());
        /** @noinspection NewApi*/
        contentLayout.setElevation(DisplayUtils.dpToPx(6));
        /** @noinspection NewApi*/
        contentLayout.setOutlineAmbientShadowColor(getContext().getColor(R.color.text_b4));
        // -1 is MATCH_PARENT in both directions; the bottom margin keeps the outer layout visible
        // under the content.
        LayoutParams layoutParams = new LayoutParams(-1, -1);
        layoutParams.bottomMargin = DisplayUtils.dpToPx(6);
        addView(contentLayout, layoutParams);

        // Full width with wrapped height, so horizontal placement of the text depends only on its
        // alignment.
        LayoutParams titleViewLayoutParams = new LayoutParams(-1, -2);
        int p = DisplayUtils.dpToPx(10);
        titleViewLayoutParams.setMargins(p, 0, p, 0);
        titleViewLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        titleView = new TextView(getContext());
        titleView.setTypeface(CATypefaceUtils.a(CATypefaceUtils.Font.Baloo2SemiBold));
        titleView.setMaxLines(1);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        /** @noinspection NewApi*/
        titleView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        titleView.setTextColor(getContext().getColor(R.color.text_w1));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        contentLayout.addView(titleView, titleViewLayoutParams);
    }

    public void setTitleFont(CATypefaceUtils.Font font) {
        // Choosing a font also raises the title size from 15 sp to 17 sp.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleView.setTypeface(CATypefaceUtils.a(font));
    }

    /** @noinspection NewApi*/
    public void setAlignment(int alignment) {
        titleView.setTextAlignment(alignment);
    }

    public void setBgColor(int bgColor) {
        // Both layouts get the color, so the 6 dp strip under the content matches it.
        contentLayout.setBackgroundColor(bgColor);
        setBackgroundColor(bgColor);
    }

    public void setText(String text) {
        titleView.setText(text);
    }

    public void setTextColor(int color) {
        titleView.setTextColor(color);
    }
}
