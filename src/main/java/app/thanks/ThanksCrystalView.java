/*
 * Shows a small rounded badge with a diamond icon next to a crystal count, and colours its
 * background by that count. setCrsytal stores the count and displays it. Unless colorEnabled is
 * false, it then looks the count up in the configured array of thank amounts. The matching
 * position picks the background through CrystalColors and also picks the text colour. Counts
 * absent from the array fall back to level 0.
 */
package app.thanks;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanratix.craftmods.R;
import com.lanratix.craftmods.utils.CATypefaceUtils;

import app.colors.CrystalColors;

import util.DisplayUtils;

import app.download.TemplateRegistry;

public final class ThanksCrystalView extends RelativeLayout {

    public RelativeLayout row;

    public ImageView icon;

    public TextView countText;
    public int crystal;
    /**
     * When false, setCrsytal updates only the number and leaves the current colours unchanged.
     */
    public boolean colorEnabled = true;

    public ThanksCrystalView(Context context) {
        super(context);
        setBackgroundColor(CrystalColors.colorForLevel(0));
        setClipToOutline(true);
        setOutlineProvider(new CrystalOutlineProvider());

        row = new RelativeLayout(getContext());
        final RelativeLayout.LayoutParams l1 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        l1.leftMargin = DisplayUtils.dpToPx(4);
        l1.rightMargin = DisplayUtils.dpToPx(4);
        l1.addRule(RelativeLayout.CENTER_HORIZONTAL);
        addView(row, l1);

        icon = new ImageView(getContext());
        icon.setImageResource(R.mipmap.system_diamond_40);
        // The id lets countText be placed to the right of the icon through the RIGHT_OF rule
        // within the same row.
        icon.setId(R.id.comment_thank_crystal_id);
        final RelativeLayout.LayoutParams l2 = new RelativeLayout.LayoutParams(
                DisplayUtils.dpToPx(16), DisplayUtils.dpToPx(12));
        l2.rightMargin = DisplayUtils.dpToPx(2);
        l2.addRule(RelativeLayout.CENTER_VERTICAL);
        row.addView(icon, l2);

        countText = new TextView(getContext());
        final RelativeLayout.LayoutParams l3 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        l3.addRule(RelativeLayout.CENTER_VERTICAL);
        l3.addRule(RelativeLayout.RIGHT_OF, R.id.comment_thank_crystal_id);
        countText.setTypeface(CATypefaceUtils.a(CATypefaceUtils.Font.Baloo2Bold));
        countText.setMaxLines(1);
        countText.setEllipsize(TextUtils.TruncateAt.END);
        countText.setTextColor(getContext().getColor(R.color.text_b1));
        countText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        countText.setText("0");
        // Together with one line and end ellipsis, this caps the number at 30dp wide, so long
        // counts are truncated.
        countText.setMaxWidth(DisplayUtils.dpToPx(30));
        row.addView(countText, l3);
    }

    public int getCrystal() {
        return crystal;
    }

    public void setCrsytal(final int crystal) {
        this.crystal = crystal;
        countText.setText(String.valueOf(crystal));
        if (!colorEnabled) {
            return;
        }
        // Stays 0 when the count is not found or the array is empty, which gives the level-0
        // colour.
        int index = 0;
        final int[] counts = TemplateRegistry.instance.config.countOfCrystalForThanks;
        // Takes the first matching position. For example, with an array of {1, 5, 10}, a count of
        // 10 yields index 2.
        for (int i = 0; i < counts.length; i++) {
            final int c = counts[i];
            if (c == crystal) {
                index = i;
                break;
            }
        }
        setBackgroundColor(CrystalColors.colorForLevel(index));
        // Positions 5 and beyond (the sixth entry onward) switch the text to text_w1, and lower
        // positions use text_b1.
        countText.setTextColor(index > 4 ? getContext().getColor(R.color.text_w1) : getContext().getColor(R.color.text_b1));
    }

}
