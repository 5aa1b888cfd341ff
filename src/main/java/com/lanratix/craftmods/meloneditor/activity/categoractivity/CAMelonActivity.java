/*
 * Screen for browsing melon mod categories in two linked horizontal lists: a tab strip near the
 * top and a paged list below, both filled with the same category objects from TemplateRegistry.
 * isLoginActivity loads those categories and an optional target category id from the launch
 * intent. onCreate then builds the whole view tree in code, wires a SnapScroller to the lower
 * list, snaps to the first page and jumps to the target id if one matches. selectCategory keeps
 * the tab highlight, tab scroll and page snap on one index, and the banner ad callbacks feed the
 * ad height into the lower list's adapter.
 */
package com.lanratix.craftmods.meloneditor.activity.categoractivity;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.s0_2;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdManager;

import app.ui2.BaseActivity;

import bottom.BottomAdapter;
import bottom.BottomItemDecoration;

import app.categories.CategoryAdapter;
import app.categories.ItemSpacingDecoration;

import com.google.android.gms.ads.AdView;
import com.lanratix.craftmods.R;
import com.lanratix.craftmods.misc.views.pagerecyclerview.CAPageCenterLayoutManager;
import com.lanratix.craftmods.serializable.CACategoryModel;
import com.lanratix.craftmods.utils.CATypefaceUtils;

import java.util.ArrayList;

import app.melon.category.MelonActivityHolder;
import app.melon.category.MelonCategoryListener;
import app.melon.category.MelonDialogListener;

import snap.ScrollInterceptRecyclerView;
import snap.SnapScroller;

import app.task.ActionRunnable;

import app.download.TemplateRegistry;

import navigation.Callbacks;

import util.DisplayUtils;
import util.MainThreadRunner;

/**
 * 甜瓜编辑器 activity
 */
public class CAMelonActivity extends BaseActivity {
    public static final int INITIAL_INDEX;
    public CategoryAdapter categoryAdapter;
    public RecyclerView categoryRecycler;
    public ScrollInterceptRecyclerView bottomRecycler;
    public BottomAdapter bottomAdapter;
    public SnapScroller centerHelper;

    /**
     * The registry's own list, assigned by reference; in onCreate each adapter copies its elements
     * into its own items list.
     */
    public ArrayList categories = null;
    public String melonCategoryId = null;
    /**
     * Clamped index last applied by selectCategory, mirrored into categoryAdapter.selectedIndex.
     */
    public int selectedIndex;
    /**
     * Makes the ad call in onResume happen only on the first resume of this activity instance.
     */
    public boolean tracked = false;

    static {
        INITIAL_INDEX = 0;
    }

    @Override
    public final boolean isLoginActivity() {
        this.applyImmersiveUi();

        TemplateRegistry registry = TemplateRegistry.instance;
        this.categories = registry.melonCategories;
        // getStringExtra returns null when the intent has no such extra, and then
        // scrollToCategoryId does nothing.
        this.melonCategoryId = this.getIntent().getStringExtra("melon_category_id");

        return true;
    }

    @Override
    public final void onCreateFinished() {
        // The lower adapter's adHeight follows the banner: it is reset to 0 here and set to the
        // banner's measured height in onAdLoaded. notifyDataSetChanged rebinds every item so the
        // new value is used.
        this.bottomAdapter.adHeight = 0;
        this.bottomAdapter.notifyDataSetChanged();
    }

    @Override
    public final void onAdLoaded(AdView adView) {
        // getMeasuredHeight is 0 if the banner has not been measured yet, which gives the same
        // result as onCreateFinished.
        this.bottomAdapter.adHeight = adView.getMeasuredHeight();
        this.bottomAdapter.notifyDataSetChanged();
    }

    @Override
    public final void onResume() {
        super.onResume();
        if(!this.tracked) {
            this.tracked = true;
            AdManager.showRewardedOrInterstitial(true);
        }
    }

    /**
     * Selects and snaps to the first category whose categoryID equals the intent extra; if none
     * matches, the list stays on the page 0 set in onCreate.
     */
    public final void scrollToCategoryId() {
        if (this.melonCategoryId == null) {
            return;
        }
        for (CACategoryModel category : (ArrayList<CACategoryModel>) this.categories) {
            if (this.melonCategoryId.equals(category.categoryID)) {
                this.selectCategory(this.categories.indexOf(category), true);
                break;
            }
        }
    }

