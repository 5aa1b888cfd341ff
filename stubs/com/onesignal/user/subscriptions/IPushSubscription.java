// Stand-in for the OneSignal SDK's IPushSubscription.
package com.onesignal.user.subscriptions;

public interface IPushSubscription {
    String getToken();

    boolean getOptedIn();

    void optIn();

    void addObserver(IPushSubscriptionObserver observer);

    void removeObserver(IPushSubscriptionObserver observer);
}
