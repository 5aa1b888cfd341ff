/*
 * Returns a PackageInfoFlags with no flag bits set, for PackageManager's flag-object lookup
 * methods.
 */
package androidx.activity;

import android.content.pm.PackageManager;

public final class l_2 {

    public static PackageManager.PackageInfoFlags a() {
        PackageManager.PackageInfoFlags of;
        of = PackageManager.PackageInfoFlags.of(0L);
        return of;
    }
}
