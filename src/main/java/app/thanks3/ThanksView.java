/*
 * Builds a clipped bar that shows how many people gave thanks, with a small help icon beside the
 * text. The constructor puts a horizontally centered inner layout inside the bar, holding a
 * single-line label and the icon. setThanksCount later replaces the label text and shows or hides
 * the icon. Until setThanksCount is called, the label shows a generic thanks string.
 */
package app.thanks3;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.TypefaceSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.applovin.impl.adview.o0_2;
import com.lanratix.craftmods.R;
import com.lanratix.craftmods.utils.CATypefaceUtils;

import util.DisplayUtils;

public final class ThanksView extends RelativeLayout {

    public RelativeLayout contentLayout;

    public ImageView helpIcon;

    public TextView thanksText;

    public ThanksView(Context context) {
        super(context);
        // Clipping to the outline from the provider gives the bar its shape and cuts off any child
        // drawn past it.
        setClipToOutline(true);
        setOutlineProvider(new ThanksOutlineProvider());

        // 1. 整体内容
        contentLayout = new RelativeLayout(getContext());
        RelativeLayout.LayoutParams relativeLayoutParams = o0_2.a(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.CENTER_HORIZONTAL);
        addView(contentLayout, relativeLayoutParams);

        // 2. 文字
        RelativeLayout.LayoutParams textViewParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        textViewParams.addRule(RelativeLayout.CENTER_VERTICAL);
        thanksText = new TextView(getContext());
        thanksText.setTypeface(CATypefaceUtils.getTypeface(CATypefaceUtils.Font.Baloo2SemiBold));
        thanksText.setMaxLines(1);
        thanksText.setEllipsize(android.text.TextUtils.TruncateAt.END);
        thanksText.setTextColor(getContext().getColor(R.color.text_b1));
        thanksText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        thanksText.setText(getContext().getString(R.string.work_thanks));
        // Caps the label at screen width minus 80dp so the icon to its right keeps room; longer
        // text ends in an ellipsis instead of pushing the icon out.
        thanksText.setMaxWidth(DisplayUtils.getScreenWidth(getContext()) - DisplayUtils.dpToPx(80));
        // The icon's RIGHT_OF rule anchors to this id, so the label needs it before the icon is
        // added.
        thanksText.setId(R.id.preview_thanks_reward_text_view_id);
        contentLayout.addView(thanksText, textViewParams);

        // 3. 小提示
        helpIcon = new ImageView(getContext());
        helpIcon.setImageResource(R.mipmap.system_icon_help_16);
        helpIcon.setColorFilter(getContext().getColor(R.color.text_b2));
        RelativeLayout.LayoutParams layoutImageParams = new RelativeLayout.LayoutParams(
                DisplayUtils.dpToPx(16), DisplayUtils.dpToPx(12));
        // The icon is placed just right of the label, so it follows the label as the text width
        // changes.
        layoutImageParams.addRule(RelativeLayout.RIGHT_OF, R.id.preview_thanks_reward_text_view_id);
        layoutImageParams.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutImageParams.rightMargin = DisplayUtils.dpToPx(2);
        contentLayout.addView(helpIcon, layoutImageParams);
    }

    public final void setThanksCount(int count, boolean hideHelp) {
        // Visibility is set before the early return, so it still applies when count is zero or
        // negative.
        helpIcon.setVisibility(hideHelp ? View.GONE : View.VISIBLE);
        // A zero or negative count shows a plain no-thanks string with no spans.
        if (count <= 0) {
            this.thanksText.setText(getContext().getString(R.string.no_thanked_people));
            return;
        }
        String text = getContext().getString(R.string.thanked_people, new Object[]{String.valueOf(count)});
        SpannableString spannableString = new SpannableString(text);
        // Font, 13dp size and base color cover the whole text and match the label's own style, so
        // only the span below changes how the number looks.
        spannableString.setSpan(new TypefaceSpan(CATypefaceUtils.getTypeface(CATypefaceUtils.Font.Baloo2SemiBold)), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(13, true), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(getContext().getColor(R.color.text_b1)), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Only the first count-length characters get the primary color. For count 12 those are
        // characters 0 and 1, which are the number only when the localized string starts with it.
        spannableString.setSpan(new ForegroundColorSpan(getContext().getColor(R.color.system_primary)), 0, String.valueOf(count).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        this.thanksText.setText(spannableString);
    }
}
