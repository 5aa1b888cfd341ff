// Stand-in for Amplify's HubSubscriber: is handed the events it subscribed to.
package com.amplifyframework.hub;

public interface HubSubscriber {
    void onEvent(HubEvent<?> hubEvent);
}
