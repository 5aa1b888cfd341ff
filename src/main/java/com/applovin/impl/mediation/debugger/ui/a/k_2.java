/*
 * Handles clicks for many screens and views: each instance is built with one target object and one
 * action code, and onClick switches on that code. Most actions cast the target to one activity and
 * close it, or open another screen through the BaseActivity intent helpers. The rest change the
 * target's own state: they close a mission panel, pay gems for a material, show a tip dialog or
 * play a voice message. A code paired with a target of the wrong type fails at its cast with
 * ClassCastException, and any code that is not listed is handled as a chat text message.
 */
package com.applovin.impl.mediation.debugger.ui.a;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.view.ViewParent;

import androidx.appcompat.widget.l_2;
import androidx.recyclerview.widget.RecyclerView;

import com.lanratix.craftmods.R;
import com.lanratix.craftmods.activity.CAAddonModelActivity;
import com.lanratix.craftmods.activity.CAExperimentsGuideActivity;
import com.lanratix.craftmods.activity.CAExploreBillBoardInfoActivity;
import com.lanratix.craftmods.activity.CALoginActivity;
import com.lanratix.craftmods.activity.CAMissionActivity;
import com.lanratix.craftmods.activity.CAMoreCollectionsActivity;
import com.lanratix.craftmods.activity.CANotifyActivity;
import com.lanratix.craftmods.activity.CAProjectBannerActivity;
import com.lanratix.craftmods.activity.CARecipeItemActivity;
import com.lanratix.craftmods.activity.CARenameActivity;
import com.lanratix.craftmods.activity.CACreateEntryActivity;
import com.lanratix.craftmods.activity.gem.CAUseMaterialDialogActivity;
import com.lanratix.craftmods.activity.iap.CADiamondShopActivity;
import com.lanratix.craftmods.chateditor.activity.CAChatActivity;
import com.lanratix.craftmods.chateditor.activity.CAChatUsersActivity;
import com.lanratix.craftmods.crystal.CACrystalObject;
import com.lanratix.craftmods.network.http.CACommunityServer;
import com.lanratix.craftmods.serializable.CAMaterialModel;
import com.lanratix.craftmods.serializable.CAUserWorksHolder;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.nio.file.Path;
import java.util.Iterator;

import addon.paths.AddonPaths;
import addon.paths.StoragePaths;
import app.armor.ArmorItemEditorView;
import app.chat.ui.AudioMessageView;
import app.chat.ui.ChatTextMessageView;
import app.download.TemplateRegistry;
import app.tasks.ReleasePlayerListener;
import app.ui.CardComponentView;
import app.ui.GameItemView;
import app.ui2.BaseActivity;
import app.ui2.ProjectBannerImageCallback;
import app.ui3.AlertDialogBuilder;
import media.ComponentsConfig;
import util.DisplayUtils;
import util.EditorTargets;

/**
 * Click handler that runs one of several actions on the captured target; the action is chosen by {@code a}.
 */
public final class k_2 implements View.OnClickListener {

    /**
     * Action code; it decides both what happens and which type the target must be.
     */
    public final int a;
    public final Object b;

