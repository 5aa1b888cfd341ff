/*
 * One class serves many unrelated callbacks: accessibility, billing updates, loaded bitmaps,
 * transport scheduling, image compression, web messages, sign-in, display changes, banner
 * impressions, app set ids, cropping, Volley errors and list selections. Each instance captures
 * one target in b and one int in a. Whichever interface method is called casts b to the type that
 * method expects, so an instance works only for the callback it was built for and otherwise fails
 * with ClassCastException. In onBitmapLoaded, startCrop, onErrorResponse and onItemSelected, a
 * picks the branch. In perform and invoke it is passed on as a value, and the remaining methods
 * ignore it.
 */
package com.applovin.exoplayer2.a;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.webkit.WebView;

import com.android.billingclient.api.Purchase;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.gms.appset.AppSetIdInfo;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.sidesheet.SideSheetBehavior;
import com.unity3d.services.core.webview.bridge.WebViewBridgeInterface;
import com.vungle.ads.BannerView;
import com.lanratix.craftmods.activity.CAAddonModelActivity;
import com.lanratix.craftmods.activity.CALoginActivity;
import com.lanratix.craftmods.activity.CAProjectBannerActivity;
import com.lanratix.craftmods.community.activity.workpreviewactivity.bottomview.CAGalvoNexBottomView;
import com.lanratix.craftmods.data.mission.CAMissionManager;
import com.lanratix.craftmods.iap.CAIAPManager;
import com.lanratix.craftmods.network.http.CACommunityServer;
import com.lanratix.craftmods.network.http.CATagServer;

import media.MediaDownloader;
import transfer.DownloadTask;

