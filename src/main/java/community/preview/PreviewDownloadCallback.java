/*
 * After a download finishes, hides the loading view, stores the file path on the bottom view and
 * opens the skin editor. Errors only hide the loading view, and progress is ignored.
 */
package community.preview;

import com.lanratix.craftmods.community.activity.workpreviewactivity.bottomview.CAGalvoNexBottomView;

import app.loading.LoadingView;
import app.publish.FileDownloader;

import java.nio.file.Path;

public final class PreviewDownloadCallback implements FileDownloader.DownloadListener {

    public final CAGalvoNexBottomView bottomView;

    public PreviewDownloadCallback(CAGalvoNexBottomView bottomView) {
        this.bottomView = bottomView;
    }

    @Override
    public final void onDownloaded(Path filePath) {
        LoadingView.hide();
        // The path is stored first so that it is already set when openSkinEditor runs.
        bottomView.skinFilePath = filePath;
        bottomView.openSkinEditor();
    }

    @Override
    public final void onError(Exception e) {
        LoadingView.hide();
    }

    @Override
    public final void onProgress(double progress) {

    }
}
