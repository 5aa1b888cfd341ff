/*
 * Shows the items of one category as a grid under a title bar and a tap-to-search bar.
 * isLoginActivity picks the category from the launching intent, by 1-based position or by ID, and
 * creates the empty item list. onCreate then builds every view in code, binds the grid adapter to
 * that list, and adds one sort label per sort kind to the title bar, clicking the first.
 * openSearchActivity starts the search screen, passing the category when one is set. onCreate
 * reads the fields isLoginActivity assigns, so those must be set before the views are built.
 */
package com.lanratix.craftmods.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.s0_2;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amplifyframework.devmenu.a_2;
import com.amplifyframework.devmenu.c_2;
import com.applovin.impl.a.a.b_2;
import com.applovin.impl.adview.o0_2;
import com.applovin.impl.mediation.debugger.ui.a.k_2;
import com.applovin.impl.mediation.debugger.ui.testmode.d_2;
import com.lanratix.craftmods.R;
import com.lanratix.craftmods.network.http.CASearchServer;
import com.lanratix.craftmods.serializable.CACategoryModel;
import com.lanratix.craftmods.utils.CATypefaceUtils;

import java.util.ArrayList;

import app.adapter.MaterialAdapter;
import app.download.TemplateRegistry;
import app.decoration.GridSpacingDecoration;
import app.ui2.BaseActivity;
import ui.ImageLoadCallbackAdapter;

import util.DisplayUtils;

public class CAMoreCollectionsActivity extends BaseActivity {

	/**
	 * Position in the sort label loop whose label is clicked once while onCreate builds the title
	 * bar.
	 */
	public static final int DEFAULT_CATEGORY_INDEX = 0;
	public boolean active = true;
	/**
	 * Set only by isLoginActivity; it stays null when the intent matches no category.
	 */
	public CACategoryModel category;
	public String categoryTitle;
	public ArrayList collectionItems;
	public RecyclerView recyclerView;

	public CAMoreCollectionsActivity() {
	}

	/**
	 * The category extras are added only when a category was resolved, so with no category the
	 * search screen receives just the intent that BaseActivity.createIntent built.
	 */
	public final void openSearchActivity() {
		Intent i = BaseActivity.createIntent(this, CASearchActivity.class, null, true);
		if (category != null) {
			i.putExtra("search_type_activity", CASearchServer.CASearchType.CASearchTypeCategory);
			i.putExtra("search_category_model", category);
		}
		startActivity(i);
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Returns before any view is created, leaving the content view unset when the base class
		// reports it did not initialise.
		if (initialized == false)
			return;

		getWindow().setStatusBarColor(getColor(R.color.home_title_color));

		//Sets up the root layout, which holds the title bar, the search bar and the collection list
		androidx.activity.b_2.m(-1, -1, rootLayout = new RelativeLayout(this));
		rootLayout.setBackgroundColor(getColor(R.color.home_content_color));
		setContentView(rootLayout);

		//Creates the title bar containing the back button, the title and the sort options
		RelativeLayout titleBar = new RelativeLayout(this);
		titleBar.setId(R.id.more_collection_title_id);
		titleBar.setBackgroundColor(getColor(R.color.home_title_color));

		// Wide screens get a fixed 44dp bar; other screens use the scaled size 127 instead.
		RelativeLayout.LayoutParams titleBarParams = new RelativeLayout.LayoutParams(-1, DisplayUtils.isWideScreen(this) ? DisplayUtils.dpToPx(44.0F) : DisplayUtils.scaleSize(127));
		titleBarParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		rootLayout.addView(titleBar, titleBarParams);

		RelativeLayout searchContainer = new RelativeLayout(this);

		searchContainer.setId(R.id.more_collection_search_id);
		searchContainer.setBackgroundColor(getColor(R.color.home_title_color));
		searchContainer.setOnClickListener(new b_2(this, 16));

		RelativeLayout.LayoutParams searchContainerParams = new RelativeLayout.LayoutParams(-1, DisplayUtils.scaleSize(184));
		// The search bar is placed by the title bar's ID, so removing setId on the title bar would
		// stack both bars at the top.
		searchContainerParams.addRule(RelativeLayout.BELOW, R.id.more_collection_title_id);
		rootLayout.addView(searchContainer, searchContainerParams);

		RelativeLayout searchContainerTab = new RelativeLayout(this);
		searchContainerTab.setLayoutParams(new RelativeLayout.LayoutParams(-1,-1));
		
		int width = DisplayUtils.getScreenWidth(this);
		// Leaves a scaled 29 on each side, the same left and right margins set on searchContent
		// below.
		int searchWidth = width - DisplayUtils.scaleSize(29)*2;
		LinearLayout searchContent = new LinearLayout(this);

		searchContent.setOrientation(LinearLayout.HORIZONTAL);
		searchContent.setBackgroundColor(getColor(R.color.bg_card_item_content));
		searchContent.setClipToOutline(true);
		searchContent.setOutlineProvider(new ImageLoadCallbackAdapter());
		RelativeLayout.LayoutParams searchContentParams = new RelativeLayout.LayoutParams(searchWidth, DisplayUtils.scaleSize(115));
		searchContentParams.setMargins(DisplayUtils.scaleSize(29), DisplayUtils.scaleSize(25), DisplayUtils.scaleSize(29), 0);
		searchContainerTab.addView(searchContent, searchContentParams);

		ImageView searchIcon = new ImageView(this);

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DisplayUtils.scaleSize(69), DisplayUtils.scaleSize(69));
		params.setMargins(DisplayUtils.scaleSize(35), DisplayUtils.scaleSize(23), DisplayUtils.scaleSize(23), DisplayUtils.scaleSize(23));
		searchIcon.setImageResource(R.mipmap.system_icon_search_24);
		searchIcon.setColorFilter(getColor(R.color.text_b3));
		searchContent.addView(searchIcon, params);

