/*
 * Draws a rounded pill showing a crystal amount: a diamond icon followed by the number, centred as
 * one row. setCrsytal updates the number and picks the pill's background and text colour from
 * where the amount sits in the current configuration's list of thank amounts.
 */
package app.crystal.thanks;

import android.content.Context;
import android.text.TextUtils;
import android.util.Size;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.colors.CrystalColors;
import app.download.TemplateRegistry;
import util.DisplayUtils;

import com.lanratix.craftmods.R;
import com.lanratix.craftmods.utils.CATypefaceUtils;
import app.thanks.CrystalOutlineProvider;

public final class CrystalView
extends RelativeLayout {
    public TextView countText;
    public ImageView icon;
    public RelativeLayout row;

    public CrystalView(Context context, Size size) {
        super(context);
        this.setLayoutParams(new RelativeLayout.LayoutParams(size.getWidth(), size.getHeight()));
        // Starts with the first palette colour, matching the default "0" text set below.
        this.setBackgroundColor(CrystalColors.colorAt(0));
        this.setClipToOutline(true);
        this.setOutlineProvider(new CrystalOutlineProvider());
        this.row = new RelativeLayout(this.getContext());
        // The row wraps its content horizontally and is centred, so the icon and number stay
        // together in the middle of the pill.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-2, -1);
        layoutParams.leftMargin = DisplayUtils.dp(4.0f);
        layoutParams.rightMargin = DisplayUtils.dp(4.0f);
        layoutParams.addRule(14);
        this.addView(this.row, layoutParams);
        this.icon = new ImageView(this.getContext());
        this.icon.setImageResource(R.mipmap.system_diamond_40);
        this.icon.setId(R.id.comment_thank_crystal_id);
        int n = DisplayUtils.dp(16.0f);
        int n2 = DisplayUtils.dp(12.0f);
        layoutParams = new RelativeLayout.LayoutParams(n, n2);
        layoutParams.rightMargin = DisplayUtils.dp(2.0f);
        layoutParams.addRule(15);
        this.row.addView(this.icon, layoutParams);
        layoutParams = new RelativeLayout.LayoutParams(-2, -2);
        layoutParams.addRule(15);
        // Rule 1 is RIGHT_OF, placing the number after the icon through the id set on it.
        layoutParams.addRule(1, R.id.comment_thank_crystal_id);
        this.countText = new TextView(this.getContext());
        this.countText.setTypeface(CATypefaceUtils.get(CATypefaceUtils.Font.Baloo2Bold));
        this.countText.setMaxLines(1);
        this.countText.setEllipsize(TextUtils.TruncateAt.END);
        this.countText.setTextColor(this.getContext().getColor(R.color.text_b1));
        this.countText.setTextSize(2, 12.0f);
        this.countText.setText("0");
        // At most 30 dp wide on one line, so long numbers end in an ellipsis.
        this.countText.setMaxWidth(DisplayUtils.dp(30.0f));
        this.row.addView(this.countText, layoutParams);
    }

    public void setCrsytal(int n) {
        this.countText.setText(String.valueOf(n));
        // The background colour follows the amount's position in the configured thank amounts.
        int n2 = 0;
        int index = 0;
        while (true) {
            int[] countOfCrystalForThanks = TemplateRegistry.current.config.countOfCrystalForThanks;
            if (index >= countOfCrystalForThanks.length) break;
            // The first matching index wins, and an amount not in the list keeps index 0 and the
            // first colour; for example, with amounts {1, 5, 10, 20, 50, 100}, 50 gives index 4
            // and 100 gives index 5.
            if (countOfCrystalForThanks[index] == n) {
                n2 = index;
                break;
            }
            ++index;
        }
        this.setBackgroundColor(CrystalColors.colorAt(n2));
        // Indices above 4 get the text_w1 colour and all others text_b1, so in that example only
        // 100 gets text_w1.
        this.countText.setTextColor(this.getContext().getColor(n2 > 4 ? R.color.text_w1 : R.color.text_b1));
    }

}
