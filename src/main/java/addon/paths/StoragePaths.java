/*
 * Resolves every storage location of the app through the application instance. Preferences come
 * from one private file. Saved objects, works, backups, skins, add-ons and chat live under the
 * files directory, while Temp and other scratch files live under the cache directory. The folder
 * getters go through child, so a null or empty name gives the folder itself, while the file
 * getters resolve the name directly. The storage-key methods return the name unchanged, and most
 * public methods are aliases that forward to one of these.
 */
package addon.paths;

import android.content.Context;
import android.content.SharedPreferences;

import com.lanratix.craftmods.application.CAApplication;

import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * Where the app keeps things (CAStorageUtils): its preferences, saved objects, the local folders
 * (Works, Addon, Skin, Backup, Chat; Temp and downloads in the cache) and the keys of stored
 * assets. An asset on the server is named by its storage key: the name the server hands out is
 * the key it is uploaded and downloaded under. Callers name most of these several ways.
 */
public final class StoragePaths {
    /**
     * Every preference reader and editor uses this single file, opened in private mode.
     */
    private static final String PREFERENCES_NAME = "CAStorageUtils";

    // read and left unused by some callers
    public static final int version = 0;
    public static final int mode = 0;
    public static final int DEFAULT_FLAG = 0;

    private StoragePaths() {}

    /**
     * Everything below is resolved through this on each call and nothing is cached, so the
     * application instance must already exist.
     */
    private static Context context() {
        return CAApplication.getInstance();
    }

    private static Path filesDir() {
        return context().getFilesDir().toPath();
    }

    /**
     * The system may delete files under the cache directory when space runs low, so only scratch
     * data belongs here.
     */
    private static Path cacheDir() {
        return context().getCacheDir().toPath();
    }

    /**
     * A null or empty name means the root itself: getWorksDir(null) gives files/Works, and
     * getWorksDir("a") gives files/Works/a.
     */
    private static Path child(Path root, String name) {
        return name == null || name.isEmpty() ? root : root.resolve(name);
    }

    // ---- preferences

