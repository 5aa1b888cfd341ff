/*
 * A single-method callback, apply, takes two strings; the four default methods forward their
 * arguments in order, so implementing apply alone serves every caller.
 */
package app.callback2;

public interface FileCallback {
    void apply(String oldfilemd5, String fileNewpath);

    // the same call under the names its callers use
    default void onResult(String source, String resultPath) { apply(source, resultPath); }
    default void onFinished(String source, String resultPath) { apply(source, resultPath); }
    default void onComplete(String source, String resultPath) { apply(source, resultPath); }
    default void onCallback(String source, String resultPath) { apply(source, resultPath); }
}
