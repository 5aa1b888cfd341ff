/*
 * Builds the section header row shown by the settings list: a bold, single-line title in a 50dp
 * row with the same dashed divider as the setting cells. setText is what the adapter calls to fill
 * it.
 */
package settings.cells;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanratix.craftmods.R;
import com.lanratix.craftmods.utils.CATypefaceUtils;

import util.DisplayUtils;

public final class SettingTitleView extends RelativeLayout {
    public TextView titleView;
    public View dividerView;

    public SettingTitleView(Context context) {
        super(context);
        setLayoutParams(new RelativeLayout.LayoutParams(-1, DisplayUtils.dp(50.0F)));
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -2);
        // The title spans the width less 12dp on each side and ends in an ellipsis when it is too
        // long.
        layoutParams.topMargin = DisplayUtils.dp(17.0F);
        layoutParams.leftMargin = DisplayUtils.dp(12.0F);
        layoutParams.rightMargin = DisplayUtils.dp(12.0F);
        titleView = new TextView(getContext());
        titleView.setTypeface(CATypefaceUtils.getTypeface(CATypefaceUtils.Font.Baloo2Bold));
        titleView.setMaxLines(1);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setTextColor(getContext().getColor(R.color.text_b1));
        // Unit 2 is sp; the header uses 17sp, against 15sp in SettingCellView.
        titleView.setTextSize(2, 17.0F);
        addView(titleView, layoutParams);
        dividerView = new View(getContext());
        dividerView.setBackgroundResource(R.drawable.setting_dashline);
        dividerView.setAlpha(0.2F);
        layoutParams = new RelativeLayout.LayoutParams(-1, DisplayUtils.dp(2.0F));
        // As in SettingCellView, a 48dp top margin plus a 2dp height puts the divider on the row's
        // bottom edge.
        layoutParams.topMargin = DisplayUtils.dp(48.0F);
        layoutParams.leftMargin = DisplayUtils.dp(10.0F);
        layoutParams.rightMargin = DisplayUtils.dp(10.0F);
        addView(dividerView, layoutParams);
    }

    public void setText(String text) {
        titleView.setText(text);
    }
}
