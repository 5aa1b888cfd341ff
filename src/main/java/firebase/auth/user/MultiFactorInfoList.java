/*
 * Moves two lists through a Parcel in the safe-parcelable layout, the first under id 1 and the
 * second under id 2. CREATOR reads them back by the same ids. The reader's defaults and the
 * constructor both turn a missing list into an empty one, so phoneFactors and totpFactors are
 * never null.
 */
package firebase.auth.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

import java.util.ArrayList;

import i8.s_2;
import i8.v_2;

// A user's enrolled second factors, by kind: phone numbers and TOTP apps.
public final class MultiFactorInfoList implements SafeParcelable {
    public static final Parcelable.Creator<MultiFactorInfoList> CREATOR = new Parcelable.Creator<MultiFactorInfoList>() {
        @Override
        public MultiFactorInfoList createFromParcel(Parcel parcel) {
            int end = SafeParcelReader.validateObjectHeader(parcel);
            // Starting empty rather than null means a parcel lacking id 1 or 2 yields an empty
            // list.
            ArrayList<s_2> phoneFactors = new ArrayList<>();
            ArrayList<v_2> totpFactors = new ArrayList<>();
            while (parcel.dataPosition() < end) {
                int header = SafeParcelReader.readHeader(parcel);
                switch (SafeParcelReader.getFieldId(header)) {
                    case 1:
                        // A repeated id replaces the list read earlier rather than appending to
                        // it.
                        phoneFactors = SafeParcelReader.createTypedList(parcel, header, s_2.CREATOR);
                        break;
                    case 2:
                        totpFactors = SafeParcelReader.createTypedList(parcel, header, v_2.CREATOR);
                        break;
                    default:
                        // Unknown ids are skipped, so extra fields from a writer do not stop the
                        // read.
                        SafeParcelReader.skipUnknownField(parcel, header);
                        break;
                }
            }
            // Throws unless reading ended exactly at the object's recorded end.
            SafeParcelReader.ensureAtEnd(parcel, end);
            return new MultiFactorInfoList(phoneFactors, totpFactors);
        }

        @Override
        public MultiFactorInfoList[] newArray(int size) {
            return new MultiFactorInfoList[size];
        }
    };

    public final ArrayList<s_2> phoneFactors;
    public final ArrayList<v_2> totpFactors;

    public MultiFactorInfoList(ArrayList<s_2> phoneFactors, ArrayList<v_2> totpFactors) {
        // Null becomes a new empty list; a non-null list is kept as given, so later changes to the
        // caller's list show here.
        this.phoneFactors = phoneFactors != null ? phoneFactors : new ArrayList<>();
        this.totpFactors = totpFactors != null ? totpFactors : new ArrayList<>();
    }

    @Override
    public final int describeContents() {
        // 0 because the object holds no file descriptors.
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int header = SafeParcelWriter.beginObjectHeader(parcel);
        // With false, a null list would be omitted rather than marked null; the constructor keeps
        // both lists non-null anyway.
        SafeParcelWriter.writeTypedList(parcel, 1, phoneFactors, false);
        SafeParcelWriter.writeTypedList(parcel, 2, totpFactors, false);
        SafeParcelWriter.finishObjectHeader(parcel, header);
    }
}
