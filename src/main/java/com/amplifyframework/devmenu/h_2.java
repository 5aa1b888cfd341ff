/*
 * Serves several listener interfaces from one object: the code a picks the behavior, and the
 * target b is cast to the type that behavior needs. Each callback method belongs to certain codes.
 * Where a method has two branches, it tests a for one code and treats every other value as the
 * second, so an unlisted code reaches that branch and its cast. Results are applied straight to
 * the target: fields are set, editor colors are rewritten, the clipboard is filled or errors are
 * forwarded.
 */
package com.amplifyframework.devmenu;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.lanratix.craftmods.R;
import com.lanratix.craftmods.activity.CASkinActivity;
import com.lanratix.craftmods.activity.CAUserActivity;
import com.lanratix.craftmods.ad.manager.GoogleAdManager;
import com.lanratix.craftmods.network.http.CACommunityServer;

import java.util.ArrayList;

import app.adapter.ColorAdapter;
import app.adapter.TemplateAdapter;
import app.chat.title.ChatInputView;
import app.chat.title.GlideImageLoader2;
import app.chat.ui.ChatMessageItemView;
import app.editor.util.Color2;
import app.ui.SkinPreviewView;
import app.ui.entity.EntityComponentEditor;
import app.ui.passive.PassiveAddon;
import app.ui3.ActionSheet;
import engine.CropEngine;
import media.MediaDownloader;
import ui.editor.views.FurnitureEditorView;
import util.DisplayUtils;

/**
 * Listener that runs one of several actions on the captured target; the action is chosen by {@code a}.
 * A template chosen in a TemplateAdapter is handled where the adapter reads {@code a} and {@code b}.
 */
public final class h_2 implements TemplateAdapter.OnTemplateSelectedListener, SkinPreviewView.OnTemplateChangedListener,
        ColorAdapter.ColorSelectionListener, ActionSheet.OnItemSelectListener, OnUserEarnedRewardListener, CropEngine,
        Response.ErrorListener {

    public final int a;
    public final Object b;

    public h_2(Object target, int action) {
        this.a = action;
        this.b = target;
    }

    @Override
    public final void onTemplateChanged(String templateId) {
        // Only code 14 takes this branch, and it ignores templateId: the image and title come from
        // the furniture view's default model.
        if (this.a == 14) {
            FurnitureEditorView furnitureView = (FurnitureEditorView) this.b;
            furnitureView.recipeView.setRecipeResultImage(furnitureView.defaultModel.getThumbnailImage());
            furnitureView.recipeView.setRecipeResultTitle(furnitureView.defaultModel.getTitleContent());
            return;
        }
        // 15: the edited preview becomes the selected one; the recipe result shows it.
        EntityComponentEditor editor = (EntityComponentEditor) this.b;
        // The id is stored even when the lookups below find nothing.
        editor.selectedTemplateId = templateId;
        SkinPreviewView selected = editor.findSelectedModel();
        PassiveAddon passiveAddon = (PassiveAddon) editor.findChildByClass(PassiveAddon.class);
        // If no selected model or no PassiveAddon child is found, the recipe result is left as it
        // was.
        if (selected != null && passiveAddon != null) {
            passiveAddon.setRecipeResultImage(selected.getThumbnailImage());
            passiveAddon.setRecipeResultTitle(selected.getTitleContent());
        }
    }

    @Override
    public final void onColorSelected(String color) {
        // 9: the palette color becomes the pen color (and the flat gradient of it).
        CASkinActivity skinActivity = (CASkinActivity) this.b;
        // parseColor takes forms such as #RRGGBB or #AARRGGBB and throws IllegalArgumentException
        // on an unknown string; e.g. #80FF0000 gives alpha 128, red 255, green 0, blue 0.
        int value = Color.parseColor(color);
        // The editor's existing Color2 is changed in place rather than replaced.
        Color2 current = skinActivity.skinEditor.color;
        current.red = Color.red(value);
        current.green = Color.green(value);
        current.blue = Color.blue(value);
        current.alpha = Color.alpha(value);
        // An existing gradient list is emptied and reused; a missing one is created.
        if (skinActivity.skinEditor.gradientColors == null) {
            skinActivity.skinEditor.gradientColors = new ArrayList<>();
        } else {
            skinActivity.skinEditor.gradientColors.clear();
        }
        skinActivity.skinEditor.gradientColors.add(current.copy());
        // The gradient ends with exactly two stops, the chosen color then the same RGB at alpha 0;
        // #80FF0000 yields (255,0,0,128) and (255,0,0,0).
        skinActivity.skinEditor.gradientColors.add(new Color2(current.red, current.green, current.blue, 0));
    }

    @Override
    public final void onItemSelected(int index) {
        // Both branches ignore the selected index, so any entry in the sheet blocks the user (code
        // 12) or copies the message.
        if (this.a == 12) {
            CAUserActivity userActivity = (CAUserActivity) this.b;
            CACommunityServer.instance.blockUser(userActivity.user);
            return;
        }
        // 17: copies the message text.
        ChatMessageItemView itemView = (ChatMessageItemView) this.b;
        Context context = itemView.getContext();
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip carries the message content under the label text, and the toast comes after the
        // copy.
        clipboard.setPrimaryClip(ClipData.newPlainText("text", itemView.chatMessage.getContent()));
        DisplayUtils.showToast(context, context.getString(R.string.copied_to_clipboard));
    }

    /**
     * Only the flag is set; the amount and type in rewardItem are not read.
     */
    @Override
    public final void onUserEarnedReward(RewardItem rewardItem) {
        // 13: the rewarded video was watched to the end.
        ((GoogleAdManager) this.b).rewardEarned = true;
    }

    @Override
    public final void startCropActivity(MediaDownloader fragment, Uri source, Uri destination, ArrayList imagePaths) {
        // 18: crops a picked chat image.
        ChatInputView inputView = (ChatInputView) this.b;
        aws.smithy.kotlin.runtime.client.b_2 cropRequest = aws.smithy.kotlin.runtime.client.b_2.a(source, destination, imagePaths);
        cropRequest.d(DisplayUtils.getScreenWidth(inputView.getContext()), DisplayUtils.getScreenHeight(inputView.getContext()));
        cropRequest.b(new GlideImageLoader2());
        // The last call needs the fragment's activity; when getActivity() returns null, as for a
        // fragment that is not attached, the call is skipped and nothing further happens.
        if (fragment.getActivity() != null) {
            cropRequest.c(fragment.getActivity(), fragment, 69);
        }
    }

    /**
     * The error is passed on unchanged; b must be a CommunityCallback for every code that
     * registers this object as an error listener.
     */
    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        // 20, 22, 23, 24, 26: the request's callback gets the error.
        ((CACommunityServer.CommunityCallback) this.b).onError(volleyError);
    }
}
