/*
 * Builds, entirely in code, a guide screen that shows how to turn on Experiments in a world. It
 * stacks a status-bar strip, a title bar with a close button and heading, and a scrollable area
 * with two text steps, each followed by an illustration. Views are positioned with RelativeLayout
 * rules that point at resource ids, so each view's id must be set before a later view names it in
 * a BELOW rule. The close button is the only interactive view, and it finishes the activity.
 */
package com.lanratix.craftmods.activity;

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

import androidx.activity.t_2;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.s0_2;

import com.lanratix.craftmods.R;
import com.lanratix.craftmods.utils.CATypefaceUtils;

import util.DisplayUtils;
import app.ui2.BaseActivity;

public class CAExperimentsGuideActivity extends BaseActivity{

    public static final int defaultCode = 0;

    @Override
    public final void onCreate(@Nullable final Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        if(false == initialized){
            return;
        }

        RelativeLayout.LayoutParams layoutParams;

        //设置rootLayout大小为整个窗口大小
        rootLayout = new RelativeLayout(this);
        s0_2.o(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, rootLayout);
        rootLayout.setBackgroundColor(getColor(R.color.home_bg_card_color));
        setContentView(rootLayout);

        //状态栏布局
        {
            RelativeLayout stateBarLayout = new RelativeLayout(this);
            stateBarLayout.setId(R.id.home_statebar_id);
            stateBarLayout.setBackgroundColor(getColor(R.color.bg_nav));
            // The strip is 20dp tall on tablets and 35dp otherwise, and it is pinned to the top of
            // the root.
            layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int)DisplayUtils.dpToPx(DisplayUtils.isTablet(this) ? 20 : 35));
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            rootLayout.addView(stateBarLayout, layoutParams);
        }
        RelativeLayout titleLayout;
        //标题布局
        {
            titleLayout = new RelativeLayout(this);
            titleLayout.setId(R.id.experiment_guide_title_id);
            titleLayout.setBackgroundColor(getColor(R.color.bg_nav));
            // The title bar is 44dp on tablets. On other devices it uses
            // DisplayUtils.scaledPx(127) instead of a dp value, and the chosen float is then
            // truncated to int.
            layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int)(DisplayUtils.isTablet(this) ? DisplayUtils.dpToPx(44) : DisplayUtils.scaledPx(127)));
            // The title bar hangs from the strip through the home_statebar_id set a few lines
            // above.
            layoutParams.addRule(RelativeLayout.BELOW, R.id.home_statebar_id);
            rootLayout.addView(titleLayout, layoutParams);
        }
        //关闭按钮
        {
            ImageView closeButton = new ImageView(this);
            layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            s0_2.p(29, layoutParams, DisplayUtils.scaledPx(29), DisplayUtils.scaledPx(29), 0, 9);
            closeButton.setImageResource(R.mipmap.system_icon_close_24);
            titleLayout.addView(closeButton, layoutParams);
            // Closing needs no result or cleanup, so the listener only calls finish.
            closeButton.setOnClickListener(view -> finish());
        }
        //标题
        {
            TextView titleLabel = new TextView(this);
            titleLabel.setText("EXPERIMENTS");
            titleLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, s0_2.b(CATypefaceUtils.Font.SafFix, titleLabel, 49));
            titleLabel.setTextColor(getColor(R.color.text_w1));
            layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            titleLayout.addView(titleLabel, layoutParams);
        }
        android.widget.ScrollView scrollView;
        {
            scrollView = new ScrollView(this);
            // Turns off the over-scroll effect at either end of the scroll.
            scrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The scroll area starts under the title bar through experiment_guide_title_id, which
            // is set on titleLayout.
            layoutParams.addRule(RelativeLayout.BELOW, R.id.experiment_guide_title_id);
            scrollView.setLayoutParams(layoutParams);
            rootLayout.addView(scrollView);
        }
        android.widget.LinearLayout scrollRootLayout;
        {
            // A ScrollView takes a single direct child, so every step goes into this vertical
            // LinearLayout. Inside it, a RelativeLayout lets the items chain by id.
            scrollRootLayout = new LinearLayout(this);
            scrollRootLayout.setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            scrollRootLayout.setLayoutParams(layoutParam);
            scrollView.addView(scrollRootLayout);
        }

        RelativeLayout contentLayout;
        {
            contentLayout = new RelativeLayout(this);
            RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            contentLayout.setLayoutParams(layoutParam);
            scrollRootLayout.addView(contentLayout);
        }

        //1 ： label1
        {
            // Step 1 text. Its experiment_guide_line1_id is the anchor for the first illustration.
            TextView itemTextLabel = new TextView(this);
            itemTextLabel.setText("Please follow the steps to turn on \u201cExperiments\u201d in your world.\n 1. Tap \u201cExperiments\u201d");
            itemTextLabel.setTypeface(CATypefaceUtils.a(CATypefaceUtils.Font.Baloo2SemiBold));
            itemTextLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            itemTextLabel.setTextColor(getColor(R.color.text_b1));
            itemTextLabel.setId(R.id.experiment_guide_line1_id);
            itemTextLabel.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
            itemTextLabel.setGravity(Gravity.START);
            layoutParams = t_2.e(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, RelativeLayout.BELOW, R.id.experiment_guide_title_id);
            layoutParams.topMargin = (int)DisplayUtils.dpToPx(10);
            layoutParams.leftMargin = (int)DisplayUtils.dpToPx(10);
            layoutParams.rightMargin = (int)DisplayUtils.dpToPx(10);
            contentLayout.addView(itemTextLabel, layoutParams);
        }
        {
            // The first illustration is centred horizontally with a 10dp gap. Its
            // experiment_guide_line2_id is what the step 2 text hangs from.
            ImageView imageView0 = new ImageView(this);
            imageView0.setId(R.id.experiment_guide_line2_id);
            layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            layoutParams.addRule(RelativeLayout.BELOW, R.id.experiment_guide_line1_id);
            layoutParams.topMargin = (int)DisplayUtils.dpToPx(10);
            imageView0.setImageResource(R.mipmap.tutorial_img_experiments0);
            contentLayout.addView(imageView0, layoutParams);
        }
        //2 ： label2
        {
            TextView itemTextLabel = new TextView(this);
            itemTextLabel.setText("2. Turn on all options in \"Experiments\"");
            itemTextLabel.setTypeface(CATypefaceUtils.a(CATypefaceUtils.Font.Baloo2SemiBold));
            itemTextLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            itemTextLabel.setTextColor(getColor(R.color.text_b1));
            itemTextLabel.setId(R.id.experiment_guide_line3_id);
            itemTextLabel.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
            itemTextLabel.setGravity(Gravity.START);
            layoutParams = t_2.e(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, RelativeLayout.BELOW, R.id.experiment_guide_line2_id);
            // A 20dp top margin, double the 10dp used by the other items, separates step 2 from
            // the first illustration.
            layoutParams.topMargin = (int)DisplayUtils.dpToPx(20);
            layoutParams.leftMargin = (int)DisplayUtils.dpToPx(10);
            layoutParams.rightMargin = (int)DisplayUtils.dpToPx(10);
            contentLayout.addView(itemTextLabel, layoutParams);
        }
        {
            // The last illustration hangs from step 2's experiment_guide_line3_id.
            ImageView imageView3 = new ImageView(this);
            imageView3.setId(R.id.experiment_guide_line4_id);
            layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            layoutParams.addRule(RelativeLayout.BELOW, R.id.experiment_guide_line3_id);
            layoutParams.topMargin = (int)DisplayUtils.dpToPx(10);
            // A 100dp bottom margin leaves empty space after the last image at the end of the
            // scroll.
            layoutParams.bottomMargin = (int)DisplayUtils.dpToPx(100);
            imageView3.setImageResource(R.mipmap.tutorial_img_experiments3);
            contentLayout.addView(imageView3, layoutParams);
        }
    }

    @Override
    public final boolean isLoginActivity(){
        applyImmersiveUi();

        return true;
    }
}
