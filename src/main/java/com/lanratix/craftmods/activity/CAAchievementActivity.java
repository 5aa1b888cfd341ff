/*
 * Builds the signed-in user's achievement screen. It has a header card with avatar, nickname and
 * the medal being worn, a horizontal strip of every achievement with collected ones first, and one
 * grid card per category from TemplateRegistry. isLoginActivity fills user, sortedAchievements and
 * collectedCount, which onCreate then reads to build the views; every list adapter goes into
 * adapters so the AchievementUpdated broadcast, registered at the end of onCreate and removed in
 * onDestroy, can redraw them all. updateWearingMedal changes user.medal as medals are put on or
 * taken off, and finish sends that change to CACommunityServer only if it differs from the medal
 * held on entry.
 */
package com.lanratix.craftmods.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import image.ImageLoader;
import helpers.JsonBuilder;

import com.lanratix.craftmods.R;
import com.lanratix.craftmods.broadcast.CABroadcast;
import com.lanratix.craftmods.data.achievement.CAAchievementManager;
import com.lanratix.craftmods.network.http.CACommunityServer;
import com.lanratix.craftmods.serializable.CAAchievementCategoryModel;
import com.lanratix.craftmods.serializable.CAAchievementModel;
import com.lanratix.craftmods.serializable.CACommunityUser;
import com.lanratix.craftmods.utils.CATypefaceUtils;

import app.adapter.AchievementAdapter;
import app.adapter.AchievementAdapter2;

import addon.paths.StoragePaths;

import app.decoration.GridSpacingDecoration;
import app.decoration.UniformPaddingDecoration;

import app.download.TemplateRegistry;

import app.ui2.BaseActivity;
import app.ui2.CardOutlineProvider;
import ui2.CircleOutlineProvider;
import app.ui2.NonScrollingGridLayoutManager2;
import app.ui2.PillOutlineProvider;
import ui.TitleOutlineProvider;

import util.DisplayUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;

public class CAAchievementActivity extends BaseActivity {
    /**
     * Every achievement of every category, collected ones first, each group keeping registry
     * order; the horizontal strip's adapter is built on this same list.
     */
    public ArrayList sortedAchievements;
    /**
     * How many entries at the front of sortedAchievements are collected, shown as the header
     * count; with 3 collected out of 10, indexes 0 to 2 are collected and this is 3.
     */
    public int collectedCount;
    /**
     * Comes from the "signed_user_model" extra; when it is null, isLoginActivity returns false and
     * the header views below are not built.
     */
    public CACommunityUser user;
    public LinearLayout listContainer;
    /**
     * The medal id the user wore when the screen opened; finish compares the current user.medal
     * against it to decide whether to send an update.
     */
    public String initialMedalId;
    /**
     * The last value passed to updateWearingMedal, including null, so that a second tap on the
     * same medal can be recognised and treated as taking it off.
     */
    public CAAchievementModel displayedMedal;
    public CAAchievementModel pendingMedal;
    // the lists' adapters, redrawn when the achievements are updated
    public final ArrayList<RecyclerView.Adapter> adapters = new ArrayList<>();

    /**
     * Reset value for collectedCount before the achievements are counted.
     */
    public static final int NO_VALUE = 0;

    // Reads the signed-in user and sorts achievements with the collected ones first; false when no user was passed.
    @Override
    public final boolean isLoginActivity() {
        // With no extras the user field stays null, so the method falls through to return false.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            this.user = (CACommunityUser) extras.getSerializable("signed_user_model");
        }
        if (user == null) return false;
        // Captured before any medal change so finish can detect whether the user picked a
        // different medal.
        initialMedalId = user.medal;
        sortedAchievements = new ArrayList<>();
        collectedCount = NO_VALUE;
        ArrayList collected = new ArrayList<>();
        ArrayList uncollected = new ArrayList<>();
        Iterator iterator = TemplateRegistry.INSTANCE.achievementCategories.iterator();
        while (iterator.hasNext()) {
            CAAchievementCategoryModel category = (CAAchievementCategoryModel) iterator.next();
            for (CAAchievementModel achievement : category.achievements) {
                // A non-null thumbnail is what marks an achievement as collected, here and in
                // updateWearingMedal.
                if (achievement.getThumbnail() != null) {
                    collected.add(achievement);
                } else {
                    uncollected.add(achievement);
                }
            }
        }
        sortedAchievements.clear();
        // Appending both groups gives the collected-first order; categories A [a1 collected, a2]
        // and B [b1, b2 collected] yield a1, b2, a2, b1 with collectedCount 2.
        sortedAchievements.addAll(collected);
        sortedAchievements.addAll(uncollected);
        collectedCount = collected.size();
        // Reached only when a user was found.
        applyImmersiveUi();
        return true;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the base class's initialized flag is false, no views are built and no broadcast
        // listener is registered.
        if (!initialized) return;

