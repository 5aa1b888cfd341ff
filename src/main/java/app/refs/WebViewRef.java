/*
 * Weak reference to a WebView, so holding it does not keep the view from being collected.
 */
package app.refs;

import android.webkit.WebView;

import java.lang.ref.WeakReference;

public final class WebViewRef extends WeakReference<WebView> {
    public WebViewRef(WebView webview) {
        super(webview);
    }
}
