/*
 * Lists community challenges in a grid under a top strip and a titled header with a back icon,
 * stopping above the banner-ad view. loadData takes the challenge list from the activity's
 * intentExtra and reports failure if it is null, so onCreate can pass that list straight to the
 * ChallengeAdapter.
 */
package com.lanratix.craftmods.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.t_2;
import androidx.appcompat.widget.s0_2;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.ChallengeAdapter;
import app.decoration.GridSpacingDecoration;
import app.ui2.BaseActivity;
import util.DisplayUtils;

import com.applovin.exoplayer2.a.w_2;
import com.lanratix.craftmods.R;
import com.lanratix.craftmods.serializable.CACommunityChallenge;
import com.lanratix.craftmods.utils.CATypefaceUtils;

import java.util.List;

public class CAExploreChallengeSeeMoreActivity extends BaseActivity {
    public static final int DEFAULT_INDEX = 0;

    public List<CACommunityChallenge> challenges;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Nothing is built unless the base activity's initialized flag is set.
        if (!this.initialized) return;

        // root
        this.rootLayout = new RelativeLayout(this);
        s0_2.o(-1, -1, this.rootLayout);
        this.rootLayout.setBackgroundColor(getColor(R.color.home_content_color));
        setContentView(this.rootLayout);

        // state bar
        RelativeLayout stateBar = new RelativeLayout(this);
        stateBar.setId(R.id.home_statebar_id);
        stateBar.setBackgroundColor(getColor(R.color.bg_nav));
        // The top strip is 20 dp on tablets and 35 dp elsewhere. Rule 10 (ALIGN_PARENT_TOP) pins
        // it to the top of the root.
        int stateBarHeight = DisplayUtils.dp(DisplayUtils.isTablet(this) ? 20 : 35);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, stateBarHeight);
        params.addRule(10);
        this.rootLayout.addView(stateBar, params);

        // header
        RelativeLayout header = new RelativeLayout(this);
        header.setId(R.id.explore_challenge_seemore_title_id);
        header.setBackgroundColor(getColor(R.color.bg_nav));
        int headerHeight = DisplayUtils.isTablet(this) ? DisplayUtils.dp(44) : DisplayUtils.px(127);
        params = new RelativeLayout.LayoutParams(-1, headerHeight);
        // Rule 3 (BELOW) stacks the header under the strip through the strip's ID.
        params.addRule(3, R.id.home_statebar_id);
        this.rootLayout.addView(header, params);

        ImageView backIcon = new ImageView(this);
        params = new RelativeLayout.LayoutParams(-2, -2);
        s0_2.p(29, params, DisplayUtils.px(29), DisplayUtils.px(29), 0, 9);
        backIcon.setImageResource(R.mipmap.system_icon_back_24);
        header.addView(backIcon, params);
        backIcon.setOnClickListener(new com.applovin.impl.a.a.b_2(this, 14));

        TextView title = new TextView(this);
        title.setText(getString(R.string.challenges));
        title.setTextSize(2, s0_2.b(CATypefaceUtils.Font.SafFix, title, 49));
        title.setTextColor(getColor(R.color.text_w1));
        params = new RelativeLayout.LayoutParams(-2, -2);
        params.addRule(13);
        header.addView(title, params);

        // grid
        RecyclerView grid = new RecyclerView(this, null);
        // Mode 2 is OVER_SCROLL_NEVER.
        grid.setOverScrollMode(2);
        params = t_2.e(-1, -1, 3, R.id.explore_challenge_seemore_title_id);
        // Rule 2 (ABOVE) makes the grid end where the view with the banner-ad ID begins.
        params.addRule(2, R.id.addondetail_bannerad_id);
        // The grid has one column on phones, two on tablets and three on large tablets. The
        // decoration below takes the same count so its spacing matches the columns.
        int spanCount = DisplayUtils.isTablet(this) ? (DisplayUtils.isLargeTablet(this) ? 3 : 2) : 1;
        grid.setLayoutManager(new GridLayoutManager(this, spanCount));
        grid.setItemAnimator(new DefaultItemAnimator());
        ChallengeAdapter adapter = new ChallengeAdapter(this.challenges, true);
        grid.setAdapter(adapter);
        grid.addItemDecoration(new GridSpacingDecoration(spanCount, DisplayUtils.dp(10), true));
        // The item listener is assigned through the adapter's public field after setAdapter has
        // already run.
        adapter.listener = new w_2(this, 7);

        this.rootLayout.addView(grid, params);

        this.loadBannerAd(-1);
    }

    @Override
    public final boolean loadData() {
        // The immersive UI is applied during data loading, before the null check.
        this.applyImmersiveUi();

        this.challenges = this.intentExtra.challenges;

        // An empty list still counts as success; only a null list fails.
        return challenges != null;
    }
}
