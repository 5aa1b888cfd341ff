package firebase.auth.user;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.recaptcha.RecaptchaAction;
import com.google.firebase.auth.FirebaseAuth;

// Gets reCAPTCHA Enterprise tokens for Firebase Auth's calls. No reCAPTCHA service stands behind this build, so
// a token can't be had: the task fails.
public final class RecaptchaEnterpriseClient {
    public final Context context;
    public final FirebaseAuth auth;

    public RecaptchaEnterpriseClient(Context context, FirebaseAuth auth) {
        this.context = context;
        this.auth = auth;
    }

    public final Task<String> fetchToken(String siteKey, Boolean refresh, RecaptchaAction action) {
        return Tasks.forException(new IllegalStateException("No reCAPTCHA token for " + action + ": reCAPTCHA is not available"));
    }
}