		// Takes the icon's width and its 35 and 23 margins off the search width, then a further
		// two 23s and one 69 of room. If scaleSize returned its argument unchanged on a 1080 pixel
		// screen, searchWidth would be 1022 and editWidth 1022 - 69 - 35 - 138 = 780.
		int editWidth = searchWidth  - DisplayUtils.scaleSize(23) * 3  - DisplayUtils.scaleSize(35)- DisplayUtils.scaleSize(69)*2;
		EditText editView = new EditText(this);

		editView.setHint(DisplayUtils.getSearchHint(category));
		editView.setHintTextColor(getColor(R.color.text_b4));
		editView.setBackgroundColor(getColor(R.color.bg_card_item_content));
		editView.setTypeface(CATypefaceUtils.getTypeface(CATypefaceUtils.Font.Baloo2SemiBold));
		editView.setTextSize(TypedValue.COMPLEX_UNIT_SP, DisplayUtils.scaleTextSize(43));
		editView.setPadding(0, 0, 0, 0);
		// A non-focusable EditText never opens the keyboard, so a tap reaches the click listener
		// set next instead of starting text entry.
		editView.setFocusable(false);
		editView.setOnClickListener(new c_2(this, 10));

		LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(editWidth, DisplayUtils.scaleSize(69));
		params2.gravity = Gravity.CENTER_VERTICAL;
		searchContent.addView(editView, params2);

		searchContainer.addView(searchContainerTab);
		//Creates back button
		ImageView backButton = new ImageView(this);

		backButton.setId(R.id.more_collection_back_id);
		backButton.setImageResource(R.mipmap.system_icon_back_24);
		backButton.setOnClickListener(new k_2(this, 12));
		RelativeLayout.LayoutParams backButtonParams = new RelativeLayout.LayoutParams(-2, -2);
		backButtonParams.setMargins(DisplayUtils.scaleSize(29), DisplayUtils.scaleSize(29), 0, DisplayUtils.scaleSize(29));
		titleBar.addView(backButton, backButtonParams);

		TextView collectionTitle = new TextView(this);

