/*
 * Declares a single no-argument callback method, both marked @KeepForSdk.
 */
package firebase.auth.user;

import com.google.android.gms.common.annotation.KeepForSdk;

@KeepForSdk
public interface AuthStateListener {

  @KeepForSdk
  void onAuthStateChanged();
}
