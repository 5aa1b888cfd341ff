/*
 * Card row with a price label on the left and a crystal-count badge at the end edge, both
 * vertically centered. The card and the badge are each clipped to the shape from their own outline
 * provider. setCrystal passes a count straight to the badge.
 */
package app.price;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanratix.craftmods.R;
import com.lanratix.craftmods.utils.CATypefaceUtils;

import app.thanks.ThanksCrystalView;

import util.DisplayUtils;
import app.ui2.CardOutlineProvider;
import app.thanks.CrystalOutlineProvider;

public final class CrystalView extends RelativeLayout {
    public TextView priceView;
    public ThanksCrystalView crystalView;

    {
        setBackgroundColor(getContext().getColor(R.color.bg_card_item));
        // Clipping to the outline makes the children follow the card's shape too.
        setClipToOutline(true);
        setOutlineProvider(new CardOutlineProvider());

        var params_price = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // The 74dp right margin covers the 54dp badge plus its 10dp margin, with 10dp to spare.
        // This way a long label ends in an ellipsis before it reaches the badge.
        params_price.rightMargin = DisplayUtils.dp(74);
        params_price.leftMargin = DisplayUtils.dp(10);
        params_price.addRule(CENTER_VERTICAL);
        priceView = new TextView(getContext());
        priceView.setTypeface(CATypefaceUtils.getTypeface(CATypefaceUtils.Font.Baloo2SemiBold));
        priceView.setMaxLines(1);
        priceView.setEllipsize(TextUtils.TruncateAt.END);
        priceView.setTextColor(getContext().getColor(R.color.text_b1));
        priceView.setText(getContext().getString(R.string.price));
        priceView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        addView(priceView, params_price);

        crystalView = new ThanksCrystalView(getContext());
        crystalView.colorEnabled = false;
        crystalView.setBackgroundColor(getContext().getColor(R.color.bg_card_week));
        crystalView.setClipToOutline(true);
        crystalView.setOutlineProvider(new CrystalOutlineProvider());
        var params_crystal = new RelativeLayout.LayoutParams(DisplayUtils.dp(54), DisplayUtils.dp(24));
        params_crystal.rightMargin = DisplayUtils.dp(10);
        params_crystal.addRule(CENTER_VERTICAL);
        // Rule 21 is RelativeLayout.ALIGN_PARENT_END, which pins the badge to the end edge.
        params_crystal.addRule(21);
        addView(crystalView, params_crystal);
    }

    public CrystalView(Context context) {
        super(context);
    }

    public void setCrystal(int count) {
        crystalView.setCrsytal(count);
    }
}
