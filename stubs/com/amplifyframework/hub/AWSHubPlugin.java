// Stand-in for Amplify's AWSHubPlugin: the subscribers of each channel, and b, its delivery of one published event
// to those of the event's channel whose filter takes it. No Amplify backend is behind it.
package com.amplifyframework.hub;

import java.util.ArrayList;
import java.util.List;

public final class AWSHubPlugin {
    private final List<Object[]> subscriptions = new ArrayList<>();

    public synchronized void subscribe(HubChannel channel, HubEventFilter filter, HubSubscriber subscriber) {
        subscriptions.add(new Object[]{channel, filter, subscriber});
    }

    public static void b(AWSHubPlugin plugin, HubChannel channel, HubEvent hubEvent) {
        List<Object[]> current;
        synchronized (plugin) {
            current = new ArrayList<>(plugin.subscriptions);
        }
        for (Object[] subscription : current) {
            if (subscription[0] == channel && ((HubEventFilter) subscription[1]).filter(hubEvent)) {
                ((HubSubscriber) subscription[2]).onEvent(hubEvent);
            }
        }
    }
}
