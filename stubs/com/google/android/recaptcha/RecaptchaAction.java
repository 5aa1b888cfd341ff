// Stand-in for reCAPTCHA Enterprise's RecaptchaAction: the name of the action a token is asked for.
package com.google.android.recaptcha;

public final class RecaptchaAction {
    public static final RecaptchaAction LOGIN = new RecaptchaAction("login");
    public static final RecaptchaAction SIGNUP = new RecaptchaAction("signup");

    private final String action;

    private RecaptchaAction(String action) {
        this.action = action;
    }

    public static RecaptchaAction custom(String customAction) {
        return new RecaptchaAction(customAction);
    }

    @Override
    public String toString() {
        return "RecaptchaAction(action=" + action + ")";
    }
}
