/*
 * Acts as a Task continuation that, when the first attempt fails with an exception zzacf.zzc
 * accepts, fetches a reCAPTCHA Enterprise token and retries through the stored callback
 * continuation. Its four Object fields are shared by the other constructors. One fills them with
 * empty collections. Another, reached through the synchronized getInstance singleton, fills them
 * with battery, storage and network constraint trackers. then() casts the fields to the action,
 * FirebaseAuth, site key and continuation, so it expects an instance built with the four-argument
 * constructor.
 */
package app.tracking;

import android.content.Context;
import android.util.Log;
import android.util.SparseArray;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.firebase_auth_api.zzacf;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.recaptcha.RecaptchaAction;
import com.google.firebase.auth.FirebaseAuth;

import firebase.auth.user.RecaptchaEnterpriseClient;
import firebase.auth.user.RecaptchaTokenContinuation;

import androidx.work.impl.constraints.trackers.BatteryChargingTracker;
import androidx.work.impl.constraints.trackers.BatteryNotLowTracker;
import androidx.work.impl.constraints.trackers.NetworkStateTracker;
import androidx.work.impl.constraints.trackers.StorageNotLowTracker;
import androidx.work.impl.utils.taskexecutor.TaskExecutor;

import app.recaptcha.RecaptchaCallback;

public final class RecaptchaCallWrapper implements Continuation {
    public static RecaptchaCallWrapper instance;
    public final Object action;
    public final Object auth;
    public final Object siteKey;
    public final Object callback;

    public RecaptchaCallWrapper(RecaptchaAction recaptchaAction, FirebaseAuth firebaseAuth, String str, RecaptchaCallback recaptchaCallback) {
        this.action = recaptchaAction;
        this.auth = firebaseAuth;
        this.siteKey = str;
        this.callback = recaptchaCallback;
    }

    // Lazily creates the shared instance
    public static synchronized RecaptchaCallWrapper getInstance(Context context, TaskExecutor taskExecutor) {
        // The check and the assignment run under the class lock, so concurrent callers get one
        // instance, and context and executor passed on later calls are ignored.
        if (instance == null) {
            instance = new RecaptchaCallWrapper(context, taskExecutor);
        }
        return instance;
    }

    @Override
    public final Object then(Task task) {
        RecaptchaEnterpriseClient recaptchaEnterpriseClient;
        RecaptchaAction recaptchaAction = (RecaptchaAction) this.action;
        FirebaseAuth firebaseAuth = (FirebaseAuth) this.auth;
        String str = (String) this.siteKey;
        Continuation continuation = (Continuation) this.callback;
        // A successful first task passes its result on unchanged, wrapped in a new completed Task.
        if (task.isSuccessful()) {
            return Tasks.forResult(task.getResult());
        }
        Exception exception = (Exception) Preconditions.checkNotNull(task.getException());
        // A failure that zzacf.zzc rejects is logged and returned as a failed Task, with no
        // fallback attempted.
        if (!zzacf.zzc(exception)) {
            Log.e("RecaptchaCallWrapper", "Initial task failed for action " + recaptchaAction + "with exception - " + exception.getMessage());
            return Tasks.forException(exception);
        }
        // Level 4 is Log.INFO, which matches the Log.i call it guards.
        if (Log.isLoggable("RecaptchaCallWrapper", 4)) {
            Log.i("RecaptchaCallWrapper", "Falling back to recaptcha enterprise flow for action ".concat(String.valueOf(recaptchaAction)));
        }
        synchronized (firebaseAuth) {
            recaptchaEnterpriseClient = firebaseAuth.j;
        }
        // The client is created only when none is stored yet, and it is then written back under
        // the FirebaseAuth lock.
        if (recaptchaEnterpriseClient == null) {
            RecaptchaEnterpriseClient recaptchaEnterpriseClient2 = new RecaptchaEnterpriseClient(firebaseAuth.a, firebaseAuth);
            synchronized (firebaseAuth) {
                firebaseAuth.j = recaptchaEnterpriseClient2;
            }
        }
        // This final read returns whatever client is stored at that moment, which may be one that
        // another thread created.
        synchronized (firebaseAuth) {
            recaptchaEnterpriseClient = firebaseAuth.j;
        }
        // The token task runs first through the callback continuation and then through
        // RecaptchaTokenContinuation, which gets that same continuation along with the action,
        // client and site key.
        return recaptchaEnterpriseClient.fetchToken(str, Boolean.FALSE, recaptchaAction).continueWithTask(continuation).continueWithTask(new RecaptchaTokenContinuation(continuation, recaptchaAction, recaptchaEnterpriseClient, str));
    }

    public RecaptchaCallWrapper() {
        this.action = new androidx.collection.ArrayMap();
        this.auth = new SparseArray();
        this.siteKey = new androidx.collection.LongSparseArray();
        this.callback = new androidx.collection.ArrayMap();
    }

    /**
     * The same four fields hold the constraint trackers here, all built on the application context
     * and the given executor.
     */
    public RecaptchaCallWrapper(Context context, TaskExecutor taskExecutor) {
        Context applicationContext = context.getApplicationContext();
        this.action = new BatteryChargingTracker(applicationContext, taskExecutor);
        this.auth = new BatteryNotLowTracker(applicationContext, taskExecutor);
        this.siteKey = new NetworkStateTracker(applicationContext, taskExecutor);
        this.callback = new StorageNotLowTracker(applicationContext, taskExecutor);
    }
}
