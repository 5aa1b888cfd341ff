/*
 * Runs an editor for a skin or item texture. initData picks the starting bitmap, builds the shared
 * ColoringTool with its geometry and texture scale, and fills the palette. onCreate then builds
 * the panels and either a flat GridSkinScene (no geometry) or a 3D SkinTouchScene with a small
 * CubeTouchScene beside it. Tool tabs set ColoringTool.userMode, and settings screens return
 * through onActivityResult (request codes 16 to 24) to write tool parameters. Filter-slider
 * broadcasts apply adjustments and feed TexelHistory.instance, which drives the undo and redo
 * tints. exportSkin rebuilds the texture from the grid or from every attached cube face, then
 * saves it, hands it to a callback, or renders a preview first.
 */
package com.lanratix.craftmods.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Size;
import android.graphics.Outline;
import android.view.Gravity;
import android.view.PixelCopy;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.t_2;
import androidx.appcompat.widget.s0_2;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.applovin.impl.adview.o0_2;
import com.google.ar.core.exceptions.CameraNotAvailableException;
import com.google.ar.sceneform.Node;
import com.google.ar.sceneform.math.Vector3;
import com.google.gson.JsonSyntaxException;
import com.google.gson.JsonObject;
import com.lanratix.craftmods.R;
import com.lanratix.craftmods.activity.model.CAIntentExtra;
import com.lanratix.craftmods.application.CAApplication;
import com.lanratix.craftmods.broadcast.CABroadcast;
import com.lanratix.craftmods.serializable.CACategoryModel;
import com.lanratix.craftmods.serializable.CACommunityChallenge;
import com.lanratix.craftmods.serializable.CAGeometryContainerModel;
import com.lanratix.craftmods.serializable.CAGeometryModel;
import com.lanratix.craftmods.serializable.CATemplateModel;
import com.lanratix.craftmods.serializable.CAUserWork;
import com.lanratix.craftmods.serializable.CAUserWorksHolder;
import com.lanratix.craftmods.utils.CAConstUtils;
import com.lanratix.craftmods.utils.CATypefaceUtils;

import aws.smithy.kotlin.runtime.auth.awssigning.d_2;

import callback.ActionCallback;

import app.adapter.ColorAdapter;

import app.entity.definition.EditorState;
import app.entity.definition.SkinscraftUtils;

import app.render.model.BoneModelNode;
import app.render.model.CubeBoneNode;

import app.arscene.ColoringScene;


import app.decoration.RightSpacingDecoration;

import app.editor.util.Color2;
import app.editor.util.ColoringTool;
import app.editor.util.TexelHistory;

import media.thumbnail.ThumbnailFrame;

import geometry.Point2;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import scene.SceneNode;

import app.syvinex.color.ColoringState;
import app.syvinex.color.PixelBuffer;

import callback.ResultCallback;

import skin.preview.CubePreviewScene;
import skin.preview.CubeTouchScene;
import scene.GridSkinScene;
import skin.preview.GridSource;
import skin.preview.PixelGrid;
import skin.preview.SkinTouchScene;

import skin.preview.SkinModelNode;

import addon.paths.AddonPaths;
import addon.paths.JsonFileWriter;
import addon.paths.StoragePaths;

import app.download.TemplateRegistry;

import app.ui2.BaseActivity;
import app.ui2.PixelCopyDispatcher;
import app.ui2.SkinActivityRefreshRunnable;
import app.ui2.SkinApplyRunnable;
import app.ui2.SkinEditorClickListener;
import app.ui2.SkinEditorClickListener2;
import app.ui2.SkinLoadCallback;
import app.ui2.SkinOptionClickListener;
import app.ui2.SkinToggleClickListener;
import app.ui2.SkinToolbarClickListener;

import util.DisplayUtils;
import util.EditorTargets;
import util.MainThreadRunner;

import app.ui3.IconTabView;
import widget.PopupPanelView;
import app.ui3.TintedIconView;

/**
 * Acts as its own click listener for the nine tool tabs; the toolbar buttons get separate listener
 * objects that receive this activity.
 */
