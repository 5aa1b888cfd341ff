/*
 * Hosts the editor for one user addon work, choosing an editor view from the work's game object
 * type and placing it under a title bar with a close button and either a publish button (when a
 * community challenge came with the intent) or a done button. isLoginActivity reads the work,
 * template and first challenge from the intent extra, and onCreate builds the screen from those
 * fields. Saving begins in saveAddonFiles: it moves the existing addon directory to a backup, asks
 * the editor view to write its files, then runs image and thumbnail writes in parallel joined by a
 * CountDownLatch and an AtomicInteger. finishSaving either restores that backup or records the
 * work and leaves the screen, by opening the share screen for challenges or by broadcasting
 * completion and finishing.
 */
package com.lanratix.craftmods.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.t_2;
import androidx.appcompat.widget.s0_2;

import app.addon.view.AddonBehaviorView;
import app.addon.view.CompletionRunnable;
import app.addon.view.LatchResultCallback;
import app.addon.view.ThumbnailCallback;
import app.ads.AdManager;
import app.armor.ArmorItemEditorView;
import app.ui.backpack.BackpackEditorPage;
import app.solrano.SolraNoView;
import blockeditor.BlockComponentsPanel;
import cape.editor.CapeEditorPanel;
import app.download.TemplateRegistry;
import app.editor.BitmapCommandCallback;
import app.editor.CustomSkinEditorView;
import app.editor.DecodeFileCallback;
import app.editor.DecodeSaveCallback;
import app.editor.FinishCounterCallback;
import app.entity.definition.SkinscraftUtils;
import app.food.FoodEditorPanel;
import ui.editor.views.FurnitureEditorView;
import gun.editor.GunEditorPanel;
import app.ui4.ItemEditorCard;
import app.ui.entity.EntityComponentEditor;
import app.editor.projectile.ProjectileEditor;
import app.publish.FileDownloader;
import editor.shield.ShieldItemEditor;
import app.ui.editor.EditorTemplatePanel;
import ui.tnt.TntBehaviorCard;
import app.ui.SkinPreviewView;
import app.ui2.AddonCreateCallback;
import app.ui2.BaseActivity;
import app.ui2.PixelArtSaveCallback;
import app.ui2.RoundedOutlineProvider;
import util.DisplayUtils;
import app.util.TaskRunner;
import item.editor.ItemComponentsView;
import app.itemeditor.ItemEditorView;

import addon.paths.AddonPaths;
import addon.paths.StoragePaths;

import com.amplifyframework.storage.s3.operation.f_2;
import com.applovin.impl.a.a.b_2;
import com.applovin.impl.adview.p0_2;
import com.google.gson.JsonObject;
import com.lanratix.craftmods.R;
import com.lanratix.craftmods.activity.model.CAIntentExtra;
import com.lanratix.craftmods.broadcast.CABroadcast;
import com.lanratix.craftmods.serializable.CACommunityChallenge;
import com.lanratix.craftmods.serializable.CAGeometryContainerModel;
import com.lanratix.craftmods.serializable.CATemplateModel;
import com.lanratix.craftmods.serializable.CAUserWork;
import com.lanratix.craftmods.serializable.CAUserWorksHolder;
import com.lanratix.craftmods.utils.CAConstUtils.CAAddonBehaviorViewType;
import com.lanratix.craftmods.utils.CAConstUtils.CAComponentsType;
import com.lanratix.craftmods.utils.CAConstUtils.CAGameObjectType;
import com.lanratix.craftmods.utils.CATypefaceUtils;

import aws.smithy.kotlin.runtime.auth.awssigning.d_2;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

public class CACreateAddonActivity extends BaseActivity {

    /**
     * Assigned 0 in the static block at the bottom rather than by an initializer.
     */
    public static final int zeroValue;

