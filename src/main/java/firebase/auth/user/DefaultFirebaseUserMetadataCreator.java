/*
 * Reads UserMetadata from a SafeParcel stream. Field 1 is the last sign-in timestamp and field 2
 * the creation timestamp; other ids are skipped, and a missing field defaults to 0.
 */
package firebase.auth.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class DefaultFirebaseUserMetadataCreator implements Parcelable.Creator {

  @Override
  public final Object createFromParcel(Parcel parcel) {
    int validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel);
    long lastSignInTimestamp = 0;
    long creationTimestamp = 0;
    while (parcel.dataPosition() < validateObjectHeader) {
      int readHeader = SafeParcelReader.readHeader(parcel);
      int fieldId = SafeParcelReader.getFieldId(readHeader);
      if (fieldId == 1) {
        lastSignInTimestamp = SafeParcelReader.readLong(parcel, readHeader);
      } else if (fieldId != 2) {
        SafeParcelReader.skipUnknownField(parcel, readHeader);
      } else {
        creationTimestamp = SafeParcelReader.readLong(parcel, readHeader);
      }
    }
    // Throws unless reading stopped exactly at the object's end.
    SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader);
    return new UserMetadata(lastSignInTimestamp, creationTimestamp);
  }

  @Override
  public final Object[] newArray(int i) {

    return new UserMetadata[i];
  }
}
