/*
 * Builds a 44dp-tall category label made of a vertically centered background layer, clipped to the
 * outline from CategoryOutlineProvider, which holds a single-line text. setSelected switches the
 * background between two colors, and setText passes the text to the label.
 */
package app.categories;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanratix.craftmods.R;
import com.lanratix.craftmods.utils.CATypefaceUtils;

import util.DisplayUtils;

/**
 * 分类标签显示组件，背景裁剪为轮廓形状。
 * <p>根据选中状态变更背景颜色。</p>
 */
public final class CategoryItemView extends RelativeLayout {
	public RelativeLayout backgroundView;
	public TextView label;


	public CategoryItemView(Context context) {
		super(context);
		// The width wraps its content, so the chip grows with its label.
		this.setLayoutParams(new ViewGroup.LayoutParams(-2, DisplayUtils.dpToPx(44.0F)));
		this.backgroundView = new RelativeLayout(this.getContext());
		this.backgroundView.setBackgroundColor(this.getContext().getColor(R.color.text_b4));
		this.backgroundView.setClipToOutline(true);
		this.backgroundView.setOutlineProvider(new CategoryOutlineProvider());
		LayoutParams backgroundParams = new LayoutParams(-2, -2);
		// Rule 15 is CENTER_VERTICAL, so the background sits in the middle of the 44dp height.
		backgroundParams.addRule(15);
		this.addView(this.backgroundView, backgroundParams);
		LayoutParams labelParams = new LayoutParams(-2, -2);
		// These margins sit inside the background, so they act as its horizontal padding.
		labelParams.leftMargin = DisplayUtils.dpToPx(10.0F);
		labelParams.rightMargin = DisplayUtils.dpToPx(10.0F);
		this.label = new TextView(this.getContext());
		this.label.setTypeface(CATypefaceUtils.a(CATypefaceUtils.Font.Baloo2SemiBold));
		this.label.setMaxLines(1);
		// Long names are cut to one line that ends in an ellipsis.
		this.label.setEllipsize(TextUtils.TruncateAt.END);
		this.label.setTextColor(this.getContext().getColor(R.color.text_w1));
		// Unit 2 is scaled pixels, so the size of 14 follows the user's font scale.
		this.label.setTextSize(2, 14.0F);
		this.backgroundView.addView(this.label, labelParams);
	}

	@Override
	public void setSelected(boolean selected) {
		// Only the background color changes, and super is not called, so the view's own selected
		// flag stays as it was; the unselected color matches the one set in the constructor.
		this.backgroundView.setBackgroundColor(this.getContext().getColor(selected ? R.color.system_primary : R.color.text_b4));
	}

	public void setText(String text) {
		this.label.setText(text);
	}
}
