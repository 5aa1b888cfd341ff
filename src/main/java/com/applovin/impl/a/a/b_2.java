/*
 * Routes click events from many screens through one listener type. Each instance pairs a target
 * object with an integer action code. onClick switches on that code, casts the target to the type
 * that case expects and runs that screen's action, such as closing an activity, switching visible
 * tabs, launching another screen or uploading a profile banner. Both fields are set once in the
 * constructor, so one instance always performs the same action. The target must match the type its
 * code expects, or the cast throws ClassCastException when the click happens.
 */
package com.applovin.impl.a.a;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amplifyframework.core.Amplify;
import com.applovin.impl.mediation.debugger.ui.a.e_2;
import com.applovin.mediation.nativeAds.MaxNativeAd;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.lanratix.craftmods.R;
import com.lanratix.craftmods.activity.CAAchievementActivity;
import com.lanratix.craftmods.activity.CAAddonModelActivity;
import com.lanratix.craftmods.activity.CAChallengeRulesActivity;
import com.lanratix.craftmods.activity.CACreateAddonActivity;
import com.lanratix.craftmods.activity.CACreateEntryActivity;
import com.lanratix.craftmods.activity.CADailyRewardActivity;
import com.lanratix.craftmods.activity.CASyviNexActivity;
import com.lanratix.craftmods.activity.CASyviNexModelActivity;
import com.lanratix.craftmods.activity.CAEditProfileActivity;
import com.lanratix.craftmods.activity.CAExperimentsGuideActivity;
import com.lanratix.craftmods.activity.CAExploreBillBoardInfoActivity;
import com.lanratix.craftmods.activity.CAExploreChallengeSeeMoreActivity;
import com.lanratix.craftmods.activity.CAMissionActivity;
import com.lanratix.craftmods.activity.CAMoreCollectionsActivity;
import com.lanratix.craftmods.activity.CANotifyActivity;
import com.lanratix.craftmods.activity.CAProjectBannerActivity;
import com.lanratix.craftmods.activity.CARecipeItemActivity;
import com.lanratix.craftmods.activity.CARenameActivity;
import com.lanratix.craftmods.activity.CASkinColorCategoryActivity;
import com.lanratix.craftmods.activity.CASkinModelActivity;
import com.lanratix.craftmods.activity.gem.CAUseMaterialDialogActivity;
import com.lanratix.craftmods.activity.iap.CADiamondShopActivity;
import com.lanratix.craftmods.activity.iap.CAUpgradeActivity;
import com.lanratix.craftmods.chateditor.activity.indicatorview.CAChatMessageIndictorView;
import com.lanratix.craftmods.network.http.CACommunityServer;
import com.lanratix.craftmods.network.http.CACommunityServerForwardCallback;
import com.lanratix.craftmods.utils.CAConstUtils;

import java.lang.ref.WeakReference;
import java.nio.file.Path;

import app.ui.backpack.BackpackEditorPage;

import app.ui2.BaseActivity;
import app.ui2.MessageListCallback;
import app.ui2.NotifyProgressConsumer;
import app.ui2.ProjectBannerCallback;

import callback.ResultCallback;

import app.ui.CardComponentView;

import app.chat.dialog.ChatActivityBox;

import app.chat.title.ChatInputView;
import app.chat.title.MediaChooserCallbacks;
import app.chat.title.MediaPickerCallbacks;

import app.chat.ui.ChatImageMessageView;

import util.AppConstants;
import util.EditorTargets;

import app.ui3.ActionSheet;
import app.ui3.AlertDialogBuilder;

import app.notify.MessageSettings;

import app.ui.recipe.UseOnBlocksView;

import app.download.StorageResultConsumer;
import app.download.TemplateRegistry;

import addon.paths.AddonPaths;
import addon.paths.StoragePaths;

public final class b_2 implements View.OnClickListener {

