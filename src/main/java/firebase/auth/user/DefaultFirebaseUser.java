/*
 * Holds a user's state: cached token, per-provider user infos, app name, flags, metadata,
 * credential, second factors and passkeys. It writes this state as a SafeParcelable, and
 * DefaultFirebaseUserCreator reads it back, both using field ids 1 to 13. s0 is the central
 * setter: it rebuilds userInfos and providers and picks the default info that uid and provider id
 * are read from. The token state stored by v0 feeds the tenant lookup, the anonymity check and the
 * zzd and zze accessors; the first two read claims under the firebase key through TokenParser.
 */
package firebase.auth.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;
import com.google.android.gms.internal.firebase_auth_api.zzafn;
import com.google.android.gms.internal.firebase_auth_api.zzafq;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import b8.e_2;
import i8.f_2;
import i8.k_2;
import i8.m0_2;
import i8.s_2;
import i8.v_2;
import i8.y_2;

@SafeParcelable.Class(creator = "DefaultFirebaseUserCreator")
public final class DefaultFirebaseUser extends f_2 {

  public static final Parcelable.Creator<DefaultFirebaseUser> CREATOR =
      new DefaultFirebaseUserCreator();

  @SafeParcelable.Field(id = 1, getter = "getCachedTokenState")
  public zzafn cachedTokenState;

  /**
   * The info whose provider id is firebase, or the first info when there is none, as chosen by s0.
   */
  @SafeParcelable.Field(id = 2, getter = "getDefaultAuthUserInfo")
  public UserInfo defaultAuthUserInfo;

  @SafeParcelable.Field(id = 3, getter = "getFirebaseAppName")
  public final String appName;

  @SafeParcelable.Field(id = 4, getter = "getUserType")
  public final String userType;

  @SafeParcelable.Field(id = 5, getter = "getUserInfos")
  public List<UserInfo> userInfos;

  /**
   * Provider ids of every info except the firebase one, in input order.
   */
  @SafeParcelable.Field(id = 6, getter = "getProviders")
  public List<String> providers;

  @SafeParcelable.Field(id = 7, getter = "getCurrentVersion")
  public String currentVersion;

  /**
   * Null until q0 computes it; F0 forces it to false.
   */
  @SafeParcelable.Field(id = 8, getter = "isAnonymous")
  public Boolean anonymous;

  @SafeParcelable.Field(id = 9, getter = "getMetadata")
  public UserMetadata metadata;

  @SafeParcelable.Field(id = 10, getter = "isNewUser")
  public boolean newUser;

  @SafeParcelable.Field(id = 11, getter = "getDefaultOAuthCredential")
  public m0_2 defaultOAuthCredential;

  @SafeParcelable.Field(id = 12, getter = "getMultiFactorInfoList")
  public MultiFactorInfoList multiFactorInfoList;

  @SafeParcelable.Field(id = 13, getter = "getEnrolledPasskeys")
  public List<zzafq> enrolledPasskeys;

  /**
   * The provider list must be non-null and non-empty, because s0 falls back to element 0 when no
   * firebase entry exists; an empty list throws IndexOutOfBoundsException.
   */
  public DefaultFirebaseUser(e_2 firebaseApp, ArrayList providerData) {
    Preconditions.checkNotNull(firebaseApp);
    firebaseApp.a();
    this.appName = firebaseApp.b;
    this.userType = "com.google.firebase.auth.internal.DefaultFirebaseUser";
    this.currentVersion = "2";
    s0(providerData);
  }

  @Override
  public final DefaultFirebaseUser F0() {
    this.anonymous = Boolean.FALSE;
    return this;
  }

  @Override
  public final void I0(ArrayList multiFactorInfo) {
    MultiFactorInfoList multiFactorInfoList;
    if (multiFactorInfo.isEmpty()) {
      multiFactorInfoList = null;
    } else {
      ArrayList<s_2> phoneFactors = new ArrayList<>();
      ArrayList<v_2> totpFactors = new ArrayList<>();
      for (k_2 next : (ArrayList<k_2>) multiFactorInfo) {
        if (next instanceof s_2) {
          phoneFactors.add((s_2) next);
        } else if (next instanceof v_2) {
          totpFactors.add((v_2) next);
        }
      }
      multiFactorInfoList = new MultiFactorInfoList(phoneFactors, totpFactors);
    }
    this.multiFactorInfoList = multiFactorInfoList;
  }

  @Override
  public final zzafn N0() {
    return this.cachedTokenState;
  }

  @Override
  public final List<String> S0() {
    return this.providers;
  }

  @Override
  public final UserHolder g0() {
    return new UserHolder(this);
  }

  @Override
  public final List<? extends y_2> h0() {
    return this.userInfos;
  }

  @Override
  public final String i0() {
    String tenantId = null;
    if (this.cachedTokenState != null
            && this.cachedTokenState.zzc() != null) {
      Map map = (Map) TokenParser.parse(this.cachedTokenState.zzc()).claims.get("firebase");
      if (map != null) {
        tenantId = (String) map.get("tenant");
        return tenantId;
      }
    }
    return tenantId;
  }

