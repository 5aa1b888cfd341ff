/*
 * Header row for search results that shows one string in a TruncatedTextView.
 */
package app.chat.search;

import android.content.Context;
import android.widget.RelativeLayout;

import app.ui.label.TruncatedTextView;

import util.DisplayUtils;

public final class SearchTextRow extends RelativeLayout {
    public TruncatedTextView label;

    public SearchTextRow(final Context context) {
        super(context);
        this.setLayoutParams(new RelativeLayout.LayoutParams(-1, -2));
        this.label = new TruncatedTextView(this.getContext());
        // The label is 40dp tall with a 10dp top margin, so the wrap-content row ends up 50dp
        // high.
        final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, DisplayUtils.dp(40.0f));
        params.topMargin = DisplayUtils.dp(10.0f);
        this.addView(this.label, params);
    }

    public final void setText(final String text) {
        this.label.setText(text);
    }
}
