/*
 * Builds a screen where the user picks a template to start a new add-on, laid out in code rather
 * than from XML. onCreate stacks a status-bar strip, a title bar with a close icon, a horizontal
 * strip of category tabs, and one template grid per category, all inside a root RelativeLayout.
 * The category data lives in the inherited lists categoryTitles, categoryTitleIds,
 * categoryRecyclerIds and categorizedTemplates, which are read by index. createAddonWork turns the
 * inherited selectedTemplate into a new add-on work, and openCreateAddon hands such a work to
 * CACreateAddonActivity. When a challenge is set, the tab strip is hidden and the work is tied to
 * that challenge.
 */
package com.lanratix.craftmods.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import androidx.activity.t_2;
import androidx.appcompat.widget.s0_2;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.TemplateAdapter;
import app.ads.AdManager;
import app.download.TemplateRegistry;
import app.decoration.GridSpacingDecoration;
import app.entity.definition.SkinscraftUtils;
import app.ui2.BaseActivity;
import app.ui2.ChallengeTemplateActivity;
import app.ui2.PillOutlineProvider;
import app.ui2.RoundedOutlineProvider;
import util.AppConstants;
import util.DisplayUtils;

import com.applovin.impl.mediation.debugger.ui.a.k_2;
import com.lanratix.craftmods.R;
import com.lanratix.craftmods.activity.model.CAIntentExtra;
import com.lanratix.craftmods.broadcast.CABroadcast;
import com.lanratix.craftmods.serializable.CATemplateContainerModel;
import com.lanratix.craftmods.serializable.CAUserWork;
import com.lanratix.craftmods.serializable.CAUserWorksHolder;
import com.lanratix.craftmods.utils.CATypefaceUtils;

import java.util.List;

public class CAAddonModelActivity extends ChallengeTemplateActivity {
 public static final int INITIAL_VALUE = 0;
  /**
   * Set on the first onResume so that the rewarded or interstitial ad is requested at most once
   * per activity instance, not on every return to this screen.
   */
  public boolean resumeHandled;

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // If the superclass leaves initialized false, the method returns before any view is created
    // and the screen stays empty.
    if (!this.initialized) {
      return;
    }

    this.rootLayout = new RelativeLayout(this);
    RelativeLayout rl2 = this.rootLayout;
    s0_2.o(-1, -1, rl2);
    this.rootLayout.setBackgroundColor(getColor(com.lanratix.craftmods.R.color.dress_up_model_bg_color));

    setContentView(this.rootLayout);
    RelativeLayout rl3 = new RelativeLayout(this);
    rl3.setId(com.lanratix.craftmods.R.id.home_statebar_id);
    rl3.setBackgroundColor(getColor(com.lanratix.craftmods.R.color.bg_nav));

    // Status-bar spacer, 20dp tall on tablets and 35dp otherwise; rule 10 is ALIGN_PARENT_TOP, so
    // it sits at the very top.
    RelativeLayout.LayoutParams layoutParams = new LayoutParams(-1,
        DisplayUtils.dpToPx(DisplayUtils.isTablet(this) ? 20.0f : 35.0f));
    layoutParams.addRule(10);
    this.rootLayout.addView(rl3, layoutParams);

    RelativeLayout relativeLayout4 = new RelativeLayout(this);
    relativeLayout4.setId(com.lanratix.craftmods.R.id.skin_model_title_id);
    relativeLayout4.setBackgroundColor(getColor(com.lanratix.craftmods.R.color.bg_nav));

    // Title bar, 44dp on tablets or scaledSize(127) otherwise; rule 3 is BELOW, which places it
    // under the spacer through home_statebar_id.
    LayoutParams layoutParams3 = new LayoutParams(
        -1,
        DisplayUtils.isTablet(this) ? DisplayUtils.dpToPx(44.0f) : DisplayUtils.scaledSize(127));
    layoutParams3.addRule(3, com.lanratix.craftmods.R.id.home_statebar_id);
    this.rootLayout.addView(relativeLayout4, layoutParams3);

    ImageView imageView = new ImageView(this);
    LayoutParams layoutParams2 = new LayoutParams(-2, -2);
    int iconWidth = DisplayUtils.scaledSize(29);
    int iconHeight = DisplayUtils.scaledSize(29);
    s0_2.p(29, layoutParams2, iconWidth, iconHeight, 0, 9);
    imageView.setImageResource(com.lanratix.craftmods.R.mipmap.system_icon_close_24);
    relativeLayout4.addView(imageView, layoutParams2);
    imageView.setOnClickListener(new k_2(this, 4));

