package app.publish;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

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

import app.chat.room.ChatRoom;

import app.ui2.PostCallback;

import aws.smithy.kotlin.runtime.auth.awssigning.d_2;

import util.AppConstants;

public final class PostUploader {
    public interface ChatSendCallback {
    }

    public static void publishWork(String title, String text, ArrayList<Bitmap> images, PostCallback postCallback) {
        if (images.size() == 0) {
            d_2.e();
            return;
        }
        CAPostText postText = new CAPostText();
        postText.text = text;
        postText.fontSize = 15.0f;
        CAUserWork work = new CAUserWork();
        work.workType = CAUserWork.CAWorkType.CAWorkTypePost;
        String workId = work.workID;
        work.addonDirectory = workId;
        work.title = title;
        work.workDescription = text;
        work.postTexts.add(postText);
        Path workDirectory = StoragePaths.addonDirectory(workId);
        AddonPaths.ensureParentDirectories(workDirectory);
        for (int i = 0; i < images.size(); i++) {
            Bitmap image = images.get(i);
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
        AddonPaths.saveBitmapAsPng(images.get(0), thumbnailPath);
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
            JsonFileWriter.writeJson(work, Paths.get(packDirectory.toString(), "work.json"));
            zipPath = StoragePaths.tempFile("addon.zip");
            AddonPaths.deleteFile(zipPath);
            if (!AddonPaths.zipDirectory(zipPath, packDirectory)) {
                zipPath = null;
            }
        }
        if (thumbnailKey != null && AddonPaths.exists(thumbnailPath) && assetKey != null && AddonPaths.exists(zipPath)) {
            uploadFiles(thumbnailKey, thumbnailPath, null, null, null, null, assetKey, zipPath, new WorkPublishCallback(work, thumbnailKey, assetKey, zipPath, postCallback));
        } else {
            postCallback.onFailure(null);
        }
    }

    public static void shareChatImage(String messageId, CAChatMessage.CAChatMessageType messageType, ChatRoom.pendingRoom chatSendCallback) {
        String thumbnailName = CAChatMessage.thumbnailFileName(messageId);
        Path thumbnailPath = StoragePaths.chatFilePath(thumbnailName);
        Bitmap thumbnail = BitmapFactory.decodeFile(thumbnailPath.toString());
        if (CAChatMessage.CAChatMessageType.CAChatMessageTypeImage == messageType) {
            String imageName = String.format("%s.png", messageId);
            Path imagePath = StoragePaths.chatFilePath(imageName);
            if (BitmapFactory.decodeFile(imagePath.toString()) != null && thumbnail != null) {
                String imageKey = StoragePaths.remoteKey(imageName);
                String thumbnailKey = StoragePaths.remoteKey(thumbnailName);
                ArrayList<String> keys = new ArrayList<>();
                keys.add(thumbnailKey);
                keys.add(imageKey);
                ArrayList<Path> paths = new ArrayList<>();
                paths.add(thumbnailPath);
                paths.add(imagePath);
                uploadFileAt(0, new ChatImageUploadCallback(chatSendCallback, messageId), keys, paths);
            } else {
                chatSendCallback.onSendFailed(messageId);
            }
        }
    }

    public static void uploadFileAt(int index, CACommunityServer.CommunityCallback communityCallback, ArrayList<String> keys, ArrayList<Path> paths) {
        Amplify.Storage.uploadFile(keys.get(index), paths.get(index).toFile(), new UploadNextConsumer(index, communityCallback, keys, paths), new com.amplifyframework.auth.b_2(communityCallback, 1));
    }

    public static void uploadFiles(String key, Path path, String key2, Path path2, String key3, Path path3, String key4, Path path4, CACommunityServer.CommunityCallback communityCallback) {
        boolean hasSecond = key2 != null && path2 != null;
        boolean hasThird = key3 != null && path3 != null;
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
        communityCallback.onFailure(null);
    }
}
