/*
 * Builds a user's mission screen entirely in code: a header with avatar, nickname and level badge,
 * an experience bar, a list of visible categories, and one card per registry mission category,
 * each with its own recycler. isLoginActivity reads the signed user from the intent, derives the
 * level and creates the shared lists, and onCreate fills them while it builds the views. The views
 * go into one vertical column inside a NestedScrollView, so every recycler has nested scrolling
 * turned off and the outer view does the scrolling. onCreate registers for MissionUpdated
 * broadcasts and onDestroy unregisters. On each update, onAction rewrites the category badges,
 * rebinds every recycler and reloads the visible-category list.
 */
package com.lanratix.craftmods.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import image.ImageLoader;
import helpers.JsonBuilder;

import androidx.appcompat.widget.s0_2;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.MissionAdapter;
import app.adapter.MissionCategoryAdapter;
import app.decoration.GridSpacingDecoration;
import app.download.TemplateRegistry;
import app.ui2.AvatarOutlineProvider;
import app.ui2.BaseActivity;
import ui.CategoryCardOutlineProvider;
import ui.CategoryTitleOutlineProvider;
import app.ui2.LevelBadgeOutlineProvider;
import ui.MissionListOutlineProvider;
import app.ui2.NonScrollingGridLayoutManager;
import app.ui2.SingleColumnLayoutManager;
import app.ui3.DiamondProView;

import addon.paths.StoragePaths;

import com.lanratix.craftmods.R;
import com.lanratix.craftmods.broadcast.CABroadcast;
import com.lanratix.craftmods.data.mission.CAMissionManager;
import com.lanratix.craftmods.serializable.CACommunityUser;
import com.lanratix.craftmods.serializable.CAMissionCategoryModel;
import com.lanratix.craftmods.serializable.CAMissionLevel;
import com.lanratix.craftmods.utils.CATypefaceUtils;

import util.DisplayUtils;

import java.util.ArrayList;

public class CAMissionActivity extends BaseActivity {

    /**
     * Read from the "signed_user_model" extra. When it is absent, isLoginActivity returns false
     * before any list below is created.
     */
    public CACommunityUser user;

    public LinearLayout contentLayout;  //内容布局
    /**
     * Derived from user.exp in isLoginActivity. The header badge, the experience row and the
     * progress bar all read it.
     */
    public CAMissionLevel level;
    /**
     * Holds every recycler built in onCreate: the visible-category recycler at index 0, then one
     * per registry category in loop order. onAction rebinds each entry.
     */
    public ArrayList<RecyclerView> recyclerViews;
    public LinearLayout missionListLayout;
    /**
     * Parallel to categoryBadges. Both are appended in the same loop pass, so index i in each
     * refers to the same category and the two sizes stay equal.
     */
    public ArrayList<CAMissionCategoryModel> categoryModels;
    public ArrayList<TextView> categoryBadges;
    public RecyclerView missionRecycler;
    /**
     * This exact list object is handed to MissionCategoryAdapter. onAction clears and refills this
     * object rather than assigning a new list.
     */
    public ArrayList missions;