public class CASkinActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Mirror of the model's skin layer type, written only by updateLayerButton: 2 for outer, 1 for
     * inner and 0 for all.
     */
    public int layerMode = 0;
    public TextView messageView;
    /**
     * Main 3D editing view. It is created in onCreate only when the editor has geometry, and
     * releaseRenderers sets it back to null, so any code that reads it must run in between.
     */
    public SkinTouchScene skinRenderer;
    /**
     * Second cube view, created only for skin geometry and placed at the top right;
     * releaseRenderers leaves it untouched.
     */
    public CubeTouchScene overlayRenderer;
    /**
     * Flat pixel editor, created only when skinEditor.hasNoGeometry(); onAction and exportSkin use
     * it instead of skinRenderer in that case.
     */
    public GridSkinScene gridRenderer;
    public CACommunityChallenge challenge;
    public CAUserWork userWork;
    public ColoringTool skinEditor;
    public RelativeLayout canvasLayer;
    public RelativeLayout previewLayer;
    public RelativeLayout overlayLayer;
    /**
     * Starting texture chosen in initData. Each later source replaces an earlier one when it
     * decodes to a bitmap: the intent file path, then the saved work or addon texture, then a
     * preloaded image for behavior or challenge sources.
     */
    public Bitmap skinBitmap;
    public TintedIconView undoButton;
    public TintedIconView redoButton;
    // the reset and done buttons shown while parts are picked
    public View undoStack;
    public View redoStack;
    public PopupPanelView popupPanel;
    public PopupPanelView secondPopupPanel;
    public LinearLayout bottomPanel;
    public RelativeLayout toolPanel;
    public boolean fromBehavior;
    /**
     * Copied from EditorState.locked; when true, initData replaces the geometry with the model of
     * the template's related template, if one resolves.
     */
    public boolean relativeTemplate;
    /**
     * Hex colour strings flattened from colorCategories and then extraColorCategories. onCreate
     * hands this list to the ColorAdapter, so it has to be filled before the views are built.
     */
    public ArrayList<String> colorPalette;
    /**
     * Starts as Unknown and becomes Challenge when challenges are passed in. A behavior
     * EditorState can overwrite it afterwards. In exportSkin, Behavior routes the grid result to
     * EditorTargets instead of saving files, and Challenge chooses which holder list saveWorkFiles
     * adds the work to.
     */
    public CAConstUtils.CAEditorSource editorSource;
    public CAConstUtils.CAColoringAction coloringAction;
    public static final int DEFAULT_VALUE = 0;
    public interface CreateCallback {
    }
    /**
     * Gets the captured bitmap, or null at once when the scene is missing or has no size yet.
     */
    public interface BitmapCallback {
        void onCaptured(Bitmap bitmap);
    }

    /**
     * In exportSkin this receives the unscaled grid texture, the fitted crop, and the fitted crop
     * at double size, in that order.
     */
    public interface ThreeBitmapCallback {
        void onResult(Bitmap texture, Bitmap thumbnail, Bitmap largeThumbnail);
    }

    /**
     * The three bottom arrays are parallel, nine entries each: index i pairs a tab id with its
     * icon and label. onCreate loops over bottomButtonIds.length and reads the other two arrays by
     * the same index, so they must stay the same length and order.
     */
    public final int[] bottomButtonIds = new int[] {
        R.id.create_skin_bottom_pencil_button_id, R.id.create_skin_bottom_eraser_button_id, R.id.create_skin_bottom_colorize_button_id, R.id.create_skin_bottom_dither_button_id, R.id.create_skin_bottom_gradient_button_id, R.id.create_skin_bottom_bucket_button_id, R.id.create_skin_bottom_brush_button_id, R.id.create_skin_bottom_shape_button_id, R.id.create_skin_bottom_filter_button_id
    };
    public final int[] bottomIconIds = new int[] {
        R.mipmap.edit_icon_pencil_28, R.mipmap.edit_icon_erase_28, R.mipmap.edit_icon_colorize_28, R.mipmap.edit_icon_dither_28, R.mipmap.edit_icon_gradient_28, R.mipmap.edit_icon_bucket_28, R.mipmap.edit_icon_brush_28, R.mipmap.edit_icon_shape_28, R.mipmap.edit_icon_adjust_28
    };
    /**
     * The labels are looked up through the application instance once, when the activity object is
     * constructed, not when the views are built.
     */
    public final String[] bottomLabels = new String[] {
        CAApplication.getInstance().getString(R.string.pencil), CAApplication.getInstance().getString(R.string.eraser), CAApplication.getInstance().getString(R.string.colorize_pen), CAApplication.getInstance().getString(R.string.dither), CAApplication.getInstance().getString(R.string.gradient), CAApplication.getInstance().getString(R.string.bucket), CAApplication.getInstance().getString(R.string.brush), CAApplication.getInstance().getString(R.string.shape), CAApplication.getInstance().getString(R.string.filter)
    };
    public final int[] topButtonIds = new int[] {
        R.id.create_skin_close_button_id, R.id.create_skin_undo_button_id, R.id.create_skin_redo_button_id, R.id.create_skin_done_button_id, R.id.create_skin_grid_button_id, R.id.create_skin_layer_button_id, R.id.create_skin_part_button_id, R.id.create_skin_pose_button_id, R.id.create_skin_mirror_button_id, R.id.create_skin_alpha_button_id, R.id.create_skin_setting_button_id, R.id.create_skin_merge_button_id
    };

    public CASkinActivity() {
        // The defaults hold until initData overrides the source; the coloring action is not
        // changed anywhere else in this class.
        this.editorSource = CAConstUtils.CAEditorSource.CAEditorSourceUnknown;
        this.coloringAction = CAConstUtils.CAColoringAction.CAColoringAction1;
    }

    /**
     * The check is needed because messageView only exists after the first showHint call.
     */
    public static void hideMessageView(CASkinActivity activity) {
        if(activity.messageView != null) {
            activity.messageView.setVisibility(View.GONE);
        }
    }

    /**
     * Copies the rendered pixels of the scene into a new ARGB_8888 bitmap of the view's current
     * size. A null scene or a zero size calls back with null straight away, on the caller's
     * thread. Otherwise PixelCopy runs and PixelCopyDispatcher gets the callback, the bitmap, the
     * flag and 1, with its result posted on the main looper.
     */
    public static void captureViewBitmap(SkinTouchScene scene, boolean flag, BitmapCallback callback) {
        if(scene == null) {
            callback.onCaptured(null);
            d_2.e();
            return;
        }
        int width = scene.getWidth();
        int height = scene.getHeight();
        if(width <= 0 || height <= 0) {
            callback.onCaptured(null);
            d_2.e();
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        PixelCopy.request(scene, bitmap, new PixelCopyDispatcher(callback, bitmap, flag, 1), new Handler(Looper.getMainLooper()));
    }

    /**
     * Chooses where onCreate places the model inside skinRenderer. Seven game object types
     * (backpack, stair, the capes, the guns, the weapon) use the geometry's own centre offset, or
     * zero without geometry. Other skin geometry uses (8, -17, 0), and everything else uses (12,
     * -5, 0). Needs userWork and skinEditor to be set, which initData does.
     */
    public final Vector3 getModelOffset() {
        Vector3 offset;
        if(CAConstUtils.CAGameObjectType.CAGameObjectTypeBackpack == this.userWork.gameObjectType || CAConstUtils.CAGameObjectType.CAGameObjectTypeNewStair == this.userWork.gameObjectType || CAConstUtils.CAGameObjectType.CAGameObjectTypeNewCape == this.userWork.gameObjectType || CAConstUtils.CAGameObjectType.CAGameObjectTypeNewCapeAnimated == this.userWork.gameObjectType || CAConstUtils.CAGameObjectType.CAGameObjectTypeNew3DGun == this.userWork.gameObjectType || CAConstUtils.CAGameObjectType.CAGameObjectTypeNew3DGunTemplate == this.userWork.gameObjectType || CAConstUtils.CAGameObjectType.CAGameObjectTypeNew3DWeapon == this.userWork.gameObjectType) {
            CAGeometryContainerModel geometryModel = this.skinEditor.geometry;
            offset = geometryModel == null ? Vector3.zero() : geometryModel.getCenterOffset();
        }
        else if(this.skinEditor.geometry != null && this.skinEditor.isSkinGeometry()) {
            offset = new Vector3(8f, -17f, 0f);
        }
        else {
            offset = new Vector3(12f, -5f, 0f);
        }
        return offset;
    }

    /**
     * Called by saveWorkFiles. On success, finishEditing(true) releases the views, sets RESULT_OK
     * and closes. On failure the activity stays open and only a toast is shown, so the user can
     * try again.
     */
    public final void finishWithNetworkCheck(boolean success) {
        this.hideProgress();
        if(success) {
            this.finishEditing(true);
        }
        else {
            DisplayUtils.showToast(this, this.getString(R.string.network_error_tip));
        }
    }

    /**
     * Builds a second SkinTouchScene just to render the finished texture, then passes it to
     * SkinApplyRunnable together with the bitmap, the callback and both flags. exportSkin uses
     * this path for geometry that is not a skin. If resume throws, the method returns before the
     * view is added and before anything is posted.
     */
    public final void startSkinRender(Bitmap bitmap, boolean skipPose, boolean isWorkCompleted, CreateCallback callback) {
        // Height is 1.2329545 times the 750 px width: 750 × 1.2329545 ≈ 924.7, truncated to 924.
        int captureHeight = (int)(750 * 1.2329545f);
        SkinTouchScene captureScene = new SkinTouchScene(this, this.skinEditor);
        captureScene.getSkinModel().buildBones(this.userWork.isSupportAnimation);
        captureScene.getSkinModel().applyLayerVisibility(true);
        // Skin geometry keeps the default size and renders at scale 1.8. Other geometry sizes the
        // view to the model's boundingSize at scale 1.
        if(this.skinEditor.isSkinGeometry()) {
            captureScene.setBuilderScale(1.8f);
        }
        else {
            captureScene.setSize(captureScene.getSkinModel().boundingSize);
            captureScene.setBuilderScale(1f);
        }
        captureScene.setBackgroundColor(Color.argb(255, 242, 241, 233));
        RelativeLayout.LayoutParams captureParams = new RelativeLayout.LayoutParams(750, captureHeight);
        // keep the capture view above the visible area
        captureParams.topMargin = -captureHeight;
        // The position is reset to the origin first; one of the branches below then sets the final
        // offset.
        captureScene.getSkinModel().setPosition(new Vector3(0f, 0f, 0f));
        try {
            captureScene.resume();
        }
        catch(CameraNotAvailableException cameraNotAvailableException) {
            cameraNotAvailableException.printStackTrace();
            d_2.e();
            return;
        }
        // The texture is applied as an Init colouring before the view is attached to previewLayer.
        captureScene.getSkinModel().applyBitmap(bitmap, CAConstUtils.CAImageColoringType.CAImageColoringTypeInit);
        this.previewLayer.addView(captureScene, captureParams);
        if(this.skinEditor.isSkinGeometry()) {
            // Only skin geometry is posed, and only when skipPose is false. A cube is moved only
            // if its grandparent is a BoneModelNode; cubes without a parent, or with another
            // grandparent, are skipped.
            if(!skipPose) {
                SkinModelNode scene = captureScene.getSkinModel();
                Iterator iterator = scene.cubeNodes.iterator();
                while(iterator.hasNext()) {
                    CubeBoneNode boneNode = (CubeBoneNode)iterator.next();
                    if(boneNode.getParent() == null) {
                        continue;
                    }
                    Node parent = boneNode.getParent().getParent();
                    if(!(parent instanceof BoneModelNode)) {
                        continue;
                    }
                    BoneModelNode modelNode = (BoneModelNode)parent;
                    // spread arms and legs for the preview pose
                    Vector3 poseOffset = boneNode.index == 4 || boneNode.index == 5 ? new Vector3(-25f, 0f, 0f) : (boneNode.index == 6 || boneNode.index == 7 ? new Vector3(25f, 0f, 0f) : (boneNode.index == 8 || boneNode.index == 9 ? new Vector3(25f, 0f, 0f) : (boneNode.index == 10 || boneNode.index == 11 ? new Vector3(-25f, 0f, 0f) : Vector3.zero())));
                    // setPose receives the bone's pivotPosition with z negated, plus the offset:
                    // indices 4 and 5 get x -25, 6 to 9 get x +25, 10 and 11 get x -25, and any
                    // other index gets zero.
                    Vector3 rotation = modelNode.pivotPosition;
                    modelNode.setPose(new Vector3(rotation.x, rotation.y, -rotation.z), poseOffset);
                }
                // After the pose, the whole model is lowered by 25 units.
                scene.setPosition(new Vector3(0f, -25f, 0f));
            }
        }
        else {
            // Non-skin models start at (10, -25, 0) and use the geometry's centre offset when the
            // skinModelID lookup returns a model.
            Vector3 offset = new Vector3(10f, -25f, 0f);
            CAGeometryContainerModel geometryModel = d_2.x(this.userWork.skinModelID, !this.userWork.isSupportAnimation);
            if(geometryModel != null) {
                offset = geometryModel.getCenterOffset();
            }
            captureScene.getSkinModel().setPosition(offset);
        }
        // The rest runs later on the main thread, after this method has attached the scene to the
        // layout.
        MainThreadRunner.postDelayed(new SkinApplyRunnable(bitmap, callback, this, captureScene, skipPose, isWorkCompleted), 1f);
    }

    /**
     * Maps the current tool to its settings screen: pencil through adjust give setting types 0 to
     * 8 and request codes 16 to 24 (always type + 16). For example, bucket sends type 5 with code
     * 21, and its result is read by the code-21 branch of onActivityResult. A mode outside these
     * nine starts nothing. The activity is stored as currentSkinActivity until onActivityResult
     * clears it.
     */
    public final void openSettingsForMode() {
        CAApplication.getInstance().currentSkinActivity = this;
        Intent intent = BaseActivity.createIntent(this, CASkinSettingActivity.class, null, true);
        CAConstUtils.CAColoringUserMode userMode = this.skinEditor.userMode;
        if(userMode == CAConstUtils.CAColoringUserMode.CAColoringUserModePencil) {
            intent.putExtra("intent_key_skin_create_setting_type", 0);
            this.startActivityForResult(intent, 16);
        }
        else if(userMode == CAConstUtils.CAColoringUserMode.CAColoringUserModeEraser) {
            intent.putExtra("intent_key_skin_create_setting_type", 1);
            this.startActivityForResult(intent, 17);
        }
        else if(userMode == CAConstUtils.CAColoringUserMode.CAColoringUserModeColorize) {
            intent.putExtra("intent_key_skin_create_setting_type", 2);
            this.startActivityForResult(intent, 18);
        }
        else if(userMode == CAConstUtils.CAColoringUserMode.CAColoringUserModeDither) {
            intent.putExtra("intent_key_skin_create_setting_type", 3);
            this.startActivityForResult(intent, 19);
        }
        else if(userMode == CAConstUtils.CAColoringUserMode.CAColoringUserModeGradient) {
            intent.putExtra("intent_key_skin_create_setting_type", 4);
            this.startActivityForResult(intent, 20);
        }
        else if(userMode == CAConstUtils.CAColoringUserMode.CAColoringUserModeBucket) {
            intent.putExtra("intent_key_skin_create_setting_type", 5);
            this.startActivityForResult(intent, 21);
        }
        else if(userMode == CAConstUtils.CAColoringUserMode.CAColoringUserModeBrush) {
            intent.putExtra("intent_key_skin_create_setting_type", 6);
            this.startActivityForResult(intent, 22);
        }
        else if(userMode == CAConstUtils.CAColoringUserMode.CAColoringUserModeShape) {
            intent.putExtra("intent_key_skin_create_setting_type", 7);
            this.startActivityForResult(intent, 23);
        }
        else if(userMode == CAConstUtils.CAColoringUserMode.CAColoringUserModeAdjust) {
            intent.putExtra("intent_key_skin_create_setting_type", 8);
            this.startActivityForResult(intent, 24);
        }
    }

    /**
     * Releases the 3D view and the undo history before setting the result. Only success broadcasts
     * CreateSkinFinished, so listeners are not told about a cancel.
     */
    public final void finishEditing(boolean success) {
        releaseRenderers();
        int result = success ? RESULT_OK : RESULT_CANCELED;
        setResult(result, BaseActivity.createExtraIntent(null));
        if (success) {
            CABroadcast.sendBroadcast(CABroadcast.Action.CreateSkinFinished, null);
        }
        finish();
    }

    /**
     * Frees the model's cubes, pauses the view and drops the reference; overlayRenderer and
     * gridRenderer are left as they are. The shared history is cleared so no undo steps remain
     * after the editor ends. A second call finds skinRenderer null and only clears the history
     * again.
     */
    public final void releaseRenderers() {
        if (this.skinRenderer != null) {
            this.skinRenderer.getSkinModel().releaseCubes();
            this.skinRenderer.pause();
            this.skinRenderer = null;
        }
        TexelHistory.instance.clear();
    }

    /**
     * Writes the edited and total pixel counts into userWork, then takes one of three paths.
     * Without geometry it exports the grid directly. If the 3D view, its model or the editor is
     * missing, it only completes the callback. Otherwise it copies every attached cube face into
     * one texture and hands that on.
     */
    public final void exportSkin(boolean success, ActionCallback callback) {
        this.userWork.skinEditedPixelPoints = this.skinEditor.totalCount;
        this.userWork.skinTotalPixelPoints = this.skinEditor.regionIndex;
        if (this.skinEditor.hasNoGeometry()) {
            PixelGrid pixelGrid = this.gridRenderer.gridSource.grid;
            Size pixelGridSize = pixelGrid.size;
            // The grid's int pixels become the texture at the grid's own resolution; this unscaled
            // bitmap is the one saved or passed on as the texture.
            Bitmap textureBitmap = Bitmap.createBitmap(pixelGrid.pixels, pixelGridSize.getWidth(), pixelGridSize.getHeight(), Bitmap.Config.ARGB_8888);
            if (textureBitmap == null) {
                d_2.e();
            } else {
                // Example: a 64×32 grid gives maxDim 64. The loop stops at factor 16 (64 × 16 =
                // 1024), so the upscaled copy is 1024×512.
                Size gridSize = this.gridRenderer.gridSource.getGridSize();
                float maxDim = (float) Math.max(gridSize.getWidth(), gridSize.getHeight());
                // smallest whole multiple that reaches 1000 px
                int scaleFactor = 1;
                float currentDim = maxDim;
                while (currentDim < 1000.0f) {
                    scaleFactor++;
                    currentDim = maxDim * ((float) scaleFactor);
                }
                Size scaledSize = new Size(gridSize.getWidth() * scaleFactor, gridSize.getHeight() * scaleFactor);
                // Filtering is off, so the enlargement uses nearest-neighbour sampling and each
                // texel becomes a sharp block instead of a blur.
                Bitmap textureBitmap2 = Bitmap.createScaledBitmap(textureBitmap, scaledSize.getWidth(), scaledSize.getHeight(), false);
                if (textureBitmap2 == null) {
                    d_2.e();
                } else {
                    // The upscaled texture goes through PixelBuffer.cropToSubject. A copy at twice
                    // that size is then made, and both go through fitToPage: the first result is
                    // the thumbnail, the doubled one the large thumbnail.
                    Bitmap packed2x = PixelBuffer.cropToSubject(textureBitmap2, false, false);
                    Bitmap scaled2x = Bitmap.createScaledBitmap(packed2x, packed2x.getWidth() * 2, packed2x.getHeight() * 2, false);
                    Bitmap rawDuplicate = PixelBuffer.fitToPage(packed2x, false);
                    Bitmap scaledDuplicate = PixelBuffer.fitToPage(scaled2x, true);
                    // Behavior sources save nothing. They pass all three bitmaps to the
                    // EditorTargets callback if one is registered, then finish with RESULT_OK
                    // (-1). Other sources write the texture and the small thumbnail through
                    // saveWorkFiles; the large one is dropped.
                    if (CAConstUtils.CAEditorSource.CAEditorSourceBehavior == this.editorSource) {
                        ThreeBitmapCallback threeBitmapCallback = EditorTargets.INSTANCE.getSkinCallback();
                        if (threeBitmapCallback != null) {
                            threeBitmapCallback.onResult(textureBitmap, rawDuplicate, scaledDuplicate);
                        }
                        setResult(-1, BaseActivity.createExtraIntent(null));
                        finish();
                    } else {
                        saveWorkFiles(textureBitmap, rawDuplicate, success);
                    }
                }
            }
            // In the grid path the callback runs once all branches above are done, even when a
            // bitmap could not be made.
            if (callback != null) {
                callback.onComplete();
            }
        } else if (this.skinRenderer == null || this.skinRenderer.getSkinModel() == null || this.skinEditor == null) {
            callback.onComplete();
            d_2.e();
        } else {
            // The new PixelBuffer covers the editor's whole canvas. Each pixel takes four
            // consecutive ints in red, green, blue, alpha order, as the writes below show.
            SkinModelNode scene = this.skinRenderer.getSkinModel();
            PixelBuffer texture = new PixelBuffer(this.skinEditor.getCanvasSize());
            Iterator iterator = scene.cubeNodes.iterator();
            while (iterator.hasNext()) {
                Node node = (SceneNode) iterator.next();
                boolean attached;
                if (node != null) {
                    // walk up until the scene root is found or the chain ends
                    Node parent = node.getParent();
                    Node current = node;
                    Node next;
                    // The loop climbs two levels per step and sets attached when rootNode turns up
                    // anywhere among the node's ancestors. A node with no parent, or whose chain
                    // ends without reaching rootNode, is skipped and adds nothing to the texture.
                    for (; parent != null; parent = next) {
                        current = parent.getParent();
                        if (current == scene.rootNode) {
                            break;
                        }
                        next = current;
                        current = parent;
                    }
                    attached = current == scene.rootNode;
                } else {
                    attached = false;
                }
                if (!attached) {
                    continue;
                }
                CubeBoneNode cube = (CubeBoneNode) node;
                for (CAConstUtils.CAColoringSide side : CAConstUtils.CAColoringSide.values()) {
                    Size faceSize = cube.getFaceSize(side);
                    // For zero-size cubes, the back, right and bottom faces are forced to 0×0, so
                    // only the remaining faces are copied.
                    if (cube.hasZeroSize() && (side == CAConstUtils.CAColoringSide.CAColoringSideBack
                            || side == CAConstUtils.CAColoringSide.CAColoringSideRight
                            || side == CAConstUtils.CAColoringSide.CAColoringSideBottom)) {
                        faceSize = new Size(0, 0);
                    }
                    if (faceSize.getWidth() != 0 && faceSize.getHeight() != 0) {
                        // Each face lands in the texture with its top-left corner at the cube's UV
                        // offset for that side.
                        int faceRow = cube.getUvOffsetY(side);
                        int faceColumn = cube.getUvOffsetX(side);
                        int width = faceSize.getWidth();
                        int height = faceSize.getHeight();
                        ThumbnailFrame face = (ThumbnailFrame) cube.faceRenderers.get(side.ordinal());
                        // copy each face's pixels into the shared texture
                        for (int dy = 0; dy < height; dy++) {
                            for (int dx = 0; dx < width; dx++) {
                                int targetRow = faceRow + dy;
                                int targetColumn = faceColumn + dx;
                                CAConstUtils.CAColoringSide bottomSide = CAConstUtils.CAColoringSide.CAColoringSideBottom;
                                int sourceRow;
                                // Bottom faces are read upside down. In the newer texture format
                                // they are also mirrored left to right. Example with an 8×8 bottom
                                // face: target (0,0) reads source (7,7) in the new format but
                                // (7,0) in the old one.
                                if (side == bottomSide) {
                                    sourceRow = height - 1 - dy;
                                } else {
                                    sourceRow = dy;
                                }
                                int sourceColumn = !cube.renderContext.geometry.isOldTextureFormat && bottomSide == side ? width - 1 - dx : dx;
                                PixelBuffer facePixels = face.frame;
                                int sourceIndex = facePixels.indexOf(sourceRow, sourceColumn);
                                Color2 color;
                                // indexOf returns -1 for a position it rejects. That case, and an
                                // index too near the end of the array to hold four channels, both
                                // write Color2.empty() instead of reading past the data.
                                if (-1 != sourceIndex) {
                                    int[] sourceData = facePixels.pixels;
                                    if (sourceIndex + 3 < sourceData.length) {
                                        color = new Color2(sourceData[sourceIndex], sourceData[sourceIndex + 1], sourceData[sourceIndex + 2], sourceData[sourceIndex + 3]);
                                    } else {
                                        color = Color2.empty();
                                    }
                                } else {
                                    color = Color2.empty();
                                }
                                int targetIndex = texture.indexOf(targetRow, targetColumn);
                                // Target positions outside the canvas are dropped. Overlapping
                                // faces overwrite each other in cubeNodes order and then
                                // CAColoringSide order.
                                if (-1 != targetIndex) {
                                    int[] targetData = texture.pixels;
                                    targetData[targetIndex] = color.red;
                                    targetData[targetIndex + 1] = color.green;
                                    targetData[targetIndex + 2] = color.blue;
                                    targetData[targetIndex + 3] = color.alpha;
                                }
                            }
                        }
                    }
                }
            }
            Bitmap textureBitmap3 = texture.toBitmap();
            // Skin geometry goes on to SkinLoadCallback. A null bitmap calls applySkinImage(false)
            // directly; otherwise the editor, the bitmap and the callback are posted to the main
            // thread together. Other geometry deletes the temporary skin.png and renders a preview
            // through startSkinRender.
            if (this.skinEditor.isSkinGeometry()) {
                ColoringTool editor = this.skinEditor;
                SkinLoadCallback loadCallback = new SkinLoadCallback(this, textureBitmap3, success, callback);
                if (textureBitmap3 == null) {
                    loadCallback.applySkinImage(false);
                } else {
                    MainThreadRunner.post(new com.amplifyframework.hub.b_2(9, editor, textureBitmap3, loadCallback));
                }
            } else {
                Path outputPath = StoragePaths.tempFile("skin.png");
                AddonPaths.deleteFile(outputPath);
                outputPath.toString();
                startSkinRender(textureBitmap3, false, success, callback);
            }
        }
    }

    /**
     * Saves the texture and thumbnail PNGs and registers the work. By default the texture goes to
     * the work file named from getWorkSkinKey. Addon works with a known template write to the
     * template's texture path and record its relative form in texturePath. Addon works without a
     * template use getTextureFilePath when it is not null. The thumbnail always goes to the work
     * folder.
     */
    public final void saveWorkFiles(Bitmap bitmap0, Bitmap bitmap1, boolean isWorkCompleted) {
        String workID = this.userWork.getWorkSkinKey();
        Path outputPath = StoragePaths.workFile(CAUserWork.userWorksFileName(workID));
        if (CAUserWork.CAWorkType.CAWorkTypeAddon == this.userWork.workType) {
            CATemplateModel template = TemplateRegistry.INSTANCE.getTemplate(this.userWork.templateID);
            if (template != null) {
                outputPath = AddonPaths.resolveTexturePath(this.userWork, template.path);
                Path textureOutputPath = AddonPaths.resolveRelativeTexturePath(this.userWork, template.path);
                this.userWork.texturePath = textureOutputPath.toString();
            } else {
                Path texturePath = AddonPaths.getTextureFilePath(this.userWork);
                if (texturePath != null) {
                    outputPath = texturePath;
                }
            }
        }
        // Old files are deleted and parent folders created before writing, so each PNG is written
        // fresh.
        AddonPaths.deleteFile(outputPath);
        AddonPaths.ensureParentDirectories(outputPath);
        String thumbnailName = CAUserWork.thumbFileName(workID);
        Path thumbnailPath = StoragePaths.workFile(thumbnailName);
        AddonPaths.deleteFile(thumbnailPath);
        AddonPaths.ensureParentDirectories(thumbnailPath);
        // Title, thumbnail name and timestamp are set on userWork before either write. If a write
        // fails, these fields stay changed, but the work is not added to the holder.
        if (this.userWork.title == null) {
            this.userWork.title = CAUserWorksHolder.getInstance().nextSkinName();
        }
        this.userWork.thumbnail = thumbnailName;
        this.userWork.timestamp = System.currentTimeMillis();
        // The texture is written first and the thumbnail second. The first failure ends the method
        // through finishWithNetworkCheck(false), so a failed texture write never produces a
        // thumbnail.
        boolean isOriginalSaved = AddonPaths.saveBitmapAsPng(bitmap0, outputPath);
        if (!isOriginalSaved) {
            d_2.e();
            finishWithNetworkCheck(false);
            return;
        }
        boolean isThumbnailSaved = AddonPaths.saveBitmapAsPng(bitmap1, thumbnailPath);
        if (!isThumbnailSaved) {
            d_2.e();
            finishWithNetworkCheck(false);
            return;
        }
        // Removing before inserting keeps each key once and moves it to the front: with [a, b, w]
        // and key w, the list becomes [w, a, b].
        this.userWork.skinsPack.remove(workID);
        this.userWork.skinsPack.add(0, workID);
        if (CAConstUtils.CAEditorSource.CAEditorSourceChallenge == this.editorSource) {
            CAUserWorksHolder.getInstance().addChallengeUserWork(this.userWork);
        } else {
            CAUserWorksHolder.getInstance().addUserWork(this.userWork);
        }
        // With isWorkCompleted false the files are saved and registered, but the editor stays
        // open.
        if (isWorkCompleted) {
            finishWithNetworkCheck(true);
        }
    }

    /**
     * The null check matters during onCreate: the pencil tab is clicked programmatically before
     * the setting button exists, so the lookup finds nothing there.
     */
    public final void showSettingButton() {
        View settingButton = findViewById(R.id.create_skin_setting_button_id);
        if (settingButton != null) {
            settingButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The hint view is built on the first call and reused afterwards, with only its text and
     * visibility changed. toolPanel must already exist. The layout rules put it below the undo
     * button, centred horizontally, with wrap-content size and text size in sp.
     */
    public final void showHint(String message) {
        if (this.messageView != null) {
            this.messageView.setText(message);
            this.messageView.setVisibility(View.VISIBLE);
            return;
        }
        this.messageView = new TextView(this);
        this.messageView.setTypeface(CATypefaceUtils.getTypeface(CATypefaceUtils.Font.Baloo2Bold));
        this.messageView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        this.messageView.setTextSize(2, 15.0f);
        this.messageView.setTextColor(getColor(R.color.text_w1));
        this.messageView.setText(message);
        this.messageView.setClipToOutline(true);
        this.messageView.setOutlineProvider(new HintOutlineProvider());
        this.messageView.setBackgroundColor(getColor(R.color.materials_dark_ultrathin));
        this.messageView.setPadding(DisplayUtils.dpToPx(16f), DisplayUtils.dpToPx(10f), DisplayUtils.dpToPx(16f), DisplayUtils.dpToPx(10f));
        RelativeLayout.LayoutParams messageParams = new RelativeLayout.LayoutParams(-2, -2);
        messageParams.addRule(3, R.id.create_skin_undo_button_id);
        messageParams.addRule(14);
        messageParams.topMargin = DisplayUtils.dpToPx(10f);
        this.toolPanel.addView(this.messageView, messageParams);
    }

    /**
     * The grid button is dimmed while skinEditor.antialias is set; onCreate passes the same flag
     * to setHideGrid and applyLayerVisibility.
     */
    public final void updateGridButton() {
        TintedIconView gridView = (TintedIconView) this.findViewById(R.id.create_skin_grid_button_id);
        if(gridView == null) {
            return;
        }

        if(this.skinEditor.antialias) {
            gridView.setDimmedTint();
        }
        else {
            gridView.setDefaultTint();
        }
    }

    /**
     * Needs skinRenderer and the layer button to exist. onCreate creates that button only for skin
     * geometry, and there is no null check on the lookup.
     */
    public final void updateLayerButton() {
        int iconId;
        if(CAConstUtils.CASkinLayerType.CASkinLayerTypeOuter == this.skinRenderer.getSkinModel().skinLayerType) {
            this.layerMode = 2;
            iconId = R.mipmap.edit_icon_layer_out_24;
        }
        else if(CAConstUtils.CASkinLayerType.CASkinLayerTypeInner == this.skinRenderer.getSkinModel().skinLayerType) {
            this.layerMode = 1;
            iconId = R.mipmap.edit_icon_layer_in_24;
        }
        else {
            this.layerMode = 0;
            iconId = R.mipmap.edit_icon_layer_all_24;
        }
        TintedIconView layerView = (TintedIconView) this.findViewById(R.id.create_skin_layer_button_id);
        layerView.icon.setImageResource(iconId);
    }

    /**
     * Both tints read the shared history, so they must be refreshed after every push, undo, redo
     * or clear.
     */
    public final void updateUndoRedoButtons() {
        if(TexelHistory.instance.undoTexels.size() > 0) {
            this.undoButton.setDefaultTint();
        }
        else {
            this.undoButton.setDimmedTint();
        }
        if(TexelHistory.instance.redoTexels.size() > 0) {
            this.redoButton.setDefaultTint();
        }
        else {
            this.redoButton.setDimmedTint();
        }
    }

    /**
     * Only FilterSliderUpdated and PublishFinished are registered, in onCreate. PublishFinished
     * closes the editor. Slider updates carry a command, a filter code and an integer value
     * divided by 100, so 50 becomes 0.5. A missing intent gives command -1, which matches no
     * branch.
     */
    @Override
    public final void onAction(CABroadcast.Action broadcastAction, Context context, Intent intent) {
        super.onAction(broadcastAction, context, intent);
        if (broadcastAction != CABroadcast.Action.FilterSliderUpdated) {
            if (CABroadcast.Action.PublishFinished == broadcastAction) {
                finish();
            }
            return;
        }
        int command = intent != null ? intent.getIntExtra("broadcast_filter_key_msg_type", -1) : -1;
        int filter = intent != null ? intent.getIntExtra("broadcast_filter_key_filter_type", -1) : -1;
        float value = (intent != null ? intent.getIntExtra("broadcast_filter_key_filter_value", -1) : -1) / 100.0f;
        // Command 0 re-initialises the texels of whichever surface is active: the grid without
        // geometry, otherwise the 3D model.
        if (command == 0) {
            if (this.skinEditor.hasNoGeometry()) {
                this.gridRenderer.gridSource.initTexels();
            } else {
                this.skinRenderer.getSkinModel().initTexels();
            }
            return;
        }
        // Command 1 maps filter codes 10 to 16 to brightness, contrast, saturation, vibrance,
        // exposure, hue and noise. It stores the level on the editor and then applies that
        // adjustment. An unknown code sets no level but still applies with the brightness type.
        if (command == 1) {
            CAConstUtils.CAColoringAdjustType adjustType = CAConstUtils.CAColoringAdjustType.CAColoringAdjustTypeBrightness;
            if (filter == 10) {
                this.skinEditor.brightnessLevel = value;
            } else if (filter == 11) {
                this.skinEditor.contrastLevel = value;
                adjustType = CAConstUtils.CAColoringAdjustType.CAColoringAdjustTypeContrast;
            } else if (filter == 12) {
                this.skinEditor.saturationLevel = value;
                adjustType = CAConstUtils.CAColoringAdjustType.CAColoringAdjustTypeSaturation;
            } else if (filter == 13) {
                this.skinEditor.vibranceLevel = value;
                adjustType = CAConstUtils.CAColoringAdjustType.CAColoringAdjustTypeVibrance;
            } else if (filter == 14) {
                this.skinEditor.exposureLevel = value;
                adjustType = CAConstUtils.CAColoringAdjustType.CAColoringAdjustTypeExposure;
            } else if (filter == 15) {
                this.skinEditor.hueLevel = value;
                adjustType = CAConstUtils.CAColoringAdjustType.CAColoringAdjustTypeHue;
            } else if (filter == 16) {
                this.skinEditor.noiseLevel = value;
                adjustType = CAConstUtils.CAColoringAdjustType.CAColoringAdjustTypeNoise;
            } else {
                d_2.e();
            }
            // The grid path builds a fuller ColoringState (grid source, layer 0, right side). The
            // 3D path sets only the type, a copy of the scene's colour and the point (0,0).
            if (this.skinEditor.hasNoGeometry()) {
                GridSource gridSource = this.gridRenderer.gridSource;
                ColoringState coloringState = new ColoringState();
                coloringState.adjustType = adjustType;
                coloringState.color = gridSource.editor.color.copy();
                coloringState.point = new Point2(0, 0);
                coloringState.gridSource = gridSource;
                coloringState.layer = 0;
                coloringState.side = CAConstUtils.CAColoringSide.CAColoringSideRight;
                gridSource.applyColoring(coloringState);
            } else {
                ColoringScene coloringScene = this.skinRenderer.getSkinModel();
                ColoringState coloringState2 = new ColoringState();
                coloringState2.adjustType = adjustType;
                coloringState2.color = coloringScene.state.color.copy();
                coloringState2.point = new Point2(0, 0);
                coloringScene.applyTexel(coloringState2);
            }
            return;
        }
        // Command 2 moves the pending undo entry into the shared history. The grid path does this
        // only when the entry has texels and also refreshes buttons through the editor's activity;
        // the 3D path pushes every time. Both paths refresh the tints at the end.
        if (command == 2) {
            if (this.skinEditor.hasNoGeometry()) {
                GridSource gridSource2 = this.gridRenderer.gridSource;
                if (gridSource2.undoTexel.texels.size() > 0) {
                    TexelHistory.instance.pushTexel(gridSource2.undoTexel);
                    CASkinActivity ownerActivity = gridSource2.editor.activity;
                    if (ownerActivity != null) {
                        ownerActivity.updateUndoRedoButtons();
                    }
                }
            } else {
                SkinModelNode coloringScene2 = this.skinRenderer.getSkinModel();
                TexelHistory.instance.pushTexel(coloringScene2.undoTexel);
            }
            updateUndoRedoButtons();
        }
    }

    /**
     * Clears currentSkinActivity before anything else, then applies the returned settings to
     * skinEditor. Code 14 is a palette colour, 16 to 23 are tool settings, and 25 is a merged
     * image. Codes 15 and 24, and any result other than -1, change nothing.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        Bitmap metaBitmap;
        super.onActivityResult(requestCode, resultCode, data);
        CAApplication.getInstance().currentSkinActivity = null;
        int mode = -1;
        int size = 0;
        int gradType = 0;
        if(requestCode == 14) {
            if(resultCode == -1) {
                // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
                // The chosen colour replaces the gradient with two stops: the colour itself and a
                // copy with alpha 0.
                String colorStr = data.getStringExtra("color_from_skin_palette");
                if(colorStr == null) {
                    d_2.e();
                }
                else {
                    int colornew = Color.parseColor(colorStr);
                    Color2 c2 = this.skinEditor.color;
                    c2.red = Color.red(colornew);
                    c2.green = Color.green(colornew);
                    c2.blue = Color.blue(colornew);
                    c2.alpha = Color.alpha(colornew);
                    this.skinEditor.color = c2;
                    Color2 c2touch = new Color2(c2.red, c2.green, c2.blue, 0);
                    if (this.skinEditor.gradientColors == null) {
                        this.skinEditor.gradientColors = new ArrayList<>();
                    } else {
                        this.skinEditor.gradientColors.clear();
                    }
                    this.skinEditor.gradientColors.add(c2.copy());
                    this.skinEditor.gradientColors.add(c2touch);
                }
            }
        }
        else if(requestCode == 16) {
            if(resultCode == -1) {
                // Size sliders map through (size - 1) / 3: 1 gives 0, 4 gives 1.0, 7 gives 2.0.
                // Values below 1 leave the field unchanged. The opacity extra goes into pencilFlow
                // and the dither extra into pencilOpacity, each divided by 100.
                size = data == null ? 1 : data.getIntExtra("intent_key_skin_create_setting_size", 1);
                int opacity = data == null ? 100 : data.getIntExtra("intent_key_skin_create_setting_opacity", 100);
                int dither = data == null ? 0 : data.getIntExtra("intent_key_skin_create_setting_dither", 0);
                if(size >= 1) {
                    this.skinEditor.pencilSize = (((float)(size - 1))) / 3.0f;
                }
                this.skinEditor.pencilFlow = ((float)opacity) / 100.0f;
                this.skinEditor.pencilOpacity = ((float)dither) / 100.0f;
            }
        }
        else if(requestCode == 17) {
            if(resultCode == -1) {
                size = data == null ? 1 : data.getIntExtra("intent_key_skin_create_setting_size", 1);
                if(size >= 1) {
                    this.skinEditor.eraserStrength = (((float)(size - 1))) / 3.0f;
                }
            }
        }
        else if(requestCode == 18) {
            if(resultCode == -1) {
                size = data == null ? 1 : data.getIntExtra("intent_key_skin_create_setting_size", 1);
                if(size >= 1) {
                    this.skinEditor.colorizeAmount = (((float)(size - 1))) / 3.0f;
                }
            }
        }
        else if(requestCode == 19) {
            if(resultCode == -1) {
                // Mode 0 turns smoothing on and 1 turns it off; any other mode, including -1 from
                // missing data, keeps the current setting.
                mode = data == null ? -1 : data.getIntExtra("intent_key_skin_create_setting_mode", -1);
                int size2 = data == null ? 1 : data.getIntExtra("intent_key_skin_create_setting_size", 1);
                int dither2 = data == null ? 0 : data.getIntExtra("intent_key_skin_create_setting_dither", 0);
                if(size2 >= 1) {
                    this.skinEditor.ditherSize = (((float)(size2 - 1))) / 3.0f;
                }
                this.skinEditor.ditherRatio = ((float)dither2) / 100.0f;
                if(mode == 0) {
                    this.skinEditor.smooth = true;
                }
                else if(mode == 1) {
                    this.skinEditor.smooth = false;
                }
                else {
                    d_2.e();
                }
            }
        }
        else if(requestCode == 20) {
            if(resultCode == -1) {
                // Both stops default to the current colour. A missing end colour falls back to
                // that original colour, not to a newly sent start colour. Gradient types other
                // than 0 (linear) and 1 (radial) keep the previous type, but the two stops are
                // always rewritten.
                Color2 startColor = this.skinEditor.color;
                Color2 endColor = startColor;
                if(data != null) {
                    gradType = data.getIntExtra("intent_key_skin_create_setting_gradient_type", 0);
                    String colorStr = data.getStringExtra("intent_key_skin_create_setting_gradient_start_color");
                    Color2 colornew = colorStr == null ? startColor : Color2.fromHex(colorStr);
                    String colorStr2 = data.getStringExtra("intent_key_skin_create_setting_gradient_end_color");
                    endColor = colorStr2 == null ? startColor : Color2.fromHex(colorStr2);
                    startColor = colornew;
                }
                if(gradType == 0) {
                    this.skinEditor.gradientType = CAConstUtils.CAGradientType.CAGradientTypeLinear;
                }
                else if(gradType == 1) {
                    this.skinEditor.gradientType = CAConstUtils.CAGradientType.CAGradientTypeRadial;
                }
                else {
                    d_2.e();
                }
                if(this.skinEditor.gradientColors == null) {
                    this.skinEditor.gradientColors = new ArrayList<>();
                }
                else {
                    this.skinEditor.gradientColors.clear();
                }
                this.skinEditor.gradientColors.add(startColor);
                this.skinEditor.gradientColors.add(endColor);
            }
        }
        else if(requestCode == 21) {
            if(resultCode == -1) {
                // Modes 0, 1 and 2 select plane, connected and same-colour fill. Opacity and
                // tolerance are percentages that default to 0 without data, so a missing intent
                // sets both to 0.
                mode = data == null ? -1 : data.getIntExtra("intent_key_skin_create_setting_mode", -1);
                int opacity = data == null ? 0 : data.getIntExtra("intent_key_skin_create_setting_opacity", 0);
                int tolerance = data == null ? 0 : data.getIntExtra("intent_key_skin_create_setting_tolerance", 0);
                if(mode == 0) {
                    this.skinEditor.bucketType = CAConstUtils.CABucketType.CABucketTypePlaneColor;
                }
                else if(mode == 1) {
                    this.skinEditor.bucketType = CAConstUtils.CABucketType.CABucketTypeConnectedColor;
                }
                else if(mode == 2) {
                    this.skinEditor.bucketType = CAConstUtils.CABucketType.CABucketTypeSameColor;
                }
                else {
                    d_2.e();
                }
                this.skinEditor.bucketFlow = ((float)opacity) / 100.0f;
                this.skinEditor.tolerance = ((float)tolerance) / 100.0f;
            }
        }
        else if(requestCode == 22) {
            if(resultCode == -1) {
                // The pattern index runs opposite to the shape enum: pattern 0 selects shape 4 and
                // pattern 4 selects shape 0.
                mode = data == null ? 0 : data.getIntExtra("intent_key_skin_create_setting_pattern", 0);
                int opacity = data == null ? 0 : data.getIntExtra("intent_key_skin_create_setting_opacity", 0);
                int hardness = data == null ? 0 : data.getIntExtra("intent_key_skin_create_setting_dither", 0);
                if(mode == 0) {
                    this.skinEditor.brushShape = CAConstUtils.CAColoringBrushShape.CAColoringBrushShape4;
                }
                else if(mode == 1) {
                    this.skinEditor.brushShape = CAConstUtils.CAColoringBrushShape.CAColoringBrushShape3;
                }
                else if(mode == 2) {
                    this.skinEditor.brushShape = CAConstUtils.CAColoringBrushShape.CAColoringBrushShape2;
                }
                else if(mode == 3) {
                    this.skinEditor.brushShape = CAConstUtils.CAColoringBrushShape.CAColoringBrushShape1;
                }
                else if(mode == 4) {
                    this.skinEditor.brushShape = CAConstUtils.CAColoringBrushShape.CAColoringBrushShape0;
                }
                else {
                    d_2.e();
                }
                this.skinEditor.brushFlow = ((float)opacity) / 100.0f;
                this.skinEditor.brushStrength = ((float)hardness) / 100.0f;
            }
        }
        else if(requestCode == 23) {
            if(resultCode == -1) {
                // Styles 0 to 3 pick circle, ring, rectangle and rectangle ring. The opacity extra
                // becomes edgeSoftness and the dither extra becomes strength, each divided by 100.
                mode = data == null ? 0 : data.getIntExtra("intent_key_skin_create_setting_style", 0);
                int opacity = data == null ? 0 : data.getIntExtra("intent_key_skin_create_setting_opacity", 0);
                int inner = data == null ? 0 : data.getIntExtra("intent_key_skin_create_setting_dither", 0);
                if(mode == 0) {
                    this.skinEditor.shapeType = CAConstUtils.CAColoringShape.CAColoringShapeCircle;
                }
                else if(mode == 1) {
                    this.skinEditor.shapeType = CAConstUtils.CAColoringShape.CAColoringShapeCircleRing;
                }
                else if(mode == 2) {
                    this.skinEditor.shapeType = CAConstUtils.CAColoringShape.CAColoringShapeRect;
                }
                else if(mode == 3) {
                    this.skinEditor.shapeType = CAConstUtils.CAColoringShape.CAColoringShapeRectRing;
                }
                else {
                    d_2.e();
                }
                this.skinEditor.edgeSoftness = ((float)opacity) / 100.0f;
                this.skinEditor.strength = ((float)inner) / 100.0f;
            }
        }
        else if(requestCode != 24 && requestCode != 15 && requestCode == 25 && resultCode == -1) {
            byte[] imgBytes = data.getByteArrayExtra("intent_key_skin_create_image_from_merge");
            if(data.getBooleanExtra("intent_key_skin_outer_from_merge", false) && (CAConstUtils.CASkinLayerType.CASkinLayerTypeInner == this.skinRenderer.getSkinModel().skinLayerType || CAConstUtils.CASkinLayerType.CASkinLayerTypeOuter == this.skinRenderer.getSkinModel().skinLayerType)) {
                this.skinRenderer.getSkinModel().setSkinLayerType(CAConstUtils.CASkinLayerType.CASkinLayerTypeAll);
                this.updateLayerButton();
            }
            if(imgBytes == null) {
                d_2.e();
            }
            else {
                metaBitmap = BitmapFactory.decodeByteArray(imgBytes, 0, imgBytes.length);
                this.skinRenderer.getSkinModel().applyBitmap(metaBitmap, CAConstUtils.CAImageColoringType.CAImageColoringTypeMerge);
            }
        }
    }

    /**
     * Any IconTabView click recolours all nine tabs: the clicked one gets the primary colour, the
     * others the secondary one. The id then picks the tool. Eight tools show the setting button;
     * the filter tool hides it and opens its settings at once. Unknown ids return without changing
     * the mode.
     */
    @Override
    public void onClick(View view) {
        CAConstUtils.CAColoringUserMode userMode;
        if(view instanceof IconTabView) {
            for(int i = 0; i < this.bottomButtonIds.length; ++i) {
                if(view.getId() == this.bottomButtonIds[i]) {
                    IconTabView selectedTab = (IconTabView)this.findViewById(this.bottomButtonIds[i]);
                    selectedTab.setBackgroundColor(selectedTab.context.getColor(R.color.system_primary));
                }
                else {
                    IconTabView otherTab = (IconTabView)this.findViewById(this.bottomButtonIds[i]);
                    otherTab.setBackgroundColor(otherTab.context.getColor(R.color.system_syan));
                }
            }
        }
        if(view.getId() == R.id.create_skin_bottom_pencil_button_id) {
            this.showSettingButton();
            userMode = CAConstUtils.CAColoringUserMode.CAColoringUserModePencil;
        }
        else if(view.getId() == R.id.create_skin_bottom_eraser_button_id) {
            this.showSettingButton();
            userMode = CAConstUtils.CAColoringUserMode.CAColoringUserModeEraser;
        }
        else if(view.getId() == R.id.create_skin_bottom_colorize_button_id) {
            this.showSettingButton();
            userMode = CAConstUtils.CAColoringUserMode.CAColoringUserModeColorize;
        }
        else if(view.getId() == R.id.create_skin_bottom_dither_button_id) {
            this.showSettingButton();
            userMode = CAConstUtils.CAColoringUserMode.CAColoringUserModeDither;
        }
        else if(view.getId() == R.id.create_skin_bottom_gradient_button_id) {
            this.showSettingButton();
            userMode = CAConstUtils.CAColoringUserMode.CAColoringUserModeGradient;
        }
        else if(view.getId() == R.id.create_skin_bottom_bucket_button_id) {
            this.showSettingButton();
            userMode = CAConstUtils.CAColoringUserMode.CAColoringUserModeBucket;
        }
        else if(view.getId() == R.id.create_skin_bottom_brush_button_id) {
            this.showSettingButton();
            userMode = CAConstUtils.CAColoringUserMode.CAColoringUserModeBrush;
        }
        else if(view.getId() == R.id.create_skin_bottom_shape_button_id) {
            this.showSettingButton();
            userMode = CAConstUtils.CAColoringUserMode.CAColoringUserModeShape;
        }
        else if(view.getId() == R.id.create_skin_bottom_filter_button_id) {
            View settingButton = this.findViewById(R.id.create_skin_setting_button_id);
            if(settingButton != null) {
                settingButton.setVisibility(View.GONE);
            }
            userMode = CAConstUtils.CAColoringUserMode.CAColoringUserModeAdjust;
            this.skinEditor.userMode = userMode;
            this.openSettingsForMode();
            return;
        }
        else {
            return;
        }
        this.skinEditor.userMode = userMode;
    }

    /**
     * Does nothing unless the inherited initialized flag is set. The view tree is rootLayout >
     * canvasLayer > previewLayer and overlayLayer. A 154 dp bottom panel holds a 48 dp colour row
     * and a 72 dp tool row (120 dp together), and the editing views leave a 120 dp bottom margin.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(!this.initialized) {
            return;
        }
        s0_2.o(-1, -1, this.rootLayout = new RelativeLayout(this));
        this.rootLayout.setBackgroundColor(this.getColor(R.color.skin_part_bg_color));
        this.setContentView(this.rootLayout);
        this.canvasLayer = new RelativeLayout(this);
        this.rootLayout.addView(this.canvasLayer, new RelativeLayout.LayoutParams(-1, -1));
        View canvasBg = new View(this);
        this.canvasLayer.addView(canvasBg);
        this.previewLayer = new RelativeLayout(this);
        this.canvasLayer.addView(this.previewLayer, new RelativeLayout.LayoutParams(-1, -1));
        View previewBg = new View(this);
        this.previewLayer.addView(previewBg);
        this.overlayLayer = new RelativeLayout(this);
        this.canvasLayer.addView(this.overlayLayer, new RelativeLayout.LayoutParams(-1, -1));
        View overlayBg = new View(this);
        this.overlayLayer.addView(overlayBg);
        this.bottomPanel = new LinearLayout(this);
        this.bottomPanel.setId(R.id.create_skin_bottom_view_id);
        this.bottomPanel.setOrientation(LinearLayout.VERTICAL);
        this.bottomPanel.setBackgroundColor(this.getColor(R.color.bg_nav));
        RelativeLayout.LayoutParams bottomPanelParams = new RelativeLayout.LayoutParams(-1, DisplayUtils.dpToPx(154f));
        bottomPanelParams.addRule(12);
        // Layout rule 12 pins the bottom panel to the bottom of the root layout.
        this.rootLayout.addView(this.bottomPanel, bottomPanelParams);
        LinearLayout colorRow = new LinearLayout(this);
        colorRow.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams colorRowParams = new LinearLayout.LayoutParams(-1, DisplayUtils.dpToPx(48f));
        colorRow.setBackgroundColor(this.getColor(R.color.bg_card_title));
        this.bottomPanel.addView(colorRow, colorRowParams);
        ImageView colorHintIcon = new ImageView(this);
        colorHintIcon.setAdjustViewBounds(true);
        colorHintIcon.setScaleType(ImageView.ScaleType.FIT_XY);
        colorHintIcon.setImageResource(R.mipmap.edit_icon_color_32);
        colorHintIcon.setOnClickListener(new SkinOptionClickListener(this, 2));
        LinearLayout.LayoutParams hintIconParams = new LinearLayout.LayoutParams(-2, -2);
        hintIconParams.leftMargin = DisplayUtils.dpToPx(10f);
        hintIconParams.gravity = Gravity.CENTER_VERTICAL;
        colorRow.addView(colorHintIcon, hintIconParams);
        RecyclerView colorRecycler = new RecyclerView(this, null);
        colorRecycler.setOverScrollMode(View.OVER_SCROLL_NEVER);

        LinearLayout.LayoutParams recyclerParams = new LinearLayout.LayoutParams(-2, -1);
        recyclerParams.leftMargin = DisplayUtils.dpToPx(10f);
        recyclerParams.topMargin = DisplayUtils.dpToPx(8f);
        recyclerParams.bottomMargin = DisplayUtils.dpToPx(8f);
        colorRecycler.setLayoutParams(recyclerParams);
        colorRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        colorRecycler.setItemAnimator(new DefaultItemAnimator());
        colorRecycler.addItemDecoration(new RightSpacingDecoration(DisplayUtils.dpToPx(10f)));
        // The adapter gets colorPalette as it stands after initData; the list is not rebuilt
        // anywhere else in this class.
        ColorAdapter colorAdapter = new ColorAdapter(this.colorPalette);
        colorRecycler.setAdapter(colorAdapter);
        colorAdapter.listener = new com.amplifyframework.devmenu.h_2(this, 9);
        colorRow.addView(colorRecycler);
        LinearLayout toolOptRow = new LinearLayout(this);
        LinearLayout.LayoutParams toolOptParams = new LinearLayout.LayoutParams(-1, DisplayUtils.dpToPx(72f));
        toolOptRow.setBackgroundColor(this.getColor(R.color.bg_nav));
        this.bottomPanel.addView(toolOptRow, toolOptParams);
        HorizontalScrollView toolOptScroller = new HorizontalScrollView(this);
        toolOptScroller.setOverScrollMode(View.OVER_SCROLL_NEVER);

        toolOptScroller.setHorizontalScrollBarEnabled(false);
        toolOptScroller.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
        toolOptRow.addView(toolOptScroller);
        LinearLayout toolOptInner = new LinearLayout(this);
        toolOptInner.setOrientation(LinearLayout.HORIZONTAL);
        toolOptInner.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
        toolOptScroller.addView(toolOptInner);
        // One tab per entry of the parallel arrays, each with this activity as its listener; only
        // the first tab gets a 10 dp left margin.
        for(int i = 0; i < this.bottomButtonIds.length; ++i) {
            String toolLabel = this.bottomLabels[i];
            int toolIcon = this.bottomIconIds[i];
            IconTabView toolBtn = new IconTabView(this, toolIcon, toolLabel);
            toolBtn.setId(this.bottomButtonIds[i]);
            toolBtn.setOnClickListener(this);
            if(i == 0) {
                toolBtn.getMyselfLayout().leftMargin = DisplayUtils.dpToPx(10f);
            }

            toolOptInner.addView(toolBtn);
        }

        // Clicking pencil here highlights the first tab and sets the pencil mode before the top
        // panel and the setting button exist.
        this.findViewById(R.id.create_skin_bottom_pencil_button_id).performClick();
        this.toolPanel = new RelativeLayout(this);
        RelativeLayout.LayoutParams toolPanelParams = t_2.e(-1, -1, 2, R.id.create_skin_bottom_view_id);
        this.rootLayout.addView(this.toolPanel, toolPanelParams);
        TintedIconView closeBtn = new TintedIconView(this, R.mipmap.system_icon_close_24);
        closeBtn.setId(R.id.create_skin_close_button_id);
        closeBtn.getLayoutInfo().topMargin = DisplayUtils.dpToPx(46f);
        closeBtn.getLayoutInfo().leftMargin = DisplayUtils.dpToPx(10f);
        closeBtn.setOnClickListener(new SkinEditorClickListener(this, 0));
        this.toolPanel.addView(closeBtn);
        // The merge button exists only for skin geometry; its result comes back as request 25.
        if(this.skinEditor.isSkinGeometry()) {
            TintedIconView mergeBtn = new TintedIconView(this, R.mipmap.edit_icon_merge_24);
            mergeBtn.setDefaultTint();
            mergeBtn.setId(R.id.create_skin_merge_button_id);
            mergeBtn.getLayoutInfo().topMargin = DisplayUtils.dpToPx(46f);
            mergeBtn.getLayoutInfo().leftMargin = DisplayUtils.dpToPx(10f);
            mergeBtn.getLayoutInfo().addRule(RelativeLayout.RIGHT_OF, R.id.create_skin_close_button_id);
            mergeBtn.setOnClickListener(new SkinToolbarClickListener(this, 0));
            this.toolPanel.addView(mergeBtn);
        }

        this.undoButton = new TintedIconView(this, R.mipmap.edit_icon_undo_24);
        this.undoButton.setId(R.id.create_skin_undo_button_id);
        this.undoButton.getLayoutInfo().addRule(RelativeLayout.RIGHT_OF, R.id.create_skin_close_button_id);
        this.undoButton.getLayoutInfo().topMargin = DisplayUtils.dpToPx(46f);
        // The undo button sits right of the close button, offset by half the screen width minus 95
        // dp. For example, a 1080 px screen at density 3 gives 540 - 285 = 255 px.
        this.undoButton.getLayoutInfo().leftMargin = DisplayUtils.getScreenWidth(this) / 2 - DisplayUtils.dpToPx(95f);
        this.toolPanel.addView(this.undoButton);
        this.undoButton.setOnClickListener(new SkinEditorClickListener2(this, 0));
        this.redoButton = new TintedIconView(this, R.mipmap.edit_icon_redo_24);
        this.redoButton.getLayoutInfo().addRule(RelativeLayout.RIGHT_OF, R.id.create_skin_undo_button_id);
        this.redoButton.setId(R.id.create_skin_redo_button_id);
        this.redoButton.getLayoutInfo().topMargin = DisplayUtils.dpToPx(46f);
        this.redoButton.getLayoutInfo().leftMargin = DisplayUtils.dpToPx(10f);
        this.toolPanel.addView(this.redoButton);
        this.redoButton.setOnClickListener(new SkinEditorClickListener(this, 1));
        // Called once both buttons exist; while the shared history is empty, both show the dimmed
        // tint.
        this.updateUndoRedoButtons();
        TintedIconView doneBtn = new TintedIconView(this, R.mipmap.system_icon_done_24);
        doneBtn.getLayoutInfo().addRule(RelativeLayout.ALIGN_PARENT_TOP);
        doneBtn.setId(R.id.create_skin_done_button_id);
        doneBtn.getLayoutInfo().addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        doneBtn.getLayoutInfo().topMargin = DisplayUtils.dpToPx(46f);
        doneBtn.getLayoutInfo().rightMargin = DisplayUtils.dpToPx(10f);
        this.toolPanel.addView(doneBtn);
        doneBtn.setOnClickListener(new SkinToggleClickListener(this, 1));
        TintedIconView gridBtn = new TintedIconView(this, R.mipmap.edit_icon_grid_24);
        // lastTopId tracks the lowest button in the left column so the next one can stack below
        // it. Skin geometry gives grid, layer, part, pose, mirror, alpha. Other geometry gives
        // grid, part, alpha. No geometry gives grid, alpha.
        int lastTopId = R.id.create_skin_grid_button_id;
        gridBtn.setId(R.id.create_skin_grid_button_id);
        gridBtn.getLayoutInfo().topMargin = DisplayUtils.dpToPx(22f);
        gridBtn.getLayoutInfo().leftMargin = DisplayUtils.dpToPx(10f);
        gridBtn.getLayoutInfo().addRule(RelativeLayout.BELOW, R.id.create_skin_close_button_id);
        gridBtn.setOnClickListener(new SkinOptionClickListener(this, 1));
        this.updateGridButton();
        this.toolPanel.addView(gridBtn);
        if(this.skinEditor.isSkinGeometry()) {
            TintedIconView layerBtn = new TintedIconView(this, R.mipmap.edit_icon_layer_all_24);
            layerBtn.setId(R.id.create_skin_layer_button_id);
            layerBtn.getLayoutInfo().topMargin = DisplayUtils.dpToPx(10f);
            layerBtn.getLayoutInfo().leftMargin = DisplayUtils.dpToPx(10f);
            layerBtn.getLayoutInfo().addRule(RelativeLayout.BELOW, R.id.create_skin_grid_button_id);
            layerBtn.setOnClickListener(new SkinToolbarClickListener(this, 1));
            this.toolPanel.addView(layerBtn);
            lastTopId = R.id.create_skin_layer_button_id;
        }

        if(!this.skinEditor.hasNoGeometry()) {
            TintedIconView partBtn = new TintedIconView(this, R.mipmap.edit_icon_part_24);
            partBtn.setId(R.id.create_skin_part_button_id);
            partBtn.getLayoutInfo().topMargin = DisplayUtils.dpToPx(10f);
            partBtn.getLayoutInfo().leftMargin = DisplayUtils.dpToPx(10f);
            partBtn.getLayoutInfo().addRule(RelativeLayout.BELOW, lastTopId);
            partBtn.setOnClickListener(new SkinEditorClickListener2(this, 1));
            this.toolPanel.addView(partBtn);
            lastTopId = R.id.create_skin_part_button_id;
        }

        if(this.skinEditor.isSkinGeometry()) {
            TintedIconView poseBtn = new TintedIconView(this, R.mipmap.edit_icon_pose_24);
            poseBtn.setId(R.id.create_skin_pose_button_id);
            poseBtn.getLayoutInfo().topMargin = DisplayUtils.dpToPx(10f);
            poseBtn.getLayoutInfo().leftMargin = DisplayUtils.dpToPx(10f);
            poseBtn.getLayoutInfo().addRule(RelativeLayout.BELOW, R.id.create_skin_part_button_id);
            poseBtn.setOnClickListener(new SkinEditorClickListener(this, 2));
            this.toolPanel.addView(poseBtn);
            TintedIconView mirrorBtn = new TintedIconView(this, R.mipmap.edit_icon_mirror_24);
            mirrorBtn.setId(R.id.create_skin_mirror_button_id);
            mirrorBtn.getLayoutInfo().topMargin = DisplayUtils.dpToPx(10f);
            mirrorBtn.getLayoutInfo().leftMargin = DisplayUtils.dpToPx(10f);
            mirrorBtn.getLayoutInfo().addRule(RelativeLayout.BELOW, R.id.create_skin_pose_button_id);
            mirrorBtn.setOnClickListener(new SkinToggleClickListener(this, 2));
            this.toolPanel.addView(mirrorBtn);
            lastTopId = R.id.create_skin_mirror_button_id;
        }
        else if(this.skinEditor.hasNoGeometry()) {
            lastTopId = R.id.create_skin_grid_button_id;
        }

        TintedIconView alphaBtn = new TintedIconView(this, R.mipmap.edit_icon_alpha_24);
        alphaBtn.setId(R.id.create_skin_alpha_button_id);
        alphaBtn.getLayoutInfo().topMargin = DisplayUtils.dpToPx(10f);
        alphaBtn.getLayoutInfo().leftMargin = DisplayUtils.dpToPx(10f);
        alphaBtn.getLayoutInfo().addRule(RelativeLayout.BELOW, lastTopId);
        alphaBtn.setOnClickListener(new SkinToggleClickListener(this, 0));
        this.toolPanel.addView(alphaBtn);
        // The setting button sits at the bottom right of toolPanel; onClick shows or hides it
        // depending on the tool.
        TintedIconView optionBtn = new TintedIconView(this, R.mipmap.system_icon_setting_24);
        optionBtn.setId(R.id.create_skin_setting_button_id);
        optionBtn.getLayoutInfo().bottomMargin = DisplayUtils.dpToPx(10f);
        optionBtn.getLayoutInfo().rightMargin = DisplayUtils.dpToPx(10f);
        optionBtn.getLayoutInfo().addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        optionBtn.getLayoutInfo().addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        optionBtn.setOnClickListener(new SkinOptionClickListener(this, 0));
        this.toolPanel.addView(optionBtn);
        // Breaking out of this block when resume fails skips the rest of the 3D setup, but the
        // mode and listener registration below still run.
        renderSetup: {
            if(this.skinEditor.hasNoGeometry()) {
                // The grid view gets the full screen width and the screen height minus 120 dp,
                // with the same 120 dp as bottom margin so it stays clear of the tool rows.
                int overlayHeight = DisplayUtils.dpToPx(120f);
                int screenWidth = DisplayUtils.getScreenWidth(this);
                int previewHeight = DisplayUtils.getScreenHeight(this) - overlayHeight;
                this.gridRenderer = new GridSkinScene(this, new Size(screenWidth, previewHeight), this.skinBitmap, this.skinEditor);
                RelativeLayout.LayoutParams gridParams = o0_2.a(-1, -1, 10);
                gridParams.bottomMargin = overlayHeight;
                this.overlayLayer.addView(this.gridRenderer, gridParams);
                this.gridRenderer.setHideGrid(this.skinEditor.antialias);
            }
            else {
                this.skinRenderer = new SkinTouchScene(this, this.skinEditor);
                this.skinRenderer.getSkinModel().buildBones(this.userWork.isSupportAnimation);
                SkinModelNode coloringScene = this.skinRenderer.getSkinModel();
                // The model root is placed one unit down, and getModelOffset then decides where
                // the model sits inside it.
                coloringScene.rootPosition = new Vector3(0f, -1f, 0f);
                coloringScene.rootNode.setLocalPosition(coloringScene.rootPosition);
                this.skinRenderer.getSkinModel().setPosition(this.getModelOffset());
                this.skinRenderer.setBackgroundColor(this.getColor(R.color.bg_materialdeep));
                if(!this.skinEditor.isSkinGeometry()) {
                    this.skinRenderer.setSize(this.skinRenderer.getSkinModel().boundingSize);
                }

                this.skinRenderer.setBuilderScale(1.8f);
                RelativeLayout.LayoutParams skinParams = new RelativeLayout.LayoutParams(-1, -1);
                skinParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                skinParams.bottomMargin = DisplayUtils.dpToPx(120f);
                this.overlayLayer.addView(this.skinRenderer, skinParams);
                try {
                    this.skinRenderer.resume();
                }
                catch(CameraNotAvailableException cameraNotAvailableException) {
                    cameraNotAvailableException.printStackTrace();
                    d_2.e();
                    break renderSetup;
                }

                // Layer visibility and the Init texture are applied only after resume succeeds.
                this.skinRenderer.getSkinModel().applyLayerVisibility(this.skinEditor.antialias);
                this.skinRenderer.getSkinModel().applyBitmap(this.skinBitmap, CAConstUtils.CAImageColoringType.CAImageColoringTypeInit);
                // For skin geometry without a starting texture, all layers are shown and a refresh
                // is scheduled after a 0.5 delay. With a texture, the editor, the texture and a
                // ResultCallback are posted to the main thread instead.
                if(this.skinEditor.isSkinGeometry()) {
                    ColoringTool editor = this.skinEditor;
                    Bitmap texture = this.skinBitmap;
                    ResultCallback resultCallback = new ResultCallback(this, 16);
                    if(texture == null) {
                        CAConstUtils.CASkinLayerType layerType = CAConstUtils.CASkinLayerType.CASkinLayerTypeAll;
                        if(this.skinRenderer != null) {
                            this.skinRenderer.getSkinModel().setSkinLayerType(layerType);
                            MainThreadRunner.postDelayed(new SkinActivityRefreshRunnable(this, 1), 0.5f);
                        }
                    }
                    else {
                        MainThreadRunner.post(new com.applovin.exoplayer2.b.b0_2(10, editor, texture, resultCallback));
                    }
                }

                // The extra cube view uses scale 1.4, sits 90 dp from the top at the right edge,
                // and is scaled to 200 on each side. If its resume fails, the error is only logged
                // and the view stays in the layout.
                if(this.skinEditor.isSkinGeometry()) {
                    this.overlayRenderer = new CubeTouchScene(this, this.skinEditor);
                    this.overlayRenderer.setBackgroundColor(this.getColor(R.color.bg_materialdeep));
                    this.overlayRenderer.setBuilderScale(1.4f);
                    RelativeLayout.LayoutParams overlayRenderParams = new RelativeLayout.LayoutParams(-1, -1);
                    overlayRenderParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    overlayRenderParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    overlayRenderParams.rightMargin = DisplayUtils.dpToPx(0.0f);
                    overlayRenderParams.topMargin = DisplayUtils.dpToPx(90.0f);
                    overlayRenderParams.height = DisplayUtils.scaleSize(200);
                    overlayRenderParams.width = DisplayUtils.scaleSize(200);
                    this.overlayLayer.addView(this.overlayRenderer, overlayRenderParams);
                    try {
                        this.overlayRenderer.resume();
                    }
                    catch(CameraNotAvailableException cameraNotAvailableException2) {
                        cameraNotAvailableException2.printStackTrace();
                        d_2.e();
                    }
                }
            }
        }

        // Pencil mode is set again after setup. The two listeners added here are removed in
        // onDestroy.
        this.skinEditor.userMode = CAConstUtils.CAColoringUserMode.CAColoringUserModePencil;
        CABroadcast.INSTANCE.addListener(this, CABroadcast.Action.FilterSliderUpdated);
        CABroadcast.INSTANCE.addListener(this, CABroadcast.Action.PublishFinished);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        CABroadcast.INSTANCE.removeListener(this, CABroadcast.Action.FilterSliderUpdated);
        CABroadcast.INSTANCE.removeListener(this, CABroadcast.Action.PublishFinished);
    }

    /**
     * Returns false when the intent carries no userWork, after clearing the shared history.
     * Otherwise it picks the starting bitmap, the editor source and the ColoringTool's geometry
     * and scale, then fills the palette, and returns true.
     */
    @Override
    public final boolean initData() {
        this.applyImmersiveUi();
        TexelHistory.instance.clear();
        this.userWork = this.intentExtra.userWork;
        if(this.userWork != null) {
            Bundle extras = this.getIntent().getExtras();
            if(extras != null) {
                String bitmapPath = extras.getString("skin_model_bitmap");
                if(bitmapPath != null) {
                    this.skinBitmap = BitmapFactory.decodeFile(bitmapPath);
                }
            }
            // Skin works load the saved file of the first skinsPack entry. Addon skin projects
            // with a template load the template's texture path. All others use getTextureFilePath.
            // A file that is missing or cannot be decoded keeps the earlier bitmap.
            if(CAUserWork.CAWorkType.CAWorkTypeSkin == this.userWork.workType) {
                if(this.userWork.skinsPack != null && this.userWork.skinsPack.size() > 0) {
                    Path skinPath = StoragePaths.workFile(CAUserWork.userWorksFileName(this.userWork.skinsPack.get(0)));
                    if(AddonPaths.exists(skinPath)) {
                        Bitmap skinTexture = BitmapFactory.decodeFile(skinPath.toString());
                        if(skinTexture != null) {
                            this.skinBitmap = skinTexture;
                        }
                    }
                }
            }
            else if(this.userWork.isSkinProject && this.userWork.templateID != null) {
                CATemplateModel template = TemplateRegistry.INSTANCE.getTemplate(this.userWork.templateID);
                if(template != null) {
                    Path addonPath = AddonPaths.resolveTexturePath(this.userWork, template.path);
                    if(AddonPaths.exists(addonPath)) {
                        Bitmap addonTexture2 = BitmapFactory.decodeFile(addonPath.toString());
                        if(addonTexture2 != null) {
                            this.skinBitmap = addonTexture2;
                        }
                    }
                }
            }
            else {
                Path addonPath3 = AddonPaths.getTextureFilePath(this.userWork);
                if(addonPath3 != null && AddonPaths.exists(addonPath3)) {
                    Bitmap addonTexture = BitmapFactory.decodeFile(addonPath3.toString());
                    if(addonTexture != null) {
                        this.skinBitmap = addonTexture;
                    }
                }
            }
        }

        if(this.userWork == null) {
            return false;
        }
        // Only the first challenge is kept, and passing any challenge switches the source to
        // Challenge.
        List challenges = this.intentExtra.challenges;
        if(challenges != null && challenges.size() > 0) {
            this.challenge = (CACommunityChallenge)challenges.get(0);
            this.editorSource = CAConstUtils.CAEditorSource.CAEditorSourceChallenge;
        }
        CAIntentExtra intentExtra = this.intentExtra;
        // A behavior EditorState overrides the source even when a challenge already set it, and it
        // also supplies the two flags.
        if(intentExtra.behaviorData != null) {
            EditorState editorState = intentExtra.behaviorData.jsonTable;
            if(editorState != null) {
                this.editorSource = editorState.source;
                this.fromBehavior = editorState.visible;
                this.relativeTemplate = editorState.locked;
            }
        }
        // For behavior and challenge sources, the first preloaded image replaces any bitmap loaded
        // from files.
        if(CAConstUtils.CAEditorSource.CAEditorSourceBehavior == this.editorSource || CAConstUtils.CAEditorSource.CAEditorSourceChallenge == this.editorSource) {
            List skinBitmapPreload = intentExtra.images;
            if(skinBitmapPreload != null && skinBitmapPreload.size() > 0) {
                this.skinBitmap = (Bitmap)skinBitmapPreload.get(0);
            }
        }
        this.skinEditor = new ColoringTool();
        this.skinEditor.userMode = CAConstUtils.CAColoringUserMode.CAColoringUserModePencil;
        this.skinEditor.activity = this;
        // A visible behavior edit runs without geometry at scale 1, which makes onCreate build the
        // flat grid editor.
        if(CAConstUtils.CAEditorSource.CAEditorSourceBehavior == this.editorSource && this.fromBehavior) {
            this.skinEditor.geometry = null;
            this.skinEditor.scale = 1;
        }
        else {
            CAGeometryContainerModel model1 = null;
            if(this.userWork == null) {
                d_2.e();
            }
            else {
                // Geometry JSON is read from the addon's resources/models folder, unless the work
                // is a mob skin. It is sanitised before parsing, and a syntax error leaves model1
                // null.
                if(this.userWork.geometryPath != null && !SkinscraftUtils.isMobSkin(this.userWork)) {
                    String geometryPath = String.format("%s/%s/%s/%s", StoragePaths.addonDir(this.userWork.addonDirectory).toString(), "resources", "models", this.userWork.geometryPath);
                    Path caGeometryAdvPath = Paths.get(geometryPath);
                    if(AddonPaths.exists(caGeometryAdvPath)) {
                        JsonObject jsonObject = JsonFileWriter.readJson(caGeometryAdvPath);
                        JsonFileWriter.sanitize(jsonObject, true);
                        try {
                            model1 = (CAGeometryContainerModel)JsonFileWriter.getInstance().getParser().fromJson(CAGeometryContainerModel.class, JsonFileWriter.toJsonString(jsonObject));
                        }
                        catch(JsonSyntaxException jsonSyntaxException) {
                            jsonSyntaxException.printStackTrace();
                            d_2.e();
                        }
                    }
                }

                // When no file model was loaded, the model is looked up from skinModelID, except
                // for the "EditPackModelID" id.
                if(!this.userWork.skinModelID.equals("EditPackModelID") && model1 == null) {
                    model1 = d_2.x(this.userWork.skinModelID, !this.userWork.isSupportAnimation);
                }
            }

            this.skinEditor.geometry = model1;
            if(this.relativeTemplate) {
                TemplateRegistry registry = TemplateRegistry.INSTANCE;
                CATemplateModel currentTemplate = registry.getTemplate(this.userWork.templateID);
                String relativeTemplateID = currentTemplate == null ? null : currentTemplate.relativeTemplateID;
                if(relativeTemplateID != null) {
                    CAGeometryContainerModel model2 = d_2.x(registry.getRelatedTemplate(relativeTemplateID).modelID, !this.userWork.isSupportAnimation);
                    if(model2 != null) {
                        this.skinEditor.geometry = model2;
                    }
                }
            }

            // use the bitmap's whole-number scale over the base texture size when it divides evenly
            int texScale = this.userWork.textureScale;
            CAGeometryContainerModel geometryModel = this.skinEditor.geometry;
            if(geometryModel != null) {
                Size bitmapSize = this.skinBitmap == null ? new Size(0, 0) : new Size(this.skinBitmap.getWidth(), this.skinBitmap.getHeight());
                Size geoSize;
                // With no geometries or no bitmap, the base size is 0×0 and the scale check below
                // gives -1.
                if(geometryModel.geomArray.size() == 0 || this.skinBitmap == null) {
                    geoSize = new Size(0, 0);
                }
                else {
                    CAGeometryModel firstGeometry = geometryModel.geomArray.get(0);
                    geoSize = new Size(firstGeometry.descriptionModel.getTextureWidth(), firstGeometry.descriptionModel.getTextureHeight());
                }
                int scaleX;
                // Example: a 128×128 bitmap over a 64×64 base gives 2. A 128×64 bitmap gives 2 and
                // 1, and a 96×96 bitmap leaves a remainder; both give -1. With -1, the scale from
                // userWork is kept.
                if(geoSize.getWidth() != 0 && geoSize.getHeight() != 0) {
                    scaleX = (int)(bitmapSize.getWidth() * 1.0 / (geoSize.getWidth() * 1.0));
                    int scaleY = (int)(bitmapSize.getHeight() * 1.0 / (geoSize.getHeight() * 1.0));
                    if(bitmapSize.getWidth() % geoSize.getWidth() != 0 || bitmapSize.getHeight() % geoSize.getHeight() != 0 || scaleX != scaleY) {
                        scaleX = -1;
                    }
                }
                else {
                    scaleX = -1;
                }
                if(-1 != scaleX) {
                    texScale = scaleX;
                }
            }
            else {
                // Without geometry, the template's texture size is the base, and the same
                // whole-number rule applies.
                CATemplateModel template0 = TemplateRegistry.INSTANCE.getTemplate(this.userWork.templateID);
                if(template0 != null && this.skinBitmap != null) {
                    Size bitmapSize = new Size(this.skinBitmap.getWidth(), this.skinBitmap.getHeight());
                    Size geoSize = new Size(template0.textureWidth, template0.textureHeight);
                    int scaleX;
                    if(geoSize.getWidth() != 0 && geoSize.getHeight() != 0) {
                        scaleX = (int)(bitmapSize.getWidth() * 1.0 / (geoSize.getWidth() * 1.0));
                        int scaleY = (int)(bitmapSize.getHeight() * 1.0 / (geoSize.getHeight() * 1.0));
                        if(bitmapSize.getWidth() % geoSize.getWidth() != 0 || bitmapSize.getHeight() % geoSize.getHeight() != 0 || scaleX != scaleY) {
                            scaleX = -1;
                        }
                    }
                    else {
                        scaleX = -1;
                    }
                    if(-1 != scaleX) {
                        texScale = scaleX;
                    }
                }
            }
            // The chosen scale is written back to userWork as well, so it is stored with the work.
            this.userWork.textureScale = texScale;
            this.skinEditor.scale = texScale;
        }

        // Every category's colours are appended in order, without removing duplicates.
        this.colorPalette = new ArrayList<>();
        CACategoryModel[] categories = TemplateRegistry.INSTANCE.colorCategories;
        if(categories != null && categories.length > 0) {
            for(int i = 0; i < TemplateRegistry.INSTANCE.colorCategories.length; ++i) {
                Collections.addAll(this.colorPalette, TemplateRegistry.INSTANCE.colorCategories[i].colors);
            }
        }

        CACategoryModel[] extraCategories = TemplateRegistry.INSTANCE.extraColorCategories;
        if(extraCategories != null && extraCategories.length > 0) {
            for(int i = 0; i < TemplateRegistry.INSTANCE.extraColorCategories.length; ++i) {
                Collections.addAll(this.colorPalette, TemplateRegistry.INSTANCE.extraColorCategories[i].colors);
            }
        }

        return true;
    }

    // Rounded corners of 8 dp for the hint message
    public static final class HintOutlineProvider extends ViewOutlineProvider {
        @Override
        public void getOutline(View view, Outline outline) {
            // The radius is 8 dp converted to pixels, for example 8 × 2.75 = 22 px on a
            // 2.75-density screen.
            float radius = 8f * view.getResources().getDisplayMetrics().density;
            outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
        }
    }
}
