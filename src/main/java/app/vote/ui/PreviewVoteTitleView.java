/*
 * Builds a one-line vote title with a 16 dp icon to its right, both centered vertically in a
 * relative layout. The title has a fixed id so that the icon can be placed relative to it.
 * setTextFont changes the title's typeface after construction.
 */
package app.vote.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.t_2;

import com.applovin.impl.adview.o0_2;
import com.lanratix.craftmods.R;
import com.lanratix.craftmods.utils.CATypefaceUtils;

import util.DisplayUtils;

public final class PreviewVoteTitleView extends RelativeLayout {
    public TextView titleView;
    public ImageView iconView;

    public PreviewVoteTitleView(final Context context) {
        super(context);

        final RelativeLayout.LayoutParams textViewLayoutParams = o0_2.a(-2, -2, CENTER_VERTICAL);
        this.titleView = new TextView(this.getContext());
        this.titleView.setTypeface(CATypefaceUtils.getTypeface(CATypefaceUtils.Font.Baloo2SemiBold));
        this.titleView.setMaxLines(1);
        this.titleView.setEllipsize(TextUtils.TruncateAt.END);
        this.titleView.setTextColor(this.getContext().getColor(R.color.text_b1));
        this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0f);
        // The cap of screen width minus 150 dp leaves room beside the text. For a 1080 px screen
        // at density 3, the cap is 1080 - 450 = 630 px, and longer titles end in an ellipsis.
        this.titleView.setMaxWidth(DisplayUtils.getScreenWidth(this.getContext()) - DisplayUtils.dp2px(150.0f));
        // The icon's RIGHT_OF rule below points at this id, so changing one means changing the
        // other.
        this.titleView.setId(R.id.preview_vote_title_text_id);
        this.addView(this.titleView, textViewLayoutParams);

        this.iconView = new ImageView(this.getContext());
        this.iconView.setImageResource(R.mipmap.system_icon_selected_16);
        // The icon is tinted with the same color as the title text, so the two match.
        this.iconView.setColorFilter(this.getContext().getColor(R.color.text_b1));
        final RelativeLayout.LayoutParams iconViewLayoutParams = t_2.e(DisplayUtils.dp2px(16.0f), DisplayUtils.dp2px(16.0f),
                RIGHT_OF, R.id.preview_vote_title_text_id
        );
        iconViewLayoutParams.leftMargin = DisplayUtils.dp2px(4.0f);
        iconViewLayoutParams.addRule(CENTER_VERTICAL);
        this.addView(this.iconView, iconViewLayoutParams);
    }

    public void setTextFont(final CATypefaceUtils.Font font) {
        titleView.setTypeface(CATypefaceUtils.getTypeface(font));
    }
}
