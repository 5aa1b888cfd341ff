// Stand-in for Amplify's AmplifyException: a failure with a suggestion how to recover.
package com.amplifyframework;

public class AmplifyException extends Exception {
    private final String recoverySuggestion;

    public AmplifyException(String message, String recoverySuggestion) {
        super(message);
        this.recoverySuggestion = recoverySuggestion;
    }

    public AmplifyException(String message, Throwable cause, String recoverySuggestion) {
        super(message, cause);
        this.recoverySuggestion = recoverySuggestion;
    }

    public String getRecoverySuggestion() {
        return recoverySuggestion;
    }
}
