/*
 * Turns a freshly captured scene bitmap into saved editor output, after freezing the scene that
 * produced it. The constructor stores every input, and onCaptured picks a branch by mode: mode 0
 * casts the stored activity, view and callback to the dress-up types and writes the work files
 * itself, while every other mode uses the skin-editor types and either hands the images to a
 * registered callback or lets the skin activity save them. In both branches the captured bitmap is
 * joined with the overlay bitmap by PixelBuffer.sideBySide to form the preview image, while the
 * base bitmap is kept as the skin.
 */
package app.ui2;

import android.graphics.Bitmap;

import com.google.ar.sceneform.SceneView;
import com.lanratix.craftmods.activity.CASyviNexActivity;
import com.lanratix.craftmods.activity.CAShareToCommunityActivity;
import com.lanratix.craftmods.activity.CASkinActivity;
import com.lanratix.craftmods.activity.model.CAIntentExtra;
import com.lanratix.craftmods.serializable.CAUserWork;
import com.lanratix.craftmods.serializable.CAUserWorksHolder;
import com.lanratix.craftmods.utils.CAConstUtils;

import callback.ActionCallback;
import callback.ResultCallback;
import app.syvinex.color.PixelBuffer;
import app.syvinex.color.PreviewCache;
import app.ixvevan.IxveVanView;
import scene.SceneNode;
import bodyparts.BodyPartNode;
import addon.paths.AddonPaths;
import addon.paths.StoragePaths;
import skin.preview.SkinTouchScene;
import scene.BaseModelScene;
import util.AppConstants;
import util.EditorTargets;

import java.nio.file.Path;
import java.util.ArrayList;

// Handles a captured bitmap: mode 0 saves a dress-up work, any other mode finishes a skin edit.
public final class ImageSaveCallback implements CASyviNexActivity.ScreenshotCallback, CASkinActivity.BitmapCallback {
    /**
     * Read only by onCaptured: 0 picks the dress-up path and any other value the skin-editor path,
     * so the activity, view and callback passed in must match the types that branch casts to.
     */
    public final int mode;
    public final BaseActivity context;
    public final SceneView sceneView;
    public final Bitmap baseBitmap;
    /**
     * Joined with the captured bitmap, in that order, to build the preview image.
     */
    public final Bitmap overlayBitmap;
    /**
     * In mode 0 a true value reports success to the activity after saving; the skin path passes it
     * on to saveWorkFiles.
     */
    public final boolean closeOnSave;
    /**
     * Kept as Object because its type depends on mode; when null, no follow-up step runs after
     * saving.
     */
    public final Object callback;
    
    public ImageSaveCallback(final BaseActivity activity, final SceneView sceneView, final Bitmap bitmap, final Bitmap bitmap2, final boolean b, final Object o, final int n) {
        this.mode = n;
        this.context = activity;
        this.sceneView = sceneView;
        this.baseBitmap = bitmap;
        this.overlayBitmap = bitmap2;
        this.closeOnSave = b;
        this.callback = o;
    }
    
