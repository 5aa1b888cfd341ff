/*
 * Callback receiving a token state together with an f_2 user.
 */
package firebase.auth.user;

import com.google.android.gms.internal.firebase_auth_api.zzafn;

import i8.f_2;

public interface TokenCallback {

  void onResult(zzafn tokenState, f_2 user);
}
