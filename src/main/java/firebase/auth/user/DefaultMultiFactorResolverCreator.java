/*
 * Rebuilds a DefaultMultiFactorResolver from a safe-parcelable Parcel. It reads field headers up
 * to the object's recorded end, stores each of six fields by its id, and passes them to a single
 * constructor call. Fields may arrive in any order. Any field absent from the parcel reaches the
 * constructor as null.
 */
package firebase.auth.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

import i8.m0_2;
import i8.s_2;
import i8.v_2;

public final class DefaultMultiFactorResolverCreator implements Parcelable.Creator<DefaultMultiFactorResolver> {
    @Override
    public final DefaultMultiFactorResolver createFromParcel(Parcel parcel) {
        // Reads the object header and returns the position where this object's data ends; the loop
        // must not read past it.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        ArrayList<s_2> phoneFactors = null;
        MultiFactorSession session = null;
        String appName = null;
        m0_2 oAuthCredential = null;
        DefaultFirebaseUser reauthUser = null;
        ArrayList<v_2> totpFactors = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            // A repeated id overwrites the earlier value, so the last copy wins.
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    phoneFactors = SafeParcelReader.createTypedList(parcel, header, s_2.CREATOR);
                    break;
                case 2:
                    session = SafeParcelReader.createParcelable(parcel, header, MultiFactorSession.CREATOR);
                    break;
                case 3:
                    appName = SafeParcelReader.createString(parcel, header);
                    break;
                case 4:
                    oAuthCredential = SafeParcelReader.createParcelable(parcel, header, m0_2.CREATOR);
                    break;
                case 5:
                    reauthUser = SafeParcelReader.createParcelable(parcel, header, DefaultFirebaseUser.CREATOR);
                    break;
                case 6:
                    totpFactors = SafeParcelReader.createTypedList(parcel, header, v_2.CREATOR);
                    break;
                default:
                    // Unknown ids are skipped by their stored length, so a parcel written with
                    // extra fields still reads.
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Throws if reading stopped anywhere but the recorded end, so a bad field length is not
        // passed over silently.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new DefaultMultiFactorResolver(phoneFactors, session, appName, oAuthCredential, reauthUser, totpFactors);
    }

    @Override
    public final DefaultMultiFactorResolver[] newArray(int size) {
        // The elements start as null.
        return new DefaultMultiFactorResolver[size];
    }
}
