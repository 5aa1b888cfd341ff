/*
 * Builds a "view more replies" row: a faint dashed divider across the top, then a horizontally
 * centred strip with a one-line count label and a small arrow after it. setNums sets only the
 * label text from a reply count; the layout does not change after construction.
 */
package app.replies;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanratix.craftmods.R;
import com.lanratix.craftmods.utils.CATypefaceUtils;

import util.DisplayUtils;

public final class ViewMoreRepliesView extends RelativeLayout {
	public View dividerView;
	public RelativeLayout contentLayout;
	public TextView moreRepliesText;
	public ImageView arrowIcon;

	public ViewMoreRepliesView(Context context) {
		super(context);

		dividerView = new View(getContext());
		dividerView.setBackgroundResource(R.drawable.setting_dashline);
		dividerView.setAlpha(0.2f);
		// The divider is 2 dp high with a 4 dp top margin, so it ends at 6 dp; the strip's 10 dp
		// top margin leaves a 4 dp gap below it.
		LayoutParams dividerParams = new LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(2));
		dividerParams.topMargin = DisplayUtils.dpToPx(4);
		addView(dividerView, dividerParams);

		contentLayout = new RelativeLayout(getContext());
		// The strip is a fixed 19 dp high and only as wide as the label plus the arrow, so
		// CENTER_HORIZONTAL centres the pair as one unit.
		LayoutParams contentParams = new LayoutParams(LayoutParams.WRAP_CONTENT, DisplayUtils.dpToPx(19));
		contentParams.leftMargin = DisplayUtils.dpToPx(5);
		contentParams.rightMargin = DisplayUtils.dpToPx(5);
		contentParams.topMargin = DisplayUtils.dpToPx(10);
		contentParams.addRule(CENTER_HORIZONTAL);
		addView(contentLayout, contentParams);

		LayoutParams moreParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		moreParams.addRule(RelativeLayout.CENTER_VERTICAL);

		moreRepliesText = new TextView(getContext());
		moreRepliesText.setTypeface(CATypefaceUtils.getTypeface(CATypefaceUtils.Font.Baloo2SemiBold));
		moreRepliesText.setMaxLines(1);
		moreRepliesText.setEllipsize(TextUtils.TruncateAt.END);
		moreRepliesText.setTextColor(getContext().getColor(R.color.text_b3));
		moreRepliesText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
		moreRepliesText.setId(R.id.comment_view_more_reply_text_id);
		contentLayout.addView(moreRepliesText, moreParams);

		arrowIcon = new ImageView(getContext());
		arrowIcon.setImageResource(R.mipmap.community_item_coment_icon_show_more);
		LayoutParams arrowParams = new LayoutParams(DisplayUtils.dpToPx(10), DisplayUtils.dpToPx(5));
		arrowParams.leftMargin = DisplayUtils.dpToPx(0);
		// The 8 dp top margin places the 5 dp arrow between 8 and 13 dp inside the 19 dp strip,
		// about level with the vertically centred label.
		arrowParams.topMargin = DisplayUtils.dpToPx(8);
		arrowParams.addRule(RelativeLayout.RIGHT_OF, R.id.comment_view_more_reply_text_id);
		contentLayout.addView(arrowIcon, arrowParams);
	}

	public void setNums(int nums) {
		// One reply uses the singular string, and counts above one pass the count as a string
		// argument; zero or a negative count leaves the previous text unchanged.
		if (1 == nums) {
			moreRepliesText.setText(getContext().getString(R.string.view_one_more_reply));
		} else if (nums > 1) {
			moreRepliesText.setText(getContext().getString(R.string.view_more_replies, String.valueOf(nums)));
		}
	}
}
