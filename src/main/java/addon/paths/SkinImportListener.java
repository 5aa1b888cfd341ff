package addon.paths;

import com.lanratix.craftmods.serializable.CAUserWork;

import java.nio.file.Path;

import app.publish.FileDownloader;

// Last step of importing a community work: its downloaded thumbnail becomes the work's thumbnail, then the work is handed on.
// A thumbnail that fails to download does not fail the import.
public final class SkinImportListener implements FileDownloader.DownloadListener {
    public final CAUserWork work;
    public final PackExporter.WorkCallback callback;

    public SkinImportListener(CAUserWork work, PackExporter.WorkCallback callback) {
        this.work = work;
        this.callback = callback;
    }

    @Override
    public final void onDownloaded(Path path) {
        Path thumbnail = StoragePaths.userWorkPath(work.thumbnail);
        if (!AddonPaths.isRegularFile(thumbnail)) {
            AddonPaths.copyFile(path, thumbnail);
        }
        callback.onWorkReady(work);
    }

    @Override
    public final void onProgress(double progress) {
    }

    @Override
    public final void onError(Exception error) {
        callback.onWorkReady(work);
    }
}
