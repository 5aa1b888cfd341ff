// Stand-in for Firebase Messaging's MessagingClientEvent (a delivery report; no push service sends any here).
package com.google.firebase.messaging.reporting;

public final class MessagingClientEvent {
}
