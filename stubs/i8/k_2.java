// Stand-in for Firebase Auth's MultiFactorInfo.
package i8;

import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

public abstract class k_2 implements SafeParcelable {
}
