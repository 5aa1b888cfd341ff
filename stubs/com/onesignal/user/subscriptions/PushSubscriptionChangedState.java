// Stand-in for the OneSignal SDK's PushSubscriptionChangedState: the subscription before and after a change.
package com.onesignal.user.subscriptions;

public class PushSubscriptionChangedState {
    private final PushSubscriptionState previous;
    private final PushSubscriptionState current;

    public PushSubscriptionChangedState(PushSubscriptionState previous, PushSubscriptionState current) {
        this.previous = previous;
        this.current = current;
    }

    public PushSubscriptionState getPrevious() {
        return previous;
    }

    public PushSubscriptionState getCurrent() {
        return current;
    }
}
