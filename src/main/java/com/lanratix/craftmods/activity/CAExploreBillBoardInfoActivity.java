/*
 * Shows the billboard screen for one category. loadData finds the category from the
 * "categoryIndex" intent extra and resolves each of its material references against the shared
 * registry. onCreate then builds a coloured header, a rounded sub-header with the category name
 * between two wheat icons, and a grid of the resolved materials above the banner-ad slot. The
 * fields title, category and materials carry state from loadData to onCreate, so loadData must
 * fill them before the layout is built. loadData reports failure when no category is found.
 */
package com.lanratix.craftmods.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.s0_2;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.MaterialAdapter;
import app.decoration.GridSpacingDecoration;
import app.download.TemplateRegistry;
import app.ui2.BaseActivity;
import app.ui2.BillboardPreviewRunnable;
import ui.CornerOutlineProvider;
import util.DisplayUtils;
import util.MainThreadRunner;
import helpers.JsonBuilder;

import com.applovin.impl.mediation.debugger.ui.a.k_2;
import com.lanratix.craftmods.R;
import com.lanratix.craftmods.serializable.CACategoryModel;
import com.lanratix.craftmods.serializable.CAMaterialModel;
import com.lanratix.craftmods.utils.CATypefaceUtils;

import java.util.ArrayList;

public class CAExploreBillBoardInfoActivity extends BaseActivity {
    public String title;

    public CACategoryModel category;

    public ArrayList<CAMaterialModel> materials;

    public static final int DEFAULT_INDEX = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Nothing below runs unless the base activity's initialized flag is set, so none of this
        // layout exists otherwise.
        if (!this.initialized) return;

        MainThreadRunner.postDelayed(new BillboardPreviewRunnable(), 10L);

        this.getWindow().setStatusBarColor(getColor(R.color.home_title_color));

        // root
        this.rootLayout = new RelativeLayout(this);
        androidx.activity.b_2.m(-1, -1, this.rootLayout);
        this.rootLayout.setBackgroundColor(getColor(R.color.home_content_color));
        setContentView(this.rootLayout);

        // header
        RelativeLayout header = new RelativeLayout(this);
        header.setId(R.id.explore_billboard_info_title_id);
        header.setBackgroundColor(getColor(R.color.home_title_color));
        header.setOnClickListener(new com.applovin.impl.a.a.b_2(this, 13));

