/*
 * Parcelable creator used as ExtendableSavedState.CREATOR: both createFromParcel overloads call
 * the parcel constructor, the one without a loader passing null, and newArray allocates a
 * null-filled array of the requested size.
 */
package app.savedstate;

import android.os.Parcel;
import android.os.Parcelable;

final public class ExtendableSavedStateCreator implements Parcelable.ClassLoaderCreator {

    @Override // android.os.Parcelable.ClassLoaderCreator
    public final ExtendableSavedState createFromParcel(Parcel parcel, ClassLoader classLoader) {
        return new ExtendableSavedState(parcel, classLoader);
    }

    @Override // android.os.Parcelable.Creator
    public final ExtendableSavedState[] newArray(int size) {
        return new ExtendableSavedState[size];
    }

    @Override // android.os.Parcelable.Creator
    public final ExtendableSavedState createFromParcel(Parcel parcel) {
        return new ExtendableSavedState(parcel, null);
    }
}
