/*
 * Saved view state that carries the superclass's saved state plus a map from string keys to
 * Bundles, written to and read back from a Parcel.
 */
package app.savedstate;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.collection.SimpleArrayMap;
import androidx.customview.view.AbsSavedState;

public final class ExtendableSavedState extends AbsSavedState {
public static final Parcelable.Creator<ExtendableSavedState> CREATOR = new ExtendableSavedStateCreator();

   public final SimpleArrayMap<String, Bundle> states;

  public ExtendableSavedState(Parcel parcel, ClassLoader classLoader) {
      super(parcel, classLoader);
      // Reads in the order writeToParcel writes: the count, then the keys, then the bundles, with
      // entry i pairing keys[i] and bundles[i].
      int size = parcel.readInt();
      String[] strArr = new String[size];
      parcel.readStringArray(strArr);
      Bundle[] bundleArr = new Bundle[size];
      parcel.readTypedArray(bundleArr, Bundle.CREATOR);
      this.states = new SimpleArrayMap<>(size);
      for (int i = 0; i < size; i++) {
          this.states.put(strArr[i], bundleArr[i]);
      }
  }

  public ExtendableSavedState(Parcelable superState) {
      super(superState);
      this.states = new SimpleArrayMap<>();
  }

  @Override
  public final String toString() {
      return "ExtendableSavedState{" + Integer.toHexString(System.identityHashCode(this)) + " states=" + this.states + "}";
  }

  @Override // android.os.Parcelable
  public final void writeToParcel(Parcel parcel, int flags) {
      // The super state goes first because the parcel constructor's super call reads it before the
      // count.
      parcel.writeParcelable(getSuperState(), flags);
      int size = this.states.size();
      parcel.writeInt(size);
      String[] strArr = new String[size];
      Bundle[] bundleArr = new Bundle[size];
      // Copying by index keeps each key aligned with its Bundle; an empty map writes 0 and two
      // empty arrays.
      for (int i = 0; i < size; i++) {
          strArr[i] = this.states.keyAt(i);
          bundleArr[i] = this.states.valueAt(i);
      }
      parcel.writeStringArray(strArr);
      parcel.writeTypedArray(bundleArr, 0);
  }
}
