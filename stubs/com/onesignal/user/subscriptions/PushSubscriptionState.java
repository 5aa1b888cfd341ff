// Stand-in for the OneSignal SDK's PushSubscriptionState: a snapshot of the push subscription.
package com.onesignal.user.subscriptions;

public class PushSubscriptionState {
    private final String token;
    private final boolean optedIn;

    public PushSubscriptionState(String token, boolean optedIn) {
        this.token = token;
        this.optedIn = optedIn;
    }

    public String getToken() {
        return token;
    }

    public boolean getOptedIn() {
        return optedIn;
    }
}
