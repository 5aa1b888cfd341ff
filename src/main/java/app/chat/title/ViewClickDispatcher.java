/*
 * Stores a target object and an action number, and onClick casts the target to the type that
 * number implies. The cases submit the title editor, load a challenge's works, ready the input bar
 * for a thanks reply, do nothing, reveal more replies under a root comment, sync missions, move
 * the launch guide pager, clear a game item slot and flip a toggle. Any other number treats the
 * target as a CANoneView and either reloads it or forwards an action. A target of the wrong type
 * for its number throws ClassCastException when clicked.
 */
package app.chat.title;

import android.content.Context;
import android.view.View;

import com.lanratix.craftmods.R;
import com.lanratix.craftmods.activity.CALaunchGuideActivity;
import com.lanratix.craftmods.community.view.commentview.cell.CACommentCell;
import com.lanratix.craftmods.community.view.commentview.cell.CommentReplyCell;
import com.lanratix.craftmods.data.mission.CAMissionManager;
import com.lanratix.craftmods.misc.views.noneView.CANoneView;
import com.lanratix.craftmods.network.http.CACommunityServer;
import com.lanratix.craftmods.serializable.CACommunityComment;

import java.lang.ref.Reference;
import java.util.ArrayList;
import java.util.Iterator;

import app.community.ChallengeCellView;
import app.community.ChallengeClickListener;
import app.loading.LoadingView;
import app.thanks2.ThanksView;
import app.toggle.ToggleSwitch;
import app.ui3.GameItemView;
import app.ui3.PremiumGuideFirstPage;
import app.galvonex.ActivityRef;
import community.comment.view.CommentReplyHandler;
import community.comment.view.CommentView;
import pager.PagerView;
import app.download.TemplateRegistry;

/**
 * Click listener shared by several views; the action index selects the target type and behavior.
 */
public final class ViewClickDispatcher implements View.OnClickListener {
    public final int action;
    public final Object target;

    public ViewClickDispatcher(Object thisArg, int action) {
        this.action = action;
        this.target = thisArg;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                ((TitleEditView) target).submit();
                break;
            case 1: {
                ChallengeCellView cell = (ChallengeCellView) target;
                // Without a challenge id, nothing is shown or loaded; otherwise the loading
                // indicator appears before the first page is requested, and the listener built
                // from the cell handles the result.
                if (cell.work.challengeID != null) {
                    LoadingView.show();
                    CACommunityServer.instance.loadChallengeWorks(cell.work.challengeID, 1, new ChallengeClickListener(cell));
                }
                break;
            }
            case 2: {
                ThanksView thanksView = (ThanksView) target;
                ActivityRef callback = thanksView.callback;
                if (callback != null) {
                    // the text typed next becomes the thanks comment (see ChatInputView.submit)
                    String userName = thanksView.userName;
                    app.chat.input.ChatInputView inputBar = callback.activity.previewView.inputBar;
                    // The bar is reset, marked as having its keyboard shown, and given a hint that
                    // names the thanked user.
                    inputBar.resetInput(null);
                    inputBar.keyboardShown = true;
                    inputBar.editText.setHint(inputBar.getContext().getString(R.string.reply_comment, userName));
                }
                break;
            }
            case 3:
                // This view has no click action
                break;
            case 4: {
                CACommentCell cell = (CommentReplyCell) target;
                CommentReplyHandler handler = cell.viewHolder;
                if (handler != null) {
                    CACommunityComment comment = cell.comment;
                    CommentView commentView = handler.commentView;
                    // A comment without a root comment id takes no action.
                    if (comment.rootCommentID != null) {
                        // Shows more replies under the root comment of this reply
                        ArrayList comments = commentView.comments;
                        Iterator iterator = comments.iterator();
                        CACommunityComment root;
                        // Searches the list for the comment whose id matches the reply's root id;
                        // if none matches, the method returns with nothing changed.
                        do {
                            if (!iterator.hasNext()) {
                                return;
                            }
                            root = (CACommunityComment) iterator.next();
                        } while (!comment.rootCommentID.equals(root.commentID));
                        // Adds one configured page of replies to the visible count, e.g. 3 shown
                        // plus a page of 5 gives 8, then passes the whole list back to the adapter
                        // so it redraws.
                        root.showCommentCount += TemplateRegistry.instance.config.countOfRepliedCommentsFirstPage;
                        commentView.adapter.setComments(comments);
                    }
                }
                break;
            }
            case 5:
                ((CAMissionManager) target).syncMissions(true);
                break;
            case 6: {
                View page = (PremiumGuideFirstPage) target;
                Context context = page.getContext();
                // Only when hosted by CALaunchGuideActivity; the pager scrolls smoothly to page
                // index 1.
                if (context instanceof CALaunchGuideActivity) {
                    PagerView pager = ((CALaunchGuideActivity) context).pager;
                    pager.setCurrentItem(1, true);
                }
                break;
            }
            case 7: {
                GameItemView itemView = (GameItemView) target;
                // The slot returns to its empty look before the listener is told which key was
                // removed.
                itemView.title.setText(itemView.getContext().getString(R.string.tap_to_select));
                itemView.clearButton.setVisibility(View.GONE);
                itemView.image.setVisibility(View.GONE);
                Reference listenerRef = itemView.itemListener;
                if (listenerRef != null) {
                    ((GameItemView.ItemListener) listenerRef.get()).onItemRemoved(itemView.key);
                }
                break;
            }
            case 8: {
                ToggleSwitch toggle = (ToggleSwitch) target;
                // The state is flipped before the listener runs, so the listener sees the new
                // value.
                toggle.setOn(!toggle.on);
                ToggleSwitch.ToggleListener listener = toggle.listener;
                if (listener != null) {
                    listener.onToggle(toggle);
                }
                break;
            }
            default:
                // Chat views in the error state, and views of any other type, start a reload; chat
                // views in any other state call onAction instead. The loading flag ignores
                // repeated clicks while a reload is running, and the status is set and the view
                // refreshed before onReload runs.
                CANoneView noneView = (CANoneView) this.target;
                if (CANoneView.CANoType.CANoTypeChat == noneView.type) {
                    if (CANoneView.CANoStatus.CANoStatusResultError == noneView.status) {
                        if (!noneView.loading) {
                            noneView.loading = true;
                            noneView.status = CANoneView.CANoStatus.CANoStatusLoading;
                            noneView.refresh();
                            if (noneView.listener != null) {
                                noneView.listener.onReload();
                            }
                        }
                    } else if (noneView.listener != null) {
                        noneView.listener.onAction();
                    }
                } else if (!noneView.loading) {
                    noneView.loading = true;
                    noneView.status = CANoneView.CANoStatus.CANoStatusLoading;
                    noneView.refresh();
                    if (noneView.listener != null) {
                        noneView.listener.onReload();
                    }
                }
        }
    }
}
