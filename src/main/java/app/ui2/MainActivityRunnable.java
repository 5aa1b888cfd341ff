/*
 * Runs one deferred action chosen by mode, casting the stored target to the type that mode
 * expects. The actions are: open more collections, load a rewarded video, download a community
 * work for preview, reload chat rooms, or show the chat keyboard. A target of the wrong type for
 * its mode makes the cast throw ClassCastException.
 */
package app.ui2;

import android.content.Intent;

import com.lanratix.craftmods.activity.CAMainActivity;
import com.lanratix.craftmods.activity.CAMoreCollectionsActivity;
import com.lanratix.craftmods.ad.manager.CAAdBaseManager;
import com.lanratix.craftmods.utils.CAConstUtils;
import app.preview.CommunityPreviewView;
import app.preview.CommunityWorkCallback;
import addon.paths.StoragePaths;
import app.publish.FileDownloader;
import app.chatrooms.ChatRoomsView;
import app.download.TemplateRegistry;
import app.data2.IntPair;
import app.chat.input.ChatInputView;

public final class MainActivityRunnable implements Runnable {
    /**
     * The target is typed only as Object; its real type must match mode.
     */
    public final Object target;
    public final int mode;

    public MainActivityRunnable(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                CAMainActivity activity = (CAMainActivity) this.target;

                Intent intent = BaseActivity.createIntent(activity, CAMoreCollectionsActivity.class, null, false);
                intent.putExtra("categoryIndex", 1);
                activity.startActivity(intent);

                break;
            }
            case 1: {
                CAAdBaseManager manager = (CAAdBaseManager) this.target;
                manager.loadRewardedVideo();
                break;
            }
            case 2: {
                CommunityPreviewView view = (CommunityPreviewView) this.target;
                String path = StoragePaths.toLocalPath(view.work.asset);

                // When the work has a content asset, that asset replaces the main asset as the
                // download source.
                if (view.work.hasContentAsset()) {
                    path = StoragePaths.toLocalPath(view.work.contentAsset);
                }

                ((BaseActivity) view.getContext()).showProgress(true);
                // Progress is shown before the download starts, and the callback receives the view
                // so it can handle the result.
                FileDownloader.download(path, new CommunityWorkCallback(view));
                break;
            }
            case 3: {
                ChatRoomsView view = (ChatRoomsView) this.target;
                // Requests rooms with a pair of 0 and the configured count of rooms per page.
                view.loadRooms(CAConstUtils.CAChatRoomsUpdateType.CAChatRoomsUpdateTypeIndicator, new IntPair(0, TemplateRegistry.shared.config.countOfChatRoomsPerPage), false);
                break;
            }
            default: {
                // Mode 4 and any other value not listed above land here.
                ChatInputView view = (ChatInputView) this.target;

                view.showKeyboard();
                break;
            }
        }
    }
}
