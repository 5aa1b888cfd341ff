/*
 * Download listener for a skin image. Once the file is saved, it decodes the file into a Bitmap
 * and passes it, together with the completion listener, to the preview view's saveSkinImage. A
 * download error reports onDone(false), and progress updates are ignored.
 */
package app.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.publish.FileDownloader;

import java.nio.file.Path;

// 下载皮肤图片：解码后交给parent保存，并把回调一起传过去
public final class BitmapFileCallback implements FileDownloader.DownloadListener {
    public final SkinPreviewView parent;
    public final SkinPreviewView.OnDoneListener callback;
    public BitmapFileCallback(SkinPreviewView p, SkinPreviewView.OnDoneListener c){
        this.parent = p;
        this.callback = c;
    }

    @Override
    public final void onProgress(double progressValue) {
        // 不处理进度
    }

    @Override
    public final void onDownloaded(Path savePath) {
        // decodeFile returns null when the file can't be decoded, and that null is passed on
        // unchanged.
        Bitmap decodeBitmap = BitmapFactory.decodeFile(savePath.toString());
        this.parent.saveSkinImage(decodeBitmap, this.callback);
    }

    @Override
    public final void onError(Exception e) {
        callback.onDone(false);
    }
}
