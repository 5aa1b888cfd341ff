/*
 * Connects navigation callbacks to the sign-in screen. A close request finishes the wrapped
 * activity. A return-home request is sent out as an app-wide broadcast instead of being handled by
 * the activity.
 */
package app.signin;

import com.lanratix.craftmods.broadcast.CABroadcast;
import com.lanratix.craftmods.community.activity.signinactivity.CASignInActivity;

public final class SignInActivityListener implements navigation.Callbacks.ActivityActions {

    public final CASignInActivity activity;

    public SignInActivityListener(CASignInActivity cASignInActivity) {
        this.activity = cASignInActivity;
    }

    @Override // navigation.Callbacks.ActivityActions
    public final void onClose() {
        this.activity.finish();
    }

    @Override // navigation.Callbacks.ActivityActions
    public final void onReturnHome() {
        CABroadcast cABroadcast = CABroadcast.INSTANCE;
        cABroadcast.getClass();
        // No extras are attached, so receivers act on the action alone.
        CABroadcast.sendBroadcast(CABroadcast.Action.ReturnToHomePage, null);
    }
}
