/*
 * Takes a picked media list and decodes the first item's image. It writes a thumbnail of at most
 * 300 pixels and a full copy of at most 2048 pixels as PNG files under one shared name. It then
 * sends a chat image message carrying that name and resets the input view. Only the first list
 * item is used, and when nothing decodes, no file is written, nothing is sent and the input is
 * left as it was.
 */
package app.chat.title;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Size;

import com.lanratix.craftmods.network.http.CACommunityServer;
import com.lanratix.craftmods.serializable.CAChatMessage;

import addon.paths.AddonPaths;
import addon.paths.StoragePaths;
import app.chat.dialog.ChatInputSender;
import app.chat.room.ChatRoomManager;
import app.editor.util.Bounds;
import app.callback2.ListCallback;
import java.nio.file.Path;
import java.util.ArrayList;
import media.MediaItem;

public final class ChatImageSender implements ListCallback<MediaItem> {
    public final ChatInputView inputView;

    public ChatImageSender(ChatInputView view) {
        inputView = view;
    }

    @Override
    public final void onFinished() {}

    @Override
    public final void sendChatImages(ArrayList<MediaItem> list) {
        // Prefers the edited path over the original path; the result is null for an empty list or
        // for an item with neither path set.
        String path = list.size() > 0 && list.get(0).editedPath != null ? list.get(0).editedPath : list.size() > 0 && list.get(0).originalPath != null ? list.get(0).originalPath : null;
        Bitmap bmp = BitmapFactory.decodeFile(path);
        if (bmp != null) {
            // Saves a 300px thumbnail and a 2048px full image before sending
            Bounds thumbSize = new Bounds(0.0F, 0.0F, 300.0F, 300.0F).fitInside(new Size(bmp.getWidth(), bmp.getHeight()));
            Bitmap thumb = Bitmap.createScaledBitmap(bmp, (int) thumbSize.width, (int) thumbSize.height, true);
            Bounds fullSize = new Bounds(0.0F, 0.0F, 2048.0F, 2048.0F).fitInside(new Size(bmp.getWidth(), bmp.getHeight()));
            Bitmap full = Bitmap.createScaledBitmap(bmp, (int) fullSize.width, (int) fullSize.height, true);
            // The name joins the user id and the current millisecond time, e.g. user 42 at time
            // 123456 gives chat_42_123456, so the thumbnail and the full image share one base
            // name.
            String name = String.format("chat_%s_%s", CACommunityServer.instance.getUserId(), System.currentTimeMillis());
            Path thumbPath = StoragePaths.resolvePath(CAChatMessage.getThumbnailName(name));
            // Any file already at the path is removed and the parent directories are created
            // before writing; the full image goes through the same three steps below.
            AddonPaths.deleteFile(thumbPath);
            AddonPaths.ensureParentDirectories(thumbPath);
            AddonPaths.saveBitmapAsPng(thumb, thumbPath);
            Path fullPath = StoragePaths.resolvePath(String.format("%s.png", name));
            AddonPaths.deleteFile(fullPath);
            AddonPaths.ensureParentDirectories(fullPath);
            AddonPaths.saveBitmapAsPng(full, fullPath);
            // The message is sent only when a session is attached, but after a successful decode
            // the input is reset in either case; the session's activity input view supplies the
            // pending message that is sent along.
            ChatInputSender sender = inputView.session;
            if (sender != null) {
                ChatRoomManager.INSTANCE.sendNewMessage(name, null, null, sender.activity.inputView.pendingMessage, CAChatMessage.CAChatMessageType.CAChatMessageTypeImage);
            }
            inputView.resetInput();
        }
    }
}
