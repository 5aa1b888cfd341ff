/*
 * Fills the notify activity's message list for one message type from a server response and reports
 * the outcome to a progress consumer as a Boolean.
 */
package app.ui2;

import com.lanratix.craftmods.activity.CANotifyActivity;
import com.lanratix.craftmods.network.http.CACommunityServer;
import com.lanratix.craftmods.serializable.CACommunityMessage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

public final class MessageListCallback implements CACommunityServer.MessageListResultCallback {
        public final CANotifyActivity activity;
        public final CACommunityServer.CAServerMessageType messageType;
        /**
         * Typed as a raw Consumer but set from a NotifyProgressConsumer; it always receives a
         * Boolean.
         */
        public final Consumer listener;

        public MessageListCallback(CANotifyActivity activity, CACommunityServer.CAServerMessageType type, NotifyProgressConsumer listener) {
            this.activity = activity;
            this.messageType = type;
            this.listener = listener;
        }

        @Override
        public final void onFailure(Exception e) {
            listener.accept(Boolean.FALSE);
        }

        @Override
        public final void onMessages(CACommunityMessage[] messages) {
            // The list for this type is cleared and refilled in place, so anything holding that
            // list sees the new contents; on failure it is left untouched. Example: 5 old messages
            // and a response of 3 leave 3.
            List list = activity.getMessages(messageType);
            list.clear();
            list.addAll(new ArrayList(Arrays.asList(messages)));
            listener.accept(Boolean.TRUE);
        }
    }
