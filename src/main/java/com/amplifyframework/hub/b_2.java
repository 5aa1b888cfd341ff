/*
 * Runs one of ten kinds of work, chosen by the int stored at construction, using three untyped
 * objects given with it. Kinds 0 to 8 mostly cast the objects and pass them to a static method;
 * kind 6 hands a runnable and its completion to an executor. Kind 9 counts the painted pixels in
 * the head rows of a template bitmap and posts the count to the main thread. Any other kind reads
 * a decrypted JSON map of names to storage references, downloads the required files that are not
 * yet stored locally, and blocks until all finish. It then posts the result and the release of the
 * registry lock to the main thread.
 */
package com.amplifyframework.hub;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Process;
import android.util.Log;
import android.view.View;

import aws.smithy.kotlin.runtime.auth.awssigning.d_2;
import aws.smithy.kotlin.runtime.io.i_2;

import com.amplifyframework.core.Amplify;
import com.amplifyframework.storage.s3.operation.f_2;
import com.applovin.adview.AppLovinAdView;
import com.applovin.adview.AppLovinAdViewEventListener;
import com.applovin.exoplayer2.c.h_2;
import com.applovin.exoplayer2.m.n_2;
import com.applovin.exoplayer2.v_2;
import com.applovin.impl.mediation.b.g_2;
import com.applovin.impl.sdk.utils.m_2;
import com.applovin.mediation.adapter.parameters.MaxAdapterResponseParameters;
import com.applovin.sdk.AppLovinAd;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.vungle.ads.internal.downloader.DownloadRequest;
import com.vungle.ads.internal.downloader.a_2;
import com.vungle.ads.internal.load.BaseAdLoader;
import com.lanratix.craftmods.utils.CAConstUtils;

import util.MainThreadRunner;

import addon.paths.AddonPaths;
import addon.paths.FileDecryptor;

import app.syvinex.color.PixelBuffer;
import app.download.DownloadFailureListener;
import app.download.DownloadSuccessListener;
import app.download.TemplateRegistry;
import app.editor.util.ColoringTool;
import app.editor.util.Color2;

import geometry.BodySize;

import callback.ResultCallback;

import concurrent.DelegatingExecutor;
import app.util.TaskRunner;

import java.io.File;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReentrantLock;

public final class b_2 implements Runnable {

    /**
     * Picks the case in run(): 0 to 9 have their own case, and every other value takes the
     * template-download path.
     */
    public final int a;

    /**
     * The expected types of b, c_4 and d depend on a; a wrong type only shows up as a
     * ClassCastException when run() executes.
     */
    public final Object b;

    public final Object c_4;

    public final Object d;

    public b_2(
            int kind,
            Object receiver,
            Object payload,
            Object extra
    ) {
        this.a = kind;
        this.b = receiver;
        this.c_4 = payload;
        this.d = extra;
    }

