/*
 * Receives the result of a chat media download for an image message view. When openPreview is set,
 * it hides the host's progress and then shows the media. Images are decoded and laid over the
 * activity's root layout as a full-screen preview, and videos open the video player screen with
 * the file path. When openPreview is false, both completion and errors are ignored, which fits
 * background prefetching.
 */
package app.chat.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.lanratix.craftmods.chateditor.activity.CAVideoPlayActivity;

import java.nio.file.Path;

import app.chat.title.ImagePreviewView;
import app.publish.FileDownloader;
import app.ui2.BaseActivity;

public final class ChatMediaLoadCallback implements FileDownloader.DownloadListener {

    public final ChatImageMessageView messageView;
    public final boolean openPreview;

    public ChatMediaLoadCallback(ChatImageMessageView messageView, boolean openPreview) {
        this.messageView = messageView;
        this.openPreview = openPreview;
    }

    @Override
    public final void onProgress(double progress) {

    }

    @Override
    public final void onDownloaded(Path path) {
        if (openPreview) {
            messageView.notifyHostActivity();
            if (messageView.chatMessage.isImage()) {
                Bitmap bitmap = BitmapFactory.decodeFile(path.toString());
                // A file that does not decode gives a null bitmap and no preview. A context that
                // is not a BaseActivity has no root layout to host one.
                if (bitmap != null && messageView.getContext() instanceof BaseActivity){
                    BaseActivity activity = (BaseActivity) messageView.getContext();
                    RelativeLayout rootLayout = activity.rootLayout;
                    ImagePreviewView preview = new ImagePreviewView(rootLayout.getContext(), rootLayout, bitmap);
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    rootLayout.addView(preview, params);
                }
            } else if (messageView.chatMessage.isVideo()){
                Context context = messageView.getContext();
                if (context instanceof BaseActivity) {
                    BaseActivity baseActivity = (BaseActivity) context;
                    Intent intent = BaseActivity.createIntent(baseActivity, CAVideoPlayActivity.class, null, true);
                    // The file location is passed as a string under the video_path key.
                    intent.putExtra("video_path", path.toString());
                    baseActivity.startActivity(intent);
                }
            }
        }
    }

    @Override
    public final void onError(Exception exception) {
        // Progress is hidden on failure too, so a failed download does not leave it showing.
        if (openPreview) {
            messageView.notifyHostActivity();
        }
    }
}
