/*
 * Builds the palette screen in code: a status-bar strip, a header with a back icon and title, a
 * row of two equal tabs, and two full-size lists stacked in the same place under the tabs. Each
 * list is a CategoryAdapter over one array from TemplateRegistry. A tab click recolors both tabs
 * and swaps which list is GONE, so one list shows at a time. The layout chains by ids: header
 * below the strip, tabs below the header, lists below the tabs.
 */
package com.lanratix.craftmods.activity;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanratix.craftmods.R;
import com.lanratix.craftmods.serializable.CACategoryModel;
import com.lanratix.craftmods.utils.CATypefaceUtils;

import java.util.ArrayList;
import java.util.Arrays;

import app.adapter.CategoryAdapter;
import app.decoration.AllSidesSpacingDecoration;
import app.download.TemplateRegistry;
import app.ui2.BaseActivity;
import util.DisplayUtils;

/**
 * The skin editor's color palettes: two tabs (the color categories and the extra ones), each a list of
 * categories with their colors; a tapped color (MenuClickListener, kind 3) is handed back as
 * "color_from_skin_palette".
 */
public class CASkinColorCategoryActivity extends BaseActivity {
    /**
     * These are kept as fields so the tab click handlers can swap colors and visibility after
     * onCreate returns.
     */
    public TextView firstTab;
    public TextView secondTab;
    public View firstContent;
    public View secondContent;

    /**
     * Returns true with no extras to check, after applying the immersive UI.
     */
    @Override
    public final boolean isLoginActivity() {
        applyImmersiveUi();
        return true;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!initialized) {
            return;
        }

        rootLayout = new RelativeLayout(this);
        rootLayout.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
        rootLayout.setBackgroundColor(getColor(R.color.home_content_color));
        setContentView(rootLayout);

        RelativeLayout stateBar = new RelativeLayout(this);
        // The ids set here are the ones the BELOW rules further down refer to; without them, the
        // header, tabs and lists would all start at the top.
        stateBar.setId(R.id.home_statebar_id);
        stateBar.setBackgroundColor(getColor(R.color.bg_nav));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, DisplayUtils.getStatusBarHeight(this));
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        rootLayout.addView(stateBar, params);

        RelativeLayout header = new RelativeLayout(this);
        header.setId(R.id.skin_color_category_title_id);
        header.setBackgroundColor(getColor(R.color.bg_nav));
        params = new RelativeLayout.LayoutParams(-1, DisplayUtils.dpToPx(54.0f));
        params.addRule(RelativeLayout.BELOW, R.id.home_statebar_id);
        rootLayout.addView(header, params);

        ImageView backIcon = new ImageView(this);
        backIcon.setImageResource(R.mipmap.system_icon_back_24);
        backIcon.setOnClickListener(view -> finish());
        params = new RelativeLayout.LayoutParams(DisplayUtils.dpToPx(24.0f), DisplayUtils.dpToPx(24.0f));
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.leftMargin = DisplayUtils.dpToPx(12.0f);
        header.addView(backIcon, params);

        TextView title = new TextView(this);
        title.setTypeface(CATypefaceUtils.getTypeface(CATypefaceUtils.Font.Baloo2Bold));
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20.0f);
        title.setTextColor(getColor(R.color.text_w1));
        title.setText(getString(R.string.palettes));
        params = new RelativeLayout.LayoutParams(-2, -2);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        header.addView(title, params);

        LinearLayout tabs = new LinearLayout(this);
        tabs.setId(R.id.skin_color_category_tabs_id);
        tabs.setOrientation(LinearLayout.HORIZONTAL);
        int padding = DisplayUtils.dpToPx(10.0f);
        // Vertical padding is half the side padding. With 10 dp, that is 5 dp above and below
        // inside the 46 dp row, which leaves 36 dp of tab height.
        tabs.setPadding(padding, padding / 2, padding, padding / 2);
        params = new RelativeLayout.LayoutParams(-1, DisplayUtils.dpToPx(46.0f));
        params.addRule(RelativeLayout.BELOW, R.id.skin_color_category_title_id);
        rootLayout.addView(tabs, params);

        firstTab = createTab(getString(R.string.colors));
        // The first tab's click goes to b_2 with kind 20; the second tab's handler below does the
        // swap inline.
        firstTab.setOnClickListener(new com.applovin.impl.a.a.b_2(this, 20));
        // Width 0 with weight 1 on both tabs splits the row evenly, and the second tab's 10 dp
        // left margin is the gap between them.
        tabs.addView(firstTab, new LinearLayout.LayoutParams(0, -1, 1.0f));
        secondTab = createTab(getString(R.string.color));
        secondTab.setOnClickListener(view -> {
            secondTab.setBackgroundColor(getColor(R.color.system_primary));
            firstTab.setBackgroundColor(getColor(R.color.system_syan));
            secondContent.setVisibility(View.VISIBLE);
            firstContent.setVisibility(View.GONE);
        });
        LinearLayout.LayoutParams tabParams = new LinearLayout.LayoutParams(0, -1, 1.0f);
        tabParams.leftMargin = padding;
        tabs.addView(secondTab, tabParams);

        // Both lists are built and added now, in the same place. Switching tabs only changes
        // visibility, so neither list is rebuilt or loses its scroll position.
        firstContent = createContent(TemplateRegistry.INSTANCE.colorCategories);
        secondContent = createContent(TemplateRegistry.INSTANCE.extraColorCategories);
        // Each list gets its own LayoutParams object, placed below the tabs and filling the rest
        // of the screen.
        for (View content : new View[]{firstContent, secondContent}) {
            params = new RelativeLayout.LayoutParams(-1, -1);
            params.addRule(RelativeLayout.BELOW, R.id.skin_color_category_tabs_id);
            rootLayout.addView(content, params);
        }

        // The starting state shows the first tab highlighted and its list visible, the reverse of
        // what the second tab's handler sets.
        firstTab.setBackgroundColor(getColor(R.color.system_primary));
        secondTab.setBackgroundColor(getColor(R.color.system_syan));
        secondContent.setVisibility(View.GONE);
    }

    /**
     * Makes a centered tab label clipped to the outline that ChallengeCardOutlineProvider gives,
     * so the background color set later follows that outline.
     */
    public final TextView createTab(String text) {
        TextView tab = new TextView(this);
        tab.setTypeface(CATypefaceUtils.getTypeface(CATypefaceUtils.Font.Baloo2SemiBold));
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0f);
        tab.setTextColor(getColor(R.color.text_w1));
        tab.setGravity(Gravity.CENTER);
        tab.setText(text);
        tab.setClipToOutline(true);
        tab.setOutlineProvider(new app.ui3.ChallengeCardOutlineProvider());
        return tab;
    }

    // one titled grid of color tiles per category (CategoryAdapter); a tile hands its color back when tapped
    public final View createContent(CACategoryModel[] categories) {
        RecyclerView list = new RecyclerView(this, null);
        list.setOverScrollMode(View.OVER_SCROLL_NEVER);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.addItemDecoration(new AllSidesSpacingDecoration(DisplayUtils.dpToPx(10.0f)));
        // A null array gives an empty list, so a missing palette shows an empty tab instead of
        // failing; otherwise the array is copied into a new ArrayList.
        list.setAdapter(new CategoryAdapter(categories != null ? new ArrayList<>(Arrays.asList(categories)) : new ArrayList<>()));
        return list;
    }
}
