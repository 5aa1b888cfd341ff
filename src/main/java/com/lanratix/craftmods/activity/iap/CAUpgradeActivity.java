/*
 * Builds a full-screen premium upgrade screen in code and connects it to the shared CAIAPManager
 * for prices, purchases and restores. onCreate lays out a title bar with close and restore icons,
 * a column of images, and a bottom panel. That panel holds three selectable price items, a buy
 * button and a detail line. onCreate registers the activity as price listener for each product and
 * then asks for prices. Each price callback fills the matching item and rebuilds the detail text
 * for whichever item selectPlan last marked. A completed purchase or successful restore ends the
 * activity with RESULT_OK, and the close icon ends it with RESULT_CANCELED.
 */
package com.lanratix.craftmods.activity.iap;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.s0_2;

import com.applovin.impl.adview.o0_2;
import com.lanratix.craftmods.R;
import com.lanratix.craftmods.application.CAApplication;
import com.lanratix.craftmods.iap.CAIAPManager;
import com.lanratix.craftmods.serializable.CAUserWorksHolder;
import com.lanratix.craftmods.utils.CATypefaceUtils;

import java.util.ArrayList;

import app.ui2.BaseActivity;

import app.ui3.PaymentItemView;

import aws.smithy.kotlin.runtime.auth.awssigning.d_2;

import util.DisplayUtils;
import util.MainThreadRunner;

public class CAUpgradeActivity extends BaseActivity implements CAIAPManager.PriceListener, CAIAPManager.RestoreListener, CAIAPManager.PurchaseListener {
    public static final int DEFAULT_INDEX = 0;

    /**
     * Holds the view id of the selected price item, one of priceItemIds, not a ProductId;
     * updateDetailText and the buy button both branch on it.
     */
    public int selectedProductId;
    /**
     * These three arrays and priceItems are parallel: index 0 is weekly, 1 monthly, 2 yearly, and
     * onPriceUpdated and the onCreate loop rely on that shared order.
     */
    public final int[] priceItemIds = new int[]{R.id.upgrade_weekly_price_id, R.id.upgrade_monthly_price_id, R.id.upgrade_annually_price_id};
    /**
     * Resolved when the activity object is constructed, so CAApplication.getInstance() must
     * already return the application by then.
     */
    public final String[] priceTitles = new String[]{CAApplication.getInstance().getString(R.string.premium_weekly_title),
            CAApplication.getInstance().getString(R.string.premium_monthly_title), CAApplication.getInstance().getString(R.string.premium_yearly_title)};
    public final CAIAPManager.ProductId[] productIds = new CAIAPManager.ProductId[]{CAIAPManager.ProductId.Weekly, CAIAPManager.ProductId.Monthly, CAIAPManager.ProductId.Yearly};
    public final ArrayList<PaymentItemView> priceItems = new ArrayList<>();
    public TextView detailView;

    /**
     * Rebuilds the line under the buy button from the selected item's current price info, so it is
     * called both on selection and on every price update.
     */
    public final void updateDetailText() {
        // Returns quietly when no view with the selected id is in the hierarchy yet, for example
        // when the id was set before onCreate added the items.
        if (findViewById(selectedProductId) == null) {
            return;
        }
        String itemInfo = ((PaymentItemView) findViewById(selectedProductId)).getPriceInfo();

        // The price is first wrapped in a per-plan string, then the result is wrapped in the
        // free-trial template. With weekly selected and price info P, the text becomes
        // premium_guide_text_2_free_trial(premium_weekly_price(P)). An unmatched id leaves P
        // unwrapped before the outer template.
        if (selectedProductId == R.id.upgrade_weekly_price_id) {
            itemInfo = getString(R.string.premium_weekly_price, itemInfo);
        } else if (selectedProductId == R.id.upgrade_monthly_price_id) {
            itemInfo = getString(R.string.premium_monthly_price, itemInfo);
        } else if (selectedProductId == R.id.upgrade_annually_price_id) {
            itemInfo = getString(R.string.premium_yearly_price, itemInfo);
        } else {
            d_2.e();
        }
        String detailInfo = getString(R.string.premium_guide_text_2_free_trial, itemInfo);
        detailView.setText(detailInfo);
    }

