package addon.paths;

import com.lanratix.craftmods.serializable.CAUserWork;
import com.lanratix.craftmods.serializable.CAUserWorkPack;

import java.nio.file.Path;

import app.publish.FileDownloader;

// Last step of importing a community add-on pack: the downloaded thumbnail becomes the pack's and that of each work
// that has none of its own, then the pack is handed on. A thumbnail that fails to download does not fail the import.
public final class AddonPackImportListener implements FileDownloader.DownloadListener {
    public final CAUserWorkPack pack;
    public final PackExporter.PackCallback callback;

    public AddonPackImportListener(CAUserWorkPack pack, PackExporter.PackCallback callback) {
        this.pack = pack;
        this.callback = callback;
    }

    @Override
    public final void onDownloaded(Path path) {
        AddonPaths.copyFile(path, StoragePaths.userWorkPath(pack.thumbnail));
        for (CAUserWork work : pack.userWorks) {
            Path thumbnail = StoragePaths.userWorkPath(work.thumbnail);
            if (!AddonPaths.isRegularFile(thumbnail)) {
                AddonPaths.copyFile(path, thumbnail);
            }
        }
        callback.onPackReady(pack);
    }

    @Override
    public final void onProgress(double progress) {
    }

    @Override
    public final void onError(Exception error) {
        callback.onPackReady(pack);
    }
}
