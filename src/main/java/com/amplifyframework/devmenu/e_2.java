package com.amplifyframework.devmenu;

import android.view.View;

/**
 * Click handler that does nothing on purpose: 1, a dialog button whose dialog closes by itself;
 * 2, a cover view that takes the clicks so they don't reach the views below it.
 */
public final class e_2 implements View.OnClickListener {

    public final int a;

    public e_2(int kind) {
        this.a = kind;
    }

    @Override
    public final void onClick(View view) {
    }
}
