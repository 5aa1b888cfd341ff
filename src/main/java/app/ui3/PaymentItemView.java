/*
 * Builds a square purchase option card from three stacked layers in a RelativeLayout. A background
 * image sits at the bottom, a vertical column holds a title above a price, and a selection overlay
 * image is added last so it draws on top. The overlay starts hidden and no method here shows it,
 * so selection is driven through the public selectedIcon field. setPayTitle and setPayPrice fill
 * the text, and getPriceInfo reads the current price text back.
 */
package app.ui3;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanratix.craftmods.R;
import com.lanratix.craftmods.utils.CATypefaceUtils;
import util.DisplayUtils;

public final class PaymentItemView extends RelativeLayout {

    public TextView titleView;
    public TextView priceView;
    public ImageView selectedIcon;

    public PaymentItemView(Context context) {
        super(context);
        final PaymentItemView selfContainer = this;

        // Width and height both come from scaledPx(311), which makes the card square. The 12dp
        // left margin spaces neighbouring cards only when the parent layout honours margins.
        RelativeLayout.LayoutParams selfParams = new RelativeLayout.LayoutParams(DisplayUtils.scaledPx(311), DisplayUtils.scaledPx(311));
        selfParams.leftMargin = DisplayUtils.dpToPx(12);
        selfContainer.setLayoutParams(selfParams);
        var bgImageView = new ImageView(context);
        bgImageView.setAdjustViewBounds(true);
        bgImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // -1 is MATCH_PARENT, so the background covers the whole card. CENTER_CROP fills it
        // without distortion, cropping whatever overflows.
        bgImageView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        bgImageView.setImageResource(R.mipmap.payment_item_cell_img_bg);
        selfContainer.addView(bgImageView);
        var contentContainerView = new LinearLayout(context);
        contentContainerView.setOrientation(LinearLayout.VERTICAL);
        contentContainerView.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
        selfContainer.addView(contentContainerView);
        selfContainer.titleView = new TextView(context);
        selfContainer.titleView.setTypeface(CATypefaceUtils.typeface(CATypefaceUtils.Font.Baloo2Medium));
        selfContainer.titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, DisplayUtils.scaledSp(43));
        selfContainer.titleView.setTextColor(context.getColor(R.color.text_b1));
        selfContainer.titleView.setGravity(Gravity.CENTER);
        var titleParams = new LinearLayout.LayoutParams(-2, DisplayUtils.scaledPx(69));
        // The title sits scaledPx(58) below the top in a row scaledPx(69) tall. The price row
        // follows scaledPx(12) lower and is scaledPx(81) tall, and gravity centers both
        // horizontally.
        titleParams.topMargin = DisplayUtils.scaledPx(58);
        titleParams.gravity = Gravity.CENTER_HORIZONTAL;
        contentContainerView.addView(selfContainer.titleView, titleParams);
        var priceContainerView = new LinearLayout(context);
        priceContainerView.setOrientation(LinearLayout.HORIZONTAL);
        var priceContainerParams = new LinearLayout.LayoutParams(-2, DisplayUtils.scaledPx(81));
        priceContainerParams.topMargin = DisplayUtils.scaledPx(12);
        priceContainerParams.gravity = Gravity.CENTER_HORIZONTAL;
        contentContainerView.addView(priceContainerView, priceContainerParams);
        selfContainer.priceView = new TextView(context);
        selfContainer.priceView.setTypeface(CATypefaceUtils.typeface(CATypefaceUtils.Font.MinerCraftory));
        selfContainer.priceView.setTextSize(TypedValue.COMPLEX_UNIT_SP, DisplayUtils.scaledSp(52));
        selfContainer.priceView.setTextColor(context.getColor(R.color.upgrade_price_color));
        selfContainer.priceView.setGravity(Gravity.CENTER);
        // The price text lives alone in its own horizontal wrap-content row, which the column
        // centers.
        priceContainerView.addView(selfContainer.priceView);
        selfContainer.selectedIcon = new ImageView(context);
        selfContainer.selectedIcon.setAdjustViewBounds(true);
        selfContainer.selectedIcon.setScaleType(ImageView.ScaleType.CENTER_CROP);
        selfContainer.selectedIcon.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        selfContainer.selectedIcon.setImageResource(R.mipmap.payment_item_cell_img_selected);
        // Because the overlay is added after the content column, its higher child index places it
        // above the title and price once it is made visible.
        selfContainer.addView(selfContainer.selectedIcon);
        selfContainer.selectedIcon.setVisibility(View.GONE);
    }

    public String getPriceInfo() {
        // Returns the text the price view currently shows, for example the string last given to
        // setPayPrice.
        return priceView.getText().toString();
    }

    public void setPayPrice(String str) {
        priceView.setText(str);
    }

    public void setPayTitle(String str) {
        titleView.setText(str);
    }

}
