/*
 * Wraps a non-null DefaultFirebaseUser; null throws NullPointerException, and g0 creates a new
 * holder on each call.
 */
package firebase.auth.user;

import com.google.android.gms.common.internal.Preconditions;

public final class UserHolder {
  public final DefaultFirebaseUser user;

  public UserHolder(DefaultFirebaseUser defaultFirebaseUser) {
    Preconditions.checkNotNull(defaultFirebaseUser);
    this.user = defaultFirebaseUser;
  }
}