		// categoryTitle is assigned only in isLoginActivity, from the resolved category's display
		// name.
		collectionTitle.setText(categoryTitle);
		collectionTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, s0_2.b(CATypefaceUtils.Font.SafFix, collectionTitle, 49));
		collectionTitle.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
		collectionTitle.setTextColor(getColor(R.color.text_w1));
		collectionTitle.setOnClickListener(new a_2(this, 11));
		RelativeLayout.LayoutParams collectionTitleParams = new RelativeLayout.LayoutParams(-2, -2);
		collectionTitleParams.addRule(RelativeLayout.RIGHT_OF, R.id.more_collection_back_id);
		collectionTitleParams.addRule(RelativeLayout.CENTER_VERTICAL);
		titleBar.addView(collectionTitle, collectionTitleParams);

		LinearLayout sortOpts = new LinearLayout(this);

		sortOpts.setOrientation(LinearLayout.HORIZONTAL);
		RelativeLayout.LayoutParams sortOptsParams = o0_2.a(-2, -1, 11);
		sortOptsParams.topMargin = DisplayUtils.dpToPx(10.0F);
		sortOptsParams.bottomMargin = DisplayUtils.dpToPx(10.0F);
		sortOptsParams.rightMargin = DisplayUtils.dpToPx(10.0F);
		sortOpts.setLayoutParams(sortOptsParams);
		titleBar.addView(sortOpts);

		// The adapter is handed the list that isLoginActivity created, so that list must exist by
		// this point.
		MaterialAdapter adapter = new MaterialAdapter(collectionItems);

		//Picks the column count of the collection grid from the screen type
		int spanCount = 2;

		if(DisplayUtils.isTablet(this)){
			spanCount = 4;
			if(DisplayUtils.isLargeScreen(this)){
				spanCount = 5;
			}
		}

		GridLayoutManager layoutManager = new GridLayoutManager(this, spanCount);

		//Creates the recycler view that lists the collection items
		recyclerView = new RecyclerView(this, null);
		recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		RelativeLayout.LayoutParams recyclerViewParams = new RelativeLayout.LayoutParams(-1, -1);
		// Anchored below the search bar's ID, which is itself below the title bar, so the grid
		// fills whatever height is left.
		recyclerViewParams.addRule(RelativeLayout.BELOW, R.id.more_collection_search_id);
		recyclerView.setLayoutManager(layoutManager);
		s0_2.q(recyclerView);
		recyclerView.setAdapter(adapter);
		// Receives the same spanCount as the layout manager, so the spacing it adds lines up with
		// the grid's actual columns.
		recyclerView.addItemDecoration(new GridSpacingDecoration(spanCount, DisplayUtils.dpToPx(10.0F), true));
		rootLayout.addView(recyclerView, recyclerViewParams);

		// Builds one label per sort label string, matching each position i to the sort kind at the
		// same position in the three-entry array below.
		for (int i = 0; i < CACategoryModel.getSortLabels().length; i++) {
			TextView textView = new TextView(this);

			// Labels stay hidden for categories that are not regular, yet they are still created,
			// given IDs and clicked.
			textView.setVisibility(category.isRegularCategory() ? View.VISIBLE : View.GONE);
			textView.setText(CACategoryModel.getSortLabels()[i]);
			textView.setTypeface(CATypefaceUtils.getTypeface(CATypefaceUtils.Font.Baloo2Bold));
			textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
			textView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
			textView.setGravity(Gravity.CENTER);
			textView.setTextColor(getColor(R.color.text_w2));
			CACategoryModel.CAMaterialSort[] sorts = new CACategoryModel.CAMaterialSort[]{
					CACategoryModel.CAMaterialSort.CAMaterialSortRecent,
					CACategoryModel.CAMaterialSort.CAMaterialSortPopular,
					CACategoryModel.CAMaterialSort.CAMaterialSortPrice};
			// Each sort kind gets its own view ID; the price label also gets a down arrow added
			// after its text.
			if (sorts[i] == CACategoryModel.CAMaterialSort.CAMaterialSortPrice) {
				textView.setId(R.id.more_collection_price_id);
				textView.setText(textView.getText().toString() + " ↓");
			} else if (sorts[i] == CACategoryModel.CAMaterialSort.CAMaterialSortRecent) {
				textView.setId(R.id.more_collection_recent_id);
			} else if (sorts[i] == CACategoryModel.CAMaterialSort.CAMaterialSortPopular){
				textView.setId(R.id.more_collection_popular_id);
			}
			textView.setOnClickListener(new d_2(this, 12));

			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, DisplayUtils.dpToPx(24.0F));

			layoutParams.rightMargin = DisplayUtils.dpToPx(16.0F);
			layoutParams.gravity = Gravity.CENTER_VERTICAL;
			sortOpts.addView(textView, layoutParams);
			// Fires the first label's click listener during setup, so that listener's handling
			// runs for position 0 without a user tap.
			if (i == DEFAULT_CATEGORY_INDEX)
				textView.performClick();
		}

		loadBannerAd(-1);

		getWindow().setNavigationBarColor(getColor(R.color.home_content_color));
	}

	@Override
	public final boolean isLoginActivity() {
		DisplayUtils.getScreenWidth(this);
		DisplayUtils.getScreenHeight(this);
		Bundle extras = this.getIntent().getExtras();
		if(extras != null) {
			// Bundle.getInt returns 0 for a missing key, so a missing index becomes -1 and falls
			// through to the ID lookup; an index of 1 selects the first registry entry.
			int index = extras.getInt("categoryIndex") - 1;
			if(index >= 0) {
				// The index is not checked against the registry size here.
				this.category = (CACategoryModel) TemplateRegistry.INSTANCE.categories.get(index);
				this.categoryTitle = this.category.getDisplayName();
			}
			else {
				// Scans the registry in order and keeps the first entry whose categoryID equals
				// the given one; null entries and entries without an ID are skipped, and no match
				// leaves category null.
				String categoryID = extras.getString("categoryID");
				if(categoryID != null) {
					int i = 0;
					while(true) {
						String categoryID2;
						if(i >= TemplateRegistry.INSTANCE.categories.size()) {
							break;
						}

						CACategoryModel model = (CACategoryModel) TemplateRegistry.INSTANCE.categories.get(i);
						if(model != null && (((categoryID2 = model.categoryID) != null)) && (categoryID2.equals(categoryID))) {
							this.category = model;
							this.categoryTitle = model.getDisplayName();
							break;
						}

						++i;
					}
				}
			}
		}

		// A fresh empty list is made on every call, even when no category was found.
		this.collectionItems = new ArrayList();
		// Reports success only when a category was resolved by either the index or the ID lookup.
		return this.category != null;
	}
}
