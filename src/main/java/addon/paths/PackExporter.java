/*
 * Imports and exports user works as archives. Importing extracts a downloaded community archive
 * into a temp folder, reads its work.json, gives the work or pack new IDs and community links,
 * copies its files into user storage, and starts a thumbnail download whose listener receives the
 * caller's callback. Exporting either zips one work together with a work.json, or builds a skin
 * pack (.mcpack) or an add-on (.mcaddon) from several works. For the add-on, each work's resource
 * and behavior files are merged into one tree, shield controllers are generated from templates,
 * and paired manifests are written. All state lives in files under the temp, user-work and add-on
 * storage paths, so calls that reuse a temp folder name write over each other's output.
 */
package addon.paths;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lanratix.craftmods.network.amplify.cache.CADownloaderCacheItem;
import com.lanratix.craftmods.serializable.CACommunityWork;
import com.lanratix.craftmods.serializable.CAUserWork;
import com.lanratix.craftmods.serializable.CAUserWorkPack;
import com.lanratix.craftmods.serializable.CAUserWorksHolder;
import com.lanratix.craftmods.utils.CAConstUtils;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;

import aws.smithy.kotlin.runtime.auth.awssigning.d_2;
import util.AppConstants;
import app.publish.FileDownloader;
import app.download.TemplateRegistry;

/**
 * Holds only static methods and has no fields, so every call depends only on its arguments and on
 * what is on disk.
 */
public final class PackExporter {

    /**
     * Callback for importing a single work; onWorkReady receives the work after its IDs, thumbnail
     * name and community links have been rewritten.
     */
    public interface WorkCallback extends FailureCallback {
        void onWorkReady(CAUserWork work);
    }

    /**
     * Callback for importing a pack; onPackReady receives the pack after the pack and all of its
     * works have been given new IDs.
     */
    public interface PackCallback extends FailureCallback {
        void onPackReady(CAUserWorkPack pack);
    }

    /**
     * Shared failure path for both import callbacks; import reports extraction errors, an
     * unreadable work.json and unsupported work types through it.
     */
    public interface FailureCallback {
        void onFailure();
    }

    /**
     * Appends every element of arrays[1..n] to the end of arrays[0], in argument order, and
     * changes arrays[0] in place. For example, merging [a] with [b, c] and then [d] leaves the
     * first array as [a, b, c, d]. Duplicates are kept, and the later arrays are left unchanged.
     */
    public static void mergeArrays(JsonArray... arrays) {
        // With fewer than two arguments there is nothing to merge into, so it returns and leaves
        // the target as it was.
        if (arrays.length < 2) {
            d_2.e();
            return;
        }

        JsonArray target = arrays[0];

        for (int fileIndex = 1; fileIndex < arrays.length; fileIndex++) {
            JsonArray source = arrays[fileIndex];

            for (int entryIndex = 0; entryIndex < source.size(); entryIndex++) {
                target.add(source.get(entryIndex));
            }
        }
    }

    /**
     * Copies every key of objects[1..n] into objects[0], in argument order, so when a key appears
     * more than once the last object wins. For example, merging {x:1} with {x:2, y:3} leaves the
     * target as {x:2, y:3}. Only top-level keys are merged; nested objects are replaced whole, not
     * combined.
     */
    public static void mergeObjects(JsonObject... objects) {
        // With fewer than two arguments it returns and leaves the target unchanged.
        if (objects.length < 2) {
            d_2.e();
            return;
        }

        JsonObject target = objects[0];

        for (int objectIndex = 1; objectIndex < objects.length; objectIndex++) {
            JsonObject source = objects[objectIndex];

            for (String key : source.keySet()) {
                target.add(key, source.get(key));
            }
        }
    }

    /**
     * Tells whether an environment_sensor entry is the one whose on_environment.event string is
     * exactly skinscraft:refresh_player. A missing on_environment, a missing event, a
     * non-primitive event or an empty string all give false.
     */
    public static boolean isRefreshEvent(JsonObject entry) {
        if (entry.getAsJsonObject("on_environment") != null) {
            JsonObject onEnvironment = entry.getAsJsonObject("on_environment");
            if (onEnvironment != null && onEnvironment.has("event")) {
                // The length check lets an empty event string fall through to false without
                // running the equality test.
                if (onEnvironment.get("event").isJsonPrimitive() &&
                        onEnvironment.get("event").getAsString().length() > 0) {
                    return onEnvironment.get("event").getAsString().equals("skinscraft:refresh_player");
                }
            }
        }
        return false;
    }

