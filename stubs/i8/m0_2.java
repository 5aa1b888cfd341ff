// Stand-in for Firebase Auth's default OAuth credential (zze): a provider's id token and access token.
package i8;

import android.os.Parcel;
import android.os.Parcelable;

public final class m0_2 implements Parcelable {
    public static final Parcelable.Creator<m0_2> CREATOR = new Parcelable.Creator<m0_2>() {
        @Override
        public m0_2 createFromParcel(Parcel parcel) {
            return new m0_2(parcel.readString(), parcel.readString(), parcel.readString());
        }

        @Override
        public m0_2[] newArray(int size) {
            return new m0_2[size];
        }
    };

    public final String providerId;
    public final String idToken;
    public final String accessToken;

    public m0_2(String providerId, String idToken, String accessToken) {
        this.providerId = providerId;
        this.idToken = idToken;
        this.accessToken = accessToken;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Writes three plain strings in order, whereas the real credential is written as a
        // SafeParcelable with more fields.
        parcel.writeString(providerId);
        parcel.writeString(idToken);
        parcel.writeString(accessToken);
    }
}