    /**
     * Walks all three item ids. It shows the check icon on the tapped item and hides it on the
     * other two, so exactly one item stays marked. Every id must resolve to a PaymentItemView in
     * the current layout, or the cast and call fail.
     */
    public final void selectPlan(View view) {
        for (int id : priceItemIds) {
            if (view.getId() == id) {
                ImageView selectedMark = ((PaymentItemView) view).selectedIcon;
                if (selectedMark != null) {
                    selectedMark.setVisibility(View.VISIBLE);
                }
                // Storing the id before updateDetailText is required, since that method reads
                // selectedProductId to pick the text.
                selectedProductId = view.getId();
                updateDetailText();
            } else {
                ImageView selectedMark = ((PaymentItemView) findViewById(id)).selectedIcon;
                if (selectedMark != null) {
                    selectedMark.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public final void onPriceUpdated(final CAIAPManager.ProductId productId, final String itemInfo) {
        // Matches by position: productIds[i] pairs with priceItems.get(i), so priceItems must hold
        // one entry per product in the same order.
        for (int i = 0; i < productIds.length; i++) {
            CAIAPManager.ProductId id = productIds[i];
            PaymentItemView view = priceItems.get(i);
            if (id == productId) {
                view.setPayPrice(itemInfo);
            }
        }
        // Refreshed on every update, not only for the selected product, so it also redraws when
        // another item's price arrives.
        updateDetailText();
    }

    @Override
    public final void onRestoreResult(final boolean success) {
        // On success the toast shows first, and the activity closes after a delay value of 3.0
        // passed to MainThreadRunner, so the user can read it. On failure only the toast appears
        // and the screen stays open.
        if (success) {
            Toast toast = Toast.makeText(CAUpgradeActivity.this, getString(R.string.restore_purchase_successfully), Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            MainThreadRunner.runDelayed(() -> {
                CAUpgradeActivity.this.setResult(RESULT_OK, BaseActivity.createExtraIntent(null));
                finish();
            }, 3.0F);
        } else {
            Toast toast = Toast.makeText(CAUpgradeActivity.this, getString(R.string.restore_purchase_failed), Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    @Override
    public final boolean isLoginActivity() {
        // Besides returning true, this presets the selection to the weekly item and calls
        // applyImmersiveUi.
        selectedProductId = R.id.upgrade_weekly_price_id;
        applyImmersiveUi();
        return true;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initialized comes from BaseActivity; when it is false, no layout is built and no price
        // listeners are registered.
        if (!initialized) {
            return;
        }

        // In the layout params below, -1 and -2 are the framework values for MATCH_PARENT and
        // WRAP_CONTENT.
        s0_2.o(-1, -1, rootLayout = new RelativeLayout(this));
        setContentView(rootLayout);

        ImageView bgImg = new ImageView(this);
        bgImg.setAdjustViewBounds(true);
        bgImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
        bgImg.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        bgImg.setImageResource(R.drawable.payment_img_bg);
        rootLayout.addView(bgImg);

        RelativeLayout titleLayout = new RelativeLayout(this);
        titleLayout.setId(R.id.upgrade_title_id);

        // Sizes use dp values on wide screens and scaleSize values otherwise.
        RelativeLayout.LayoutParams titleLayoutParams = new RelativeLayout.LayoutParams(-1, DisplayUtils.isWideScreen(this) ? DisplayUtils.dpToPx(44) : DisplayUtils.scaleSize(127));
        titleLayoutParams.topMargin = DisplayUtils.isWideScreen(this) ? DisplayUtils.dpToPx(20) : DisplayUtils.scaleSize(127);
        titleLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        rootLayout.addView(titleLayout, titleLayoutParams);

        ImageView closeImg = new ImageView(this);
        closeImg.setImageResource(R.mipmap.system_icon_close_24);
        closeImg.setOnClickListener(v -> {
            setResult(RESULT_CANCELED, BaseActivity.createExtraIntent(null));
            finish();
        });
        RelativeLayout.LayoutParams imgLayoutParams = new RelativeLayout.LayoutParams(-2, -2);
        int margin = DisplayUtils.isWideScreen(this) ? DisplayUtils.dpToPx(10) : DisplayUtils.scaleSize(29);
        imgLayoutParams.setMargins(margin, margin, 0, margin);
        titleLayout.addView(closeImg, imgLayoutParams);

        ImageView restoreImg = new ImageView(this);
        restoreImg.setImageResource(R.mipmap.system_icon_restore_24);
        restoreImg.setColorFilter(getColor(R.color.text_w1));
        restoreImg.setOnClickListener(v -> {
            showProgress(true);
            CAIAPManager.instance.restorePurchases(this);
        });
        RelativeLayout.LayoutParams restoreParams = o0_2.a(-2, -2, RelativeLayout.ALIGN_PARENT_RIGHT);
        restoreParams.setMargins(0, margin, margin, margin);
        titleLayout.addView(restoreImg, restoreParams);

        LinearLayout contentLayout = new LinearLayout(this);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setId(R.id.upgrade_content_id);
        RelativeLayout.LayoutParams contentLayoutParams = new RelativeLayout.LayoutParams(-1, -1);
        // The content column fills the space between the title bar and the bottom panel.
        // RelativeLayout resolves these rules by id at layout time, so naming upgrade_bottom_id
        // before that panel is added is fine.
        contentLayoutParams.addRule(RelativeLayout.BELOW, R.id.upgrade_title_id);
        contentLayoutParams.addRule(RelativeLayout.ABOVE, R.id.upgrade_bottom_id);
        rootLayout.addView(contentLayout, contentLayoutParams);

        {
            ImageView img = new ImageView(this);
            img.setAdjustViewBounds(true);
            img.setScaleType(ImageView.ScaleType.CENTER_CROP);
            img.setImageResource(R.mipmap.payment_img_title0);
            LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(-2, -2);
            p.gravity = Gravity.CENTER_HORIZONTAL;
            contentLayout.addView(img, p);
        }
        {
            ImageView img = new ImageView(this);
            img.setAdjustViewBounds(true);
            img.setScaleType(ImageView.ScaleType.CENTER_CROP);
            img.setImageResource(R.mipmap.payment_img_title1);
            LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(-2, -2);
            p.gravity = Gravity.CENTER_HORIZONTAL;
            contentLayout.addView(img, p);
        }
        {
            ImageView img = new ImageView(this);
            img.setAdjustViewBounds(true);
            img.setScaleType(ImageView.ScaleType.CENTER_CROP);
            img.setImageResource(R.mipmap.payment_item_content_install);
            LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(-2, -2);
            p.topMargin = DisplayUtils.isWideScreen(this) ? DisplayUtils.dpToPx(10) : DisplayUtils.scaleSize(70);
            p.gravity = Gravity.CENTER_HORIZONTAL;
            contentLayout.addView(img, p);
        }
        {
            ImageView img = new ImageView(this);
            img.setAdjustViewBounds(true);
            img.setScaleType(ImageView.ScaleType.CENTER_CROP);
            img.setImageResource(R.mipmap.payment_item_content_ads);
            LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(-2, -2);
            p.topMargin = DisplayUtils.isWideScreen(this) ? DisplayUtils.dpToPx(10) : DisplayUtils.scaleSize(70);
            p.gravity = Gravity.CENTER_HORIZONTAL;
            // The negative left margin shifts this image left: scaleSize(64) on wide screens,
            // scaleSize(32) otherwise.
            p.leftMargin = -DisplayUtils.scaleSize(DisplayUtils.isWideScreen(this) ? 64 : 32);
            contentLayout.addView(img, p);
        }

        RelativeLayout bottomLayout = new RelativeLayout(this);
        bottomLayout.setId(R.id.upgrade_bottom_id);
        // Bottom panel height is a fixed fraction of the screen width
        double weightPercent;
        if (DisplayUtils.isTablet(this)) {
            weightPercent = DisplayUtils.isWideScreen(this) ? 0.345703125 : 0.4596774193548387;
        } else {
            weightPercent = 0.9340659340659341;
        }
        int layoutWidth = DisplayUtils.getScreenWidth(this);
        // The int cast truncates. For example, a phone that is not wide and 1080 px across gets
        // 1080 × 0.9340659… ≈ 1008.79, which becomes 1008 with no adjustment after. Wide screens
        // then lose scaleSize(80), and tablets that are not wide gain scaleSize(120).
        int layoutHeight = (int) (layoutWidth * weightPercent);
        if (DisplayUtils.isWideScreen(this)) {
            layoutHeight -= DisplayUtils.scaleSize(80);
        } else if (DisplayUtils.isTablet(this)) {
            layoutHeight += DisplayUtils.scaleSize(120);
        }
        RelativeLayout.LayoutParams bottomParams = o0_2.a(layoutWidth, layoutHeight, RelativeLayout.ALIGN_PARENT_BOTTOM);
        rootLayout.addView(bottomLayout, bottomParams);

        ImageView bottomImg = new ImageView(this);
        bottomImg.setAdjustViewBounds(true);
        bottomImg.setScaleType(ImageView.ScaleType.FIT_XY);
        bottomImg.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        // The stretched background image is picked by device type, and on tablets also by
        // orientation at creation time.
        if (DisplayUtils.isTablet(this)) {
            if (DisplayUtils.isLandscape(this)) {
                bottomImg.setImageResource(R.mipmap.payment_img_bg_item_pad_h);
            } else {
                bottomImg.setImageResource(R.mipmap.payment_img_bg_item_pad_v);
            }
        } else {
            bottomImg.setImageResource(R.mipmap.payment_img_bg_item_x);
        }
        bottomLayout.addView(bottomImg);

        RelativeLayout bottomLayoutContent = new RelativeLayout(this);
        bottomLayoutContent.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
        bottomLayout.addView(bottomLayoutContent);

        detailView = new TextView(this);
        detailView.setTypeface(CATypefaceUtils.a(CATypefaceUtils.Font.Baloo2Bold));
        detailView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        detailView.setTextColor(getColor(R.color.text_w2));
        detailView.setGravity(Gravity.CENTER);
        detailView.setId(R.id.upgrade_bottom_detail_id);
        // The bottom panel stacks upward from its bottom edge: detail text, then the buy button
        // ABOVE it, then the price row ABOVE the button. Changing any of these ids breaks the
        // chain.
        RelativeLayout.LayoutParams detailLayoutParams = new RelativeLayout.LayoutParams(-2, -2);
        detailLayoutParams.bottomMargin = DisplayUtils.isTablet(this) ? (DisplayUtils.isTablet(this) ? DisplayUtils.dpToPx(32) : DisplayUtils.scaleSize(50)) : DisplayUtils.scaleSize(121);
        detailLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        detailLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        bottomLayoutContent.addView(detailView, detailLayoutParams);

        ImageView continueBtn = new ImageView(this);
        continueBtn.setAdjustViewBounds(true);
        continueBtn.setScaleType(ImageView.ScaleType.CENTER_CROP);
        continueBtn.setImageResource(R.mipmap.payment_button_buy_normal);
        continueBtn.setOnClickListener(v -> {
            // Disabling the button blocks repeat taps while the purchase flow runs;
            // onPurchaseError and onPurchaseComplete hide the progress shown here.
            v.setEnabled(false);
            CAApplication.getInstance().setSpecialEvent("Premium IAP");
            showProgress(true);
            // Weekly is the starting value, so an id outside the three items still buys the weekly
            // plan after the d_2.e() branch.
            CAIAPManager.PaymentPlan selectPlan = CAIAPManager.PaymentPlan.Weekly;
            if (selectedProductId == R.id.upgrade_weekly_price_id) {
                selectPlan = CAIAPManager.PaymentPlan.Weekly;
            } else if (selectedProductId == R.id.upgrade_monthly_price_id) {
                selectPlan = CAIAPManager.PaymentPlan.Monthly;
            } else if (selectedProductId == R.id.upgrade_annually_price_id) {
                selectPlan = CAIAPManager.PaymentPlan.Yearly;
            } else {
                d_2.e();
            }
            CAIAPManager.instance.purchase(selectPlan);
        });
        continueBtn.setId(R.id.upgrade_bottom_continue_id);
        RelativeLayout.LayoutParams continueParams = new RelativeLayout.LayoutParams(-2, -2);
        continueParams.addRule(RelativeLayout.ABOVE, R.id.upgrade_bottom_detail_id);
        continueParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        continueParams.bottomMargin = DisplayUtils.isWideScreen(this) ? DisplayUtils.dpToPx(8) : DisplayUtils.scaleSize(23);
        bottomLayoutContent.addView(continueBtn, continueParams);

        LinearLayout priceLayout = new LinearLayout(this);
        priceLayout.setOrientation(LinearLayout.HORIZONTAL);
        RelativeLayout.LayoutParams priceLayoutParams = new RelativeLayout.LayoutParams(-2, DisplayUtils.scaleSize(311));
        priceLayoutParams.addRule(RelativeLayout.ABOVE, R.id.upgrade_bottom_continue_id);
        priceLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        priceLayoutParams.bottomMargin = DisplayUtils.isWideScreen(this) ? DisplayUtils.dpToPx(18) : DisplayUtils.scaleSize(52);
        bottomLayoutContent.addView(priceLayout, priceLayoutParams);

        // Clearing first keeps priceItems holding exactly the three items created below, in
        // priceItemIds order, which the index pairing in onPriceUpdated requires.
        priceItems.clear();
        for (int i = 0; i < priceItemIds.length; i++) {
            PaymentItemView priceItem = new PaymentItemView(this);
            priceItem.setId(priceItemIds[i]);
            priceItem.setPayTitle(priceTitles[i]);
            priceItem.setOnClickListener(v -> {
                selectPlan(v);
            });
            priceLayout.addView(priceItem);
            priceItems.add(priceItem);

            CAIAPManager.ProductId productId = productIds[i];
            // Each product registers this activity separately, and the manager reports results
            // through onPriceUpdated.
            CAIAPManager.instance.addPriceListener(productId, this);
        }

        // Marks weekly by default before prices arrive; the detail text then shows whatever price
        // info the item holds until queryPrices answers.
        selectPlan(findViewById(R.id.upgrade_weekly_price_id));
        CAIAPManager.instance.queryPrices();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        super.onResume();
        CAIAPManager manager = CAIAPManager.instance;
        // The flag lives on the shared manager, not the activity. The tip therefore appears at
        // most once while that manager instance lives, even across new instances of this screen.
        if (!manager.noGooglePlayTipShown && CAUserWorksHolder.getInstance().isIapNotSupported()) {
            manager.noGooglePlayTipShown = true;
            DisplayUtils.showMessage(this, getString(R.string.no_google_play_tip));
        }
    }

    @Override
    public final void onPurchaseError(final String reason, boolean isCancel, boolean isAlreadyOwned) {
        hideProgress();

        // Cancellations and already-owned results close the progress indicator without a message;
        // other failures show the reason text.
        if (!isCancel && !isAlreadyOwned) {
            DisplayUtils.showMessage(this, reason);
        }
    }

    @Override
    public final void onPurchaseComplete(final CAIAPManager.ProductId productId) {
        hideProgress();
        // Returns RESULT_OK to the caller whichever product was bought; productId is not read
        // here.
        setResult(RESULT_OK, BaseActivity.createExtraIntent(null));
        finish();
    }
}