    /**
     * Returns false when the extras are null, when the key is missing, or when the stored user is
     * null, and in that case creates no lists. Otherwise it prepares everything onCreate reads:
     * level, the four lists, and the first contents of missions.
     */
    @Override
    public final boolean isLoginActivity() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            user = (CACommunityUser) extras.getSerializable("signed_user_model");
        }
        if (user == null) return false;
        level = CAMissionManager.levelForExp(user.exp);
        recyclerViews = new ArrayList<>();
        categoryModels = new ArrayList<>();
        categoryBadges = new ArrayList<>();
        missions = new ArrayList<>();
        // Seeded here, before onCreate runs, so the empty check that decides whether the list card
        // is hidden sees the real count from the start.
        missions.addAll(CAMissionManager.getVisibleCategories());
        applyImmersiveUi();
        return true;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Building stops here, before any content view is set, when the inherited flag is unset.
        // Everything below depends on level and the lists from isLoginActivity.
        if (!initialized) return;

        // rootLayout is assigned inside the argument, so the same instance receives the background
        // and becomes the content view.
        androidx.activity.b_2.m(-1, -1, rootLayout = new RelativeLayout(this));
        rootLayout.setBackgroundColor(getColor(R.color.home_content_color));
        setContentView(rootLayout);

        //状态栏
        RelativeLayout statebar = new RelativeLayout(this);
        statebar.setId(R.id.home_statebar_id);
        statebar.setBackgroundColor(getColor(R.color.bg_nav));
        // -1 is MATCH_PARENT. The status strip is 20dp tall on tablets and 35dp otherwise.
        RelativeLayout.LayoutParams statebarLp = new RelativeLayout.LayoutParams(-1, DisplayUtils.dpToPx((DisplayUtils.isTablet(this))?20:35));
        statebarLp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        rootLayout.addView(statebar, statebarLp);

        //title布局
        RelativeLayout title_layout = new RelativeLayout(this);
        title_layout.setId(R.id.mission_title_id);
        title_layout.setBackgroundColor(getColor(R.color.home_title_color));
        title_layout.setOnClickListener(new com.amplifyframework.devmenu.c_2(this, 9));
        // The title bar is 44dp on tablets. Otherwise it uses DisplayUtils.scaleSize(127), the
        // same scaled unit as the back button's margins.
        RelativeLayout.LayoutParams title_layout_lp = new RelativeLayout.LayoutParams(-1, (DisplayUtils.isTablet(this))?DisplayUtils.dpToPx(44):DisplayUtils.scaleSize(127));
        // This rule needs the id set on the status strip. RelativeLayout rules locate siblings by
        // id, which is why the ids are set before the views are added.
        title_layout_lp.addRule(RelativeLayout.BELOW, R.id.home_statebar_id);
        rootLayout.addView(title_layout, title_layout_lp);

        //返回按钮
        ImageView back = new ImageView(this);
        back.setImageResource(R.mipmap.system_icon_back_24);
        back.setOnClickListener(new com.applovin.impl.a.a.b_2(this, 15));
        RelativeLayout.LayoutParams backLp = new RelativeLayout.LayoutParams(-2, -2);
        backLp.setMargins(DisplayUtils.scaleSize(29), DisplayUtils.scaleSize(29), 0, DisplayUtils.scaleSize(29));
        title_layout.addView(back, backLp);

        //my mission
        TextView title_text = new TextView(this);
        title_text.setText(getString(R.string.my_mission));
        title_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, s0_2.b(CATypefaceUtils.Font.SafFix, title_text, 49));
        title_text.setTextColor(getColor(R.color.text_w1));
        RelativeLayout.LayoutParams title_text_Lp = new RelativeLayout.LayoutParams(-2, -2);
        title_text_Lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        title_layout.addView(title_text, title_text_Lp);

        //主体滚动视图
        NestedScrollView main_view = new NestedScrollView(this, null);
        main_view.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // The scroll view fills everything below the title bar. The title stays fixed while the
        // content scrolls.
        RelativeLayout.LayoutParams main_view_lp= androidx.activity.t_2.e(-1, -1, RelativeLayout.BELOW, R.id.mission_title_id);
        rootLayout.addView(main_view, main_view_lp);

        //内容布局
        contentLayout = new LinearLayout(this);
        contentLayout.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        // contentLayout receives children in this order: the 164dp header, the 56dp level bar, the
        // visible-category card, one card per registry category, and a bottom spacer.
        main_view.addView(contentLayout);

        RelativeLayout layout1 = new RelativeLayout(this);  //新建布局
        RelativeLayout.LayoutParams layout1_lp = new RelativeLayout.LayoutParams(-1, DisplayUtils.dpToPx(164));
        contentLayout.addView(layout1, layout1_lp);

        ImageView mission_bg = new ImageView(this);   //图片背景
        mission_bg.setAdjustViewBounds(true);
        RelativeLayout.LayoutParams mission_bg_lp = JsonBuilder.setupImageView(mission_bg, ImageView.ScaleType.CENTER_CROP, R.drawable.mission_bg, -1, -1);
        mission_bg_lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        layout1.addView(mission_bg, mission_bg_lp);
        // Added after the background image, so RelativeLayout draws it on top of the image.
        getDiamondProView(layout1);
        //下载图片
        ImageView thumbnail = new ImageView(this);
        thumbnail.setId(R.id.mission_title_thumbnail_id);
        thumbnail.setAdjustViewBounds(true);
        thumbnail.setScaleType(ImageView.ScaleType.FIT_XY);
        // This placeholder stays in place whenever user.thumbnail is null, because the loader is
        // only called for a non-null thumbnail.
        thumbnail.setImageResource(R.drawable.profilepicture);
        thumbnail.setClipToOutline(true);
        thumbnail.setOutlineProvider(new AvatarOutlineProvider());
        if (user != null){
            if (user.thumbnail != null) ImageLoader.loadImage(user.thumbnail, this, thumbnail);
            RelativeLayout.LayoutParams thumbnailLp = new RelativeLayout.LayoutParams(DisplayUtils.dpToPx(64), DisplayUtils.dpToPx(64));
            thumbnailLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
            thumbnailLp.topMargin = DisplayUtils.dpToPx(26);
            layout1.addView(thumbnail, thumbnailLp);

            //昵称
            TextView nickname = new TextView(this);
            nickname.setId(R.id.mission_title_nick_id);
            JsonBuilder.styleText(CATypefaceUtils.Font.Baloo2Bold, nickname, 4, 2, 17.0f);
            nickname.setTextColor(getColor(R.color.text_w1));
            nickname.setText(user.nickname);

            RelativeLayout.LayoutParams nicknameLp = new RelativeLayout.LayoutParams(-2, DisplayUtils.dpToPx(27));
            nicknameLp.topMargin = DisplayUtils.dpToPx(16);
            nicknameLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
            // Anchors to the avatar's id from the line above, so the nickname sits 16dp below the
            // 64dp avatar, which is itself 26dp from the top.
            nicknameLp.addRule(RelativeLayout.BELOW, R.id.mission_title_thumbnail_id);
            layout1.addView(nickname, nicknameLp);
            //等级部分
            LinearLayout level_layout = new LinearLayout(this);
            level_layout.setOrientation(LinearLayout.HORIZONTAL);
            RelativeLayout.LayoutParams level_layout_lp = new RelativeLayout.LayoutParams(-2, DisplayUtils.dpToPx(21));
            level_layout_lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
            // Anchors to the nickname's id, so the header stacks as avatar, nickname, level row.
            level_layout_lp.addRule(RelativeLayout.BELOW, R.id.mission_title_nick_id);
            level_layout.setLayoutParams(level_layout_lp);
            //level文本
            TextView text = new TextView(this);
            JsonBuilder.styleText(CATypefaceUtils.Font.Baloo2Bold, text, 4, 2, 13.0f);
            text.setTextColor(getColor(R.color.text_w2));
            text.setText(getString(R.string.level_title));
            LinearLayout.LayoutParams levelLp = new LinearLayout.LayoutParams(-2, DisplayUtils.dpToPx(21));
            levelLp.rightMargin = DisplayUtils.dpToPx(4);
            level_layout.addView(text, levelLp);

            //levelNum
            TextView levelNum = new TextView(this);
            JsonBuilder.styleText(CATypefaceUtils.Font.Baloo2Bold, levelNum, 4, 2, 10.0f);
            levelNum.setTextColor(getColor(R.color.text_w1));
            levelNum.setClipToOutline(true);
            levelNum.setOutlineProvider(new LevelBadgeOutlineProvider());
            // The negative top and bottom padding pull the text into the 12dp badge height set on
            // its layout params.
            levelNum.setPadding(DisplayUtils.dpToPx(3), -DisplayUtils.dpToPx(2), DisplayUtils.dpToPx(3), -DisplayUtils.dpToPx(2));
            // For level 3 this reads "Lv.3". The left side of the level bar below shows the same
            // text.
            levelNum.setText("Lv." + level.level);
            levelNum.setBackgroundColor(getColor(R.color.system_primary));
            LinearLayout.LayoutParams levelNumLp = new LinearLayout.LayoutParams(-2, DisplayUtils.dpToPx(12));
            levelNumLp.gravity = Gravity.CENTER_VERTICAL;
            level_layout.addView(levelNum, levelNumLp);

            layout1.addView(level_layout);
        }

        LinearLayout layout2 = new LinearLayout(this); //创建布局2
        layout2.setOrientation(LinearLayout.VERTICAL);
        // A fixed 56dp height holds the 8dp margin, the 24dp text row, the 4dp gap and the 4dp
        // bar, which total 40dp.
        layout2.setLayoutParams(new LinearLayout.LayoutParams(-1, DisplayUtils.dpToPx(56)));
        layout2.setBackgroundColor(getColor(R.color.system_deepgray));
        contentLayout.addView(layout2);

        //等级部分 //level,nextLevelExp,remainingExp
        //等级文本
        RelativeLayout level_l_layout = new RelativeLayout(this);
        RelativeLayout.LayoutParams level2_lp = new RelativeLayout.LayoutParams(-1, DisplayUtils.dpToPx(24));
        level2_lp.topMargin = DisplayUtils.dpToPx(8);
        level2_lp.leftMargin = DisplayUtils.dpToPx(10);
        level2_lp.rightMargin = DisplayUtils.dpToPx(10);
        layout2.addView(level_l_layout, level2_lp);
        //当前level
        TextView level_left = new TextView(this);
        // Referenced by the RIGHT_OF rule on the upgrade text, which puts that text just after the
        // level label.
        level_left.setId(R.id.mission_level_num_id);
        JsonBuilder.styleText(CATypefaceUtils.Font.Baloo2Bold, level_left, 4, 2, 15.0f);
        level_left.setTextColor(getColor(R.color.text_w1));
        level_left.setText("Lv." + level.level);
        RelativeLayout.LayoutParams level_left_Lp = new RelativeLayout.LayoutParams(-2, DisplayUtils.dpToPx(24));
        level_left_Lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        level_l_layout.addView(level_left, level_left_Lp);

        //upgrade
        TextView upgrade = new TextView(this);
        JsonBuilder.styleText(CATypefaceUtils.Font.Baloo2SemiBold, upgrade, 4, 2, 13.0f);
        upgrade.setTextColor(getColor(R.color.text_w2));
        // The number formatted into the string is nextLevelExp minus remainingExp. With 500 and
        // 120 it is 380.
        upgrade.setText(getString(R.string.exp_upgrade_to_next_level, aws.smithy.kotlin.runtime.auth.awssigning.d_2.R(level.nextLevelExp - level.remainingExp)));
        RelativeLayout.LayoutParams upgradeLp = new RelativeLayout.LayoutParams(-2, DisplayUtils.dpToPx(21));
        upgradeLp.topMargin = DisplayUtils.dpToPx(2);
        upgradeLp.bottomMargin = DisplayUtils.dpToPx(1);
        upgradeLp.addRule(RelativeLayout.RIGHT_OF, R.id.mission_level_num_id);
        upgradeLp.leftMargin = DisplayUtils.dpToPx(8);
        level_l_layout.addView(upgrade, upgradeLp);

        //nextLevelExp
        TextView nextLevelExp = new TextView(this);
        // Referenced by the LEFT_OF rule on remainingExp, so the right edge reads like "120/500",
        // with the current value just left of "/500".
        nextLevelExp.setId(R.id.mission_next_level_num_id);
        JsonBuilder.styleText(CATypefaceUtils.Font.Baloo2SemiBold, nextLevelExp, 4, 2, 13.0f);
        nextLevelExp.setTextColor(getColor(R.color.text_w2));
        nextLevelExp.setText("/" + level.nextLevelExp);
        RelativeLayout.LayoutParams nextLevelExpLp = new RelativeLayout.LayoutParams(-2, DisplayUtils.dpToPx(21));
        nextLevelExpLp.topMargin = DisplayUtils.dpToPx(2);
        nextLevelExpLp.bottomMargin = DisplayUtils.dpToPx(1);
        nextLevelExpLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        level_l_layout.addView(nextLevelExp, nextLevelExpLp);

        //remainingExp
        TextView remainingExp = new TextView(this);
        JsonBuilder.styleText(CATypefaceUtils.Font.Baloo2SemiBold, remainingExp, 4, 2, 13.0f);
        remainingExp.setTextColor(getColor(R.color.text_w1));
        remainingExp.setText(aws.smithy.kotlin.runtime.auth.awssigning.d_2.F(level.remainingExp));
        RelativeLayout.LayoutParams remainingExpLp = new RelativeLayout.LayoutParams(-2, DisplayUtils.dpToPx(21));
        remainingExpLp.topMargin = DisplayUtils.dpToPx(2);
        remainingExpLp.bottomMargin = DisplayUtils.dpToPx(1);
        remainingExpLp.addRule(RelativeLayout.LEFT_OF, R.id.mission_next_level_num_id);
        level_l_layout.addView(remainingExp, remainingExpLp);

        //等级进度条
        RelativeLayout progress_layout = new RelativeLayout(this);
        // This track spans the full inner width. The white child added below covers the left part
        // of it in proportion to progress.
        progress_layout.setBackgroundColor(getColor(R.color.mission_level_progressbar_color));
        RelativeLayout.LayoutParams progress_lp = new RelativeLayout.LayoutParams(-1, DisplayUtils.dpToPx(4));
        progress_lp.topMargin = DisplayUtils.dpToPx(4);
        progress_lp.leftMargin = DisplayUtils.dpToPx(10);
        progress_lp.rightMargin = DisplayUtils.dpToPx(10);
        layout2.addView(progress_layout, progress_lp);
        //进度
        RelativeLayout ratio_layout = new RelativeLayout(this);
        ratio_layout.setBackgroundColor(getColor(R.color.text_w1));

        int width = DisplayUtils.screenWidth(this);
        // The bar has not been measured yet in onCreate, so its width is computed from the screen
        // width minus the same 10dp side margins set on progress_lp.
        int paddingWidth = width-(DisplayUtils.dpToPx(10)*2); //减去左右两侧的边距
        // Both operands are cast to double, so the division is not integer division. Example:
        // 120/500 gives 0.24. On a 1080px screen where 10dp is 30px, paddingWidth is 1020 and
        // ratioWidth is (int)244.8 = 244, because the cast truncates.
        double ratio = (double)level.remainingExp/(double)level.nextLevelExp;
        int ratioWidth = (int) (paddingWidth * ratio);

        RelativeLayout.LayoutParams ratio_lp = new RelativeLayout.LayoutParams(ratioWidth, -1);
        ratio_lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        progress_layout.addView(ratio_layout, ratio_lp);

        //布局3
        LinearLayout layout3 = contentLayout;

        //任务列表
        missionListLayout = new LinearLayout(this);
        missionListLayout.setOrientation(LinearLayout.VERTICAL);
        missionListLayout.setBackgroundColor(getColor(R.color.bg_card));
        missionListLayout.setClipToOutline(true);
        missionListLayout.setOutlineProvider(new MissionListOutlineProvider());
        LinearLayout.LayoutParams missionListLp = new LinearLayout.LayoutParams(-1, -2);
        missionListLp.topMargin = DisplayUtils.dpToPx(10);
        missionListLp.leftMargin = DisplayUtils.dpToPx(10);
        missionListLp.rightMargin = DisplayUtils.dpToPx(10);
        missionListLayout.setLayoutParams(missionListLp);
        missionRecycler = new RecyclerView(this, null);
        // Nested scrolling is turned off so this recycler does not scroll by itself inside the
        // NestedScrollView. It lays out as part of the outer scroll.
        missionRecycler.setNestedScrollingEnabled(false);
        // Added first, so this recycler is index 0 in recyclerViews, ahead of the per-category
        // recyclers.
        recyclerViews.add(missionRecycler);
        missionRecycler.setOverScrollMode(View.OVER_SCROLL_NEVER);
        LinearLayout.LayoutParams missionRecyclerLp = new LinearLayout.LayoutParams(-1, -1);
        NonScrollingGridLayoutManager missionLm = new NonScrollingGridLayoutManager();
        missionRecycler.setLayoutManager(missionLm);
        missionRecycler.setItemAnimator(new DefaultItemAnimator());
        // Receives the missions list object. Whatever onAction puts into that object is what this
        // adapter is bound to.
        MissionCategoryAdapter missionAdapter = new MissionCategoryAdapter(missions);
        missionRecycler.setAdapter(missionAdapter);
        missionRecycler.addItemDecoration(new GridSpacingDecoration(1, DisplayUtils.dpToPx(10), true));
        missionListLayout.addView(missionRecycler, missionRecyclerLp);

        // An empty list hides the whole card at build time. onAction re-checks the count and can
        // show the card again.
        if (missions.size() == 0) missionListLayout.setVisibility(View.GONE);
        layout3.addView(missionListLayout);

        //mission category
        for (int i = 0;i < TemplateRegistry.instance.missionCategories.size(); i++){
            //创建bg
            CAMissionCategoryModel data = (CAMissionCategoryModel) TemplateRegistry.instance.missionCategories.get(i);

            //布局
            LinearLayout category = new LinearLayout(this);
            // Each pass builds one card for registry category i. It also appends exactly one
            // model, one badge and one recycler to the shared lists, so categoryModels,
            // categoryBadges and recyclerViews line up with the registry order.
            category.setOrientation(LinearLayout.VERTICAL);
            category.setBackgroundColor(getColor(R.color.bg_card));
            category.setClipToOutline(true);
            category.setOutlineProvider(new CategoryCardOutlineProvider());
            LinearLayout.LayoutParams category_lp = new LinearLayout.LayoutParams(-1, -2);
            category_lp.topMargin = DisplayUtils.dpToPx(10);
            category_lp.leftMargin = DisplayUtils.dpToPx(10);
            category_lp.rightMargin = DisplayUtils.dpToPx(10);
            category.setLayoutParams(category_lp);

            RelativeLayout bg_container = new RelativeLayout(this);
            RelativeLayout.LayoutParams bg_lp = new RelativeLayout.LayoutParams(-1, DisplayUtils.dpToPx(25));
            bg_lp.topMargin = DisplayUtils.dpToPx(10);
            bg_lp.leftMargin = DisplayUtils.dpToPx(10);
            bg_lp.rightMargin = DisplayUtils.dpToPx(10);
            // A 25dp row inside the card, with 10dp margins. The title pill sits at its left and
            // the progress badge at its right.
            category.addView(bg_container, bg_lp);

            //container ==> thumbnail +title bar
            LinearLayout top_title_container = new LinearLayout(this);
            top_title_container.setOrientation(LinearLayout.HORIZONTAL);
            top_title_container.setBackgroundColor(getColor(R.color.bg_card_item_title));
            top_title_container.setClipToOutline(true);
            top_title_container.setOutlineProvider(new CategoryTitleOutlineProvider());

            // Wraps its content, so the pill grows with the thumbnail plus the title text and
            // stays aligned to the left.
            RelativeLayout.LayoutParams top_title_container_lp = new RelativeLayout.LayoutParams(-2, DisplayUtils.dpToPx(25));
            top_title_container_lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            bg_container.addView(top_title_container, top_title_container_lp);

            //thumbnail
            ImageView thumbnailTitle = new ImageView(this);
            thumbnailTitle.setAdjustViewBounds(true);
            thumbnailTitle.setScaleType(ImageView.ScaleType.CENTER_CROP);

            LinearLayout.LayoutParams thumbnail_title_lp = new LinearLayout.LayoutParams(-2, -2);
            thumbnail_title_lp.leftMargin = DisplayUtils.dpToPx(6);
            thumbnail_title_lp.topMargin = DisplayUtils.dpToPx(5);
            thumbnail_title_lp.bottomMargin = DisplayUtils.dpToPx(4);
            //设置图片
            ImageLoader.with(this).load(StoragePaths.resolve(data.thumbnail)).into(thumbnailTitle);

            // The category's thumbnail path goes through StoragePaths.resolve before loading. The
            // image is requested before the view is added to the pill.
            top_title_container.addView(thumbnailTitle, thumbnail_title_lp);

            //title
            TextView title_text1 = new TextView(this);
            JsonBuilder.styleText(CATypefaceUtils.Font.Baloo2Bold, title_text1, 4, 2, 13.0f);
            title_text1.setTextColor(getColor(R.color.text_w1));
            title_text1.setText(data.title);
            LinearLayout.LayoutParams title_text1_lp = new LinearLayout.LayoutParams(-2, DisplayUtils.dpToPx(21));

            title_text1_lp.leftMargin = DisplayUtils.dpToPx(2);
            title_text1_lp.rightMargin = DisplayUtils.dpToPx(8);
            title_text1_lp.gravity = Gravity.CENTER_VERTICAL;
            top_title_container.addView(title_text1, title_text1_lp);
            //右侧badge文本
            TextView fight = new TextView(this);
            fight.setId(R.id.mission_model_category_cell_right_badge_id);
            JsonBuilder.styleText(CATypefaceUtils.Font.Baloo2Bold, fight, 4, 2, 13.0f);

            fight.setTextColor(getColor(R.color.text_b2));
            // This is the badge's initial text. The same call is repeated in onAction through the
            // stored model and badge pair.
            fight.setText(data.progressText());
            categoryModels.add(data);
            // The badge is kept only through this list. onAction finds it here by the same index
            // as its model.
            categoryBadges.add(fight);
            RelativeLayout.LayoutParams fight_lp = new RelativeLayout.LayoutParams(-2, DisplayUtils.dpToPx(21));
            fight_lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            fight_lp.addRule(RelativeLayout.CENTER_VERTICAL);
            bg_container.addView(fight, fight_lp);

            //recycler
            RecyclerView category1 = new RecyclerView(this, null);
            // Nested scrolling is off for the same reason as the top recycler, so the card grows
            // to its full height inside the outer scroll.
            category1.setNestedScrollingEnabled(false);
            recyclerViews.add(category1);
            category1.setOverScrollMode(View.OVER_SCROLL_NEVER);
            LinearLayout.LayoutParams category1_lp = new LinearLayout.LayoutParams(-1, -1);
            SingleColumnLayoutManager lm = new SingleColumnLayoutManager();
            category1.setLayoutManager(lm);
            category1.setItemAnimator(new DefaultItemAnimator());
            // Bound to this category's own mission list. onAction rebinds this adapter but never
            // replaces its data.
            MissionAdapter adapter = new MissionAdapter(data.missions);
            category1.setAdapter(adapter);
            category1.addItemDecoration(new GridSpacingDecoration(1, DisplayUtils.dpToPx(10), true));
            category.addView(category1, category1_lp);

            layout3.addView(category);
        }

        //底部留白
        LinearLayout button_layout = new LinearLayout(this);
        // A blank strip of three times 10dp, so the last card does not touch the bottom edge when
        // scrolled to the end.
        LinearLayout.LayoutParams button_layout_Lp = new LinearLayout.LayoutParams(-1, DisplayUtils.dpToPx(10)*3);
        contentLayout.addView(button_layout, button_layout_Lp);
        // Called only after every badge, model and recycler exists, because onAction walks those
        // lists whenever a MissionUpdated action arrives.
        CAMissionManager.instance.syncMissions(false);

        // Paired with the removal in onDestroy. Both use the same action, so the listener is
        // dropped when the screen goes away.
        CABroadcast.INSTANCE.addListener(this, CABroadcast.Action.MissionUpdated);

    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Unregisters the MissionUpdated listener added at the end of onCreate.
        CABroadcast.INSTANCE.removeListener(this, CABroadcast.Action.MissionUpdated);
    }
    /**
     * The starting index for both refresh loops in onAction, so every badge and every recycler is
     * visited from the first one.
     */
    public static final int DEFAULT_INDEX = 0;
    @Override
    public final void onAction(CABroadcast.Action action, Context context, Intent intent) {
        super.onAction(action, context, intent);
        if (CABroadcast.Action.MissionUpdated == action){
            int index = DEFAULT_INDEX;
            for (int i = index;i < categoryBadges.size();i++){
                TextView badge = categoryBadges.get(i);
                CAMissionCategoryModel model = categoryModels.get(i);
                // The parallel lists give the matching model at the same index. Null entries in
                // either list are skipped rather than updated.
                if (badge != null && model != null) badge.setText(model.progressText());
            }
            index = DEFAULT_INDEX;
            for (int i = index;i < this.recyclerViews.size(); i++){
                RecyclerView recyclerView = recyclerViews.get(i);
                if (recyclerView != null && recyclerView.getAdapter() != null){
                    RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
                    // Clearing the adapter and setting it again makes the recycler drop its
                    // current item views. notifyDataSetChanged then asks for everything to be
                    // bound again from the adapter's data.
                    recyclerView.setAdapter(null);
                    recyclerView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }
            }
            // Refills the same object the top adapter received. Assigning a new list would leave
            // that adapter holding the old object.
            missions.clear();
            missions.addAll(CAMissionManager.getVisibleCategories());

            // The empty check runs after the refill. An empty list hides the card, and a non-empty
            // one shows it and refreshes the top recycler.
            if (missions.size() == 0) missionListLayout.setVisibility(View.GONE);
            else {
                missionListLayout.setVisibility(View.VISIBLE);
                DisplayUtils.refreshRecycler(missionRecycler);
            }
        }
    }

    /**
     * Creates the diamond view, offsets it 7dp from the left and 8dp from the top, and adds it to
     * the header. The casts require the view's constructor to have already attached
     * RelativeLayout.LayoutParams; otherwise getLayoutParams would not return that type.
     */
    private DiamondProView getDiamondProView(RelativeLayout layout1) {
        DiamondProView diamond_view = new DiamondProView(this, true);
        ((RelativeLayout.LayoutParams) diamond_view.getLayoutParams()).leftMargin = DisplayUtils.dpToPx(7);
        ((RelativeLayout.LayoutParams) diamond_view.getLayoutParams()).topMargin = DisplayUtils.dpToPx(8);

        diamond_view.setOnClickListener(new com.applovin.impl.mediation.debugger.ui.testmode.d_2(this, 11));
        // Added with no layout params argument, so the params adjusted through the casts above
        // stay in effect.
        layout1.addView(diamond_view);
        return diamond_view;
    }
}
