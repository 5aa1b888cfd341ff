/*
 * Shows a level crystal icon with a one-line label to its right. setLevel decides from the level
 * whether the icon is shown, loads the icon by name, and moves the label so it either clears the
 * icon or takes its place.
 */
package app.badge;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanratix.craftmods.R;
import com.lanratix.craftmods.utils.CATypefaceUtils;

import util.DisplayUtils;

public final class LevelBadgeView extends RelativeLayout {
	public ImageView crystalIcon;
	public TextView levelText;

	public LevelBadgeView(Context context) {
		super(context);

		crystalIcon = new ImageView(getContext());
		crystalIcon.setImageResource(R.mipmap.system_icon_challenge_1);
		crystalIcon.setId(R.id.comment_thank_crystal_id);
		// The icon is pinned top-left at 21 by 24 dp, so the 25 dp label margin set later leaves a
		// 4 dp gap after it.
		LayoutParams icon = new LayoutParams(DisplayUtils.dpToPx(21), DisplayUtils.dpToPx(24));
		addView(crystalIcon, icon);

		// The label starts with no left margin and overlaps the icon until setLevel sets that
		// margin.
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_VERTICAL);

		levelText = new TextView(getContext());
		levelText.setTypeface(CATypefaceUtils.getTypeface(CATypefaceUtils.Font.Baloo2Bold));
		levelText.setMaxLines(1);
		levelText.setEllipsize(TextUtils.TruncateAt.END);
		levelText.setTextColor(getContext().getColor(R.color.text_w1));
		levelText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
		levelText.setMaxWidth(DisplayUtils.dpToPx(100));
		addView(levelText, params);
	}

	public final void setLevel(int level, String text) {
		// Only levels 1..10 have a matching icon resource
		boolean validLevel = level > 0 && level <= 10;
		if (levelText.getLayoutParams() instanceof LayoutParams) {
			LayoutParams params = (LayoutParams) levelText.getLayoutParams();
			// With a valid level the label starts 25 dp in, past the icon; otherwise the icon is
			// hidden and the label starts at the left edge.
			params.leftMargin = DisplayUtils.dpToPx(validLevel ? 25 : 0);
			levelText.setLayoutParams(params);
		} else if (levelText.getLayoutParams() instanceof LinearLayout.LayoutParams) {
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) levelText.getLayoutParams();
			params.leftMargin = DisplayUtils.dpToPx(validLevel ? 25 : 0);
			levelText.setLayoutParams(params);
		}

		if (validLevel) {
			// The icon is looked up by resource name at run time, so level 7 resolves to the
			// mipmap named system_icon_challenge_7.
			String levelIcon = "system_icon_challenge_" + String.valueOf(level);
			int resource = getContext().getResources().getIdentifier(levelIcon, "mipmap", getContext().getPackageName());
			crystalIcon.setImageResource(resource);
			crystalIcon.setVisibility(VISIBLE);
		} else {
			crystalIcon.setVisibility(GONE);
		}
		levelText.setText(text);
	}
}
