/*
 * The constructor stores a target object and an action number. onClick casts the target to the
 * type that number implies and runs that view's behaviour, ignoring the clicked view argument.
 * Pairing a number with a target is by convention only: a target of the wrong type throws
 * ClassCastException when clicked. The cases dismiss dialogs and views, follow or unfollow a user,
 * explain the creator revenue share, reply to comments, open a user search for mentions, and open
 * a mission category overlay. Any number without its own case treats the target as Callbacks.
 */
package app.chat.title;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import com.applovin.impl.adview.o0_2;
import com.lanratix.craftmods.R;
import com.lanratix.craftmods.activity.CAMissionActivity;
import com.lanratix.craftmods.chateditor.activity.CAChatSearchUsersActivity;
import com.lanratix.craftmods.community.view.commentview.cell.CACommentCell;
import com.lanratix.craftmods.misc.views.alertview.CAAlertView;
import com.lanratix.craftmods.network.http.CACommunityServer;
import com.lanratix.craftmods.serializable.CAMissionCategoryModel;
import com.lanratix.craftmods.utils.CATypefaceUtils;

import java.lang.ref.WeakReference;

import navigation.Callbacks;
import app.adapter.MissionAdapter;
import app.community3.CommunityUserCard;
import app.decoration.GridSpacingDecoration;
import app.reward.ui.WorkRewardCard;
import app.thanks2.ThanksView;
import app.ui2.CardOutlineProvider;
import app.ui2.BaseActivity;
import app.ui2.NonScrollingGridLayoutManagerAlt;
import app.ui3.ActionSheet;
import app.ui3.MissionCardView2;
import app.galvonex.ActivityRef;
import util.DisplayUtils;
import util.EditorTargets;
import community.comment.view.CommentReplyHandler;
import community.comment.view2.CommentCellView;
import actions.ClickActions;
import viewutils.TextViewHelper;
import app.download.TemplateRegistry;

/**
 * Click listener shared by several views; the action index selects the target type and behavior.
 */
public final class ClickDispatcher implements View.OnClickListener {
    /**
     * 0 to 10 select a dedicated case; every other value falls to the Callbacks default.
     */
    public final int action;
    public final Object target;

