// Stand-in for Firebase Auth's MultiFactorResolver.
package i8;

import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

public abstract class l_2 implements SafeParcelable {
    @Override
    public int describeContents() {
        return 0;
    }
}