    /**
     * Set in isLoginActivity from the registry by the work's template id; onCreate uses it for the
     * title text.
     */
    public CATemplateModel template;
    /**
     * Created in onCreate by the game-object-type chain; saveAddonFiles casts it to
     * CustomSkinEditorView for pixel art, so that type must match the view chosen there.
     */
    public AddonBehaviorView addonView;
    public CAUserWork userWork;
    /**
     * Snapshot of the work's identifier taken in isLoginActivity, compared in finishSaving to tell
     * whether the identifier changed during editing.
     */
    public String originalObjectIdentifier;
    /**
     * First challenge from the intent extra, or null; when set, onCreate shows a publish button
     * and finishSaving opens the share screen instead of finishing.
     */
    public CACommunityChallenge challenge;
    /**
     * Keeps the ad call in onResume to the first resume of this instance; a recreated activity
     * starts again from false.
     */
    public boolean resumeChecked;

    /**
     * Ends a save started by saveAddonFiles, where tempPath is the backup of the addon directory
     * (null if none existed). On failure it shows a toast and, if the backup directory exists,
     * rebuilds the addon directory from it; the activity stays open. On success it drops the
     * backup, trims the work's file lists to files really on disk, stamps the time, and hands the
     * work to the shared holder before leaving.
     */
    public final void finishSaving(Path tempPath, boolean success) {
        if (!success) {
            DisplayUtils.showToast(this, getString(R.string.failed_to_save_project_text));
            // Restore the backup taken before saving
            if (tempPath != null && AddonPaths.isDirectory(tempPath)) {
                Path addonPath = StoragePaths.getAddonDirectoryPath(userWork.addonDirectory);
                // The partly written addon is deleted first so the restored tree is not mixed with
                // files from the failed save.
                AddonPaths.deleteRecursively(addonPath);
                AddonPaths.copyDirectoryTree(tempPath, addonPath);
                // The backup is removed once copied back, so the next save starts without a stale
                // backup.
                AddonPaths.deleteRecursively(tempPath);
            }
        } else {
            if (tempPath != null && AddonPaths.isDirectory(tempPath)) {
                AddonPaths.deleteRecursively(tempPath);
            }
            // Only names whose file exists under "resources" or "behaviors" in the addon directory
            // survive, so the stored lists match what the save wrote.
            userWork.addonResourceFiles = filterExistingFiles("resources", userWork.addonResourceFiles);
            userWork.addonBehaviorFiles = filterExistingFiles("behaviors", userWork.addonBehaviorFiles);
            userWork.timestamp = System.currentTimeMillis();
            // Cleared because the identifier has now been saved; the flag's use lies outside this
            // class.
            userWork.regenerateObjectIdentifier = false;
            // Example: opened with identifier "a" and saved as "b" clears copyWarn; saved still as
            // "a", or opened with a null identifier, keeps it.
            if (userWork.copyWarn && originalObjectIdentifier != null && !originalObjectIdentifier.equals(userWork.objectIdentifier)) {
                userWork.copyWarn = false;
            }

            // Challenge works are stored through addChallengeUserWork and go on to the share
            // screen; plain works go through addUserWork.
            if (challenge != null) {
                CAUserWorksHolder.getInstance().addChallengeUserWork(userWork);
                CAIntentExtra extra = userWork != null ? userWork.buildIntentExtra(challenge, null) : null;
                // Request code 11; onActivityResult here only forwards to the base class, so the
                // result is not handled in this class.
                startActivityForResultFromContext(this, createIntent(this, CAShareToCommunityActivity.class, extra, true), 11);
            } else {
                CAUserWorksHolder.getInstance().addUserWork(userWork);
                // Listeners hear CreateAddonFinished before the result is set and the activity
                // finishes, so they run while this screen still exists.
                CABroadcast.INSTANCE.sendBroadcast(CABroadcast.Action.CreateAddonFinished, null);
                setResult(RESULT_OK, createExtraIntent(null));
                finish();
            }
        }
    }

