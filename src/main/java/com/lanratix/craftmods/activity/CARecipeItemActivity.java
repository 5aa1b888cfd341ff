/*
 * Builds a full-screen item picker entirely in code: a status bar strip, a title bar with close,
 * search field and done buttons, and a grid of game items below. The grid's adapter is given
 * filteredItems, which starts as every item in the registry. The search listeners and the
 * adapter's click listener are handed this activity. close(true) passes selectedItem to the object
 * held by EditorTargets.current, but only if it implements RecipeItemListener, and then finishes
 * the screen.
 */
package com.lanratix.craftmods.activity;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.s0_2;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanratix.craftmods.R;
import com.lanratix.craftmods.serializable.CAGameItemModel;

import java.lang.ref.Reference;
import java.util.ArrayList;

import app.adapter.GameItemAdapter;
import app.decoration.GridSpacingDecoration;
import app.download.TemplateRegistry;
import app.ui2.BaseActivity;
import app.ui2.RecipeItemClickListener;
import app.ui2.RecipeSearchEditorListener;
import app.ui2.RecipeSearchWatcher;
import util.DisplayUtils;
import util.EditorTargets;

// Picks one game item (for a recipe cell or a list of blocks); the view that opened it gets the item.
public class CARecipeItemActivity extends BaseActivity {
    public static final int DEFAULT_FLAG = 0;

    /**
     * Implemented by whatever opened the picker; close(true) calls it with the chosen item.
     */
    public interface RecipeItemListener {
        void onGameItemSelected(CAGameItemModel item);
    }

    /**
     * The adapter is built on this list, so changes to it show up only after refreshList.
     */
    public final ArrayList<CAGameItemModel> filteredItems = new ArrayList<>();
    public GameItemAdapter itemAdapter;
    public RecyclerView itemList;
    public RelativeLayout searchView;
    public EditText searchInput;
    /**
     * While this is null, close(true) delivers nothing and only finishes.
     */
    public CAGameItemModel selectedItem;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // rootLayout is assigned here, before setContentView, because the views below are added to
        // it.
        rootLayout = new RelativeLayout(this);
        s0_2.o(-1, -1, rootLayout);
        rootLayout.setBackgroundColor(getColor(R.color.dress_up_model_bg_color));
        setContentView(rootLayout);

        RelativeLayout statusBar = new RelativeLayout(this);
        // The title bar's BELOW rule points at this id, so the id must match.
        statusBar.setId(R.id.home_statebar_id);
        statusBar.setBackgroundColor(getColor(R.color.bg_nav));
        // Both margin-like sizes go through dpToPx: the strip is 20dp tall on a tablet and 35dp
        // otherwise; -1 means match the parent's width.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, DisplayUtils.dpToPx(DisplayUtils.isTablet(this) ? 20.0F : 35.0F));
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        rootLayout.addView(statusBar, params);

        // title bar: close, search field, search button
        searchView = new RelativeLayout(this);
        // The grid's BELOW rule refers to this id, which puts the list under the title bar.
        searchView.setId(R.id.component_picker_title_id);
        searchView.setBackgroundColor(getColor(R.color.bg_nav));
        params = new RelativeLayout.LayoutParams(-1, DisplayUtils.dpToPx(44.0F));
        params.addRule(RelativeLayout.BELOW, R.id.home_statebar_id);
        rootLayout.addView(searchView, params);

        ImageView closeView = new ImageView(this);
        // The ids are generated here so the search field's RIGHT_OF and LEFT_OF rules can refer to
        // these icons.
        closeView.setId(View.generateViewId());
        closeView.setImageResource(R.mipmap.system_icon_close_24);
        // Passing false closes the picker without handing back any item.
        closeView.setOnClickListener(v -> close(false));
        params = new RelativeLayout.LayoutParams(-2, -2);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.leftMargin = DisplayUtils.dpToPx(10.0F);
        searchView.addView(closeView, params);

        ImageView searchButton = new ImageView(this);
        searchButton.setId(View.generateViewId());
        searchButton.setImageResource(R.mipmap.system_icon_done_24);
        searchButton.setOnClickListener(new RecipeItemClickListener(this, 1));
        params = new RelativeLayout.LayoutParams(-2, -2);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.rightMargin = DisplayUtils.dpToPx(10.0F);
        searchView.addView(searchButton, params);

        searchInput = new EditText(this);
        searchInput.setSingleLine(true);
        searchInput.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchInput.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        searchInput.setTextColor(getColor(R.color.text_w1));
        searchInput.setOnEditorActionListener(new RecipeSearchEditorListener(this));
        searchInput.addTextChangedListener(new RecipeSearchWatcher(this));
        // The width is match parent, but the two rules below hold it between the close and done
        // icons.
        params = new RelativeLayout.LayoutParams(-1, -2);
        params.addRule(RelativeLayout.RIGHT_OF, closeView.getId());
        params.addRule(RelativeLayout.LEFT_OF, searchButton.getId());
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        searchView.addView(searchInput, params);

        filteredItems.addAll(TemplateRegistry.INSTANCE.gameItems);
        // A large screen gets 6 columns in landscape and 5 in portrait; any other screen gets 3.
        // The spacing decoration is given the same count so its gaps line up with the columns.
        int spanCount = DisplayUtils.isLargeScreen(this) ? (DisplayUtils.isLandscape(this) ? 6 : 5) : 3;
        itemList = new RecyclerView(this);
        itemList.setOverScrollMode(View.OVER_SCROLL_NEVER);
        itemList.setLayoutManager(new GridLayoutManager(this, spanCount));
        itemList.setItemAnimator(new DefaultItemAnimator());
        itemList.addItemDecoration(new GridSpacingDecoration(spanCount, DisplayUtils.dpToPx(10.0F), true));
        itemAdapter = new GameItemAdapter(filteredItems);
        itemAdapter.listener = new com.applovin.exoplayer2.a.p_2(this, 2);
        itemList.setAdapter(itemAdapter);
        params = new RelativeLayout.LayoutParams(-1, -1);
        params.addRule(RelativeLayout.BELOW, R.id.component_picker_title_id);
        rootLayout.addView(itemList, params);
    }

    // Shows or hides the search bar; hiding it also drops the filter.
    public final void setPanelVisible(boolean visible) {
        // GONE also frees the bar's space in the layout.
        searchView.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (!visible) {
            // Calling setText fires the attached RecipeSearchWatcher with empty text, which drops
            // any search term.
            searchInput.setText("");
            DisplayUtils.hideKeyboard(searchView);
        }
    }

    public final void refreshList() {
        // This redraws the whole grid; call it after filteredItems changes.
        itemAdapter.notifyDataSetChanged();
    }

    // Gives the picked item to the view that opened this picker (when picked) and closes.
    public final void close(boolean picked) {
        if (picked && selectedItem != null) {
            // If the reference is null or has been cleared, target is null, the instanceof check
            // fails, and nothing is delivered.
            Reference<?> ref = EditorTargets.current.ref;
            Object target = ref == null ? null : ref.get();
            if (target instanceof RecipeItemListener) {
                ((RecipeItemListener) target).onGameItemSelected(selectedItem);
            }
        }
        // finish runs in every case, whether or not an item was delivered.
        finish();
    }
}
