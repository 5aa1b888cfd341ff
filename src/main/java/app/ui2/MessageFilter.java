/*
 * Predicate with two modes chosen by kind. Kind 0 matches empty lists, and any other kind matches
 * CACommunityMessage objects that are system messages other than rewards, refunds and gifts.
 */
package app.ui2;

import com.lanratix.craftmods.network.http.CACommunityServer;
import com.lanratix.craftmods.serializable.CACommunityMessage;

import java.util.List;
import java.util.function.Predicate;

import app.notify.MessageSettings;

public final class MessageFilter implements Predicate {
    public final int kind;

    public MessageFilter(int i) {
        this.kind = i;
    }

    @Override // java.util.function.Predicate
    public final boolean test(Object obj) {
        int i = this.kind;
        boolean z = true;
        switch (i) {
            case 0:
                return ((List) obj).size() == 0;
            default:
                CACommunityMessage message = (CACommunityMessage) obj;
                int i2 = MessageSettings.DEFAULT_VALUE;
                // z starts true and is cleared for non-system messages and for the three excluded
                // system types. For example, a system reward message returns false, while a system
                // message of any other type returns true.
                if (!message.isSystemMessage() || message.type == CACommunityServer.CAMessageType.CAMessageTypeSystemReward || message.type == CACommunityServer.CAMessageType.CAMessageTypeSystemRefund || message.type == CACommunityServer.CAMessageType.CAMessageTypeSystemGift) {
                    z = false;
                }
                return z;
        }
    }
}
