/*
 * Immutable pair of last sign-in and creation timestamps. It is parceled as SafeParcel fields 1
 * and 2 and read back by DefaultFirebaseUserMetadataCreator, while fromJson builds one from JSON
 * keys of the same names.
 */
package firebase.auth.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

import org.json.JSONException;

import org.json.JSONObject;

@SafeParcelable.Class(creator = "DefaultFirebaseUserMetadataCreator")
public final class UserMetadata implements SafeParcelable {

  public static final Parcelable.Creator<UserMetadata> CREATOR = new DefaultFirebaseUserMetadataCreator();

  @SafeParcelable.Field(getter = "getLastSignInTimestamp", id = 1)
  public final long lastSignInTimestamp;

  @SafeParcelable.Field(getter = "getCreationTimestamp", id = 2)
  public final long creationTimestamp;

  @SafeParcelable.Constructor
  public UserMetadata(@SafeParcelable.Param(id = 1) long lastSignInTimestamp, @SafeParcelable.Param(id = 2) long creationTimestamp) {
    this.lastSignInTimestamp = lastSignInTimestamp;
    this.creationTimestamp = creationTimestamp;
  }

  /**
   * Returns null instead of throwing when the input is null or either key is missing or not
   * convertible to a long. Example: an object holding only lastSignInTimestamp 5 yields null,
   * because creationTimestamp is absent.
   */
  public static UserMetadata fromJson(JSONObject json) {
    if (json == null) {
      return null;
    }
    try {
      long lastSignInTime = json.getLong("lastSignInTimestamp");
      long creationTime = json.getLong("creationTimestamp");
      return new UserMetadata(lastSignInTime, creationTime);
    } catch (JSONException e) {
      return null;
    }
  }

  @Override
  public final int describeContents() {
    return 0;
  }

  @Override
  public final void writeToParcel(Parcel parcel, int i) {
    int beginObjectHeader = SafeParcelWriter.beginObjectHeader(parcel);
    SafeParcelWriter.writeLong(parcel, 1, lastSignInTimestamp);
    SafeParcelWriter.writeLong(parcel, 2, creationTimestamp);
    SafeParcelWriter.finishObjectHeader(parcel, beginObjectHeader);
  }
}
