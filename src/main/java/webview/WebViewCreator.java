package webview;

import android.webkit.WebView;

import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface;

// Gives the WebView provider's side of a WebView.
public interface WebViewCreator {
    /**
     * Takes the platform WebView and returns the provider object that backs it.
     */
    WebViewProviderBoundaryInterface createWebView(WebView webView);
}