    /**
     * Linear search using Gson's structural JsonObject.equals, so two separately parsed objects
     * with the same content count as a match. Every array element must be a JSON object, because
     * getAsJsonObject is called on each one.
     */
    public static boolean containsObject(JsonObject object, JsonArray array) {
        for (int index = 0; index < array.size(); index++) {
            if (array.get(index).getAsJsonObject().equals(object)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Imports one downloaded community work from the archive at archivePath. Skin works return
     * synchronously through onWorkReady. Add-on, post, map and sound works are copied into add-on
     * storage, and the callback is then handed to a thumbnail download listener. Any other type, a
     * failed extraction or an unreadable work.json goes to onFailure.
     */
    public static void importCommunityWork(CACommunityWork communityWork, String archivePath, WorkCallback callback) {
        if (communityWork.isSkinWork()) {
            // A fixed temp folder name, so two imports of the same kind running at once would
            // share it.
            Path rootFolder = StoragePaths.tempPath("skin");

            // Clears whatever an earlier import left in the folder, so readWork cannot pick up a
            // stale work.json.
            AddonPaths.deleteRecursively(rootFolder);

            if (!AddonPaths.extractArchive(Paths.get(archivePath), rootFolder)) {
                d_2.e();
                callback.onFailure();
                return;
            }

            // A null result covers both a missing work.json and one that could not be parsed.
            CAUserWork work = readWork(rootFolder);
            if (work == null) {
                d_2.e();
                callback.onFailure();
                return;
            }

            // This has to be computed before skinsPack is cleared below, because it uses the skin
            // name stored in the archive to find the extracted skin file.
            Path resourcePath = Paths.get(rootFolder.toString(), CAUserWork.userWorksFileName(work.skinsPack.get(0)));

            // Resets the edit counter and gives the work a fresh local ID, so the imported copy
            // does not clash with the original author's IDs.
            work.skinEditedPixelPoints = 0;
            work.workID = AppConstants.newId();

            // The skin key is read after the new workID is set, and it becomes the only entry in
            // skinsPack and the base of the thumbnail file name.
            String resourceName = work.getWorkSkinKey();

            work.skinsPack.clear();
            work.skinsPack.add(resourceName);
            work.thumbnail = CAUserWork.thumbFileName(resourceName);
            // Records which community work and which author this local copy came from.
            work.communityID = communityWork.workID;
            work.communityUserID = communityWork.user.userID;

            // Copies the extracted skin file into user-work storage under the new key; the temp
            // copy is left in place until the next import clears the folder.
            AddonPaths.copyFile(resourcePath, StoragePaths.userWorkPath(CAUserWork.userWorksFileName(resourceName)));

            callback.onWorkReady(work);
            return;
        }

        // True for add-on works; together with the post, map and sound checks below, it decides
        // which non-skin types may continue.
        boolean childEmpty = communityWork.getWorkType() == CACommunityWork.CAWorkType.CAWorkTypeAddon;
        // Only add-on, post, map and sound works get past this point; every other type fails
        // immediately.
        if (!childEmpty && !communityWork.isPostWork() && !communityWork.isMapWork() &&
                !(CACommunityWork.CAWorkType.CAWorkTypeSound == communityWork.getWorkType())) {
            callback.onFailure();
            return;
        }

        // Non-skin works share the "addon" temp folder, which is cleared first for the same reason
        // as in the skin branch.
        Path rootFolder = StoragePaths.tempPath("addon");
        AddonPaths.deleteRecursively(rootFolder);

        if (!AddonPaths.extractArchive(Paths.get(archivePath), rootFolder)) {
            d_2.e();
            callback.onFailure();
            return;
        }

        CAUserWork work = readWork(rootFolder);
        if (work == null) {
            callback.onFailure();
            return;
        }

        Path resourceRoot = Paths.get(rootFolder.toString(), work.addonDirectory);

        work.skinEditedPixelPoints = 0;
        work.workID = AppConstants.newId();

        String resourceName = work.getWorkSkinKey();

        work.skinsPack.clear();
        work.skinsPack.add(resourceName);
        work.thumbnail = CAUserWork.thumbFileName(resourceName);
        // From here on, the work's add-on files live in a storage directory named after its own
        // new ID.
        work.addonDirectory = work.workID;
        work.communityID = communityWork.workID;
        work.communityUserID = communityWork.user.userID;

        // Copies the whole extracted add-on tree into the new storage directory.
        AddonPaths.copyDirectoryTree(resourceRoot, StoragePaths.addonPath(work.addonDirectory));

        // Sound works also get their sound thumbnail from the extracted tree, placed at the work's
        // thumbnail path; any old file there is deleted first.
        if (work.isSoundWork()) {
            Path dstThumb = StoragePaths.userWorkPath(work.thumbnail);
            AddonPaths.deleteFile(dstThumb);
            AddonPaths.copyFile(Paths.get(resourceRoot.toString(), work.soundThumbnail), dstThumb);
        }

        // Builds a download URL from the community thumbnail name. The download goes to the temp
        // cache, and the listener receives both the rewritten work and the caller's callback.
        String thumbUrl = StoragePaths.downloadUrl(communityWork.thumbnail);

        SkinImportListener listener = new SkinImportListener(work, callback);
        FileDownloader.startDownload(thumbUrl, CADownloaderCacheItem.Dir.Temp, listener);
    }

    /**
     * Imports a community pack holding several works. It follows the same steps as
     * importCommunityWork, but the works come from a CAUserWorkPack and each one gets a sequential
     * numeric ID. Unlike the single-work import, post works are not accepted here.
     */
    public static void importCommunityPack(CACommunityWork communityWork, String archivePath, PackCallback callback) {
        boolean hasSkinsPack = communityWork.isSkinWork();
        if (hasSkinsPack) {
            // Unlike the single-work import, this folder is not cleared before extraction.
            Path rootFolder = StoragePaths.tempPath("skinPack");

            if (!AddonPaths.extractArchive(Paths.get(archivePath), rootFolder)) {
                d_2.e();
                callback.onFailure();
                return;
            }

            CAUserWorkPack work = readWorkPack(rootFolder);
            // A pack with no works, or with a null works list, is treated as a failed import.
            if (work == null || work.userWorks == null || work.userWorks.size() == 0) {
                callback.onFailure();
                return;
            }

            // The pack gets a fresh ID, and its thumbnail name is derived from it; for pack ID P
            // the thumbnail is "thumb#P.png".
            work.packID = AppConstants.newId();
            work.thumbnail = String.format("thumb#%s.png", work.packID);
            work.timestamp = System.currentTimeMillis();
            work.communityID = communityWork.workID;

            // The first work's ID is the current time in milliseconds, and each later work adds
            // one; three works started at time T get the IDs T, T+1 and T+2. The IDs are unique
            // within the pack but only as unique as the clock across imports.
            long workID = System.currentTimeMillis();

            for (CAUserWork userWork : work.userWorks) {
                // The archived skin name is read before skinsPack is rewritten, just as in the
                // single-work skin import.
                Path resourcePath = Paths.get(rootFolder.toString(), CAUserWork.userWorksFileName(userWork.skinsPack.get(0)));

                userWork.skinEditedPixelPoints = 0;
                userWork.workID = String.valueOf(workID);

                String resourceName = userWork.getWorkSkinKey();

                userWork.skinsPack.clear();
                userWork.skinsPack.add(resourceName);
                userWork.thumbnail = CAUserWork.thumbFileName(resourceName);
                userWork.communityID = communityWork.workID;
                userWork.communityUserID = communityWork.user.userID;

                // Copies each extracted skin into user-work storage under its new key.
                AddonPaths.copyFile(resourcePath, StoragePaths.userWorkPath(CAUserWork.userWorksFileName(resourceName)));

                // Moves to the next sequential ID; it must run for every work so that no two works
                // share an ID.
                workID++;
            }

            String thumbUrl = StoragePaths.downloadUrl(communityWork.thumbnail);

            PackImportListener listener = new PackImportListener(work, callback);
            FileDownloader.startDownload(thumbUrl, CADownloaderCacheItem.Dir.Temp, listener);
            return;
        }

        // For packs, only add-on, map and sound works may continue; post and every other non-skin
        // type fail.
        boolean childEmpty = communityWork.getWorkType() == CACommunityWork.CAWorkType.CAWorkTypeAddon;

        if (!childEmpty && !communityWork.isMapWork() && !(CACommunityWork.CAWorkType.CAWorkTypeSound == communityWork.getWorkType())) {
            callback.onFailure();
            return;
        }

        // Add-on packs extract into the shared "addon" temp folder without clearing it first.
        Path rootFolder = StoragePaths.tempPath("addon");

        if (!AddonPaths.extractArchive(Paths.get(archivePath), rootFolder)) {
            d_2.e();
            callback.onFailure();
            return;
        }

        // The pack's work.json must list at least one work, or the import fails.
        CAUserWorkPack work = readWorkPack(rootFolder);
        if (work == null || work.userWorks == null || work.userWorks.size() == 0) {
            callback.onFailure();
            return;
        }

        work.packID = AppConstants.newId();
        work.thumbnail = String.format("thumb#%s.png", work.packID);
        work.timestamp = System.currentTimeMillis();
        work.communityID = communityWork.workID;

        // Each work in the pack gets a sequential numeric ID, as in the skin pack branch.
        long workID = System.currentTimeMillis();

        for (CAUserWork userWork : work.userWorks) {
            Path resourceRoot = Paths.get(rootFolder.toString(), userWork.addonDirectory);

            userWork.skinEditedPixelPoints = 0;
            userWork.workID = String.valueOf(workID);

            String resourceName = userWork.getWorkSkinKey();

            userWork.skinsPack.clear();
            userWork.skinsPack.add(resourceName);
            userWork.thumbnail = CAUserWork.thumbFileName(resourceName);
            userWork.communityID = communityWork.workID;
            userWork.communityUserID = communityWork.user.userID;
            // Each work's add-on files will live in a storage directory named after its new
            // sequential ID.
            userWork.addonDirectory = userWork.workID;

            Path dstRoot = StoragePaths.addonPath(userWork.addonDirectory);

            AddonPaths.copyDirectoryTree(resourceRoot, dstRoot);

            // For sound works, the thumbnail is copied from the tree that was just copied into
            // storage (dstRoot), not from the temp folder.
            if (userWork.isSoundWork()) {
                Path dstThumb = StoragePaths.userWorkPath(userWork.thumbnail);
                AddonPaths.deleteFile(dstThumb);
                AddonPaths.copyFile(Paths.get(dstRoot.toString(), userWork.soundThumbnail), dstThumb);
            }

            workID++;
        }

        String thumbUrl = StoragePaths.downloadUrl(communityWork.thumbnail);

        // The add-on pack listener receives the pack and the callback; the result is reported from
        // there once the download finishes.
        AddonPackImportListener listener = new AddonPackImportListener(work, callback);
        FileDownloader.startDownload(thumbUrl, CADownloaderCacheItem.Dir.Temp, listener);
    }

    /**
     * Reads work.json from rootFolder as a CAUserWorkPack. It returns null if the file does not
     * exist (without logging) or if reading or parsing fails (after printing the stack trace).
     */
    public static CAUserWorkPack readWorkPack(Path rootFolder) {
        Path workFile = Paths.get(rootFolder.toString(), "work.json");
        CAUserWorkPack work = null;

        try {
            byte[] data = Files.readAllBytes(workFile);
            // Decodes the bytes with the platform default charset.
            String json = new String(data);

            work = (CAUserWorkPack) JsonFileWriter.fromJson(CAUserWorkPack.class, json);
        } catch (NoSuchFileException ignored) {
        } catch (Exception e) {
            e.printStackTrace();
            d_2.e();
        }

        return work;
    }

    /**
     * Reads work.json from rootFolder as a single CAUserWork. Error handling is the same as
     * readWorkPack: null on a missing file, and null after printing the stack trace on any other
     * failure.
     */
    public static CAUserWork readWork(Path rootFolder) {
        Path workFile = Paths.get(rootFolder.toString(), "work.json");
        CAUserWork work = null;

        try {
            byte[] encoded = Files.readAllBytes(workFile);
            String json = new String(encoded);

            work = (CAUserWork) JsonFileWriter.fromJson(CAUserWork.class, json);
        } catch (NoSuchFileException ignored) {
        } catch (Exception e) {
            e.printStackTrace();
            d_2.e();
        }

        return work;
    }

    /**
     * Writes pack_icon.png and manifest.json into dst for one half of an add-on. The icon is
     * either the given bitmap or, when that is null, a 624x432 collage of up to four work
     * thumbnails. The manifest header uses the given uuid, the module gets its own uuid, and a
     * dependency entry is added only when dependencyUuid is not null.
     */
    public static void writePackManifest(ArrayList<CAUserWork> works, Bitmap bitmap, String name, String uuid, String dependencyUuid, Path dst, String type) {
        // The canvas size for the generated collage icon, which holds a 2x2 grid of cells.
        int iconWidth = 624;
        int iconHeight = 432;

        ArrayList<Bitmap> bitmaps = new ArrayList<>();

        // Stops after four decoded images. Works whose thumbnail cannot be decoded do not use up a
        // slot, so later works can still fill the grid.
        for (CAUserWork work : works) {
            if (bitmaps.size() >= 4) {
                break;
            }

            Bitmap image;

            // For skin works, the thumbnail file name is derived from the first skinsPack entry; a
            // skin work with an empty skinsPack adds no image.
            if (work.isSkinWork()) {
                image = null;
                if (work.skinsPack.size() > 0) {
                    String filename = CAUserWork.thumbFileName(work.skinsPack.get(0));
                    String path = StoragePaths.userWorkPath(filename).toString();
                    image = BitmapFactory.decodeFile(path);
                }
            } else {
                // Other works use the thumbnail file name stored on the work.
                Path thumbPath = StoragePaths.userWorkPath(work.thumbnail);
                image = BitmapFactory.decodeFile(thumbPath.toString());

                // Sound thumbnails get rounded corners before they go into the collage.
                if (image != null && work.isSoundWork()) {
                    // Works out to 13.3714... x 4 ≈ 53.49 pixels of corner radius, in the
                    // thumbnail's own pixel size and before scaling.
                    float corner = (float) Math.min(13.371428571428572, 14.152173913043478) * 4.0F;
                    Bitmap roundedImage = Bitmap.createBitmap(image.getWidth(), image.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(roundedImage);

                    Paint paint = new Paint();
                    RectF rectF = new RectF(0, 0, image.getWidth(), image.getHeight());
                    paint.setAntiAlias(true);
                    // Draws an opaque white rounded rectangle on a transparent bitmap, then draws
                    // the image with SRC_IN, so the image appears only where the rectangle was
                    // drawn and the corners stay transparent.
                    canvas.drawARGB(0, 0, 0, 0);
                    paint.setColor(Color.WHITE);

                    canvas.drawRoundRect(rectF, corner, corner, paint);
                    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                    canvas.drawBitmap(image, 0, 0, paint);

                    image = roundedImage;
                }
            }

            if (image != null) {
                bitmaps.add(image);
            }
        }

        // The collage canvas is created even when a caller-supplied bitmap will be used instead,
        // and is then discarded.
        Bitmap icon = Bitmap.createBitmap(iconWidth, iconHeight, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(icon);
        Paint paint = new Paint();
        // The cell background is white at 60% alpha, so empty cells show as pale rounded
        // rectangles.
        paint.setColor(Color.valueOf(1, 1, 1, 0.6f).toArgb());

        // The cell corner radius works out to 3.9130... x 4 ≈ 15.65 pixels.
        float cellR = (float) (Math.min(3.942857142857143, 3.9130434782608696) * 4.0);

        // Lays out a 2x2 grid of 276x180 cells with 24-pixel margins. Index 0 is at (24,24), 1 at
        // (324,24), 2 at (24,228) and 3 at (324,228). The last cell ends at x=600 and y=408, which
        // leaves a 24-pixel margin to 624x432.
        for (int index = 0; index < 4; index++) {
            float left = index % 2 * 300.0F + 24.0F;
            float top = index / 2 * 204.0F + 24.0F;
            canvas.drawRoundRect(new RectF(left, top, 276.0F + left, 180.0F + top), cellR, cellR, paint);
        }

        // Fills the same cells in order with the collected images, each stretched to exactly
        // 276x180 without keeping its aspect ratio; cells without an image keep only their
        // background.
        for (int index = 0; index < 4; index++) {
            Bitmap src = index < bitmaps.size() ? bitmaps.get(index) : null;

            if (src != null) {
                float left = index % 2 * 300.0F + 24.0F;
                float top = index / 2 * 204.0F + 24.0F;
                Bitmap scaled = Bitmap.createScaledBitmap(src, 276, 180, true);

                canvas.drawBitmap(scaled, left, top, null);
            }
        }

        // A caller-supplied bitmap replaces the collage entirely and is saved as is.
        Bitmap useBitmap = bitmap == null ? icon : bitmap;
        Path iconPath = Paths.get(dst.toString(), "pack_icon.png");
        AddonPaths.saveBitmapAsPng(useBitmap, iconPath);

        // The header carries version 0.0.1, min_engine_version 1.13.0, the pack name and the uuid
        // that the other half of the add-on refers to.
        JsonObject header = new JsonObject();
        {
            JsonArray version = new JsonArray();
            version.add((Number) 0);
            version.add((Number) 0);
            version.add((Number) 1);

            header.add("version", version);

            JsonArray minEngineVersion = new JsonArray();
            minEngineVersion.add((Number) 1);
            minEngineVersion.add((Number) 13);
            minEngineVersion.add((Number) 0);

            header.add("min_engine_version", minEngineVersion);
            header.addProperty("name", name);
            header.addProperty("uuid", uuid);
        }

        // The module uuid is generated on each call, so the two manifests of one add-on get
        // different module IDs.
        JsonObject module = new JsonObject();
        {
            JsonArray version = new JsonArray();
            version.add((Number) 0);
            version.add((Number) 0);
            version.add((Number) 1);

            module.add("version", version);
            module.addProperty("type", type);
            module.addProperty("uuid", d_2.Q());
        }

        JsonObject manifest = new JsonObject();
        // Manifest format_version 2, unlike the format 1 manifest that buildSkinPackArchive
        // writes.
        manifest.addProperty("format_version", 2);
        manifest.add("header", header);

        JsonArray modules = new JsonArray();
        modules.add(module);
        manifest.add("modules", modules);

        // When buildAddonArchive calls this, each half passes the other half's header uuid here,
        // so the resource and behavior packs refer to each other.
        if (dependencyUuid != null) {
            JsonObject dependency = new JsonObject();
            {
                JsonArray version = new JsonArray();
                version.add((Number) 0);
                version.add((Number) 0);
                version.add((Number) 1);

                dependency.add("version", version);
                dependency.addProperty("uuid", dependencyUuid);
            }

            JsonArray dependencies = new JsonArray();
            dependencies.add(dependency);

            manifest.add("dependencies", dependencies);
        }

        Path manifestPath = Paths.get(dst.toString(), "manifest.json");
        // Makes sure the parent folders of manifest.json exist before it is written.
        AddonPaths.ensureParentDirectories(manifestPath);
        JsonFileWriter.writeJson(manifest, manifestPath);
    }

    /**
     * Builds a .mcaddon from several works. It removes duplicate works, then merges each remaining
     * work's resource and behavior files into one temp tree: known JSON files are combined key by
     * key and other files are copied. It adds shield animation controllers when shield works are
     * present, writes paired manifests, and zips the tree. Returns the archive path, or null if
     * zipping fails.
     */
    public static Path buildAddonArchive(ArrayList<CAUserWork> works, Bitmap bitmap, String title) {
        // Each build uses a freshly named temp folder, so concurrent builds do not share files.
        Path rootFolder = StoragePaths.tempPath(AppConstants.newId());

        AddonPaths.recreateDirectory(rootFolder);

        // With no title, the holder's next install name is used and the counter is then increased,
        // so the next untitled export gets a different name.
        if (title == null) {
            title = CAUserWorksHolder.getInstance().nextInstallName();
            CAUserWorksHolder.getInstance().incrementInstallName();
        }

        // Keeps the first of any works that would produce the same files. New objects count as
        // duplicates when their objectIdentifier matches; other works count as duplicates when
        // their texturePath matches. A new object and an existing object are never treated as
        // duplicates of each other.
        ArrayList<CAUserWork> userWorks = new ArrayList<>();
        for (CAUserWork sourceAdd : works) {
            boolean containsAdd = false;

            for (CAUserWork targetAdd : userWorks) {
                if (targetAdd == sourceAdd) {
                    continue;
                }

                if (targetAdd.isNewObject && sourceAdd.isNewObject) {
                    if (targetAdd.objectIdentifier.equals(sourceAdd.objectIdentifier)) {
                        containsAdd = true;
                        break;
                    }
                } else if (!targetAdd.isNewObject && !sourceAdd.isNewObject) {
                    if (targetAdd.texturePath.equals(sourceAdd.texturePath)) {
                        containsAdd = true;
                        break;
                    }
                }
            }

            if (!containsAdd) {
                userWorks.add(sourceAdd);
            }
        }

        // Works are merged in list order. For most JSON kinds the later work's keys win on
        // collision, and arrays are appended after what earlier works wrote.
        for (CAUserWork work : userWorks) {
            for (String fileName : work.addonResourceFiles) {
                // Source files live under resources/ in the work's own add-on storage directory,
                // and the target is the same relative path under the temp tree.
                Path sourcePath = Paths.get(StoragePaths.addonPath(work.addonDirectory).toString(), "resources", fileName);
                Path targetPath = Paths.get(rootFolder.toString(), "resources", fileName);

                AddonPaths.ensureParentDirectories(targetPath);

                // sounds.json: merges the entity_sounds.entities maps. A source that is missing,
                // unparsable or has an empty entities map is skipped.
                if (fileName.endsWith("sounds.json")) {
                    if (!AddonPaths.isRegularFile(sourcePath)) {
                        continue;
                    }

                    JsonObject sourceObj = JsonFileWriter.readJsonObject(sourcePath);
                    if (sourceObj == null) {
                        continue;
                    }

                    JsonObject sourceObjEntitySounds = sourceObj.getAsJsonObject("entity_sounds");
                    if (sourceObjEntitySounds == null) {
                        continue;
                    }

                    JsonObject sourceObjEntityArray = sourceObjEntitySounds.getAsJsonObject("entities");
                    if (sourceObjEntityArray == null || sourceObjEntityArray.keySet().size() == 0) {
                        continue;
                    }

                    // Loads whatever an earlier work already wrote to the target; without it, only
                    // the current work's entities would survive.
                    JsonObject rootObj = null;

                    if (AddonPaths.isRegularFile(targetPath)) {
                        rootObj = JsonFileWriter.readJsonObject(targetPath);
                    }

                    JsonObject rootObjEntityArray = new JsonObject();

                    if (rootObj != null) {
                        JsonObject rootObjEntitySounds = rootObj.getAsJsonObject("entity_sounds");
                        if (rootObjEntitySounds != null) {
                            JsonObject temp = rootObjEntitySounds.getAsJsonObject("entities");

                            if (temp != null) {
                                rootObjEntityArray = temp;
                            }
                        }
                    }

                    if (rootObjEntityArray != null) {
                        mergeObjects(rootObjEntityArray, sourceObjEntityArray);
                    }

                    // The output is rebuilt with only entity_sounds.entities, so any other
                    // top-level keys in either file are not carried over.
                    rootObj = new JsonObject();
                    JsonObject temp = new JsonObject();
                    temp.add("entities", rootObjEntityArray);

                    rootObj.add("entity_sounds", temp);

                    AddonPaths.deleteFile(targetPath);
                    JsonFileWriter.writeJson(rootObj, targetPath);
                } else if (fileName.endsWith("en_US.lang")) {
                    AddonPaths.ensureParentDirectories(targetPath);

                    // Makes sure the target file exists even when the source turns out to be
                    // missing or empty.
                    if (!AddonPaths.isRegularFile(targetPath)) {
                        AddonPaths.createFileIfAbsent(targetPath);
                    }

                    if (!AddonPaths.isRegularFile(sourcePath)) {
                        continue;
                    }

                    String[] lines = AddonPaths.readLines(sourcePath);
                    // A missing or empty line list skips the file without writing anything.
                    if (lines == null || lines.length == 0) {
                        d_2.e();
                        continue;
                    }

                    ArrayList<String> arr = new ArrayList<>();
                    for (String line : lines) {
                        if (line.length() <= 0) {
                            continue;
                        }

                        arr.add(line + '\n');
                    }

                    AddonPaths.ensureParentDirectories(sourcePath);
                    AddonPaths.writeLinesToFile(targetPath, arr);
                } else if (fileName.endsWith("item_texture.json")) {
                    if (!AddonPaths.isRegularFile(sourcePath)) {
                        continue;
                    }

                    JsonObject sourceObj = JsonFileWriter.readJsonObject(sourcePath);
                    if (sourceObj == null) {
                        continue;
                    }

                    JsonObject sourceObjTextureData = sourceObj.getAsJsonObject("texture_data");
                    if (sourceObjTextureData == null || sourceObjTextureData.keySet().size() == 0) {
                        continue;
                    }

                    JsonObject rootObjTextureData = null;

                    if (AddonPaths.isRegularFile(targetPath)) {
                        JsonObject rootObj = JsonFileWriter.readJsonObject(targetPath);

                        if (rootObj != null) {
                            rootObjTextureData = rootObj.getAsJsonObject("texture_data");
                        }
                    }

                    if (rootObjTextureData == null) {
                        rootObjTextureData = new JsonObject();
                    }

                    mergeObjects(rootObjTextureData, sourceObjTextureData);

                    JsonObject rootObj = new JsonObject();
                    rootObj.addProperty("resource_pack_name", "textures");
                    rootObj.addProperty("texture_name", "atlas.items");
                    rootObj.add("texture_data", rootObjTextureData);

                    AddonPaths.ensureParentDirectories(targetPath);
                    JsonFileWriter.writeJson(rootObj, targetPath);
                } else if (fileName.endsWith("blocks.json")) {
                    if (!AddonPaths.isRegularFile(sourcePath)) {
                        continue;
                    }

                    JsonObject sourceObj = JsonFileWriter.readJsonObject(sourcePath);
                    if (sourceObj == null || sourceObj.keySet().size() == 0) {
                        continue;
                    }

                    JsonObject rootObj = null;

                    if (AddonPaths.isRegularFile(targetPath)) {
                        rootObj = JsonFileWriter.readJsonObject(targetPath);
                    }

                    if (rootObj == null) {
                        rootObj = new JsonObject();
                    }

                    mergeObjects(rootObj, sourceObj);

                    AddonPaths.ensureParentDirectories(targetPath);
                    JsonFileWriter.writeJson(rootObj, targetPath);
                } else if (fileName.endsWith("terrain_texture.json")) {
                    if (!AddonPaths.isRegularFile(sourcePath)) {
                        continue;
                    }

                    JsonObject sourceObj = JsonFileWriter.readJsonObject(sourcePath);

                    JsonObject sourceObjTextureData = null;
                    if (sourceObj != null && sourceObj.getAsJsonObject("texture_data") != null) {
                        sourceObjTextureData = sourceObj.getAsJsonObject("texture_data");
                    }

                    if (sourceObjTextureData == null || sourceObjTextureData.keySet().size() == 0) {
                        continue;
                    }

                    JsonObject rootObjTextureData = null;

                    if (AddonPaths.isRegularFile(targetPath)) {
                        JsonObject rootObj = JsonFileWriter.readJsonObject(targetPath);

                        if (rootObj != null && rootObj.getAsJsonObject("texture_data") != null) {
                            rootObjTextureData = rootObj.getAsJsonObject("texture_data");
                        }
                    }

                    if (rootObjTextureData == null) {
                        rootObjTextureData = new JsonObject();
                    }

                    mergeObjects(rootObjTextureData, sourceObjTextureData);

                    JsonObject rootObj = new JsonObject();
                    rootObj.addProperty("resource_pack_name", "textures");
                    rootObj.addProperty("texture_name", "atlas.terrain");
                    rootObj.addProperty("num_mip_levels", 4);
                    rootObj.addProperty("padding", 8);
                    rootObj.add("texture_data", rootObjTextureData);

                    AddonPaths.ensureParentDirectories(targetPath);
                    JsonFileWriter.writeJson(rootObj, targetPath);
                } else if (fileName.endsWith("texture_list.json")) {
                    if (!AddonPaths.isRegularFile(sourcePath)) {
                        continue;
                    }

                    JsonArray sourceArr = JsonFileWriter.readJsonArray(sourcePath);

                    JsonArray rootArr = new JsonArray();

                    if (AddonPaths.isRegularFile(targetPath)) {
                        JsonArray temp = JsonFileWriter.readJsonArray(targetPath);

                        if (temp != null) {
                            mergeArrays(rootArr, temp);
                        }
                    }

                    if (sourceArr != null) {
                        mergeArrays(rootArr, sourceArr);
                    }

                    AddonPaths.ensureParentDirectories(targetPath);
                    JsonFileWriter.writeJson(rootArr, targetPath);
                } else if (fileName.equals(String.format("%s/%s.entity.json", "entity", "player"))) {
                    if (!AddonPaths.isRegularFile(sourcePath)) {
                        continue;
                    }

                    // With no target yet, a plain copy is the whole merge.
                    if (!AddonPaths.isRegularFile(targetPath)) {
                        AddonPaths.copyFile(sourcePath, targetPath);
                        continue;
                    }

                    JsonObject rootObj = JsonFileWriter.readJsonObject(targetPath);
                    JsonObject sourceObj = JsonFileWriter.readJsonObject(sourcePath);

                    // If either file lacks minecraft:client_entity, the target is left as it is.
                    if (rootObj == null || rootObj.getAsJsonObject("minecraft:client_entity") == null) {
                        continue;
                    }

                    if (sourceObj == null || sourceObj.getAsJsonObject("minecraft:client_entity") == null) {
                        continue;
                    }

                    JsonObject rootObjDesc = null;
                    if (rootObj != null && rootObj.getAsJsonObject("minecraft:client_entity") != null) {
                        rootObjDesc = rootObj.getAsJsonObject("minecraft:client_entity").getAsJsonObject("description");
                    }

                    JsonObject sourceObjDesc = null;
                    if (sourceObj != null && sourceObj.getAsJsonObject("minecraft:client_entity") != null) {
                        sourceObjDesc = sourceObj.getAsJsonObject("minecraft:client_entity").getAsJsonObject("description");
                    }

                    // textures
                    JsonObject rootObjDescTextureObj = null;
                    if (rootObjDesc != null) {
                        rootObjDescTextureObj = rootObjDesc.getAsJsonObject("textures");
                    }

                    JsonObject sourceObjDescTextureObj = null;
                    if (sourceObjDesc != null) {
                        sourceObjDescTextureObj = sourceObjDesc.getAsJsonObject("textures");
                    }

                    // textures: the source's keys are added into the target's textures map;
                    // nothing is added when the target has no textures map.
                    if (rootObjDescTextureObj != null) {
                        if (sourceObjDescTextureObj != null) {
                            mergeObjects(rootObjDescTextureObj, sourceObjDescTextureObj);
                        }
                        rootObjDesc.add("textures", rootObjDescTextureObj);
                    }

                    // geometry
                    JsonObject rootObjDescGeoObj = null;
                    if (rootObjDesc != null) {
                        rootObjDescGeoObj = rootObjDesc.getAsJsonObject("geometry");
                    }

                    JsonObject sourceObjDescGeoObj = null;
                    if (sourceObjDesc != null) {
                        sourceObjDescGeoObj = sourceObjDesc.getAsJsonObject("geometry");
                    }

                    // geometry: merged the same way as textures.
                    if (rootObjDescGeoObj != null) {
                        if (sourceObjDescGeoObj != null) {
                            mergeObjects(rootObjDescGeoObj, sourceObjDescGeoObj);
                        }

                        rootObjDesc.add("geometry", rootObjDescGeoObj);
                    }

                    // scripts
                    JsonObject rootObjDescScriptsObj = null;
                    if (rootObjDesc != null) {
                        rootObjDescScriptsObj = rootObjDesc.getAsJsonObject("scripts");
                    }

                    JsonObject sourceObjDescScriptsObj = null;
                    if (sourceObjDesc != null) {
                        sourceObjDescScriptsObj = sourceObjDesc.getAsJsonObject("scripts");
                    }

                    JsonArray rootObjDescScriptsObjPreAnimArr = null;
                    if (rootObjDescScriptsObj != null) {
                        rootObjDescScriptsObjPreAnimArr = rootObjDescScriptsObj.getAsJsonArray("pre_animation");
                    }

                    JsonArray sourceObjDescScriptsObjPreAnimArr = null;
                    if (sourceObjDescScriptsObj != null) {
                        sourceObjDescScriptsObjPreAnimArr = sourceObjDescScriptsObj.getAsJsonArray("pre_animation");
                    }

                    // Removes the target's first pre_animation line that starts with variable.guns
                    // and keeps it, so the two gun expressions can be joined into one line below.
                    String rootLeftResult = null;

                    if (rootObjDescScriptsObjPreAnimArr != null) {
                        for (int index = 0; index < rootObjDescScriptsObjPreAnimArr.size(); index++) {
                            String item = rootObjDescScriptsObjPreAnimArr.get(index).getAsString();

                            if (item != null && item.startsWith("variable.guns")) {
                                rootObjDescScriptsObjPreAnimArr.remove(index);

                                rootLeftResult = item;
                                break;
                            }
                        }
                    }

                    String sourceRightResult = null;

                    if (sourceObjDescScriptsObjPreAnimArr != null) {
                        for (int index = 0; index < sourceObjDescScriptsObjPreAnimArr.size(); index++) {
                            String item = sourceObjDescScriptsObjPreAnimArr.get(index).getAsString();

                            if (item != null && item.startsWith("variable.guns")) {
                                sourceRightResult = item;
                                break;
                            }
                        }
                    }

                    // Joins the two gun expressions with a logical or. For example, "variable.guns
                    // = A;" in the target and "variable.guns = B;" in the source become
                    // "variable.guns = A || B;", because the target loses its semicolons and the
                    // source loses its assignment prefix.
                    if (sourceRightResult != null && rootLeftResult != null) {
                        rootLeftResult = rootLeftResult.replace(";", "");
                        sourceRightResult = sourceRightResult.replace("variable.guns = ", "");

                        rootObjDescScriptsObjPreAnimArr.add(rootLeftResult + " || " + sourceRightResult);
                    }

                    // Adds the source's other pre_animation lines that the target does not already
                    // have, by exact string match; gun lines were handled above.
                    if (sourceObjDescScriptsObjPreAnimArr != null && rootObjDescScriptsObjPreAnimArr != null) {
                        for (int index = 0; index < sourceObjDescScriptsObjPreAnimArr.size(); index++) {
                            String item = sourceObjDescScriptsObjPreAnimArr.get(index).getAsString();

                            if (item == null) {
                                continue;
                            }

                            if (item.startsWith("variable.guns")) {
                                continue;
                            }

                            boolean contains = false;

                            for (int index2 = 0; index2 < rootObjDescScriptsObjPreAnimArr.size(); index2++) {
                                String item2 = rootObjDescScriptsObjPreAnimArr.get(index2).getAsString();

                                if (item2 == null) {
                                    continue;
                                }

                                if (item2.equals(item)) {
                                    contains = true;
                                    break;
                                }
                            }

                            if (contains) {
                                continue;
                            }

                            rootObjDescScriptsObjPreAnimArr.add(item);
                        }
                    }

                    // Writes the updated pre_animation back. animate entries from the source are
                    // appended only when the target already has an animate array, and only if they
                    // are not already present by JSON equality.
                    if (rootObjDescScriptsObjPreAnimArr != null) {
                        rootObjDescScriptsObj.add("pre_animation", rootObjDescScriptsObjPreAnimArr);

                        JsonArray rootObjDescScriptsObjAnimArr = rootObjDescScriptsObj.getAsJsonArray("animate");
                        JsonArray sourceObjDescScriptsObjAnimArr = null;

                        if (rootObjDescScriptsObjAnimArr != null && sourceObjDescScriptsObj != null) {
                            sourceObjDescScriptsObjAnimArr = sourceObjDescScriptsObj.getAsJsonArray("animate");

                            if (sourceObjDescScriptsObjAnimArr != null) {
                                for (int index = 0; index < sourceObjDescScriptsObjAnimArr.size(); index++) {
                                    JsonElement obj = sourceObjDescScriptsObjAnimArr.get(index);

                                    if (!rootObjDescScriptsObjAnimArr.contains(obj)) {
                                        rootObjDescScriptsObjAnimArr.add(obj);
                                    }
                                }
                            }

                            rootObjDescScriptsObj.add("animate", rootObjDescScriptsObjAnimArr);
                        }

                        rootObjDesc.add("scripts", rootObjDescScriptsObj);
                    }

                    // animations
                    JsonObject rootObjDescAnimObj = null;
                    // animations: the source's keys are merged into the target's animations map,
                    // with the source winning on key collisions.
                    if (rootObjDesc != null && rootObjDesc.get("animations").isJsonObject()) {
                        rootObjDescAnimObj = rootObjDesc.getAsJsonObject("animations");
                    }

                    JsonObject sourceObjDescAnimObj = null;
                    if (sourceObjDesc != null) {
                        sourceObjDescAnimObj = sourceObjDesc.getAsJsonObject("animations");
                    }

                    if (rootObjDescAnimObj != null) {
                        if (sourceObjDescAnimObj != null) {
                            mergeObjects(rootObjDescAnimObj, sourceObjDescAnimObj);
                        }

                        rootObjDesc.add("animations", rootObjDescAnimObj);
                    }

                    // controllers
                    JsonArray rootObjDescControllersArr = null;
                    // render_controllers: source entries are appended when no equal JSON element
                    // is already present.
                    if (rootObjDesc != null && rootObjDesc.get("render_controllers").isJsonArray()) {
                        rootObjDescControllersArr = rootObjDesc.getAsJsonArray("render_controllers");
                    }

                    if (rootObjDescControllersArr != null && sourceObjDesc != null) {
                        JsonArray sourceObjDescControllersArr = sourceObjDesc.getAsJsonArray("render_controllers");

                        if (sourceObjDescControllersArr != null) {
                            for (int index = 0; index < sourceObjDescControllersArr.size(); index++) {
                                JsonElement obj = sourceObjDescControllersArr.get(index);
                                if (!rootObjDescControllersArr.contains(obj)) {
                                    rootObjDescControllersArr.add(obj);
                                }
                            }
                        }

                        rootObjDesc.add("render_controllers", rootObjDescControllersArr);
                    }

                    // The output keeps only format_version (taken from the target) and the merged
                    // description, so other keys under minecraft:client_entity are not written.
                    JsonObject obj = new JsonObject();
                    obj.addProperty("format_version", rootObj.get("format_version").getAsString());

                    JsonObject client_entity = new JsonObject();
                    client_entity.add("description", rootObjDesc);

                    obj.add("minecraft:client_entity", client_entity);

                    AddonPaths.deleteFile(targetPath);
                    AddonPaths.ensureParentDirectories(targetPath);
                    JsonFileWriter.writeJson(obj, targetPath);
                } else if (fileName.equals(String.format("%s/%s.render_controllers.json", "render_controllers", "player"))) {
                    if (!AddonPaths.isRegularFile(sourcePath)) {
                        continue;
                    }

                    if (AddonPaths.isRegularFile(targetPath)) {
                        continue;
                    }

                    AddonPaths.copyFile(sourcePath, targetPath);
                } else if (fileName.equals(String.format("%s/%s", "sounds", "sound_definitions.json"))) {
                    if (!AddonPaths.isRegularFile(sourcePath)) {
                        continue;
                    }

                    if (!AddonPaths.isRegularFile(targetPath)) {
                        AddonPaths.copyFile(sourcePath, targetPath);
                        continue;
                    }

                    JsonObject rootObj = JsonFileWriter.readJsonObject(targetPath);
                    JsonObject sourceObj = JsonFileWriter.readJsonObject(sourcePath);

                    if (rootObj == null || sourceObj == null) {
                        d_2.e();
                        continue;
                    }

                    mergeObjects(rootObj, sourceObj);

                    AddonPaths.ensureParentDirectories(targetPath);
                    JsonFileWriter.writeJson(rootObj, targetPath);
                } else if (fileName.endsWith("flipbook_textures.json")) {
                    if (!AddonPaths.isRegularFile(sourcePath)) {
                        continue;
                    }

                    JsonArray rootArr = new JsonArray();

                    if (AddonPaths.isRegularFile(targetPath)) {
                        JsonArray temp = JsonFileWriter.readJsonArray(targetPath);

                        if (temp != null) {
                            mergeArrays(rootArr, temp);
                        }
                    }

                    JsonArray sourceArr = JsonFileWriter.readJsonArray(sourcePath);

                    if (sourceArr != null) {
                        mergeArrays(rootArr, sourceArr);
                    }

                    AddonPaths.ensureParentDirectories(targetPath);
                    JsonFileWriter.writeJson(rootArr, targetPath);
                } else {
                    if (!AddonPaths.isRegularFile(sourcePath)) {
                        d_2.e();
                        continue;
                    }

                    AddonPaths.ensureParentDirectories(targetPath);
                    AddonPaths.copyFile(sourcePath, targetPath);

                    // Geometry files are read back and rewritten through the JSON writer, so they
                    // end up in the writer's output format; a file that fails to parse is left as
                    // copied.
                    if (fileName.endsWith(".geo.json")) {
                        JsonObject rootObj = JsonFileWriter.readJsonObject(targetPath);

                        if (rootObj != null) {
                            AddonPaths.deleteFile(targetPath);
                            AddonPaths.ensureParentDirectories(targetPath);
                            JsonFileWriter.writeJson(rootObj, targetPath);
                        }
                    }
                }
            }

            // Works with no behavior file list add only resources.
            if (work.addonBehaviorFiles == null) {
                continue;
            }

            for (String fileName : work.addonBehaviorFiles) {
                // Behavior files are read from behaviors/ in the work's storage directory and
                // written to behaviors/ in the temp tree.
                Path sourcePath = Paths.get(StoragePaths.addonPath(work.addonDirectory).toString(), "behaviors", fileName);
                Path targetPath = Paths.get(rootFolder.toString(), "behaviors", fileName);

                // Player behavior entity: the first copy is written as is. Later copies merge only
                // selected parts (description animations and scripts, the environment sensor, and
                // component groups and events with certain prefixes), and the source must have all
                // four sections or it is skipped.
                if (fileName.equals(String.format("%s/%s.json", "entities", "player"))) {
                    if (!AddonPaths.isRegularFile(sourcePath)) {
                        continue;
                    }

                    if (!AddonPaths.isRegularFile(targetPath)) {
                        AddonPaths.copyFile(sourcePath, targetPath);
                        continue;
                    }

                    JsonObject sourceObj = JsonFileWriter.readJsonObject(sourcePath);

                    if (sourceObj == null) {
                        continue;
                    }

                    JsonObject sourceObjMinecraftEntity = sourceObj.getAsJsonObject("minecraft:entity");

                    if (sourceObjMinecraftEntity == null) {
                        continue;
                    }

                    JsonObject sourceObjMinecraftEntityComponents = sourceObjMinecraftEntity.getAsJsonObject("components");
                    JsonObject sourceObjMinecraftEntityComponentGroups = sourceObjMinecraftEntity.getAsJsonObject("component_groups");
                    JsonObject sourceObjMinecraftEntityEvents = sourceObjMinecraftEntity.getAsJsonObject("events");
                    JsonObject sourceObjMinecraftEntityDescription = sourceObjMinecraftEntity.getAsJsonObject("description");

                    if (sourceObjMinecraftEntityComponents == null ||
                            sourceObjMinecraftEntityComponentGroups == null ||
                            sourceObjMinecraftEntityEvents == null ||
                            sourceObjMinecraftEntityDescription == null) {
                        continue;
                    }

                    // Used when the target has no non-empty format_version.
                    String rootObjFormatVersion = "1.11";
                    JsonObject rootObjMinecraftEntityComponents = null;
                    JsonObject rootObjMinecraftEntityComponentGroups = null;
                    JsonObject rootObjMinecraftEntityEvents = null;
                    JsonObject rootObjMinecraftEntityDescription = null;

                    if (AddonPaths.isRegularFile(targetPath)) {
                        JsonObject rootObj = JsonFileWriter.readJsonObject(targetPath);

                        if (rootObj != null) {
                            JsonObject rootObjMinecraftEntity = rootObj.getAsJsonObject("minecraft:entity");

                            // The target's sections are used only when all four exist; otherwise
                            // the merged sections below are left unset.
                            if (rootObjMinecraftEntity != null &&
                                    rootObjMinecraftEntity.getAsJsonObject("components") != null &&
                                    rootObjMinecraftEntity.getAsJsonObject("events") != null &&
                                    rootObjMinecraftEntity.getAsJsonObject("component_groups") != null &&
                                    rootObjMinecraftEntity.getAsJsonObject("description") != null) {
                                rootObjMinecraftEntityComponents = rootObjMinecraftEntity.getAsJsonObject("components");
                                rootObjMinecraftEntityComponentGroups = rootObjMinecraftEntity.getAsJsonObject("component_groups");
                                rootObjMinecraftEntityEvents = rootObjMinecraftEntity.getAsJsonObject("events");
                                rootObjMinecraftEntityDescription = rootObjMinecraftEntity.getAsJsonObject("description");
                            }

                            if (rootObj.has("format_version") && rootObj.getAsJsonPrimitive("format_version").getAsString().length() > 0) {
                                rootObjFormatVersion = rootObj.getAsJsonPrimitive("format_version").getAsString();
                            }
                        }
                    }

                    // Description animations are merged only when both files have them, with the
                    // source winning on key collisions.
                    if (sourceObjMinecraftEntityDescription.getAsJsonObject("animations") != null) {
                        JsonObject rootObjMinecraftEntityDescriptionAnimations = null;

                        if (rootObjMinecraftEntityDescription != null && rootObjMinecraftEntityDescription.getAsJsonObject("animations") != null) {
                            rootObjMinecraftEntityDescriptionAnimations = rootObjMinecraftEntityDescription.getAsJsonObject("animations");
                        }

                        JsonObject sourceObjMinecraftEntityDescriptionAnimations = sourceObjMinecraftEntityDescription.getAsJsonObject("animations");
                        if (sourceObjMinecraftEntityDescriptionAnimations != null && rootObjMinecraftEntityDescriptionAnimations != null) {
                            mergeObjects(rootObjMinecraftEntityDescriptionAnimations, sourceObjMinecraftEntityDescriptionAnimations);
                            rootObjMinecraftEntityDescription.add("animations", rootObjMinecraftEntityDescriptionAnimations);
                        }
                    }

                    // Builds the combined animate list from the target's entries followed by the
                    // source's, and stores it only when the target has a scripts object.
                    if (sourceObjMinecraftEntityDescription.getAsJsonObject("scripts") != null) {
                        JsonArray rootObjMinecraftEntityDescriptionScriptsArr = new JsonArray();

                        JsonObject sourceObjMinecraftEntityDescriptionScripts = null;
                        JsonObject rootObjMinecraftEntityDescriptionScripts = null;
                        if (rootObjMinecraftEntityDescription != null && rootObjMinecraftEntityDescription.getAsJsonObject("scripts") != null) {
                            rootObjMinecraftEntityDescriptionScripts = rootObjMinecraftEntityDescription.getAsJsonObject("scripts");
                            if (rootObjMinecraftEntityDescriptionScripts != null && rootObjMinecraftEntityDescriptionScripts.getAsJsonArray("animate") != null) {
                                rootObjMinecraftEntityDescriptionScriptsArr = new JsonArray();
                                mergeArrays(rootObjMinecraftEntityDescriptionScriptsArr, rootObjMinecraftEntityDescriptionScripts.getAsJsonArray("animate"));
                            }
                        }

                        if (sourceObjMinecraftEntityDescription.getAsJsonObject("scripts") != null) {
                            sourceObjMinecraftEntityDescriptionScripts = sourceObjMinecraftEntityDescription.getAsJsonObject("scripts");
                            if (sourceObjMinecraftEntityDescriptionScripts != null && sourceObjMinecraftEntityDescriptionScripts.getAsJsonArray("animate") != null) {
                                mergeArrays(rootObjMinecraftEntityDescriptionScriptsArr, sourceObjMinecraftEntityDescriptionScripts.getAsJsonArray("animate"));
                            }
                        }

                        if (rootObjMinecraftEntityDescriptionScripts != null) {
                            rootObjMinecraftEntityDescriptionScripts.add("animate", rootObjMinecraftEntityDescriptionScriptsArr);
                        }
                    }

                    // Combines the environment_sensor arrays: the target's entries come first,
                    // then the source's entries apart from any refresh_player entry. The source's
                    // refresh entry is added only if the combined list has none, so at most one
                    // refresh entry comes from the source.
                    if (sourceObjMinecraftEntityComponents.getAsJsonArray("minecraft:environment_sensor") != null) {
                        JsonArray rootObjMinecraftEntityComponentEnvironmental = new JsonArray();
                        JsonObject sourceObjRefreshEvent = null;

                        if (rootObjMinecraftEntityComponents != null &&
                                rootObjMinecraftEntityComponents.getAsJsonArray("minecraft:environment_sensor") != null) {
                            mergeArrays(rootObjMinecraftEntityComponentEnvironmental, rootObjMinecraftEntityComponents.getAsJsonArray("minecraft:environment_sensor"));
                        }

                        if (sourceObjMinecraftEntityComponents.getAsJsonArray("minecraft:environment_sensor") != null) {
                            JsonArray sourceObjMinecraftEntityComponentEnvironmental = sourceObjMinecraftEntityComponents.getAsJsonArray("minecraft:environment_sensor");

                            for (int index = 0; index < sourceObjMinecraftEntityComponentEnvironmental.size(); index++) {
                                JsonObject obj = sourceObjMinecraftEntityComponentEnvironmental.get(index).getAsJsonObject();

                                // Keeps the last refresh entry seen in the source aside instead of
                                // appending it.
                                if (isRefreshEvent(obj)) {
                                    sourceObjRefreshEvent = obj;
                                    continue;
                                }

                                rootObjMinecraftEntityComponentEnvironmental.add(obj);
                            }
                        }

                        boolean containsRefreshEvent = false;

                        for (int index = 0; index < rootObjMinecraftEntityComponentEnvironmental.size(); index++) {
                            JsonObject obj = rootObjMinecraftEntityComponentEnvironmental.get(index).getAsJsonObject();

                            if (isRefreshEvent(obj)) {
                                containsRefreshEvent = true;
                                break;
                            }
                        }

                        if (!containsRefreshEvent && sourceObjRefreshEvent != null) {
                            rootObjMinecraftEntityComponentEnvironmental.add(sourceObjRefreshEvent);
                        }

                        if (rootObjMinecraftEntityComponents != null) {
                            rootObjMinecraftEntityComponents.add("minecraft:environment_sensor", rootObjMinecraftEntityComponentEnvironmental);
                        }
                    }

                    // 所有以:fire和skinscraft开头的组件
                    if (rootObjMinecraftEntityComponentGroups != null) {
                        // Entries copied from the source replace target entries with the same key;
                        // nothing is copied when the target had no component_groups.
                        for (String key : sourceObjMinecraftEntityComponentGroups.keySet()) {
                            if (!key.startsWith(":fire") && !key.startsWith("skinscraft")) {
                                continue;
                            }

                            rootObjMinecraftEntityComponentGroups.add(key, sourceObjMinecraftEntityComponentGroups.get(key));
                        }
                    }

                    // 所有以:fire和skinscraft开头的事件
                    if (rootObjMinecraftEntityEvents != null) {
                        // Events are copied with the same prefix rule and overwrite behavior as
                        // component groups.
                        for (String key : sourceObjMinecraftEntityEvents.keySet()) {
                            if (!key.startsWith(":fire") && !key.startsWith("skinscraft")) {
                                continue;
                            }

                            rootObjMinecraftEntityEvents.add(key, sourceObjMinecraftEntityEvents.get(key));
                        }
                    }

                    // Rebuilds the file from the four merged sections and the chosen
                    // format_version, so other keys under minecraft:entity are not written.
                    JsonObject minecraftEntity = new JsonObject();
                    minecraftEntity.add("description", rootObjMinecraftEntityDescription);
                    minecraftEntity.add("components", rootObjMinecraftEntityComponents);
                    minecraftEntity.add("component_groups", rootObjMinecraftEntityComponentGroups);
                    minecraftEntity.add("events", rootObjMinecraftEntityEvents);

                    JsonObject rootObj = new JsonObject();
                    rootObj.addProperty("format_version", rootObjFormatVersion);
                    rootObj.add("minecraft:entity", minecraftEntity);

                    AddonPaths.ensureParentDirectories(targetPath);
                    JsonFileWriter.writeJson(rootObj, targetPath);
                } else if (fileName.equals(String.format("%s/%s.json", "animation_controllers", "player"))) {
                    if (!AddonPaths.isRegularFile(sourcePath)) {
                        continue;
                    }

                    if (!AddonPaths.isRegularFile(targetPath)) {
                        AddonPaths.copyFile(sourcePath, targetPath);
                        continue;
                    }

                    JsonObject rootObj = JsonFileWriter.readJsonObject(targetPath);
                    JsonObject sourceObj = JsonFileWriter.readJsonObject(sourcePath);

                    if (rootObj == null || !rootObj.has("animation_controllers")) {
                        continue;
                    }

                    if (sourceObj == null || !sourceObj.has("animation_controllers")) {
                        continue;
                    }

                    JsonObject rootObjAnimationControllers = rootObj.getAsJsonObject("animation_controllers");
                    JsonObject sourceObjAnimationControllers = sourceObj.getAsJsonObject("animation_controllers");

                    mergeObjects(rootObjAnimationControllers, sourceObjAnimationControllers);

                    JsonObject obj = new JsonObject();
                    obj.addProperty("format_version", rootObj.get("format_version").getAsString());
                    obj.add("animation_controllers", rootObjAnimationControllers);

                    AddonPaths.deleteFile(targetPath);
                    AddonPaths.ensureParentDirectories(targetPath);
                    JsonFileWriter.writeJson(obj, targetPath);
                } else {
                    if (!AddonPaths.isRegularFile(sourcePath)) {
                        d_2.e();
                        continue;
                    }

                    AddonPaths.ensureParentDirectories(targetPath);
                    AddonPaths.copyFile(sourcePath, targetPath);
                }
            }
        }

        // Three query expressions are built up across all shield works; a null value means no
        // shield work was found.
        String resourcePath = null;
        String firePath = null;
        String sourcePath = null;

        for (CAUserWork work : userWorks) {
            if (CAConstUtils.CAGameObjectType.CAGameObjectTypeNewShield.equals(work.gameObjectType)) {
                if (resourcePath != null) {
                    // Each further shield adds another clause with ||. With shields a and b, the
                    // first expression becomes "query.get_equipped_item_name('off_hand') != 'a' ||
                    // query.get_equipped_item_name('off_hand') != 'b'", and the other two grow the
                    // same way.
                    resourcePath = String.format("%s || %s('%s') != '%s'", resourcePath, "query.get_equipped_item_name", "off_hand", work.objectIdentifier);
                    firePath = String.format("%s || %s == '%s'", firePath, "query.get_equipped_item_name", work.objectIdentifier);
                    sourcePath = String.format("%s || %s('%s') == '%s'", sourcePath, "query.get_equipped_item_name", "off_hand", work.objectIdentifier);
                } else {
                    resourcePath = String.format("%s('%s') != '%s'", "query.get_equipped_item_name", "off_hand", work.objectIdentifier);
                    firePath = String.format("%s == '%s'", "query.get_equipped_item_name", work.objectIdentifier);
                    sourcePath = String.format("%s('%s') == '%s'", "query.get_equipped_item_name", "off_hand", work.objectIdentifier);
                }
            }
        }

        // Only when at least one shield work exists are the shield and player animation
        // controllers generated from templates.
        if (resourcePath != null) {
            {
                TemplateRegistry templateManager = TemplateRegistry.INSTANCE;

                // 特例，先处理盾牌
                // 盾牌有关键字：shield_off_hand_no_equal, shield_equal, shield_off_hand_equal
                String _template = templateManager.templates.getAsJsonObject("shield_shield").toString();
                // The template is serialized to text, its keyword placeholders are replaced with
                // the expressions, and the text is parsed again. The generated player controllers
                // file replaces any merged one written earlier at that path.
                String _resPath = _template
                        .replace("shield_off_hand_no_equal", resourcePath)
                        .replace("shield_equal", firePath)
                        .replace("shield_off_hand_equal", sourcePath);
                JsonObject _resObj = JsonFileWriter.parseJsonObject(_resPath);
                Path resFilePath = Paths.get(rootFolder.toString(), "resources", "animation_controllers", "shield.animation_controllers.json");
                AddonPaths.ensureParentDirectories(resFilePath);
                JsonFileWriter.writeJson(_resObj, resFilePath);

                _template = templateManager.templates.getAsJsonObject("shield_player").toString();
                _resPath = _template
                        .replace("shield_off_hand_no_equal", resourcePath)
                        .replace("shield_equal", firePath)
                        .replace("shield_off_hand_equal", sourcePath);
                _resObj = JsonFileWriter.parseJsonObject(_resPath);
                resFilePath = Paths.get(rootFolder.toString(), "resources", "animation_controllers", "player.animation_controllers.json");
                AddonPaths.ensureParentDirectories(resFilePath);
                JsonFileWriter.writeJson(_resObj, resFilePath);
            }
        }

        // Two pack IDs are generated so each manifest can name the other as its dependency.
        String resUUID = d_2.Q();
        String bhvUUID = d_2.Q();

        Path rpManifestPath = Paths.get(rootFolder.toString(), "resources");
        Path bpManifestPath = Paths.get(rootFolder.toString(), "behaviors");

        AddonPaths.ensureParentDirectories(rpManifestPath);
        AddonPaths.ensureParentDirectories(bpManifestPath);

        // The resource half has type "resources" and depends on the behavior half, while the
        // behavior half has type "data" and depends on the resource half; both use the same icon
        // and title.
        writePackManifest(userWorks, bitmap, title, resUUID, bhvUUID, rpManifestPath, "resources");
        writePackManifest(userWorks, bitmap, title, bhvUUID, resUUID, bpManifestPath, "data");

        // Slashes in the title become underscores, so "My/Pack" gives "My_Pack.mcaddon" in the
        // temp folder.
        Path assetPath = StoragePaths.tempPath(title.replace('/', '_') + ".mcaddon");

        if (!AddonPaths.zipDirectory(assetPath, rootFolder)) {
            return null;
        }

        return assetPath;
    }

    /**
     * Builds a .mcpack skin pack. It writes a manifest, an en_US.lang with the pack and skin
     * names, a skins.json that lists each skin's geometry and texture, and one PNG per skin that
     * can be decoded. Works with no skin or no readable skin file are skipped. Returns the zip
     * path, or null if zipping fails.
     */
    public static Path buildSkinPackArchive(ArrayList<CAUserWork> works, String title) {
        // Untitled packs get the next install name, and the counter is then advanced.
        if (title == null) {
            title = CAUserWorksHolder.getInstance().nextInstallName();
            CAUserWorksHolder.getInstance().incrementInstallName();
        }

        // The build folder is named after the title with slashes replaced, and is recreated so
        // files from an earlier build of the same title are removed.
        Path rootFolder = StoragePaths.tempPath(title.replace('/', '_'));
        AddonPaths.recreateDirectory(rootFolder);

        JsonObject header = new JsonObject();
        {
            JsonArray version = new JsonArray();
            version.add((Number) 0);
            version.add((Number) 0);
            version.add((Number) 1);

            header.add("version", version);
            header.addProperty("uuid", d_2.Q());
            header.addProperty("name", title);
        }

        JsonObject module = new JsonObject();
        {
            JsonArray version = new JsonArray();
            version.add((Number) 0);
            version.add((Number) 0);
            version.add((Number) 1);

            module.add("version", version);
            module.addProperty("uuid", d_2.Q());
            module.addProperty("type", "skin_pack");
        }

        JsonObject manifest = new JsonObject();
        {
            // Skin packs use manifest format_version 1, with version 0.0.1 and new header and
            // module uuids.
            manifest.addProperty("format_version", 1);
            manifest.add("header", header);

            JsonArray modules = new JsonArray();
            modules.add(module);

            manifest.add("modules", modules);
        }

        Path manifestPath = Paths.get(rootFolder.toString(), "manifest.json");
        JsonFileWriter.writeJson(manifest, manifestPath);

        Path textsPath = Paths.get(rootFolder.toString(), "texts");
        AddonPaths.recreateDirectory(textsPath);

        Path textPath = Paths.get(textsPath.toString(), "en_US.lang");

        // The language file is deleted and created again empty; a failure here is only logged, and
        // the build continues.
        try {
            AddonPaths.deleteFile(textPath);
            Files.createFile(textPath);
        } catch (IOException e) {
            e.printStackTrace();
            d_2.e();
        }

        ArrayList<String> arr = new ArrayList<>();
        // The first language line names the pack; a title of "Pack" gives "skinpack.Pack=Pack".
        arr.add(String.format("skinpack.%s=%s\n", title, title));

        JsonArray skins = new JsonArray();

        // index walks every work, while stateIndex counts skins whose PNG was written and is used
        // to build each skin's name.
        for (int index = 0, stateIndex = 0; index < works.size(); index++) {
            CAUserWork work = works.get(index);

            if (work.skinsPack == null || work.skinsPack.size() == 0) {
                continue;
            }

            // skinsPack[0] is first tried as a direct file path; if no regular file is there, it
            // is treated as a skin name and looked up in user-work storage.
            String skinID = work.skinsPack.get(0);

            Path skinPath = Paths.get(skinID);
            if (!AddonPaths.isRegularFile(skinPath)) {
                skinPath = StoragePaths.userWorkPath(CAUserWork.userWorksFileName(skinID));
            }

            if (!AddonPaths.isRegularFile(skinPath)) {
                continue;
            }

            // The default model uses the custom humanoid geometry, and a skinModelID of "alex"
            // switches to the slim geometry and the skinSlim name prefix.
            String geometry = "geometry.humanoid.custom";
            String localizationName = androidx.activity.t_2.j("skin", stateIndex);

            if (work.skinModelID.equals("alex")) {
                geometry = "geometry.humanoid.customSlim";
                localizationName = androidx.activity.t_2.j("skinSlim", stateIndex);
            }

            String textureName = androidx.lifecycle.p_2.e(localizationName, ".png");
            // The display name in the language file is the work's title, or the localization name
            // when the work has no title.
            String languageName = work.title == null ? localizationName : work.title;

            arr.add(String.format("skin.%s.%s=%s\n", title, localizationName, languageName));

            JsonObject obj = new JsonObject();
            obj.addProperty("type", "free");
            obj.addProperty("geometry", geometry);
            obj.addProperty("localization_name", localizationName);
            obj.addProperty("texture", textureName);

            skins.add(obj);

            // The skin's PNG is written only if the file decodes; stateIndex moves on only after a
            // successful write.
            Bitmap bitmap = BitmapFactory.decodeFile(skinPath.toString());
            if (bitmap == null) {
                continue;
            }

            Path texturePath = Paths.get(rootFolder.toString(), textureName);
            AddonPaths.saveBitmapAsPng(bitmap, texturePath);

            stateIndex++;
        }

        // Writes all collected language lines at once after every skin has been handled.
        AddonPaths.writeLinesToFile(textPath, arr);

        // skins.json uses the title both as its serialize_name and as its localization_name.
        JsonObject skinsObj = new JsonObject();
        skinsObj.addProperty("serialize_name", title);
        skinsObj.addProperty("localization_name", title);
        skinsObj.add("skins", skins);

        Path skinsPath = Paths.get(rootFolder.toString(), "skins.json");
        JsonFileWriter.writeJson(skinsObj, skinsPath);

        // Any old archive with the same name is deleted before zipping.
        Path assetPath = StoragePaths.tempPath(title.replace('/', '_') + ".mcpack");
        AddonPaths.deleteFile(assetPath);

        if (!AddonPaths.zipDirectory(assetPath, rootFolder)) {
            return null;
        }

        return assetPath;
    }

    /**
     * Zips a single work for sharing, together with a work.json. Skin works go to skin.zip with
     * the skin file at the archive root, and add-on, post, sound and map works go to addon.zip
     * with their add-on directory inside. This is the layout importCommunityWork reads back. Other
     * types return null.
     */
    public static Path exportSingleWork(CAUserWork work) {
        if (CAUserWork.CAWorkType.CAWorkTypeSkin == work.workType) {
            ArrayList<CAUserWork> works = new ArrayList<>();
            works.add(work);

            // The fixed "skin" temp folder is deleted first, so only this work's files go into the
            // zip.
            Path skinPath = StoragePaths.tempPath("skin");
            if (AddonPaths.isDirectory(skinPath)) {
                AddonPaths.deleteRecursively(skinPath);
            }
            AddonPaths.ensureParentDirectories(skinPath);

            for (CAUserWork work2 : works) {
                // A skin work with an empty skinsPack adds no skin file, but work.json is still
                // written.
                if (work2.skinsPack.size() > 0) {
                    String fileName = CAUserWork.userWorksFileName(work2.skinsPack.get(0));
                    Path filePath = StoragePaths.userWorkPath(fileName);

                    AddonPaths.copyFile(filePath, Paths.get(skinPath.toString(), fileName));
                }
            }

            // work.json sits at the archive root, which is where readWork looks after extraction.
            Path workDat = Paths.get(skinPath.toString(), "work.json");

            JsonFileWriter.writeJson(works.get(0), workDat);

            // skin.zip is a fixed temp name, so each export replaces the previous one.
            Path skinZip = StoragePaths.tempPath("skin.zip");

            if (AddonPaths.isRegularFile(skinZip)) {
                AddonPaths.deleteFile(skinZip);
            }

            if (!AddonPaths.zipDirectory(skinZip, skinPath)) {
                return null;
            }

            return skinZip;
        } else if (CAUserWork.CAWorkType.CAWorkTypeAddon == work.workType ||
                work.isPostWork() || work.isSoundWork() ||
                CAUserWork.CAWorkType.CAWorkTypeMap == work.workType) {
            // Add-on-like works use the "addon" temp folder, which is cleared first just like the
            // skin folder.
            ArrayList<CAUserWork> works = new ArrayList<>();
            works.add(work);

            Path skinPath = StoragePaths.tempPath("addon");
            if (AddonPaths.isDirectory(skinPath)) {
                AddonPaths.deleteRecursively(skinPath);
            }
            AddonPaths.ensureParentDirectories(skinPath);

            for (CAUserWork work2 : works) {
                Path addonPath = StoragePaths.addonPath(work2.addonDirectory);
                // A work with no add-on directory, or whose directory is missing, adds no files,
                // but work.json is still written.
                if (work2.addonDirectory == null || !AddonPaths.isDirectory(addonPath)) {
                    continue;
                }

                // The directory keeps its addonDirectory name inside the archive, which is the
                // name importCommunityWork reads from work.json to find it.
                AddonPaths.copyDirectoryTree(addonPath, Paths.get(skinPath.toString(), work2.addonDirectory));
            }

            Path workDat = Paths.get(skinPath.toString(), "work.json");
            JsonFileWriter.writeJson(works.get(0), workDat);

            Path skinZip = StoragePaths.tempPath("addon.zip");

            if (AddonPaths.isRegularFile(skinZip)) {
                AddonPaths.deleteFile(skinZip);
            }

            if (!AddonPaths.zipDirectory(skinZip, skinPath)) {
                return null;
            }

            return skinZip;
        }

        // Reached for any work type that is neither skin nor add-on-like.
        return null;
    }

    /**
     * Exports several works as one archive, choosing the format from the first work's type: skin
     * works give a .mcpack, add-on or sound works give a .mcaddon. Other types, an empty list or
     * any exception give null.
     */
    public static Path exportWorks(ArrayList<CAUserWork> works, Bitmap packIconBitmap, String packTitleName) {
        if (works.size() == 0) {
            d_2.e();
            return null;
        }

        // Only the first work decides the format; the builders receive the whole list and handle
        // mixed types in their own way.
        CAUserWork work = works.get(0);

        // Exceptions from either builder are caught here, logged, and turned into a null result.
        try {
            if (work.isSkinWork()) {
                return buildSkinPackArchive(works, packTitleName);
            }

            if (CAUserWork.CAWorkType.CAWorkTypeAddon == work.workType || work.isSoundWork()) {
                return buildAddonArchive(works, packIconBitmap, packTitleName);
            }
        } catch (Exception e) {
            e.printStackTrace();
            d_2.e();
            return null;
        }

        // Reached when the first work is neither a skin, an add-on nor a sound work.
        d_2.e();
        return null;
    }
}