    /**
     * Action code that selects the switch case in onClick.
     */
    public final int a;
    /**
     * Object the chosen case acts on. It is typed as Object so one class can serve every screen,
     * and each case casts it back to the type it needs.
     */
    public final Object b;

    /**
     * Arguments arrive as target then action, the reverse of the field order, so callers pass the
     * object first and the code second.
     */
    public b_2(final Object target, final int action) {
        this.a = action;
        this.b = target;
    }

    @Override
    public final void onClick(final View view) {
        // Codes 0 through 28 each have their own case. Any other code reaches default.
        switch (this.a) {
            case 0: {
                // Cases 0 to 4 hand the click to static helpers of the target's type, passing the
                // target and the clicked view unchanged.
                a_2.e((a_2) this.b, view);
                break;
            }
            case 2: {
                com.applovin.impl.adview.activity.b.a_2.f((com.applovin.impl.adview.activity.b.a_2) this.b, view);
                break;
            }
            case 4: {
                MaxNativeAdView.b((MaxNativeAd) this.b, view);
                break;
            }
            case 6: {
                final CAAddonModelActivity caAddonModelActivity = (CAAddonModelActivity) this.b;
                final int initialValue = CAAddonModelActivity.INITIAL_VALUE;
                // categoryTitleIds and categoryRecyclerIds are parallel lists indexed like
                // categoryTitles, so each needs at least that many entries. The title whose id
                // equals the clicked view's id is highlighted and its list set VISIBLE (0). Every
                // other title is dimmed and its list set GONE (8). With three categories and the
                // second one clicked, index 1 shows while indices 0 and 2 hide.
                for (int i = 0; i < caAddonModelActivity.categoryTitles.size(); ++i) {
                    if ((Integer) caAddonModelActivity.categoryTitleIds.get(i) == view.getId()) {
                        caAddonModelActivity.findViewById((Integer) caAddonModelActivity.categoryTitleIds.get(i)).setBackgroundColor(caAddonModelActivity.getColor(R.color.system_primary));
                        caAddonModelActivity.findViewById((Integer) caAddonModelActivity.categoryRecyclerIds.get(i)).setVisibility(0);
                    }
                    else {
                        caAddonModelActivity.findViewById((Integer) caAddonModelActivity.categoryTitleIds.get(i)).setBackgroundColor(caAddonModelActivity.getColor(R.color.text_b4));
                        caAddonModelActivity.findViewById((Integer) caAddonModelActivity.categoryRecyclerIds.get(i)).setVisibility(8);
                    }
                }
                break;
            }
            case 3: {
                e_2.b((e_2) this.b, view);
                break;
            }
            case 8: {
                final CACreateAddonActivity caCreateAddonActivity = (CACreateAddonActivity) this.b;
                final int zeroValue = CACreateAddonActivity.zeroValue;
                caCreateAddonActivity.saveAddonFiles();
                break;
            }
            case 11: {
                final CASyviNexActivity caSyviNexActivity = (CASyviNexActivity) this.b;
                final int noFlag = CASyviNexActivity.NO_FLAG;
                // Progress is shown before the export starts. A challenge-sourced editor exports
                // with false and a ResultCallback built with code 12; any other source exports
                // with true and no callback.
                caSyviNexActivity.showProgress(true);
                if (CAConstUtils.CAEditorSource.CAEditorSourceChallenge == caSyviNexActivity.editorSource) {
                    caSyviNexActivity.exportSkin(false, new ResultCallback(caSyviNexActivity, 12));
                    break;
                }
                caSyviNexActivity.exportSkin(true, null);
                break;
            }
            case 1: {
                com.applovin.impl.a.a.b.a.c_2.a((com.applovin.impl.a.a.b.a.c_2) this.b, view);
                break;
            }
            case 5: {
                // Like cases 7, 10, 13, 14, 15 and 22, this case only closes its activity.
                final CAAchievementActivity caAchievementActivity = (CAAchievementActivity) this.b;
                final int noValue = CAAchievementActivity.NO_VALUE;
                caAchievementActivity.finish();
                break;
            }
            case 28: {
                final CAChatMessageIndictorView caChatMessageIndictorView = (CAChatMessageIndictorView) this.b;
                caChatMessageIndictorView.getClass();
                // Retry fires only in the failed state and only when a listener is set. Any other
                // state, or a null listener, makes the click do nothing.
                if (CAChatMessageIndictorView.CAChatIndicatorType.CAChatIndicatorTypeFail == caChatMessageIndictorView.indicatorType && caChatMessageIndictorView.retryListener != null) {
                    caChatMessageIndictorView.retryListener.onRetry();
                    break;
                }
                break;
            }
            case 14: {
                final CAExploreChallengeSeeMoreActivity caExploreChallengeSeeMoreActivity = (CAExploreChallengeSeeMoreActivity) this.b;
                final int defaultIndex = CAExploreChallengeSeeMoreActivity.DEFAULT_INDEX;
                caExploreChallengeSeeMoreActivity.finish();
                break;
            }
            case 26: {
                final UseOnBlocksView useOnBlocksView = (UseOnBlocksView) this.b;
                final int defaultIndex = UseOnBlocksView.DEFAULT_INDEX;
                useOnBlocksView.getClass();
                // The view is stored through a WeakReference in the shared holder before the
                // recipe item screen is launched. That way the holder does not by itself keep the
                // view alive.
                EditorTargets.current.ref = new WeakReference(useOnBlocksView);
                final Intent extraIntent = BaseActivity.createIntent(useOnBlocksView.getContext(), CARecipeItemActivity.class, null, true);
                BaseActivity.startActivityFromContext(useOnBlocksView.getContext(), extraIntent);
                break;
            }
            case 13: {
                final CAExploreBillBoardInfoActivity caExploreBillBoardInfoActivity = (CAExploreBillBoardInfoActivity) this.b;
                final int defaultIndex = CAExploreBillBoardInfoActivity.DEFAULT_INDEX;
                caExploreBillBoardInfoActivity.finish();
                break;
            }
            case 27: {
                final ChatImageMessageView chatImageMessageView = (ChatImageMessageView) this.b;
                // The keyboard is hidden through the listener's activity input view. With no
                // listener attached, the click is ignored.
                final ChatActivityBox messageListener = chatImageMessageView.messageListener;
                if (messageListener != null) {
                    messageListener.activity.inputView.hideKeyboard();
                    break;
                }
                break;
            }
            case 21: {
                final CASkinModelActivity caSkinModelActivity = (CASkinModelActivity) this.b;
                final int defaultFlag = CASkinModelActivity.DEFAULT_INDEX;
                // Same tab logic as case 6: the matching title is highlighted and its list shown,
                // and all others are dimmed and set GONE.
                for (int i = 0; i < caSkinModelActivity.categoryTitles.size(); ++i) {
                    if ((Integer) caSkinModelActivity.categoryTitleIds.get(i) == view.getId()) {
                        caSkinModelActivity.findViewById((Integer) caSkinModelActivity.categoryTitleIds.get(i)).setBackgroundColor(caSkinModelActivity.getColor(R.color.system_primary));
                        caSkinModelActivity.findViewById((Integer) caSkinModelActivity.categoryRecyclerIds.get(i)).setVisibility(0);
                    }
                    else {
                        caSkinModelActivity.findViewById((Integer) caSkinModelActivity.categoryTitleIds.get(i)).setBackgroundColor(caSkinModelActivity.getColor(R.color.text_b4));
                        caSkinModelActivity.findViewById((Integer) caSkinModelActivity.categoryRecyclerIds.get(i)).setVisibility(8);
                    }
                }
                break;
            }
            case 9: {
                final CACreateEntryActivity caCreateEntryActivity = (CACreateEntryActivity) this.b;
                int clickMode = CACreateEntryActivity.defaultEntryMode;
                caCreateEntryActivity.finish();
                // This screen is finished first, and then the skin model screen is started for a
                // result under request code 7.
                caCreateEntryActivity.startActivityForResult(BaseActivity.createIntent(caCreateEntryActivity, CASyviNexModelActivity.class, null, true), 7);
                break;
            }
            case 15: {
                final CAMissionActivity caMissionActivity = (CAMissionActivity) this.b;
                final int defaultIndex = CAMissionActivity.DEFAULT_INDEX;
                caMissionActivity.finish();
                break;
            }
            case 7: {
                final int index = CAChallengeRulesActivity.INITIAL_VALUE;
                ((CAChallengeRulesActivity) this.b).finish();
                break;
            }
            case 16: {
                final CAMoreCollectionsActivity caMoreCollectionsActivity = (CAMoreCollectionsActivity) this.b;
                final int defaultCategoryIndex = CAMoreCollectionsActivity.DEFAULT_CATEGORY_INDEX;
                caMoreCollectionsActivity.openSearchActivity();
                break;
            }
            case 19: {
                final CARenameActivity caRenameActivity = (CARenameActivity) this.b;
                // Hides the soft keyboard tied to titleInput's window. Flag 0 passes no extra hide
                // conditions.
                final int defaultValue = CARenameActivity.defaultValue;
                ((InputMethodManager) caRenameActivity.getSystemService("input_method")).hideSoftInputFromWindow(caRenameActivity.titleInput.getWindowToken(), 0);
                break;
            }
            case 18: {
                final CAProjectBannerActivity caProjectBannerActivity = (CAProjectBannerActivity) this.b;
                final String bannerUrl = caProjectBannerActivity.bannerUrl;
                // When there is no banner path, or the file cannot be decoded into a bitmap,
                // nothing is uploaded and the activity just finishes.
                if (bannerUrl != null) {
                    final Bitmap decodeFile = BitmapFactory.decodeFile(bannerUrl);
                    if (decodeFile != null) {
                        // Progress is shown before the sign-in check, so both the upload branch
                        // and the error branch start with progress visible.
                        caProjectBannerActivity.showProgress(true);
                        final CACommunityServer server = CACommunityServer.INSTANCE;
                        final ProjectBannerCallback bannerCallback = new ProjectBannerCallback(caProjectBannerActivity);
                        if (server.isSignedIn()) {
                            // Save the banner locally, then upload it under the same file name
                            final String fileName = String.format("%s_%s.png", server.getUserId(), AppConstants.uniqueId());
                            server.getProfile().background = fileName;
                            final Path path = StoragePaths.localPath(fileName);
                            AddonPaths.saveBitmapAsPng(decodeFile, path);
                            final String key = StoragePaths.remoteKey(fileName);
                            final CACommunityServerForwardCallback forwardCallback = new CACommunityServerForwardCallback(server, bannerCallback);
                            // The result consumer (code 2) and the error consumer (code 1) are
                            // both built around the same forwardCallback, which holds the server
                            // and bannerCallback.
                            Amplify.Storage.uploadFile(key, path.toFile(), new StorageResultConsumer(forwardCallback, 2),
                                    new com.amplifyframework.storage.s3.operation.c_2(forwardCallback, 1));
                            break;
                        }
                        // When no user is signed in, bannerCallback receives a null error and the
                        // message text goes to d_2.d. No file is written in this branch.
                        bannerCallback.onError(null);
                        aws.smithy.kotlin.runtime.auth.awssigning.d_2.d("Check user sign in");
                        break;
                    }
                }
                caProjectBannerActivity.finish();
                break;
            }
            case 23: {
                final CADiamondShopActivity caDiamondShopActivity = (CADiamondShopActivity) this.b;
                final int default_FLAG = CADiamondShopActivity.DEFAULT_FLAG;
                caDiamondShopActivity.getClass();
                // Opens the upgrade screen for a result under request code 30.
                caDiamondShopActivity.startActivityForResult(BaseActivity.createIntent(caDiamondShopActivity, CAUpgradeActivity.class, null, true), 30);
                break;
            }
            case 17: {
                final CANotifyActivity caNotifyActivity = (CANotifyActivity) this.b;
                // tabTitleIds, indicatorIds, notifyLists, loadedFlags and refreshedFlags are
                // parallel and indexed by tab. The matching tab gets the bright title colour and
                // its indicator. Every other tab falls to the else branch, which dims its title
                // and hides its indicator.
                for (int i = 0; i < caNotifyActivity.tabTitleIds.length; ++i) {
                    if (caNotifyActivity.tabTitleIds[i] == view.getId()) {
                        ((TextView) caNotifyActivity.findViewById(caNotifyActivity.tabTitleIds[i])).setTextColor(caNotifyActivity.getColor(R.color.text_w1));
                        caNotifyActivity.findViewById(caNotifyActivity.indicatorIds[i]).setVisibility(0);
                        // Exactly four lists are hidden, so notifyLists needs at least four
                        // entries. Only list i is then shown, which leaves just the clicked tab's
                        // list visible.
                        for (int j = 0; j < 4; ++j) {
                            caNotifyActivity.notifyLists[j].setVisibility(8);
                        }
                        caNotifyActivity.notifyLists[i].setVisibility(0);
                        // A tab fetches only while it is neither loaded nor already requested.
                        // refreshedFlags[i] is set first, so clicking tab 2 again before its data
                        // arrives shows the cached messages instead of starting a second fetch.
                        if (!caNotifyActivity.loadedFlags[i] && !caNotifyActivity.refreshedFlags[i]) {
                            caNotifyActivity.refreshedFlags[i] = true;
                            final MessageSettings notifyList = caNotifyActivity.notifyLists[i];
                            // Lazily add a centered progress bar to the list
                            if (notifyList.progressBar == null) {
                                // The bar is created once per list and then reused. -2 is
                                // WRAP_CONTENT, and rule 13 centres it in the parent.
                                notifyList.progressBar = new ProgressBar(notifyList.getContext(), null, android.R.attr.progressBarStyle);
                                notifyList.progressBar.setProgressTintList(ColorStateList.valueOf(notifyList.getContext().getColor(R.color.text_b1)));
                                final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, -2);
                                params.addRule(13);
                                notifyList.addView(notifyList.progressBar, params);
                            }
                            // The bar is brought to the front on every fetch so it draws above the
                            // list's content.
                            notifyList.progressBar.bringToFront();
                            // The type is added to requestedTypes before fetchMessages is called.
                            // That call gets 0, 100, the tab's type, and a callback carrying the
                            // activity and the tab index.
                            caNotifyActivity.requestedTypes.add(CANotifyActivity.typeForIndex(i));
                            final CACommunityServer.CAServerMessageType messageType = CANotifyActivity.typeForIndex(i);
                            final NotifyProgressConsumer progressConsumer = new NotifyProgressConsumer(caNotifyActivity, i);
                            final MessageListCallback messageListCallback = new MessageListCallback(caNotifyActivity, messageType, progressConsumer);
                            CACommunityServer.INSTANCE.fetchMessages(0, 100, messageType, messageListCallback);
                        }
                        else {
                            // A tab that is loaded or already requested renders whatever
                            // getMessages currently holds for its type.
                            caNotifyActivity.notifyLists[i].showMessages(caNotifyActivity.getMessages(CANotifyActivity.typeForIndex(i)));
                        }
                    }
                    else {
                        ((TextView) caNotifyActivity.findViewById(caNotifyActivity.tabTitleIds[i])).setTextColor(caNotifyActivity.getColor(R.color.text_w2));
                        caNotifyActivity.findViewById(caNotifyActivity.indicatorIds[i]).setVisibility(8);
                    }
                }
                break;
            }
            case 20: {
                final CASkinColorCategoryActivity caSkinColorCategoryActivity = (CASkinColorCategoryActivity) this.b;
                // The first tab is always selected whichever view was clicked. The first tab is
                // highlighted, the second gets the other colour, the first content is shown and
                // the second is set GONE.
                caSkinColorCategoryActivity.firstTab.setBackgroundColor(caSkinColorCategoryActivity.getColor(R.color.system_primary));
                caSkinColorCategoryActivity.secondTab.setBackgroundColor(caSkinColorCategoryActivity.getColor(R.color.system_syan));
                caSkinColorCategoryActivity.firstContent.setVisibility(0);
                caSkinColorCategoryActivity.secondContent.setVisibility(8);
                break;
            }
            case 10: {
                final CADailyRewardActivity caDailyRewardActivity = (CADailyRewardActivity) this.b;
                final int defaultRewardIndex = CADailyRewardActivity.defaultRewardIndex;
                caDailyRewardActivity.finish();
                break;
            }
            case 25: {
                final CardComponentView cardComponentView = (CardComponentView) this.b;
                final AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(cardComponentView.context);
                alertDialogBuilder.build();
                // The dialog is built and its positive button disabled before the tip is checked.
                // If tipView or its text is missing, d_2.e() is called and the dialog is never
                // shown.
                alertDialogBuilder.positiveButtonEnabled = false;
                if (cardComponentView.tipView == null || cardComponentView.tipView.getText() == null || cardComponentView.tipView.getText().toString() == null) {
                    aws.smithy.kotlin.runtime.auth.awssigning.d_2.e();
                    break;
                }
                alertDialogBuilder.setTitle(cardComponentView.tipView.getText().toString());
                // The title is the tip's current text, and the message is the entry in the shared
                // tip templates keyed by tipResId.
                alertDialogBuilder.setMessage(TemplateRegistry.instance.tipTemplates.get(cardComponentView.tipResId));
                alertDialogBuilder.show();
                break;
            }
            case 24: {
                final BackpackEditorPage backpackEditorPage = (BackpackEditorPage) this.b;
                int initial_VALUE = BackpackEditorPage.INITIAL_VALUE;
                final Context context = backpackEditorPage.context;
                // The experiments guide is launched from the page's stored context, not from an
                // activity reference.
                BaseActivity.startActivityFromContext(context, BaseActivity.createIntent(context, CAExperimentsGuideActivity.class, null, true));
                break;
            }
            case 12: {
                final CAEditProfileActivity caEditProfileActivity = (CAEditProfileActivity) this.b;
                final int initialState = CAEditProfileActivity.INITIAL_STATE;
                caEditProfileActivity.getClass();
                // Result code 0 (RESULT_CANCELED), with an extra intent built from null, is set
                // before finish so the caller receives it.
                caEditProfileActivity.setResult(0, BaseActivity.createExtraIntent(null));
                caEditProfileActivity.finish();
                break;
            }
            case 22: {
                final CAUseMaterialDialogActivity caUseMaterialDialogActivity = (CAUseMaterialDialogActivity) this.b;
                final int defaultState = CAUseMaterialDialogActivity.DEFAULT_STATE;
                caUseMaterialDialogActivity.finish();
                break;
            }
            // Any code without its own case, such as 29 or a negative value, lands here and treats
            // the target as a chat input view.
            default: {
                final ChatInputView chatInputView = (ChatInputView) this.b;
                final ActionSheet actionSheet = new ActionSheet(chatInputView.getContext());
                // The dialog is created before any items are added. The sheet then lists photo and
                // video entries, each with its own callback bound to the input view, and is shown
                // last.
                actionSheet.createDialog();
                final String string = chatInputView.getContext().getString(R.string.photo);
                final MediaPickerCallbacks listener = new MediaPickerCallbacks(chatInputView);
                actionSheet.addItem(string, listener);
                final String string2 = chatInputView.getContext().getString(R.string.video);
                final MediaChooserCallbacks listener2 = new MediaChooserCallbacks(chatInputView);
                actionSheet.addItem(string2, listener2);
                actionSheet.showSheet();
                break;
            }
        }
    }
}
