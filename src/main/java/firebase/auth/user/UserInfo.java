/*
 * Holds a uid and a providerId and moves them through a Parcel in the safe-parcelable layout, uid
 * under id 1 and providerId under id 2. CREATOR reads them by the same ids and skips others. s()
 * returns providerId. Either field may be null: a null one is omitted when writing and stays null
 * when read back.
 */
package firebase.auth.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

import i8.y_2;

// One provider's record of a signed-in user (Firebase Auth's default user info): the user's id there and the
// provider's id ("firebase" for the account itself).
public final class UserInfo implements SafeParcelable, y_2 {
    public static final Parcelable.Creator<UserInfo> CREATOR = new Parcelable.Creator<UserInfo>() {
        @Override
        public UserInfo createFromParcel(Parcel parcel) {
            int end = SafeParcelReader.validateObjectHeader(parcel);
            // Both stay null if the parcel lacks their field.
            String uid = null;
            String providerId = null;
            while (parcel.dataPosition() < end) {
                int header = SafeParcelReader.readHeader(parcel);
                switch (SafeParcelReader.getFieldId(header)) {
                    case 1:
                        uid = SafeParcelReader.createString(parcel, header);
                        break;
                    case 2:
                        providerId = SafeParcelReader.createString(parcel, header);
                        break;
                    default:
                        // Unknown ids are skipped by length, so extra fields do not break reading.
                        SafeParcelReader.skipUnknownField(parcel, header);
                        break;
                }
            }
            // Throws unless reading ended exactly at the recorded end.
            SafeParcelReader.ensureAtEnd(parcel, end);
            return new UserInfo(uid, providerId);
        }

        @Override
        public UserInfo[] newArray(int size) {
            return new UserInfo[size];
        }
    };

    public final String uid;
    public final String providerId;

    public UserInfo(String uid, String providerId) {
        this.uid = uid;
        this.providerId = providerId;
    }

    /**
     * Returns providerId, not uid.
     */
    @Override
    public final String s() {
        return providerId;
    }

    @Override
    public final int describeContents() {
        // 0 because there are no file descriptors.
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int header = SafeParcelWriter.beginObjectHeader(parcel);
        // Ids 1 and 2 must match the cases in CREATOR; changing one side alone would swap or lose
        // the fields.
        SafeParcelWriter.writeString(parcel, 1, uid, false);
        SafeParcelWriter.writeString(parcel, 2, providerId, false);
        SafeParcelWriter.finishObjectHeader(parcel, header);
    }
}
