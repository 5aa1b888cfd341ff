/*
 * Installs a downloaded material for the bottom view's material model and records the file path on
 * the bottom view. On error it clears that path and shows a network error toast. The progress view
 * shows a whole percentage and is hidden on both outcomes.
 */
package community.preview;

import com.lanratix.craftmods.R;
import com.lanratix.craftmods.community.activity.workpreviewactivity.bottomview.CAGalvoNexBottomView;
import com.lanratix.craftmods.serializable.CAMaterialModel;

import addon.paths.ShareUtils;

import app.publish.FileDownloader;
import app.ui2.BaseActivity;
import util.DisplayUtils;

import java.nio.file.Path;

public final class MaterialDownloadCallback implements FileDownloader.DownloadListener {

    public final CAGalvoNexBottomView bottomView;

    public final BaseActivity activity;

    public MaterialDownloadCallback(CAGalvoNexBottomView bottomView, BaseActivity activity) {
        this.bottomView = bottomView;
        this.activity = activity;
    }

    @Override
    public final void onDownloaded(Path filePath) {
        activity.hideProgressView();

        bottomView.skinFilePath = filePath;

        CAMaterialModel materialModel = bottomView.materialModel;

        ShareUtils.installMaterial(bottomView.getContext(), materialModel, filePath);
    }

    @Override
    public final void onError(Exception e) {
        activity.hideProgressView();

        // After a failure, no path from an earlier download remains on the bottom view.
        bottomView.skinFilePath = null;

        DisplayUtils.showToast(bottomView.getContext(), bottomView.getContext().getString(R.string.network_error_tip));
    }

    @Override
    public final void onProgress(double progress) {
        // The same scaling applies here: a fraction of 0.5 displays as 50.
        activity.progressView.setProgress((int) (progress * 100.0));
    }
}
