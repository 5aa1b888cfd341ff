// Stand-in for the OneSignal SDK's OneSignalImp: there is no push service here, so the device never gets a push
// subscription: it stays opted out with an empty token, and asking to opt in changes nothing.
package com.onesignal.internal;

import android.content.Context;

import com.onesignal.IOneSignal;
import com.onesignal.user.IUserManager;
import com.onesignal.user.subscriptions.IPushSubscription;
import com.onesignal.user.subscriptions.IPushSubscriptionObserver;

import java.util.concurrent.CopyOnWriteArrayList;

public class OneSignalImp implements IOneSignal, IUserManager, IPushSubscription {
    private final CopyOnWriteArrayList<IPushSubscriptionObserver> observers = new CopyOnWriteArrayList<>();

    @Override
    public void initWithContext(Context context, String appId) {
    }

    @Override
    public IUserManager getUser() {
        return this;
    }

    @Override
    public IPushSubscription getPushSubscription() {
        return this;
    }

    @Override
    public String getToken() {
        return "";
    }

    @Override
    public boolean getOptedIn() {
        return false;
    }

    // No push service can grant a subscription, so the state does not change and no observer is told.
    @Override
    public void optIn() {
    }

    @Override
    public void addObserver(IPushSubscriptionObserver observer) {
        observers.addIfAbsent(observer);
    }

    @Override
    public void removeObserver(IPushSubscriptionObserver observer) {
        observers.remove(observer);
    }
}