        // rootLayout is a base-class field; every other view on the screen is attached under it.
        rootLayout = new RelativeLayout(this);
        androidx.activity.b_2.m(-1, -1, rootLayout);
        rootLayout.setBackgroundColor(getColor(R.color.home_content_color));
        setContentView(rootLayout);

        // Status bar spacer
        RelativeLayout statusBar = new RelativeLayout(this);
        // The ID is needed because the title bar is placed BELOW it; the spacer is 20dp high on
        // tablets and 35dp on phones.
        statusBar.setId(R.id.home_statebar_id);
        statusBar.setBackgroundColor(getColor(R.color.bg_nav));
        RelativeLayout.LayoutParams statusBarParams = new RelativeLayout.LayoutParams(-1, DisplayUtils.dp(DisplayUtils.isTablet(this) ? 20.0F : 35.0F));
        statusBarParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        rootLayout.addView(statusBar, statusBarParams);

        // Title bar
        RelativeLayout titleBar = new RelativeLayout(this);
        // The scroll view's BELOW rule refers to this ID, so it must be set before the scroll view
        // is laid out.
        titleBar.setId(R.id.achievement_title_id);
        titleBar.setBackgroundColor(getColor(R.color.home_title_color));
        titleBar.setOnClickListener(new com.amplifyframework.devmenu.c_2(this, 3));
        RelativeLayout.LayoutParams titleBarParams = new RelativeLayout.LayoutParams(-1, DisplayUtils.isTablet(this) ? DisplayUtils.dp(44.0F) : DisplayUtils.dpInt(127));
        titleBarParams.addRule(RelativeLayout.BELOW, R.id.home_statebar_id);
        rootLayout.addView(titleBar, titleBarParams);

        // Back button
        ImageView backBtn = new ImageView(this);
        backBtn.setImageResource(R.mipmap.system_icon_back_24);
        backBtn.setOnClickListener(new com.applovin.impl.a.a.b_2(this, 5));
        RelativeLayout.LayoutParams backParams = new RelativeLayout.LayoutParams(-2, -2);
        // The 29dp margin on left, top and bottom also sets the title bar's height on devices
        // where its height is given by dpInt.
        backParams.setMargins(DisplayUtils.dpInt(29), DisplayUtils.dpInt(29), 0, DisplayUtils.dpInt(29));
        titleBar.addView(backBtn, backParams);

