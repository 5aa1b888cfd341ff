/*
 * Receives the result of a sign-in request made from the sign-in screen. The loading indicator is
 * hidden in both outcomes. Only a successful user response also finishes the activity, so after a
 * failure the screen stays open.
 */
package app.signin;

import com.lanratix.craftmods.community.activity.signinactivity.CASignInActivity;
import com.lanratix.craftmods.network.http.CACommunityServer;
import com.lanratix.craftmods.serializable.CACommunityUser;

import app.loading.LoadingView;

public final class SignInResultCallback implements CACommunityServer.UserCallback {

    public final CASignInActivity activity;

    public SignInResultCallback(CASignInActivity cASignInActivity) {
        this.activity = cASignInActivity;
    }

    @Override // com.lanratix.craftmods.network.http.CACommunityServer.UserCallback
    public final void onFailure(Exception exc) {
        // The exception is not shown to the user; the only visible effect is that the loading
        // indicator disappears.
        LoadingView.hide();
    }

    @Override // com.lanratix.craftmods.network.http.CACommunityServer.UserCallback
    public final void onUser(CACommunityUser cACommunityUser) {
        LoadingView.hide();
        this.activity.finish();
    }
}
