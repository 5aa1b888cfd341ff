package app.visibility;

import android.webkit.WebView;

/**
 * Holds a WebView and a script so AdScriptBridge.runScript can be run later as a Runnable, for
 * example when posted.
 */
public final class WebViewScriptRunner implements Runnable {
    public final AdScriptBridge bridge;
    public final WebView webView;
    public final String script;

    public WebViewScriptRunner(AdScriptBridge bridge, WebView webView, String script) {
        this.bridge = bridge;
        this.webView = webView;
        this.script = script;
    }

    @Override
    public final void run() {
        AdScriptBridge.runScript(webView, script);
    }
}
