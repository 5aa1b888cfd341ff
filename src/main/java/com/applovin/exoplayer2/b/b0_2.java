/*
 * A `Runnable` that carries a kind and three untyped payloads, and on `run` performs the one
 * action that kind selects. Kinds 0 to 9 cast the payloads and hand them to a static method of an
 * ad, download or activity helper. Kind 10 scans a skin bitmap on whichever thread runs this and
 * posts the result back to the main thread. Any other kind delivers a purchase result. Payload
 * order and types must match the kind, because every branch casts without checks.
 */
package com.applovin.exoplayer2.b;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.Size;
import android.widget.ImageView;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdReviewListener;
import com.applovin.mediation.adapter.parameters.MaxAdapterResponseParameters;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.vungle.ads.internal.downloader.DownloadRequest;
import com.vungle.ads.internal.load.b_2$a;
import com.lanratix.craftmods.activity.CASkinSelectorForCreateAddonActivity;
import com.lanratix.craftmods.iap.CAIAPManager;
import com.lanratix.craftmods.serializable.CABoneCubeModel;
import com.lanratix.craftmods.serializable.CAGeometryBoneModel;
import com.lanratix.craftmods.utils.CAConstUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.vungle.ads.internal.load.LoadListener;
import app.editor.util.Color2;
import app.editor.util.ColoringTool;
import geometry.BodySize;
import geometry.Point2;
import app.syvinex.color.PixelBuffer;
import util.MainThreadRunner;

public final class b0_2 implements Runnable {
    /**
     * Selects the branch in `run`; values 0 to 10 have their own case and anything else means
     * purchase result delivery.
     */
    public final int a_5;
    public final Object b;
    public final Object c;
    public final Object d;

    public b0_2(int kind, Object first, Object second, Object third) {
        this.a_5 = kind;
        this.b = first;
        this.c = second;
        this.d = third;
    }

