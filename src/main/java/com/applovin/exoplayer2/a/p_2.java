package com.applovin.exoplayer2.a;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewParent;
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
import synevo.RecipeResultComponent;
import app.ui2.FileDownloadCallback2;
import app.addon.components.SharedBaseAnnotation;
import compress.ImageCompressor;
import util.DisplayUtils;
import app.editor.CustomSkinEditorView;
import app.editor.GlideImageLoader;
import app.ui.entity.EntityComponentEditor;
import app.itemeditor.ItemEditorView;
import itemprops.ItemRecipeResultComponent;
import app.chat.members.MemberItemView;
import app.ui.passive.PassiveAddon;
import picker.FileEngine;
import loader.ImageLoader;
import preview.ItemPreview;
import app.ui3.ActionSheet;
import app.ui3.CoverThumbnailCard;
import app.ui3.ImageLoaderImpl;
import app.ui3.ProfileHeaderView;
import scheduling.EntityDataBundle;
import sync.SyncGuard;
import ui.tnt.TntBehaviorCard;
import transport.TransportContextInfo;
import app.community.users2.UserItemView;
import viewaction.ViewCommand;
import views.AnimatorTagStore;
import views.ViewAnimation;
import webmsg.WebMessage;
import webmsg.WebMessaging;
import webreply.ReplyProxy;

import java.lang.ref.Reference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.WeakHashMap;

public final class p_2 implements com.applovin.exoplayer2.l.p_2.a_2, ViewCommand, com.applovin.exoplayer2.m.m_2.b_2.a_2, SyncGuard.GuardedTask, WebMessaging.MessageListener, com.vungle.ads.internal.c_2.b_2, OnSuccessListener, ActionSheet.OnItemSelectListener, ComponentTypeAdapter.ComponentListener, StringListAdapter2.OnStringSelectedListener, OnCompleteListener, ImageLoader, GameItemAdapter.GameItemClickListener, ItemPreview.ThumbnailListener, FileEngine, PurchaseUpdateListener, Response.ErrorListener {
    public final Object b;
    public final int a;

    public p_2(Object target, int kind) {
        this.a = kind;
        this.b = target;
    }

    @Override
    public final boolean perform(View view) {
        SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) this.b;
        sideSheetBehavior.getClass();
        int state = this.a;
        if (state == 1 || state == 2) {
            throw new IllegalArgumentException(androidx.activity.b_2.h(new StringBuilder("STATE_"), state == 1 ? "DRAGGING" : "SETTLING", " should not be set externally."));
        }
        Reference reference = sideSheetBehavior.p;
        if (reference == null || reference.get() == null) {
            sideSheetBehavior.t(state);
        } else {
            View sheet = (View) sideSheetBehavior.p.get();
            com.amplifyframework.storage.s3.transfer.b_2 settleTask = new com.amplifyframework.storage.s3.transfer.b_2(state, 3, sideSheetBehavior);
            ViewParent parent = sheet.getParent();
            // While a layout is pending on an attached sheet, the state change is posted.
            boolean postLater = false;
            if (parent != null && parent.isLayoutRequested()) {
                WeakHashMap<View, ViewAnimation> animators = AnimatorTagStore.viewAnimators;
                if (AnimatorTagStore.AttachHelper.isAttachedToWindow(sheet)) {
                    postLater = true;
                }
            }
            if (postLater) {
                sheet.post(settleTask);
            } else {
                settleTask.run();
            }
        }
        return true;
    }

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
            default:
                int defaultMode = ItemEditorView.DEFAULT_MODE2;
                ((ItemRecipeResultComponent) ((ItemEditorView) target).findChildByClass(ItemRecipeResultComponent.class)).setRecipeResultImage(bitmap);
                return;
        }
    }

    @Override
    public final Object execute() {
        EntityDataBundle entityDataBundle = (EntityDataBundle) this.b;
        Iterator<TransportContextInfo> it = entityDataBundle.store.loadActiveContexts().iterator();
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
        ImageCompressor.Builder builder = new ImageCompressor.Builder(context);
        builder.load(list);
        builder.ignoreSize = 100;
        builder.listener = new FileDownloadCallback2(downloadTask);
        builder.launch();
    }

    @Override
    public final void onMessage(WebView webView, WebMessage message, Uri uri, boolean z, ReplyProxy replyProxy) {
        ((WebViewBridgeInterface) this.b).onHandleInvocation(webView, message, uri, z, replyProxy);
    }

    @Override
    public final void onComplete(Task task) {
        CALoginActivity activity = (CALoginActivity) this.b;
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
        com.applovin.exoplayer2.a.a_2.x((com.applovin.exoplayer2.a.b_2.a_2) this.b, this.a, (com.applovin.exoplayer2.a.b_2) obj);
    }

    @Override
    public final void startCrop(MediaDownloader mediaDownloader, Uri source, Uri destination, ArrayList list) {
        int kind = this.a;
        Object target = this.b;
        switch (kind) {
            case 15:
                int skinMode = CustomSkinEditorView.DEFAULT_MODE3;
                ((CustomSkinEditorView) target).getClass();
                aws.smithy.kotlin.runtime.client.b_2 crop = aws.smithy.kotlin.runtime.client.b_2.a(source, destination, list);
                Context context = ((CustomSkinEditorView) target).context;
                crop.d(DisplayUtils.screenWidth(context), DisplayUtils.screenHeight(context));
                crop.b(new GlideImageLoader());
                if (mediaDownloader.getActivity() != null) {
                    crop.c(mediaDownloader.getActivity(), mediaDownloader, 69);
                    return;
                }
                return;
            default:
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
                addonModelActivity.submitWork(addonModelActivity.createAddonWork(false));
                return;
            case 18:
                int defaultStyle = UserItemView.DEFAULT_STYLE;
                UserItemView userItemView = (UserItemView) target;
                userItemView.getClass();
                CACommunityServer.instance.toggleFollow(userItemView.user);
                userItemView.updateFollowState();
                return;
            case 19:
                CAGalvoNexBottomView bottomView = (CAGalvoNexBottomView) target;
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
