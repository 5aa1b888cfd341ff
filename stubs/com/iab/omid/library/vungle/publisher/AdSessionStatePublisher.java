// Stand-in for the OMID SDK's (as bundled by Vungle) AdSessionStatePublisher: the measurement script's web view
// of one ad session (a, read with h()) and the last time the app was seen active (b). No ad network is behind it.
package com.iab.omid.library.vungle.publisher;

import android.webkit.WebView;

import java.lang.ref.WeakReference;
import java.util.Date;

public class AdSessionStatePublisher {
    public final WeakReference<WebView> a;
    public Date lastActivity;

    public AdSessionStatePublisher(WebView webView) {
        this.a = new WeakReference<>(webView);
    }

    public final WebView h() {
        return a.get();
    }

    public final void b(Date date) {
        this.lastActivity = date;
    }
}