    @Override
    public final void run() {
        switch (this.a_5) {
            // Kinds 0 to 9 only cast `b`, `c` and `d` in order and pass them straight to the named
            // static method.
            case 0:
                g_2.a_2.h((g_2.a_2) this.b, (com.applovin.exoplayer2.v_2) this.c, (com.applovin.exoplayer2.c.h_2) this.d);
                break;
            case 1:
                com.applovin.impl.mediation.g_2.k((com.applovin.impl.mediation.g_2) this.b, (MaxAdapterResponseParameters) this.c, (Activity) this.d);
                break;
            case 2:
                com.applovin.impl.privacy.a.c_2.f((com.applovin.impl.privacy.a.c_2) this.b, (Activity) this.c, (com.applovin.impl.privacy.a.c_2.a_2) this.d);
                break;
            case 3:
                com.applovin.impl.sdk.a.b_2.a((com.applovin.impl.sdk.a.b_2) this.b, (String) this.c, (Runnable) this.d);
                break;
            case 4:
                com.applovin.impl.sdk.utils.l_2.f((com.applovin.impl.sdk.n_2) this.b, (Bitmap) this.c, (ImageView) this.d);
                break;
            case 5:
                com.applovin.impl.sdk.utils.m_2.z((MaxAdReviewListener) this.b, (String) this.c, (MaxAd) this.d);
                break;
            case 6:
                com.applovin.impl.sdk.utils.m_2.w((AppLovinAdRewardListener) this.b, (AppLovinAd) this.c, (Map) this.d);
                break;
            case 7:
                com.vungle.ads.internal.downloader.b_2.a((com.vungle.ads.internal.downloader.b_2) this.b, (DownloadRequest) this.c, (com.vungle.ads.internal.downloader.a_2) this.d);
                break;
            case 8:
                b_2$a.b((com.vungle.ads.internal.load.b_2) this.b, (Throwable) this.c, (LoadListener) this.d);
                break;
            case 9:
                CASkinSelectorForCreateAddonActivity.onSkinListsLoaded((CASkinSelectorForCreateAddonActivity) this.b, (List) this.c, (List) this.d);
                break;
            case 10: {
                ColoringTool tool = (ColoringTool) this.b;
                Bitmap bitmap = (Bitmap) this.c;
                ColoringTool.ColoringCallback callback = (ColoringTool.ColoringCallback) this.d;
                // A null bitmap, or one that yields no pixel buffer, ends the task after
                // `d_2.e()`; the coloring callback is then never posted.
                if (bitmap == null) {
                    aws.smithy.kotlin.runtime.auth.awssigning.d_2.e();
                } else {
                    PixelBuffer pixels = PixelBuffer.fromBitmap(bitmap);
                    if (pixels == null) {
                        aws.smithy.kotlin.runtime.auth.awssigning.d_2.e();
                    } else {
                        int width = bitmap.getWidth();
                        int height = bitmap.getHeight();
                        // Counts visible pixels that lie inside any body part's texture region
                        int visibleCount = 0;
                        // Visits every pixel row by row. For each one it checks the body part
                        // types in order until one region contains the pixel.
                        for (int row = 0; row < height; row++) {
                            for (int column = 0; column < width; column++) {
                                // The type list and each region's geometry are rebuilt for every
                                // pixel, so a change to the scale during the scan would affect
                                // later pixels.
                                CAConstUtils.CABodyPartType[] types = CAConstUtils.CABodyPartType.values();
                                int length = types.length;
                                int typeIndex = 0;
                                boolean insidePart;
                                while (true) {
                                    if (typeIndex >= length) {
                                        insidePart = false;
                                        break;
                                    }
                                    CAConstUtils.CABodyPartType type = types[typeIndex];
                                    int scale = tool.scale;
                                    CAGeometryBoneModel model = aws.smithy.kotlin.runtime.io.i_2.f(type);
                                    ArrayList<CABoneCubeModel> cubes;
                                    Point2 origin;
                                    // The region origin comes from cube index 1 of the part's
                                    // model, from `i_2.x` applied to its up and east uv, each
                                    // scaled by `tool.scale`; a missing model or fewer than two
                                    // cubes puts the origin at 0, 0.
                                    if (model != null && (cubes = model.cubes) != null && cubes.size() > 1) {
                                        CABoneCubeModel cube = model.cubes.get(1);
                                        int rowOffset = aws.smithy.kotlin.runtime.io.i_2.x(cube.uv.up.uv, 1);
                                        int columnOffset = aws.smithy.kotlin.runtime.io.i_2.x(cube.uv.east.uv, 0);
                                        origin = new Point2(rowOffset * scale, columnOffset * scale);
                                    } else {
                                        origin = new Point2(0, 0);
                                    }
                                    BodySize box = aws.smithy.kotlin.runtime.io.i_2.H(type, tool.scale);
                                    int depth;
                                    // The region is two widths plus two depths wide and one depth
                                    // plus one height tall; for example width 8, depth 4 and
                                    // height 12 give a 24 by 16 area.
                                    Size size = new Size((box.width + (depth = box.depth)) * 2, depth + box.height);
                                    int originRow = origin.row;
                                    // Bounds are half-open: an origin row of 0 with height 16
                                    // covers rows 0 to 15, and columns work the same way.
                                    if (row >= originRow && row < size.getHeight() + originRow) {
                                        int originColumn = origin.col;
                                        if (column >= originColumn && column < size.getWidth() + originColumn) {
                                            insidePart = true;
                                            break;
                                        }
                                    }
                                    typeIndex++;
                                }
                                if (insidePart) {
                                    // Reads four consecutive ints starting at the buffer index as
                                    // one color; an index of -1 gives an empty color.
                                    int index = pixels.indexOf(row, column);
                                    Color2 color;
                                    if (-1 != index) {
                                        int lastIndex = index + 3;
                                        int[] values = pixels.pixels;
                                        // `index + 3` must lie inside the array so that all four
                                        // components exist; otherwise the pixel counts as an empty
                                        // color.
                                        if (lastIndex < values.length) {
                                            int first = values[index];
                                            int second = values[index + 1];
                                            index += 2;
                                            int third = values[index];
                                            int fourth = values[lastIndex];
                                            color = new Color2(first, second, third, fourth);
                                        } else {
                                            color = Color2.empty();
                                        }
                                    } else {
                                        color = Color2.empty();
                                    }
                                    // Only pixels whose alpha is above 1 count, so fully
                                    // transparent or near-transparent pixels inside a region are
                                    // ignored.
                                    if (color.alpha > 1) {
                                        visibleCount++;
                                    }
                                }
                            }
                        }
                        // Fewer than 10 visible pixels in all regions selects only the inner
                        // layer; 10 or more selects all layers.
                        CAConstUtils.CASkinLayerType layerType = visibleCount < 10
                                ? CAConstUtils.CASkinLayerType.CASkinLayerTypeInner
                                : CAConstUtils.CASkinLayerType.CASkinLayerTypeAll;
                        // The result is delivered on the main thread together with the tool and
                        // the callback, wrapped in a `g_2` of kind 7.
                        MainThreadRunner.post(new androidx.emoji2.text.g_2(7, tool, layerType, callback));
                    }
                }
                break;
            }
            default: {
                CAIAPManager.PurchaseCallback callback = (CAIAPManager.PurchaseCallback) this.b;
                CAIAPManager.ProductId productId = (CAIAPManager.ProductId) this.c;
                String message = (String) this.d;
                // A null callback discards the product id and message silently.
                if (callback != null) {
                    callback.onResult(productId, message);
                }
                break;
            }
        }
    }
}
