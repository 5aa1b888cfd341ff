/*
 * Creates a u_2 on the first getHelper call and returns that same instance on later calls.
 */
package activity.helper;

import androidx.activity.u_2;

public final class LazyHelperHolder {
  public u_2 helper;

  public final u_2 getHelper() {
    if (helper == null) {
      helper = new u_2();
    }

    return helper;
  }
}
