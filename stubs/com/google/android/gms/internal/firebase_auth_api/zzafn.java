// Stand-in for Firebase Auth's internal zzafn, a user's token state: zzc() is the access token (a JWT) and zzf()
// the state as JSON.
package com.google.android.gms.internal.firebase_auth_api;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import org.json.JSONException;
import org.json.JSONObject;

public final class zzafn implements Parcelable {
    public static final Parcelable.Creator<zzafn> CREATOR = new Parcelable.Creator<zzafn>() {
        @Override
        public zzafn createFromParcel(Parcel parcel) {
            String refreshToken = null;
            String accessToken = null;
            long expiresIn = 0;
            long issuedAt = 0;
            int end = SafeParcelReader.validateObjectHeader(parcel);
            while (parcel.dataPosition() < end) {
                int header = SafeParcelReader.readHeader(parcel);
                switch (SafeParcelReader.getFieldId(header)) {
                    case 2:
                        refreshToken = SafeParcelReader.createString(parcel, header);
                        break;
                    case 3:
                        accessToken = SafeParcelReader.createString(parcel, header);
                        break;
                    case 4:
                        expiresIn = SafeParcelReader.readLong(parcel, header);
                        break;
                    case 5:
                        issuedAt = SafeParcelReader.readLong(parcel, header);
                        break;
                    default:
                        SafeParcelReader.skipUnknownField(parcel, header);
                        break;
                }
            }
            SafeParcelReader.ensureAtEnd(parcel, end);
            return new zzafn(refreshToken, accessToken, expiresIn, issuedAt);
        }

        @Override
        public zzafn[] newArray(int size) {
            return new zzafn[size];
        }
    };

    private final String refreshToken;
    private final String accessToken;
    private final long expiresIn;
    private final long issuedAt;

    public zzafn(String refreshToken, String accessToken, long expiresIn, long issuedAt) {
        this.refreshToken = refreshToken;
        this.accessToken = accessToken;
        this.expiresIn = expiresIn;
        this.issuedAt = issuedAt;
    }

    public String zzc() {
        return accessToken;
    }

    public String zzf() {
        JSONObject json = new JSONObject();
        try {
            json.put("refresh_token", refreshToken);
            json.put("access_token", accessToken);
            json.put("expires_in", expiresIn);
            json.put("issued_at", issuedAt);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeString(parcel, 2, refreshToken, false);
        SafeParcelWriter.writeString(parcel, 3, accessToken, false);
        SafeParcelWriter.writeLong(parcel, 4, expiresIn);
        SafeParcelWriter.writeLong(parcel, 5, issuedAt);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
