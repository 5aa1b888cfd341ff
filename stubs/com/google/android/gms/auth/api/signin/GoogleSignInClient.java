// Stand-in for Google Sign-In's GoogleSignInClient: the sign-in screen it starts is not on this machine; the
// answer comes from GoogleSignIn.getSignedInAccountFromIntent.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class GoogleSignInClient {
    GoogleSignInClient() {
    }

    public Intent getSignInIntent() {
        return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN").setPackage("com.google.android.gms");
    }

    // Nothing is kept signed in on this machine, so signing out is done at once.
    public Task<Void> signOut() {
        return Tasks.forResult(null);
    }
}
