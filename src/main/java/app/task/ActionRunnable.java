/*
 * Runs one deferred action on an untyped target, chosen by an integer mode. Each case casts target
 * to its own type, so target must match the mode or run throws ClassCastException. Mode 0 loads a
 * rewarded interstitial, 1 focuses a preview's video and attaches a prepared listener, 2 unlocks a
 * lock, 3 scrolls an activity to a category, and any other mode queries new community messages.
 */
package app.task;

import com.lanratix.craftmods.ad.manager.CAAdBaseManager;
import com.lanratix.craftmods.meloneditor.activity.categoractivity.CAMelonActivity;
import com.lanratix.craftmods.network.http.CACommunityServer;

import java.util.concurrent.locks.Lock;

import app.preview.VideoPreparedListener;
import app.preview.CommunityPreviewView;

public final class ActionRunnable implements Runnable {

    public final int actionType;

    public final Object target;

    /**
     * Arguments come in the order target, then mode, while the fields are declared in the opposite
     * order.
     */
    public ActionRunnable(Object target, int mode) {
        this.actionType = mode;
        this.target = target;
    }

    @Override
    public void run() {
        switch (actionType) {
            case 0:
                CAAdBaseManager adManager = (CAAdBaseManager) target;
                adManager.loadRewardedInterstitial();
                break;
            case 1:
                CommunityPreviewView previewView = (CommunityPreviewView) target;
                previewView.videoView.requestFocus();
                // The listener is given the preview view itself, not its videoView.
                previewView.videoView.setOnPreparedListener(new VideoPreparedListener(previewView));
                break;
            case 2:
                ((Lock) target).unlock();
                break;
            case 3:
                CAMelonActivity melonActivity = (CAMelonActivity) target;
                int categoryPosition = CAMelonActivity.INITIAL_INDEX;
                melonActivity.scrollToCategoryId();
                break;
            // Any value outside 0 to 3, including negative values, reaches this case.
            default:
                CACommunityServer communityServer = (CACommunityServer) target;
                communityServer.queryNewMessages();
                break;
        }
    }

}