    @Override
    public void run() {

        switch (a) {
            case 0:

                AWSHubPlugin.b(
                        (AWSHubPlugin) b,
                        (HubChannel) c_4,
                        (HubEvent) d
                );

                break;
            case 1:
                n_2.a_2.i(
                        (n_2.a_2) b,
                        (v_2) c_4,
                        (h_2) d
                );
                break;
            case 2:
                com.applovin.impl.mediation.d.b_2.a(
                        (com.applovin.impl.mediation.d.b_2) b,
                        (com.applovin.impl.mediation.b.h_2) c_4,
                        (g_2.a_2) d
                );
                break;
            case 3:
                com.applovin.impl.mediation.g_2.q(
                        (com.applovin.impl.mediation.g_2) b,
                        (MaxAdapterResponseParameters) c_4,
                        (Activity) d
                );
                break;
            case 4:
                com.applovin.impl.sdk.a.b_2.g(
                        (com.applovin.impl.sdk.a.b_2) b,
                        (View) c_4,
                        (List) d
                );
                break;
            case 5:
                m_2.y(
                        (AppLovinAdViewEventListener) b,
                        (AppLovinAd) c_4,
                        (AppLovinAdView) d
                );
                break;
            case 6:
                DelegatingExecutor delegatingExecutor = (DelegatingExecutor) b;
                Runnable runnable = (Runnable) c_4;
                TaskRunner.Completion completion = (TaskRunner.Completion) d;
                // The work is not run here; it is handed to the executor held by the
                // DelegatingExecutor, together with its completion.
                delegatingExecutor.executor.execute(new f_2(13, runnable, completion));
                break;
            case 7:
                BaseAdLoader.c.a(
                        (DownloadRequest) b,
                        (BaseAdLoader) c_4,
                        (a_2.a_3) d
                );
                break;
            case 8:
                com.vungle.ads.internal.util.g_2.a(
                        (String) b,
                        (com.vungle.ads.internal.util.g_2) c_4,
                        (ResultCallback) d
                );
                break;
            case 9:
                ColoringTool coloringTool = (ColoringTool) b;
                Bitmap template = (Bitmap) c_4;
                ColoringTool.ColoringListener listener = (ColoringTool.ColoringListener) d;
                // A null bitmap, or one PixelBuffer cannot read, skips the count, and the listener
                // is never called on those paths.
                if (template == null) {
                    d_2.e();
                } else {
                    PixelBuffer coloredPixels = PixelBuffer.fromBitmap(template);
                    if (coloredPixels == null) {
                        d_2.e();
                    } else {
                        int width = template.getWidth();
                        int height = template.getHeight();
                        // counts pixels inside the head area whose alpha is above 1
                        int paintedCount = 0;
                        // x runs over rows up to the height and y over columns up to the width,
                        // and they are passed to indexOf in that order.
                        for (int x = 0; x < height; x++) {
                            for (int y = 0; y < width; y++) {
                                BodySize bodySize2 = i_2.H(CAConstUtils.CABodyPartType.CABodyPartTypeHead, coloringTool.scale);
                                // the head's texture rows: its top faces (depth) over its sides (height)
                                boolean isInHead = x < bodySize2.depth + bodySize2.height;
                                if (isInHead) {
                                    int index = coloredPixels.indexOf(x, y);
                                    Color2 color;
                                    // A missing index, or one whose four channel reads would run
                                    // past the array, counts as an empty color. Example: with 16
                                    // values, index 12 reads 12 to 15; index 13 would need 16, so
                                    // it is treated as empty.
                                    if (-1 != index && index + 3 < coloredPixels.pixels.length) {
                                        int r = coloredPixels.pixels[index];
                                        int g = coloredPixels.pixels[index + 1];
                                        int b = coloredPixels.pixels[index + 2];
                                        int a = coloredPixels.pixels[index + 3];
                                        color = new Color2(r, g, b, a);
                                    } else {
                                        color = Color2.empty();
                                    }
                                    if (color.alpha > 1) {
                                        paintedCount++;
                                    }
                                }
                            }
                        }
                        // An effectively final copy, so the lambda can capture it.
                        final int finalPaintedCount = paintedCount;
                        MainThreadRunner.post(() -> listener.onPaintedCount(finalPaintedCount));
                    }
                }
                break;
            default:

                TemplateRegistry templateRegistry = ((TemplateRegistry) b);

                String oid = (String) c_4;

                Path slotName = (Path) d;

                // The lock is taken before the try so the finally block can release it.
                // ReentrantLock.unlock must come from the owning thread, so the caller must hold
                // this lock on the main thread.
                ReentrantLock slotLock = templateRegistry.lock;

                try {

                    String plaintext = FileDecryptor.decryptFile(oid);

                    // Malformed JSON or a non-object root throws here, and the catch below reports
                    // it through onLoadFailed.
                    JsonObject nameToVersion =
                            JsonParser.parseString(plaintext).getAsJsonObject();

                    ArrayList<String> ossReferences =
                            new ArrayList<>();

                    // Cleared so pendingNames lists only the names picked in this run.
                    templateRegistry.pendingNames.clear();

                    for (Map.Entry<String, JsonElement> node : nameToVersion.entrySet()) {

                        String name = node.getKey();

                        if (!templateRegistry.requiredNames.contains(name)) {
                            continue;
                        }

                        // A value that is not a JSON primitive throws here and goes to the catch.
                        String oss = node.getValue().getAsString();

                        // Files already present at their local path are not downloaded again.
                        if (AddonPaths.exists(Paths.get(TemplateRegistry.localPath(oss)))) {
                            continue;
                        }

                        templateRegistry.pendingNames.add(name);

                        ossReferences.add(oss);
                    }

                    if (ossReferences.isEmpty()) {

                        MainThreadRunner.post(() ->
                                TemplateRegistry.onNothingToDownload(templateRegistry, slotName));

                        // Returning here still runs the finally block, so the lock is released.
                        return;
                    }

                    // The latch holds one count per download and is given to both listeners; the
                    // await below waits for it to reach zero.
                    CountDownLatch ossLatch = new CountDownLatch(ossReferences.size());

                    // Only the success listener gets this counter, so after the wait it holds the
                    // number of successful downloads.
                    AtomicInteger ossCount = new AtomicInteger();

                    Log.i(TemplateRegistry.TAG, "[TID=" + Process.myTid() + "] Try to get files: " + ossReferences);

                    for (String ossPath : ossReferences) {

                        // The remote key is the reference under "json/product/", and the local
                        // file is the path TemplateRegistry.localPath gives for the same
                        // reference.
                        Amplify.Storage.downloadFile(
                                "json/product/" + ossPath,

                                new File(TemplateRegistry.localPath(ossPath)),

                                new DownloadSuccessListener(ossPath, ossLatch, ossCount),

                                new DownloadFailureListener(ossPath, ossLatch)
                        );
                    }

                    // Blocks this worker thread until every download has finished; an interruption
                    // goes to the catch below.
                    ossLatch.await();

                    // Success only if every download counted itself. Example: 3 references and 2
                    // successes post onDownloadsFailed.
                    if (ossReferences.size() == ossCount.get()) {

                        MainThreadRunner.post(() ->
                                TemplateRegistry.onDownloadsFinished(templateRegistry, slotName));

                    } else {
                        MainThreadRunner.post(() ->
                                TemplateRegistry.onDownloadsFailed(templateRegistry));
                    }

                } catch (Exception e) {
                    MainThreadRunner.post(() ->
                            TemplateRegistry.onLoadFailed(templateRegistry, e));
                } finally {
                    // the lock is released on the main thread on every path
                    MainThreadRunner.post(slotLock::unlock);
                }

                break;
        }
    }
}
