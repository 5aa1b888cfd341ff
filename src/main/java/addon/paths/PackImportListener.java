package addon.paths;

import com.lanratix.craftmods.serializable.CAUserWorkPack;

import java.nio.file.Path;

import app.publish.FileDownloader;

// Last step of importing a community skin pack: the downloaded thumbnail becomes the pack's, then the pack is handed on.
// A thumbnail that fails to download does not fail the import.
public final class PackImportListener implements FileDownloader.DownloadListener {
    public final CAUserWorkPack pack;
    public final PackExporter.PackCallback callback;

    public PackImportListener(CAUserWorkPack pack, PackExporter.PackCallback callback) {
        this.pack = pack;
        this.callback = callback;
    }

    @Override
    public final void onDownloaded(Path path) {
        AddonPaths.copyFile(path, StoragePaths.userWorkPath(pack.thumbnail));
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
