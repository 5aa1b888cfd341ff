/*
 * A small status badge shown beside a chat message: an 18dp spinner while the message is sending,
 * or a 16dp error icon when sending failed. The constructor creates both children visible, and
 * they stay that way until setIndicatorType picks which one shows. The whole view is clickable.
 * The enum constants carry Gson names "0" to "2" so the state maps to those values in serialized
 * data.
 */
package com.lanratix.craftmods.chateditor.activity.indicatorview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.applovin.impl.a.a.b_2;
import com.applovin.impl.adview.o0_2;
import com.lanratix.craftmods.R;

import com.google.gson.annotations.SerializedName;
import util.DisplayUtils;

public final class CAChatMessageIndictorView extends RelativeLayout {

    public RetryListener retryListener;
    public CAChatIndicatorType indicatorType;

    public ImageView errorIcon;
    public ProgressBar sendingProgress;

    public CAChatMessageIndictorView(Context context) {
        super(context);

        // errorIcon
        int errorIconSize = DisplayUtils.dpToPx(16);
        // The 16dp icon is offset 7dp from the top-left corner of the badge.
        RelativeLayout.LayoutParams errorIconLayout = new RelativeLayout.LayoutParams(errorIconSize, errorIconSize);
        errorIconLayout.leftMargin = DisplayUtils.dpToPx(7);
        errorIconLayout.topMargin = DisplayUtils.dpToPx(7);
        errorIcon = new ImageView(getContext());
        errorIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        errorIcon.setImageResource(R.mipmap.chat_item_cell_error_16);
        addView(errorIcon, errorIconLayout);

        // sendingProgress
        sendingProgress = new ProgressBar(getContext(), null, android.R.attr.progressBarStyle);
        // The spinner is tinted with the primary text colour from resources instead of the theme
        // default.
        sendingProgress.setProgressTintList(ColorStateList.valueOf(getContext().getColor(R.color.text_b1)));
        int progressBarSize = DisplayUtils.dpToPx(18);
        // The layout params are built by o0_2.a, with the 18dp size passed for both dimensions.
        RelativeLayout.LayoutParams progressBarLayout = o0_2.a(progressBarSize, progressBarSize, 13);
        addView(sendingProgress, progressBarLayout);

        // set tap target
        setOnClickListener(new b_2(this, 28));
    }

    public static final int NO_FLAGS = 0;
    public enum CAChatIndicatorType {
        @SerializedName("0")
        CAChatIndicatorTypeNone,
        @SerializedName("1")
        CAChatIndicatorTypeSending,
        @SerializedName("2")
        CAChatIndicatorTypeFail,
    }

    /**
     * A null value matches no branch, so both children keep their current visibility while the
     * field still stores null.
     */
    public void setIndicatorType(CAChatIndicatorType indicatorType) {
        this.indicatorType = indicatorType;
        // sending shows the progress, failure shows the error icon, none hides both
        if (CAChatIndicatorType.CAChatIndicatorTypeSending == indicatorType) {
            sendingProgress.setVisibility(View.VISIBLE);
            errorIcon.setVisibility(View.GONE);
        } else if (CAChatIndicatorType.CAChatIndicatorTypeFail == indicatorType) {
            sendingProgress.setVisibility(View.GONE);
            errorIcon.setVisibility(View.VISIBLE);
        } else if (CAChatIndicatorType.CAChatIndicatorTypeNone == indicatorType) {
            sendingProgress.setVisibility(View.GONE);
            errorIcon.setVisibility(View.GONE);
        }
    }

    public interface RetryListener {
        void onRetry();
    }

}