    TextView textView = new TextView(this);
    textView.setText(getString(com.lanratix.craftmods.R.string.model));
    textView.setTextSize(2, s0_2.b(CATypefaceUtils.Font.SafFix, textView, 49));
    textView.setTextColor(getColor(com.lanratix.craftmods.R.color.text_w1));
    RelativeLayout.LayoutParams textViewLayoutParams = new RelativeLayout.LayoutParams(-2, -2);
    // Rule 13 is CENTER_IN_PARENT, so the title stays centred however wide the close icon is.
    textViewLayoutParams.addRule(13);
    relativeLayout4.addView(textView, textViewLayoutParams);

    // Shared container for every category grid; the grids are stacked on top of one another inside
    // it and clipped to a rounded outline.
    RelativeLayout relativeLayout6 = new RelativeLayout(this);
    relativeLayout6.setClipToOutline(true);
    relativeLayout6.setOutlineProvider(new RoundedOutlineProvider());

    HorizontalScrollView horizontalScrollView = new HorizontalScrollView(this);
    // Mode 2 is OVER_SCROLL_NEVER, so the tab strip shows no edge glow.
    horizontalScrollView.setOverScrollMode(2);
    horizontalScrollView.setHorizontalScrollBarEnabled(false);
    horizontalScrollView.setId(com.lanratix.craftmods.R.id.skin_model_category_title_id);
    LayoutParams layoutParams5 = new LayoutParams(-1, DisplayUtils.dpToPx(24.0f));
    layoutParams5.addRule(3, com.lanratix.craftmods.R.id.skin_model_title_id);
    layoutParams5.leftMargin = DisplayUtils.dpToPx(10.0f);
    layoutParams5.topMargin = DisplayUtils.dpToPx(10.0f);
    horizontalScrollView.setLayoutParams(layoutParams5);
    this.rootLayout.addView(horizontalScrollView);

    LinearLayout linearLayout = new LinearLayout(this);
    linearLayout.setOrientation(0);
    linearLayout.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
    horizontalScrollView.addView(linearLayout);

    // Places the grid container below the tab strip by its id, with a 10dp gap above it.
    RelativeLayout.LayoutParams categoryContainerLayoutParams = t_2
        .e(-1, -1, 3,
            com.lanratix.craftmods.R.id.skin_model_category_title_id);
    categoryContainerLayoutParams.topMargin = DisplayUtils.dpToPx(10.0f);
    this.rootLayout.addView(relativeLayout6, categoryContainerLayoutParams);

    // One title tab and one hidden template grid per category
    for (int i = 0; i < this.categoryTitles.size(); i++) {
      // The four category lists are read at the same index, so each of the other three must hold
      // at least categoryTitles.size() entries or get throws.
      String categoryTitle = (String) this.categoryTitles.get(i);
      int onclick = (Integer) this.categoryTitleIds.get(i);

      TextView textView3 = new TextView(this);
      textView3.setTypeface(CATypefaceUtils.a(CATypefaceUtils.Font.Baloo2SemiBold));
      textView3.setTextSize(2, 14.0f);
      textView3.setTextColor(getColor(com.lanratix.craftmods.R.color.text_w1));
      textView3.setGravity(17);
      textView3.setTextAlignment(4);
      textView3.setText(categoryTitle);
      // The tab's view id comes from categoryTitleIds, and the grid built below takes its id from
      // categoryRecyclerIds at the same index, so a tab and its grid are paired by position.
      textView3.setId(onclick);
      textView3.setClipToOutline(true);
      textView3.setOutlineProvider(new PillOutlineProvider());
      textView3.setBackgroundColor(getColor(com.lanratix.craftmods.R.color.text_b4));
      textView3.setPadding(DisplayUtils.dpToPx(10.0f),
          DisplayUtils.dpToPx(1.0f),
          DisplayUtils.dpToPx(10.0f),
          DisplayUtils.dpToPx(1.0f));

      LinearLayout.LayoutParams layoutParams14 = new LinearLayout.LayoutParams(
          -2, DisplayUtils.dpToPx(24.0f));
      layoutParams14.rightMargin = DisplayUtils.dpToPx(10.0f);
      textView3.setLayoutParams(layoutParams14);
      textView3.setOnClickListener(new com.applovin.impl.a.a.b_2(this, 6));
      linearLayout.addView(textView3);

      int recyclerId = (Integer) this.categoryRecyclerIds.get(i);
      List templateList = (List) this.categorizedTemplates
          .get(i);

      RecyclerView recyclerView = new RecyclerView(this, null);
      recyclerView.setId(recyclerId);
      // Every grid starts GONE (visibility 8), so when this loop ends none of the stacked grids is
      // showing.
      recyclerView.setVisibility(8);
      recyclerView.setOverScrollMode(2);
      recyclerView.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
      // The column count is 3 by default; on a large screen it is 8 in landscape and 6 in
      // portrait, so a large tablet held sideways shows 8 templates per row.
      int j = 3;
      if (DisplayUtils.isLargeScreen(this)) {
        j = DisplayUtils.isLandscape(this) ? 8 : 6;
      }
      recyclerView.setLayoutManager(new GridLayoutManager(this, j));
      recyclerView.setItemAnimator(new DefaultItemAnimator());
      TemplateAdapter adapter = new TemplateAdapter(this, templateList);
      recyclerView.setAdapter(adapter);
      // The spacing decoration gets the same column count j as the layout manager, which keeps its
      // gaps matched to the real columns.
      recyclerView.addItemDecoration(new GridSpacingDecoration(j,
          DisplayUtils.scaledSize(29), true));
      adapter.listener = new com.amplifyframework.devmenu.h_2(this, 6);
      relativeLayout6.addView(recyclerView);
    }

