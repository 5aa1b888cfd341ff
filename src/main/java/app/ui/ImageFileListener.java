/*
 * Download listener for a thumbnail image. Once the file is saved, it decodes it to a Bitmap and
 * hands it, with the completion listener, to the preview view's saveThumbnailImage. An error
 * reports onDone(false), and progress is ignored.
 */
package app.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.publish.FileDownloader;

import java.nio.file.Path;

// 下载具体图片类，给下载器用，让下载器下载好图片存到本地后自动加载到视图
public final class ImageFileListener implements FileDownloader.DownloadListener {
    public final SkinPreviewView parent;
    public final SkinPreviewView.OnDoneListener callback;
    public ImageFileListener(SkinPreviewView p, com.applovin.exoplayer2.a.v_2 c){
        this.parent = p;
        this.callback = c;
    }

    @Override
    public final void onProgress(double progressValue) {
        // 不处理进度
    }

    @Override
    public final void onDownloaded(Path savePath) {
        // An undecodable file gives a null Bitmap, which is passed on unchanged.
        Bitmap decodeBitmap = BitmapFactory.decodeFile(savePath.toString());
        this.parent.saveThumbnailImage(decodeBitmap, this.callback);
    }

    @Override
    public final void onError(Exception e) {
        this.callback.onDone(false);
    }
}
