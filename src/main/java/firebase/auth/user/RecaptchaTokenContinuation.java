package firebase.auth.user;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.gms.internal.firebase_auth_api.zzacf;
import com.google.android.recaptcha.RecaptchaAction;

// After a call made with a reCAPTCHA token: when the server still asks for a token (a stale one), a fresh
// token is fetched and the call made once more; any other answer passes through.
public final class RecaptchaTokenContinuation implements Continuation {
    public final Continuation call;
    public final RecaptchaAction action;
    public final RecaptchaEnterpriseClient client;
    public final String siteKey;

    public RecaptchaTokenContinuation(Continuation call, RecaptchaAction action, RecaptchaEnterpriseClient client, String siteKey) {
        this.call = call;
        this.action = action;
        this.client = client;
        this.siteKey = siteKey;
    }

    @Override
    public final Object then(Task task) {
        if (task.isSuccessful()) {
            return Tasks.forResult(task.getResult());
        }
        Exception exception = Preconditions.checkNotNull(task.getException());
        if (!zzacf.zzc(exception)) {
            return Tasks.forException(exception);
        }
        return client.fetchToken(siteKey, Boolean.TRUE, action).continueWithTask(call);
    }
}