    /**
     * Bound to the done button. After the guards it moves the current addon directory to a backup,
     * shows progress and splits by work type: pixel art fills block JSON components and writes
     * skin, thumbnail and model images; every other type lets the view save and then writes
     * preview images and a thumbnail. In both cases the writers share one CountDownLatch and one
     * AtomicInteger, and a runnable on TaskRunner gets the same latch, counter and expected count
     * together with a callback that holds this activity and the backup path.
     */
    public final void saveAddonFiles() {
        // Without a view, a work or an addon directory there is nothing to save, so it returns
        // before anything on disk is touched.
        if (addonView == null || userWork == null || userWork.addonDirectory == null) {
            d_2.e();
            return;
        }
        // The editor view may refuse the save; this happens before the backup step, so a refused
        // save leaves the addon directory as it was.
        if (!addonView.isSaveAllowed()) return;

        // Keep a backup of the existing addon until saving succeeds
        Path rootPath = StoragePaths.getAddonDirectoryPath(userWork.addonDirectory);
        // Stays null when no addon directory exists yet, as for a first save; finishSaving then
        // skips both restore and cleanup.
        Path backupPath = null;
        if (AddonPaths.isDirectory(rootPath)) {
            // The backup is named after the last segment of the addon directory path, so each
            // addon gets its own backup location.
            backupPath = StoragePaths.getBackupPath(AddonPaths.getLastPathSegment(rootPath.toString()));
            // Any earlier backup of the same addon is cleared so the copy starts from an empty
            // target.
            AddonPaths.deleteRecursively(backupPath);
            AddonPaths.copyDirectoryTree(rootPath, backupPath);
            // The live directory is removed after copying, so the save writes a fresh tree instead
            // of merging into old files.
            AddonPaths.deleteRecursively(rootPath);
        }

        showProgress(true);
        // Pixel art is saved as a block: saveWork runs first, then the shared workState JSON gets
        // a fixed set of block components before the images are written.
        if (CAGameObjectType.CAGameObjectTypeNewPxielArt == userWork.gameObjectType) {
            CustomSkinEditorView view = (CustomSkinEditorView) addonView;
            PixelArtSaveCallback callback = new PixelArtSaveCallback(this, false, backupPath);
            view.saveWork();
            view.workState.blockEntry.addProperty("sound", "stone");

            // Event fired by the block's placed action, in the skinscraft namespace
            CAComponentsType type = CAComponentsType.CAComponentsTypeActionPlacedAction;
            String event;
            // type is fixed to the placed action, so neither the timer test nor the step tests
            // match; the chain yields "minecraft:on_placed" and the replace turns it into
            // "skinscraft:on_placed".
            if (CAComponentsType.CAComponentsTypeTimerAction == type) {
                event = "skinscraft:on_tick";
            } else {
                event = (CAComponentsType.CAComponentsTypeActionStepOnAction == type
                        ? "minecraft:on_step_on"
                        : CAComponentsType.CAComponentsTypeActionStepOffAction == type
                        ? "minecraft:on_step_off" : "minecraft:on_placed").replace("minecraft", "skinscraft");
            }
            JsonObject placedEvent = t_2.h("event", event, "target", "self");
            // The component key keeps the "minecraft" namespace while its event value is the
            // skinscraft one computed above.
            view.workState.components.add("minecraft:on_placed", placedEvent);
            view.workState.components.addProperty("minecraft:destroy_time", 0.3);
            view.workState.components.addProperty("minecraft:friction", 0.7);
            view.workState.components.addProperty("minecraft:map_color", "#FFFFFF");
            view.workState.components.addProperty("minecraft:explosion_resistance", 1);
            JsonObject flammable = new JsonObject();
            flammable.addProperty("flame_odds", 1);
            flammable.addProperty("burn_odds", 1);
            view.workState.components.add("minecraft:flammable", flammable);
            view.workState.components.addProperty("minecraft:block_light_absorption", 0);
            view.workState.components.addProperty("minecraft:block_light_emission", 0);
            JsonObject materialInstances = new JsonObject();
            JsonObject material = new JsonObject();
            // Every face ("*") uses one texture whose id is derived from the work's object
            // identifier, drawn with the "blend" render method.
            material.addProperty("texture", SkinscraftUtils.toSkinscraftId(view.workState.work.objectIdentifier));
            material.addProperty("render_method", "blend");
            materialInstances.add("*", material);
            view.workState.components.add("minecraft:material_instances", materialInstances);

            String behaviorPath = AddonPaths.getBehaviorFunctionPath(view.userWork).toString();
            // Keeps the part before the last "/", so "a/b/c.mcfunction" gives "a/b"; the path must
            // contain a "/", or substring(0, -1) throws.
            Path behaviorDir = Paths.get(behaviorPath.substring(0, behaviorPath.lastIndexOf("/")));
            // Sized for four completions; the skin callback, the thumbnail callback, the model's
            // saveImages and the runnable queued below all receive this latch and counter, and the
            // runnable is also given the count 4.
            CountDownLatch latch = new CountDownLatch(4);
            AtomicInteger counter = new AtomicInteger();
            BitmapCommandCallback skinCallback = new BitmapCommandCallback(view, behaviorDir, event, counter, latch);
            // A skin already held by the default model is passed straight in; otherwise the
            // template's skin is downloaded and decoded into the same callback, so both paths end
            // in onBitmap.
            if (view.defaultModel.getSkinImage() != null) {
                skinCallback.onBitmap(view.defaultModel.getSkinImage());
            } else {
                FileDownloader.download(StoragePaths.getRemoteUrl(TemplateRegistry.INSTANCE.getTemplateForWork(view.userWork).getSkinUrl()),
                        new DecodeFileCallback(skinCallback));
            }
            FinishCounterCallback thumbnailCallback = new FinishCounterCallback(counter, latch);
            // Thumbnail source in order of preference: the original bitmap via work on TaskRunner,
            // the skin view's current thumbnail, then a download of the template thumbnail.
            if (view.originalBitmap != null) {
                TaskRunner.execute(new f_2(20, view, thumbnailCallback));
            } else if (view.skinView.getThumbnailImage() != null) {
                view.saveThumbnail(view.skinView.getThumbnailImage());
                // The in-memory thumbnail is saved synchronously, so the callback is told of
                // success right away.
                thumbnailCallback.onFinished(true);
            } else {
                FileDownloader.download(StoragePaths.getRemoteUrl(TemplateRegistry.INSTANCE.getTemplateForWork(view.userWork).getThumbnailUrl()),
                        new DecodeSaveCallback(view, thumbnailCallback));
            }
            view.defaultModel.saveImages(null, latch, counter);
            TaskRunner.execute(new p0_2(view, latch, counter, callback, 4));
        } else {
            // Every other type: the view writes its own files first, then images and the thumbnail
            // are handled here.
            addonView.saveWork();
            AddonBehaviorView behaviorView = addonView;
            AddonCreateCallback callback = new AddonCreateCallback(this, backupPath);
            SkinPreviewView preview = behaviorView.getActiveModel();
            // Two completions are reserved for the preview's saveImages and one for the thumbnail
            // step; with a preview the latch is 3, without one it is 1.
            int taskCount = (preview == null ? 0 : 2) + 1;
            CountDownLatch latch = new CountDownLatch(taskCount);
            AtomicInteger counter = new AtomicInteger();
            if (preview != null) {
                preview.saveImages(null, latch, counter);
            }
            LatchResultCallback thumbnailDone = new LatchResultCallback(latch, counter, 0);
            // Animated capes skip the thumbnail, so that slot is counted as a success at once.
            if (CAGameObjectType.CAGameObjectTypeNewCapeAnimated == behaviorView.userWork.gameObjectType) {
                thumbnailDone.onResult(true);
            } else {
                SkinPreviewView thumbnailPreview = behaviorView.getActiveModel();
                Bitmap thumbnail = null;
                Bitmap hdThumbnail;
                if (thumbnailPreview != null) {
                    thumbnail = thumbnailPreview.getThumbnailImage();
                    hdThumbnail = thumbnailPreview.getHdThumbnailImage();
                    // The template id of the preview model is stored on the work together with its
                    // thumbnail.
                    behaviorView.userWork.thumbnailTemplateID = thumbnailPreview.getTemplateModel().templateID;
                } else {
                    hdThumbnail = null;
                }
                // With no in-memory thumbnail, a file already on disk is reused; its name is the
                // work's thumbnail field or, if that is null, a name derived from the work's skin
                // key.
                if (thumbnail == null) {
                    CAUserWork work = behaviorView.userWork;
                    String thumbnailName = work.thumbnail;
                    if (AddonPaths.isRegularFile(StoragePaths.getThumbnailPath(
                            thumbnailName == null ? CAUserWork.thumbFileName(work.getWorkSkinKey()) : thumbnailName))) {
                        // Reusing an existing file still refreshes the timestamp, and the
                        // thumbnail slot is reported as a success.
                        behaviorView.userWork.timestamp = System.currentTimeMillis();
                        thumbnailDone.onResult(true);
                    } else {
                        String url;
                        if (thumbnailPreview == null) {
                            CATemplateModel model = TemplateRegistry.INSTANCE.getTemplateForWork(behaviorView.userWork);
                            url = model.getThumbnailUrl();
                            // Animated blocks take the template's raw thumbnail field instead of
                            // the URL from getThumbnailUrl.
                            if (CAGameObjectType.CAGameObjectTypeNewNewAnimatedBlock == behaviorView.userWork.gameObjectType) {
                                url = model.thumbnail;
                            }
                        } else {
                            url = thumbnailPreview.getTemplateModel().getThumbnailUrl();
                        }
                        // The download result goes to ThumbnailCallback with the HD thumbnail,
                        // which may be null, and the latch callback.
                        FileDownloader.download(StoragePaths.getRemoteUrl(url), new ThumbnailCallback(behaviorView, hdThumbnail, thumbnailDone));
                    }
                } else {
                    // Both thumbnails are saved directly by the view, which reports to the same
                    // latch callback.
                    behaviorView.saveThumbnails(thumbnail, hdThumbnail, thumbnailDone);
                }
            }
            // Queued last, after every writer has its latch and counter, and given the same
            // taskCount the latch was built with.
            TaskRunner.execute(new CompletionRunnable(latch, callback, taskCount, counter));
        }
    }