    /**
     * The constructor takes the target first and the action second, the reverse of the field
     * order.
     */
    public k_2(Object target, int action) {
        this.a = action;
        this.b = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.a) {
            case 4:
                ((CAAddonModelActivity) this.b).finish();
                return;
            case 7: {
                // finish() only marks the entry screen for closing, so it can still start the
                // model screen, with request code 7.
                CACreateEntryActivity entryActivity = (CACreateEntryActivity) this.b;
                entryActivity.finish();
                entryActivity.startActivityForResult(BaseActivity.createIntent(entryActivity, CAAddonModelActivity.class, null, true), 7);
                return;
            }
            case 9:
                ((CAExploreBillBoardInfoActivity) this.b).finish();
                return;
            case 10:
                ((CALoginActivity) this.b).finish();
                return;
            case 11: {
                // Closes the category's mission panel opened over the mission page.
                CAMissionActivity missionActivity = (CAMissionActivity) this.b;
                // The mask view exists only while a panel is open; without it the click does
                // nothing.
                View mask = missionActivity.rootLayout.findViewById(R.id.progress_bar_mid_mask_view_id);
                if (mask == null) {
                    return;
                }
                // An explicit iterator is used so entries can be removed while walking the list;
                // removing inside a for-each loop would throw ConcurrentModificationException.
                Iterator<RecyclerView> lists = missionActivity.recyclerViews.iterator();
                while (lists.hasNext()) {
                    // Walks up each list's parent chain, and a list found inside the mask is
                    // dropped from the tracked lists. The break stops at the first match, so each
                    // list is removed at most once.
                    for (ViewParent parent = lists.next().getParent(); parent != null; parent = parent.getParent()) {
                        if (parent == mask) {
                            lists.remove();
                            break;
                        }
                    }
                }
                // The mask is removed only after the lists inside it are untracked, so no stale
                // list stays in recyclerViews.
                missionActivity.rootLayout.removeView(mask);
                return;
            }
            case 12:
                ((CAMoreCollectionsActivity) this.b).finish();
                return;
            case 13:
                ((CANotifyActivity) this.b).finish();
                return;
            case 14: {
                CAProjectBannerActivity bannerActivity = (CAProjectBannerActivity) this.b;
                // Sets up the image picker for the banner: defaults first, then options, then a
                // compress engine bound to this activity. launch passes the picked image to
                // ProjectBannerImageCallback.
                ComponentsConfig config = new ComponentsConfig(new l_2(bannerActivity), 1);
                config.applyDefaults();
                config.applyOptions();
                config.setCompressEngine(new com.applovin.exoplayer2.a.p_2(bannerActivity, 0));
                config.launch(new ProjectBannerImageCallback(bannerActivity));
                return;
            }
            case 16:
                ((CARenameActivity) this.b).finish();
                return;
            case 19: {
                // Pays the material's price in gems; without enough gems the shop opens (its result closes the dialog).
                CAUseMaterialDialogActivity dialog = (CAUseMaterialDialogActivity) this.b;
                CAMaterialModel material = dialog.materialModel;
                // A material with an id costs its own crystal price, and one without an id costs
                // the configured project install price. For example, with 5 crystals and a price
                // of 8, the shop opens with request code 30 and nothing is charged.
                int price = material.materialID != null ? material.getCrystalPrice() : TemplateRegistry.instance.config.countOfCrystalForProjectInstall;
                if (CACrystalObject.getInstance().getCrystalCount() < price) {
                    dialog.startActivityForResult(BaseActivity.createIntent(dialog, CADiamondShopActivity.class, null, true), 30);
                    return;
                }
                // The progress indicator stays up until the server answers, and both callbacks
                // hide it.
                dialog.showProgress(true);
                CACommunityServer server = CACommunityServer.INSTANCE;
                // The price is sent negated as the change, so a price of 8 sends -8 for the
                // current user.
                server.updateCrystal(-price, material.materialID, server.getCurrentUserID(), new CACommunityServer.CrystalCallback() {
                    @Override
                    public void onCrystalUpdated(int count, String[] lockedMaterials) {
                        dialog.hideProgress();
                        CAUserWorksHolder.getInstance().markMaterialUnlocked(material.materialID);
                        CACrystalObject.getInstance().refresh(false);
                        // The pending action is taken once: the shared slot is set to an empty
                        // weak reference before the action runs, so a later purchase cannot run it
                        // again. Its referent may already be gone, and then nothing runs.
                        Reference<CAUseMaterialDialogActivity.ActionCallback> reference = EditorTargets.instance.materialCallback;
                        EditorTargets.instance.materialCallback = new WeakReference<>(null);
                        CAUseMaterialDialogActivity.ActionCallback callback = reference != null ? reference.get() : null;
                        if (callback != null) {
                            callback.perform();
                        }
                        // -1 is Activity.RESULT_OK; the extra flag tells the caller that gems were
                        // spent.
                        dialog.setResult(-1, BaseActivity.createExtraIntent(null).putExtra("diamond_consume_flag", true));
                        dialog.finish();
                    }

                    @Override
                    public void onFailure(Exception e) {
                        // On failure the dialog stays open and the unlock is not recorded.
                        dialog.hideProgress();
                        DisplayUtils.showToast(dialog, dialog.getString(R.string.network_error_tip));
                    }
                });
                return;
            }
            case 20:
                ((CADiamondShopActivity) this.b).purchaseProduct(view.getId());
                return;
            case 22: {
                Context context = ((ArmorItemEditorView) this.b).context;
                BaseActivity.startActivityFromContext(context, BaseActivity.createIntent(context, CAExperimentsGuideActivity.class, null, true));
                return;
            }
            case 23: {
                CardComponentView cardComponentView = (CardComponentView) this.b;
                AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(cardComponentView.context);
                // The dialog is built with its positive button disabled.
                alertDialogBuilder.build();
                alertDialogBuilder.positiveButtonEnabled = false;
                // Without a tip view or tip text the dialog is never shown.
                if (cardComponentView.tipView == null || cardComponentView.tipView.getText() == null) {
                    aws.smithy.kotlin.runtime.auth.awssigning.d_2.e();
                    return;
                }
                alertDialogBuilder.setTitle(cardComponentView.tipView.getText().toString());
                // The message is the tip template stored under this card's tipResId.
                alertDialogBuilder.setMessage(TemplateRegistry.instance.tipTemplates.get(cardComponentView.tipResId));
                alertDialogBuilder.show();
                return;
            }
            case 24: {
                GameItemView gameItemView = (GameItemView) this.b;
                // Only a weak reference to the item view is kept for the recipe item screen, so
                // holding it does not keep the view alive.
                EditorTargets.current.ref = new WeakReference(gameItemView);
                Context context = gameItemView.getContext();
                BaseActivity.startActivityFromContext(context, BaseActivity.createIntent(context, CARecipeItemActivity.class, null, true));
                return;
            }
            case 26:
                ((CAChatActivity) this.b).finish();
                return;
            case 27:
                ((CAChatUsersActivity) this.b).finish();
                return;
            case 28: {
                // Plays the voice message once its file is here, and marks it heard.
                AudioMessageView audioView = (AudioMessageView) this.b;
                // The message is marked heard and its dot hidden before the file checks, so a
                // missing file still clears the dot.
                audioView.chatMessage.looked = true;
                audioView.unreadDot.setVisibility(View.GONE);
                String fileName = audioView.chatMessage.getMediaFileName();
                if (fileName == null) {
                    return;
                }
                Path path = StoragePaths.getChatFilePath(fileName);
                if (!AddonPaths.isRegularFile(path)) {
                    return;
                }
                // MediaPlayer.create returns null when the file cannot be prepared, and then
                // nothing plays.
                MediaPlayer player = MediaPlayer.create(audioView.getContext(), Uri.fromFile(path.toFile()));
                if (player != null) {
                    player.setOnCompletionListener(new ReleasePlayerListener());
                    player.start();
                }
                return;
            }
            default: {
                // Every code not listed above lands here, so the target must be a
                // ChatTextMessageView; without a message listener the click does nothing.
                ChatTextMessageView textView = (ChatTextMessageView) this.b;
                if (textView.messageListener != null) {
                    textView.messageListener.activity.inputView.hideKeyboard();
                }
                return;
            }
        }
    }
}
