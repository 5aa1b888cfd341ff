/*
 * Handles clicks for many screens and editor views. Each instance holds a target and an action
 * code, and onClick picks the action from the code and casts the target to the type that action
 * needs. Most actions close the target activity or start another one through the BaseActivity
 * helpers. A few change the target first: re-sorting a material list, checking and publishing a
 * work, or storing the tapped recipe slot. Codes without a case fall to the chat label action.
 */
package com.applovin.impl.mediation.debugger.ui.testmode;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lanratix.craftmods.R;
import com.lanratix.craftmods.activity.CAChallengeRulesActivity;
import com.lanratix.craftmods.activity.CACreateEntryActivity;
import com.lanratix.craftmods.activity.CAExperimentsGuideActivity;
import com.lanratix.craftmods.activity.CAExploreChallengeInfoActivity;
import com.lanratix.craftmods.activity.CAFollowerActivity;
import com.lanratix.craftmods.activity.CAFollowingActivity;
import com.lanratix.craftmods.activity.CAMissionActivity;
import com.lanratix.craftmods.activity.CAMoreCollectionsActivity;
import com.lanratix.craftmods.activity.CAPostActivity;
import com.lanratix.craftmods.activity.CARecipeItemActivity;
import com.lanratix.craftmods.activity.CAShareToCommunityActivity;
import com.lanratix.craftmods.activity.CAUserActivity;
import com.lanratix.craftmods.activity.gem.CAClaimDiamondActivity;
import com.lanratix.craftmods.activity.iap.CADiamondShopActivity;
import com.lanratix.craftmods.chateditor.activity.CAChatSearchUsersActivity;
import com.lanratix.craftmods.chateditor.activity.CASearchChatMessagesActivity;
import com.lanratix.craftmods.network.http.CACommunityServer;
import com.lanratix.craftmods.serializable.CACategoryModel;

import java.lang.ref.WeakReference;

import app.addon.view.AddonBehaviorView;
import app.adapter.ThumbnailListAdapter;
import app.chat.ui.ChatLabelView;
import app.download.TemplateRegistry;
import app.ui.RecipeGridView;
import app.ui2.BaseActivity;
import app.ui2.CreateRoomCallback;
import app.ui2.PublishCallback;
import callback.ResultCallback;
import util.DisplayUtils;
import util.EditorTargets;

/**
 * Click handler that runs one of several actions on the captured target; the action is chosen by {@code a}.
 */
public final class d_2 implements View.OnClickListener {

    /**
     * Action code; each code fixes the type that the target must be.
     */
    public final int a;
    public final Object b;

