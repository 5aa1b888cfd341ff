/*
 * Handles many unrelated clicks with one listener type, chosen by the action number given at
 * construction. onClick casts owner, and for action 11 the view's context, to the type that branch
 * expects, then either starts an activity, builds a menu, or calls into the owner. The follow
 * actions and the comment like both go through the shared CACommunityServer.instance. When no one
 * is signed in, they open the login screen instead of sending anything. The private helpers hold
 * the multi-step branches; onClick only picks one and passes in the owner.
 */
package app.itemeditor;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.view.View;


import com.lanratix.craftmods.R;
import com.lanratix.craftmods.activity.CAExperimentsGuideActivity;
import com.lanratix.craftmods.activity.CALaunchGuideActivity;
import com.lanratix.craftmods.activity.CALoginActivity;
import com.lanratix.craftmods.chateditor.activity.CAChatActivity;
import com.lanratix.craftmods.community.view.commentview.cell.CACommentCell;
import com.lanratix.craftmods.network.http.CACommunityServer;
import com.lanratix.craftmods.serializable.CACommunityComment;
import com.lanratix.craftmods.serializable.CACommunityUser;

import java.nio.file.Path;

import addon.paths.StoragePaths;
import app.chat.dialog.ChatDismissDialogListener;
import app.chat.dialog.ChatMemberListListener;
import app.chat.dialog.ChatOptionsClickListener;
import app.chat.dialog.ChatUsersOpenListener;
import app.chat.input.ChatInputView;
import app.chat.members.MemberItemView;
import app.chat.ui.AudioMessageView;
import app.chat.ui.ChatMessageLabelView;
import app.community.listener.SimpleResultForwarder;
import app.community.rewards2.RewardClickHandler;
import app.community.users2.UserItemView;
import app.publish.FileDownloader;
import app.reward.ui.WorkRewardCard;
import app.ui2.BaseActivity;
import app.ui3.ActionSheet;
import app.ui3.CoverThumbnailCard;
import app.ui3.PostImageCallback;
import app.ui3.ProfileHeaderView;
import app.ui3.WorkCard2;
import community.comment.view2.NoOpCommunityCallbackA;
import community.comment.view2.NoOpCommunityCallbackB;
import media.ComponentsConfig;
import network.NetworkRequester;
import request.CommunityRequest;

/**
 * Taps chosen by {@code action}: 0 the experiments guide, 1 the chat room menu, 2 play a voice
 * message, 3 a chat notice, 4 follow a user (or a work's thanks list), 6 and 10 follow a user,
 * 8 like a comment, 9 send a chat message, 11 the next guide page, 12 open a work, 13 pick a
 * picture for a post.
 */
public final class ChatItemClickListener implements View.OnClickListener {
    /**
     * The object the click acts on. Its runtime type must match the cast in the chosen branch, or
     * onClick throws ClassCastException.
     */
    public final Object owner;
    /**
     * Selects the branch in onClick. Any value without its own case, such as 5 or 7, falls to the
     * default branch, which expects a CoverThumbnailCard owner.
     */
    public final int action;

    public ChatItemClickListener(Object owner, int action) {
        this.owner = owner;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        // Used to start activities. For action 11 the context is also cast to the launch guide
        // activity itself.
        Context context = view.getContext();
        switch (action) {
            case 0:
                BaseActivity.startActivityFromContext(context, BaseActivity.createIntent(context, CAExperimentsGuideActivity.class, null, true));
                break;
            case 1:
                showRoomMenu((CAChatActivity) owner);
                break;
            case 2:
                playVoice((AudioMessageView) owner);
                break;
            case 3: {
                ChatMessageLabelView label = (ChatMessageLabelView) owner;
                // With no listener set, the click does nothing.
                if (label.listener != null) {
                    label.listener.activity.inputView.hideKeyboard();
                }
                break;
            }
            case 4:
                // Action 4 serves two owners. A reward card is passed on to RewardClickHandler
                // with that handler's own code 3; any other owner is treated as a user row.
                if (owner instanceof WorkRewardCard) {
                    new RewardClickHandler(owner, 3).onClick(view);
                } else {
                    UserItemView item = (UserItemView) owner;
                    toggleFollow(context, item.user);
                    // The row is refreshed even when toggleFollow returned false (signed out or no
                    // user), so it just redraws its current state.
                    item.updateFollowState();
                }
                break;
            case 6: {
                MemberItemView item = (MemberItemView) owner;
                toggleFollow(context, item.user);
                item.updateFollowButton();
                break;
            }
            case 8:
                likeComment(context, (CACommentCell) owner);
                break;
            case 9:
                ((ChatInputView) owner).submit();
                break;
            case 10: {
                ProfileHeaderView header = (ProfileHeaderView) owner;
                // Redraws only when a follow or unfollow was sent. The state shown comes from
                // isFollowing() as read right after that call.
                if (toggleFollow(context, header.user)) {
                    if (header.user.isFollowing()) {
                        header.showFollowingState();
                    } else {
                        header.showFollowState();
                    }
                }
                break;
            }
            case 11: {
                // The next page is currentPage + 1; for example, a click on page 2 moves the pager
                // to page 3.
                CALaunchGuideActivity activity = (CALaunchGuideActivity) context;
                activity.pager.setCurrentItem(activity.currentPage + 1);
                break;
            }
            case 12:
                ((WorkCard2) owner).perform();
                break;
            default: {
                CoverThumbnailCard card = (CoverThumbnailCard) owner;
                // The card's context must be an Activity. Defaults and options are applied before
                // launch, and the chosen picture goes to a PostImageCallback bound to this card.
                ComponentsConfig config = new ComponentsConfig(new androidx.appcompat.widget.l_2((Activity) card.getContext()), ComponentsConfig.TYPE_IMAGE);
                config.applyDefaults();
                config.applyOptions();
                config.launch(new PostImageCallback(card));
                break;
            }
        }
    }

