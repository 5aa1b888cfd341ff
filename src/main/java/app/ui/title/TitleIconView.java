/*
 * Lays out a single-line, centred title with an optional 18 dp icon placed just to its right, both
 * vertically centred. The title's maximum width is the screen width minus a reserve: 122 dp while
 * the icon shows, and 100 dp when setIconName receives 0 and hides it. getText and setText read
 * and write the title text directly.
 */
package app.ui.title;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.applovin.impl.adview.o0_2;
import com.lanratix.craftmods.R;
import com.lanratix.craftmods.utils.CATypefaceUtils;

import util.DisplayUtils;

public final class TitleIconView extends RelativeLayout {
    public TextView titleView;
    public ImageView iconView;

    public TitleIconView(Context context) {
        super(context);
        RelativeLayout.LayoutParams layoutParams = o0_2.a(-2, -2, 15);
        TextView textView = new TextView(getContext());
        titleView = textView;
        textView.setTypeface(CATypefaceUtils.a(CATypefaceUtils.Font.SafFix));
        titleView.setMaxLines(1);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setTextAlignment(4);
        titleView.setTextColor(getContext().getColor(R.color.text_w1));
        titleView.setTextSize(2, 17.0f);
        // This id lets the icon's rule 1 (RIGHT_OF) anchor to the title, so the icon follows the
        // title's actual width.
        titleView.setId(R.id.custom_title_view_text_id);
        // For example, a 360 dp wide screen leaves the title at most 238 dp before it is
        // ellipsized.
        titleView.setMaxWidth(DisplayUtils.getScreenWidth(getContext()) - DisplayUtils.dpToPx(122.0f));
        addView(titleView, layoutParams);
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(DisplayUtils.dpToPx(18.0f), DisplayUtils.dpToPx(18.0f));
        layoutParams2.leftMargin = DisplayUtils.dpToPx(4.0f);
        layoutParams2.addRule(1, R.id.custom_title_view_text_id);
        layoutParams2.addRule(15);
        ImageView imageView = new ImageView(getContext());
        iconView = imageView;
        // The icon is tinted with the same text_w1 colour as the title.
        imageView.setColorFilter(getContext().getColor(R.color.text_w1));
        addView(iconView, layoutParams2);
    }

    public String getText() {
        return titleView.getText().toString();
    }

    public void setIconName(int iconResId) {
        // Without an icon the title may take the icon's space
        if (iconResId == 0) {
            iconView.setVisibility(8);
            // On a 360 dp screen this gives 260 dp instead of 238 dp. The 22 dp gained equals the
            // 18 dp icon plus its 4 dp margin.
            titleView.setMaxWidth(DisplayUtils.getScreenWidth(getContext()) - DisplayUtils.dpToPx(100.0f));
            return;
        }
        iconView.setImageResource(iconResId);
        iconView.setVisibility(0);
        // Restores the narrower limit so a long title cannot push the re-shown icon off screen.
        titleView.setMaxWidth(DisplayUtils.getScreenWidth(getContext()) - DisplayUtils.dpToPx(122.0f));
    }

    public void setText(String str) {
        titleView.setText(str);
    }

    @Override
    public final void updateViewLayout(View view, ViewGroup.LayoutParams layoutParams) {
        super.updateViewLayout(view, layoutParams);
    }
}
