/*
 * Builds an in-app gem store screen entirely in code: a title bar with a close icon sits above a
 * scrolling column holding a premium banner, a gem-pack card with three price labels, and an ad
 * banner. On creation the activity registers for the prices of three products and queries them,
 * and onPriceLoaded writes each price into the label with the matching view id. purchaseProduct
 * turns a label id into a product and starts the purchase, and the purchase callbacks hide the
 * spinner again. The needsSetup flag decides whether showFreeGemsPanel swaps the store for a
 * one-off free-gems panel or closes the screen.
 */
package com.lanratix.craftmods.activity.iap;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.t_2;
import androidx.appcompat.widget.s0_2;

import com.applovin.exoplayer2.a.c0_2;
import com.applovin.impl.mediation.debugger.ui.a.k_2;
import com.lanratix.craftmods.R;
import com.lanratix.craftmods.activity.gem.CAClaimDiamondActivity;
import com.lanratix.craftmods.ad.manager.GoogleAdManager;
import com.lanratix.craftmods.application.CAApplication;
import com.lanratix.craftmods.iap.CAIAPManager;
import com.lanratix.craftmods.serializable.CAUserWorksHolder;
import com.lanratix.craftmods.utils.CATypefaceUtils;

import app.ads.AdManager;
import aws.smithy.kotlin.runtime.auth.awssigning.d_2;
import app.ui2.BaseActivity;
import util.DisplayUtils;
import helpers.JsonBuilder;
import ui.shop.listeners.DiamondShopClickListener;
import ui.shop.listeners.DiamondShopSwitchListener;
import app.ui2.RoundedOutlineProvider;
import app.ui3.DiamondProView;

/**
 * Acts as its own price, restore and purchase listener, so store results come back to the methods
 * of this same instance.
 */
public class CADiamondShopActivity extends BaseActivity implements CAIAPManager.PriceListener, CAIAPManager.RestoreListener, CAIAPManager.PurchaseListener {
	public static final int DEFAULT_FLAG = 0;
	/**
	 * Starts true and is cleared by a finished purchase, by building the free-gems panel, or by a
	 * successful result for request 30. While it is true, showFreeGemsPanel builds the panel; once
	 * it is false, the next call finishes the activity instead.
	 */
	public boolean needsSetup = true;

