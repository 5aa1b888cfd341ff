// Stand-in for Firebase Auth's internal zzafq: one passkey enrolled for a user (its name and credential id).
package com.google.android.gms.internal.firebase_auth_api;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class zzafq implements Parcelable {
    public static final Parcelable.Creator<zzafq> CREATOR = new Parcelable.Creator<zzafq>() {
        @Override
        public zzafq createFromParcel(Parcel parcel) {
            String name = null;
            String credentialId = null;
            int end = SafeParcelReader.validateObjectHeader(parcel);
            while (parcel.dataPosition() < end) {
                int header = SafeParcelReader.readHeader(parcel);
                switch (SafeParcelReader.getFieldId(header)) {
                    case 1:
                        name = SafeParcelReader.createString(parcel, header);
                        break;
                    case 2:
                        credentialId = SafeParcelReader.createString(parcel, header);
                        break;
                    default:
                        SafeParcelReader.skipUnknownField(parcel, header);
                        break;
                }
            }
            SafeParcelReader.ensureAtEnd(parcel, end);
            return new zzafq(name, credentialId);
        }

        @Override
        public zzafq[] newArray(int size) {
            return new zzafq[size];
        }
    };

    private final String name;
    private final String credentialId;

    public zzafq(String name, String credentialId) {
        this.name = name;
        this.credentialId = credentialId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeString(parcel, 1, name, false);
        SafeParcelWriter.writeString(parcel, 2, credentialId, false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
