// Stand-in for the OneSignal SDK's IUserManager: the device user and its push subscription.
package com.onesignal.user;

import com.onesignal.user.subscriptions.IPushSubscription;

public interface IUserManager {
    IPushSubscription getPushSubscription();
}
