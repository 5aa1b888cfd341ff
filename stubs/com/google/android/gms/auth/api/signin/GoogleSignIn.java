// Stand-in for Google Sign-In's GoogleSignIn: no Google account signs in, unless a test sets one with
// setSignedInAccountForTest; otherwise the sign-in result is an ApiException (SIGN_IN_REQUIRED).
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class GoogleSignIn {
    private static volatile GoogleSignInAccount testAccount;

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient();
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        GoogleSignInAccount account = testAccount;
        if (account == null) {
            return Tasks.forException(new ApiException(new Status(CommonStatusCodes.SIGN_IN_REQUIRED,
                    "No Google account can sign in on this machine")));
        }
        return Tasks.forResult(account);
    }

    // Only for a test: the account the next sign-in results give (null: none).
    public static void setSignedInAccountForTest(GoogleSignInAccount account) {
        testAccount = account;
    }
}
