/*
 * Runs a three-page onboarding pager made of an intro page, a premium page and a trial page, in
 * that order. onCreate builds the pages, registers a step listener on the pager and binds the
 * pages through a ViewPagerAdapter. As a purchase listener, the activity receives loaded prices
 * and writes a trial price into the trial page only while that page is the current one.
 * finishWithResult ends the activity with an OK or a cancelled result.
 */
package com.lanratix.craftmods.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.s0_2;

import app.adapter.ViewPagerAdapter;
import app.ui2.BaseActivity;
import app.ui2.LaunchGuideStepListener;
import app.ui3.LaunchGuideView;
import app.ui3.PremiumGuideFirstPage;
import app.ui3.PremiumGuideTrialPage;
import app.ui3.PremiumLaunchGuideView;
import pager.PagerView;

import com.lanratix.craftmods.R;
import com.lanratix.craftmods.iap.CAIAPManager;

import java.util.ArrayList;

public class CALaunchGuideActivity extends BaseActivity implements CAIAPManager.PurchaseListener {

    public PagerView pager;
    /**
     * Index into pages for the page on screen; it starts at 0, the first page. onPriceLoaded reads
     * it, so it must stay below the size of pages.
     */
    public int currentPage;
    /**
     * The order of the adds fixes the page order, and the adapter is built from this same list.
     */
    public final ArrayList<LaunchGuideView> pages = new ArrayList<>();

    @Override
    public final boolean isLoginActivity() {
        applyImmersiveUi();
        return true;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (!initialized) {
            return;
        }

        rootLayout = new RelativeLayout(this);
        s0_2.o(-1, -1, rootLayout);
        rootLayout.setBackgroundColor(getColor(R.color.home_content_color));
        setContentView(rootLayout);


        PremiumGuideFirstPage guideFirstPage = new PremiumGuideFirstPage(this);
        pages.add(guideFirstPage);


        PremiumLaunchGuideView premiumGuideView = new PremiumLaunchGuideView(this);
        pages.add(premiumGuideView);

        PremiumGuideTrialPage premiumGuideTrialPage = new PremiumGuideTrialPage(this);
        pages.add(premiumGuideTrialPage);

        pager = new PagerView(this);
        pager.setOverScrollMode(View.OVER_SCROLL_NEVER);
        LaunchGuideStepListener launchGuideStepListener = new LaunchGuideStepListener(this);
        // The pager's listener list may still be null, so it is created here before the step
        // listener is added.
        if (pager.pageChangeListeners == null) {
            pager.pageChangeListeners = new ArrayList<>();
        }
        pager.pageChangeListeners.add(launchGuideStepListener);
        ViewPagerAdapter adapter = new ViewPagerAdapter(pages);
        pager.setAdapter(adapter);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -1);
        rootLayout.addView(pager, layoutParams);
    }

    public final void finishWithResult(boolean premium) {
        Intent intent = BaseActivity.createExtraIntent(null);
        // -1 is RESULT_OK, so the caller sees OK only when premium is true and RESULT_CANCELED
        // otherwise.
        setResult(premium ? -1 : RESULT_CANCELED, intent);
        finish();
    }

    @Override
    public final void onPriceLoaded(CAIAPManager.ProductId productId, String trialPrice) {
        // A price is ignored when any page other than the trial page is current, and also when it
        // is null or empty; in those cases the page keeps its existing text.
        LaunchGuideView guideView = pages.get(currentPage);
        if (guideView instanceof PremiumGuideTrialPage) {
            PremiumGuideTrialPage premiumGuideTrialPage = (PremiumGuideTrialPage) guideView;
            Context context = premiumGuideTrialPage.getContext();
            if (trialPrice != null && trialPrice.length() > 0) {
                Object[] formatArgs = {context.getString(R.string.premium_weekly_price, trialPrice)};
                premiumGuideTrialPage.secondLevelText.setText(
                        context.getString(R.string.premium_guide_text_2_free_trial, formatArgs));
            }
        }
    }

}
