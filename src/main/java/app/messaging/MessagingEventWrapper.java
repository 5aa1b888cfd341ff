/*
 * Holds one Firebase MessagingClientEvent in a public final field set at construction.
 */
package app.messaging;

import com.google.firebase.messaging.reporting.MessagingClientEvent;

public final class MessagingEventWrapper {
    public final MessagingClientEvent event;

    public MessagingEventWrapper( MessagingClientEvent event) {
        this.event = event;
    }
}
