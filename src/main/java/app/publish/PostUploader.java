/*
 * Publishes a post made of text and images, and uploads chat media to Amplify storage. publishWork
 * saves the images into a new work's folder, packs that folder with a work.json into a zip, and
 * uploads a thumbnail and the zip; WorkPublishCallback then registers the work with the server.
 * uploadChatMedia checks that each media file of a message exists before uploading any of them.
 * Uploads run one file at a time: uploadFileAt starts the file at an index and UploadNextConsumer
 * starts the next until the list is done.
 */
package app.publish;

import android.graphics.Bitmap;

import com.amplifyframework.core.Amplify;
import com.lanratix.craftmods.network.http.CACommunityServer;
import com.lanratix.craftmods.serializable.CAChatMessage;
import com.lanratix.craftmods.serializable.CAPostText;
import com.lanratix.craftmods.serializable.CAUserWork;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;

import addon.paths.AddonPaths;
import addon.paths.JsonFileWriter;
import addon.paths.StoragePaths;

import app.ui2.PostCallback;

import aws.smithy.kotlin.runtime.auth.awssigning.d_2;

import util.AppConstants;

public final class PostUploader {
    /**
     * Receives the key of a chat message whose media could not be uploaded.
     */
    public interface ChatSendCallback {
        void onFailed(String key);
    }

    public interface UploadCallback extends ChatSendCallback {
    }

    public static void publishWork(String title, String text, ArrayList<Bitmap> images, PostCallback postCallback) {
        // With no images nothing is saved or uploaded, and postCallback is never called.
        if (images.size() == 0) {
            d_2.e();
            return;
        }
        CAPostText postText = new CAPostText();
        postText.text = text;
        postText.fontSize = 15.0f;
        CAUserWork work = new CAUserWork();
        work.workType = CAUserWork.CAWorkType.CAWorkTypePost;
        // The work's id doubles as its folder name, which the packing step below reads back.
        String workId = work.workID;
        work.addonDirectory = workId;
        work.title = title;
        work.workDescription = text;
        work.postTexts.add(postText);
        Path workDirectory = StoragePaths.addonDirectory(workId);
        AddonPaths.ensureParentDirectories(workDirectory);
        for (int i = 0; i < images.size(); i++) {
            Bitmap image = images.get(i);
            // Image names are the work id, a hash sign and the position; for id w1 the second
            // image becomes w1#1.png.
            StringBuilder sb = new StringBuilder();
            sb.append(work.workID);
            sb.append("#");
            sb.append(i);
            sb.append(".");
            sb.append("png");
            String imageName = sb.toString();
            AddonPaths.saveBitmapAsPng(image, Paths.get(workDirectory.toString(), imageName));
            work.postImageNames.add(imageName);
        }
        Path thumbnailPath = StoragePaths.thumbnailPath(work.thumbnail);
        // The first image also serves as the thumbnail.
        AddonPaths.saveBitmapAsPng(images.get(0), thumbnailPath);
        // Both remote keys share one prefix of user id and unique id, so a prefix u_x gives
        // u_x_thumb.png and u_x.zip before remoteKey is applied.
        String keyPrefix = CACommunityServer.INSTANCE.getUser().userID + "_" + AppConstants.uniqueId();
        String thumbnailKey = StoragePaths.remoteKey(keyPrefix + "_thumb.png");
        String assetKey = StoragePaths.remoteKey(keyPrefix + ".zip");
        String addonDirectory = work.addonDirectory;
        Path zipPath = null;
        if (addonDirectory != null) {
            // Packs the work's folder and work.json into addon.zip; null when packing fails.
            Path packDirectory = StoragePaths.tempDirectory("addon");
            AddonPaths.ensureParentDirectories(packDirectory);
            String directoryName = work.addonDirectory;
            Path sourceDirectory = StoragePaths.addonDirectory(directoryName);
            if (AddonPaths.isDirectory(sourceDirectory)) {
                AddonPaths.copyDirectoryTree(sourceDirectory, Paths.get(packDirectory.toString(), directoryName));
            }
            JsonFileWriter.write(JsonFileWriter.gson.toJsonTree(work), Paths.get(packDirectory.toString(), "work.json"));
            zipPath = StoragePaths.tempFile("addon.zip");
            // An addon.zip left from an earlier run is deleted before zipping.
            AddonPaths.deleteFile(zipPath);
            if (!AddonPaths.zipDirectory(zipPath, packDirectory)) {
                zipPath = null;
            }
        }
        // The thumbnail and the zip must both exist locally before any upload starts; otherwise
        // the post fails with a null exception.
        if (thumbnailKey != null && AddonPaths.exists(thumbnailPath) && assetKey != null && AddonPaths.exists(zipPath)) {
            // Only the first and fourth key-path pairs are filled, so the thumbnail goes up first
            // and the zip second.
            uploadFiles(thumbnailKey, thumbnailPath, null, null, null, null, assetKey, zipPath, new WorkPublishCallback(work, thumbnailKey, assetKey, zipPath, postCallback));
        } else {
            postCallback.onFailure(null);
        }
    }

