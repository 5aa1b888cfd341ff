package androidx.appcompat.widget;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import java.lang.ref.WeakReference;

/**
 * Entry of the media picker (PictureSelector.create): the activity, and the fragment if any, that a picking
 * session starts from and reports back to.
 */
public final class l_2 {

    public final WeakReference<Activity> a;
    public final WeakReference<Fragment> b;

    public l_2(Activity activity) {
        this.a = new WeakReference<>(activity);
        this.b = new WeakReference<>(null);
    }

    public final Activity getActivity() {
        return this.a.get();
    }

    public final Fragment getFragment() {
        return this.b.get();
    }
}