    /**
     * Needs onCreate to have built centerHelper, categoryAdapter and categoryRecycler. Both
     * adapters hold the categories in the same order, so one index addresses the same category in
     * the tab strip and in the paged list.
     */
    public final void selectCategory(int indx, boolean willSnap) {
        if (this.categories != null) {
            ArrayList arrayList = this.categories;
            // Indices at or past the end are ignored rather than clamped, so only negative values
            // reach the clamp below. With 5 categories, 7 returns early, -2 becomes 0 and 3 stays
            // 3.
            if (indx >= arrayList.size()) {
                return;
            }
            int indx1 = Math.max(0, Math.min(arrayList.size() - 1, indx));
            this.selectedIndex = indx1;
            // With willSnap false, the lower list stays where it is and only the tab strip
            // follows.
            if (willSnap) {
                this.centerHelper.snapToPage(indx1);
            }
            CategoryAdapter adapter = this.categoryAdapter;
            adapter.selectedIndex = this.selectedIndex;
            adapter.notifyDataSetChanged();
            this.categoryRecycler.smoothScrollToPosition(indx1);
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // If the inherited initialized flag is false, the activity sets no content view and none
        // of the view fields are built.
        if (!initialized) {
            return;
        }

        this.rootLayout = new RelativeLayout(this);
        androidx.activity.b_2.m(-1, -1, this.rootLayout);
        this.rootLayout.setBackgroundColor(getColor(R.color.bg_pagebrown));
        this.setContentView(this.rootLayout);

        this.loadBannerAd(-1);

        Callbacks titleHeader = new Callbacks(this);
        titleHeader.setText("");
        titleHeader.setIsBack(true);
        titleHeader.setShowRigthItem(true);
        titleHeader.setRightImageName(R.mipmap.system_icon_search_24);
        titleHeader.listener = new MelonCategoryListener(this);

        // Vertical positions all add the status bar height. The header ends at 44dp plus the
        // status bar, the 44dp tab strip starts there, and the paged list starts at 88dp plus the
        // status bar, directly under the strip.
        int titleBarHeight = DisplayUtils.dpToPx(44.0f);
        int titleHeight = titleBarHeight + DisplayUtils.getStatusBarHeight(this);

        RelativeLayout.LayoutParams titleHeaderParam = new RelativeLayout.LayoutParams(-1, titleHeight);
        titleHeaderParam.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        this.rootLayout.addView(titleHeader, titleHeaderParam);


        // Added after the header, so it is drawn over the header's 44dp bar, with the title text
        // kept 40dp in from each side.
        RelativeLayout titleLayout = new RelativeLayout(this);
        int titleLayoutHeight = DisplayUtils.dpToPx(44.0f);
        RelativeLayout.LayoutParams titleLayoutParam = new RelativeLayout.LayoutParams(-1, titleLayoutHeight);
        titleLayoutParam.leftMargin = DisplayUtils.dpToPx(40.0f);
        titleLayoutParam.rightMargin = DisplayUtils.dpToPx(40.0f);
        titleLayoutParam.topMargin = DisplayUtils.getStatusBarHeight(this);
        this.rootLayout.addView(titleLayout, titleLayoutParam);

        RelativeLayout.LayoutParams titleParam = new RelativeLayout.LayoutParams(-1, -2);
        titleParam.addRule(RelativeLayout.CENTER_VERTICAL);

        TextView melonTitle = new TextView(this);
        melonTitle.setTypeface(CATypefaceUtils.getTypeface(CATypefaceUtils.Font.SafFix));
        melonTitle.setMaxLines(1);
        melonTitle.setEllipsize(TextUtils.TruncateAt.END);
        melonTitle.setTextColor(this.getColor(R.color.text_w1));
        melonTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f);
        melonTitle.setText(getString(R.string.melon_mods));
        titleLayout.addView(melonTitle, titleParam);

        /////////////// rv 1 //////////////

        this.categoryRecycler = new RecyclerView(this, null);
        int categoryRecyclerHeight = DisplayUtils.dpToPx(44.0f);
        RelativeLayout.LayoutParams categoryLayoutParam = new RelativeLayout.LayoutParams(-1, categoryRecyclerHeight);
        int titleMargin = DisplayUtils.dpToPx(44.0f);
        categoryLayoutParam.topMargin = titleMargin + DisplayUtils.getStatusBarHeight(this);

        CAPageCenterLayoutManager layoutManager = new CAPageCenterLayoutManager(this);
        this.categoryRecycler.setLayoutManager(layoutManager);
        s0_2.q(this.categoryRecycler);
        // Mode 2 is View.OVER_SCROLL_NEVER, so no edge glow is drawn; the lower list uses the same
        // mode.
        this.categoryRecycler.setOverScrollMode(2);

        this.categoryAdapter = new CategoryAdapter();
        this.categoryRecycler.setAdapter(this.categoryAdapter);
        this.categoryRecycler.addItemDecoration(new ItemSpacingDecoration());

        this.rootLayout.addView(this.categoryRecycler, categoryLayoutParam);

        // Both lists get the categories in the same order, and selectCategory relies on that to
        // use one index for both.
        ArrayList categoryItems = this.categoryAdapter.items;
        categoryItems.clear();
        categoryItems.addAll(this.categories);
        this.categoryAdapter.notifyDataSetChanged();
        this.categoryAdapter.listener = new MelonActivityHolder(this);


        // Created now, but given its RecyclerView only after the lower list exists below.
        this.centerHelper = new SnapScroller();

        /////////////// rv 2 //////////////

        this.bottomRecycler = new ScrollInterceptRecyclerView(this);
        RelativeLayout.LayoutParams bottomLayoutParam = new RelativeLayout.LayoutParams(-1, -1);
        // The page list is placed above the banner only if a view with that id is already in the
        // hierarchy at this point; otherwise it extends to the bottom of the root layout.
        if(findViewById(R.id.addondetail_bannerad_id) != null) {
            bottomLayoutParam.addRule(RelativeLayout.ABOVE, R.id.addondetail_bannerad_id);
        }
        int bottomMargin = DisplayUtils.dpToPx(88.0f);
        bottomLayoutParam.topMargin = bottomMargin + DisplayUtils.getStatusBarHeight(this);

        LinearLayoutManager bottomLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        this.bottomRecycler.setLayoutManager(bottomLayoutManager);
        this.bottomRecycler.setItemAnimator(new DefaultItemAnimator());
        this.bottomRecycler.setOverScrollMode(2);

        this.bottomAdapter = new BottomAdapter();
        this.bottomRecycler.setAdapter(this.bottomAdapter);
        this.bottomRecycler.addItemDecoration(new BottomItemDecoration());

        this.rootLayout.addView(this.bottomRecycler, bottomLayoutParam);
        ArrayList bottomItems = this.bottomAdapter.items;
        bottomItems.clear();
        bottomItems.addAll(this.categories);
        this.bottomAdapter.notifyDataSetChanged();


        // The three listeners are inner instances created with centerHelper.new, so they share
        // this helper's state. recyclerView is set first, and then all three are attached to the
        // lower list.
        this.centerHelper.recyclerView = this.bottomRecycler;
        this.centerHelper.flingListener = this.centerHelper.new FlingListener();
        this.centerHelper.scrollListener = this.centerHelper.new ScrollListener();
        this.centerHelper.touchListener = this.centerHelper.new TouchListener();
        this.bottomRecycler.setOnFlingListener(this.centerHelper.flingListener);
        this.bottomRecycler.setOnTouchListener(this.centerHelper.touchListener);
        this.bottomRecycler.addOnScrollListener(this.centerHelper.scrollListener);
        // Offsets are zeroed and any running animator is cancelled before snapping, so the list
        // starts on page 0 before scrollToCategoryId may move it.
        this.centerHelper.settledOffset = 0.0F;
        this.centerHelper.scrollOffsetX = 0.0F;
        this.centerHelper.scrollOffsetY = 0.0F;
        ValueAnimator animator = this.centerHelper.animator;
        if(animator != null) {
            animator.cancel();
        }
        this.centerHelper.snapToPage(0);
        this.centerHelper.callback = new MelonDialogListener(this);

        // Must stay after both adapters are filled and the helper is wired, because a match calls
        // selectCategory, which snaps through centerHelper and updates categoryAdapter.
        this.scrollToCategoryId();


        // Schedules an ActionRunnable through MainThreadRunner with a 0.1f delay, after the views
        // above are in place.
        MainThreadRunner.runDelayed(new ActionRunnable(this, 3), 0.1f);
    }
}
