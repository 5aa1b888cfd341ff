/*
 * Moves a session's two strings through a Parcel in the safe-parcelable layout, under ids 1 and 2,
 * and reads them back through CREATOR. Either string may be null. writeToParcel leaves a null one
 * out, and the reader then keeps its null default, so a round trip returns the same pair.
 */
package firebase.auth.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

// The session of a second-factor sign-in: the signed-in user's id token or the pending credential of the
// first factor.
public final class MultiFactorSession implements SafeParcelable {
    public static final Parcelable.Creator<MultiFactorSession> CREATOR = new Parcelable.Creator<MultiFactorSession>() {
        @Override
        public MultiFactorSession createFromParcel(Parcel parcel) {
            int end = SafeParcelReader.validateObjectHeader(parcel);
            // Both stay null if the parcel lacks their field.
            String idToken = null;
            String pendingCredential = null;
            while (parcel.dataPosition() < end) {
                int header = SafeParcelReader.readHeader(parcel);
                switch (SafeParcelReader.getFieldId(header)) {
                    case 1:
                        // A repeated id keeps the last value read.
                        idToken = SafeParcelReader.createString(parcel, header);
                        break;
                    case 2:
                        pendingCredential = SafeParcelReader.createString(parcel, header);
                        break;
                    default:
                        // Unknown ids are skipped by length, so extra fields do not break reading.
                        SafeParcelReader.skipUnknownField(parcel, header);
                        break;
                }
            }
            // Throws unless reading ended exactly at the recorded end.
            SafeParcelReader.ensureAtEnd(parcel, end);
            return new MultiFactorSession(idToken, pendingCredential);
        }

        @Override
        public MultiFactorSession[] newArray(int size) {
            return new MultiFactorSession[size];
        }
    };

    public final String idToken;
    public final String pendingCredential;

    public MultiFactorSession(String idToken, String pendingCredential) {
        // No checks: either or both strings may be null.
        this.idToken = idToken;
        this.pendingCredential = pendingCredential;
    }

    @Override
    public final int describeContents() {
        // 0 because there are no file descriptors.
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int header = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeString(parcel, 1, idToken, false);
        // With false, a null string is omitted instead of written as a null marker; the reader
        // treats the absence the same way.
        SafeParcelWriter.writeString(parcel, 2, pendingCredential, false);
        SafeParcelWriter.finishObjectHeader(parcel, header);
    }
}