    // Uploads a chat message's media file(s), named after its upload key; the callback hears of a failure
    public static void uploadChatMedia(String key, CAChatMessage.CAChatMessageType messageType, UploadCallback uploadCallback) {
        ArrayList<String> names = new ArrayList<>();
        String thumbnailName = CAChatMessage.getThumbnailName(key);
        // For key k an image needs its thumbnail and k.png, a video its thumbnail and k.mp4, audio
        // only k.m4a; any other type yields no files and fails below.
        if (CAChatMessage.CAChatMessageType.CAChatMessageTypeImage == messageType) {
            names.add(thumbnailName);
            names.add(String.format("%s.png", key));
        } else if (CAChatMessage.CAChatMessageType.CAChatMessageTypeVideo == messageType) {
            names.add(thumbnailName);
            names.add(String.format("%s.mp4", key));
        } else if (CAChatMessage.CAChatMessageType.CAChatMessageTypeAudio == messageType) {
            names.add(String.format("%s.m4a", key));
        }
        ArrayList<String> keys = new ArrayList<>();
        ArrayList<Path> paths = new ArrayList<>();
        for (String name : names) {
            Path path = StoragePaths.chatFilePath(name);
            // A single missing file fails the whole message before anything is uploaded.
            if (!AddonPaths.exists(path)) {
                uploadCallback.onFailed(key);
                return;
            }
            keys.add(StoragePaths.remoteKey(name));
            paths.add(path);
        }
        if (keys.size() == 0) {
            uploadCallback.onFailed(key);
            return;
        }
        uploadFileAt(0, new ChatImageUploadCallback(uploadCallback, key), keys, paths);
    }

    /**
     * index must lie within keys, and keys and paths must be the same length; on success
     * UploadNextConsumer moves on to index plus one.
     */
    public static void uploadFileAt(int index, CACommunityServer.CommunityCallback communityCallback, ArrayList<String> keys, ArrayList<Path> paths) {
        Amplify.Storage.uploadFile(keys.get(index), paths.get(index).toFile(), new UploadNextConsumer(index, communityCallback, keys, paths), new com.amplifyframework.auth.b_2(communityCallback, 1));
    }

    public static void uploadFiles(String key, Path path, String key2, Path path2, String key3, Path path3, String key4, Path path4, CACommunityServer.CommunityCallback communityCallback) {
        boolean hasSecond = key2 != null && path2 != null;
        boolean hasThird = key3 != null && path3 != null;
        // The first and fourth pairs are required and the second and third optional; upload order
        // is first, fourth, second, third.
        if ((key != null && path != null) && (key4 != null && path4 != null)) {
            ArrayList<String> keys = new ArrayList<>();
            ArrayList<Path> paths = new ArrayList<>();
            keys.add(key);
            paths.add(path);
            keys.add(key4);
            paths.add(path4);
            if (hasSecond) {
                keys.add(key2);
                paths.add(path2);
            }
            if (hasThird) {
                keys.add(key3);
                paths.add(path3);
            }
            uploadFileAt(0, communityCallback, keys, paths);
            return;
        }
        // A missing required pair fails without uploading anything.
        communityCallback.onFailure(null);
    }
}
