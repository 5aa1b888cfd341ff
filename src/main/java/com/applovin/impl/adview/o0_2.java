/*
 * Creates RelativeLayout parameters with the given width and height and adds one rule that has no
 * anchor view.
 */
package com.applovin.impl.adview;

import android.widget.RelativeLayout;

/**
 * The app's shared helper for RelativeLayout parameters.
 */
public final class o0_2 {

    public static RelativeLayout.LayoutParams a(int width, int height, int rule) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        params.addRule(rule);
        return params;
    }
}
