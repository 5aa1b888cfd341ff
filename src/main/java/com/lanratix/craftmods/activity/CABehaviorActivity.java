/*
 * Lets the user choose a component type to add as a behavior. isLoginActivity prepares the data:
 * it reads the allowed and excluded component types from the intent extra's behaviorData, removes
 * the excluded ones, sorts the rest, and stores them in componentList. onCreate builds a
 * status-bar spacer, a title bar with a close icon, and a vertical RecyclerView whose
 * ComponentTypeAdapter shows componentList. componentList is the only state the two methods share,
 * and only isLoginActivity assigns it in this class.
 */
package com.lanratix.craftmods.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import androidx.appcompat.widget.s0_2;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.ComponentTypeAdapter;
import config.ComponentsConfig;
import app.decoration.GridSpacingDecoration;
import app.entity.definition.EntityRegistry;
import app.ui2.BaseActivity;
import util.DisplayUtils;

import com.applovin.exoplayer2.a.p_2;
import com.lanratix.craftmods.R;
import com.lanratix.craftmods.utils.CAConstUtils;
import com.lanratix.craftmods.utils.CATypefaceUtils;

import java.util.Iterator;
import java.util.List;

public class CABehaviorActivity extends BaseActivity {
 public static final int INITIAL_VALUE = 0;

  /**
   * Holds the filtered, sorted list of component types; it stays null whenever isLoginActivity
   * returns before its last steps.
   */
  public List<CAConstUtils.CAComponentsType> componentList;

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // With initialized false, nothing below runs and no views are built.
    if (!this.initialized) {
      return;
    }

    this.rootLayout = new RelativeLayout(this);
    RelativeLayout rel2 = this.rootLayout;

    s0_2.o(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, rel2);

    this.rootLayout.setBackgroundColor(getColor(R.color.dress_up_model_bg_color));
    setContentView(this.rootLayout);

    RelativeLayout statebar = new RelativeLayout(this);
    statebar.setId(com.lanratix.craftmods.R.id.home_statebar_id);
    statebar.setBackgroundColor(getColor(R.color.bg_nav));
    RelativeLayout.LayoutParams statbarLayoutParams = new RelativeLayout.LayoutParams(
        LayoutParams.MATCH_PARENT,
        DisplayUtils.dpToPx(DisplayUtils.isTablet(this) ? 20.0f : 35.0f));
    statbarLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
    this.rootLayout.addView(statebar, statbarLayoutParams);

    RelativeLayout relativeLayout4 = new RelativeLayout(this);
    relativeLayout4.setId(R.id.behavior_collection_title_id);
    relativeLayout4.setBackgroundColor(getColor(R.color.bg_nav));

    // 44dp tall on tablets, scaledSize(127) otherwise, placed under the status spacer through its
    // id.
    LayoutParams relativeLayout4Params = new LayoutParams(
        LayoutParams.MATCH_PARENT,
        DisplayUtils.isTablet(this) ? DisplayUtils.dpToPx(44.0f) : DisplayUtils.scaledSize(127));
    relativeLayout4Params.addRule(RelativeLayout.BELOW, R.id.home_statebar_id);
    this.rootLayout.addView(relativeLayout4, relativeLayout4Params);

    ImageView imageView = new ImageView(this);
    LayoutParams params2 = new LayoutParams(
        LayoutParams.WRAP_CONTENT,
        LayoutParams.WRAP_CONTENT);
    s0_2.p(29, params2, DisplayUtils.scaledSize(29),
        DisplayUtils.scaledSize(29), 0,
        RelativeLayout.ALIGN_PARENT_LEFT);
    imageView.setImageResource(R.mipmap.system_icon_close_24);
    relativeLayout4.addView(imageView, params2);
    imageView.setOnClickListener(new com.amplifyframework.devmenu.a_2(this, 4));

    TextView textView = new TextView(this);
    textView.setText(getString(R.string.add_a_behavior));
    textView.setTextSize(2, s0_2.b(CATypefaceUtils.Font.SafFix, textView, 49));
    textView.setTextColor(getColor(R.color.text_w1));
    LayoutParams params3 = new LayoutParams(LayoutParams.WRAP_CONTENT,
        LayoutParams.WRAP_CONTENT);
    params3.addRule(RelativeLayout.CENTER_IN_PARENT);
    relativeLayout4.addView(textView, params3);

    RecyclerView recyclerView = new RecyclerView(this, null);
    // Mode 2 is OVER_SCROLL_NEVER.
    recyclerView.setOverScrollMode(2);
    RelativeLayout.LayoutParams relativeLayout6Params = new RelativeLayout.LayoutParams(
        LayoutParams.MATCH_PARENT,
        LayoutParams.MATCH_PARENT);
    // The list fills everything below the title bar, located through behavior_collection_title_id.
    relativeLayout6Params.addRule(RelativeLayout.BELOW,
        R.id.behavior_collection_title_id);
    recyclerView.setLayoutParams(relativeLayout6Params);
    // Orientation 1 is vertical, and false means items are not laid out in reverse.
    recyclerView.setLayoutManager(new LinearLayoutManager(this, 1, false));
    recyclerView.setItemAnimator(new DefaultItemAnimator());

    ComponentTypeAdapter adapter = new ComponentTypeAdapter(
        this.componentList);
    recyclerView.setAdapter(adapter);
    adapter.listener = new p_2(this, 7);
    // Column count 1 matches the single-column list, so the decoration only adds the 10dp gaps
    // between rows.
    recyclerView.addItemDecoration(
        new GridSpacingDecoration(1, DisplayUtils.dpToPx(10.0f), true));
    this.rootLayout.addView(recyclerView);
  }

  @Override
  public final boolean isLoginActivity() {
    // Immersive UI is applied before any checks, so it takes effect even when this method returns
    // false.
    applyImmersiveUi();

    // Returns false as soon as the behavior data, its ringBuffer config, the allowed list or the
    // excluded list is null; a null excluded list therefore fails the whole call rather than
    // meaning nothing is excluded.
    EntityRegistry entityRegistry = this.intentExtra.behaviorData;
    if (entityRegistry == null) {
      return false;
    }

    ComponentsConfig componentsConf = entityRegistry.ringBuffer;
    if (componentsConf == null) {
      return false;
    }

    List<CAConstUtils.CAComponentsType> allList =
        (List<CAConstUtils.CAComponentsType>) componentsConf.allowedComponents;
    if (allList == null) {
      return false;
    }

    List<CAConstUtils.CAComponentsType> needFilterList =
        (List<CAConstUtils.CAComponentsType>) componentsConf.excludedComponents;
    if (needFilterList == null) {
      return false;
    }

    // Keep only the component types that are not excluded
    final Iterator<CAConstUtils.CAComponentsType> iterator = allList.iterator();
    while (iterator.hasNext()) {
      final CAConstUtils.CAComponentsType type = iterator.next();
      if (needFilterList.contains(type)) {
        iterator.remove();
      }
    }

    this.componentList = allList;
    // The sort is also done in place, on the same list object that the config holds.
    this.componentList.sort(new com.applovin.exoplayer2.j.l_2(1));
    return true;
  }
}