    /**
     * Each branch first pauses and deactivates the view and stops its model, so the scene stops
     * changing while the images are written.
     */
    @Override
    public final void onCaptured(final Bitmap bitmap) {
        switch (this.mode) {
            default: {
                final CASkinActivity context = (CASkinActivity)this.context;
                final SkinTouchScene skinView = (SkinTouchScene)this.sceneView;
                final CASkinActivity.CreateCallback callback = (CASkinActivity.CreateCallback)this.callback;
                final int defaultValue = CASkinActivity.DEFAULT_VALUE;
                context.getClass();
                skinView.pause();
                skinView.setActivated(false);
                skinView.getSkinModel().stop();
                final Bitmap sideBySide = PixelBuffer.sideBySide(this.overlayBitmap, bitmap);
                // For the behavior-editor source nothing is saved here: the images go to the
                // callback registered in EditorTargets, if any, and the activity sets result -1
                // (RESULT_OK) with an empty extras intent, releases its renderers and finishes.
                if (CAConstUtils.CAEditorSource.CAEditorSourceBehavior == context.editorSource) {
                    final CASkinActivity.ThreeBitmapCallback bitmapCallback = EditorTargets.INSTANCE.getSkinCallback();
                    if (bitmapCallback != null) {
                        bitmapCallback.onResult(this.baseBitmap, sideBySide, null);
                    }
                    context.setResult(-1, BaseActivity.createExtraIntent(null));
                    context.releaseRenderers();
                    context.finish();
                    break;
                }
                // Otherwise the skin activity writes the files, and the callback is told only
                // after that call returns.
                context.saveWorkFiles(this.baseBitmap, sideBySide, this.closeOnSave);
                if (callback != null) {
                    ((ActionCallback)callback).onSaved();
                    break;
                }
                break;
            }
            case 0: {
                final CASyviNexActivity context2 = (CASyviNexActivity)this.context;
                final IxveVanView skinView2 = (IxveVanView)this.sceneView;
                final CASyviNexActivity.Callback callback2 = (CASyviNexActivity.Callback)this.callback;
                final int no_FLAG = CASyviNexActivity.NO_FLAG;
                context2.getClass();
                skinView2.pause();
                skinView2.setActivated(false);
                skinView2.scene.stop();
                final Bitmap sideBySide2 = PixelBuffer.sideBySide(this.overlayBitmap, bitmap);
                saveBlock: {
                    // All three must be present; if any is null the block falls through to report
                    // a failed export without touching any file.
                    if (this.baseBitmap != null && sideBySide2 != null && context2.userWork != null) {
                        final String skinKey = context2.userWork.getWorkSkinKey();
                        final Path skinPath = StoragePaths.workFile(CAUserWork.userWorksFileName(skinKey));
                        // Any earlier skin file for this key is deleted before writing, so a save
                        // replaces old output; the thumbnail is handled the same way below.
                        AddonPaths.deleteFile(skinPath);
                        AddonPaths.ensureParentDirectories(skinPath);
                        final String thumbName = CAUserWork.thumbFileName(skinKey);
                        final Path thumbPath = StoragePaths.workFile(thumbName);
                        AddonPaths.deleteFile(thumbPath);
                        AddonPaths.ensureParentDirectories(thumbPath);
                        // The thumbnail name and timestamp are set on the work before the writes,
                        // so they stay changed even if a write below fails.
                        context2.userWork.thumbnail = thumbName;
                        final int defaultFlag = AppConstants.DEFAULT_FLAG;
                        context2.userWork.timestamp = System.currentTimeMillis();
                        // A failed PNG write reports failure and leaves the block, skipping the
                        // layer capture and registration, so the work is not added to the holder.
                        if (!AddonPaths.saveBitmapAsPng(this.baseBitmap, skinPath)) {
                            context2.handleExportResult(false);
                            aws.smithy.kotlin.runtime.auth.awssigning.d_2.e();
                            break saveBlock;
                        }
                        if (!AddonPaths.saveBitmapAsPng(sideBySide2, thumbPath)) {
                            context2.handleExportResult(false);
                            aws.smithy.kotlin.runtime.auth.awssigning.d_2.e();
                            break saveBlock;
                        }
                        context2.userWork.isDecorate = true;
                        // Collect the non-empty layer lists of every side of every body part
                        final BaseModelScene layerScene = context2.skinView.scene;
                        final ArrayList layerInfos = new ArrayList<>();
                        // A body part contributes only its sides with a non-empty index cache, and
                        // only if at least one has one; e.g. layers on two sides of one part and
                        // nothing elsewhere give one list holding two lists, so positions do not
                        // identify part or side.
                        for (final SceneNode node : (ArrayList<SceneNode>)layerScene.cubeNodes) {
                            final BodyPartNode part = (BodyPartNode)node;
                            final ArrayList partLayers = new ArrayList<>();
                            for (final CAConstUtils.CAColoringSide side : CAConstUtils.CAColoringSide.values()) {
                                // Looked up by the side's ordinal, so part.caches needs an entry
                                // for every CAColoringSide value.
                                final PreviewCache cache = (PreviewCache)part.caches.get(side.ordinal());
                                if (cache.cacheByIndex.size() > 0) {
                                    partLayers.add(cache.cacheByIndex);
                                }
                            }
                            if (partLayers.size() > 0) {
                                layerInfos.add(partLayers);
                            }
                        }
                        context2.userWork.decorateLayerInfos = layerInfos;
                        // Same for the color lists
                        final BaseModelScene colorScene = context2.skinView.scene;
                        final ArrayList colorInfos = new ArrayList<>();
                        for (final SceneNode node : (ArrayList<SceneNode>)colorScene.cubeNodes) {
                            final BodyPartNode part = (BodyPartNode)node;
                            final ArrayList partColors = new ArrayList<>();
                            for (final CAConstUtils.CAColoringSide side : CAConstUtils.CAColoringSide.values()) {
                                final PreviewCache cache = (PreviewCache)part.caches.get(side.ordinal());
                                if (cache.cacheByKey.size() > 0) {
                                    partColors.add(cache.cacheByKey);
                                }
                            }
                            if (partColors.size() > 0) {
                                colorInfos.add(partColors);
                            }
                        }
                        context2.userWork.decorateColorInfos = colorInfos;
                        context2.userWork.decoratecategoryIDToDecorateSkinID = context2.syviNexState.categoryLayers;
                        // Removing then inserting at 0 moves the key to the front without a
                        // duplicate: [a, b, c] with key c becomes [c, a, b], and an absent key is
                        // simply prepended.
                        context2.userWork.skinsPack.remove(skinKey);
                        context2.userWork.skinsPack.add(0, skinKey);
                        if (CAConstUtils.CAEditorSource.CAEditorSourceChallenge == context2.editorSource) {
                            CAUserWorksHolder.getInstance().addChallengeUserWork(context2.userWork);
                        }
                        else {
                            CAUserWorksHolder.getInstance().addUserWork(context2.userWork);
                        }
                        // Without closeOnSave a successful save is not reported to the activity
                        // here.
                        if (this.closeOnSave) {
                            context2.handleExportResult(true);
                        }
                        break saveBlock;
                    }
                    context2.handleExportResult(false);
                    aws.smithy.kotlin.runtime.auth.awssigning.d_2.e();
                }
                // Runs whether or not the save succeeded: it opens the share screen for result
                // with request code 11 from the callback's owner activity, passing extras built
                // from that activity's work and challenge, or none when it has no work.
                if (callback2 != null) {
                    final CASyviNexActivity activity = (CASyviNexActivity)((ResultCallback)callback2).owner;
                    final CAUserWork userWork = activity.userWork;
                    CAIntentExtra buildIntentExtra;
                    if (userWork != null) {
                        buildIntentExtra = userWork.buildIntentExtra(activity.challenge, null);
                    }
                    else {
                        buildIntentExtra = null;
                    }
                    BaseActivity.startActivityForResultFromContext(activity, BaseActivity.createIntent(activity, CAShareToCommunityActivity.class, buildIntentExtra, true), 11);
                    break;
                }
                break;
            }
        }
    }
}
