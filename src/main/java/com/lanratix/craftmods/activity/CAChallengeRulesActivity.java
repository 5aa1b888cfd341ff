/*
 * Shows the challenge rules as one block of scrolling text under a title bar with a close icon.
 * onCreate builds the status-bar spacer, the title bar, and a ScrollView holding a vertical
 * LinearLayout with a single multi-line TextView. It then joins the strings in
 * TemplateRegistry.INSTANCE.rules into ruleText and shows the result. isLoginActivity only applies
 * immersive UI and always returns true.
 */
package com.lanratix.craftmods.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.s0_2;

import app.download.TemplateRegistry;
import app.ui2.BaseActivity;
import util.DisplayUtils;

import com.lanratix.craftmods.R;
import com.lanratix.craftmods.utils.CATypefaceUtils;

public class CAChallengeRulesActivity extends BaseActivity {
 public static final int INITIAL_VALUE = 0;

  /**
   * Starts empty and is built up in onCreate; if the registry has no rules, the empty string is
   * what gets displayed.
   */
  public String ruleText = "";

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Without initialization, no views are built and ruleText is never filled.
    if (!this.initialized) {
      return;
    }

    this.rootLayout = new RelativeLayout(this);
    s0_2.o(LayoutParams.MATCH_PARENT,
        LayoutParams.MATCH_PARENT, this.rootLayout);

    this.rootLayout.setBackgroundColor(getColor( R.color.home_bg_card_color));

    setContentView(this.rootLayout);
    RelativeLayout rl3 = new RelativeLayout(this);
    rl3.setId( R.id.home_statebar_id);
    rl3.setBackgroundColor(getColor( R.color.bg_nav));

    RelativeLayout.LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
        DisplayUtils.dpToPx(DisplayUtils.isTablet(this) ? 20.0f : 35.0f));
    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
    this.rootLayout.addView(rl3, layoutParams);

    RelativeLayout relativeLayout4 = new RelativeLayout(this);
    relativeLayout4.setId(R.id.experiment_guide_title_id);
    relativeLayout4.setBackgroundColor(getColor(R.color.bg_nav));

    // The title bar is 44dp on tablets and scaledSize(127) otherwise; the ScrollView later anchors
    // below it through experiment_guide_title_id.
    LayoutParams layoutParams3 = new LayoutParams(LayoutParams.MATCH_PARENT,
        DisplayUtils.isTablet(this) ? DisplayUtils.dpToPx(44.0f) : DisplayUtils.scaledSize(127));
    layoutParams3.addRule(RelativeLayout.BELOW, R.id.home_statebar_id);
    this.rootLayout.addView(relativeLayout4, layoutParams3);

    ImageView imageView = new ImageView(this);
    LayoutParams layoutParams2 = new LayoutParams(LayoutParams.WRAP_CONTENT,
        LayoutParams.WRAP_CONTENT);
    int iconWidth = DisplayUtils.scaledSize(29);
    int iconHeight = DisplayUtils.scaledSize(29);
    s0_2.p(29, layoutParams2, iconWidth, iconHeight, 0, RelativeLayout.ALIGN_PARENT_LEFT);
    imageView.setImageResource(R.mipmap.system_icon_close_24);
    relativeLayout4.addView(imageView, layoutParams2);
    imageView.setOnClickListener(new com.applovin.impl.a.a.b_2(this, 7));

    TextView textView = new TextView(this);
    textView.setText(getString(R.string.rules));
    textView.setTextSize(2, s0_2.b(CATypefaceUtils.Font.SafFix, textView, 49));
    textView.setTextColor(getColor( R.color.text_w1));
    RelativeLayout.LayoutParams layoutParams5 = new RelativeLayout.LayoutParams(
        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    layoutParams5.addRule(RelativeLayout.CENTER_IN_PARENT);
    relativeLayout4.addView(textView, layoutParams5);

    ScrollView scrollView = new ScrollView(this);
    // Mode 2 is OVER_SCROLL_NEVER.
    scrollView.setOverScrollMode(2);
    // Height is WRAP_CONTENT, so short rule text leaves the area below it showing the root
    // background.
    RelativeLayout.LayoutParams layoutParams4 = new RelativeLayout.LayoutParams(
        LayoutParams.MATCH_PARENT,
        LayoutParams.WRAP_CONTENT);
    layoutParams4.addRule(RelativeLayout.BELOW, R.id.experiment_guide_title_id);
    scrollView.setLayoutParams(layoutParams4);
    this.rootLayout.addView(scrollView);
    LinearLayout linearLayout3 = new LinearLayout(this);
    linearLayout3.setOrientation(1);
    linearLayout3.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
    scrollView.addView(linearLayout3);
    TextView textView2 = new TextView(this);
    textView2.setTypeface(CATypefaceUtils.a(CATypefaceUtils.Font.Baloo2SemiBold));
    textView2.setTextSize(2, 15.0f);
    textView2.setTextAlignment(TextView.TEXT_ALIGNMENT_TEXT_START);
    // Multi-line is required so that the newline separators added below produce visible blank
    // lines.
    textView2.setSingleLine(false);
    textView2.setTextColor(getColor(R.color.text_b1));
    // Full width with 10dp margins at the top, left and right; there is no bottom margin.
    LinearLayout.LayoutParams layoutParams6 = new LinearLayout.LayoutParams(-1, LayoutParams.WRAP_CONTENT);
    layoutParams6.topMargin = DisplayUtils.dpToPx(10.0f);
    layoutParams6.leftMargin = DisplayUtils.dpToPx(10.0f);
    layoutParams6.rightMargin = DisplayUtils.dpToPx(10.0f);
    linearLayout3.addView(textView2, layoutParams6);

    // Each rule is followed by a blank line
    if (TemplateRegistry.INSTANCE.rules != null) {
      for (int i = 0; i < TemplateRegistry.INSTANCE.rules.length; i++) {
        // Two newlines follow each rule, so rules {"A", "B"} become "A\n\nB\n\n", with a trailing
        // blank line after the last rule. A null entry is joined in as the text "null".
        this.ruleText = this.ruleText + TemplateRegistry.INSTANCE.rules[i] + '\n' + '\n';
      }
    }

    textView2.setText(this.ruleText);
  }

  @Override
  public final boolean isLoginActivity() {
    // Returns true unconditionally, so nothing here prevents the screen from opening.
    applyImmersiveUi();
    return true;
  }
}
