package aws.smithy.kotlin.runtime.client;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.fragment.app.Fragment;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.ArrayList;

import playcore.ServiceConnectionManager;

/**
 * Two small helpers under one name:
 * a crop request for a picked image (built by {@link #a}, started by {@link #c}, the result comes back to the
 * fragment for the request code), and, built with a connection manager, the end of a review request (its
 * completion source leaves the manager's pending list).
 */
public final class b_2 implements OnCompleteListener {

    public final ServiceConnectionManager e;
    public final TaskCompletionSource f;

    public Uri g;
    public Uri h;
    public ArrayList i;
    public int j;
    public int k;
    public Object l;

    public b_2(ServiceConnectionManager manager, TaskCompletionSource source) {
        this.e = manager;
        this.f = source;
    }

    /** A crop of {@code source} written to {@code destination}; {@code paths} are the picked images. */
    public static b_2 a(Uri source, Uri destination, ArrayList paths) {
        b_2 request = new b_2(null, null);
        request.g = source;
        request.h = destination;
        request.i = paths;
        return request;
    }

    /** The largest result size. */
    public final void d(int maxWidth, int maxHeight) {
        this.j = maxWidth;
        this.k = maxHeight;
    }

    /** The loader of the images shown while cropping. */
    public final void b(Object imageEngine) {
        this.l = imageEngine;
    }

    /** Starts the crop; the fragment gets the result for {@code requestCode}. */
    public final void c(Activity activity, Fragment fragment, int requestCode) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(this.g, "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.putExtra("crop", "true");
        if (this.j > 0 && this.k > 0) {
            intent.putExtra("outputX", this.j);
            intent.putExtra("outputY", this.k);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, this.h);
        if (this.i != null) {
            intent.putStringArrayListExtra("extra_crop_paths", this.i);
        }
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    public final void onComplete(Task task) {
        synchronized (this.e.lock) {
            this.e.pendingSources.remove(this.f);
        }
    }
}
