/*
 * Routes clicks from several unrelated views through one listener. The kind chosen at construction
 * picks a branch, and the target is cast to the view or helper that branch expects. Each branch
 * reads its target's state only at click time, so a view rebound after the listener was attached
 * acts on its current data. The branches cover following users, dismissing dialogs, opening user,
 * thanks-list and login screens, replying to comments, choosing a medal, handling missions and
 * running a stored callback.
 */
package app.community.rewards2;

import android.content.Intent;
import android.view.View;

import com.lanratix.craftmods.R;
import com.lanratix.craftmods.activity.CAAchievementActivity;
import com.lanratix.craftmods.activity.CALoginActivity;
import com.lanratix.craftmods.activity.CAUserActivity;
import com.lanratix.craftmods.activity.model.CAIntentExtra;
import com.lanratix.craftmods.community.activity.thanksuseractivity.CAThanksUsersActivity;
import com.lanratix.craftmods.community.view.commentview.cell.CACommentCell;
import com.lanratix.craftmods.data.mission.CAMissionManager;
import com.lanratix.craftmods.network.http.CACommunityServer;

import app.chat.input.ChatInputView;

import community.comment.view.CommentView;
import community.comment.view2.EmptyCommentView;
import app.reward.ui.WorkRewardCard;
import app.thanks2.ThanksView;
import app.community3.CommunityUserCard;

import app.ui2.BaseActivity;

import app.ui3.ActionSheet;
import app.ui3.AlertDialogBuilder;
import app.ui3.AchievementView;
import app.ui3.MissionCardView;
import app.ui3.MissionCardView2;

import navigation.Callbacks;

public final class RewardClickHandler implements View.OnClickListener {
    /**
     * Must match the type that the kind's branch casts to, or the click throws a
     * ClassCastException.
     */
    public final Object target;
    /**
     * Values 0 to 9 pick a named branch; any other value falls to default, which needs a Callbacks
     * target.
     */
    public final int kind;

    public RewardClickHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(final View v) {
        switch (kind) {
            case 0: {
                var cell = (RewardUserCell) target;

                var communityServer = CACommunityServer.instance;
                // Ignored unless the user is logged in and the reward has a user. A user already
                // followed gets a confirmation sheet whose unfollow item hands the cell to
                // ResultCallback with code 22; anyone else is followed at once.
                if (communityServer.isLoggedIn() && cell.reward.user != null) {
                    if (cell.reward.user.isFollowing()) {
                        ActionSheet actionSheet = new ActionSheet(cell.getContext());
                        actionSheet.createDialog();
                        actionSheet.setTitle(cell.getContext().getString(R.string.unfollow_message, cell.reward.user.nickname));
                        actionSheet.addItem(cell.getContext().getString(R.string.unfollow), new callback.ResultCallback(cell, 22));
                        actionSheet.showSheet();
                    } else {
                        communityServer.follow(cell.reward.user);
                    }
                    // Runs after either branch, so the button's text and colour match the follow
                    // state as it stands now.
                    cell.refreshFollowButton();
                }
                return;
            }
            case 1: {
                var thanksView = (ThanksView) target;
                var callback = thanksView.callback;
                if (callback != null) {
                    // Vote info is reloaded only when a callback is set; the view is dismissed
                    // either way.
                    callback.activity.extraHelper.loadVoteInfo();
                }
                thanksView.dismiss();
                return;
            }
            case 2: {
                var cell = (CommunityUserCard) target;

                if (cell.user != null) {
                    // Opens the user screen with the user under the "community_user_screen" extra;
                    // a cell without a user ignores the click.
                    Intent intent = BaseActivity.createIntent(cell.getContext(), CAUserActivity.class, null, false);
                    intent.putExtra("community_user_screen", cell.user);
                    BaseActivity.startActivityFromContext(cell.getContext(), intent);
                }
                return;
            }
            case 3: {
                var card = (WorkRewardCard) target;

                var workReward = card.reward;
                // Only a reward with a non-empty rewards list opens the thanks-users screen; a
                // null reward or a null or empty list does nothing.
                if (workReward != null && workReward.rewards != null && workReward.rewards.size() != 0) {
                    CAIntentExtra extra = new CAIntentExtra();
                    extra.workReward = workReward;
                    Intent intent = BaseActivity.createIntent(card.getContext(), CAThanksUsersActivity.class, extra, false);
                    BaseActivity.startActivityFromContext(card.getContext(), intent);
                }
                return;
            }
            case 4: {
                var cell = (EmptyCommentView) target;

                var wrapper = cell.cellAdapter;
                if (wrapper != null) {
                    var actionClickHandler = wrapper.adapter.previewListener;
                    if (actionClickHandler != null) {
                        // Guests are sent to the login screen, while logged-in users get the input
                        // bar reset with its keyboard flag cleared. Without an adapter wrapper or
                        // a preview listener, nothing happens.
                        boolean communityLogin = CACommunityServer.instance.isLoggedIn();

                        CommentView commentView = actionClickHandler.commentView;
                        if (!communityLogin) {
                            Intent intent = BaseActivity.createIntent(commentView.getContext(), CALoginActivity.class, null, true);
                            BaseActivity.startActivityFromContext(commentView.getContext(), intent);
                        } else {
                            ChatInputView chatInputView = commentView.inputBar;
                            chatInputView.keyboardShown = false;
                            chatInputView.resetInput(null);
                        }
                    }
                }
                return;
            }
            case 5: {
                var cell = (CACommentCell) target;
                var commentCellViewHolder = cell.viewHolder;
                if (commentCellViewHolder != null) {
                    // Replies to this cell's comment; a cell not attached to a view holder does
                    // nothing.
                    commentCellViewHolder.replyToComment(cell.comment);
                }
                return;
            }
            case 6: {
                var cell = (AlertDialogBuilder) target;

                cell.dialog.dismiss();
                return;
            }
            case 7: {
                var cell = (AchievementView) target;

                // The medal is updated only when the view's context is the achievement activity
                // itself; any other context, such as a wrapper, skips it.
                if (cell.getContext() instanceof CAAchievementActivity) {
                    ((CAAchievementActivity) cell.getContext()).updateWearingMedal(cell.achievement);
                }
                return;
            }
            case 8: {
                var cell = (MissionCardView) target;

                CAMissionManager.instance.onMissionClicked(cell.mission);
                return;
            }
            case 9: {
                var cell = (MissionCardView2) target;

                // Same handling as kind 8, for the second mission card type.
                CAMissionManager.instance.onMissionClicked(cell.mission);
                return;
            }
            default: {
                var cell = (Callbacks) target;

                var callback = cell.callback;
                // If the Callbacks target has no callback set, the click does nothing.
                if (callback != null) {
                    callback.run();
                }
                return;
            }
        }
    }
}