        // Tablets get a density-scaled 44 dp header and other devices get the height from
        // DisplayUtils.px(127).
        int headerHeight = DisplayUtils.isTablet(this) ? DisplayUtils.dp(44) : DisplayUtils.px(127);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, headerHeight);
        // Rule 10 is RelativeLayout.ALIGN_PARENT_TOP, so the header sits at the top of the root
        // and the sub-header can anchor below its ID.
        params.addRule(10);
        this.rootLayout.addView(header, params);

        ImageView backIcon = new ImageView(this);
        backIcon.setImageResource(R.mipmap.system_icon_back_24);
        backIcon.setOnClickListener(new k_2(this, 9));

        params = new RelativeLayout.LayoutParams(-2, -2);

        params.setMargins(DisplayUtils.px(29), DisplayUtils.px(29), 0, DisplayUtils.px(29));

        header.addView(backIcon, params);

        TextView title = new TextView(this);
        title.setText(this.getString(R.string.billboard));
        title.setTextSize(2, s0_2.b(CATypefaceUtils.Font.SafFix, title, 49));
        title.setTextColor(this.getColor(R.color.text_w1));

        params = new RelativeLayout.LayoutParams(-2, -2);

        // Rule 13 is CENTER_IN_PARENT, which centres the title in the header whatever the back
        // icon's margins are.
        params.addRule(13);

        header.addView(title, params);

        // sub header
        RelativeLayout subHeader = new RelativeLayout(this);
        subHeader.setBackgroundColor(getColor(R.color.bg_card));

        params = new RelativeLayout.LayoutParams(-1, DisplayUtils.dp(48));
        // Rule 3 is BELOW and anchors the sub-header under the header through the ID set on the
        // header above.
        params.addRule(3, R.id.explore_billboard_info_title_id);

        params.topMargin = DisplayUtils.dp(10);

        params.leftMargin = DisplayUtils.dp(10);

        params.rightMargin = DisplayUtils.dp(10);

        subHeader.setId(R.id.explore_billboard_info_subtitle_id);
        // Clipping to the outline makes the shape from CornerOutlineProvider cut the card's
        // background and children.
        subHeader.setClipToOutline(true);
        subHeader.setOutlineProvider(new CornerOutlineProvider());
        this.rootLayout.addView(subHeader, params);

        TextView headerTitle = new TextView(this);
        headerTitle.setTypeface(CATypefaceUtils.a(CATypefaceUtils.Font.Baloo2Bold));
        headerTitle.setTextSize(2, 17);
        headerTitle.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        headerTitle.setTextColor(getColor(R.color.text_b1));
        headerTitle.setId(R.id.home_explore_billboard_cell_title_id);
        // this.title is the category name set by loadData. The local TextView named title shadows
        // the field, so the this. prefix is what selects the string.
        headerTitle.setText(this.title);

        params = new RelativeLayout.LayoutParams(-2, DisplayUtils.dp(27));
        params.addRule(13);

        subHeader.addView(headerTitle, params);

        ImageView leftWheatIcon = new ImageView(this);
        leftWheatIcon.setAdjustViewBounds(true);
        params = JsonBuilder.createImageParams(leftWheatIcon, ImageView.ScaleType.FIT_XY, R.mipmap.ranking_icon_wheat_l_24, -2, -2);
        // Rule 0 (LEFT_OF) plus 15 (CENTER_VERTICAL) puts this icon just before the centred name,
        // 4 dp away. The right icon mirrors it with rule 1 (RIGHT_OF). Both depend on the name's
        // ID set above.
        params.addRule(0, R.id.home_explore_billboard_cell_title_id);
        params.rightMargin = DisplayUtils.dp(4);
        params.addRule(15);

        subHeader.addView(leftWheatIcon, params);

        ImageView rightWheateIcon = new ImageView(this);

        rightWheateIcon.setAdjustViewBounds(true);
        params = JsonBuilder.createImageParams(rightWheateIcon, ImageView.ScaleType.FIT_XY, R.mipmap.ranking_icon_wheat_r_24, -2, -2);
        params.addRule(1, R.id.home_explore_billboard_cell_title_id);
        params.leftMargin = DisplayUtils.dp(4);
        params.addRule(15);

        subHeader.addView(rightWheateIcon, params);

        // content
        RecyclerView list = new RecyclerView(this, null);
        // Mode 2 is OVER_SCROLL_NEVER, which turns off the overscroll effect.
        list.setOverScrollMode(2);
        params = new RelativeLayout.LayoutParams(-1, -1);
        params.topMargin = DisplayUtils.dp(10);
        params.addRule(3, R.id.explore_billboard_info_subtitle_id);
        // The grid fills the space between the sub-header (rule 3, BELOW) and the view with the
        // addondetail_bannerad_id ID (rule 2, ABOVE).
        params.addRule(2, R.id.addondetail_bannerad_id);

        // The adapter gets the list that loadData resolved. It can be empty when none of the
        // category's references matched a registry material.
        MaterialAdapter adapter = new MaterialAdapter(this.materials);

        // The grid has 5 columns on a large tablet, 4 on other tablets and 2 on phones. The same
        // count goes to the spacing decoration so its gaps line up with the columns.
        int spanCount = DisplayUtils.isTablet(this) ? (DisplayUtils.isLargeTablet(this) ? 5 : 4) : 2;

        GridLayoutManager layoutManager = new GridLayoutManager(this, spanCount);

        list.setLayoutManager(layoutManager);

        list.setItemAnimator(new DefaultItemAnimator());

        list.setAdapter(adapter);

        list.addItemDecoration(new GridSpacingDecoration(spanCount, DisplayUtils.dp(10), true));

        this.rootLayout.addView(list, params);

        this.loadBannerAd(-1);

        this.getWindow().setNavigationBarColor(getColor(R.color.home_content_color));
    }

    @Override
    public final boolean loadData() {
        // With no extras at all, category stays unset and the method returns false.
        Bundle args = this.getIntent().getExtras();

        if (args != null) {
            // Bundle.getInt returns 0 when the key is absent, so a missing index opens the first
            // category rather than failing. Negative values skip the lookup.
            int index = args.getInt("categoryIndex");

            if (index >= 0) {
                // The index must be within the registry's category list, because only negative
                // values are filtered above.
                this.category = (CACategoryModel) TemplateRegistry.INSTANCE.categories.get(index);

                this.title = this.category.getName();
            }
        }

        // A fresh list is made on each call, so materials is non-null after loadData even when no
        // category is found.
        this.materials = new ArrayList<>();

        if (this.category != null) {
            for (CAMaterialModel item : this.category.materialModels) {
                // Category entries act as references: only their materialID is used, and each is
                // replaced by the registry's own record from findMaterial. Null entries, null IDs
                // and unknown IDs are dropped, so three references with one unknown ID give two
                // materials.
                if (item != null && item.materialID != null) {
                    CAMaterialModel material = TemplateRegistry.INSTANCE.findMaterial(item.materialID);

                    if (material != null) {
                        this.materials.add(material);
                    }
                }
            }
        }

        // False means no category was resolved.
        return this.category != null;
    }
}