    public ClickDispatcher(Object thisArg, int action) {
        this.action = action;
        this.target = thisArg;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0x0:
                ((TitleEditView) target).dismiss();
                return;
            case 0x1: {
                // The preview must still be attached, because its parent is cast and used without
                // a null check.
                View previewView = (ImagePreviewView) target;
                ((ViewGroup) previewView.getParent()).removeView(previewView);
                return;
            }
            case 0x2: {
                ThanksView thanksView = (ThanksView) target;
                ActivityRef callback = thanksView.callback;
                if (callback != null) {
                    // The activity's input bar is cleared and hidden only when the view has a
                    // callback; the view is dismissed in either case.
                    callback.activity.previewView.inputBar.clearAndHide();
                }
                thanksView.dismiss();
                return;
            }
            case 0x3: {
                CommunityUserCard card = (CommunityUserCard) target;
                CACommunityServer server = CACommunityServer.instance;
                // Logged-out users get no response at all, not even a state refresh.
                if (server.isLoggedIn()) {
                    if (card.user.isFollowing()) {
                        // Unfollowing asks for confirmation first
                        ActionSheet sheet = new ActionSheet(card.getContext());
                        sheet.createDialog();
                        sheet.setTitle(card.getContext().getString(R.string.unfollow_message, card.user.nickname));
                        sheet.addItem(card.getContext().getString(R.string.unfollow), new ClickActions(card, 23));
                        sheet.showSheet();
                    } else {
                        server.follow(card.user);
                    }
                    // Runs in both branches right after the sheet is shown or follow is called, so
                    // for an unfollow it runs before the user has confirmed.
                    card.updateFollowState();
                }
                return;
            }
            case 0x4: {
                View card = (WorkRewardCard) target;
                String title = card.getContext().getString(R.string.creator_revenue_for_thanks_title);
                // The creator share is 1 minus the deduction ratio, clamped to [0, 1]. A ratio of
                // 0.3 gives 0.7 and "70", a ratio of 1.2 clamps to 0 and gives "0", and -0.5
                // clamps to 1 and gives "100". The int cast truncates, so 0.655 shows as "65".
                double creatorShare = Math.max(0.0, Math.min(1.0 - TemplateRegistry.instance.config.deductionRatioForThanks, 1.0));
                Context context = card.getContext();
                CAAlertView.showAlert(title, context.getString(R.string.creator_revenue_for_thanks_text, String.valueOf((int) (creatorShare * 100.0))));
                return;
            }
            case 0x5: {
                // A reply is started only when the cell has a view holder.
                CACommentCell cell = (CommentCellView) target;
                CommentReplyHandler handler = cell.viewHolder;
                if (handler != null) {
                    handler.replyToComment(cell.comment);
                }
                return;
            }
            case 0x6:
                ((CACommentCell) target).openUserProfile();
                return;
            case 0x7: {
                View inputView = (app.chat.input.ChatInputView) target;
                // A weak reference lets the search screen reach this input view without keeping it
                // alive after it closes.
                EditorTargets.INSTANCE.listenerRef = new WeakReference<>(inputView);
                Intent intent = BaseActivity.createIntent(inputView.getContext(), CAChatSearchUsersActivity.class, null, true);
                intent.putExtra("search_user_is_at_user", true);
                BaseActivity.startActivityFromContext(inputView.getContext(), intent);
                return;
            }
            case 0x8:
                ((ActionSheet) target).dialog.dismiss();
                return;
            case 0x9: {
                MissionCardView2 card = (MissionCardView2) target;
                // Nothing happens unless the card is hosted by CAMissionActivity, whose root
                // layout and list registry are used below.
                if (card.getContext() instanceof CAMissionActivity) {
                    // Shows the category's missions in an overlay panel
                    CAMissionActivity context = (CAMissionActivity) card.getContext();
                    CAMissionCategoryModel category = card.missionCategory;
                    RelativeLayout maskLayout = new RelativeLayout(context);
                    maskLayout.setId(R.id.progress_bar_mid_mask_view_id);
                    maskLayout.setBackgroundColor(context.getColor(R.color.mask_mid));
                    // Setting even a null click listener makes the mask clickable, so touches stop
                    // at the mask instead of reaching the views beneath it.
                    maskLayout.setOnClickListener(null);
                    RelativeLayout.LayoutParams maskParams = new RelativeLayout.LayoutParams(-1, -1);
                    context.rootLayout.addView(maskLayout, maskParams);
                    LinearLayout panel = new LinearLayout(context);
                    panel.setId(R.id.mission_model_category_cell_info_id);
                    panel.setOrientation(LinearLayout.VERTICAL);
                    panel.setBackgroundColor(context.getColor(R.color.bg_pageyellow));
                    panel.setClipToOutline(true);
                    panel.setOutlineProvider(new CardOutlineProvider());
                    // The width is the screen width less 20 dp on each side and the height is 318
                    // dp; e.g. if 20 dp is 60 px, a 1080 px screen gives a 960 px wide panel.
                    RelativeLayout.LayoutParams panelParams = new RelativeLayout.LayoutParams(DisplayUtils.getScreenWidth(context)
                            - DisplayUtils.dpToPx(20.0F) * 2, DisplayUtils.dpToPx(318.0F));
                    panelParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                    maskLayout.addView(panel, panelParams);
                    RelativeLayout navBar = new RelativeLayout(context);
                    LinearLayout.LayoutParams navParams = new LinearLayout.LayoutParams(-1, DisplayUtils.dpToPx(44.0F));
                    navBar.setBackgroundColor(context.getColor(R.color.bg_nav));
                    panel.addView(navBar, navParams);
                    ImageView closeButton = new ImageView(context);
                    closeButton.setAdjustViewBounds(true);
                    closeButton.setScaleType(ImageView.ScaleType.FIT_XY);
                    closeButton.setImageResource(R.mipmap.system_icon_close_24);
                    // The close button's listener receives the activity and the number 11.
                    closeButton.setOnClickListener(new com.applovin.impl.mediation.debugger.ui.a.k_2(context, 11));
                    RelativeLayout.LayoutParams closeParams = o0_2.a(-2, -2, 9);
                    closeParams.leftMargin = DisplayUtils.dpToPx(10.0F);
                    closeParams.addRule(RelativeLayout.CENTER_VERTICAL);
                    navBar.addView(closeButton, closeParams);
                    TextView titleView = new TextView(context);
                    TextViewHelper.applyFont(CATypefaceUtils.Font.SafFix, titleView, 4, 2, 17.0F);
                    titleView.setTextColor(context.getColor(R.color.text_w1));
                    titleView.setText(category.title);
                    RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(-2, -2);
                    titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                    navBar.addView(titleView, titleParams);
                    RecyclerView missionList = new RecyclerView(context, null);
                    missionList.setNestedScrollingEnabled(false);
                    // The new list is added to the activity's recyclerViews collection as well as
                    // to the panel.
                    context.recyclerViews.add(missionList);
                    missionList.setOverScrollMode(View.OVER_SCROLL_NEVER);
                    missionList.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
                    missionList.setLayoutManager(new NonScrollingGridLayoutManagerAlt());
                    missionList.setItemAnimator(new DefaultItemAnimator());
                    // The adapter is fed the category's missions; with nested scrolling off and a
                    // non-scrolling grid layout manager, the list does not scroll on its own
                    // inside the panel.
                    missionList.setAdapter(new MissionAdapter(category.missions));
                    missionList.addItemDecoration(new GridSpacingDecoration(1, DisplayUtils.dpToPx(10.0F), true));
                    panel.addView(missionList);
                }
                return;
            }
            case 0xa:
                ((CAAlertView) target).dismiss();
                return;
            default: {
                // The target must be a Callbacks; its listener's onAction runs only when a
                // listener is set.
                Callbacks.Listener listener = ((Callbacks) this.target).listener;
                if (listener != null) {
                    listener.onAction();
                }
                return;
            }
        }
    }
}