    // follows or unfollows; false when the user must sign in first
    private static boolean toggleFollow(Context context, CACommunityUser user) {
        CACommunityServer server = CACommunityServer.instance;
        // The sign-in check comes before the null check, so a signed-out user is sent to login
        // even when there is no user to follow.
        if (!server.isLoggedIn()) {
            BaseActivity.startActivityFromContext(context, BaseActivity.createIntent(context, CALoginActivity.class, null, true));
            return false;
        }
        if (user == null) {
            return false;
        }
        // The current state decides the direction: a followed user is unfollowed, anyone else is
        // followed.
        if (user.isFollowing()) {
            server.unfollow(user);
        } else {
            server.follow(user);
        }
        // True means a request was issued, not that the server accepted it.
        return true;
    }

    private static void showRoomMenu(CAChatActivity activity) {
        ActionSheet sheet = new ActionSheet(activity);
        sheet.createDialog();
        // Computed once for both room kinds: a muted room offers unmute, otherwise mute.
        int muteLabel = activity.chatRoom.isRoomMuted() ? R.string.chat_unmute : R.string.chat_mute;
        // Group rooms offer search, member list, rename, mute and exit. Direct chats offer the
        // user, mute and close.
        if (activity.chatRoom.isGroup) {
            sheet.addItem(activity.getString(R.string.search_users), new ChatMemberListListener(activity, 0));
            sheet.addItem(activity.getString(R.string.chat_user), new ChatMemberListListener(activity, 1));
            sheet.addItem(activity.getString(R.string.rename), new ChatOptionsClickListener(activity, 0));
            sheet.addItem(activity.getString(muteLabel), new ChatDismissDialogListener(activity, 2));
            sheet.addItem(activity.getString(R.string.chat_exit), new ChatOptionsClickListener(activity, 2));
            // the group's creator (the room's user) may dismiss it
            if (CACommunityServer.instance.isCurrentUserId(activity.chatRoom.userID)) {
                sheet.addItem(activity.getString(R.string.chat_dismiss), new ChatDismissDialogListener(activity, 1));
            }
        } else {
            sheet.addItem(activity.getString(R.string.chat_user), new ChatUsersOpenListener(activity, 0));
            sheet.addItem(activity.getString(muteLabel), new ChatDismissDialogListener(activity, 2));
            sheet.addItem(activity.getString(R.string.close), new ChatUsersOpenListener(activity, 1));
        }
        // Shown only after every item has been added.
        sheet.showSheet();
    }

    // marks the voice message heard, then plays its file (downloaded once)
    private static void playVoice(AudioMessageView view) {
        // Without a message or its content path there is nothing to play, so the message is left
        // unheard.
        if (view.chatMessage == null || view.chatMessage.getContent() == null) {
            return;
        }
        // The message is marked heard and its dot hidden before the download starts, so this holds
        // even if the download or playback later fails.
        view.chatMessage.looked = true;
        view.unreadDot.setVisibility(View.GONE);
        FileDownloader.download(StoragePaths.resolve(view.chatMessage.getContent()), new FileDownloader.DownloadListener() {
            @Override
            public void onDownloaded(Path path) {
                // post runs playback on the view's UI thread message queue.
                view.post(() -> {
                    MediaPlayer player = new MediaPlayer();
                    try {
                        player.setDataSource(path.toString());
                        // The player releases itself when playback ends. The catch releases it
                        // when setup fails, so every player created here is released on one of
                        // these paths.
                        player.setOnCompletionListener(MediaPlayer::release);
                        player.prepare();
                        player.start();
                    } catch (java.io.IOException e) {
                        e.printStackTrace();
                        player.release();
                    }
                });
            }

            @Override
            public void onError(Exception exc) {
            }

            @Override
            public void onProgress(double progress) {
            }
        });
    }

    private static void likeComment(Context context, CACommentCell cell) {
        CACommunityServer server = CACommunityServer.instance;
        if (!server.isLoggedIn()) {
            BaseActivity.startActivityFromContext(context, BaseActivity.createIntent(context, CALoginActivity.class, null, true));
            return;
        }
        CACommunityComment comment = cell.comment;
        // A comment without an id cannot be addressed in the URL, so nothing changes.
        if (comment == null || comment.commentID == null) {
            return;
        }
        // The flag flips locally first, so the URL chosen and the count both follow the new state.
        comment.upvoted = !comment.upvoted;
        // Clamped at zero. For example, un-liking with upvotes 0 gives max(0, -1) = 0; liking with
        // 4 gives 5.
        comment.upvotes = Math.max(0, comment.upvotes + (comment.upvoted ? 1 : -1));
        // The path depends on the new flag. The comment id is encoded before being appended after
        // the user id.
        String url = (comment.upvoted ? "ca_like_comment?user_id=" : "ca_unlike_comment?user_id=") + server.getUserID()
                + "&comment_id=" + NetworkRequester.encode(comment.commentID);
        // nothing is done with the answer
        CACommunityServer.CommunityCallback callback = comment.upvoted ? new NoOpCommunityCallbackA() : new NoOpCommunityCallbackB();
        SimpleResultForwarder forwarder = new SimpleResultForwarder(callback, 0);
        NetworkRequester.instance.enqueue(new CommunityRequest(CACommunityServer.buildUrl(url), forwarder, forwarder));
        // The cell shows the new count at once, without waiting for the server's answer.
        cell.updateLikes();
    }
}