    public static SharedPreferences getPreferences() {
        return context().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public static SharedPreferences prefs() { return getPreferences(); }
    public static SharedPreferences preferences() { return getPreferences(); }
    public static SharedPreferences h() { return getPreferences(); }

    public static SharedPreferences.Editor getEditor() {
        // Each call returns a new editor, and its changes take effect only after the caller calls
        // apply or commit on it.
        return getPreferences().edit();
    }

    public static SharedPreferences.Editor editor() { return getEditor(); }
    public static SharedPreferences.Editor preferencesEditor() { return getEditor(); }
    public static SharedPreferences.Editor getPreferencesEditor() { return getEditor(); }
    public static SharedPreferences.Editor getPrefsEditor() { return getEditor(); }
    public static SharedPreferences.Editor i() { return getEditor(); }

    // ---- objects kept between launches (Java serialization, one file a key)

    private static File objectFile(String key) {
        return filesDir().resolve("Objects").resolve(key).toFile();
    }

    public static void saveObject(Object object, String key) {
        File file = objectFile(key);
        // Creates files/Objects on the first save, because the output stream does not create
        // missing folders.
        file.getParentFile().mkdirs();
        // Saving again under the same key truncates and replaces the earlier object. An I/O error
        // is printed and dropped, so the caller is not told.
        try (ObjectOutputStream out = new ObjectOutputStream(Files.newOutputStream(file.toPath()))) {
            out.writeObject(object);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** The object saved under {@code key}, or null when there is none or it can no longer be read. */
    public static Object loadObject(String key) {
        File file = objectFile(key);
        // The isFile check returns null for a key never saved, without raising an exception.
        if (!file.isFile()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(Files.newInputStream(file.toPath()))) {
            return in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static Object n(String key) { return loadObject(key); }

    // ---- local folders

    public static Path getWorksDir(String name) {
        return child(filesDir().resolve("Works"), name);
    }

    public static Path getBackupDir(String name) {
        return child(filesDir().resolve("Backup"), name);
    }

    public static Path getSkinDir(String name) {
        return child(filesDir().resolve("Skin"), name);
    }

    /** The root of a work's add-on files (resources/, behaviors/); the default add-on without a directory. */
    public static Path getAddonRoot(String addonDirectory) {
        return child(filesDir().resolve("Addon"), addonDirectory);
    }

    /**
     * All of these forward to getAddonRoot and share its handling of a null or empty name.
     */
    public static Path resolveDirectory(String addonDirectory) { return getAddonRoot(addonDirectory); }
    public static Path addonRoot(String addonDirectory) { return getAddonRoot(addonDirectory); }
    public static Path getAddonDirectoryPath(String addonDirectory) { return getAddonRoot(addonDirectory); }
    public static Path addonDirectoryPath(String addonDirectory) { return getAddonRoot(addonDirectory); }
    public static Path addonPath(String addonDirectory) { return getAddonRoot(addonDirectory); }
    public static Path getAddonPath(String addonDirectory) { return getAddonRoot(addonDirectory); }
    public static Path getDirectory(String addonDirectory) { return getAddonRoot(addonDirectory); }
    public static Path resolveAddonDirectory(String addonDirectory) { return getAddonRoot(addonDirectory); }
    public static Path getAddonDirectory(String addonDirectory) { return getAddonRoot(addonDirectory); }
    public static Path addonDir(String addonDirectory) { return getAddonRoot(addonDirectory); }
    public static Path addonDirectory(String addonDirectory) { return getAddonRoot(addonDirectory); }

    /** A file of the user's works: skins, thumbnails, screenshots. */
    public static Path workFile(String name) {
        // getWorksDir(null) is the Works folder itself, so workFile("t.png") gives
        // files/Works/t.png; skins, thumbnails and screenshots share this one flat folder.
        return getWorksDir(null).resolve(name);
    }

    /**
     * Each alias here forwards the name unchanged to workFile.
     */
    public static Path userWorkPath(String name) { return workFile(name); }
    public static Path skinPath(String name) { return workFile(name); }
    public static Path resolveUserPath(String name) { return workFile(name); }
    public static Path resolveFile(String name) { return workFile(name); }
    public static Path thumbnailPath(String name) { return workFile(name); }
    public static Path getThumbnailPath(String name) { return workFile(name); }
    public static Path resolveThumbnailPath(String name) { return workFile(name); }
    public static Path resolveThumbnail(String name) { return workFile(name); }
    public static Path userWorkThumbnail(String name) { return workFile(name); }
    public static Path localPath(String name) { return workFile(name); }

    public static Path getBackupPath(String name) {
        // Through getBackupDir, a null or empty name gives the Backup folder itself.
        return getBackupDir(name);
    }

    /** Chat pictures, sent and received. */
    public static Path chatFilePath(String name) {
        // Unlike the folder getters, this skips child and resolves the name directly under
        // files/Chat.
        return filesDir().resolve("Chat").resolve(name);
    }

    public static Path getChatFilePath(String name) { return chatFilePath(name); }
    public static Path resolvePath(String name) { return chatFilePath(name); }
    /**
     * getFilePath returns the same location as text instead of a Path.
     */
    public static String getFilePath(String name) { return chatFilePath(name).toString(); }

    /** Scratch files and folders: packs being built, files handed to other apps. */
    public static Path tempPath(String name) {
        // Resolves directly under cache/Temp without creating the folder, so writers must create
        // the parents first; JsonFileWriter.write does this through ensureParentDirectories.
        return cacheDir().resolve("Temp").resolve(name);
    }

    public static Path tempFile(String name) { return tempPath(name); }
    public static Path tempDirectory(String name) { return tempPath(name); }
    public static Path getTempFilePath(String name) { return tempPath(name); }
    /**
     * getMinecraftWorkPath also points into Temp, not into the Works folder.
     */
    public static Path getMinecraftWorkPath(String name) { return tempPath(name); }

    public static Path cachePath(String name) {
        // Resolves directly under the cache root, outside Temp.
        return cacheDir().resolve(name);
    }

    // ---- storage keys of server assets

    public static String remoteKey(String name) {
        // The server-given name already is the key, so no prefix or host is added and a null name
        // comes back as null.
        return name;
    }

    /**
     * Every method from here down returns its argument unchanged through remoteKey, whatever its
     * name suggests about URLs or local paths.
     */
    public static String fullUrl(String name) { return remoteKey(name); }
    public static String toUrl(String name) { return remoteKey(name); }
    public static String toFullPath(String name) { return remoteKey(name); }
    public static String resolve(String name) { return remoteKey(name); }
    public static String resolveUrl(String name) { return remoteKey(name); }
    public static String getRemoteUrl(String name) { return remoteKey(name); }
    public static String downloadUrl(String name) { return remoteKey(name); }
    public static String thumbnailUrl(String name) { return remoteKey(name); }
    public static String challengeThumbnailUrl(String name) { return remoteKey(name); }
    public static String missionThumbnailUrl(String name) { return remoteKey(name); }
    public static String achievementIcon(String name) { return remoteKey(name); }
    public static String gameItemThumbnail(String name) { return remoteKey(name); }
    public static String imagePath(String name) { return remoteKey(name); }
    public static String medalPath(String name) { return remoteKey(name); }
    public static String screenshotPath(String name) { return remoteKey(name); }
    public static String resolveTemplateImage(String name) { return remoteKey(name); }
    public static String templateUrl(String name) { return remoteKey(name); }
    public static String communityAssetUrl(String name) { return remoteKey(name); }
    public static String materialAssetUrl(String name) { return remoteKey(name); }
    public static String getMaterialInfoPath(String name) { return remoteKey(name); }
    public static String texturesPath(String name) { return remoteKey(name); }
    /**
     * toLocalPath also gives only the key, not a file path; local files are resolved through
     * workFile.
     */
    public static String toLocalPath(String name) { return remoteKey(name); }
}
