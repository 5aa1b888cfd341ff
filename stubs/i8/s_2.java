// Stand-in for Firebase Auth's PhoneMultiFactorInfo: an enrolled phone second factor.
package i8;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public class s_2 extends k_2 {
    public static final Parcelable.Creator<s_2> CREATOR = new Parcelable.Creator<s_2>() {
        @Override
        public s_2 createFromParcel(Parcel parcel) {
            int end = SafeParcelReader.validateObjectHeader(parcel);
            String uid = null;
            String displayName = null;
            long enrollmentTimestamp = 0;
            String phoneNumber = null;
            while (parcel.dataPosition() < end) {
                int header = SafeParcelReader.readHeader(parcel);
                switch (SafeParcelReader.getFieldId(header)) {
                    case 1:
                        uid = SafeParcelReader.createString(parcel, header);
                        break;
                    case 2:
                        displayName = SafeParcelReader.createString(parcel, header);
                        break;
                    case 3:
                        enrollmentTimestamp = SafeParcelReader.readLong(parcel, header);
                        break;
                    case 4:
                        phoneNumber = SafeParcelReader.createString(parcel, header);
                        break;
                    default:
                        SafeParcelReader.skipUnknownField(parcel, header);
                        break;
                }
            }
            SafeParcelReader.ensureAtEnd(parcel, end);
            return new s_2(uid, displayName, enrollmentTimestamp, phoneNumber);
        }

        @Override
        public s_2[] newArray(int size) {
            return new s_2[size];
        }
    };

    public final String uid;
    public final String displayName;
    public final long enrollmentTimestamp;
    public final String phoneNumber;

    /**
     * Stores uid and phoneNumber as given, even null or empty, while the Firebase Auth class
     * rejects an empty uid or phone number with Preconditions.checkNotEmpty.
     */
    public s_2(String uid, String displayName, long enrollmentTimestamp, String phoneNumber) {
        this.uid = uid;
        this.displayName = displayName;
        this.enrollmentTimestamp = enrollmentTimestamp;
        this.phoneNumber = phoneNumber;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int header = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeString(parcel, 1, uid, false);
        SafeParcelWriter.writeString(parcel, 2, displayName, false);
        SafeParcelWriter.writeLong(parcel, 3, enrollmentTimestamp);
        SafeParcelWriter.writeString(parcel, 4, phoneNumber, false);
        SafeParcelWriter.finishObjectHeader(parcel, header);
    }
}
