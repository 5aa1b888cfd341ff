// Stand-in for Sceneform's com.google.ar.sceneform.rendering.ViewAttachmentManager: the window layer that
// ViewRenderables' views are attached to. Its fields keep the SDK's short names, which the app reads:
// a the scene view it belongs to, b the window manager, c the window layout params, d the host layout.
package com.google.ar.sceneform.rendering;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

public class ViewAttachmentManager {
    public final View a;
    public final WindowManager b;
    public final WindowManager.LayoutParams c;
    public final FrameLayout d;

    public ViewAttachmentManager(Context context, View sceneView) {
        this.a = sceneView;
        this.b = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        this.c = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION_PANEL,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                PixelFormat.TRANSLUCENT);
        this.d = new FrameLayout(context);
    }
}
