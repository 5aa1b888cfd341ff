package com.amplifyframework.storage.s3.operation;

import android.content.Context;
import android.graphics.Bitmap;

import com.lanratix.craftmods.activity.gem.CAClaimDiamondActivity;

import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import addon.paths.ShareUtils;
import app.commands.ColorMapper;
import app.editor.CustomSkinEditorView;
import app.editor.FinishCounterCallback;
import app.tasks.ClaimDiamondTask;

/**
 * Runs one of several deferred actions on the captured objects; the action is chosen by {@code a}.
 */
public final class f_2 implements Runnable {

    public final int a;
    public final Object b;
    public final Object c;

    public f_2(int kind, Object first, Object second) {
        this.a = kind;
        this.b = first;
        this.c = second;
    }

    @Override
    public final void run() {
        switch (this.a) {
            case 13: {
                // Runs the task, then tells that it is done.
                try {
                    ((Runnable) this.b).run();
                } finally {
                    ((Runnable) this.c).run();
                }
                return;
            }
            case 19: {
                // Once the gems reached the counter, the claim page closes (a check-in refreshes the gem count).
                CAClaimDiamondActivity activity = (CAClaimDiamondActivity) this.b;
                try {
                    ((CountDownLatch) this.c).await();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                activity.runOnUiThread(new ClaimDiamondTask(activity, 1));
                return;
            }
            case 20: {
                // The picked image becomes the work's thumbnail.
                CustomSkinEditorView view = (CustomSkinEditorView) this.b;
                Bitmap image = view.originalBitmap;
                view.saveThumbnail(image);
                ((FinishCounterCallback) this.c).onFinished(true);
                return;
            }
            case 21:
                ((ColorMapper.Callback) this.b).onPathsReady((List) this.c);
                return;
            case 23:
                // a downloaded melon mod opens in Melon Playground.
                ShareUtils.openFile((Context) this.b, (Path) this.c, false);
                return;
            default:
                // 24: a downloaded world opens in Minecraft.
                ShareUtils.openFile((Context) this.b, (Path) this.c, true);
                return;
        }
    }
}
