// Stand-in for the AppLovin SDK's internal ad view helper (the creative debugger's view host).
package com.applovin.impl.a.a;

public class a_2 {
    public static void a(a_2 host, android.view.View view, android.widget.FrameLayout container) {
    }

    public static void e(a_2 host, android.view.View view) {
    }

    public static void f(a_2 host, android.widget.FrameLayout container, android.view.View view, android.view.ViewTreeObserver observer, android.view.ViewTreeObserver.OnGlobalLayoutListener listener) {
    }

    public static void g(a_2 host) {
    }
}
