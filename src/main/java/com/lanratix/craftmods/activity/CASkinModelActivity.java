/*
 * Shows skin templates grouped into categories. The screen has a title bar with a close button, a
 * horizontal row of category tabs, and one grid RecyclerView per category, all stacked in a shared
 * rounded container. onCreate reads the inherited lists categoryTitles, categoryTitleIds,
 * categoryRecyclerIds and categorizedTemplates by the same index, so their entries must line up. A
 * tap on a tab goes through setCategoryTab, which colors the matching tab and shows only its grid.
 * At the end of onCreate, the player tab and its recycler are highlighted and shown by fixed IDs.
 */
package com.lanratix.craftmods.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.t_2;
import androidx.appcompat.widget.s0_2;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.TemplateAdapter;
import app.decoration.GridSpacingDecoration;
import app.ui2.CategoryTabOutlineProvider;
import app.ui2.ChallengeTemplateActivity;
import app.ui2.ModelListOutlineProvider;
import com.lanratix.craftmods.R;
import com.lanratix.craftmods.broadcast.CABroadcast;
import com.lanratix.craftmods.serializable.CAUserWork;
import com.lanratix.craftmods.utils.CATypefaceUtils;

import java.util.List;

import util.DisplayUtils;

public class CASkinModelActivity extends ChallengeTemplateActivity
{
	public static final int DEFAULT_INDEX;

	static
	{
		DEFAULT_INDEX = 0;
	}

	@Override
	public final void setTransparentBars()
	{
		// FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for the transparent status and navigation
		// bar colors set next to take effect.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

		getWindow().setNavigationBarColor(Color.TRANSPARENT);

		getWindow().setStatusBarColor(Color.TRANSPARENT);
	}

	@Override
	public final void onAction(CABroadcast.Action action, Context context, Intent intent)
	{
		super.onAction(action, context, intent);
	}

	@Override
	public final void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Stops before any view is built when the inherited initialized flag is false.
		if (!initialized)
		{
			return;
		}

		// creation

		rootLayout = new RelativeLayout(this);

		s0_2.o(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, rootLayout);

		rootLayout.setBackgroundColor(getColor(R.color.dress_up_model_bg_color));

		setContentView(rootLayout);

		////////////////////////////////////////////////////////////

		{
			View view = new RelativeLayout(this);

			view.setId(R.id.home_statebar_id);

			view.setBackgroundColor(getColor(R.color.bg_nav));

			// The top strip is 20dp tall on tablets and 35dp otherwise; the title bar is placed
			// below it by ID.
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(DisplayUtils.isPad(this) ? 20.0f : 35.0f));

			params.addRule(RelativeLayout.ALIGN_PARENT_TOP);

