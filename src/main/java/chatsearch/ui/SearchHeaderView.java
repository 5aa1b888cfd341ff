/*
 * Builds a full-width header row whose height wraps one truncating label; setText hands the string
 * straight to that label, and the adapter's header holder calls it with each group title.
 */
package chatsearch.ui;

import android.content.Context;
import android.widget.RelativeLayout;

import app.ui.label.TruncatedTextView;

import util.DisplayUtils;

/**
 * 标准的header
 */
public final class SearchHeaderView extends RelativeLayout {
    // view
    public TruncatedTextView label;

    // 构造函数
    public SearchHeaderView(final Context context) {
        super(context);
        this.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
        ));
        // The label spans the row width at a fixed 40dp height, so the wrapped row ends up about
        // 40dp tall.
        this.label = new TruncatedTextView(this.getContext());
        final RelativeLayout.LayoutParams menuLayout = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                DisplayUtils.dpToPx(40.0F)
        );
        this.addView(this.label, menuLayout);
    }

    // 设置文本
    public void setText(final String s) {
        this.label.setText(s);
    }
}
