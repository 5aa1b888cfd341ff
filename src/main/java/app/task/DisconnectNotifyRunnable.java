/*
 * Runs one of six deferred actions on an untyped target, chosen by taskType. Each case casts
 * target to the type it needs, so a mismatch throws ClassCastException. The actions are: load an
 * interstitial, notify the application's resume callbacks, load a material preview, show the chat
 * keyboard, or unlock a lock. Any other taskType value only null-checks a listener's outer
 * reference.
 */
package app.task;

import com.lanratix.craftmods.ad.manager.CAAdBaseManager;
import com.lanratix.craftmods.application.CAApplication;
import com.lanratix.craftmods.chateditor.activity.ChatActivityListener;
import com.lanratix.craftmods.serializable.CAMaterialModel;

import java.util.Objects;
import java.util.concurrent.locks.Lock;

import app.chat.input.ChatInputView;

import app.preview.CommunityPreviewView;

import app.ui2.BaseActivity;

import addon.paths.StoragePaths;

import app.publish.FileDownloader;

import app.preview.MaterialPreviewCallback;

import app.timer.AppRefreshTask;

public final class DisconnectNotifyRunnable implements Runnable {

    public final int taskType;

    public final Object target;

    public DisconnectNotifyRunnable(Object target, int taskType) {
        this.taskType = taskType;
        this.target = target;
    }

    // Runs one of several deferred actions on target, selected by taskType
    public void run() {
        switch (taskType) {
            case 0:
                ((CAAdBaseManager) target).loadInterstitial();
                break;
            case 1:
                AppRefreshTask refreshTask = (AppRefreshTask) target;
                CAApplication application = refreshTask.application;
                // Every callback receives the same current sessionIndex, and the index is raised
                // only after all of them have run. For example, with an index of 0, each callback
                // gets 0 and the index then becomes 1.
                for (CAApplication.IntCallback callback : (java.util.List<CAApplication.IntCallback>) application.resumeCallbacks)
                    callback.onResult(application.sessionIndex);
                application.sessionIndex++;
                break;
            case 2:
                CommunityPreviewView previewView = (CommunityPreviewView) target;
                int previewWidth = CommunityPreviewView.DEFAULT_MODE;
                CAMaterialModel model = previewView.material;
                // Without material info, the preview shows the thumbnail URL directly. Otherwise
                // it shows progress and downloads the info file, and MaterialPreviewCallback
                // handles the result.
                if (model.materialInfo == null) {
                    previewView.setImagePath(StoragePaths.thumbnailUrl(model.thumbnail));
                } else {
                    // The cast requires the preview to be hosted in a BaseActivity context.
                    BaseActivity app = (BaseActivity) previewView.getContext();
                    app.showProgress(true);
                    FileDownloader.download(StoragePaths.getMaterialInfoPath(
                            previewView.material.materialInfo), new MaterialPreviewCallback(previewView));
                }
                break;
            case 3:
                ChatInputView inputView = (ChatInputView) target;
                int inputMode = ChatInputView.MODE_NONE;
                inputView.showKeyboard();
                break;
            case 4:
                ((Lock) target).unlock();
                break;
            default:
                ChatActivityListener listener = (ChatActivityListener) target;
                // Throws NullPointerException when outer is null and otherwise does nothing.
                Objects.requireNonNull(listener.outer);
                break;
        }
    }
}
