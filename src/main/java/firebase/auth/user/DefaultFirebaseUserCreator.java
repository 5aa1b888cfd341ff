/*
 * Rebuilds a DefaultFirebaseUser from a SafeParcel stream. It validates the object header to find
 * the end position, then reads tagged fields in whatever order they appear, mapping ids 1 to 13
 * onto the arguments of the parcel constructor. Unknown ids are skipped, and any field absent from
 * the parcel stays null, or false for newUser.
 */
package firebase.auth.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.internal.firebase_auth_api.zzafn;
import com.google.android.gms.internal.firebase_auth_api.zzafq;

import java.util.ArrayList;

import i8.m0_2;

public final class DefaultFirebaseUserCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel parcel) {
    // The returned end offset bounds the loop below.
    int validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel);
    zzafn tokenState = null;
    UserInfo userInfo = null;
    String appName = null;
    String userType = null;
    ArrayList<UserInfo> userInfos = null;
    ArrayList<String> providers = null;
    String currentVersion = null;
    Boolean anonymous = null;
    UserMetadata userMetadata = null;
    m0_2 oAuthCredential = null;
    MultiFactorInfoList multiFactorInfoList = null;
    ArrayList<zzafq> passkeys = null;
    boolean newUser = false;
    while (parcel.dataPosition() < validateObjectHeader) {
      // Each header packs a field id and its size; getFieldId extracts the id used by the switch.
      int readHeader = SafeParcelReader.readHeader(parcel);
      switch (SafeParcelReader.getFieldId(readHeader)) {
        case 1:
          tokenState = SafeParcelReader.createParcelable(parcel, readHeader, zzafn.CREATOR);
          break;
        case 2:
          userInfo = SafeParcelReader.createParcelable(parcel, readHeader, UserInfo.CREATOR);
          break;
        case 3:
          appName = SafeParcelReader.createString(parcel, readHeader);
          break;
        case 4:
          userType = SafeParcelReader.createString(parcel, readHeader);
          break;
        case 5:
          userInfos = SafeParcelReader.createTypedList(parcel, readHeader, UserInfo.CREATOR);
          break;
        case 6:
          providers = SafeParcelReader.createStringList(parcel, readHeader);
          break;
        case 7:
          currentVersion = SafeParcelReader.createString(parcel, readHeader);
          break;
        case 8:
          anonymous = SafeParcelReader.readBooleanObject(parcel, readHeader);
          break;
        case 9:
          userMetadata = SafeParcelReader.createParcelable(parcel, readHeader, UserMetadata.CREATOR);
          break;
        case 10:
          newUser = SafeParcelReader.readBoolean(parcel, readHeader);
          break;
        case 11:
          oAuthCredential = SafeParcelReader.createParcelable(parcel, readHeader, m0_2.CREATOR);
          break;
        case 12:
          multiFactorInfoList = SafeParcelReader.createParcelable(parcel, readHeader, MultiFactorInfoList.CREATOR);
          break;
        case 13:
          passkeys = SafeParcelReader.createTypedList(parcel, readHeader, zzafq.CREATOR);
          break;
        default:
          // Skips by the size in the header, so an unrecognised field does not misalign later
          // reads.
          SafeParcelReader.skipUnknownField(parcel, readHeader);
          break;
      }
    }
    // Throws when the read position does not land exactly on the object's end, which rejects a
    // malformed parcel.
    SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader);
    return new DefaultFirebaseUser(tokenState, userInfo, appName, userType, userInfos, providers, currentVersion, anonymous, userMetadata, newUser, oAuthCredential, multiFactorInfoList, passkeys);
  }

  @Override
  public final Object[] newArray(int i) {

    return new DefaultFirebaseUser[i];
  }
}
