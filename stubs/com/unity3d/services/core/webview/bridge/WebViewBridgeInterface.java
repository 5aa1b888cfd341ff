// Stand-in for the Unity Ads SDK's WebViewBridgeInterface: the bridge between the ad web view and the SDK.
package com.unity3d.services.core.webview.bridge;

import android.net.Uri;
import android.webkit.WebView;

public class WebViewBridgeInterface {
    // A message posted by the ad web page; the stand-in loads no ad page, so no message is acted on.
    // The message and its reply proxy come in the app's own web-message types.
    public void onHandleInvocation(WebView webView, Object message, Uri sourceOrigin, boolean isMainFrame, Object replyProxy) {
    }
}
