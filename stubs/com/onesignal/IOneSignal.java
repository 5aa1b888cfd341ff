// Stand-in for the OneSignal SDK's IOneSignal: the SDK object behind OneSignal.
package com.onesignal;

import android.content.Context;

import com.onesignal.user.IUserManager;

public interface IOneSignal {
    void initWithContext(Context context, String appId);

    IUserManager getUser();
}
