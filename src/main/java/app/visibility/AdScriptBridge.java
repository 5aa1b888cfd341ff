/*
 * Turns a function name and its arguments into a javascript: URL that calls the function only if
 * window.omidBridge exists, then loads that URL into the web view.
 */
package app.visibility;

import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

// Calls the ad measurement script (window.omidBridge) in a session's web view, on the view's own thread.
public final class AdScriptBridge {
    public static final AdScriptBridge INSTANCE = new AdScriptBridge();

    public final void callFunction(WebView webView, String function, Object... args) {
        if (webView == null) {
            return;
        }
        // Example: callFunction(v, "f", "a\"b", 2) builds javascript:
        // if(window.omidBridge!==undefined){omidBridge.f("a\"b",2)}.
        StringBuilder script = new StringBuilder("javascript: if(window.omidBridge!==undefined){omidBridge.");
        script.append(function).append('(');
        for (int i = 0; i < args.length; i++) {
            if (i > 0) {
                script.append(',');
            }
            Object arg = args[i];
            if (arg instanceof String) {
                // Backslashes are doubled before quotes are escaped, so the backslashes added for
                // quotes are not doubled again; other values go in as their string form, and null
                // as null.
                script.append('"').append(((String) arg).replace("\\", "\\\\").replace("\"", "\\\"")).append('"');
            } else {
                script.append(arg);
            }
        }
        script.append(")}");
        Handler handler = webView.getHandler();
        // With no handler, or when already on the handler's thread, the script runs at once;
        // otherwise it is posted to that handler.
        if (handler == null || Looper.myLooper() == handler.getLooper()) {
            runScript(webView, script.toString());
        } else {
            handler.post(new WebViewScriptRunner(this, webView, script.toString()));
        }
    }

    public static void runScript(WebView webView, String script) {
        webView.loadUrl(script);
    }
}
