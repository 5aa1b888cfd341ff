// Stand-in for Google Sign-In's GoogleSignIn: the Google account that signs in is the one this machine names in the
// system property "craftmods.account", an e-mail and a display name ("ann@example.com,Ann"; the e-mail is also the
// account's id); with none set, the sign-in result is an ApiException (SIGN_IN_REQUIRED).
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class GoogleSignIn {
    public static final String ACCOUNT_PROPERTY = "craftmods.account";

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient();
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        String account = System.getProperty(ACCOUNT_PROPERTY, "").trim();
        if (account.isEmpty()) {
            return Tasks.forException(new ApiException(new Status(CommonStatusCodes.SIGN_IN_REQUIRED,
                    "No Google account can sign in on this machine")));
        }
        int comma = account.indexOf(',');
        String email = (comma < 0 ? account : account.substring(0, comma)).trim();
        String name = comma < 0 ? email : account.substring(comma + 1).trim();
        return Tasks.forResult(new GoogleSignInAccount(email, email, name, null));
    }
}
