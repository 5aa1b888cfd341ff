/*
 * Routes taps from list rows, dialogs and inputs through one View.OnClickListener, with actionType
 * choosing a branch in onClick. Each branch casts target and payload to the types it expects. It
 * then opens a screen with an Intent extra, steps a number input down, submits a vote through the
 * shared request queue, forwards the click to a dialog's own listener, or builds a pin and delete
 * action sheet. The listener keeps no state beyond its three final fields, so one instance can
 * serve repeated taps.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.lanratix.craftmods.R;
import com.lanratix.craftmods.activity.CALoginActivity;
import com.lanratix.craftmods.activity.CAMainActivity;
import com.lanratix.craftmods.activity.CAMoreCollectionsActivity;
import com.lanratix.craftmods.activity.CAUserActivity;
import com.lanratix.craftmods.community.activity.messageactivity.CAMessageActivity;
import com.lanratix.craftmods.network.http.CACommunityServer;
import com.lanratix.craftmods.serializable.CABannerModel;
import com.lanratix.craftmods.serializable.CACommunityUser;
import com.lanratix.craftmods.serializable.CACommunityUserReward;
import com.lanratix.craftmods.serializable.CACommunityVoteOption;
import com.lanratix.craftmods.serializable.CAUserWorksHolder;

import java.util.ArrayList;

import app.community2.CommunityViewRef;
import app.chat.members.MemberListAdapter;
import app.community.messages.CommunityMessageBar;
import app.chat.rewards.RewardsViewRef;
import app.community.rewards.RewardUserAdapter;
import app.community.rewards2.RewardAdapter;
import app.community.thanks.ThanksActivityHolder;
import app.community.users2.CommunityUserAdapter;
import app.chat.dialog.ChatUsersActivityRef;
import app.loading.LoadingView;
import app.ui.NumberInputView;
import app.ui2.BaseActivity;
import app.ui3.ActionSheet;
import app.ui3.AlertDialogBuilder;
import app.ui3.WorkCardBase;
import app.ui3.CommunityWorkView;
import callbacks.ErrorDispatcher;
import callbacks.SuccessDispatcher;
import network.NetworkRequester;
import request.CommunityRequest;
import voteoptions.VoteOptionAdapter;
import galvidex.PreviewOwnerHolder;
import galvidex.GalviDexView;
import galvidex.VoteSubmitCallback;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Chooses the branch in onClick. Values 0 to 9 are matched directly, and every other value
     * falls to the default branch, including the 10 set by the second constructor.
     */
    public final int actionType;

    /**
     * Cast in each branch to the type that branch needs. Pairing an actionType with a target or
     * payload of another type throws ClassCastException on the first tap, not at construction.
     */
    public final Object target;
    public final Object payload;

    /**
     * General constructor. The caller must pair actionType with a target and payload of the types
     * its branch casts to.
     */
    public ActionClickListener(int actionType, Object target, Object payload) {
        this.actionType = actionType;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        switch (actionType) {
            case 0: {
                Context context = (Context) target;
                CABannerModel model = (CABannerModel) payload;
                // Opens the collections list for the tapped banner, with its bannerID sent under
                // the categoryID extra.
                Intent intent = BaseActivity.createIntent(context, CAMoreCollectionsActivity.class, null, false);
                intent.putExtra("categoryID", model.bannerID);
                BaseActivity.startActivityFromContext(context, intent);
                return;
            }
            case 1: {
                HomeCollectionAdapter adapter = (HomeCollectionAdapter) target;
                CABannerModel model = (CABannerModel) payload;
                Context context = adapter.context;
                // Acts only inside the main activity, where it highlights the explore tab and
                // opens the explore page with bannerID as the first argument. MenuClickListener
                // case 0 passes it as the second argument instead. In any other context the tap
                // does nothing.
                if (context instanceof CAMainActivity) {
                    CAMainActivity activity = (CAMainActivity) context;
                    activity.updateBottomButtonColorWhenSelected(activity.findViewById(R.id.home_bottombar_icon_explore_id));
                    activity.showExplorePage(model.bannerID, null);
                }
                return;
            }
            case 2: {
                NumberInputView input = (NumberInputView) target;
                View button = (ImageView) payload;
                // Haptic feedback is skipped when the user's hapticsOff setting is on.
                if (!CAUserWorksHolder.getInstance().hapticsOff) {
                    button.performHapticFeedback(1);
                }
                // Stop at the lower bound: -maxValue when negatives are allowed, otherwise minValue
                if (input.allowNegative) {
                    float value = input.value;
                    float min = -input.maxValue;
                    // The value is already at or below the bound, so it is pulled up to the bound
                    // and the branch returns before updateText runs.
                    if (value <= min) {
                        input.value = Math.max(min, value);
                        return;
                    }
                } else {
                    float value = input.value;
                    if (value <= input.minValue) {
                        input.value = Math.max(input.minValue, value);
                        return;
                    }
                }
                // A normal step subtracts precision and clamps the result. With minValue 0 and
                // precision 1, a value of 0.5 gives max(0, -0.5) = 0 and a value of 5 gives 4.
                // With allowNegative and maxValue 10, the floor is -10.
                input.value = Math.max(input.allowNegative ? -input.maxValue : input.minValue, input.value - input.precision);
                // Refreshes the shown text from the new value.
                input.updateText();
                return;
            }
            case 3: {
                CommunityUserAdapter adapter = (CommunityUserAdapter) target;
                CACommunityUser user = (CACommunityUser) payload;
                ChatUsersActivityRef listener = adapter.listener;
                // With no listener attached the tap is ignored. Otherwise the user is passed as is
                // to the profile screen under community_user_screen.
                if (listener != null) {
                    BaseActivity activity = listener.activity;
                    Intent intent = BaseActivity.createIntent(activity, CAUserActivity.class, null, false);
                    intent.putExtra("community_user_screen", user);
                    activity.startActivity(intent);
                }
                return;
            }
            case 4: {
                RewardAdapter adapter = (RewardAdapter) target;
                CACommunityUserReward reward = (CACommunityUserReward) payload;
                ThanksActivityHolder holder = adapter.listener;
                // Needs both a listener and a reward that has a user. If either is missing, the
                // tap has no effect.
                if (holder != null) {
                    CACommunityUser user = reward.user;
                    BaseActivity activity = holder.activity;
                    if (user != null) {
                        Intent intent = BaseActivity.createIntent(activity, CAUserActivity.class, null, false);
                        intent.putExtra("community_user_screen", user);
                        activity.startActivity(intent);
                    }
                }
                return;
            }
            case 5: {
                MemberListAdapter adapter = (MemberListAdapter) target;
                CACommunityUser user = (CACommunityUser) payload;
                CommunityViewRef handler = adapter.listener;
                // The profile screen is started from the listener view's context rather than from
                // an activity field.
                if (handler != null) {
                    View handlerView = handler.view;
                    if (user != null) {
                        Intent intent = BaseActivity.createIntent(handlerView.getContext(), CAUserActivity.class, null, false);
                        intent.putExtra("community_user_screen", user);
                        BaseActivity.startActivityFromContext(handlerView.getContext(), intent);
                    }
                }
                return;
            }
            case 6: {
                VoteOptionAdapter adapter = (VoteOptionAdapter) target;
                CACommunityVoteOption option = (CACommunityVoteOption) payload;
                PreviewOwnerHolder holder = adapter.canVote;
                // Voting needs a holder on the adapter and a loaded work on its preview.
                if (holder != null) {
                    GalviDexView preview = holder.owner;
                    // a vote is taken only while the options show no results yet (not ended, not voted, not one's own)
                    if (!adapter.isVotingAllowed() && preview.work != null) {
                        CACommunityServer server = CACommunityServer.INSTANCE;
                        // Signed-out users are sent to the login screen instead, and no request is
                        // made.
                        if (!server.isSignedIn()) {
                            Intent intent = BaseActivity.createIntent(preview.getContext(), CALoginActivity.class, null, true);
                            BaseActivity.startActivityFromContext(preview.getContext(), intent);
                        } else {
                            // Shown before the request. The branches below hide it on the paths
                            // where no request is sent.
                            LoadingView.show();
                            // Exactly one type is sent: the text of the tapped option.
                            ArrayList<String> list = new ArrayList<>();
                            list.add(option.text);
                            String workID = preview.work.workID;
                            // The callback receives the preview, option and list, and serves as
                            // both the success and the error handler for the request.
                            VoteSubmitCallback callback = new VoteSubmitCallback(preview, option, list);
                            if (workID != null && list.size() != 0) {
                                if (!server.isSignedIn()) {
                                    LoadingView.hide();
                                } else {
                                    // The query carries work_id, user_id and types. The work ID
                                    // and the option texts, joined with |, are URL-encoded before
                                    // they are appended.
                                    String url = androidx.activity.b_2.l(androidx.appcompat.widget.s0_2.e(server,
                                            androidx.activity.b_2.l("ca_vote?work_id=" + NetworkRequester.encode(workID),
                                            "&user_id=")), "&types=").append(NetworkRequester.encode(String.join("|", list))).toString();
                                    NetworkRequester.instance.enqueue(new CommunityRequest(CACommunityServer.apiUrl(url),
                                            new SuccessDispatcher(callback, 3), new ErrorDispatcher(callback, 3)));
                                }
                            } else {
                                // A missing work ID ends the vote here: the loading view is hidden
                                // and no request is queued.
                                LoadingView.hide();
                                aws.smithy.kotlin.runtime.auth.awssigning.d_2.e();
                            }
                        }
                    }
                }
                return;
            }
            case 7: {
                RewardUserAdapter adapter = (RewardUserAdapter) target;
                CACommunityUserReward reward = (CACommunityUserReward) payload;
                RewardsViewRef handler = adapter.rewardStore;
                if (handler != null) {
                    CACommunityUser user = reward.user;
                    View handlerView = handler.rewardsView;
                    if (user != null) {
                        Intent intent = BaseActivity.createIntent(handlerView.getContext(), CAUserActivity.class, null, false);
                        intent.putExtra("community_user_screen", user);
                        BaseActivity.startActivityFromContext(handlerView.getContext(), intent);
                    }
                }
                return;
            }
            case 8: {
                View bar = (CommunityMessageBar) target;
                CACommunityServer.CAServerMessageType type = (CACommunityServer.CAServerMessageType) payload;
                // The bar's context must be a BaseActivity, or the cast throws. The message screen
                // opens for the server message type held in payload.
                BaseActivity context = (BaseActivity) bar.getContext();
                Intent intent = BaseActivity.createIntent(context, CAMessageActivity.class, null, true);
                intent.putExtra("message_server_type", type);
                context.startActivity(intent);
                return;
            }
            case 9: {
                AlertDialogBuilder builder = (AlertDialogBuilder) target;
                View.OnClickListener listener = (View.OnClickListener) payload;
                // The caller's listener runs first, with the same clicked view, and the dialog is
                // dismissed only after it returns. If that listener throws, the dialog stays open.
                listener.onClick(view);
                builder.dialog.dismiss();
                return;
            }
            default: {
                // Reached for actionType 10 and any other unmatched value. Here payload must be a
                // CommunityWorkView and target a Context.
                WorkCardBase card = (CommunityWorkView) payload;
                Context context = (Context) target;
                ActionSheet sheet = new ActionSheet(context);
                sheet.createDialog();
                // The sheet offers unpin or pin depending on whether the work's community entry is
                // already on top, and always offers delete. Each item handler receives the card
                // and the context.
                if (card.community.isTop) {
                    sheet.addItem(context.getString(R.string.unpin), new com.applovin.exoplayer2.a.CallbackDispatcher(10, card, context));
                } else {
                    sheet.addItem(context.getString(R.string.pin), new com.applovin.exoplayer2.a.x_2(5, card, context));
                }
                sheet.addItem(context.getString(R.string.delete), new com.applovin.exoplayer2.a.v_2(7, card, context));
                sheet.showSheet();
                return;
            }
        }
    }

    /**
     * Fixes actionType to 10, which only the default branch handles.
     */
    public ActionClickListener(CommunityWorkView payload, Context target) {
        this.actionType = 10;
        this.payload = payload;
        this.target = target;
    }
}
