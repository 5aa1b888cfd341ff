/*
 * Routes a click on a list item to the action for whichever of five adapters created it:
 * actionType 0 is a thumbnail list, 1 an achievement list, 2 a game item list, 3 a template list,
 * and any other value a community work list. The owner adapter and the payload are cast to the
 * classes that branch expects, so each creator must pass a matching pair or the click throws
 * ClassCastException. Every branch except the template paywall reads the adapter's listener field
 * at click time and does nothing while it is null. Apart from branch 0, the listener is not called
 * through its interface but cast to a concrete type to reach the activity or view that does the
 * work.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import addon.paths.StoragePaths;
import androidx.recyclerview.widget.RecyclerView;
import app.download.TemplateRegistry;
import app.entity.definition.SkinscraftUtils;
import app.publish.FileDownloader;
import app.ui2.BaseActivity;
import app.ui2.SkinWorkCallback;
import app.ui3.ActionSheet;
import com.lanratix.craftmods.R;
import com.lanratix.craftmods.activity.CAAchievementActivity;
import com.lanratix.craftmods.activity.CAAchievementInfoActivity;
import com.lanratix.craftmods.activity.CAAddonModelActivity;
import com.lanratix.craftmods.activity.CARecipeItemActivity;
import com.lanratix.craftmods.activity.CASkinModelActivity;
import com.lanratix.craftmods.activity.CASkinSelectorActivity;
import com.lanratix.craftmods.activity.iap.CAUpgradeActivity;
import com.lanratix.craftmods.activity.model.CAIntentExtra;
import com.lanratix.craftmods.broadcast.CABroadcast;
import com.lanratix.craftmods.community.activity.workpreviewactivity.CAGalvoNexActivity;
import com.lanratix.craftmods.data.achievement.CAAchievementManager;
import com.lanratix.craftmods.serializable.CAAchievementModel;
import com.lanratix.craftmods.serializable.CACommunityChallenge;
import com.lanratix.craftmods.serializable.CACommunityWork;
import com.lanratix.craftmods.serializable.CAGameItemModel;
import com.lanratix.craftmods.serializable.CAGeometryContainerModel;
import com.lanratix.craftmods.serializable.CAMaterialModel;
import com.lanratix.craftmods.serializable.CATemplateContainerModel;
import com.lanratix.craftmods.serializable.CATemplateModel;
import com.lanratix.craftmods.serializable.CAThumbnailModel;

import java.io.Serializable;

import app.community4.CommunityCardView;
import handler.IndexedHandler;

public final class BannerClickAction
implements View.OnClickListener {

    /**
     * Adapter that built this listener. Its runtime class must match actionType. Its listener
     * field is read on every click, so a listener set after binding is still used.
     */
    public final RecyclerView.Adapter owner;

    /**
     * Clicked item model, captured at bind time and cast to the branch's model class, for example
     * CAGameItemModel when actionType is 2.
     */
    public final Serializable payload;

    /**
     * Adapter position at bind time, forwarded only by branch 0. ThumbnailListAdapter passes its
     * own position, which counts the leading camera card, so the first thumbnail arrives as 1.
     */
    public final int position;

    // Selects which adapter the click came from
    public final int actionType;


    /**
     * General constructor, used by GameItemAdapter with actionType 2 and by ThumbnailListAdapter
     * with 0. Its parameter order puts position before payload.
     */
    public BannerClickAction(RecyclerView.Adapter adapter, int position, Serializable payload, int actionType) {
        this.actionType = actionType;
        owner = adapter;
        this.position = position;
        this.payload = payload;
    }

    /**
     * Template-list constructor that fixes actionType at 3. Unlike the general constructor, it
     * takes the model before the position.
     */
    public BannerClickAction(TemplateAdapter templateAdapter, CATemplateModel expectedItem, int position) {
        actionType = 3;
        owner = templateAdapter;
        payload = expectedItem;
        this.position = position;
    }


    @Override
    public final void onClick(View view) {
        switch (actionType) {
            case 0: {
                ThumbnailListAdapter thumbnailListAdapter = (ThumbnailListAdapter) owner;
                CAThumbnailModel expectedItem = (CAThumbnailModel) payload;
                ThumbnailListAdapter.ThumbnailClickListener thumbnailClickListener = thumbnailListAdapter.listener;
                // A missing listener makes the click a no-op; otherwise the position and model are
                // handed over unchanged.
                if (thumbnailClickListener != null) {
                    thumbnailClickListener.onThumbnailClick(position, expectedItem);
                }
                break;
            }
            case 1: {
                AchievementAdapter2 achievementAdapter2 = (AchievementAdapter2) owner;
                CAAchievementModel expectedItem = (CAAchievementModel) payload;
                AchievementAdapter2.AchievementClickListener achievementClickListener = achievementAdapter2.listener;
                if (achievementClickListener != null) {
                    // The listener must be this concrete callback type holding a
                    // CAAchievementActivity; any other implementation fails the cast.
                    CAAchievementActivity activity =
                            (CAAchievementActivity) ((com.applovin.exoplayer2.a.w_2) achievementClickListener).b;
                    // Stored on the activity first because the extras below read the model back
                    // from pendingMedal rather than from the local variable.
                    activity.pendingMedal = expectedItem;
                    Intent intent = BaseActivity.createIntent(activity, CAAchievementInfoActivity.class, null, true);
                    intent.putExtra("signed_user_model", activity.user);
                    intent.putExtra("achievement_flag", true);
                    intent.putExtra("achievement_model", activity.pendingMedal);
                    // The matching achievement item is looked up by the model's achievementID and
                    // sent alongside the model.
                    intent.putExtra("achievement_item",
                            CAAchievementManager.getInstance().getAchievementItem(activity.pendingMedal.achievementID));
                    activity.startActivity(intent);
                }
                break;
            }
            case 2: {
                GameItemAdapter gameItemAdapter = (GameItemAdapter) owner;
                CAGameItemModel expectedItem = (CAGameItemModel) payload;
                GameItemAdapter.GameItemClickListener gameItemClickListener = gameItemAdapter.listener;
                if (gameItemClickListener != null) {
                    CARecipeItemActivity activity =
                            (CARecipeItemActivity) ((com.applovin.exoplayer2.a.p_2) gameItemClickListener).b;
                    // Records the choice on the activity, broadcasts it as RecipeItemSelected with
                    // the model under "selectedRecipeItemModel", and then closes the picker
                    // screen.
                    activity.selectedItem = expectedItem;
                    Intent intent = new Intent();
                    intent.putExtra("selectedRecipeItemModel", expectedItem);
                    CABroadcast.sendBroadcast(CABroadcast.Action.RecipeItemSelected, intent);
                    activity.close(true);
                }
                break;
            }
            case 3: {
                TemplateAdapter templateAdapter = (TemplateAdapter) owner;
                CATemplateModel expectedItem = (CATemplateModel) payload;
                // Paid templates are gated here. The upgrade screen opens only when the template
                // is not free and the adapter's isDownloaded flag is false. For example, a paid
                // template with isDownloaded true goes straight on to selection. The listener null
                // check applies only to the else path.
                if ((!expectedItem.isFree() && !templateAdapter.isDownloaded)) {
                    Context context = templateAdapter.context;
                    BaseActivity.startActivityFromContext(context,
                            BaseActivity.createIntent(context, CAUpgradeActivity.class, null, true));
                } else {
                    TemplateAdapter.OnTemplateSelectedListener onTemplateSelectedListener = templateAdapter.listener;
                    if (onTemplateSelectedListener != null) {
                        // The listener must be this concrete callback type. Its kind value 6 means
                        // the host is a CAAddonModelActivity, and every other value is treated as
                        // a CASkinModelActivity.
                        com.amplifyframework.devmenu.h_2 selectionCallback =
                                (com.amplifyframework.devmenu.h_2) onTemplateSelectedListener;
                        int callbackKind = selectionCallback.a;
                        Object callbackTarget = selectionCallback.b;
                        switch (callbackKind) {
                            case 6: {
                                CAAddonModelActivity activity = (CAAddonModelActivity) callbackTarget;
                                activity.selectedTemplate = expectedItem;
                                // The container is looked up by templateID and dereferenced
                                // without a check, so the template must be registered in
                                // TemplateRegistry.
                                CATemplateContainerModel containerModel =
                                        TemplateRegistry.shared.findTemplateContainer(expectedItem.templateID);
                                CAGeometryContainerModel geometryModel =
                                        aws.smithy.kotlin.runtime.auth.awssigning.d_2.x(containerModel.modelID, Boolean.FALSE);
                                com.google.gson.JsonObject geometryJson = null;
                                // geometryJson stays null when no geometry model comes back, which
                                // later makes hasMobGeometry false.
                                if (geometryModel != null) {
                                    geometryJson = SkinscraftUtils.parseGeometry(geometryModel.getGeometry(),
                                            containerModel.modelID, "null");
                                }
                                CACommunityChallenge challenge = activity.challenge;
                                // Inside a challenge the geometry choice is skipped. The addon
                                // work flag is true only for the AddonNew and SkinAndAddonNew
                                // challenge types, and false for any other type.
                                if (challenge != null) {
                                    CACommunityChallenge.CAChallengeType challengeType = challenge.type;
                                    activity.openCreateAddon(activity.createAddonWork(
                                            CACommunityChallenge.CAChallengeType.CAChallengeTypeAddonNew == challengeType
                                                    || CACommunityChallenge.CAChallengeType.CAChallengeTypeSkinAndAddonNew
                                                    == challengeType));
                                    break;
                                }
                                // True only for the plain Mob container type, and only when its
                                // geometry parsed to a non-null object.
                                boolean hasMobGeometry = geometryJson != null
                                        && CATemplateContainerModel.CATemplateContainerType.CATemplateContainerTypeMob
                                        == containerModel.getContainerType();
                                // MobNew and MobNewUnSharePivot containers skip this block and
                                // reach createAddonWork(true). Every other type starts with
                                // createAddonWork(false) when there is no mob geometry, or
                                // otherwise asks the user through an action sheet.
                                if (CATemplateContainerModel.CATemplateContainerType.CATemplateContainerTypeMobNew
                                        != containerModel.getContainerType()
                                        && CATemplateContainerModel.CATemplateContainerType.CATemplateContainerTypeMobNewUnSharePivot
                                        != containerModel.getContainerType()) {
                                    if (!hasMobGeometry) {
                                        activity.openCreateAddon(activity.createAddonWork(false));
                                        break;
                                    }
                                    // Existing mob geometry: let the user create a new addon or modify it
                                    ActionSheet actionSheet = new ActionSheet(activity);
                                    actionSheet.createDialog();
                                    actionSheet.setTitle(activity.getString(R.string.addon_configuration));
                                    // The two entries carry different handlers bound to the
                                    // activity, one built with index 2 for creating and one with 6
                                    // for modifying.
                                    actionSheet.addItem(activity.getString(R.string.create_addon_title),
                                            new IndexedHandler(activity, 2));
                                    actionSheet.addItem(activity.getString(R.string.modify_addon_title),
                                            new com.applovin.exoplayer2.a.p_2(activity, 6));
                                    actionSheet.showSheet();
                                    break;
                                }
                                // Reached only for the MobNew and MobNewUnSharePivot container
                                // types when no challenge is set.
                                activity.openCreateAddon(activity.createAddonWork(true));
                                break;
                            }
                            default: {
                                // Any callback kind other than 6 lands here, so the target must be
                                // a CASkinModelActivity.
                                CASkinModelActivity activity = (CASkinModelActivity) callbackTarget;
                                activity.selectedTemplate = expectedItem;
                                if (activity.challenge != null) {
                                    String templateUrl = StoragePaths.resolveTemplateImage(expectedItem.getImageName());
                                    String templateImage = activity.challenge.templateImage;
                                    // A non-empty challenge templateImage wins. When it is null or
                                    // empty, the template's own image path is used instead. For
                                    // example, templateImage "" has length 0 and falls back to
                                    // templateUrl.
                                    String imageUrl = templateImage != null && templateImage.length() > 0
                                            ? StoragePaths.resolveUrl(activity.challenge.templateImage) : templateUrl;
                                    // Progress is shown before the download starts, and
                                    // SkinWorkCallback is handed the activity.
                                    activity.showProgress(true);
                                    FileDownloader.download(imageUrl, new SkinWorkCallback(activity));
                                    break;
                                }
                                // Without a challenge, the skin selector opens with the template
                                // read from selectedTemplate, which was set just above.
                                Intent intent = BaseActivity.createIntent(activity, CASkinSelectorActivity.class, null, true);
                                intent.putExtra("skin_template_model", activity.selectedTemplate);
                                activity.startActivity(intent);
                                break;
                            }
                        }
                    }
                }
                break;
            }
            default: {
                // Any actionType outside 0 to 3 is treated as a community work click.
                CommunityWorkAdapter communityWorkAdapter = (CommunityWorkAdapter) owner;
                CACommunityWork expectedItem = (CACommunityWork) payload;
                CommunityWorkAdapter.CommunityWorkClickListener communityWorkClickListener = communityWorkAdapter.listener;
                if (communityWorkClickListener != null) {
                    // The listener must be an IndexedHandler whose target is a CommunityCardView;
                    // that view's context launches the next screen.
                    View cardView = (CommunityCardView) ((IndexedHandler) communityWorkClickListener).target;
                    CAMaterialModel materialModel = TemplateRegistry.shared.findMaterial(expectedItem.workID);
                    // A material registered under the work's workID supplies the intent extra when
                    // present; otherwise the work builds its own.
                    CAIntentExtra extra = materialModel != null ? materialModel.toIntentExtra() : expectedItem.toIntentExtra();
                    Intent intent = BaseActivity.createIntent(cardView.getContext(), CAGalvoNexActivity.class, extra, true);
                    BaseActivity.startActivityFromContext(cardView.getContext(), intent);
                }
                break;
            }
        }
    }
}
