package app.recaptcha;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

// A Firebase Auth call to make once a reCAPTCHA token is in: it gets the token and starts the call with it.
public interface RecaptchaCallback<T> extends Continuation<String, Task<T>> {
}