  @Override
  public final String n0() {
    return this.defaultAuthUserInfo.uid;
  }

  @Override
  public final boolean q0() {
    Boolean cachedAnonymous = this.anonymous;
    if (cachedAnonymous == null || cachedAnonymous.booleanValue()) {
      zzafn tokenState = this.cachedTokenState;
      String signInProvider;
      if (tokenState != null) {
        Map map = (Map) TokenParser.parse(tokenState.zzc()).claims.get("firebase");
        if (map != null) {
          signInProvider = (String) map.get("sign_in_provider");
        } else {
          signInProvider = null;
        }
      } else {
        signInProvider = "";
      }
      // Anonymous only with at most one user info and no custom-token sign-in
      this.anonymous = this.userInfos.size() <= 1
              && (signInProvider == null || !signInProvider.equals("custom"));
    }
    return this.anonymous;
  }

  @Override
  public final String s() {
    return this.defaultAuthUserInfo.providerId;
  }

  @Override
  public final synchronized DefaultFirebaseUser s0(List userInfo) {
    Preconditions.checkNotNull(userInfo);
    this.userInfos = new ArrayList(userInfo.size());
    this.providers = new ArrayList(userInfo.size());
    for (int i = 0; i < userInfo.size(); i++) {
      y_2 info = (y_2) userInfo.get(i);
      if (info.s().equals("firebase")) {
        this.defaultAuthUserInfo = (UserInfo) info;
      } else {
        this.providers.add(info.s());
      }
      this.userInfos.add((UserInfo) info);
    }
    // Falls back to the first info only while no default is set.
    if (this.defaultAuthUserInfo == null) {
      this.defaultAuthUserInfo = this.userInfos.get(0);
    }
    return this;
  }

  @Override
  public final void v0(zzafn tokenState) {
    this.cachedTokenState = Preconditions.checkNotNull(tokenState);
  }

  @Override
  public final void writeToParcel(Parcel parcel, int i) {

    int beginObjectHeader = SafeParcelWriter.beginObjectHeader(parcel);
    SafeParcelWriter.writeParcelable(parcel, 1, cachedTokenState, i, false);
    SafeParcelWriter
            .writeParcelable(parcel, 2, defaultAuthUserInfo, i, false);
    SafeParcelWriter.writeString(parcel, 3, appName, false);
    SafeParcelWriter.writeString(parcel, 4, userType, false);
    SafeParcelWriter.writeTypedList(parcel, 5, userInfos, false);
    SafeParcelWriter.writeStringList(parcel, 6, providers, false);
    SafeParcelWriter.writeString(parcel, 7, currentVersion, false);
    // Writes q0() rather than the raw field, so the anonymity flag is computed and cached before
    // it is written.
    SafeParcelWriter.writeBooleanObject(parcel, 8, q0(), false);
    SafeParcelWriter.writeParcelable(parcel, 9, metadata, i, false);
    SafeParcelWriter.writeBoolean(parcel, 10, newUser);
    SafeParcelWriter
            .writeParcelable(parcel, 11, defaultOAuthCredential, i, false);
    SafeParcelWriter
            .writeParcelable(parcel, 12, multiFactorInfoList, i, false);
    SafeParcelWriter.writeTypedList(parcel, 13, enrolledPasskeys, false);
    SafeParcelWriter.finishObjectHeader(parcel, beginObjectHeader);
  }

  @Override
  public final String zzd() {
    return this.cachedTokenState.zzc();
  }

  @Override
  public final String zze() {
    return this.cachedTokenState.zzf();
  }

  @SafeParcelable.Constructor
  public DefaultFirebaseUser(@SafeParcelable.Param(id = 1) zzafn tokenState, @SafeParcelable.Param(id = 2) UserInfo userInfo, @SafeParcelable.Param(id = 3) String appName, @SafeParcelable.Param(id = 4) String userType, @SafeParcelable.Param(id = 5) ArrayList<UserInfo> userInfos, @SafeParcelable.Param(id = 6) ArrayList<String> providers, @SafeParcelable.Param(id = 7) String currentVersion, @SafeParcelable.Param(id = 8) Boolean anonymous, @SafeParcelable.Param(id = 9) UserMetadata userMetadata, @SafeParcelable.Param(id = 10) boolean newUser, @SafeParcelable.Param(id = 11) m0_2 oAuthCredential, @SafeParcelable.Param(id = 12) MultiFactorInfoList multiFactorInfoList2, @SafeParcelable.Param(id = 13) ArrayList<zzafq> passkeys) {
    this.cachedTokenState = tokenState;
    this.defaultAuthUserInfo = userInfo;
    this.appName = appName;
    this.userType = userType;
    this.userInfos = userInfos;
    this.providers = providers;
    this.currentVersion = currentVersion;
    this.anonymous = anonymous;
    this.metadata = userMetadata;
    this.newUser = newUser;
    this.defaultOAuthCredential = oAuthCredential;
    this.multiFactorInfoList = multiFactorInfoList2;
    this.enrolledPasskeys = passkeys;
  }
}
