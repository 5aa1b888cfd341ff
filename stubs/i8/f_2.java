// Stand-in for Firebase Auth's FirebaseUser (its shrunk abstract members). The app signs in through Google Sign-In
// (the account "craftmods.account" names): nothing signs a Firebase user in.
package i8;

import com.google.android.gms.common.internal.safeparcel.SafeParcelable;
import com.google.android.gms.internal.firebase_auth_api.zzafn;

import java.util.ArrayList;
import java.util.List;

public abstract class f_2 implements SafeParcelable, y_2 {
    /** Marks the user as not anonymous. */
    public abstract f_2 F0();

    /** Sets the multi-factor infos. */
    public abstract void I0(ArrayList multiFactorInfo);

    /** The cached token state. */
    public abstract zzafn N0();

    /** The providers' ids. */
    public abstract List<String> S0();

    /** The user's metadata holder. */
    public abstract Object g0();

    /** The provider data. */
    public abstract List<? extends y_2> h0();

    /** The user id. */
    public abstract String i0();

    /** The app name. */
    public abstract String n0();

    /** Whether the user is anonymous. */
    public abstract boolean q0();

    /** Sets the provider data. */
    public abstract f_2 s0(List userInfo);

    /** Sets the token state. */
    public abstract void v0(zzafn tokenState);

    /** The raw access token. */
    public abstract String zzd();

    /** The token state as JSON. */
    public abstract String zze();

    @Override
    public int describeContents() {
        return 0;
    }
}
