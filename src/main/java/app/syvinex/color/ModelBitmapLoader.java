/*
 * Receives download callbacks for one decoration model: on success it decodes the file with
 * BitmapFactory and hands the bitmap and the stored model to the listener's a method, on error it
 * passes null for both, and progress is ignored.
 */
package app.syvinex.color;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.privacysandbox.ads.adservices.java.internal.a_2;

import app.publish.FileDownloader.DownloadListener;

import com.lanratix.craftmods.serializable.CASkinDecorateModel;

import java.nio.file.Path;

public final class ModelBitmapLoader implements DownloadListener {

    public final SkinCatalog.Listener listener;
    public final CASkinDecorateModel model;

    public ModelBitmapLoader(a_2 listener, CASkinDecorateModel model) {
        this.listener = listener;
        this.model = model;
    }

    // DownloadListener.onProgress
    @Override
    public void onProgress(double ratio) {
        // 进度更新，不处理
    }

    // DownloadListener.onDownloaded
    @Override
    public void onDownloaded(Path file) {
        // 从下载的文件解码 Bitmap
        Bitmap decoded = BitmapFactory.decodeFile(file.toString());
        ((a_2) listener).a(decoded, this.model);
    }

    // DownloadListener.onError
    @Override
    public void onError(Exception ex) {
        // 发生错误，回传空 Bitmap
        ((a_2) listener).a(null, null);
    }
}
