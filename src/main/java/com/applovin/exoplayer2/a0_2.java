package com.applovin.exoplayer2;

import app.ui.SkinPreviewView;

/**
 * A completion nobody waits for; 11: the second preview's images saved in the background.
 */
public final class a0_2 implements SkinPreviewView.OnDoneListener {

    public final int a;

    public a0_2(int kind) {
        this.a = kind;
    }

    @Override
    public final void onDone(boolean success) {
    }
}
