/*
 * Builds a centered modal alert as a full-screen overlay. A black dim layer fades to 40% opacity
 * behind a rounded card with an optional title, an optional message and one tappable label per
 * CAWorkMenuType. The constructor builds the views and starts the show animations. showAlert fills
 * the texts and attaches the view to the current activity's root layout. dismiss plays the reverse
 * animations and then removes the view, with isDismissing blocking repeated calls.
 */
package com.lanratix.craftmods.misc.views.alertview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.ScaleAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.adapter.AlertItemClickListener;
import app.chat.title.ClickDispatcher;
import app.widgets.CenteredLabel;
import com.lanratix.craftmods.R;
import com.lanratix.craftmods.application.CAApplication;
import com.lanratix.craftmods.utils.CATypefaceUtils;

import util.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

import app.alert.AlertAnimatorListener;
import alerts.AlertItemOutlineProvider;
import alerts.MenuOutlineProvider;

public final class CAAlertView extends RelativeLayout {
    public static final int DEFAULT_FLAG = 0;

    public View dimView;
    public LinearLayout contentLayout;
    /**
     * Buttons in top-to-bottom order; the constructor reads the list once to create one label per
     * entry.
     */
    public final List<CAWorkMenuView.CAWorkMenuType> menuTypes;

    public TextView titleView;

    public TextView messageView;


    /**
     * True from the start of dismiss until the view has been removed, so further dismiss calls in
     * that window do nothing.
     */
    public boolean isDismissing;


