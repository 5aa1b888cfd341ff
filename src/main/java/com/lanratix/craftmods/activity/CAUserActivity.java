/*
 * Builds a community user's profile screen in code and fills it with a paged grid of that user's
 * works. isLoginActivity takes the user from the intent extra and sets isSelf. onCreate uses that
 * user without a null check when building the header, then asks the server for the first 30 works
 * and, for other users, queries the follow relation. The works, offset and pullLoadView fields are
 * shared with LoadMoreListener, AppendCallback and ReloadCallback, which read and change them as
 * pages arrive or the list is refreshed.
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

import androidx.recyclerview.widget.DefaultItemAnimator;

import app.adapter.WorkAdapter;
import app.community.listener.AchievementErrorListener;
import app.community.listener.AchievementFetchListener;
import app.decoration.ResponsiveGridDecoration;
import app.download.TemplateRegistry;
import app.ui2.BackButtonOutlineProvider;
import app.ui2.BaseActivity;
import app.ui2.AvatarOutlineProvider;
import app.ui2.ChatButtonOutlineProvider;
import app.ui2.FollowButtonOutlineProvider;
import app.ui2.LevelBadgeOutlineProvider;
import app.ui2.MenuButtonOutlineProvider;
import app.ui2.UserAchievementCallback;
import app.ui2.UserActionCallback;
import app.ui2.UserClickListener;
import app.ui2.UserFollowCallback;
import app.ui2.UserMenuClickListener;
import app.ui2.UserProfileClickListener;
import app.ui2.UserWorksCallback;
import app.ui3.TitledValueRow;
import addon.paths.StoragePaths;
import image.ImageLoader;
import helpers.JsonBuilder;
import util.DisplayUtils;
import callback.ActionCallback;
import network.NetworkRequester;
import request.CommunityRequest;
import pullload.PullLoadView;

import com.lanratix.craftmods.R;
import com.lanratix.craftmods.data.mission.CAMissionManager;
import com.lanratix.craftmods.network.http.CACommunityServer;
import com.lanratix.craftmods.serializable.CAAchievementItem;
import com.lanratix.craftmods.serializable.CAAchievementModel;
import com.lanratix.craftmods.serializable.CACommunityUser;
import com.lanratix.craftmods.serializable.CACommunityWork;
import com.lanratix.craftmods.serializable.CAMissionLevel;
import com.lanratix.craftmods.utils.CATypefaceUtils;

import java.util.ArrayList;
import java.util.Collections;

public class CAUserActivity extends BaseActivity {

    /**
     * Vertical column that holds the header first and, once the first page arrives, the work grid
     * below it.
     */
    public LinearLayout listContainer;
    public LinearLayout headerContainer;

    /**
     * Stays null until setupWorkList first runs. After that, its being non-null stops the grid
     * from being built twice, and the paging callbacks use it to stop the loading animation.
     */
    public PullLoadView pullLoadView;

    /**
     * Only created when the profile belongs to another user. For one's own profile it stays null,
     * so every use of it is guarded by isSelf.
     */
    public TextView followButton;
    /**
     * Shown or hidden depending on whether a medal image can be found for the user.
     */
    public ImageView medalView;

    /**
     * Start of the first page. Refresh asks for works from here, and ReloadCallback resets offset
     * to this plus 30.
     */
    public static final int defaultOffset = 0;

    /**
     * Profile being shown, read from the "community_user_screen" intent extra.
     */
    public CACommunityUser user;

    public CAAchievementItem achievement;

    /**
     * The same list instance is given to WorkAdapter. The callbacks clear and refill it in place
     * so the adapter keeps seeing their changes.
     */
    public ArrayList<CACommunityWork> works;

    /**
     * Start of the next page to request. It is 0 before the first page, 30 after it, and 60 after
     * one successful load-more.
     */
    public int offset = defaultOffset;

    /**
     * True when the shown user's ID equals the signed-in user's ID. It hides the follow and chat
     * controls.
     */
    public boolean isSelf = false;

    /**
     * Builds the grid from the first page of works. Any call after the first only hides the
     * progress indicator.
     */
    public final void setupWorkList(CACommunityWork[] works) {
        hideProgress();
        // Once the grid exists, a later call returns here and the works passed in are ignored.
        if (pullLoadView != null) {
            return;
        }

        // The first page covers offsets 0 to 29, so the first load-more starts at 30.
        offset = 30;

        // Reuses an existing list instead of replacing it, so nothing that already holds the
        // reference loses it.
        if (this.works == null) {
            this.works = new ArrayList<>();
        } else {
            this.works.clear();
        }

        Collections.addAll(this.works, works);

        pullLoadView = new PullLoadView(this);
        pullLoadView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        RelativeLayout.LayoutParams parentParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        pullLoadView.setLayoutParams(parentParams);

        // Two columns on phones; tablets use four, or five in landscape
        boolean isTablet = DisplayUtils.isTablet(this);
        boolean landscapeMode = isTablet && DisplayUtils.isLandscape(this);
        // For example, a tablet in landscape gets 5 columns, a tablet in portrait 4, and any phone
        // 2 whatever its orientation.
        int gridNumber = isTablet ? landscapeMode ? 5 : 4 : 2;
        pullLoadView.setGridLayout(gridNumber);
        pullLoadView.setItemAnimator(new DefaultItemAnimator());
        // The adapter is built over this.works itself, which is why later pages are added to this
        // list and followed by an adapter refresh.
        WorkAdapter adapter = new WorkAdapter(this.works);
        pullLoadView.setAdapter(adapter);
        pullLoadView.recyclerView.addItemDecoration(new ResponsiveGridDecoration(true));
        // Taps on a work go to UserActionCallback, which receives this activity.
        adapter.listener = new UserActionCallback(this);

        pullLoadView.setFooterViewText(getString(R.string.load_more_text));
        pullLoadView.setFooterViewBackgroundColor(R.color.home_content_color);
        pullLoadView.getRecyclerView().setOverScrollMode(View.OVER_SCROLL_NEVER);
        pullLoadView.setColorSchemeResources(R.color.home_content_color);
        // One LoadMoreListener serves both pull-to-refresh and load-more, working on this
        // activity's fields.
        pullLoadView.setOnPullLoadMoreListener(new LoadMoreListener(this));

        // Added after headerContainer, so the grid sits below the header in the vertical column.
        listContainer.addView(pullLoadView);

    }

    /**
     * Guarded by isSelf because followButton is never created on one's own profile.
     */
    public final void showFollowButton() {
        if (! isSelf) {
            followButton.setBackgroundColor(getColor(R.color.system_primary));
            followButton.setText(getString(R.string.follow));
        }
    }

    public final void showFollowingButton() {
        if (! isSelf) {
            followButton.setBackgroundColor(getColor(R.color.text_b4));
            followButton.setText(getString(R.string.following));
        }
    }

    /**
     * Returns true when the intent has no user extra at all, and false when the extra is present
     * but reads as null. Otherwise it stores the user and works out isSelf before onCreate needs
     * them.
     */
    @Override
    public final boolean isLoginActivity() {
        applyImmersiveUi();
        if (!getIntent().hasExtra("community_user_screen")) {
            return true;
        }

        user = (CACommunityUser) getIntent().getSerializableExtra("community_user_screen");
        if (user == null) {
            return false;
        }
        // Compares IDs, not objects, so a separately deserialized copy of the signed-in user still
        // counts as self.
        isSelf = user.userID.equals(CACommunityServer.instance.getCurrentUserId());

        return true;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Returns early when the inherited initialized flag is unset, and nothing is built.
        if (!initialized) {
            return;
        }

        rootLayout = new RelativeLayout(this);
        rootLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        setContentView(rootLayout);
        rootLayout.setBackgroundColor(getColor(R.color.home_content_color));

        listContainer = new LinearLayout(this);
        listContainer.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams listContainerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        listContainer.setLayoutParams(listContainerParams);
        rootLayout.addView(listContainer);

        headerContainer = new LinearLayout(this);
        headerContainer.setClipChildren(false);
        headerContainer.setOrientation(LinearLayout.VERTICAL);
        // Header height is 125 + 346 + 321 + 46 = 838 units, which equals the 346-unit cover plus
        // the 492-unit user-info block added below it.
        LinearLayout.LayoutParams headerContainerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtils.px(125 + 346 + 321 + 46));
        headerContainer.setLayoutParams(headerContainerParams);
        listContainer.addView(headerContainer);

        RelativeLayout coverContainerLayout = new RelativeLayout(this);
        // Children may draw outside this container, which lets the raised user-info block overlap
        // the cover without being cut off.
        coverContainerLayout.setClipChildren(false);
        RelativeLayout.LayoutParams coverContainerLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DisplayUtils.px(346));
        coverContainerLayout.setLayoutParams(coverContainerLayoutParams);
        headerContainer.addView(coverContainerLayout);

        ImageView cover = new ImageView(this);
        cover.setId(R.id.project_cover_id);
        cover.setAdjustViewBounds(true);
        cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        cover.setImageResource(R.drawable.project_bg);
        RelativeLayout.LayoutParams coverParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DisplayUtils.px(346));
        coverParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        coverContainerLayout.addView(cover, coverParams);

        RelativeLayout returnButton = new RelativeLayout(this);
        RelativeLayout.LayoutParams returnButtonParams = new RelativeLayout.LayoutParams(DisplayUtils.px(92), DisplayUtils.px(92));
        returnButtonParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        returnButtonParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        returnButtonParams.topMargin = DisplayUtils.px(144);
        returnButtonParams.leftMargin = DisplayUtils.px(29);
        returnButton.setClipToOutline(true);
        returnButton.setOutlineProvider(new BackButtonOutlineProvider());
        returnButton.setBackgroundColor(getColor(R.color.mask_mid));
        coverContainerLayout.addView(returnButton, returnButtonParams);
        // The integer picks the action inside UserClickListener. This button passes 1, and the
        // profile row below passes 0.
        returnButton.setOnClickListener(new UserClickListener(this, 1));

        ImageView returnButtonBackgroundView = new ImageView(this);
        returnButtonBackgroundView.setAdjustViewBounds(true);
        RelativeLayout.LayoutParams returnButtonBackgroundParams = JsonBuilder.prepareIcon(returnButtonBackgroundView, ImageView.ScaleType.FIT_XY, R.mipmap.system_icon_back_center_24, RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        returnButtonBackgroundParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        returnButton.addView(returnButtonBackgroundView, returnButtonBackgroundParams);

        // Uses the same ID comparison as isSelf, so the menu button shows only on other users'
        // profiles.
        if (! user.userID.equals(CACommunityServer.instance.getCurrentUserId())) {
            RelativeLayout settingButton = new RelativeLayout(this);
            RelativeLayout.LayoutParams settingButtonParams = new RelativeLayout.LayoutParams(DisplayUtils.px(92), DisplayUtils.px(92));
            settingButtonParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            settingButtonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            settingButtonParams.topMargin = DisplayUtils.px(144);
            settingButtonParams.rightMargin = DisplayUtils.px(29);
            settingButton.setClipToOutline(true);
            settingButton.setOutlineProvider(new MenuButtonOutlineProvider());
            settingButton.setBackgroundColor(getColor(R.color.mask_mid));
            coverContainerLayout.addView(settingButton, settingButtonParams);

            ImageView settingButtonBackgroundView = new ImageView(this);
            settingButtonBackgroundView.setAdjustViewBounds(true);
            RelativeLayout.LayoutParams settingButtonBackgroundParams = JsonBuilder.prepareIcon(settingButtonBackgroundView, ImageView.ScaleType.FIT_XY, R.mipmap.system_icon_skin_more_24, RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            settingButtonBackgroundParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            settingButton.addView(settingButtonBackgroundView, settingButtonBackgroundParams);

            // Same listener class as the follow button below, but with 1 in place of 0.
            settingButton.setOnClickListener(new UserMenuClickListener(this, 1));
        }

        LinearLayout userInfoContainerLayout = new LinearLayout(this);
        userInfoContainerLayout.setClipChildren(false);
        userInfoContainerLayout.setBackgroundColor(getColor(R.color.bg_card));
        LinearLayout.LayoutParams userInfoContainerLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtils.px(492));
        headerContainer.addView(userInfoContainerLayout, userInfoContainerLayoutParams);

        LinearLayout userInfoLayout = new LinearLayout(this);
        userInfoLayout.setOrientation(LinearLayout.VERTICAL);
        userInfoLayout.setClipChildren(false);
        LinearLayout.LayoutParams userInfoLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // A negative top margin lifts the info block 29 units into the cover area. The
        // clipChildren(false) calls on the parents keep the overlapping part visible.
        userInfoLayoutParams.topMargin = -DisplayUtils.px(29);
        userInfoContainerLayout.addView(userInfoLayout, userInfoLayoutParams);

        LinearLayout topUserInfoLayout = new LinearLayout(this);
        topUserInfoLayout.setOrientation(LinearLayout.HORIZONTAL);
        topUserInfoLayout.setClipChildren(false);
        LinearLayout.LayoutParams topUserInfoLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtils.px(207));
        topUserInfoLayoutParams.leftMargin = DisplayUtils.px(46);
        topUserInfoLayoutParams.rightMargin = DisplayUtils.px(46);
        topUserInfoLayout.setOnClickListener(new UserClickListener(this, 0));
        userInfoLayout.addView(topUserInfoLayout, topUserInfoLayoutParams);

        ImageView userAvatar = new ImageView(this);
        userAvatar.setAdjustViewBounds(true);
        userAvatar.setScaleType(ImageView.ScaleType.FIT_XY);
        // Falls back to the bundled profile picture when there is no thumbnail URL.
        if (user != null && user.thumbnail != null) {
            ImageLoader.loadImage(user.thumbnail, this, userAvatar);
        } else {
            userAvatar.setImageResource(R.drawable.profilepicture);
        }
        userAvatar.setClipToOutline(true);
        userAvatar.setOutlineProvider(new AvatarOutlineProvider());
        LinearLayout.LayoutParams userAvatarParams = new LinearLayout.LayoutParams(DisplayUtils.px(207), DisplayUtils.px(207));
        topUserInfoLayout.addView(userAvatar, userAvatarParams);

        // The follow button and the group chat button exist only on other users' profiles.
        if (! isSelf) {
            followButton = new TextView(this);
            followButton.setTypeface(CATypefaceUtils.getTypeface(CATypefaceUtils.Font.Baloo2SemiBold));
            followButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, DisplayUtils.textSize(43));
            followButton.setTextColor(getColor(R.color.text_w1));
            followButton.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
            followButton.setClipToOutline(true);
            followButton.setOutlineProvider(new FollowButtonOutlineProvider());
            followButton.setOnClickListener(new UserMenuClickListener(this, 0));

            // The first label comes from the serialized user. The follow-relation request at the
            // end of onCreate asks the server for the current state.
            if (user.isFollowing()) {
                showFollowingButton();
            } else {
                showFollowButton();
            }

            // Subtracts 125 * 2 + 326 = 576 units, which is avatar 207 + left margin 144 + chat
            // button 104 + its margin 29 + side margins 46 * 2. The follow button therefore fills
            // the rest of the row.
            LinearLayout.LayoutParams followButtonParams = new LinearLayout.LayoutParams(DisplayUtils.screenWidth(this) - DisplayUtils.px(125 * 2 + 326), DisplayUtils.px(92));
            followButtonParams.leftMargin = DisplayUtils.px(144);
            followButtonParams.gravity = Gravity.CENTER_VERTICAL;
            topUserInfoLayout.addView(followButton, followButtonParams);

            RelativeLayout groupChatButton = new RelativeLayout(this);
            RelativeLayout.LayoutParams groupChatButtonParams = new RelativeLayout.LayoutParams(DisplayUtils.px(104), DisplayUtils.px(92));
            groupChatButtonParams.leftMargin = DisplayUtils.px(29);
            groupChatButtonParams.topMargin = DisplayUtils.px(58);
            groupChatButtonParams.bottomMargin = DisplayUtils.px(58);
            groupChatButton.setClipToOutline(true);
            groupChatButton.setOutlineProvider(new ChatButtonOutlineProvider());
            groupChatButton.setBackgroundColor(getColor(R.color.system_primary));
            topUserInfoLayout.addView(groupChatButton, groupChatButtonParams);

            groupChatButton.setOnClickListener(new UserProfileClickListener(this, 0));

            ImageView groupChatIcon = new ImageView(this);
            groupChatIcon.setAdjustViewBounds(true);
            groupChatIcon.setScaleType(ImageView.ScaleType.FIT_XY);
            groupChatIcon.setImageResource(R.mipmap.bottombar_cell_icon_chat_24);
            groupChatIcon.setColorFilter(getColor(R.color.white));
            RelativeLayout.LayoutParams groupChatIconParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            groupChatIconParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            groupChatButton.addView(groupChatIcon, groupChatIconParams);
        }

        LinearLayout botUserInfoLayout = new LinearLayout(this);
        botUserInfoLayout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams botUserInfoLayoutParams = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        botUserInfoLayoutParams.leftMargin = DisplayUtils.px(46);
        botUserInfoLayoutParams.topMargin = DisplayUtils.px(12);
        userInfoLayout.addView(botUserInfoLayout, botUserInfoLayoutParams);

        TextView username = new TextView(this);
        username.setTypeface(CATypefaceUtils.getTypeface(CATypefaceUtils.Font.Baloo2Bold));
        username.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
        // 29 * 2 = 58 units before conversion by DisplayUtils.textSize.
        username.setTextSize(TypedValue.COMPLEX_UNIT_SP, DisplayUtils.textSize(29 * 2));
        username.setTextColor(getColor(R.color.text_b1));
        if (user != null && user.nickname != null) {
            username.setText(user.nickname);
        } else {
            username.setText(getString(R.string.anonymous));
        }
        LinearLayout.LayoutParams usernameParams = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, DisplayUtils.px(92));
        username.setLayoutParams(usernameParams);
        botUserInfoLayout.addView(username);

        ImageView userVipIcon = new ImageView(this);
        userVipIcon.setAdjustViewBounds(true);
        userVipIcon.setScaleType(ImageView.ScaleType.FIT_XY);
        if (user != null && user.vip) {
            userVipIcon.setImageResource(R.mipmap.system_icon_vip_large);
        } else {
            userVipIcon.setImageResource(R.mipmap.system_icon_unvip_large);
        }
        LinearLayout.LayoutParams userVipIconParams = new LinearLayout.LayoutParams(DisplayUtils.dp(43.0F), DisplayUtils.dp(24.0F));
        userVipIconParams.gravity = Gravity.CENTER_VERTICAL;
        userVipIconParams.leftMargin = DisplayUtils.dp(4);
        userVipIcon.setLayoutParams(userVipIconParams);
        botUserInfoLayout.addView(userVipIcon);

        TextView userLevel = new TextView(this);
        userLevel.setTypeface(CATypefaceUtils.getTypeface(CATypefaceUtils.Font.Baloo2Bold));
        userLevel.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        userLevel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        userLevel.setTextColor(getColor(R.color.text_w1));
        userLevel.setClipToOutline(true);
        userLevel.setOutlineProvider(new LevelBadgeOutlineProvider());
        // Negative vertical padding lets the 10sp text fit inside the 12dp-high badge.
        userLevel.setPadding(DisplayUtils.dp(3), -DisplayUtils.dp(2), DisplayUtils.dp(3), -DisplayUtils.dp(2));
        userLevel.setBackgroundColor(getColor(R.color.system_primary));
        // The level is worked out from the user's experience points. A negative level hides the
        // badge entirely rather than showing "Lv.-1".
        CAMissionLevel currentLevel = CAMissionManager.instance.levelForExp(user.exp);
        if (currentLevel.level >= 0) {
            userLevel.setText("Lv." + currentLevel.level);
        } else {
            userLevel.setVisibility(View.GONE);
        }
        LinearLayout.LayoutParams userLevelParams = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, DisplayUtils.dp(12));
        userLevelParams.gravity = Gravity.CENTER_VERTICAL;
        userLevelParams.leftMargin = DisplayUtils.dp(4);
        userLevel.setLayoutParams(userLevelParams);
        botUserInfoLayout.addView(userLevel);

        medalView = new ImageView(this);
        medalView.setAdjustViewBounds(true);
        medalView.setScaleType(ImageView.ScaleType.FIT_XY);
        medalView.setOnClickListener(new UserProfileClickListener(this, 1));
        LinearLayout.LayoutParams medalViewParams = new LinearLayout.LayoutParams(DisplayUtils.dp(24), DisplayUtils.dp(24));
        medalViewParams.gravity = Gravity.CENTER_VERTICAL;
        medalViewParams.leftMargin = DisplayUtils.dp(4);
        medalView.setLayoutParams(medalViewParams);

        CACommunityServer server = CACommunityServer.instance;
        // The medal image is found in two ways. For a local user it comes from the template
        // registry at once; for anyone else the achievement is fetched over the network.
        if (server.isLocalUser(user)) {
            String achievementID = user.medal;
            // When a local user has no medal, visibility is left unchanged and the view shows no
            // image.
            if (achievementID != null) {
                CAAchievementModel achievement = (CAAchievementModel) TemplateRegistry.registry.achievements.get(achievementID);
                if (achievement != null && achievement.getIconUrl() != null) {
                    medalView.setVisibility(View.VISIBLE);
                    // The icon URL is passed through StoragePaths.resolve before loading.
                    ImageLoader.with(this).load(StoragePaths.resolve(achievement.getIconUrl())).into(medalView);
                } else {
                    medalView.setVisibility(View.GONE);
                }
            }
        } else {
            String achievementID = user.medal;
            String userID = user.userID;
            if (achievementID != null) {
                UserAchievementCallback callback = new UserAchievementCallback(this);
                // The query names the profile owner and the medal's achievement ID. The result
                // goes to UserAchievementCallback by way of the fetch and error listeners.
                String path = "ca_achievement?user_id=" + userID + "&achievement_id=" + achievementID;
                CommunityRequest request = new CommunityRequest(CACommunityServer.buildRequest(path), new AchievementFetchListener(server, callback, 1), new AchievementErrorListener(callback, 1));
                NetworkRequester.instance.enqueue(request);
            } else {
                medalView.setVisibility(View.GONE);
            }
        }

        // Added in every branch, after its visibility has been decided.
        botUserInfoLayout.addView(medalView);

        TextView userMotto = new TextView(this);
        userMotto.setTypeface(CATypefaceUtils.getTypeface(CATypefaceUtils.Font.Baloo2SemiBold));
        userMotto.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
        userMotto.setGravity(Gravity.CENTER_VERTICAL);
        userMotto.setTextSize(TypedValue.COMPLEX_UNIT_SP, DisplayUtils.textSize(35));
        userMotto.setTextColor(getColor(R.color.text_b2));
        userMotto.setLineHeight(DisplayUtils.px(46));
        // The stored bio is shown as is. The "no bio" text is used only when user is null.
        if (user != null) {
            String bio = user.getBio();
            userMotto.setText(bio);
        } else {
            userMotto.setText(getString(R.string.no_bio_yet));
        }
        LinearLayout.LayoutParams userMottoParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, DisplayUtils.px(92));
        userMottoParams.leftMargin = DisplayUtils.px(46);
        userMottoParams.bottomMargin = DisplayUtils.px(12);
        userInfoLayout.addView(userMotto, userMottoParams);

        LinearLayout infoBarLayout = new LinearLayout(this);
        infoBarLayout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams infoBarParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtils.px(39 * 2));
        infoBarParams.leftMargin = DisplayUtils.px(46);
        infoBarParams.rightMargin = DisplayUtils.px(46);
        userInfoLayout.addView(infoBarLayout, infoBarParams);

        // Three count cells in a row: likes, following and followers. The following and followers
        // cells open further screens through their listeners.
        TitledValueRow likes = new TitledValueRow(this, user.upvotes, getString(R.string.likes));
        TitledValueRow following = new TitledValueRow(this, user.following, getString(R.string.my_following));
        following.setOnClickListener(new com.amplifyframework.devmenu.a_2(this, 18));
        TitledValueRow followers = new TitledValueRow(this, user.followers, getString(R.string.followers));
        followers.setOnClickListener(new com.applovin.impl.mediation.debugger.ui.testmode.d_2(this, 19));

        infoBarLayout.addView(likes);
        infoBarLayout.addView(following);
        infoBarLayout.addView(followers);

        // The progress indicator shown here is hidden again by setupWorkList.
        showProgress(true);

        // At this point offset is still defaultOffset, so this asks for the first 30 works. A
        // non-null return builds the grid at once; otherwise the result is left to
        // UserWorksCallback.
        CACommunityWork[] works = server.getWorks(offset, 30, user, new UserWorksCallback(this));
        if (works != null) {
            setupWorkList(works);
        }

        if (! isSelf) {
            CACommunityUser followUser = user;
            String targetUserID = followUser != null ? followUser.userID : null;
            String currentUserID = server.getCurrentUserId();

            // The follow relation is requested only when both the target and the signed-in user
            // IDs are known.
            if (targetUserID != null && currentUserID != null) {
                UserFollowCallback callback = new UserFollowCallback(this);
                // The query pairs the signed-in user with the profile owner. The reply goes to
                // UserFollowCallback, and failures are handled through ActionCallback with code
                // 15.
                String path = "ca_follow_relation?user_id=" + currentUserID + "&following_user_id=" + targetUserID;
                CommunityRequest request = new CommunityRequest(CACommunityServer.buildRequest(path), new androidx.privacysandbox.ads.adservices.java.internal.a_2(15, server, callback), new ActionCallback(callback, 15));
                NetworkRequester.instance.enqueue(request);
            }

        }

    }

}