    /**
     * Returns the names in files whose path "<addon dir>/<prefix>/<name>" is a regular file,
     * keeping their order and any duplicates. Example: with prefix "behaviors" and names
     * ["x.json", "y.json"] where only x.json exists, the result is ["x.json"]. A null or empty
     * input gives a new empty list, so callers never receive null.
     */
    public final ArrayList<String> filterExistingFiles(String prefix, ArrayList<String> files) {
        if (files != null && files.size() != 0) {
            String addonPath = StoragePaths.getAddonDirectoryPath(userWork.addonDirectory).toString();
            ArrayList<String> existing = new ArrayList<>();
            for (String file : files) {
                Path filePath = Paths.get(String.format("%s/%s/%s", addonPath, prefix, file));
                if (AddonPaths.isRegularFile(filePath)) {
                    existing.add(file);
                }
            }
            return existing;
        } else {
            return new ArrayList<>();
        }
    }

    /**
     * PublishFinished is the only action registered in onCreate; when it arrives this screen
     * closes, while other actions go only to the base class.
     */
    @Override
    public final void onAction(CABroadcast.Action action, Context context, Intent intent) {
        super.onAction(action, context, intent);
        if (CABroadcast.Action.PublishFinished == action) {
            finish();
        }
    }

    /**
     * Adds nothing to the base class, so the result of the share screen opened with request code
     * 11 is handled there.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Builds the layout in code: a root RelativeLayout holding a status strip, a title bar below
     * it, and the editor view below the title bar. The editor is chosen from
     * userWork.gameObjectType by an if-else chain, where the first matching branch wins and a
     * fallback covers every other type. userWork and challenge are read here, so the fields set in
     * isLoginActivity must already be populated.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When the base class reports it is not initialized, no views are built and no broadcast
        // listener is registered.
        if (!initialized) return;

        rootLayout = new RelativeLayout(this);
        s0_2.o(-1, -1, rootLayout);
        rootLayout.setBackgroundColor(getColor(R.color.dress_up_model_bg_color));
        setContentView(rootLayout);

        RelativeLayout statusBar = new RelativeLayout(this);
        statusBar.setId(R.id.home_statebar_id);
        statusBar.setBackgroundColor(getColor(R.color.bg_nav));
        // Status strip height is 20dp on tablets and 35dp otherwise.
        RelativeLayout.LayoutParams statusParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(DisplayUtils.isTablet(this) ? 20.0f : 35.0f));
        statusParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        rootLayout.addView(statusBar, statusParams);

        RelativeLayout titleBar = new RelativeLayout(this);
        titleBar.setId(R.id.create_addon_title_id);
        titleBar.setBackgroundColor(getColor(R.color.bg_nav));
        // Title bar height is 44dp on tablets, otherwise DisplayUtils.scaledValue(127).
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.isTablet(this) ? DisplayUtils.dpToPx(44.0f) : DisplayUtils.scaledValue(127));
        titleParams.addRule(RelativeLayout.BELOW, R.id.home_statebar_id);
        rootLayout.addView(titleBar, titleParams);

        ImageView closeBtn = new ImageView(this);
        RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        s0_2.p(29, closeParams, DisplayUtils.scaledValue(29), DisplayUtils.scaledValue(29), 0, RelativeLayout.ALIGN_PARENT_LEFT);
        closeBtn.setImageResource(R.mipmap.system_icon_close_24);
        titleBar.addView(closeBtn, closeParams);
        // Closing finishes without saving, so unsaved edits are discarded.
        closeBtn.setOnClickListener(v -> finish());

        TextView titleText = new TextView(this);
        if (template != null) {
            titleText.setText(template.getLocalizedName());
        }
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, s0_2.b(CATypefaceUtils.Font.SafFix, titleText, 49));
        titleText.setTextColor(getColor(R.color.text_w1));
        RelativeLayout.LayoutParams titleParams_ = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleParams_.addRule(RelativeLayout.CENTER_IN_PARENT);
        titleBar.addView(titleText, titleParams_);

        // A challenge gives a text publish button on the right; otherwise a done icon there starts
        // saveAddonFiles.
        if (challenge != null) {
            RelativeLayout publishBtn = new RelativeLayout(this);
            publishBtn.setBackgroundColor(getColor(R.color.system_syan));
            publishBtn.setClipToOutline(true);
            publishBtn.setOutlineProvider(new RoundedOutlineProvider());
            publishBtn.setOnClickListener(new b_2(this, 8));
            RelativeLayout.LayoutParams publishParams = new RelativeLayout.LayoutParams(DisplayUtils.scaledValue(193), DisplayUtils.scaledValue(81));
            publishParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            publishParams.setMargins(0, DisplayUtils.scaledValue(23), DisplayUtils.scaledValue(29), DisplayUtils.scaledValue(23));
            titleBar.addView(publishBtn, publishParams);

            TextView publishText = new TextView(this);
            publishText.setText(getString(R.string.publish));
            publishText.setGravity(Gravity.CENTER);
            publishText.setTextSize(TypedValue.COMPLEX_UNIT_SP, s0_2.b(CATypefaceUtils.Font.Baloo2Bold, publishText, 43));
            publishText.setTextColor(getColor(R.color.text_w1));
            RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(DisplayUtils.scaledValue(193), DisplayUtils.scaledValue(81));
            titleParams_.addRule(RelativeLayout.CENTER_IN_PARENT);
            publishBtn.addView(publishText, textParams);
        } else {
            ImageView checkBtn = new ImageView(this);
            RelativeLayout.LayoutParams checkParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            s0_2.p(29, checkParams, 0, DisplayUtils.scaledValue(29), DisplayUtils.scaledValue(29), RelativeLayout.ALIGN_PARENT_RIGHT);
            checkBtn.setImageResource(R.mipmap.system_icon_done_24);
            titleBar.addView(checkBtn, checkParams);
            checkBtn.setOnClickListener(v -> saveAddonFiles());
        }

        // Mob types get the entity component editor only when a geometry is found and its entity
        // behavior JSON loads from the addon directory; otherwise they fall back to the skin
        // template panel.
        if (CAGameObjectType.CAGameObjectTypeMob == userWork.gameObjectType
                || CAGameObjectType.CAGameObjectTypeNewMob == userWork.gameObjectType
                || CAGameObjectType.CAGameObjectTypeNewMobUnSharePivot == userWork.gameObjectType) {

            CAGeometryContainerModel geometry = d_2.x(userWork.skinModelID, !userWork.isSupportAnimation);
            JsonObject entityJson = null;
            if (geometry != null) {
                String identifier = geometry.getIdentifier();
                String path = StoragePaths.getAddonDirectoryPath(userWork.addonDirectory).toString();
                entityJson = SkinscraftUtils.loadEntityBehavior(identifier, userWork.skinModelID, path);
            }

            if (entityJson != null) {
                addonView = new EntityComponentEditor(this);
                addonView.setType(CAAddonBehaviorViewType.CAAddonBehaviorViewTypeMob);
            } else {
                addonView = new EditorTemplatePanel(this);
                addonView.setType(CAAddonBehaviorViewType.CAAddonBehaviorViewTypeSkin);
            }
        } else if (CAGameObjectType.CAGameObjectTypeNewChair == userWork.gameObjectType
                || CAGameObjectType.CAGameObjectTypeNewSofa == userWork.gameObjectType
                || CAGameObjectType.CAGameObjectTypeNewTable == userWork.gameObjectType
                || CAGameObjectType.CAGameObjectTypeNewNewVoxel == userWork.gameObjectType
                || CAGameObjectType.CAGameObjectTypeNewFurniture == userWork.gameObjectType) {

            addonView = new FurnitureEditorView(this);
            addonView.setType(CAAddonBehaviorViewType.CAAddonBehaviorViewTypeFurniture);
        } else if (CAGameObjectType.CAGameObjectTypeNewBiome == userWork.gameObjectType
                || CAGameObjectType.CAGameObjectTypeBiome == userWork.gameObjectType) {

            addonView = new SolraNoView(this);
            addonView.setType(CAAddonBehaviorViewType.CAAddonBehaviorViewTypeBiome);
        } else if (CAGameObjectType.CAGameObjectTypeProjectile == userWork.gameObjectType) {

            addonView = new ProjectileEditor(this);
            addonView.setType(CAAddonBehaviorViewType.CAAddonBehaviorViewTypeProjectile);
        } else if (CAGameObjectType.CAGameObjectTypeNewWings == userWork.gameObjectType
                || CAGameObjectType.CAGameObjectTypeNewEarrings == userWork.gameObjectType) {

            addonView = new ItemEditorView(this);
            addonView.setType(CAAddonBehaviorViewType.CAAddonBehaviorViewTypeWings);
        } else if (CAGameObjectType.CAGameObjectTypeNew3DGun == userWork.gameObjectType
                || CAGameObjectType.CAGameObjectTypeNew3DGunTemplate == userWork.gameObjectType) {

            addonView = new GunEditorPanel(this);
            addonView.setType(CAAddonBehaviorViewType.CAAddonBehaviorViewTypeGun);
        } else if (CAGameObjectType.CAGameObjectTypeNewArmorHelmet == userWork.gameObjectType
                || CAGameObjectType.CAGameObjectTypeNewArmorChestplate == userWork.gameObjectType
                || CAGameObjectType.CAGameObjectTypeNewArmorLeggings == userWork.gameObjectType
                || CAGameObjectType.CAGameObjectTypeNewArmorBoots == userWork.gameObjectType
                || CAGameObjectType.CAGameObjectTypeNewArmorHelmetV1 == userWork.gameObjectType
                || CAGameObjectType.CAGameObjectTypeNewArmorChestplateV1 == userWork.gameObjectType
                || CAGameObjectType.CAGameObjectTypeNewArmorLeggingsV1 == userWork.gameObjectType
                || CAGameObjectType.CAGameObjectTypeNewArmorBootsV1 == userWork.gameObjectType) {

            addonView = new ArmorItemEditorView(this);
            addonView.setType(CAAddonBehaviorViewType.CAAddonBehaviorViewTypeNewArmor);
        } else if (CAGameObjectType.CAGameObjectTypeNewBlock == userWork.gameObjectType) {

            addonView = new BlockComponentsPanel(this);
            addonView.setType(CAAddonBehaviorViewType.CAAddonBehaviorViewTypeNewBlock);
        } else if (CAGameObjectType.CAGameObjectTypeNewItem == userWork.gameObjectType) {

            addonView = new ItemEditorCard(this);
            addonView.setType(CAAddonBehaviorViewType.CAAddonBehaviorViewTypeNewItem);
        } else if (CAGameObjectType.CAGameObjectTypeNewWeapon == userWork.gameObjectType) {

            addonView = new ItemComponentsView(this);
            addonView.setType(CAAddonBehaviorViewType.CAAddonBehaviorViewTypeNewWeapon);
        } else if (CAGameObjectType.CAGameObjectTypeNewFood == userWork.gameObjectType) {

            addonView = new FoodEditorPanel(this);
            addonView.setType(CAAddonBehaviorViewType.CAAddonBehaviorViewTypeNewFood);
        } else if (CAGameObjectType.CAGameObjectTypeBackpack == userWork.gameObjectType) {

            addonView = new BackpackEditorPage(this);
            addonView.setType(CAAddonBehaviorViewType.CAAddonBehaviorViewTypeNewFood);
        } else if (CAGameObjectType.CAGameObjectTypeNewCape == userWork.gameObjectType) {

            addonView = new CapeEditorPanel(this);
            addonView.setType(CAAddonBehaviorViewType.CAAddonBehaviorViewTypeNewFood);
        } else if (CAGameObjectType.CAGameObjectTypeNewPxielArt == userWork.gameObjectType) {

            addonView = new CustomSkinEditorView(this);
            addonView.setType(CAAddonBehaviorViewType.CAAddonBehaviorViewTypeNewPixelArt);
        } else if (CAGameObjectType.CAGameObjectTypeNewShield == userWork.gameObjectType) {

            addonView = new ShieldItemEditor(this);
            addonView.setType(CAAddonBehaviorViewType.CAAddonBehaviorViewTypeNewShield);
        } else if (CAGameObjectType.CAGameObjectTypeNewTNT == userWork.gameObjectType) {

            addonView = new TntBehaviorCard(this);
            addonView.setType(CAAddonBehaviorViewType.CAAddonBehaviorViewTypeNewTnt);
        } else {
            // Unlisted types use FoodEditorPanel with the Food view type when the template
            // registry has an item path for the work's template, and the skin template panel
            // otherwise, including when templateID is null.
            boolean hasItem = false;
            if (userWork.templateID != null) {
                CATemplateModel template = TemplateRegistry.INSTANCE.findTemplateById(userWork.templateID);
                if (template != null && template.itemPath != null) {
                    hasItem = true;
                }
            }

            if (hasItem) {
                addonView = new FoodEditorPanel(this);
                addonView.setType(CAAddonBehaviorViewType.CAAddonBehaviorViewTypeFood);
            } else {
                addonView = new EditorTemplatePanel(this);
                addonView.setType(CAAddonBehaviorViewType.CAAddonBehaviorViewTypeSkin);
            }
        }

        // The work is handed to the chosen view before it is added to the layout.
        addonView.setUserWork(userWork);
        RelativeLayout.LayoutParams paramsContainer = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        paramsContainer.addRule(RelativeLayout.BELOW, R.id.create_addon_title_id);
        rootLayout.addView(addonView, paramsContainer);
        // Paired with removeListener in onDestroy so the broadcaster drops this activity when it
        // is destroyed.
        CABroadcast.INSTANCE.addListener(this, CABroadcast.Action.PublishFinished);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        CABroadcast.INSTANCE.removeListener(this, CABroadcast.Action.PublishFinished);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The flag makes the ad call happen once per instance, not on every return to the screen.
        if (!resumeChecked) {
            resumeChecked = true;
            AdManager.showRewardedOrInterstitial(false);
        }
    }

    /**
     * Fills the fields the rest of the class depends on from the base class's intentExtra, and
     * returns false when there is no work or when no template is found for its template id. When a
     * challenge list is present, only its first entry is kept.
     */
    @Override
    public final boolean isLoginActivity() {
        applyImmersiveUi();

        userWork = intentExtra.userWork;
        if (userWork == null) return false;

        // A missing type becomes Unknown so the equality checks in onCreate fall through to the
        // fallback editor.
        if (userWork.gameObjectType == null) {
            userWork.gameObjectType = CAGameObjectType.CAGameObjectTypeUnknown;
            d_2.e();
        }

        template = TemplateRegistry.INSTANCE.getTemplate(userWork.templateID);
        if (template == null) return false;

        // Taken before any editing so finishSaving can compare identifiers after the save.
        originalObjectIdentifier = userWork.objectIdentifier;
        List<CACommunityChallenge> challenges = intentExtra.challenges;
        if (challenges != null && challenges.size() > 0) {
            challenge = challenges.get(0);
        }

        return true;
    }

    static {
        // A final static field assigned in a static block is not a compile-time constant, so
        // readers load it at run time.
        zeroValue = 0;
    }
}
