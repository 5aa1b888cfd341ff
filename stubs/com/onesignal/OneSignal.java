// Stand-in for the OneSignal SDK's OneSignal object (no push service; see OneSignalImp). The code reaches it
// under the SDK's shrunk names too: a is the lazily made SDK object, b() is getUser().
package com.onesignal;

import com.onesignal.internal.OneSignalImp;
import com.onesignal.user.IUserManager;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class OneSignal {
    public static final Lazy<IOneSignal> a = LazyKt.lazy(OneSignalImp::new);

    private OneSignal() {
    }

    public static IUserManager b() {
        return getUser();
    }

    public static IUserManager getUser() {
        return a.getValue().getUser();
    }
}
