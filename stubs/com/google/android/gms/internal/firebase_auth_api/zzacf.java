// Stand-in for Firebase Auth's internal zzacf: tells whether a failed call asks for a reCAPTCHA token.
package com.google.android.gms.internal.firebase_auth_api;

public final class zzacf {
    private zzacf() {
    }

    // True when the error names a missing or invalid reCAPTCHA token, or reCAPTCHA not being enabled.
    public static boolean zzc(Exception exception) {
        String message = exception == null ? null : exception.getMessage();
        return message != null && (message.contains("MISSING_RECAPTCHA_TOKEN")
                || message.contains("INVALID_RECAPTCHA_TOKEN") || message.contains("RECAPTCHA_NOT_ENABLED"));
    }
}
