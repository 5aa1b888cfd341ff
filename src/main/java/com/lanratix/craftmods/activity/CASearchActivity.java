/*
 * Builds a search screen entirely in code: a title bar with the text field, clear and cancel
 * buttons, a panel of recent searches laid out as up to two rows of chips, a grid of suggested
 * words fetched from the tag server, and a tag list that starts hidden. isLoginActivity returns
 * true and also resets the paging and list fields and reads the search type and optional category
 * from the intent extras; onCreate then builds the views from that state. Submitting a query
 * through search or searchCategory records it in history, hides the suggestion panels, shows
 * progress and calls the shared CASearchServer. Its callback hands two lists to showResults and
 * showRelatedResults, which create their grids on the first non-empty data and only refresh them
 * afterwards; updateEmptyState then decides which empty-state image is shown. The list fields
 * given to adapters are the same objects later cleared and refilled, so replacing them with new
 * lists would cut them off from their adapters.
 */
package com.lanratix.craftmods.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.s0_2;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.applovin.exoplayer2.a.p_2;
import com.applovin.exoplayer2.a.w_2;
import com.lanratix.craftmods.R;
import com.lanratix.craftmods.network.http.CASearchServer;
import com.lanratix.craftmods.network.http.CATagServer;
import com.lanratix.craftmods.serializable.CACategoryModel;
import com.lanratix.craftmods.serializable.CAMaterialModel;
import com.lanratix.craftmods.serializable.CAUserWorksHolder;
import com.lanratix.craftmods.utils.CATypefaceUtils;

