/*
 * Ends a chat media upload: on success it marks the cached chat message as uploaded, restamps its
 * time, hands it to ChatRoomManager to be sent and broadcasts a send-status check; on failure it
 * reports the message id to the chat send callback. The message is looked up in CAChatCacheManager
 * by the id given at construction, so it must still be cached when the upload finishes.
 */
package app.publish;

import com.lanratix.craftmods.broadcast.CABroadcast;
import com.lanratix.craftmods.network.http.CACommunityServer;
import com.lanratix.craftmods.network.socketio.cache.CAChatCacheManager;
import com.lanratix.craftmods.serializable.CAChatMessage;

import app.chat.room.ChatRoomManager;

public final class ChatImageUploadCallback implements CACommunityServer.CommunityCallback {
        public final String messageId;
        public final PostUploader.ChatSendCallback sendCallback;

        public ChatImageUploadCallback(PostUploader.ChatSendCallback chatSendCallback, String messageId) {
            this.sendCallback = chatSendCallback;
            this.messageId = messageId;
        }

        @Override // com.lanratix.craftmods.network.http.CACommunityServer.CommunityCallback
        public final void onSuccess() {
            // A null send callback makes success a no-op too, so the message keeps its old upload
            // status.
            PostUploader.ChatSendCallback chatSendCallback = this.sendCallback;
            if (chatSendCallback != null) {
                // If the message has left the cache meanwhile, there is no status change, no
                // resend and no broadcast.
                CAChatMessage message = CAChatCacheManager.getInstance().getMessage(this.messageId);
                if (message != null) {
                    message.uploadStatus = CAChatMessage.CAChatUploadStatus.CAChatUploadStatusSuccess;
                    message.timestamp = System.currentTimeMillis();
                    // the media is on the server: now the message itself can go to the chat
                    ChatRoomManager.INSTANCE.resendMessage(message);
                    CABroadcast.Action action = CABroadcast.Action.CheckChatMessageSendStatus;
                    CABroadcast.sendBroadcast(action, null);
                }
            }
        }

        @Override // com.lanratix.craftmods.network.http.CACommunityServer.CommunityCallback
        public final void onFailure(Exception exc) {
            PostUploader.ChatSendCallback chatSendCallback = this.sendCallback;
            if (chatSendCallback != null) {
                chatSendCallback.onFailed(this.messageId);
            }
        }
    }