	@Override
	public final void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		int a;
		// When initialized is false, nothing is built or registered. The id lookups in
		// onPriceLoaded and showFreeGemsPanel then find no views.
		if (!initialized) {
			return;
		}
		rootLayout = new RelativeLayout(this);
		s0_2.o(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, rootLayout);
		rootLayout.setBackgroundColor(getColor(R.color.mask_deep));
		setContentView(rootLayout);
		RelativeLayout titleLayout;
		{
			titleLayout = new RelativeLayout(this);
			titleLayout.setId(R.id.diamond_shop_title_id);
			// The title bar is 44dp tall and has a 44dp top margin, so it takes up the band from
			// 44dp to 88dp below the top of the root.
			RelativeLayout.LayoutParams titleLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(44));
			titleLp.topMargin = DisplayUtils.dpToPx(44);
			titleLp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			rootLayout.addView(titleLayout, titleLp);
			DiamondProView view = new DiamondProView(this, false);
			((RelativeLayout.LayoutParams) view.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			((RelativeLayout.LayoutParams) view.getLayoutParams()).setMargins(DisplayUtils.dpToPx(10), DisplayUtils.dpToPx(8), 0, 0);
			titleLayout.addView(view);
			ImageView closeView = new ImageView(this);
			closeView.setImageResource(R.mipmap.system_icon_close_24);
			closeView.setOnClickListener(new DiamondShopClickListener(this, 0));
			RelativeLayout.LayoutParams closeLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			// The close icon gets the same margin on its top, right and bottom: a fixed 10dp on
			// tablets, otherwise scaleSize(29).
			a = DisplayUtils.isTablet(this) ? DisplayUtils.dpToPx(10) : DisplayUtils.scaleSize(29);
			closeLp.setMargins(0, a, a, a);
			closeLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			titleLayout.addView(closeView, closeLp);
		}
		{
			LinearLayout contentLayout = new LinearLayout(this);
			contentLayout.setOrientation(LinearLayout.VERTICAL);
			contentLayout.setId(R.id.diamond_shop_content_id);
			// The content column is placed below the title bar by its id, so the title bar needs
			// its id set before this rule can refer to it.
			RelativeLayout.LayoutParams contentLp = t_2.e(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, RelativeLayout.BELOW, R.id.diamond_shop_title_id);
			rootLayout.addView(contentLayout, contentLp);
			ScrollView scrollView;
			{
				scrollView = new ScrollView(this);
				scrollView.setId(R.id.diamond_shop_scrollview_id);
				// Turning off the over-scroll effect and the scroll bar keeps the banners as the
				// only visible content while the column scrolls.
				scrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
				scrollView.setVerticalScrollBarEnabled(false);
				scrollView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
				contentLayout.addView(scrollView);
			}
			{
				LinearLayout scrollViewChild = new LinearLayout(this);
				scrollViewChild.setOrientation(LinearLayout.VERTICAL);
				scrollViewChild.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
				scrollView.addView(scrollViewChild);
				{
					ImageView view = new ImageView(this);
					view.setAdjustViewBounds(true);
					view.setScaleType(ImageView.ScaleType.FIT_XY);
					view.setImageResource(R.mipmap.store_item_premium_bg);
					view.setOnClickListener(new com.applovin.impl.a.a.b_2(this, 23));
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
					lp.gravity = Gravity.CENTER_HORIZONTAL;
					scrollViewChild.addView(view, lp);
				}
				{
					RelativeLayout layout = new RelativeLayout(this);
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
					lp.gravity = Gravity.CENTER_HORIZONTAL;
					lp.topMargin = DisplayUtils.scaleSize(29);
					scrollViewChild.addView(layout, lp);
					ImageView bgView = new ImageView(this);
					bgView.setAdjustViewBounds(true);
					bgView.setScaleType(ImageView.ScaleType.FIT_XY);
					bgView.setImageResource(R.mipmap.store_item_gem_bg);
					bgView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
					layout.addView(bgView);
					TextView smallPackTextView = new TextView(this);
					smallPackTextView.setId(R.id.diamond_shop_small_package_id);
					// The font size returned here is reused for all three price labels, so the
					// small, medium and large packs always show matching text sizes.
					float fontSize = s0_2.b(CATypefaceUtils.Font.Baloo2ExtraBold, smallPackTextView, 49);
					smallPackTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
					smallPackTextView.setTextColor(getColor(R.color.text_w1));
					smallPackTextView.setOnClickListener(new k_2(this, 20));
					RelativeLayout.LayoutParams smallPackParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
					// All three labels share the 213dp top and 51dp bottom margins and differ only
					// horizontally. The left and right margins (51/254, 153/153, 255/51) place
					// them left, centre and right over the card background.
					smallPackParams.setMargins(DisplayUtils.dpToPx(51), DisplayUtils.dpToPx(213), DisplayUtils.dpToPx(254), DisplayUtils.dpToPx(51));
					// The ids set on the labels are the only link to the price callback and to
					// purchaseProduct, so each id has to stay unique and stay the same across
					// both.
					layout.addView(smallPackTextView, smallPackParams);
					TextView mediumPackTextView = new TextView(this);
					mediumPackTextView.setId(R.id.diamond_shop_middle_package_id);
					mediumPackTextView.setTypeface(CATypefaceUtils.getTypeface(CATypefaceUtils.Font.Baloo2ExtraBold));
					mediumPackTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
					mediumPackTextView.setTextColor(getColor(R.color.text_w1));
					mediumPackTextView.setOnClickListener(new com.amplifyframework.devmenu.a_2(this, 21));
					RelativeLayout.LayoutParams mediumPackParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
					mediumPackParams.setMargins(DisplayUtils.dpToPx(153), DisplayUtils.dpToPx(213), DisplayUtils.dpToPx(153), DisplayUtils.dpToPx(51));
					layout.addView(mediumPackTextView, mediumPackParams);
					TextView largePackTextView = new TextView(this);
					largePackTextView.setId(R.id.diamond_shop_big_package_id);
					largePackTextView.setTypeface(CATypefaceUtils.getTypeface(CATypefaceUtils.Font.Baloo2ExtraBold));
					largePackTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
					largePackTextView.setTextColor(getColor(R.color.text_w1));
					largePackTextView.setOnClickListener(new DiamondShopClickListener(this, 1));
					RelativeLayout.LayoutParams largePackParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
					largePackParams.setMargins(DisplayUtils.dpToPx(255), DisplayUtils.dpToPx(213), DisplayUtils.dpToPx(51), DisplayUtils.dpToPx(51));
					layout.addView(largePackTextView, largePackParams);
				}
				{
					ImageView view = new ImageView(this);
					view.setAdjustViewBounds(true);
					view.setScaleType(ImageView.ScaleType.FIT_XY);
					view.setImageResource(R.mipmap.store_item_ad_bg);
					view.setOnClickListener(new DiamondShopSwitchListener(this, 1));
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
					lp.gravity = Gravity.CENTER_HORIZONTAL;
					lp.topMargin = DisplayUtils.scaleSize(29);
					// The 120dp-scaled bottom margin leaves room under the last banner so it can
					// be scrolled fully into view.
					lp.bottomMargin = DisplayUtils.scaleSize(120);
					scrollViewChild.addView(view, lp);
				}
			}
		}
		// The listeners for all three packs are registered before queryPrices, so any price the
		// query reports can reach onPriceLoaded.
		CAIAPManager.instance.addPriceListener(CAIAPManager.ProductId.SmallPack, this);
		CAIAPManager.instance.addPriceListener(CAIAPManager.ProductId.MediumPack, this);
		CAIAPManager.instance.addPriceListener(CAIAPManager.ProductId.LargePack, this);
		CAIAPManager.instance.queryPrices();
	}

	/**
	 * Each known product is matched to its label by identity, and the price string is shown
	 * exactly as it is received. Any other product id falls through to the final branch.
	 */
	@Override
	public final void onPriceLoaded(final CAIAPManager.ProductId productId, final String price) {
		if (CAIAPManager.ProductId.SmallPack == productId) {
			((TextView) findViewById(R.id.diamond_shop_small_package_id)).setText(price);
		} else if (CAIAPManager.ProductId.MediumPack == productId) {
			((TextView) findViewById(R.id.diamond_shop_middle_package_id)).setText(price);
		} else if (CAIAPManager.ProductId.LargePack == productId) {
			((TextView) findViewById(R.id.diamond_shop_big_package_id)).setText(price);
		} else {
			d_2.e();
		}
	}

	@Override
	public final void onResume() {
		super.onResume();
		CAIAPManager iapManager = CAIAPManager.instance;
		// The tip flag lives on the singleton manager rather than on this activity, so the
		// no-Google-Play message appears at most once for as long as that manager instance lives,
		// however many times the screen is opened or resumed.
		if (!iapManager.noGooglePlayTipShown && CAUserWorksHolder.getInstance().isIapNotSupported()) {
			iapManager.noGooglePlayTipShown = true;
			DisplayUtils.showMessage(this, getString(R.string.no_google_play_tip));
		}
	}

	/**
	 * Besides returning true, this override applies immersive UI mode each time it is asked.
	 */
	@Override
	public final boolean isLoginActivity() {
		applyImmersiveUi();
		return true;
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
	}

	@Override
	public final void onRestoreResult(final boolean success) {
		// The toast is centred and shows either the success string or the failure string,
		// depending only on the flag.
		Toast toast = Toast.makeText(this, success ? getString(R.string.restore_purchase_successfully) : getString(R.string.restore_purchase_failed), Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	@Override
	public final void onPurchaseError(final String message, final boolean canceled, final boolean alreadyOwned) {
		hideProgress();
		// Cancellations and already-owned errors only clear the spinner. Any other error message
		// is shown to the user.
		if (!canceled && !alreadyOwned) {
			DisplayUtils.showMessage(this, message);
		}
	}

	@Override
	public final void onProductPurchased(final CAIAPManager.ProductId productId) {
		hideProgress();
		// Clearing needsSetup before opening the claim screen means a later showFreeGemsPanel call
		// closes this screen instead of offering free gems.
		needsSetup = false;
		CAClaimDiamondActivity.startPurchase(this, productId);
	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 30 with result -1 (RESULT_OK) first clears needsSetup, so the showFreeGemsPanel
		// call that follows goes down its finish() branch. The effect is to close the store rather
		// than show the panel.
		if (30 == requestCode) {
			if (-1 == resultCode) {
				needsSetup = false;
				showFreeGemsPanel();
			}
		} else if (29 == requestCode) {
			// Request 29 makes the free-gems panel visible again if it has already been built.
			// Before the panel exists, this lookup returns null and nothing happens.
			View view = findViewById(R.id.diamond_shop_adonlycontent_id);
			if (view != null) {
				view.setVisibility(View.VISIBLE);
			}
		}
	}

	// Replaces the shop content with a single free-gems claim panel, or closes the screen
	public final void showFreeGemsPanel() {
		// Only the first call while needsSetup is true builds the panel. Every later call, or any
		// call after a purchase, finishes the activity.
		if (!needsSetup) {
			finish();
			return;
		}
		needsSetup = false;
		// The store content is set to GONE rather than removed, so its views and price labels
		// still exist underneath the new panel.
		findViewById(R.id.diamond_shop_content_id).setVisibility(View.GONE);

		LinearLayout contentLayout = new LinearLayout(this);
		contentLayout.setId(R.id.diamond_shop_adonlycontent_id);
		contentLayout.setBackgroundColor(getColor(R.color.bg_pageyellow));
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		// Clipping to the outline lets the rounded outline provider trim the coloured background
		// and the title band to its shape.
		contentLayout.setClipToOutline(true);
		contentLayout.setOutlineProvider(new RoundedOutlineProvider());
		// The fixed 335x322dp panel matches its children's widths. The claim button takes
		// 18+300+17=335dp, and the number row takes 69+197+69=335dp.
		RelativeLayout.LayoutParams contentLp = new RelativeLayout.LayoutParams(DisplayUtils.dpToPx(335), DisplayUtils.dpToPx(322));
		contentLp.addRule(RelativeLayout.CENTER_IN_PARENT);
		rootLayout.addView(contentLayout, contentLp);
		{
			RelativeLayout layout = new RelativeLayout(this);
			layout.setBackgroundColor(getColor(R.color.bg_nav));
			LinearLayout.LayoutParams layoutLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(44));
			contentLayout.addView(layout, layoutLp);
			TextView titleTextView = new TextView(this);
			titleTextView.setText(getString(R.string.get_free_gems_title));
			float fontSize = s0_2.b(CATypefaceUtils.Font.SafFix, titleTextView, 49);
			titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
			titleTextView.setTextColor(getColor(R.color.text_w1));
			RelativeLayout.LayoutParams titleTextViewParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			titleTextViewParams.addRule(RelativeLayout.CENTER_IN_PARENT);
			layout.addView(titleTextView, titleTextViewParams);
			TextView contentTextView = new TextView(this);
			contentTextView.setText(getString(R.string.get_free_gems_text));
			contentTextView.setTypeface(CATypefaceUtils.getTypeface(CATypefaceUtils.Font.Baloo2Bold));
			contentTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
			contentTextView.setTextColor(getColor(R.color.text_b1));
			contentTextView.setGravity(Gravity.CENTER);
			contentTextView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
			LinearLayout.LayoutParams contentTextViewParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			contentTextViewParams.gravity = Gravity.CENTER_HORIZONTAL;
			contentTextViewParams.topMargin = DisplayUtils.dpToPx(32);
			contentTextViewParams.leftMargin = DisplayUtils.dpToPx(42);
			contentTextViewParams.rightMargin = DisplayUtils.dpToPx(42);
			contentTextView.setLayoutParams(contentTextViewParams);
			contentLayout.addView(contentTextView);
		}
		{
			RelativeLayout numLayout = new RelativeLayout(this);
			// The number row is 197x84dp and holds a centred background image. A diamond icon sits
			// 50dp from its left edge, with the amount text to the right of the icon.
			ViewGroup.MarginLayoutParams numLayoutParams = new RelativeLayout.LayoutParams(DisplayUtils.dpToPx(197), DisplayUtils.dpToPx(84));
			numLayoutParams.setMargins(DisplayUtils.dpToPx(69), DisplayUtils.dpToPx(10), DisplayUtils.dpToPx(69), 0);
			numLayout.setLayoutParams(numLayoutParams);

			ImageView bgView = new ImageView(this);
			bgView.setAdjustViewBounds(true);
			RelativeLayout.LayoutParams bgViewParams = JsonBuilder.createImageParams(bgView, ImageView.ScaleType.FIT_XY,
					R.mipmap.reward_img_diamondnumbg, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			bgViewParams.addRule(RelativeLayout.CENTER_IN_PARENT);
			numLayout.addView(bgView, bgViewParams);

			ImageView numView = new ImageView(this);
			numView.setAdjustViewBounds(true);
			numView.setId(R.id.buy_with_gem_dialog_gem_id);
			RelativeLayout.LayoutParams numViewParams = JsonBuilder.createImageParams(numView, ImageView.ScaleType.FIT_XY,
					R.mipmap.system_diamond_40, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			numViewParams.addRule(RelativeLayout.CENTER_VERTICAL);
			numViewParams.leftMargin = DisplayUtils.dpToPx(50);
			numLayout.addView(numView, numViewParams);

			TextView numTextView = new TextView(this);
			// The amount shown is fixed text and is not read from any reward value.
			numTextView.setText("x 20");
			numTextView.setId(R.id.buy_with_gem_dialog_num_id);
			numTextView.setTypeface(CATypefaceUtils.getTypeface(CATypefaceUtils.Font.BlinkerExtraBold));
			numTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
			numTextView.setTextColor(getColor(R.color.text_b1));
			RelativeLayout.LayoutParams numTextViewParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			numTextViewParams.addRule(RelativeLayout.CENTER_VERTICAL);
			// The text is positioned relative to the icon by the icon's id, so the icon needs its
			// id before this rule is added.
			numTextViewParams.addRule(RelativeLayout.RIGHT_OF, R.id.buy_with_gem_dialog_gem_id);
			numTextViewParams.leftMargin = DisplayUtils.dpToPx(8);
			numLayout.addView(numTextView, numTextViewParams);

			contentLayout.addView(numLayout);
		}
		{
			ImageView view = new ImageView(this);
			view.setAdjustViewBounds(true);
			view.setScaleType(ImageView.ScaleType.FIT_XY);
			view.setImageResource(R.mipmap.system_button_claim);
			ViewGroup.MarginLayoutParams lp = new LinearLayout.LayoutParams(DisplayUtils.dpToPx(300), DisplayUtils.dpToPx(48));
			lp.setMargins(DisplayUtils.dpToPx(18), DisplayUtils.dpToPx(32), DisplayUtils.dpToPx(17), DisplayUtils.dpToPx(20));
			view.setLayoutParams(lp);
			// The claim button uses the same switch listener class as the ad banner, but with
			// argument 0 instead of 1.
			view.setOnClickListener(new DiamondShopSwitchListener(this, 0));
			contentLayout.addView(view);
		}
	}

	/**
	 * Shows the spinner first and builds the reward listener from this activity and the success
	 * flag. The video is then shown on the activity returned by CAApplication.requireActivity(),
	 * not necessarily on this one.
	 */
	public final void showRewardedAd(final boolean success) {
		showProgress(true);
		c0_2 listener = new c0_2(this, success);
		// A rewarded video is attempted only when ads may be requested and the ad manager reports
		// that it is initialized. Otherwise the spinner is hidden at once.
		if (AdManager.canRequestAds() && AdManager.initialized.get()) {
			BaseActivity activity = CAApplication.requireActivity();
			if (activity == null) {
				d_2.e();
			} else {
				GoogleAdManager.INSTANCE.showRewardedVideo(activity, listener, true);
			}
		} else {
			hideProgress();
		}
	}

	/**
	 * The parameter holds a price label's view id, not a store product. Each of the three ids maps
	 * to one pack, and this activity is passed as the purchase listener whose callbacks above hide
	 * the spinner.
	 */
	public final void purchaseProduct(final int productId) {
		showProgress(true);
		if (productId == R.id.diamond_shop_small_package_id) {
			CAIAPManager.instance.purchase(this, CAIAPManager.ProductId.SmallPack, this);
		} else if (productId == R.id.diamond_shop_middle_package_id) {
			CAIAPManager.instance.purchase(this, CAIAPManager.ProductId.MediumPack, this);
		} else if (productId == R.id.diamond_shop_big_package_id) {
			CAIAPManager.instance.purchase(this, CAIAPManager.ProductId.LargePack, this);
		} else {
			// An unknown id starts no purchase, so the spinner shown a moment ago is hidden again
			// here.
			hideProgress();
			d_2.e();
		}
	}

}