			rootLayout.addView(view, params);
		}

		////////////////////////////////////////////////////////////

		{
			RelativeLayout view = new RelativeLayout(this);

			view.setId(R.id.skin_model_title_id);

			view.setBackgroundColor(getColor(R.color.bg_nav));

			// Tablets get a 44dp title bar, and other devices use scaleSize(127).
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.isPad(this) ? DisplayUtils.dpToPx(44.0f) : DisplayUtils.scaleSize(127));

			{
				params.addRule(RelativeLayout.BELOW, R.id.home_statebar_id);
			}

			rootLayout.addView(view, params);

			////////////////////////////////////////////////////////////

			{
				ImageView imageView = new ImageView(this);

				RelativeLayout.LayoutParams imageLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

				{
					s0_2.p(29, imageLayoutParams, DisplayUtils.scaleSize(29), DisplayUtils.scaleSize(29), 0, 9);
				}

				imageView.setImageResource(R.mipmap.system_icon_close_24);

				view.addView(imageView, imageLayoutParams);

				imageView.setOnClickListener((v) ->
				{
					// The close icon simply ends the activity without returning a result.
					finish();
				});
			}

			////////////////////////////////////////////////////////////

			{
				TextView textView = new TextView(this);

				textView.setText(getString(R.string.skin));
				textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, s0_2.b(CATypefaceUtils.Font.SafFix, textView, 49));
				textView.setTextColor(getColor(R.color.text_w1));

				RelativeLayout.LayoutParams textLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

				textLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

				view.addView(textView, textLayoutParams);
			}
		}

		////////////////////////////////////////////////////////////

		{
			// A rounded container that holds every category grid; it is placed below the tab
			// strip.
			RelativeLayout view = new RelativeLayout(this);

			view.setClipToOutline(true);

			view.setOutlineProvider(new ModelListOutlineProvider());

			////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

			HorizontalScrollView categoryScroll = new HorizontalScrollView(this);

			categoryScroll.setOverScrollMode(HorizontalScrollView.OVER_SCROLL_NEVER);

			categoryScroll.setHorizontalScrollBarEnabled(false);

			categoryScroll.setId(R.id.skin_model_category_title_id);

			// The strip is 24dp tall, the same height given to each tab in the loop below.
			RelativeLayout.LayoutParams categoryScrollLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(24.0f));

			{
				categoryScrollLayoutParams.addRule(RelativeLayout.BELOW, R.id.skin_model_title_id);

				categoryScrollLayoutParams.leftMargin = DisplayUtils.dpToPx(10.0f);
				categoryScrollLayoutParams.topMargin = DisplayUtils.dpToPx(10.0f);
			}

			categoryScroll.setLayoutParams(categoryScrollLayoutParams);

			// The strip goes into the root, not the rounded container, so its BELOW rule resolves
			// against the title bar, a sibling in the root.
			rootLayout.addView(categoryScroll);

			LinearLayout layout = new LinearLayout(this);

			layout.setOrientation(LinearLayout.HORIZONTAL);

			layout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

			categoryScroll.addView(layout);

			////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

			RelativeLayout.LayoutParams layoutParams = t_2.e(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, (int) RelativeLayout.BELOW, R.id.skin_model_category_title_id);

			// Adds a 10dp gap between the tab strip and the grids.
			layoutParams.topMargin = DisplayUtils.dpToPx(10.0f);

			rootLayout.addView(view, layoutParams);

			////////////////////////////////////////////////////////////

			for (int i = 0; i < categoryTitles.size(); i += 1)
			{
				// Index i ties together the tab title, tab ID, recycler ID and template list, so
				// each list needs at least categoryTitles.size() entries.
				String categoryTitle = (String) categoryTitles.get(i);

				// Captured per iteration, so each tab's click passes its own ID to setCategoryTab.
				int actionViewId = (Integer) categoryTitleIds.get(i);

				TextView actionView = new TextView(this);

				actionView.setTypeface(CATypefaceUtils.getTypeface(CATypefaceUtils.Font.Baloo2SemiBold));

				actionView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);

				actionView.setTextColor(getColor(R.color.text_w1));

				actionView.setGravity(Gravity.CENTER);

				actionView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);

				{
					actionView.setText(categoryTitle);

					actionView.setId(actionViewId);

					actionView.setClipToOutline(true);

					actionView.setOutlineProvider(new CategoryTabOutlineProvider());

					// The unselected color; setCategoryTab switches it to system_primary for the
					// chosen tab and back to this for the rest.
					actionView.setBackgroundColor(getColor(R.color.text_b4));

					actionView.setPadding(DisplayUtils.dpToPx(10.0f), DisplayUtils.dpToPx(1.0f), DisplayUtils.dpToPx(10.0f), DisplayUtils.dpToPx(1.0f));
				}

				LinearLayout.LayoutParams actionViewLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DisplayUtils.dpToPx(24.0f));

				actionViewLayoutParams.rightMargin = DisplayUtils.dpToPx(10.0f);

				actionView.setLayoutParams(actionViewLayoutParams);

				actionView.setOnClickListener((v) ->
				{
					setCategoryTab(actionViewId);
				});

				layout.addView(actionView);

				////////////////////////////////////////////////////////////

				int categoryRecyclerViewId = (Integer) this.categoryRecyclerIds.get(i);

				List mItems = (List) categorizedTemplates.get(i);

				RecyclerView view1 = new RecyclerView(this, null);

				view1.setId(categoryRecyclerViewId);

				// Every grid starts hidden. The end of onCreate and setCategoryTab decide which
				// one becomes visible.
				view1.setVisibility(View.GONE);

				view1.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);

				view1.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

				boolean whc = DisplayUtils.isLargeScreen(this);
				// is_portrait can only be true on large screens, because it is ANDed with whc.
				boolean is_portrait = whc && DisplayUtils.isPortrait(this);

				// Phones get 3 columns, large screens 6 in landscape and 8 in portrait. For
				// example, on a large portrait screen whc and is_portrait are both true, so
				// spanCount is 8.
				int spanCount = !whc ? 3 : (!is_portrait ? 6 : 8);

				view1.setLayoutManager(new GridLayoutManager(this, spanCount));

				view1.setItemAnimator(new DefaultItemAnimator());

				TemplateAdapter adapter = new TemplateAdapter(this, mItems);

				view1.setAdapter(adapter);

				// The spacing decoration gets the same span count, so the 10dp gaps follow the
				// grid's columns.
				view1.addItemDecoration(new GridSpacingDecoration(spanCount, DisplayUtils.dpToPx(10.0f), true));

				adapter.listener = new com.amplifyframework.devmenu.h_2(this, 7);

				// Every grid is stacked in the same container at full size, and visibility alone
				// decides which one shows.
				view.addView(view1);
			}

			////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

			if (challenge != null)
			{
				// With a challenge present, the tab strip is hidden, so the user cannot switch
				// categories.
				categoryScroll.setVisibility(View.GONE);
			}

			////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
		}

		////////////////////////////////////////////////////////////

		{
			loadBannerAd(-1);
		}

		////////////////////////////////////////////////////////////

		findViewById(R.id.skin_model_category_player_title).setBackgroundColor(getColor(R.color.system_primary));

		// Shows the player grid directly instead of going through setCategoryTab. Both IDs must be
		// among those created in the loop, or findViewById returns null.
		findViewById(R.id.skin_model_category_player_recycler).setVisibility(View.VISIBLE);
	}

	// Highlights the tapped category tab and shows its templates
	public final void setCategoryTab(int titleId)
	{
		// Walks every tab, so only the tab whose ID matches gets system_primary and its grid
		// VISIBLE; all others revert to text_b4 and GONE. An unknown ID leaves every grid hidden.
		for (int i = 0; i < categoryTitleIds.size(); i += 1)
		{
			// The Integer is unboxed and compared by int value, so boxed identity does not matter.
			boolean selected = (Integer) categoryTitleIds.get(i) == titleId;

			findViewById((Integer) categoryTitleIds.get(i)).setBackgroundColor(getColor(selected ? R.color.system_primary : R.color.text_b4));

			findViewById((Integer) categoryRecyclerIds.get(i)).setVisibility(selected ? View.VISIBLE : View.GONE);
		}
	}

	@Override
	public final void onDestroy()
	{
		super.onDestroy();
	}

	@Override
	public final boolean isLoginActivity()
	{
		// Passes true and CAWorkTypeUnknown to the inherited buildCategories; onCreate's loop then
		// reads the inherited category lists.
		buildCategories(true, CAUserWork.CAWorkType.CAWorkTypeUnknown);

		return true;
	}
}