import app.adapter.MixedItemAdapter;
import app.adapter.StringListAdapter;
import app.adapter.SuggestionAdapter;
import aws.smithy.kotlin.runtime.auth.awssigning.d_2;
import callback.TagCallback;
import config.AppConfig;
import app.decoration.DashedDividerDecoration;
import app.decoration.GridSpacingDecoration;
import app.decoration.TagGridDecoration;
import util.DisplayUtils;
import network.NetworkRequester;
import app.ui2.BaseActivity;
import ui.CancelOutlineProvider;
import ui.RecentTitleOutlineProvider;
import ui.SearchBarOutlineProvider;
import app.ui2.SearchClickListener;
import app.ui2.SearchClickListener2;
import app.ui2.SearchEditorActionListener;
import app.ui2.SearchResultClickHandler;
import app.ui2.SearchScrollListener;
import app.ui2.SearchScrollListener2;
import app.ui2.SearchTextWatcher;
import ui.SuggestTitleOutlineProvider;
import ui.TitleOutlineProvider;
import app.ui3.SearchHistoryChip;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CASearchActivity extends BaseActivity {
    /**
     * Defaults to material search; isLoginActivity may overwrite it from the extras, and search
     * copies it into the shared server before every plain query.
     */
    public CASearchServer.CASearchType searchType = CASearchServer.CASearchType.CASearchTypeMaterial;
    public static final int DEFAULT_INDEX = 0;
    /**
     * Holds the recent-search panel, the suggested title row and the suggestion grid; search and
     * searchCategory hide it once a query starts.
     */
    public LinearLayout suggestLayout;
    public EditText searchInput;
    public ImageView clearButton;

    /**
     * Sits below the title bar and above the banner ad view, and wraps the scroll view that holds
     * both result grids.
     */
    public LinearLayout resultsContainer;
    /**
     * Vertical stack whose children are appended in the order they are first created: the
     * related-empty image from onCreate, then the result grid, then the related section, so a grid
     * created on a later search lands below anything already there.
     */
    public LinearLayout resultsLayout;
    public LinearLayout relatedLayout;
    /**
     * Stays null until the first non-empty result list; showResults uses null to choose between
     * building the grid and refreshing it.
     */
    public RecyclerView resultRecycler;
    /**
     * Backing list given to the result adapter; showResults clears and refills this same object on
     * every search.
     */
    public ArrayList resultItems;
    /**
     * Like resultRecycler, null until related results first arrive non-empty.
     */
    public RecyclerView relatedRecycler;
    /**
     * Backing list of the related adapter, cleared and refilled in place by showRelatedResults.
     */
    public ArrayList relatedItems;
    /**
     * Centered over the whole screen; updateEmptyState shows it only when both result lists are
     * empty.
     */
    public ImageView emptyImage;
    /**
     * First child of resultsLayout, so it appears above the related section; shown only when there
     * are related items but no direct results.
     */
    public ImageView emptyRelatedImage;

    /**
     * Optional category from the extras; null means the tag request carries no category ids and
     * searchCategory returns without doing anything.
     */
    public CACategoryModel category;
    /**
     * Backing list of the suggestion grid adapter; each tag response replaces its whole contents.
     */
    public ArrayList suggestions;

    /**
     * Offset sent as location to the tag server; the tag listener sets it to the size value of the
     * last response, so the next loadSuggestTags asks for the following page.
     */
    public int pageIndex;
    /**
     * Full-screen list below the title bar, built at the end of onCreate and kept hidden there;
     * hideTagList hides it again when a search starts.
     */
    public RecyclerView tagRecycler;
    /**
     * Backing list of the SuggestionAdapter on tagRecycler.
     */
    public ArrayList tagList;

    /**
     * Returns true, and also resets paging to the first page, creates empty backing lists and
     * reads the launch extras, so this state is in place before onCreate builds the views that use
     * it. When there are no extras the material default and a null category stay; when the bundle
     * exists but lacks a key, Bundle.getSerializable yields null for that field.
     */
    @Override
    public final boolean isLoginActivity() {
        pageIndex = 0;
        tagRecycler = null;
        tagList = new ArrayList();
        suggestions = new ArrayList();
        applyImmersiveUi();
        Bundle params = getIntent().getExtras();
       if(params != null){
           searchType = (CASearchServer.CASearchType) params.getSerializable(
                   "search_type_activity");
           category = (CACategoryModel) params.getSerializable(
                    "search_category_model");
       }
       return true;
    }

    /**
     * Builds the whole view tree by hand, places each panel by relative rules on the title bar id,
     * wires listeners and starts the first suggestion request. If the base class reports it is not
     * initialized, it returns before any view exists, and methods that touch searchInput or the
     * empty images must not be called after that.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!initialized) {
            return;
        }

        // Tapping any empty part of the screen hides the soft keyboard through this root click
        // listener.
        rootLayout = new RelativeLayout(this);
        s0_2.o(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT, rootLayout);
        rootLayout.setBackgroundColor(getColor(R.color.home_content_color));
        rootLayout.setOnClickListener(m -> {
            hideKeyboard();
        });
        // Set as content view before the rest is built, so findViewById in showRecentSearches and
        // the tag listener can already find views added later.
        setContentView(rootLayout);

        // Fixed 35 dp strip at the top; its id is the anchor that places the title bar below it.
        RelativeLayout statebar = new RelativeLayout(this);
        statebar.setId(R.id.home_statebar_id);
        statebar.setBackgroundColor(getColor(R.color.bg_nav));
        RelativeLayout.LayoutParams statebarParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DisplayUtils.dpToPx(35));
        statebarParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        rootLayout.addView(statebar, statebarParams);

        // Title bar 184 scaled units tall; its id anchors the results container, the suggest panel
        // and the tag list, all placed below it.
        RelativeLayout titleLayout = new RelativeLayout(this);
        titleLayout.setId(R.id.search_title_id);
        titleLayout.setBackgroundColor(getColor(R.color.bg_nav));
        RelativeLayout.LayoutParams titleLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DisplayUtils.scaleSize(184));
        titleLayoutParams.addRule(RelativeLayout.BELOW, R.id.home_statebar_id);
        rootLayout.addView(titleLayout, titleLayoutParams);

        // Search bar: screen width minus the side margins and the cancel button
        final int entryWidth = DisplayUtils.getScreenWidth(this) - DisplayUtils.scaleSize(29) * 3 - DisplayUtils.scaleSize(181);

        // Its width is the screen width minus 268 scaled units: three 29-unit gaps (left margin,
        // space before the cancel button and right margin) plus the 181-unit cancel button.
        LinearLayout searchEntry = new LinearLayout(this);
        searchEntry.setOrientation(LinearLayout.HORIZONTAL);
        searchEntry.setBackgroundColor(getColor(R.color.bg_card_item_content));
        // Clipping to the outline gives the search bar the shape from SearchBarOutlineProvider.
        searchEntry.setClipToOutline(true);
        searchEntry.setOutlineProvider(new SearchBarOutlineProvider());
        RelativeLayout.LayoutParams searchEntryParams = new RelativeLayout.LayoutParams(
                entryWidth, DisplayUtils.scaleSize(115));
        searchEntryParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        searchEntryParams.setMargins(
                DisplayUtils.scaleSize(29), // Left
                DisplayUtils.scaleSize(35), // Top
                0,
                DisplayUtils.scaleSize(35)
        );
        titleLayout.addView(searchEntry, searchEntryParams);

        // Search glyph, 69 units square, with a 35-unit left margin and 23-unit margins elsewhere.
        ImageView emojiIcon = new ImageView(this);
        LinearLayout.LayoutParams emojiIconParams = new LinearLayout.LayoutParams(DisplayUtils.scaleSize(69), DisplayUtils.scaleSize(69));
        emojiIconParams.setMargins(
                DisplayUtils.scaleSize(35),
                DisplayUtils.scaleSize(23),
                DisplayUtils.scaleSize(23),
                DisplayUtils.scaleSize(23)
                );
        emojiIcon.setImageResource(R.mipmap.system_icon_search_24);
        emojiIcon.setColorFilter(getColor(R.color.text_b3));
        searchEntry.addView(emojiIcon, emojiIconParams);

        // Subtracts every other horizontal size in the row: icon and clear button (2 × 69), the
        // icon's 35 left and 23 right margins and the clear button's two 23 margins, so the clear
        // button still fits at the end when it becomes visible.
        int searchEntryInputWidth = entryWidth
                - DisplayUtils.scaleSize(23) * 3
                - DisplayUtils.scaleSize(35)
                - DisplayUtils.scaleSize(69) * 2;
        searchInput = new EditText(this);
        // The hint text is taken from DisplayUtils.getSearchHint with the current category, which
        // may be null.
        searchInput.setHint(DisplayUtils.getSearchHint(category));
        searchInput.setHintTextColor(getColor(R.color.text_b4));
        searchInput.setBackgroundColor(getColor(R.color.bg_card_item_content));
        searchInput.setTypeface(CATypefaceUtils.getTypeface(CATypefaceUtils.Font.Baloo2SemiBold));
        searchInput.setTextSize(TypedValue.COMPLEX_UNIT_SP,  DisplayUtils.scaleTextSize(43));
        searchInput.setPadding(0,0,0,0);
        searchInput.setSingleLine();
        // The keyboard shows a search action key; SearchEditorActionListener receives that action.
        searchInput.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchInput.addTextChangedListener(new SearchTextWatcher(this));
        searchInput.setOnEditorActionListener(new SearchEditorActionListener(this));
        // SearchClickListener is reused below with argument 1 on the suggested title row; the
        // integer is the only thing that differs between the two uses.
        searchInput.setOnClickListener(new SearchClickListener(this, 0));

        LinearLayout.LayoutParams searchInputParams = new LinearLayout.LayoutParams(
                searchEntryInputWidth,
                DisplayUtils.scaleSize(69)
        );
        searchInputParams.gravity = Gravity.CENTER_VERTICAL;
        searchEntry.addView(searchInput, searchInputParams);

        // Starts hidden; SearchClickListener2 with argument 0 handles its taps, and the same class
        // with argument 1 handles taps on history chips.
        clearButton = new ImageView(this);
        clearButton.setVisibility(View.GONE);
        LinearLayout.LayoutParams clearBtnParams = new LinearLayout.LayoutParams(
                DisplayUtils.scaleSize(69), DisplayUtils.scaleSize(69));
        clearBtnParams.setMargins(
                DisplayUtils.scaleSize(23),
                DisplayUtils.scaleSize(23),
                DisplayUtils.scaleSize(23),
                DisplayUtils.scaleSize(23)
        );
        clearButton.setImageResource(R.mipmap.system_icon_close_square_24);
        clearButton.setOnClickListener(new SearchClickListener2(this, 0));
        searchEntry.addView(clearButton, clearBtnParams);

        // Cancel closes the activity through finish, without running a search.
        TextView cancelButton = new TextView(this);
        cancelButton.setText(getString(R.string.cancel));
        cancelButton.setTextAlignment(TextView.TEXT_ALIGNMENT_CENTER);
        cancelButton.setBackgroundColor(getColor(R.color.system_syan));
        cancelButton.setTypeface(CATypefaceUtils.getTypeface(CATypefaceUtils.Font.Baloo2Bold));
        cancelButton.setTextSize(TypedValue.COMPLEX_UNIT_SP,  13);
        cancelButton.setTextColor(getColor(R.color.text_w1));
        cancelButton.setGravity(Gravity.CENTER);
        cancelButton.setClipToOutline(true);
        cancelButton.setOutlineProvider(new CancelOutlineProvider());
        cancelButton.setOnClickListener(m -> {
            finish();
        });
        // 181 × 115 units, pinned right with a 29-unit right margin, matching the width reserved
        // when entryWidth was computed.
        RelativeLayout.LayoutParams cancelBtnParams = new RelativeLayout.LayoutParams(
                DisplayUtils.scaleSize(181), DisplayUtils.scaleSize(115));
        cancelBtnParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        cancelBtnParams.setMargins(
                0,
                DisplayUtils.scaleSize(35),
                DisplayUtils.scaleSize(29),
                DisplayUtils.scaleSize(35)
        );
        titleLayout.addView(cancelButton, cancelBtnParams);
        // AD
        loadBannerAd(RelativeLayout.LayoutParams.MATCH_PARENT);

        // 1. Results container
        resultsContainer = new LinearLayout(this);
        // Placed after the banner ad is requested, and anchored above the view with the banner ad
        // id, so the result grids end where the ad begins.
        resultsContainer.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout.LayoutParams resultsLayoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        resultsLayoutParams.addRule(RelativeLayout.BELOW, R.id.search_title_id);
        resultsLayoutParams.addRule(RelativeLayout.ABOVE, R.id.addondetail_bannerad_id);
        rootLayout.addView(resultsContainer,resultsLayoutParams);
        // 1.1 resultLayout -> resultRecycler
        NestedScrollView nestedScrollView = new NestedScrollView(this, null);
        // Both grids sit inside this one scroll view; their own nested scrolling is turned off, so
        // the page scrolls as a whole.
        nestedScrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        nestedScrollView.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        ));

        resultsContainer.addView(nestedScrollView);

        resultsLayout = new LinearLayout(this);
        resultsLayout.setOrientation(LinearLayout.VERTICAL);
        resultsLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        nestedScrollView.addView(resultsLayout);

        // Added straight to the root and centered, so it is drawn over the middle of the screen
        // rather than inside the scroll view.
        emptyImage = new ImageView(this);
        emptyImage.setVisibility(View.GONE);
        emptyImage.setImageResource(R.mipmap.system_empty_search);
        RelativeLayout.LayoutParams emptyImagetParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        emptyImagetParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        rootLayout.addView(emptyImage, emptyImagetParams);

        // 260 × 210 dp, centered horizontally, with a 68 dp top margin inside resultsLayout.
        emptyRelatedImage = new ImageView(this);
        emptyRelatedImage.setVisibility(View.GONE);
        emptyRelatedImage.setImageResource(R.mipmap.system_empty_search);
        LinearLayout.LayoutParams emptyRelatedImagetParams = new LinearLayout.LayoutParams(
                DisplayUtils.dpToPx(260), DisplayUtils.dpToPx(210));
        emptyRelatedImagetParams.gravity = Gravity.CENTER_HORIZONTAL;
        emptyRelatedImagetParams.topMargin = DisplayUtils.dpToPx(68);
        emptyRelatedImagetParams.bottomMargin = DisplayUtils.dpToPx(10);
        resultsLayout.addView(emptyRelatedImage, emptyRelatedImagetParams);
        // 2. suggestLayout
        suggestLayout = new LinearLayout(this);
        // Fills everything below the title bar and is added after resultsContainer, so while
        // visible it covers the results area.
        suggestLayout.setOrientation(LinearLayout.VERTICAL);
        suggestLayout.setBackgroundColor(getColor(R.color.bg_card));

        RelativeLayout.LayoutParams suggestLayoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        suggestLayoutParams.addRule(RelativeLayout.BELOW, R.id.search_title_id);
        rootLayout.addView(suggestLayout, suggestLayoutParams);

        // 3.0 History search
        RelativeLayout searchHTitleLayout = new RelativeLayout(this);
        // Found by id in showRecentSearches and hideRecentSearches; starts hidden until history is
        // known to exist.
        searchHTitleLayout.setId(R.id.search_recent_title_view_id);
        searchHTitleLayout.setVisibility(View.GONE);
        RelativeLayout.LayoutParams searchHTitleLayoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.scaleSize(115));
        searchHTitleLayoutParams.topMargin = DisplayUtils.scaleSize(29);
        suggestLayout.addView(searchHTitleLayout, searchHTitleLayoutParams);

        // A vertical LinearLayout holding exactly two horizontal chip lines; its id is the one the
        // recent-search methods check before filling the lines.
        LinearLayout historyRecyclerView = new LinearLayout(this);
        historyRecyclerView.setOrientation(LinearLayout.VERTICAL);
        historyRecyclerView.setId(R.id.search_recent_recycler_view_id);
        historyRecyclerView.setVisibility(View.GONE);
        LinearLayoutCompat.LayoutParams params = new LinearLayoutCompat.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        suggestLayout.addView(historyRecyclerView, params);
        // First history line
        LinearLayout historyRecyclerView1 = new LinearLayout(this);
        // First chip line, 81 units tall with a 29-unit left margin; its id lets
        // showRecentSearches empty and refill it.
        historyRecyclerView1.setId(R.id.search_recent_first_line_view_id);
        historyRecyclerView1.setOrientation(LinearLayout.HORIZONTAL);
        ViewGroup.LayoutParams trParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.scaleSize(81));
        ((LinearLayout.LayoutParams)trParams).leftMargin = DisplayUtils.scaleSize(29);
        ((LinearLayout.LayoutParams)trParams).rightMargin = 0;

        historyRecyclerView.addView(historyRecyclerView1, trParams);
        // Second history line
        LinearLayout historyRecyclerView2 = new LinearLayout(this);
        // Second chip line, 29 units below the first; showRecentSearches hides it when no chip
        // fits on it.
        historyRecyclerView2.setId(R.id.search_recent_second_line_view_id);
        historyRecyclerView2.setOrientation(LinearLayout.HORIZONTAL);
        trParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.scaleSize(81));
        ((LinearLayout.LayoutParams)trParams).topMargin = DisplayUtils.scaleSize(29);
        ((LinearLayout.LayoutParams)trParams).leftMargin = DisplayUtils.scaleSize(29);
        ((LinearLayout.LayoutParams)trParams).rightMargin = 0;
        historyRecyclerView.addView(historyRecyclerView2, trParams);
        // populate
        List<String> histories = CAUserWorksHolder.getInstance().getHistorySearches();
        // The panel is shown only for a non-null, non-empty history; it is filled now, before the
        // title text and delete button are added to its title row, which works because only
        // visibility and the chip lines are touched.
        if (histories != null && histories.size() != 0) {
            showRecentSearches();
        }else {
            hideRecentSearches();
        }

        // 3.1 Suggest title
        RelativeLayout suggestTitleLayout = new RelativeLayout(this);
        // Row for the suggested-words heading and refresh icon; the whole row is clickable.
        RelativeLayout.LayoutParams suggestTitleLayoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.scaleSize(115));
        suggestTitleLayoutParams.topMargin = DisplayUtils.scaleSize(29);
        suggestLayout.addView(suggestTitleLayout, suggestTitleLayoutParams);

        // Heading of the recent-search panel, added to searchHTitleLayout below.
        TextView titleText = new TextView(this);
        titleText.setTypeface(CATypefaceUtils.getTypeface(CATypefaceUtils.Font.Baloo2SemiBold));
        titleText.setTextAlignment(TextView.TEXT_ALIGNMENT_CENTER);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP,  DisplayUtils.scaleTextSize(43));
        titleText.setTextColor(getColor(R.color.text_w1));
        titleText.setClipToOutline(true);
        titleText.setOutlineProvider(new RecentTitleOutlineProvider());
        titleText.setBackgroundColor(getColor(R.color.text_b3));
        titleText.setPadding(DisplayUtils.scaleSize(29), 0, DisplayUtils.scaleSize(29), 0);
        titleText.setText(getString(R.string.search_recent));
        RelativeLayout.LayoutParams titleTextParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        titleTextParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        titleTextParams.setMargins(
                DisplayUtils.scaleSize(29), // Left
                DisplayUtils.scaleSize(23), // Top
                0,
                DisplayUtils.scaleSize(23)
        );
        searchHTitleLayout.addView(titleText, titleTextParams);

        // Deletes the stored history and hides the recent panel; the chips stay in their lines
        // until the next showRecentSearches rebuilds them.
        ImageView deleteBtn = new ImageView(this);
        RelativeLayout.LayoutParams deleteBtnParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        s0_2.p(29, deleteBtnParams, 0, DisplayUtils.scaleSize(29), DisplayUtils.scaleSize(29), 11);
        deleteBtn.setImageResource(R.mipmap.system_icon_delete_20);
        deleteBtn.setOnClickListener(m -> {
            CAUserWorksHolder.getInstance().clearHistorySearches();
            hideRecentSearches();
        });
        searchHTitleLayout.addView(deleteBtn, deleteBtnParams);

        // Heading for the suggested words, shaped by SuggestTitleOutlineProvider.
        TextView titleText2 = new TextView(this);
        titleText2.setTypeface(CATypefaceUtils.getTypeface(CATypefaceUtils.Font.Baloo2SemiBold));
        titleText2.setTextAlignment(TextView.TEXT_ALIGNMENT_CENTER);
        titleText2.setTextSize(TypedValue.COMPLEX_UNIT_SP,  DisplayUtils.scaleTextSize(43));
        titleText2.setTextColor(getColor(R.color.text_w1));
        titleText2.setClipToOutline(true);
        titleText2.setOutlineProvider(new SuggestTitleOutlineProvider());
        titleText2.setBackgroundColor(getColor(R.color.text_b3));
        titleText2.setPadding(DisplayUtils.scaleSize(29), 0, DisplayUtils.scaleSize(29), 0);
        titleText2.setText(getString(R.string.search_suggested));
        RelativeLayout.LayoutParams titleText2Params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        titleText2Params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        titleText2Params.setMargins(
                DisplayUtils.scaleSize(29), // Left
                DisplayUtils.scaleSize(23), // Top
                0,
                DisplayUtils.scaleSize(23)
        );
        suggestTitleLayout.addView(titleText2, titleText2Params);

        // The refresh icon has no listener of its own; taps reach the listener set on the whole
        // row.
        ImageView refreshBtn = new ImageView(this);
        RelativeLayout.LayoutParams refreshBtnParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        s0_2.p(29, refreshBtnParams, 0, DisplayUtils.scaleSize(29), DisplayUtils.scaleSize(29), 11);
        refreshBtn.setImageResource(R.mipmap.system_icon_refresh_20);
        suggestTitleLayout.addView(refreshBtn, refreshBtnParams);
        suggestTitleLayout.setOnClickListener(new SearchClickListener(this, 1));
        // 3.2 Suggest recycler

        RecyclerView recyclerView = new RecyclerView(this, null);
        // Its id is how the tag listener finds this grid and its adapter after a response.
        recyclerView.setOnScrollListener(new SearchScrollListener(this));
        recyclerView.setId(R.id.search_suggest_recycler_view_id);
        recyclerView.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        LinearLayout.LayoutParams recyclerViewParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        recyclerViewParams.bottomMargin = DisplayUtils.scaleSize(36);
        recyclerView.setLayoutParams(recyclerViewParams);
        // Three columns only on a tablet in landscape, two in every other case.
        int columnSize= DisplayUtils.isTablet(this) && DisplayUtils.isLandscape(this)  ? 3 : 2;
        recyclerView.setLayoutManager(new GridLayoutManager(this, columnSize));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The adapter wraps the suggestions field, which loadSuggestTags refills in place.
        StringListAdapter adapter = new StringListAdapter(suggestions);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new TagGridDecoration());
        adapter.listener = new w_2(this, 8);
        suggestLayout.addView(recyclerView);
        // Requests the first page, since isLoginActivity set pageIndex to 0.
        loadSuggestTags();

        // Added to the root last, so when made visible it is drawn above the results and the
        // suggest panel.
        tagRecycler = new RecyclerView(this, null);
        tagRecycler.setOnScrollListener(new SearchScrollListener2(this));
        RelativeLayout.LayoutParams tagRecyclerParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        tagRecyclerParams.addRule(RelativeLayout.BELOW, R.id.search_title_id);

        tagRecycler.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        tagRecycler.setBackgroundColor(getColor(R.color.bg_card));
        LinearLayoutManager mediatorRecyclerManager = new LinearLayoutManager(this, LinearLayout.VERTICAL, false);
        tagRecycler.setLayoutManager(mediatorRecyclerManager);
        s0_2.q(tagRecycler);
        tagRecycler.addItemDecoration(new DashedDividerDecoration(
                (float) DisplayUtils.scaleSize(12),
                (float) DisplayUtils.scaleSize(12),
                DisplayUtils.scaleSize(6),
                getColor(R.color.text_b4)
        ));
        // set list
        SuggestionAdapter tagAdapter = new SuggestionAdapter(tagList);
        // Shares the same click handler class as both result grids.
        tagAdapter.listener = new SearchResultClickHandler(this);
        tagRecycler.setAdapter(tagAdapter);

        tagRecycler.setVisibility(View.GONE);
        rootLayout.addView(tagRecycler, tagRecyclerParams);

        // Focus goes to the search field as soon as the screen is built.
        searchInput.setFocusable(true);
        searchInput.setFocusableInTouchMode(true);
        searchInput.requestFocus();
    }

    /**
     * Replaces the result list with data, where null or empty data empties it. If the grid exists
     * it is only refreshed; otherwise it is built only for non-empty data, so an empty first
     * search adds no grid and the next non-empty one builds it. Columns: 5 on a tablet in
     * landscape, 4 on a tablet in portrait, 2 on a phone.
     */
    public static void showResults(CASearchActivity activity, ArrayList data) {
        if (activity.resultItems == null) {
            activity.resultItems = new ArrayList();
        }

        // The list is cleared in place because an existing adapter holds this same object.
        activity.resultItems.clear();
        if (data != null && data.size() > 0) {
            activity.resultItems.addAll(data);
        }
        // Show
        if (activity.resultRecycler != null) {
            DisplayUtils.refreshList(activity.resultRecycler);
        } else {
            if (activity.resultItems.size() > 0) {
                final MixedItemAdapter mixedItemAdapter = new MixedItemAdapter(activity.resultItems);
                final int columns;
                if (DisplayUtils.isTablet(activity)) {
                    if (DisplayUtils.isLandscape(activity)) {
                        columns = 5;
                    } else {
                        columns = 4;
                    }
                } else {
                    columns = 2;
                }

                GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, columns);
                activity.resultRecycler = new RecyclerView(activity, null);
                // Nested scrolling is off so the outer NestedScrollView does the scrolling for
                // this grid.
                activity.resultRecycler.setNestedScrollingEnabled(false);
                activity.resultRecycler.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
                LinearLayout.LayoutParams resultRecyclerParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                activity.resultRecycler.setLayoutManager(gridLayoutManager);
                s0_2.q(activity.resultRecycler);
                activity.resultRecycler.setAdapter(mixedItemAdapter);
                // The spacing decoration receives the same column count as the layout manager,
                // with a 10 dp gap.
                activity.resultRecycler.addItemDecoration(new GridSpacingDecoration(columns, DisplayUtils.dpToPx(10), true));
                mixedItemAdapter.listener = new SearchResultClickHandler(activity);

                // Appended after the existing children of resultsLayout, which include the
                // related-empty image and possibly a related section created earlier.
                activity.resultsLayout.addView(activity.resultRecycler, resultRecyclerParams);
            }
        }
    }

    /**
     * Same build-once, refresh-afterwards rule as showResults, for the related list. On first
     * non-empty data it builds a section of dotted divider, heading and grid, and appends it to
     * resultsLayout; later calls refresh only the grid, and updateEmptyState handles the section's
     * visibility.
     */
    public static void showRelatedResults(CASearchActivity activity, ArrayList data) {
        if (activity.relatedItems == null) {
            activity.relatedItems = new ArrayList();
        }

        activity.relatedItems.clear();
        if (data != null && data.size() > 0) {
            activity.relatedItems.addAll(data);
        }
        // show
        if (activity.relatedRecycler != null) {
            DisplayUtils.refreshList(activity.relatedRecycler);
        } else {
            if (activity.relatedItems.size() > 0) {
                // The section goes into resultsLayout, inside the same scroll view as the result
                // grid.
                ViewGroup container = activity.resultsLayout;
                activity.relatedLayout = new LinearLayout(activity);
                LinearLayout.LayoutParams relatedRLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                activity.relatedLayout.setOrientation(LinearLayout.VERTICAL);
                activity.relatedLayout.setLayoutParams(relatedRLayoutParams);
                // 1. Dash bar
                LinearLayout dashBar = new LinearLayout(activity);
                LinearLayout.LayoutParams dashBarParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(2));
                dashBarParams.leftMargin = DisplayUtils.dpToPx(10);
                dashBarParams.rightMargin = DisplayUtils.dpToPx(10);
                dashBarParams.bottomMargin = DisplayUtils.dpToPx(10);
                dashBar.setLayoutParams(dashBarParams);
                dashBar.setBackground(activity.getDrawable(R.drawable.challenge_dotted_line));
                dashBar.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                activity.relatedLayout.addView(dashBar);
                // 2 title
                TextView relatedTitle = new TextView(activity);
                // Heading 24 dp tall and 13 sp text, with 10 dp side padding, shaped by
                // TitleOutlineProvider.
                relatedTitle.setText(activity.getString(R.string.you_might_also_like));
                relatedTitle.setTypeface(CATypefaceUtils.getTypeface(CATypefaceUtils.Font.Baloo2SemiBold));
                relatedTitle.setTextAlignment(TextView.TEXT_ALIGNMENT_CENTER);
                relatedTitle.setTextColor(activity.getColor(R.color.text_w1));
                relatedTitle.setGravity(Gravity.CENTER_VERTICAL);
                int textSize = 13;
                relatedTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP,  textSize);
                relatedTitle.setBackgroundColor(activity.getColor(R.color.text_b3));
                relatedTitle.setClipToOutline(true);
                relatedTitle.setOutlineProvider(new TitleOutlineProvider());
                relatedTitle.setPadding(DisplayUtils.dpToPx(10), 0, DisplayUtils.dpToPx(10), 0);

                LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        DisplayUtils.dpToPx(24)
                );
                titleParams.leftMargin = DisplayUtils.dpToPx(10);
                activity.relatedLayout.addView(relatedTitle, titleParams);
                // 3 grid
                MixedItemAdapter relatedAdapter = new MixedItemAdapter(activity.relatedItems);

                // Starts at 4 and ends with the same counts as showResults: 5 on a tablet in
                // landscape, 4 on a tablet in portrait, 2 on a phone.
                int columns = 4;
                if (DisplayUtils.isTablet(activity)) {
                    if (DisplayUtils.isLandscape(activity)) {
                        columns = 5;
                    }
                } else {
                    columns = 2;
                }
                GridLayoutManager mediatorRecyclerManager = new GridLayoutManager(activity, columns);

                activity.relatedRecycler = new RecyclerView(activity, null);
                activity.relatedRecycler.setNestedScrollingEnabled(false);
                activity.relatedRecycler.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
                LinearLayout.LayoutParams relatedRecyclerParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                activity.relatedRecycler.setLayoutManager(mediatorRecyclerManager);
                s0_2.q(activity.relatedRecycler);
                activity.relatedRecycler.setAdapter(relatedAdapter);
                activity.relatedRecycler.addItemDecoration(new GridSpacingDecoration(columns, DisplayUtils.dpToPx(10), true));
                relatedAdapter.listener = new SearchResultClickHandler(activity);

                activity.relatedLayout.addView(activity.relatedRecycler, relatedRecyclerParams);

                // Added only once, because later calls find relatedRecycler non-null and take the
                // refresh branch.
                container.addView(activity.relatedLayout);
            }
        }
    }

    /**
     * Chooses the visible state from the two list sizes, where null lists count as 0. For example,
     * 0 results and 3 related shows the related section and the small empty image above it and
     * hides the centered one; 0 and 0 shows only the centered image; any non-zero result count
     * hides both images. It reads the image fields without null checks, so onCreate must have
     * built them.
     */
    public static void updateEmptyState(CASearchActivity activity) {
        int resultsSize = 0;
        int relatedSize = 0;
        if (activity.resultItems != null) {
            resultsSize = activity.resultItems.size();
        }
        if (activity.relatedItems != null) {
            relatedSize = activity.relatedItems.size();
        }
        if (resultsSize != 0) {
            if (relatedSize != 0) {
                if (activity.relatedLayout != null) {
                    activity.relatedLayout.setVisibility(View.VISIBLE);
                }
                activity.emptyRelatedImage.setVisibility(View.GONE);
                activity.emptyImage.setVisibility(View.GONE);
            } else {
                if (activity.relatedLayout != null) {
                    activity.relatedLayout.setVisibility(View.GONE);
                }
                activity.emptyRelatedImage.setVisibility(View.GONE);
                activity.emptyImage.setVisibility(View.GONE);
            }
        } else {
            if (relatedSize != 0) {
                if (activity.relatedLayout != null) {
                    activity.relatedLayout.setVisibility(View.VISIBLE);
                }
                activity.emptyRelatedImage.setVisibility(View.VISIBLE);
                activity.emptyImage.setVisibility(View.GONE);
            } else {
                if (activity.relatedLayout != null) {
                    activity.relatedLayout.setVisibility(View.GONE);
                }
                activity.emptyRelatedImage.setVisibility(View.GONE);
                activity.emptyImage.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Takes a non-null query; an empty string returns at once without adding history or touching
     * the UI.
     */
    public final void search(String query) {
        final String keyword = query;
        if (keyword.length() == 0) {
            return;
        }

        // The keyword is stored in history before the request, so it is saved even when the
        // request fails.
        CAUserWorksHolder.getInstance().addHistorySearch(keyword);
        hideKeyboard();

        // Clears the tag list and the suggest panel so the results area underneath becomes
        // visible.
        hideTagList();
        if (suggestLayout != null) {
            suggestLayout.setVisibility(View.GONE);
        }
        searchInput.setCursorVisible(false);
        showProgress(true);
        // searchCategory leaves the category type on the shared server, so this screen's type is
        // written back before every plain search.
        CASearchServer.shared.searchType = searchType;
        CASearchServer.shared.search(keyword, null, null,
                false, new CASearchServer.SearchCallback() {
                    // A failure only hides progress; earlier results stay on screen and the
                    // suggest panel stays hidden.
                    @Override
                    public void onFailure() {
                        hideProgress();
                    }

                    @Override
                    public void onSuccess(ArrayList results, ArrayList relatedResults) {
                        hideProgress();
                        // Show results
                        showResults(CASearchActivity.this, results);
                        showRelatedResults(CASearchActivity.this, relatedResults);
                        updateEmptyState(CASearchActivity.this);
                    }
                });
    }

    /**
     * Same flow as search, but it also returns early when no category was passed in, before any
     * history is recorded, and it searches inside that category.
     */
    public final void searchCategory(String query) {
        final String keyword = query;
        if (keyword.length() == 0) {
            return;
        }
        if (category == null) {
            return;
        }
        CAUserWorksHolder.getInstance().addHistorySearch(keyword);
        hideKeyboard();

        hideTagList();
        if (suggestLayout != null) {
            suggestLayout.setVisibility(View.GONE);
        }
        searchInput.setCursorVisible(false);
        showProgress(true);
        CASearchServer server = CASearchServer.shared;
        CACategoryModel model = category;
        CASearchServer.SearchCallback callback = new CASearchServer.SearchCallback() {
            @Override
            public void onFailure() {
                hideProgress();
            }

            @Override
            public void onSuccess(ArrayList results, ArrayList relatedResults) {
                hideProgress();
                // Show results
                showResults(CASearchActivity.this, results);
                showRelatedResults(CASearchActivity.this, relatedResults);
                updateEmptyState(CASearchActivity.this);
            }
        };
        // These fields on the shared server stay set after this call; search overwrites searchType
        // but not categoryModel.
        server.searchType = CASearchServer.CASearchType.CASearchTypeCategory;
        server.categoryModel = model;
        // Only the first material model decides the PC case; an empty array counts as not PC.
        boolean isPc = model.materialModels.length == 0 ? false : model.materialModels[0].isPcMod();
        // The first true test wins, in this order: PC, flagged material, price, extra, popular,
        // recent, a category id of "seeds", then "all". For example, a non-PC category with no
        // flagged material and price enabled gives "skin" even if popular is enabled too.
        String tabType = isPc ? "pc_mods" : model.hasFlaggedMaterial() ? "melon_mods" : model.isPriceEnabled() ? "skin" : model.isExtraEnabled() ? "skinpack":
                model.isPopularEnabled() ? "map" : model.isRecentEnabled() ? "addon" : model.categoryID.equals("seeds") ? "seeds" : "all";
        server.search(keyword, tabType, "library",
                false, callback);
    }

    /**
     * Uses the search field's window token, so it hides the keyboard for this window no matter
     * which view was tapped; searchInput must exist.
     */
    public final void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
    }

    /**
     * Rebuilds both chip lines from the stored history each time it runs, then shows the panel and
     * its title.
     */
    public final void showRecentSearches() {
        if (findViewById(R.id.search_recent_recycler_view_id) != null) {
            final CAUserWorksHolder holder = CAUserWorksHolder.getInstance();
            List<String> histories = holder.getHistorySearches();

            LinearLayout historyRecyclerView1 = findViewById(R.id.search_recent_first_line_view_id);
            historyRecyclerView1.removeAllViews();

            LinearLayout historyRecyclerView2 = findViewById(R.id.search_recent_second_line_view_id);
            historyRecyclerView2.removeAllViews();

            // Usable width is the screen width minus the lines' 29-unit left margin; each chip
            // costs its measured width plus a 29-unit gap.
            int contentWidth = DisplayUtils.getScreenWidth(this) - DisplayUtils.scaleSize(29);
            int padding = DisplayUtils.scaleSize(29);
            int accumulatedWidth = 0;
            boolean showLine2 = false;
            int line2accumulatedSize = 0;
            // Chips fill the first line, then the second; whatever fits on neither is dropped
            for (int i = 0; i < histories.size(); i++) {
                final String history = histories.get(i);
                SearchHistoryChip chip = new SearchHistoryChip(this, history);
                chip.setOnClickListener(new SearchClickListener2(this, 1));

                // Both measure specs are 0, which is MeasureSpec.UNSPECIFIED, so this yields the
                // chip's natural width before it is placed.
                chip.measure(0, 0);
                accumulatedWidth += chip.getMeasuredWidth() + padding;

                if (accumulatedWidth  <= contentWidth) {
                    // Line 1
                    chip.getMyLayout().rightMargin = padding;
                    historyRecyclerView1.addView(chip);
                } else {
                    line2accumulatedSize += chip.getMeasuredWidth() + padding;
                    if (line2accumulatedSize  <= contentWidth) {
                        // Line 2
                        chip.getMyLayout().rightMargin = padding;
                        historyRecyclerView2.addView(chip);
                        showLine2 = true;
                    }
                }
            }
            // The second line is shown only if at least one chip was placed on it.
            if (!showLine2) {
                historyRecyclerView2.setVisibility(View.GONE);
            } else {
                historyRecyclerView2.setVisibility(View.VISIBLE);
            }
            findViewById(R.id.search_recent_recycler_view_id).setVisibility(View.VISIBLE);
        }

        // The title is checked separately, so it is shown even when the chip container is not
        // found.
        if (findViewById(R.id.search_recent_title_view_id) != null) {
            findViewById(R.id.search_recent_title_view_id).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides the panel and its title without removing chips; showRecentSearches rebuilds them the
     * next time.
     */
    public final void hideRecentSearches() {
        if (findViewById(R.id.search_recent_recycler_view_id) != null) {
            findViewById(R.id.search_recent_recycler_view_id).setVisibility(View.GONE);
        }
        if (findViewById(R.id.search_recent_title_view_id) != null) {
            findViewById(R.id.search_recent_title_view_id).setVisibility(View.GONE);
        }
    }

    /**
     * The null check covers calls made while the tag list has not been built yet.
     */
    public final void hideTagList() {
        if (tagRecycler != null) {
            tagRecycler.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the suggest-words request for the current page and category and sends it through the
     * shared NetworkRequester. The listener replaces the suggestions with the returned words and
     * moves pageIndex on. A non-null string from getResult is passed straight to
     * CATagServer.handleTagResponse with the same location and listener.
     */
    public final void loadSuggestTags() {
        final CATagServer server = CATagServer.shared;
        final CATagServer.CATagType tagType = CATagServer.CATagType.CATagTypeAll;
        String url = null;
        // With a category the request carries its single id; without one the list is null and no
        // category_ids parameter is sent.
        final List<String> categoryIDs = category == null ? null : Collections.singletonList(category.categoryID);
        // The offset is captured now, so the callback and the response handler get the page this
        // request asked for even if pageIndex changes meanwhile.
        final int location = pageIndex;
        CATagServer.TagListener listener = new CATagServer.TagListener() {
            @Override
            public void onSuccess(String[] tags, int size) {
                // the next page of suggestions starts after these
                pageIndex = size;
                // Each page replaces the grid's contents rather than appending to them.
                suggestions.clear();
                Collections.addAll(suggestions, tags);
                // The grid is found by id, and the adapter is notified only when both exist.
                RecyclerView suggestList = findViewById(R.id.search_suggest_recycler_view_id);
                if (suggestList != null && suggestList.getAdapter() != null) {
                    suggestList.getAdapter().notifyDataSetChanged();
                }
            }
        };

        // A null or empty id list counts as no category.
        boolean noCategories = categoryIDs == null || categoryIDs.size() == 0;
        // A category request needs at least one category id
        if (CATagServer.CATagType.CATagTypeCategory == tagType && noCategories) {
            d_2.e();
        } else {
            // The type is sent as the enum's ordinal. With no category and pageIndex 0 the query
            // is "mc_get_suggest_words?type=" plus that ordinal plus "&location=0&length=100".
            String path = "mc_get_suggest_words?type=" + tagType.ordinal();
            // Category ids are joined with "|", so a single id is sent as it is.
            String query = (noCategories ? path : path + "&category_ids=" + String.join("|", categoryIDs))
                    + "&location=" + location + "&length=100";
            Log.i(CATagServer.TAG, query);
            NetworkRequester requester = NetworkRequester.shared;
            if (query == null) {
                d_2.e();
            } else {
                // Fixed feature flags and client_type=1 are appended to the tag server base URL;
                // the "&" separator is added only when the query already has a parameter.
                url = AppConfig.current.servers.tagServerUrl + "/" + query + (query.contains("=")
                        ? "&post_enabled=1&sound_enabled=1&map_enabled=1&chat_video_enabled=1&client_type=1"
                        : "post_enabled=1&sound_enabled=1&map_enabled=1&chat_video_enabled=1&client_type=1");
            }
            String response = requester.request(url, new TagCallback(server, location, listener), new p_2(listener, 29)).getResult();
            // A null result leaves the response to the callbacks passed to request.
            if (response != null) {
                CATagServer.handleTagResponse(location, listener, response);
            }
        }
    }
}
