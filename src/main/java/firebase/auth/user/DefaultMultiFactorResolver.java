/*
 * Immutable SafeParcelable carrying phone (s_2) and TOTP (v_2) factor lists, a MultiFactorSession
 * and an app name, plus an m0_2 credential and a DefaultFirebaseUser, either of which may be null.
 * The constructor checks the required parts and is also the entry point for the annotated creator.
 * writeToParcel writes the same values under ids 1 to 6.
 */
package firebase.auth.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

import java.util.ArrayList;
import java.util.List;

import i8.l_2;
import i8.m0_2;
import i8.s_2;
import i8.v_2;

@SafeParcelable.Class(creator = "DefaultMultiFactorResolverCreator")
public final class DefaultMultiFactorResolver extends l_2 {

  public static final Parcelable.Creator<DefaultMultiFactorResolver> CREATOR = new DefaultMultiFactorResolverCreator();
  @SafeParcelable.Field(id = 1, getter = "getPhoneMultiFactorInfoList")
  public final List<s_2> phoneMultiFactorInfoList;
  @SafeParcelable.Field(id = 2, getter = "getSession")
  public final MultiFactorSession session;
  @SafeParcelable.Field(id = 3, getter = "getFirebaseAppName")
  public final String firebaseAppName;
  @SafeParcelable.Field(id = 4, getter = "getDefaultOAuthCredential")
  public final m0_2 defaultOAuthCredential;
  @SafeParcelable.Field(id = 5, getter = "getReauthUser")
  public final DefaultFirebaseUser reauthUser;
  @SafeParcelable.Field(id = 6, getter = "getTotpMultiFactorInfoList")
  public final List<v_2> totpMultiFactorInfoList;

  /**
   * Throws if a list or the session is null or the app name is empty. The credential and user are
   * stored without checks.
   */
  @SafeParcelable.Constructor
  public DefaultMultiFactorResolver(@SafeParcelable.Param(id = 1) ArrayList<s_2> phoneMultiFactorInfoList,
                             @SafeParcelable.Param(id = 2) MultiFactorSession session,
                             @SafeParcelable.Param(id = 3) String firebaseAppName,
                             @SafeParcelable.Param(id = 4) m0_2 defaultOAuthCredential,
                             @SafeParcelable.Param(id = 5) DefaultFirebaseUser reauthUser,
                             @SafeParcelable.Param(id = 6) ArrayList<v_2> totpMultiFactorInfoList) {
    // The caller's lists are stored directly, without copying, so later changes to them show
    // through.
    this.phoneMultiFactorInfoList = Preconditions.checkNotNull(phoneMultiFactorInfoList);
    this.session = Preconditions.checkNotNull(session);
    this.firebaseAppName = Preconditions.checkNotEmpty(firebaseAppName);
    this.defaultOAuthCredential = defaultOAuthCredential;
    this.reauthUser = reauthUser;
    this.totpMultiFactorInfoList = Preconditions.checkNotNull(totpMultiFactorInfoList);
  }

  @Override
  public final void writeToParcel(Parcel parcel, int i) {
    int beginObjectHeader = SafeParcelWriter.beginObjectHeader(parcel);
    SafeParcelWriter.writeTypedList(parcel, 1, phoneMultiFactorInfoList, false);
    SafeParcelWriter.writeParcelable(parcel, 2, session, i, false);
    SafeParcelWriter.writeString(parcel, 3, firebaseAppName, false);
    SafeParcelWriter
            .writeParcelable(parcel, 4, defaultOAuthCredential, i, false);
    // Nests the user through DefaultFirebaseUser.writeToParcel, which also computes and caches its
    // anonymity flag.
    SafeParcelWriter.writeParcelable(parcel, 5, reauthUser, i, false);
    SafeParcelWriter.writeTypedList(parcel, 6, totpMultiFactorInfoList, false);
    SafeParcelWriter.finishObjectHeader(parcel, beginObjectHeader);
  }
}
