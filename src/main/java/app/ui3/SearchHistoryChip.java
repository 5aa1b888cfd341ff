/*
 * A wrap-width row of fixed scaled height that shows one past search word as a white,
 * outline-clipped chip centred in it. It keeps the word so a handler can read it back through
 * getHistorySearchWord. getMyLayout returns the row's params cast to RelativeLayout.LayoutParams
 * for whoever arranges the chips.
 */
package app.ui3;

import android.content.Context;
import android.util.TypedValue;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanratix.craftmods.R;
import com.lanratix.craftmods.utils.CATypefaceUtils;
import util.DisplayUtils;

public final class SearchHistoryChip extends RelativeLayout {
    public String keyword;

    public SearchHistoryChip(Context context, String historyWord) {
        super(context);

        // The word is copied into the TextView only once, below. Assigning keyword later changes
        // what getHistorySearchWord returns but not the text on screen.
        this.keyword = historyWord;

        LayoutParams frameLayout = new LayoutParams(-2, DisplayUtils.scaledPx(81));
        setLayoutParams(frameLayout);

        TextView keywordView = new TextView(context);
        keywordView.setTypeface(CATypefaceUtils.getTypeface(CATypefaceUtils.Font.Baloo2SemiBold));
        keywordView.setTextAlignment(TEXT_ALIGNMENT_CENTER);
        keywordView.setTextSize(TypedValue.COMPLEX_UNIT_SP, DisplayUtils.scaledTextSize(43));
        keywordView.setTextColor(context.getColor(R.color.text_b1));
        {
            keywordView.setClipToOutline(true);
            keywordView.setOutlineProvider(new ChipOutlineProvider());
            keywordView.setBackgroundColor(context.getColor(R.color.system_white));
            // Horizontal padding of 35 and vertical padding of 6 scaled pixels set how much white
            // background surrounds the text.
            keywordView.setPadding(DisplayUtils.scaledPx(35), DisplayUtils.scaledPx(6), DisplayUtils.scaledPx(35), DisplayUtils.scaledPx(6));
            keywordView.setText(this.keyword);
        }
        RelativeLayout.LayoutParams keywordViewLayout = new RelativeLayout.LayoutParams(-2, -2);
        keywordViewLayout.addRule(CENTER_IN_PARENT);
        addView(keywordView, keywordViewLayout);
    }

    public String getHistorySearchWord() {
        return keyword;
    }

    /**
     * Throws ClassCastException if the params have been replaced by a type other than
     * RelativeLayout.LayoutParams.
     */
    public RelativeLayout.LayoutParams getMyLayout() {
        return (RelativeLayout.LayoutParams) getLayoutParams();
    }
}
