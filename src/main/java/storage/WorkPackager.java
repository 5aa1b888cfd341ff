/*
 * Builds an archive of a user work. A temporary addon folder is recreated and gets a copy of the
 * work's addon directory under the same name, plus the work serialized as work.json. That folder
 * is then zipped into a temporary addon.zip.
 */
package storage;

import com.lanratix.craftmods.serializable.CAUserWork;

import java.nio.file.Path;
import java.nio.file.Paths;

import addon.paths.AddonPaths;
import addon.paths.JsonFileWriter;
import addon.paths.StoragePaths;

public final class WorkPackager {
    // Packs the work's folder and its work.json into addon.zip; null when the work has no folder or packing fails
    public static Path packageWork(CAUserWork work) {
        String directoryName = work.addonDirectory;
        if (directoryName == null) {
            return null;
        }
        Path packDirectory = StoragePaths.tempDirectory("addon");
        // Recreated, so files from an earlier packing don't end up in this zip.
        AddonPaths.recreateDirectory(packDirectory);
        Path sourceDirectory = StoragePaths.addonDirectory(directoryName);
        if (AddonPaths.isDirectory(sourceDirectory)) {
            // When the work has no folder on disk yet, only work.json is packed.
            AddonPaths.copyDirectoryTree(sourceDirectory, Paths.get(packDirectory.toString(), directoryName));
        }
        JsonFileWriter.write(JsonFileWriter.gson.toJsonTree(work), Paths.get(packDirectory.toString(), "work.json"));
        Path zipPath = StoragePaths.tempFile("addon.zip");
        AddonPaths.deleteFile(zipPath);
        return AddonPaths.zipDirectory(zipPath, packDirectory) ? zipPath : null;
    }
}
