// Stand-in for Firebase Auth's FirebaseAuth: the app signs no one in through it (its sign-in is Google Sign-In's,
// which signs in the account this machine names in "craftmods.account"). The code reads two of its fields under
// the SDK's shrunk names: a, the app it belongs to, and j, its reCAPTCHA Enterprise client (made lazily).
package com.google.firebase.auth;

import android.content.Context;

import firebase.auth.user.RecaptchaEnterpriseClient;

public class FirebaseAuth {
    public final Context a;
    public RecaptchaEnterpriseClient j;

    public FirebaseAuth(Context app) {
        this.a = app;
    }
}