    public CAAlertView(Context context, ArrayList menuTypes) {
        super(context);

        int alertWidth = DisplayUtils.dpToPx(280);


        this.menuTypes = menuTypes;

        this.dimView = new View(this.getContext());
        this.dimView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, -1));
        this.addView(this.dimView, (ViewGroup.LayoutParams) this.dimView.getLayoutParams());
        // Taps on the overlay itself, outside the card, go to ClickDispatcher with argument 10.
        this.setOnClickListener(new ClickDispatcher(this, 10));


        this.contentLayout = new LinearLayout(this.getContext());
        this.contentLayout.setOrientation(LinearLayout.VERTICAL);
        this.contentLayout.setBackgroundColor(this.getContext().getColor(R.color.bg_card));
        this.contentLayout.setClipToOutline(true);
        this.contentLayout.setOutlineProvider(new MenuOutlineProvider());

        // Card width is the screen width less 40dp, capped at 280dp. A 360dp screen gives min(320,
        // 280) = 280dp, while a 300dp screen gives 260dp and keeps a 20dp gap on each side.
        int w = Math.min(DisplayUtils.getScreenWidth(this.getContext()) - DisplayUtils.dpToPx(40), alertWidth);
        RelativeLayout.LayoutParams params = new LayoutParams(
                w,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        this.addView(this.contentLayout,params);

        //title textview
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleParams.gravity = Gravity.CENTER_HORIZONTAL;
        titleParams.topMargin = DisplayUtils.dpToPx(10);
        titleParams.bottomMargin = DisplayUtils.dpToPx(0);
        titleParams.leftMargin = DisplayUtils.dpToPx(10);
        titleParams.rightMargin = DisplayUtils.dpToPx(10);
        this.titleView = new TextView(this.getContext());
        this.titleView.setTypeface(CATypefaceUtils.getTypeface(CATypefaceUtils.Font.Baloo2Bold));
        this.titleView.setMaxLines(3);
        this.titleView.setEllipsize(TextUtils.TruncateAt.END);
        this.titleView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        this.titleView.setTextColor(this.getContext().getColor(R.color.text_b1));
        this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        // Hidden until showAlert gets a non-empty title; a GONE child adds neither height nor
        // margins, so the message moves up.
        this.titleView.setVisibility(View.GONE);
        this.contentLayout.addView(this.titleView, titleParams);
        //message textview
        LinearLayout.LayoutParams messageParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        messageParams.gravity = Gravity.CENTER_HORIZONTAL;
        messageParams.topMargin = DisplayUtils.dpToPx(10);
        messageParams.bottomMargin = DisplayUtils.dpToPx(0);
        messageParams.leftMargin = DisplayUtils.dpToPx(10);
        messageParams.rightMargin = DisplayUtils.dpToPx(10);
        this.messageView = new TextView(this.getContext());
        this.messageView.setTypeface(CATypefaceUtils.getTypeface(CATypefaceUtils.Font.Baloo2SemiBold));
        this.messageView.setMaxLines(10);
        this.messageView.setEllipsize(TextUtils.TruncateAt.END);
        this.messageView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        this.messageView.setTextColor(this.getContext().getColor(R.color.text_b1));
        this.messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        this.messageView.setVisibility(View.GONE);
        this.contentLayout.addView(this.messageView, messageParams);
        //menus
        for (final CAWorkMenuView.CAWorkMenuType menuType : (List<CAWorkMenuView.CAWorkMenuType>) this.menuTypes) {
            CenteredLabel labelView = new CenteredLabel(getContext());
            labelView.setBackgroundColor(this.getContext().getColor(R.color.bg_card_item));
            labelView.setClipToOutline(true);
            labelView.setOutlineProvider(new AlertItemOutlineProvider());
            labelView.setText(CAWorkMenuView.labelFor(menuType));
            labelView.setOnClickListener(new AlertItemClickListener(8,this,menuType));
            if (CAWorkMenuView.CAWorkMenuType.CAWorkMenuTypeDelete == menuType) {
                labelView.setTextColor(this.getContext().getColor(R.color.system_orange));
            } else {
                labelView.setTextColor(this.getContext().getColor(R.color.text_b1));
            }
            RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(40));
            params1.topMargin = DisplayUtils.dpToPx(10);
            params1.leftMargin = DisplayUtils.dpToPx(10);
            params1.rightMargin = DisplayUtils.dpToPx(10);
            this.contentLayout.addView(labelView, params1);
        }
        //last view
        View layoutSpaceView = new View(this.getContext());
        // Spacer as tall as the navigation bar, added after the labels so it sits at the card's
        // bottom.
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.getNavigationBarHeight(this.getContext()));
        this.contentLayout.addView(layoutSpaceView, params2);
        //animation dim
        this.dimView.setBackgroundColor(0xFF000000);
        // The dim layer starts fully transparent and fades to 0.4 alpha over 250 ms, alongside the
        // card's scale-in.
        this.dimView.setAlpha(0.0f);
        ObjectAnimator animatorAlpha = ObjectAnimator.ofFloat(this.dimView, "alpha", 0, 0.4f);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(animatorAlpha);
        animatorSet.setDuration(250);
        // The card grows from 90% to 100% over the same 250 ms around a fixed pivot at half of
        // 259dp by 136dp, not the card's measured center. setFillAfter(false) leaves no transform
        // once the animation ends.
        ScaleAnimation shrinkAnim = new ScaleAnimation(0.9f, 1f, 0.9f, 1f,
                DisplayUtils.dpToPx(259) / 2f, DisplayUtils.dpToPx(136) / 2f);
        shrinkAnim.setDuration(250);
        shrinkAnim.setFillAfter(false);
        this.contentLayout.setAnimation(shrinkAnim);


        animatorSet.start();
        animatorSet.addListener(new AlertAnimatorListener(CAAlertView.this));
    }

    /**
     * Reverses the show: the card shrinks from 100% to 90% around the same pivot while the dim
     * fades from 0.4 to 0 over 250 ms. When the fade ends, the view removes itself through
     * getParent(), so it must still be attached at that point.
     */
    public final void dismiss() {
        if (this.isDismissing) {
            return;
        }
        this.isDismissing = true;
        // Cancels a show scale that is still running, so it cannot compete with the shrink.
        this.contentLayout.clearAnimation();
        ScaleAnimation shrinkAnim = new ScaleAnimation(1f, 0.9f, 1f, 0.9f,
                DisplayUtils.dpToPx(259) / 2f, DisplayUtils.dpToPx(136) / 2f);
        shrinkAnim.setDuration(250);
        shrinkAnim.setFillAfter(false);
        this.contentLayout.setAnimation(shrinkAnim);
        ObjectAnimator animatorAlpha = ObjectAnimator.ofFloat(this.dimView, "alpha", 0.4f, 0.0f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(animatorAlpha);
        animatorSet.setDuration(250);
        animatorSet.start();
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                ((ViewGroup) CAAlertView.this.getParent()).removeView(CAAlertView.this);
                // Reset after removal so a later dismiss on this instance is not ignored.
                CAAlertView.this.isDismissing = false;
            }
        });
    }

    /**
     * Shows an alert with a single OK label over the current activity. A null or empty title or
     * message keeps that text view hidden and blank, so showAlert(null, "Saved") shows only the
     * message. The view is built with the application context and added over the whole of
     * requireActivity().rootLayout.
     */
    public static void showAlert(String title, String message) {
        ArrayList types = new ArrayList();
        types.add(CAWorkMenuView.CAWorkMenuType.CAWorkMenuTypeOk);

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        CAAlertView alertView = new CAAlertView(CAApplication.getInstance().getApplicationContext(), types);
        if (title == null || title.length() == 0) {
            alertView.titleView.setVisibility(View.GONE);
            alertView.titleView.setText("");
        } else {
            alertView.titleView.setVisibility(View.VISIBLE);
            alertView.titleView.setText(title);
        }

        if (message == null || message.length() == 0) {
            alertView.messageView.setVisibility(View.GONE);
            alertView.messageView.setText("");
        } else {
            alertView.messageView.setVisibility(View.VISIBLE);
            alertView.messageView.setText(message);
        }

        CAApplication.requireActivity().rootLayout.addView(alertView, lp);
    }
}
