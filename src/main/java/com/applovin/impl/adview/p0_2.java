package com.applovin.impl.adview;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

import app.editor.CustomSkinEditorView;
import util.MainThreadRunner;

/**
 * Runs one deferred action; 4: once the pixel art's images are saved, the block's files are written on the main
 * thread and the save is reported.
 */
public final class p0_2 implements Runnable {

    public final CustomSkinEditorView a;
    public final CountDownLatch b;
    public final AtomicInteger c;
    public final Object d;
    public final int e;

    public p0_2(CustomSkinEditorView view, CountDownLatch latch, AtomicInteger counter, Object callback, int kind) {
        this.a = view;
        this.b = latch;
        this.c = counter;
        this.d = callback;
        this.e = kind;
    }

    @Override
    public final void run() {
        try {
            this.b.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
            aws.smithy.kotlin.runtime.auth.awssigning.d_2.e();
        }
        MainThreadRunner.post(new com.applovin.impl.sdk.b.f_2(11, this.a, this.c, this.d));
    }
}
