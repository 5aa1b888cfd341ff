/*
 * Handles clicks on main-menu buttons, each listener instance bound to one action code at
 * construction. Codes 0 to 3 open challenges, search, create or chat search, and settings; any
 * other code opens the follower screen, or login when signed out. The search code depends on which
 * main page is visible, and its chat case builds a ChatSearchView once, attaches it to the
 * activity's root layout and fades it in.
 */
package app.ui2;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import app.chatrooms.ChatRoomsView;
import app.ui.chatsearch.ChatSearchView;
import app.ui.chatsearch.SearchShowListener;
import com.lanratix.craftmods.activity.CACreateEntryActivity;
import com.lanratix.craftmods.activity.CAFollowerActivity;
import com.lanratix.craftmods.activity.CALoginActivity;
import com.lanratix.craftmods.activity.CAMainActivity;
import com.lanratix.craftmods.activity.CASearchActivity;
import com.lanratix.craftmods.misc.activity.settingactivity.CASettingActivity;
import com.lanratix.craftmods.network.http.CACommunityServer;
import com.lanratix.craftmods.network.http.CASearchServer;

final public class MainMenuClickListener implements View.OnClickListener {
    /**
     * Chosen by whoever creates the listener; values outside 0 to 3 fall into the follower or
     * login branch.
     */
    public final int action;
    public final CAMainActivity activity;

    public MainMenuClickListener(CAMainActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        int actionType = action;
        CAMainActivity mainActivity = activity;

        boolean launchGuideShowing = CAMainActivity.launchGuideShowing;
        // Example: a listener built with action 2 calls openChatSearch while chatPage is visible,
        // and starts CACreateEntryActivity when chatPage is hidden or null.
        switch (actionType) {

            case 0:
                mainActivity.openAllChallenges();
                return;

            case 1:
                View collectionPage = mainActivity.collectionPage;
                // A page counts as visible only when its field is non-null and its visibility is
                // exactly VISIBLE; INVISIBLE and GONE both count as hidden.
                boolean isCollectionVisible = collectionPage != null &&
                        collectionPage.getVisibility() == View.VISIBLE;

                View explorePage = mainActivity.explorePage;
                boolean isExploreVisible = explorePage != null &&
                        explorePage.getVisibility() == View.VISIBLE;

                View communityPage = mainActivity.communityPage;
                boolean isCommunityVisible = communityPage != null &&
                        communityPage.getVisibility() == View.VISIBLE;

                View chatPage = mainActivity.chatPage;
                boolean isChatVisible = chatPage != null &&
                        chatPage.getVisibility() == View.VISIBLE;

                // Collection, explore and community all open the same material search, and this
                // test runs before the chat test, so it wins if one of them and the chat page are
                // both visible.
                if (isCollectionVisible || isExploreVisible || isCommunityVisible) {
                    Intent intent = BaseActivity.createIntent(
                            mainActivity,
                            CASearchActivity.class,
                            null,
                            true
                    );
                    intent.putExtra("search_type_activity", CASearchServer.CASearchType.CASearchTypeMaterial);
                    mainActivity.startActivity(intent);
                    return;
                }

                // When none of the four pages is visible, the click does nothing.
                if (isChatVisible) {
                    ChatRoomsView chatRoomsView = mainActivity.chatPage;
                    // The chat view must be hosted in a BaseActivity, or this cast fails before
                    // rootLayout can be reached.
                    BaseActivity baseActivity = (BaseActivity) chatRoomsView.getContext();
                    CACommunityServer communityServer = CACommunityServer.INSTANCE;

                    if (communityServer.isSignedIn()) {
                        // The search view is built once and cached in roomsConsumer; later clicks
                        // reuse it, and rooms is assigned only at creation.
                        if (chatRoomsView.roomsConsumer == null) {
                            ChatSearchView searchView = new ChatSearchView(chatRoomsView.getContext());
                            chatRoomsView.roomsConsumer = searchView;
                            searchView.rooms = chatRoomsView.rooms;
                            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.MATCH_PARENT
                            );
                            // Added with MATCH_PARENT in both directions to the activity's root
                            // layout, so it covers that layout rather than sitting inside the chat
                            // page.
                            baseActivity.rootLayout.addView(chatRoomsView.roomsConsumer, layoutParams);
                        }

                        ChatSearchView roomsConsumer = chatRoomsView.roomsConsumer;
                        roomsConsumer.setVisibility(View.VISIBLE);
                        // Alpha is reset to 0 before each show so the 250 ms fade from 0 to 1
                        // starts over when the view is reopened.
                        roomsConsumer.setAlpha(0.0f);
                        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(roomsConsumer, "alpha", 0.0f, 1.0f);
                        AnimatorSet animatorSet = new AnimatorSet();
                        animatorSet.play(alphaAnimator);
                        animatorSet.setDuration(250);
                        animatorSet.start();
                        animatorSet.addListener(new SearchShowListener(roomsConsumer));
                    } else {
                        Intent loginIntent = BaseActivity.createIntent(
                                baseActivity,
                                CALoginActivity.class,
                                null,
                                true
                        );
                        baseActivity.startActivity(loginIntent);
                    }
                }
                return;

            case 2:
                View chatPageForCreate = mainActivity.chatPage;
                Intent createIntent;

                // Same visibility rule as in case 1, applied to the chat page alone.
                if (chatPageForCreate != null && chatPageForCreate.getVisibility() == View.VISIBLE) {
                    mainActivity.openChatSearch();
                } else {
                    createIntent = BaseActivity.createIntent(
                            mainActivity,
                            CACreateEntryActivity.class,
                            null,
                            true
                    );
                    mainActivity.startActivity(createIntent);
                }
                return;

            case 3:
                launchGuideShowing = CAMainActivity.launchGuideShowing;
                mainActivity.getClass();
                Intent settingIntent = BaseActivity.createIntent(
                        mainActivity,
                        CASettingActivity.class,
                        null,
                        true
                );
                mainActivity.startActivity(settingIntent);
                return;

            default:
                launchGuideShowing = CAMainActivity.launchGuideShowing;
                mainActivity.getClass();
                CACommunityServer communityServerInstance = CACommunityServer.INSTANCE;
                Intent followerIntent;

                // The follower screen needs a signed-in user, so signed-out users are sent to
                // login.
                if (!communityServerInstance.isSignedIn()) {
                    followerIntent = BaseActivity.createIntent(
                            mainActivity,
                            CALoginActivity.class,
                            null,
                            true
                    );
                    mainActivity.startActivity(followerIntent);
                } else {
                    followerIntent = BaseActivity.createIntent(
                            mainActivity,
                            CAFollowerActivity.class,
                            null,
                            false
                    );
                    mainActivity.startActivity(followerIntent);
                }
                return;
        }
    }
}