import app.adapter.ComponentTypeAdapter;
import app.adapter.GameItemAdapter;
import app.adapter.StringListAdapter2;
import billing.PurchaseUpdateListener;
import blockeditor.BlockComponentsPanel;
import app.synevo.RecipeResultComponent;
import app.ui2.FileDownloadCallback2;
import app.addon.components.SharedBaseAnnotation;
import compress.ImageCompressor;
import util.DisplayUtils;
import app.editor.CustomSkinEditorView;
import app.editor.GlideImageLoader;
import app.ui.entity.EntityComponentEditor;
import app.itemeditor.ItemEditorView;
import app.chat.members.MemberItemView;
import app.ui.passive.PassiveAddon;
import picker.FileEngine;
import engine.CompressEngine;
import preview.ItemPreview;
import app.ui3.ActionSheet;
import app.ui3.CoverThumbnailCard;
import app.ui3.ImageLoaderImpl;
import app.ui3.ProfileHeaderView;
import scheduling.EntityDataBundle;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import ui.tnt.TntBehaviorCard;
import com.google.android.datatransport.runtime.TransportContext;
import app.community.users2.UserItemView;
import androidx.core.view.accessibility.AccessibilityViewCommand;
import androidx.webkit.JavaScriptReplyProxy;
import androidx.webkit.WebMessageCompat;
import androidx.webkit.WebViewCompat;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class p_2 implements com.applovin.exoplayer2.l.p_2.a_2, AccessibilityViewCommand, com.applovin.exoplayer2.m.m_2.b_2.a_2, SynchronizationGuard.CriticalSection, WebViewCompat.WebMessageListener, com.vungle.ads.internal.c_2.b_2, OnSuccessListener, ActionSheet.OnItemSelectListener, ComponentTypeAdapter.ComponentListener, StringListAdapter2.OnStringSelectedListener, OnCompleteListener, CompressEngine, GameItemAdapter.GameItemClickListener, ItemPreview.ThumbnailListener, FileEngine, PurchaseUpdateListener, Response.ErrorListener {
    /**
     * The single captured target. Its runtime type must match the interface method that will be
     * called on this instance.
     */
    public final Object b;
    /**
     * Branch selector for the switching methods. perform uses it as the sheet state, and invoke
     * passes it to a_2.x.
     */
    public final int a;

    public p_2(Object target, int kind) {
        this.a = kind;
        this.b = target;
    }

    @Override
    public final boolean perform(View view, AccessibilityViewCommand.CommandArguments arguments) {
        SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) this.b;
        // The sheet goes to the state (a settling change is posted while a layout is pending).
        sideSheetBehavior.setState(this.a);
        // Returning true tells the accessibility framework that the action was handled.
        return true;
    }

    /**
     * A code of 0 with a non-null list passes each purchase to handlePurchase with true, unlike
     * the query path in k_2, which passes false. Any other outcome, including code 0 with a null
     * list, calls onPurchaseFailed with whether the code is 1 and whether it is 7.
     */
    public final void onPurchasesUpdate(com.android.billingclient.api.BillingResult billingResult, List list) {
        CAIAPManager manager = (CAIAPManager) this.b;
        CAIAPManager instance = CAIAPManager.instance;
        manager.getClass();
        int code = billingResult.a;
        if (code == 0 && list != null) {
            Iterator it = list.iterator();
            while (it.hasNext()) {
                manager.handlePurchase((Purchase) it.next(), true);
            }
        } else {
            manager.onPurchaseFailed(code == 1, code == 7);
        }
    }

    @Override
    public final void onBitmapLoaded(Bitmap bitmap) {
        // kind picks the owning view. Each branch finds that view's result component by class and
        // sets the loaded bitmap on it; for example, kind 14 sets it on the PassiveAddon inside an
        // EntityComponentEditor.
        int kind = this.a;
        Object target = this.b;
        switch (kind) {
            case 13:
                int indexNone = BlockComponentsPanel.INDEX_NONE;
                ((RecipeResultComponent) ((BlockComponentsPanel) target).findChildByClass(RecipeResultComponent.class)).setRecipeResultImage(bitmap);
                return;
            case 14:
                int defaultIndex = EntityComponentEditor.DEFAULT_INDEX;
                ((PassiveAddon) ((EntityComponentEditor) target).findChildByClass(PassiveAddon.class)).setRecipeResultImage(bitmap);
                return;
            case 16:
                int noIndex = TntBehaviorCard.NO_INDEX;
                ((SharedBaseAnnotation) ((TntBehaviorCard) target).findChildByClass(SharedBaseAnnotation.class)).setRecipeResultImage(bitmap);
                return;
            // Every kind other than 13, 14 and 16 lands here, so the target must be an
            // ItemEditorView. For example, kind 12 with a BlockComponentsPanel target fails the
            // cast.
            default:
                int defaultMode = ItemEditorView.DEFAULT_MODE2;
                ((app.components2.RecipeResultComponent) ((ItemEditorView) target).findChildByClass(app.components2.RecipeResultComponent.class)).setRecipeResultImage(bitmap);
                return;
        }
    }

    @Override
    public final Object execute() {
        EntityDataBundle entityDataBundle = (EntityDataBundle) this.b;
        // Each active context from the store is scheduled with the value 1, and null is returned
        // because the critical section yields no result. Both the load and the scheduling happen
        // inside the guard that runs this section.
        Iterator<TransportContext> it = entityDataBundle.store.loadActiveContexts().iterator();
        while (it.hasNext()) {
            entityDataBundle.scheduler.schedule(it.next(), 1);
        }
        return null;
    }

    @Override
    public final void startCompress(Context context, ArrayList list, DownloadTask downloadTask) {
        CAProjectBannerActivity activity = (CAProjectBannerActivity) this.b;
        int defaultValue = CAProjectBannerActivity.defaultValue;
        activity.getClass();
        // The caller's file list is loaded, and the result is reported through a
        // FileDownloadCallback2 that wraps the caller's download task. All settings are in place
        // before launch starts the work.
        ImageCompressor.Builder builder = new ImageCompressor.Builder(context);
        builder.load(list);
        builder.ignoreSize = 100;
        builder.listener = new FileDownloadCallback2(downloadTask);
        builder.launch();
    }

    @Override
    public final void onPostMessage(WebView webView, WebMessageCompat message, Uri uri, boolean z, JavaScriptReplyProxy replyProxy) {
        ((WebViewBridgeInterface) this.b).onHandleInvocation(webView, message, uri, z, replyProxy);
    }

    @Override
    public final void onComplete(Task task) {
        CALoginActivity activity = (CALoginActivity) this.b;
        // The task's outcome is not read, so completion of any kind starts the sign-in intent. Its
        // result returns to the activity with request code 1.
        activity.startActivityForResult(activity.googleSignInClient.getSignInIntent(), 1);
    }

    @Override
    public final void onDefaultDisplayChanged(Display display) {
        com.applovin.exoplayer2.m.m_2.a((com.applovin.exoplayer2.m.m_2) this.b, display);
    }

    @Override
    public final void onImpression(View view) {
        BannerView.a((BannerView) this.b, view);
    }

    @Override
    public final void onSuccess(Object obj) {
        com.vungle.ads.internal.platform.a_2.b((com.vungle.ads.internal.platform.a_2) this.b, (AppSetIdInfo) obj);
    }

    @Override
    public final void invoke(Object obj) {
        // Passes a as a plain int argument between the cast target and the invoked argument.
        com.applovin.exoplayer2.a.a_2.x((com.applovin.exoplayer2.a.b_2.a_2) this.b, this.a, (com.applovin.exoplayer2.a.b_2) obj);
    }

    @Override
    public final void startCrop(MediaDownloader mediaDownloader, Uri source, Uri destination, ArrayList list) {
        int kind = this.a;
        Object target = this.b;
        // Both branches build a crop request from the source, the destination and the list, and
        // bound it by the screen's width and height. Kind 15 uses a CustomSkinEditorView target
        // with GlideImageLoader.
        switch (kind) {
            case 15:
                int skinMode = CustomSkinEditorView.DEFAULT_MODE;
                ((CustomSkinEditorView) target).getClass();
                aws.smithy.kotlin.runtime.client.b_2 crop = aws.smithy.kotlin.runtime.client.b_2.a(source, destination, list);
                Context context = ((CustomSkinEditorView) target).context;
                crop.d(DisplayUtils.screenWidth(context), DisplayUtils.screenHeight(context));
                crop.b(new GlideImageLoader());
                // When the downloader has no activity, the crop is configured but never started.
                if (mediaDownloader.getActivity() != null) {
                    crop.c(mediaDownloader.getActivity(), mediaDownloader, 69);
                    return;
                }
                return;
            default:
                // Any kind other than 15 treats the target as a CoverThumbnailCard. This branch
                // differs from the one above only in using ImageLoaderImpl as the image loader.
                int coverIndex = CoverThumbnailCard.defaultIndex;
                ((CoverThumbnailCard) target).getClass();
                aws.smithy.kotlin.runtime.client.b_2 coverCrop = aws.smithy.kotlin.runtime.client.b_2.a(source, destination, list);
                Context cardContext = ((CoverThumbnailCard) target).context;
                coverCrop.d(DisplayUtils.screenWidth(cardContext), DisplayUtils.screenHeight(cardContext));
                coverCrop.b(new ImageLoaderImpl());
                if (mediaDownloader.getActivity() != null) {
                    coverCrop.c(mediaDownloader.getActivity(), mediaDownloader, 69);
                    return;
                }
                return;
        }
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        int kind = this.a;
        Object target = this.b;
        // kinds 24, 25, 26 and 28 pass the error to the listener of their type, 27 handles it on
        // the server itself, and any other kind expects a TagListener.
        switch (kind) {
            case 24:
                ((CACommunityServer.WorksListener) target).onError(volleyError);
                return;
            case 25:
                ((CACommunityServer.ChallengeWorksCallback) target).onError(volleyError);
                return;
            case 26:
                ((CACommunityServer.MissionsCallback) target).onError(volleyError);
                return;
            case 27:
                CACommunityServer server = (CACommunityServer) target;
                CACommunityServer shared = CACommunityServer.instance;
                server.getClass();
                // Logs the current thread id and resets materialMetasLoading to false. The error
                // itself is not passed on.
                Log.i(CACommunityServer.TAG, "[TID=" + android.os.Process.myTid() + "] Response material metas failed");
                server.materialMetasLoading.set(false);
                return;
            case 28:
                ((CACommunityServer.RoomListener) target).onError(volleyError);
                return;
            default:
                ((CATagServer.TagListener) target).getClass();
                return;
        }
    }

    @Override
    public final void onItemSelected(int i) {
        int kind = this.a;
        Object target = this.b;
        switch (kind) {
            case 6:
                int initialValue = CAAddonModelActivity.INITIAL_VALUE;
                CAAddonModelActivity addonModelActivity = (CAAddonModelActivity) target;
                // Kind 6 ignores the selected position and always opens a new addon work built
                // with false.
                addonModelActivity.openCreateAddon(addonModelActivity.createAddonWork(false));
                return;
            case 18:
                int defaultStyle = UserItemView.DEFAULT_STYLE;
                UserItemView userItemView = (UserItemView) target;
                userItemView.getClass();
                // Kinds 18, 20 and the default branch toggle follow on the view's user, then
                // redraw that view's own follow state.
                CACommunityServer.instance.toggleFollow(userItemView.user);
                userItemView.updateFollowState();
                return;
            case 19:
                CAGalvoNexBottomView bottomView = (CAGalvoNexBottomView) target;
                // The position is shifted down by one, so item 1 selects version 0 and item 3
                // selects version 2, before the download starts with false.
                bottomView.materialModel.selectedVersion = i - 1;
                bottomView.downloadMaterial(false);
                return;
            case 20:
                int memberDefault = MemberItemView.DEFAULT_VALUE;
                MemberItemView memberItemView = (MemberItemView) target;
                memberItemView.getClass();
                CACommunityServer.instance.toggleFollow(memberItemView.user);
                memberItemView.updateFollowButton();
                return;
            default:
                int profileDefault = ProfileHeaderView.DEFAULT_VALUE;
                ProfileHeaderView profileHeaderView = (ProfileHeaderView) target;
                profileHeaderView.getClass();
                CACommunityServer.instance.toggleFollow(profileHeaderView.user);
                profileHeaderView.showFollowState();
                return;
        }
    }
}
