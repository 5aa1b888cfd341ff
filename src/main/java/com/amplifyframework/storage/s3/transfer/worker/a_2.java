package com.amplifyframework.storage.s3.transfer.worker;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import app.ui.SkinPreviewView;

/**
 * A completion nobody waits for: 16, saving a preview's images in the background; 17, the end of the review flow.
 */
public final class a_2 implements SkinPreviewView.OnDoneListener, OnCompleteListener {

    public final int a;

    public a_2(int kind) {
        this.a = kind;
    }

    @Override
    public final void onDone(boolean success) {
    }

    @Override
    public final void onComplete(Task task) {
    }
}