    public d_2(Object target, int action) {
        this.a = action;
        this.b = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.a) {
            case 5: {
                // Opens the chat with the official account.
                CACreateEntryActivity entryActivity = (CACreateEntryActivity) this.b;
                entryActivity.showProgress(true);
                // The progress indicator stays up while the room is opened with the official
                // account's user id; CreateRoomCallback handles the answer.
                CACommunityServer.instance.openChatRoom(new CreateRoomCallback(entryActivity), TemplateRegistry.INSTANCE.userInfo.officialUserId);
                return;
            }
            case 9: {
                CAExploreChallengeInfoActivity infoActivity = (CAExploreChallengeInfoActivity) this.b;
                // The rules screen gets the current challenge's intent extras.
                infoActivity.startActivity(BaseActivity.createIntent(infoActivity, CAChallengeRulesActivity.class, infoActivity.challenge.createIntentExtra(), true));
                return;
            }
            case 10:
                ((CAFollowingActivity) this.b).finish();
                return;
            case 11: {
                CAMissionActivity missionActivity = (CAMissionActivity) this.b;
                missionActivity.startActivity(BaseActivity.createIntent(missionActivity, CADiamondShopActivity.class, null, true));
                return;
            }
            case 12: {
                // A sort tab: highlights it and lists the category's materials in that order.
                CAMoreCollectionsActivity collectionsActivity = (CAMoreCollectionsActivity) this.b;
                // The clicked tab's id picks the sort, and any other id, the recent tab included,
                // gives the recent sort. For example, tapping the popular tab sorts by popularity
                // and colours that tab text_w1, while the other two get text_w2.
                int selectedId = view.getId();
                CACategoryModel.CAMaterialSort sort;
                if (selectedId == R.id.more_collection_price_id) {
                    sort = CACategoryModel.CAMaterialSort.CAMaterialSortPrice;
                } else if (selectedId == R.id.more_collection_popular_id) {
                    sort = CACategoryModel.CAMaterialSort.CAMaterialSortPopular;
                } else {
                    sort = CACategoryModel.CAMaterialSort.CAMaterialSortRecent;
                }
                int[] tabIds = {R.id.more_collection_recent_id, R.id.more_collection_popular_id, R.id.more_collection_price_id};
                for (int tabId : tabIds) {
                    TextView tab = (TextView) collectionsActivity.findViewById(tabId);
                    // A tab that is missing from the layout is skipped.
                    if (tab != null) {
                        tab.setTextColor(collectionsActivity.getColor(tabId == selectedId ? R.color.text_w1 : R.color.text_w2));
                    }
                }
                // The list is refilled in place, not replaced by a new one.
                collectionsActivity.collectionItems.clear();
                collectionsActivity.collectionItems.addAll(collectionsActivity.category.getSortedMaterials(sort, false));
                // Refresh and scroll to the top happen only when a list view and its adapter
                // exist; the items are updated either way.
                if (collectionsActivity.recyclerView != null && collectionsActivity.recyclerView.getAdapter() != null) {
                    collectionsActivity.recyclerView.getAdapter().notifyDataSetChanged();
                    collectionsActivity.recyclerView.scrollToPosition(0);
                }
                return;
            }
            case 13:
                ((CAPostActivity) this.b).finish();
                return;
            case 15: {
                CAShareToCommunityActivity shareActivity = (CAShareToCommunityActivity) this.b;
                // The title is trimmed, so a title of only spaces is rejected like an empty one
                // and no request is sent.
                String title = shareActivity.titleInput.getText().toString().trim();
                if (title.length() == 0) {
                    DisplayUtils.showToast(shareActivity, shareActivity.getString(R.string.please_add_a_name));
                    return;
                }
                shareActivity.userWork.title = title;
                // The description is trimmed too, but it may be empty.
                shareActivity.userWork.workDescription = shareActivity.descriptionInput.getText().toString().trim();
                shareActivity.showProgress(true);
                // Outside a challenge the id is null, and the boolean passed with it is then
                // false.
                String challengeId = shareActivity.challenge != null ? shareActivity.challenge.challengeId : null;
                CACommunityServer.INSTANCE.publishWork(shareActivity.userWork, challengeId, challengeId != null, new PublishCallback(shareActivity));
                return;
            }
            case 19: {
                // The followers list is the signed-in user's own.
                CAUserActivity userActivity = (CAUserActivity) this.b;
                // Other users' profiles ignore this click.
                if (userActivity.isSelf) {
                    userActivity.startActivity(BaseActivity.createIntent(userActivity, CAFollowerActivity.class, null, false));
                }
                return;
            }
            case 20:
                ((CAClaimDiamondActivity) this.b).playGemAnimation();
                return;
            case 22: {
                // The leading card of the list: no thumbnail chosen yet.
                ThumbnailListAdapter adapter = (ThumbnailListAdapter) this.b;
                // Reports position 0 with no item to the adapter's listener, which must be a
                // ResultCallback for the cast; without a listener nothing happens.
                if (adapter.listener != null) {
                    ((ResultCallback) adapter.listener).onResult(0, null);
                }
                return;
            }
            case 23: {
                RecipeGridView recipeGridView = (RecipeGridView) this.b;
                // The clicked view's id is stored as the selected slot before the recipe item
                // screen opens. The grid itself is passed only through a weak reference.
                recipeGridView.selectedIndex = view.getId();
                EditorTargets.current.ref = new WeakReference(recipeGridView);
                Context context = recipeGridView.getContext();
                BaseActivity.startActivityFromContext(context, BaseActivity.createIntent(context, CARecipeItemActivity.class, null, true));
                return;
            }
            // Both codes open the same guide, so the target must be an AddonBehaviorView in either
            // case.
            case 24:
            case 25: {
                // The "turn on experiments" bar of an editor opens the experiments guide.
                Context context = ((AddonBehaviorView) this.b).context;
                BaseActivity.startActivityFromContext(context, BaseActivity.createIntent(context, CAExperimentsGuideActivity.class, null, true));
                return;
            }
            case 26: {
                CAChatSearchUsersActivity searchActivity = (CAChatSearchUsersActivity) this.b;
                // The search state is cleared before the screen closes.
                searchActivity.searchBar.setSearching(false);
                searchActivity.finish();
                return;
            }
            case 27:
                ((CASearchChatMessagesActivity) this.b).finish();
                return;
            default: {
                // Every code not listed above lands here, so the target must be a ChatLabelView.
                ChatLabelView labelView = (ChatLabelView) this.b;
                if (labelView.listener != null) {
                    labelView.listener.activity.inputView.hideKeyboard();
                }
                return;
            }
        }
    }
}