        // Title text
        TextView titleText = new TextView(this);
        titleText.setText(getString(R.string.achievement_header_title));
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, androidx.appcompat.widget.s0_2.b(CATypefaceUtils.Font.SafFix, titleText, 49));
        titleText.setTextColor(getColor(R.color.text_w1));
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(-2, -2);
        titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        titleBar.addView(titleText, titleParams);

        // Scroll view
        NestedScrollView scrollView = new NestedScrollView(this, null);
        // Over-scroll is turned off here and on every RecyclerView below, so the nested lists show
        // no over-scroll effect.
        scrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        RelativeLayout.LayoutParams scrollParams = androidx.activity.t_2.e(
                -1, -1, RelativeLayout.BELOW, R.id.achievement_title_id);
        rootLayout.addView(scrollView, scrollParams);

        // Main list container
        listContainer = new LinearLayout(this);
        listContainer.setOrientation(LinearLayout.VERTICAL);
        listContainer.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
        scrollView.addView(listContainer);

        // User header card
        RelativeLayout userCard = new RelativeLayout(this);
        LinearLayout.LayoutParams userCardParams = new LinearLayout.LayoutParams(-1, DisplayUtils.dp(164.0F));
        listContainer.addView(userCard, userCardParams);

        // Card background
        ImageView bgImage = new ImageView(this);
        bgImage.setAdjustViewBounds(true);
        RelativeLayout.LayoutParams bgParams = JsonBuilder.imageParams(bgImage, ImageView.ScaleType.CENTER_CROP, R.drawable.mission_bg, -1, -1);
        bgParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        userCard.addView(bgImage, bgParams);

        // User avatar
        ImageView avatar = new ImageView(this);
        // The nickname's BELOW rule refers to this ID.
        avatar.setId(R.id.achievement_title_thumbnail_id);
        avatar.setAdjustViewBounds(true);
        avatar.setScaleType(ImageView.ScaleType.FIT_XY);
        // The placeholder stays when the user has no thumbnail.
        avatar.setImageResource(R.drawable.profilepicture);
        avatar.setClipToOutline(true);
        avatar.setOutlineProvider(new CircleOutlineProvider());
        // Everything in this block, including the badge views that updateWearingMedal looks up by
        // ID, exists only when user is non-null.
        if (user != null) {
            String thumbnail = user.thumbnail;
            if (thumbnail != null) {
                ImageLoader.loadInto(thumbnail, this, avatar);
            }
            RelativeLayout.LayoutParams avatarParams = new RelativeLayout.LayoutParams(DisplayUtils.dp(64.0F), DisplayUtils.dp(64.0F));
            avatarParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            avatarParams.topMargin = DisplayUtils.dp(26.0F);
            userCard.addView(avatar, avatarParams);

            // Username text
            TextView usernameText = new TextView(this);
            // The medal badge's BELOW rule refers to this ID.
            usernameText.setId(R.id.achievement_title_nick_id);
            JsonBuilder.applyTextStyle(CATypefaceUtils.Font.Baloo2Bold, usernameText, 4, 2, 17.0F);
            usernameText.setTextColor(getColor(R.color.text_w1));
            usernameText.setText(this.user.nickname);
            RelativeLayout.LayoutParams usernameParams = new RelativeLayout.LayoutParams(-2, DisplayUtils.dp(27.0F));
            usernameParams.topMargin = DisplayUtils.dp(16.0F);
            usernameParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            usernameParams.addRule(RelativeLayout.BELOW, R.id.achievement_title_thumbnail_id);
            userCard.addView(usernameText, usernameParams);

            // Medal badge row
            LinearLayout medalBadge = new LinearLayout(this);
            medalBadge.setBackgroundColor(getColor(R.color.mask_mid));
            medalBadge.setOrientation(LinearLayout.HORIZONTAL);
            RelativeLayout.LayoutParams badgeParams = new RelativeLayout.LayoutParams(-2, DisplayUtils.dp(25.0F));
            badgeParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            badgeParams.addRule(RelativeLayout.BELOW, R.id.achievement_title_nick_id);
            medalBadge.setLayoutParams(badgeParams);
            medalBadge.setClipToOutline(true);
            // clipToOutline together with the pill outline gives the badge its rounded ends; the
            // avatar, category cards and titles use the same technique with their own providers.
            medalBadge.setOutlineProvider(new PillOutlineProvider());

            // "Wearing" label
            TextView wearingLabel = new TextView(this);
            // updateWearingMedal finds this label by ID to switch between "wearing" and "no
            // wearing".
            wearingLabel.setId(R.id.achievement_wearing_title_id);
            JsonBuilder.applyTextStyle(CATypefaceUtils.Font.Baloo2Bold, wearingLabel, 4, 2, 13.0F);
            wearingLabel.setTextColor(getColor(R.color.text_w2));
            wearingLabel.setText(getString(R.string.wearing));
            LinearLayout.LayoutParams wearingParams = new LinearLayout.LayoutParams(-2, DisplayUtils.dp(21.0F));
            wearingParams.leftMargin = DisplayUtils.dp(10.0F);
            wearingParams.gravity = Gravity.CENTER_VERTICAL;
            medalBadge.addView(wearingLabel, wearingParams);

            // Wearing medal image
            ImageView wearingImage = new ImageView(this);
            // updateWearingMedal finds this image by ID to show or hide the medal thumbnail.
            wearingImage.setId(R.id.achievement_wearing_image_id);
            wearingImage.setAdjustViewBounds(true);
            wearingImage.setScaleType(ImageView.ScaleType.FIT_XY);
            LinearLayout.LayoutParams wearingImgParams = new LinearLayout.LayoutParams(DisplayUtils.dp(20.0F), DisplayUtils.dp(20.0F));
            wearingImgParams.gravity = Gravity.CENTER_VERTICAL;
            wearingImgParams.leftMargin = DisplayUtils.dp(4.0F);
            wearingImgParams.rightMargin = DisplayUtils.dp(8.0F);
            medalBadge.addView(wearingImage, wearingImgParams);

            // The badge must be attached before updateWearingMedal runs below, or its findViewById
            // calls would not find the label and image.
            userCard.addView(medalBadge);

            // Set initial wearing medal
            String medalId = this.user.medal;
            if (medalId != null) {
                updateWearingMedal((CAAchievementModel) TemplateRegistry.INSTANCE.achievementMap.get(medalId));
            } else {
                updateWearingMedal(null);
            }
        }

        // Collected achievements header
        LinearLayout collectedHeader = new LinearLayout(this);
        collectedHeader.setOrientation(LinearLayout.HORIZONTAL);
        collectedHeader.setLayoutParams(new LinearLayout.LayoutParams(-1, DisplayUtils.dp(56.0F)));
        collectedHeader.setBackgroundColor(getColor(R.color.system_deepgray));
        listContainer.addView(collectedHeader);

        // Collected count section
        RelativeLayout collectedInfo = new RelativeLayout(this);
        // A fixed 54 by 44 dp block at the start of the header row, holding the count above the
        // label.
        LinearLayout.LayoutParams collectedInfoParams = new LinearLayout.LayoutParams(DisplayUtils.dp(54.0F), DisplayUtils.dp(44.0F));
        collectedInfoParams.gravity = Gravity.CENTER_VERTICAL;
        collectedInfoParams.leftMargin = DisplayUtils.dp(10.0F);
        collectedHeader.addView(collectedInfo, collectedInfoParams);

        // Count number
        TextView countText = new TextView(this);
        JsonBuilder.applyTextStyle(CATypefaceUtils.Font.Baloo2Bold, countText, 4, 2, 17.0F);
        countText.setTextColor(getColor(R.color.text_w1));
        // The count was computed once in isLoginActivity and is not updated by the
        // AchievementUpdated broadcast.
        countText.setText(aws.smithy.kotlin.runtime.auth.awssigning.d_2.F(collectedCount));
        RelativeLayout.LayoutParams countParams = new RelativeLayout.LayoutParams(-2, -2);
        countParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        countParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        collectedInfo.addView(countText, countParams);

        // "Collected" label
        TextView collectedLabel = new TextView(this);
        JsonBuilder.applyTextStyle(CATypefaceUtils.Font.Baloo2SemiBold, collectedLabel, 4, 2, 13.0F);
        collectedLabel.setTextColor(getColor(R.color.text_w2));
        collectedLabel.setText(getString(R.string.collected));
        RelativeLayout.LayoutParams labelParams = new RelativeLayout.LayoutParams(-2, -2);
        labelParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        labelParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        collectedInfo.addView(collectedLabel, labelParams);

        // All achievements, collected ones first
        RecyclerView collectedList = new RecyclerView(this, null);
        collectedList.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Nested scrolling is off here and on every grid, so the outer NestedScrollView handles
        // vertical scrolling.
        collectedList.setNestedScrollingEnabled(false);
        LinearLayout.LayoutParams collectedListParams = new LinearLayout.LayoutParams(-1, -1);
        collectedList.setLayoutParams(collectedListParams);
        collectedList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        collectedList.setItemAnimator(new DefaultItemAnimator());
        collectedList.addItemDecoration(new UniformPaddingDecoration());
        // The adapter holds sortedAchievements; a broadcast redraws its items but does not re-sort
        // them, because the order is only computed in isLoginActivity.
        AchievementAdapter collectedAdapter = new AchievementAdapter(sortedAchievements);
        collectedList.setAdapter(collectedAdapter);
        // Registered so onAction can refresh it along with the category grids.
        adapters.add(collectedAdapter);
        collectedHeader.addView(collectedList, collectedListParams);

        // Category sections
        for (int i = 0; i < TemplateRegistry.INSTANCE.achievementCategories.size(); i++) {
            // Each category card is appended to listContainer after the header row, in registry
            // order.
            ViewGroup parentContainer = this.listContainer;
            CAAchievementCategoryModel category = (CAAchievementCategoryModel) TemplateRegistry.INSTANCE.achievementCategories.get(i);

            // Category card
            LinearLayout categorySection = new LinearLayout(this);
            categorySection.setOrientation(LinearLayout.VERTICAL);
            categorySection.setBackgroundColor(getColor(R.color.bg_card));
            categorySection.setClipToOutline(true);
            categorySection.setOutlineProvider(new CardOutlineProvider());
            // Cards wrap their content height and are inset by 10dp on top, left and right.
            LinearLayout.LayoutParams sectionParams = new LinearLayout.LayoutParams(-1, -2);
            sectionParams.topMargin = DisplayUtils.dp(10.0F);
            sectionParams.leftMargin = DisplayUtils.dp(10.0F);
            sectionParams.rightMargin = DisplayUtils.dp(10.0F);
            categorySection.setLayoutParams(sectionParams);

            // Category title bar
            LinearLayout sectionTitle = new LinearLayout(this);
            sectionTitle.setOrientation(LinearLayout.HORIZONTAL);
            sectionTitle.setBackgroundColor(getColor(R.color.bg_card_item_title));
            // These params are applied when the title row is added to the card further down, after
            // its icon and text.
            LinearLayout.LayoutParams titleParamsSection = new LinearLayout.LayoutParams(-2, DisplayUtils.dp(25.0F));
            titleParamsSection.leftMargin = DisplayUtils.dp(10.0F);
            titleParamsSection.topMargin = DisplayUtils.dp(10.0F);
            sectionTitle.setClipToOutline(true);
            sectionTitle.setOutlineProvider(new TitleOutlineProvider());

            // Category icon
            ImageView categoryIcon = new ImageView(this);
            categoryIcon.setAdjustViewBounds(true);
            categoryIcon.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(DisplayUtils.dp(16.0F), DisplayUtils.dp(16.0F));
            iconParams.leftMargin = DisplayUtils.dp(6.0F);
            iconParams.gravity = Gravity.CENTER_VERTICAL;
            sectionTitle.addView(categoryIcon, iconParams);
            // The category thumbnail is a path that StoragePaths.resolve turns into the location
            // to load from.
            ImageLoader.with(this).load(StoragePaths.resolve(category.thumbnail)).into(categoryIcon);

            // Category title text
            TextView categoryTitle = new TextView(this);
            JsonBuilder.applyTextStyle(CATypefaceUtils.Font.Baloo2Bold, categoryTitle, 4, 2, 13.0F);
            categoryTitle.setTextColor(getColor(R.color.text_w1));
            categoryTitle.setText(category.title);
            LinearLayout.LayoutParams titleTextParams = new LinearLayout.LayoutParams(-2, DisplayUtils.dp(21.0F));
            titleTextParams.leftMargin = DisplayUtils.dp(2.0F);
            titleTextParams.rightMargin = DisplayUtils.dp(8.0F);
            titleTextParams.gravity = Gravity.CENTER_VERTICAL;
            sectionTitle.addView(categoryTitle, titleTextParams);

            categorySection.addView(sectionTitle, titleParamsSection);

            // Achievement grid
            RecyclerView achievementGrid = new RecyclerView(this, null);
            achievementGrid.setOverScrollMode(View.OVER_SCROLL_NEVER);
            achievementGrid.setNestedScrollingEnabled(false);
            LinearLayout.LayoutParams gridParams = new LinearLayout.LayoutParams(-1, -1);
            // Columns depend on the device: 8 on large tablets, 6 on other tablets and 4 on
            // phones; the same value goes to the spacing decoration so gaps match the grid.
            int columns = DisplayUtils.isTablet(this) ? (DisplayUtils.isLargeTablet(this) ? 8 : 6) : 4;
            achievementGrid.setLayoutManager(new NonScrollingGridLayoutManager2(columns));
            achievementGrid.setItemAnimator(new DefaultItemAnimator());
            // Each grid holds its own category's achievement list, unsorted, unlike the strip
            // above.
            AchievementAdapter2 gridAdapter = new AchievementAdapter2(category.achievements);
            achievementGrid.setAdapter(gridAdapter);
            // Registered so the AchievementUpdated broadcast redraws this grid.
            adapters.add(gridAdapter);
            achievementGrid.addItemDecoration(new GridSpacingDecoration(columns, DisplayUtils.dp(10.0F), true));
            gridAdapter.listener = new com.applovin.exoplayer2.a.w_2(this, 5);
            categorySection.addView(achievementGrid, gridParams);

            parentContainer.addView(categorySection);
        }

        // Bottom spacer
        LinearLayout bottomSpacer = new LinearLayout(this);
        // A 30dp spacer, three times the 10dp card margin, so the last card is not flush with the
        // bottom edge.
        LinearLayout.LayoutParams spacerParams = new LinearLayout.LayoutParams(-1, DisplayUtils.dp(10.0F) * 3);
        listContainer.addView(bottomSpacer, spacerParams);

        // Sync is requested only after every adapter exists and is registered in adapters, so an
        // update broadcast can reach all of them; the listener itself is added on the next line.
        CAAchievementManager.getInstance().syncAchievements();
        CABroadcast.INSTANCE.addListener(this, CABroadcast.Action.AchievementUpdated);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Pairs with the addListener call at the end of onCreate so broadcasts stop reaching this
        // activity once it is destroyed.
        CABroadcast.INSTANCE.removeListener(this, CABroadcast.Action.AchievementUpdated);
    }

    @Override
    public final void onAction(CABroadcast.Action action, Context context, Intent intent) {
        super.onAction(action, context, intent);
        // Only AchievementUpdated is handled; each adapter, the strip and one per category,
        // redraws all of its items.
        if (action == CABroadcast.Action.AchievementUpdated) {
            for (RecyclerView.Adapter adapter : adapters) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public final void finish() {
        // Objects.equals handles null ids: entering with no medal and leaving with none sends
        // nothing, while entering with m1 and leaving with null sends an update.
        if (user != null && !Objects.equals(initialMedalId, user.medal)) {
            CACommunityServer communityServer = CACommunityServer.instance;
            // The new medal is written into the server's user object before updateUser, so that
            // call carries the change.
            communityServer.getUser().medal = user.medal;
            // The outcome of the request is handled by MedalSaveCallback.
            communityServer.updateUser(new MedalSaveCallback());
        }
        // The activity finishes in every case; this method does not wait for the update to
        // complete.
        super.finish();
    }

    public final void updateWearingMedal(CAAchievementModel medal) {
        TextView wearingLabel = (TextView) findViewById(R.id.achievement_wearing_title_id);
        ImageView wearingImage = (ImageView) findViewById(R.id.achievement_wearing_image_id);

        // Only collected medals, those with a thumbnail, can be worn; anything else goes to the
        // last branch.
        if (medal != null && medal.getThumbnail() != null) {
            // Passing the medal already on display while its image is visible takes it off. For
            // example, wearing m1 and passing m1 clears user.medal; passing m1 again finds the
            // image GONE and puts it back on.
            if (displayedMedal == null || !displayedMedal.achievementID.equals(medal.achievementID) || wearingImage.getVisibility() != 0) {
                // 0 is View.VISIBLE and 8 is View.GONE.
                wearingImage.setVisibility(0);
                ImageLoader.with(this).load(StoragePaths.resolve(medal.getThumbnail())).into(wearingImage);
                wearingLabel.setText(getString(R.string.wearing));
                LinearLayout.LayoutParams labelParams = (LinearLayout.LayoutParams) wearingLabel.getLayoutParams();
                // When the image shows, its own 8dp right margin ends the badge, so the label
                // needs none.
                labelParams.rightMargin = DisplayUtils.dp(0.0F);
                user.medal = medal.achievementID;
            } else {
                // Taking a medal off clears user.medal, which finish then reports to the server if
                // a medal was worn on entry.
                user.medal = null;
                wearingImage.setVisibility(8);
                wearingLabel.setText(getString(R.string.no_wearing));
                LinearLayout.LayoutParams labelParams = (LinearLayout.LayoutParams) wearingLabel.getLayoutParams();
                // With the image gone, a 10dp right margin on the label matches its 10dp left
                // margin.
                labelParams.rightMargin = DisplayUtils.dp(10.0F);
            }
        } else {
            // A null or uncollected medal only changes the display; user.medal is left as it was.
            wearingImage.setVisibility(8);
            wearingLabel.setText(getString(R.string.no_wearing));
            LinearLayout.LayoutParams labelParams = (LinearLayout.LayoutParams) wearingLabel.getLayoutParams();
            labelParams.rightMargin = DisplayUtils.dp(10.0F);
        }
        // Stored even when the medal was taken off, which is why the check above also tests the
        // image's visibility.
        displayedMedal = medal;
    }
}