    // In challenge mode the category tabs are hidden; the grids themselves are left as they are.
    if (this.challenge != null) {
      horizontalScrollView.setVisibility(View.GONE);
    }

    loadBannerAd(-1);
    // These ids are not assigned anywhere in this method, so both lookups are null-checked and the
    // tint and visibility changes happen only when such views exist in the hierarchy.
    View mobModelTitleView = this.findViewById(R.id.addon_model_category_mob_title);
    if (mobModelTitleView != null) {
      mobModelTitleView.setBackgroundColor(getColor(R.color.system_primary));
    }
    View mobModelRecyclerView = this.findViewById(R.id.addon_model_category_mob_recycler);
    if (mobModelRecyclerView != null) {
      mobModelRecyclerView.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public final boolean isLoginActivity() {
    // Always returns true, after first calling buildCategories with false and the unknown work
    // type.
    this.buildCategories(false, CAUserWork.CAWorkType.CAWorkTypeUnknown);
    return true;
  }

  public final void openCreateAddon(CAUserWork addonWork) {
    // The intent extra is built from the given work and the current challenge. If a stored user
    // work already exists for that challenge, it replaces the work carried in the extra, so the
    // editor opens that saved work instead.
    CAIntentExtra intentExtra = addonWork.buildIntentExtra(this.challenge,
        null);
    if (this.challenge != null) {
      CAUserWork challengeUserWork = CAUserWorksHolder.getInstance()
          .findChallengeUserWork(this.challenge.challengeId);
      if (challengeUserWork != null) {
        intentExtra.userWork = challengeUserWork;
      }
    }

    Intent intent = BaseActivity.createIntent(this, CACreateAddonActivity.class,
        intentExtra, true);
    this.startActivity(intent);
  }

  public final CAUserWork createAddonWork(boolean createNew) {
    // Requires selectedTemplate to be set and the registry to hold a container for its templateID;
    // if either is null, a NullPointerException is thrown.
    CATemplateContainerModel container = TemplateRegistry.INSTANCE.getTemplateContainer(
        this.selectedTemplate.templateID);
    CAUserWork addonWork = new CAUserWork();
    addonWork.workType = CAUserWork.CAWorkType.CAWorkTypeAddon;
    addonWork.textureScale = 1;
    addonWork.skinModelID = container.modelID;
    addonWork.addonDirectory = AppConstants.getAddonDirectory();
    addonWork.templateID = this.selectedTemplate.templateID;

    // getGameObjectType receives the work as built so far, so the challenge id, new-object flag
    // and title set below are not yet filled in when it runs.
    addonWork.gameObjectType = SkinscraftUtils
        .getGameObjectType(addonWork);
    addonWork.isSupportAnimation = true;

    if (this.challenge != null) {
      addonWork.challengeID = this.challenge.challengeId;
    }

    // The work counts as new if the caller asks for it or the container reports a new object; for
    // example, createNew false with a container that is not new keeps the flag false, and the
    // title is then copied from the container.
    addonWork.isNewObject = createNew || container.isNewObject();
    if (!addonWork.isNewObject) {
      addonWork.title = container.getTitle();
    }

    return addonWork;
  }

  @Override
  public final void onDestroy() {
    super.onDestroy();
  }

  @Override
  public final void onResume() {
    super.onResume();
    if (!this.resumeHandled) {
      this.resumeHandled = true;
      AdManager.showRewardedOrInterstitial(false);
    }
  }

  @Override
  public final void onAction(CABroadcast.Action action, Context context, Intent intent) {
    super.onAction(action, context, intent);
  }

  @Override
  public final void setTransparentBars() {
    // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS has to be set for the window to apply the status and
    // navigation bar colours; both are then made transparent so the content shows behind them.
    this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
    this.getWindow().setNavigationBarColor(Color.TRANSPARENT);
    this.getWindow().setStatusBarColor(Color.TRANSPARENT);
  }
}
