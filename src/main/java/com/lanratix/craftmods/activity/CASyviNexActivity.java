/*
 * An Android screen for decorating a skin on a 3D model. isLoginActivity fills the fields from
 * intentExtra: the base bitmap, the category list and the shared SkinCatalog state. onCreate reads
 * those fields to build the view tree, tab row, toolbar and the live IxveVanView, so they must be
 * set before it runs. Picking a tab shows that category's item grid, building it on first use.
 * exportSkin copies every body part's per-face pixels into one texture, paints it into an
 * off-screen IxveVanView, poses that view and hands both to a delayed SyviNexApplyRunnable. The
 * undo and redo lists of Registry2.instance are shared state: they set the button tints, and both
 * are cleared on entry and on finish.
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
import android.view.PixelCopy;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.activity.t_2;
import androidx.appcompat.widget.s0_2;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import aws.smithy.kotlin.runtime.auth.awssigning.d_2;

import com.applovin.impl.a.a.b_2;
import com.google.ar.core.exceptions.CameraNotAvailableException;
import com.google.ar.sceneform.Node;
import com.google.ar.sceneform.math.Vector3;
import com.lanratix.craftmods.R;
import com.lanratix.craftmods.application.CAApplication;
import com.lanratix.craftmods.broadcast.CABroadcast;
import com.lanratix.craftmods.serializable.CACommunityChallenge;
import com.lanratix.craftmods.serializable.CASkinDecorateCategoryModel;
import com.lanratix.craftmods.serializable.CAUserWork;
import com.lanratix.craftmods.utils.CAConstUtils;

import adapter.DressUpItemAdapter;
import callback.ResultCallback;
import app.decoration.CardGridDecoration;
import app.syvinex.color.PixelBuffer;
import app.syvinex.color.PreviewCache;
import app.syvinex.color.Registry2;
import app.syvinex.color.SkinCatalog;
import app.editor.util.Color2;
import scene.SceneNode;
import app.ixvevan.IxveVan;
import app.ixvevan.IxveVanView;
import scene.BaseModelScene;
import addon.paths.AddonPaths;
import addon.paths.StoragePaths;
import app.download.TemplateRegistry;
import app.ui2.BaseActivity;
import app.ui2.SyviNexApplyRunnable;
import app.ui2.SyviNexClickListener;
import app.ui2.SyviNexDialogClickListener;
import app.ui2.SyviNexRedoListener;
import app.ui2.SyviNexUndoListener;
import app.ui2.PixelCopyDispatcher;
import util.DisplayUtils;
import util.MainThreadRunner;
import app.ui3.CollectionDecorView;
import app.ui3.TintedIconView;

import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Holds the editor's views and state as public fields, so the listener and runnable classes built
 * with this activity can reach them directly.
 */
public class CASyviNexActivity extends BaseActivity {

    public static final int NO_FLAG = 0;

    public CACommunityChallenge challenge;
    public CAUserWork userWork;
    public String skinModelPath;
    public Bitmap skinBitmap;

    /**
     * Raw list of CASkinDecorateCategoryModel, chosen by texture scale in isLoginActivity; its
     * order defines the category indexes used by tabs and grids.
     */
    public ArrayList categoryModels;
    public IxveVanView skinView;
    public ImageView previewImage;
    public RelativeLayout skinLayer;
    public RelativeLayout bodyLayer;
    public RelativeLayout contentLayer;
    /**
     * Parallel to categoryModels: one slot per category, null until selectCategory first builds
     * that category's grid.
     */
    public ArrayList recyclerViews;
    /**
     * One CollectionDecorView per category, in the same order as categoryModels; filled in
     * onCreate.
     */
    public ArrayList categoryTabs;
    /**
     * Shared with every IxveVanView created here; it carries the selected category, texture scale
     * and geometry, and exportSkin reads its columnIndex and rowIndex as the edited and total
     * pixel counts.
     */
    public SkinCatalog syviNexState;
    public CAConstUtils.CAEditorSource editorSource;
    public TintedIconView undoButton;
    public TintedIconView redoButton;
    public String focusedCategoryId;

    public interface ScreenshotCallback {
        void onCaptured(Bitmap bitmap);
    }

    public interface Callback {
    }

    /**
     * Allocates an ARGB_8888 bitmap the size of the view and has PixelCopy fill it; the callback,
     * bitmap and flag travel in a PixelCopyDispatcher that runs on the main looper. The view must
     * be laid out, because a zero width or height makes createBitmap throw.
     */
    public static void captureView(IxveVanView view, boolean isDecoration, ScreenshotCallback callback) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        PixelCopyDispatcher listener = new PixelCopyDispatcher(callback, bitmap, isDecoration, 0);
        PixelCopy.request(view, bitmap, listener, new Handler(Looper.getMainLooper()));
    }

    /**
     * Marks the tab at categoryIndex with system_primary and every other tab with system_syan,
     * records the category in syviNexState, then shows only that category's grid. categoryIndex
     * must be valid for categoryModels, or the get calls throw.
     */
    public final void selectCategory(int categoryIndex) {
        for (int i = 0; i < categoryTabs.size(); i++) {
            if (categoryTabs.get(i) != null) {
                if (i == categoryIndex) {
                    CollectionDecorView tab = (CollectionDecorView) categoryTabs.get(i);
                    tab.setBackgroundColor(tab.context.getColor(R.color.system_primary));
                } else {
                    CollectionDecorView tab = (CollectionDecorView) categoryTabs.get(i);
                    tab.setBackgroundColor(tab.context.getColor(R.color.system_syan));
                }
            }
        }
        // Hides every grid built so far first, so that exactly the selected one ends up visible.
        for (int i = 0; i < recyclerViews.size(); i++) {
            if (recyclerViews.get(i) != null) {
                ((RecyclerView) recyclerViews.get(i)).setVisibility(View.GONE);
            }
        }
        CASkinDecorateCategoryModel category = (CASkinDecorateCategoryModel) categoryModels.get(categoryIndex);
        syviNexState.selectedCategory = category;
        // A grid is created only the first time its category is selected, then cached in its slot
        // and simply shown again later.
        if (recyclerViews.get(categoryIndex) != null) {
            ((RecyclerView) recyclerViews.get(categoryIndex)).setVisibility(View.VISIBLE);
        } else {
            DressUpItemAdapter adapter = new DressUpItemAdapter(category);
            int columns;
            // Column count: 16 on a landscape tablet, 12 on a portrait tablet and 5 on a phone, so
            // a phone with 20 items shows 4 rows.
            if (DisplayUtils.isTablet(this)) {
                if (DisplayUtils.isLandscape(this)) {
                    columns = 16;
                } else {
                    columns = 12;
                }
            } else {
                columns = 5;
            }
            GridLayoutManager layoutManager = new GridLayoutManager(this, columns);
            RecyclerView recyclerView = new RecyclerView(this, null);
            recyclerView.setBackgroundColor(getColor(R.color.bg_card_title_deep));
            recyclerView.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
            // Full width and 200dp tall; rule 2 is RelativeLayout.ABOVE, which keeps the grid
            // directly above the bottom tab panel.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, DisplayUtils.dp(200.0f));
            params.addRule(2, R.id.syvinex_bottom_id);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(adapter);
            recyclerView.addItemDecoration(new CardGridDecoration());
            // Goes straight into rootLayout, which must already hold the view with
            // syvinex_bottom_id for the ABOVE rule to resolve; onCreate adds that panel before it
            // calls selectCategory(0).
            rootLayout.addView(recyclerView, params);
            recyclerViews.set(categoryIndex, recyclerView);
        }
    }

    /**
     * Completion point for an export: it always hides the progress indicator, and only on success
     * does it close the editor as a finished decoration.
     */
    public final void handleExportResult(boolean success) {
        hideProgress();
        if (success) {
            finishEditing(true);
        } else {
            DisplayUtils.showToast(this, getString(R.string.network_error_tip));
        }
    }

    /**
     * Releases the live scene's nodes, pauses it and drops the reference. It then clears the
     * shared undo and redo history so the next editor starts empty, and finishes. skinView is null
     * afterwards, so this must run only once per activity.
     */
    public final void finishEditing(boolean isDecoration) {
        skinView.scene.releaseNodes();
        skinView.pause();
        skinView = null;
        Registry2 registry = Registry2.instance;
        registry.entries.clear();
        registry.pending.clear();
        // Result -1 (RESULT_OK) when isDecoration is true, otherwise 0 (RESULT_CANCELED).
        setResult(isDecoration ? -1 : 0, BaseActivity.createExtraIntent(null));
        if (isDecoration) {
            CABroadcast.Action action = CABroadcast.Action.CreateSkinFinished;
            // Only a finished decoration is announced to other listeners; a cancel sends nothing.
            CABroadcast.sendBroadcast(action, null);
        }
        finish();
    }

    public final void exportSkin(boolean isDecoration, ResultCallback callback) {
        // Stores the edited and total pixel counts on the work before the texture is rebuilt.
        userWork.skinEditedPixelPoints = syviNexState.columnIndex;
        userWork.skinTotalPixelPoints = syviNexState.rowIndex;

        IxveVan scene = skinView.scene;
        // The buffer holds four ints per pixel (red, green, blue, alpha) and is sized from the
        // editor geometry; it is filled face by face below.
        PixelBuffer pixels = new PixelBuffer(scene.editor.getGeometrySize());

        for (int i = 0; i < scene.cubeNodes.size(); i++) {
            bodyparts.BodyPartNode node = (bodyparts.BodyPartNode) scene.cubeNodes.get(i);
            // Faces with zero width or height are skipped. For every other face, pixel (row, col)
            // lands at (startRow + row, startCol + col) in the full texture, for example offset
            // (8, 16) puts face pixel (1, 2) at (9, 18).
            for (CAConstUtils.CAColoringSide face : CAConstUtils.CAColoringSide.values()) {
                Size faceSize = node.sizeOf(face);
                if (faceSize.getHeight() != 0 && faceSize.getWidth() != 0) {
                    int startRow = node.offsetY(face);
                    int startCol = node.offsetX(face);
                    int width = faceSize.getWidth();
                    int height = faceSize.getHeight();
                    PreviewCache pattern = (PreviewCache) node.caches.get(face.ordinal());

                    for (int row = 0; row < height; row++) {
                        for (int col = 0; col < width; col++) {
                            int targetRow = startRow + row;
                            int targetCol = startCol + col;
                            int srcRow = row;
                            // Bottom faces are read upside down: with height 8, output row 0 takes
                            // source row 7.
                            if (face == CAConstUtils.CAColoringSide.CAColoringSideBottom) {
                                srcRow = (height - 1) - row;
                            }
                            int srcCol = col;
                            // In the newer texture format the bottom face is also mirrored
                            // sideways: with width 8, output column 0 takes source column 7. The
                            // old format flips only rows.
                            if (!scene.editor.geometry.isOldTextureFormat && CAConstUtils.CAColoringSide.CAColoringSideBottom == face) {
                                srcCol = (width - 1) - col;
                            }

                            // Read four channels from the face layout, falling back to an empty color
                            PixelBuffer source = pattern.layout;
                            // indexOf returns -1 for a position outside the face layout. A missing
                            // index, or too few ints left for all four channels, gives
                            // Color2.empty() in place of a color.
                            int sourceIndex = source.indexOf(srcRow, srcCol);
                            Color2 color;
                            if (-1 != sourceIndex) {
                                int lastIndex = sourceIndex + 3;
                                int[] sourceData = source.pixels;
                                if (lastIndex < sourceData.length) {
                                    color = new Color2(sourceData[sourceIndex], sourceData[sourceIndex + 1], sourceData[sourceIndex + 2], sourceData[lastIndex]);
                                } else {
                                    color = Color2.empty();
                                }
                            } else {
                                color = Color2.empty();
                            }

                            // Pixels whose target position has no index in the output buffer are
                            // dropped.
                            int targetIndex = pixels.indexOf(targetRow, targetCol);
                            if (-1 != targetIndex) {
                                int[] targetData = pixels.pixels;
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

        Bitmap resultBitmap = pixels.toBitmap();
        Path filePath = StoragePaths.resolvePath("skin.png");
        // Any skin.png already stored at the resolved path is deleted before the new texture is
        // used.
        AddonPaths.deleteFile(filePath);
        filePath.toString();

        // The off-screen view is 375 px wide and (int)(375 * 1.2329545) = 462 px tall; a top
        // margin of -462 lays it out wholly above skinLayer's top edge.
        float aspectRatio = 1.2329545f;
        int skinViewSize = 375;
        int skinViewHeight = (int) (skinViewSize * aspectRatio);

        IxveVanView ixveVanView = new IxveVanView(this, syviNexState);
        ixveVanView.setBackgroundColor(Color.argb(255, 242, 241, 233));
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(skinViewSize, skinViewHeight);
        layoutParams.topMargin = -skinViewHeight;

        float cameraScaleFactor = 1.8f;
        // Uses the same 1.8 builder scale as the live skinView, with the scene starting at the
        // origin.
        ixveVanView.setBuilderScale(cameraScaleFactor);
        ixveVanView.scene.setTranslation(new Vector3(0.0f, 0.0f, 0.0f));

        // If resume throws, the export stops here and the callback is never invoked.
        try {
            ixveVanView.resume();
        } catch (CameraNotAvailableException e) {
            e.printStackTrace();
            d_2.e();
            return;
        }

        // Paints the rebuilt texture into the off-screen scene, passing false where onCreate
        // passes the layer flag.
        ixveVanView.scene.paintBitmap(resultBitmap, false);
        ixveVanView.isOpaque();
        skinLayer.addView(ixveVanView, layoutParams);

        BaseModelScene ixveVan = ixveVanView.scene;
        // Poses each body part whose grandparent is a BodyPartGroup; parts without a parent, or
        // with any other grandparent, keep their pose.
        for (SceneNode sceneNode : (ArrayList<SceneNode>) ixveVan.cubeNodes) {
            bodyparts.BodyPartNode bodyPartNode = (bodyparts.BodyPartNode) sceneNode;
            if (bodyPartNode.getParent() == null) {
                continue;
            }
            Node parentNode = bodyPartNode.getParent().getParent();
            if (!(parentNode instanceof bodyparts.BodyPartGroup)) {
                continue;
            }
            bodyparts.BodyPartGroup bodyPartGroup = (bodyparts.BodyPartGroup) parentNode;

            int nodeType = bodyPartNode.index;
            Vector3 localPosition;
            // Indexes 4, 5, 10 and 11 get x = -25; indexes 6 to 9 get x = +25; every other index
            // gets the zero vector.
            switch (nodeType) {
                case 4:
                case 5:
                    localPosition = new Vector3(-25.0f, 0.0f, 0.0f);
                    break;
                case 6:
                case 7:
                    localPosition = new Vector3(25.0f, 0.0f, 0.0f);
                    break;
                case 8:
                case 9:
                    localPosition = new Vector3(25.0f, 0.0f, 0.0f);
                    break;
                case 10:
                case 11:
                    localPosition = new Vector3(-25.0f, 0.0f, 0.0f);
                    break;
                default:
                    localPosition = Vector3.zero();
                    break;
            }

            Vector3 pivot = bodyPartGroup.pivot;
            // The pivot is passed with its z sign flipped, so a pivot of (0, 12, 2) becomes (0,
            // 12, -2).
            Vector3 vector3 = new Vector3(pivot.x, pivot.y, -pivot.z);

            bodyPartGroup.setPose(vector3, localPosition);
        }

        // After posing, the whole model is shifted 25 units down on y.
        ixveVan.setTranslation(new Vector3(0.0f, -25.0f, 0.0f));

        // The rest of the export runs later, after a delay of 1.0f; the runnable receives the
        // posed view, the texture bitmap, the flag and the callback.
        MainThreadRunner.postDelayed(new SyviNexApplyRunnable(this, ixveVanView, resultBitmap, isDecoration, callback), 1.0f);
    }

    /**
     * Sets undo to its default tint only when Registry2 has entries, and redo only when it has
     * pending items; otherwise each is dimmed. After finishEditing clears both lists, both would
     * be dimmed. It must be called after every change to those lists, because the tints are not
     * refreshed any other way here.
     */
    public final void updateUndoRedoButtons() {
        Registry2 registry = Registry2.instance;
        boolean canUndo = registry.entries.size() > 0;
        boolean canRedo = registry.pending.size() > 0;

        if (canUndo) {
            undoButton.setDefaultTint();
        } else {
            undoButton.setDimmedTint();
        }

        if (canRedo) {
            redoButton.setDefaultTint();
        } else {
            redoButton.setDimmedTint();
        }
    }

    /**
     * Every action still goes to the base class first; only PublishFinished also closes this
     * screen.
     */
    @Override
    public final void onAction(CABroadcast.Action action, Context context, Intent intent) {
        super.onAction(action, context, intent);
        if (CABroadcast.Action.PublishFinished == action) {
            finish();
        }
    }

    /**
     * Stops straight after the base setup when the base class reports that it is not initialized.
     * Otherwise it builds the view tree. rootLayout holds contentLayer, which stacks skinLayer
     * (where exports put their off-screen view) and bodyLayer (the live model). It also holds a
     * 106dp bottom panel with a 72dp scrolling tab row, a 200dp grid area above that, and an
     * overlay with the buttons.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!initialized) {
            return;
        }

        // rootLayout is assigned inside this argument list, so it is set before setContentView and
        // every addView below.
        s0_2.o(-1, -1, rootLayout = new RelativeLayout(this));
        rootLayout.setBackgroundColor(getColor(R.color.materials_dark_ultrathin));
        setContentView(rootLayout);

        View gridBackground = new View(this);
        contentLayer = new RelativeLayout(this);
        RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(-1, -1);
        rootLayout.addView(contentLayer, contentParams);
        contentLayer.addView(gridBackground);

        View skinBackground = new View(this);
        skinBackground.setBackgroundColor(getColor(R.color.bg_nav));

        skinLayer = new RelativeLayout(this);
        RelativeLayout.LayoutParams skinParams = new RelativeLayout.LayoutParams(-1, -1);
        contentLayer.addView(skinLayer, skinParams);
        skinLayer.addView(skinBackground);

        View bodyBackground = new View(this);
        bodyBackground.setBackgroundColor(getColor(R.color.bg_pageyellow));

        bodyLayer = new RelativeLayout(this);
        RelativeLayout.LayoutParams bodyParams = new RelativeLayout.LayoutParams(-1, -1);
        contentLayer.addView(bodyLayer, bodyParams);
        bodyLayer.addView(bodyBackground);

        LinearLayout bottomPanel = new LinearLayout(this);
        bottomPanel.setId(R.id.syvinex_bottom_id);
        bottomPanel.setOrientation(LinearLayout.VERTICAL);
        bottomPanel.setBackgroundColor(getColor(R.color.bg_nav));

        RelativeLayout.LayoutParams bottomParams = new RelativeLayout.LayoutParams(-1, DisplayUtils.dp(106.0f));
        bottomParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        rootLayout.addView(bottomPanel, bottomParams);

        HorizontalScrollView scrollView = new HorizontalScrollView(this);
        scrollView.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        scrollView.setHorizontalScrollBarEnabled(false);
        scrollView.setLayoutParams(new LinearLayout.LayoutParams(-1, DisplayUtils.dp(72.0f)));
        bottomPanel.addView(scrollView);

        LinearLayout tabContainer = new LinearLayout(this);
        tabContainer.setOrientation(LinearLayout.HORIZONTAL);
        tabContainer.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
        scrollView.addView(tabContainer);

        // Tabs, and the first grid, exist only when there is at least one category;
        // selectCategory(0) runs after bottomPanel is in rootLayout, as its grid's ABOVE rule
        // needs.
        if (categoryModels != null && categoryModels.size() != 0) {
            for (int i = 0; i < categoryModels.size(); i++) {
                CASkinDecorateCategoryModel category = (CASkinDecorateCategoryModel) categoryModels.get(i);
                // The tab title is the string resource named by the category id
                Context context = CAApplication.getInstance().getApplicationContext();
                // getIdentifier returns 0 when no string has that name, and getString(0) then
                // throws Resources.NotFoundException.
                String title = context.getString(context.getResources()
                        .getIdentifier(category.categoryID, "string", context.getPackageName()));
                CollectionDecorView tabView = new CollectionDecorView(this, title, category.thumbnail);
                // Each tab's view id equals its category index.
                tabView.setId(i);
                tabView.setOnClickListener(new SyviNexClickListener(this, 0));
                // Only the last tab gets a 10dp right margin, which leaves space after the final
                // tab when the row is scrolled to its end.
                if (i == categoryModels.size() - 1) {
                    ((LinearLayout.LayoutParams) tabView.getLayoutParams()).rightMargin = DisplayUtils.dp(10.0f);
                }
                tabContainer.addView(tabView);
                categoryTabs.add(tabView);
            }
            selectCategory(0);
        }

        // An empty 200dp container, as tall as the grids, that sits above the bottom panel and
        // serves as the anchor for the overlay's layout rule.
        RelativeLayout recyclerContainer = new RelativeLayout(this);
        recyclerContainer.setId(R.id.syvinex_recycler_view_id);
        RelativeLayout.LayoutParams recyclerParams = new RelativeLayout.LayoutParams(-1, DisplayUtils.dp(200.0f));
        recyclerParams.addRule(RelativeLayout.ABOVE, R.id.syvinex_bottom_id);
        rootLayout.addView(recyclerContainer, recyclerParams);

        RelativeLayout contentOverlay = new RelativeLayout(this);
        contentOverlay.setId(R.id.syvinex_content_id);
        RelativeLayout.LayoutParams overlayParams = t_2.e(-1, -1, 2, R.id.syvinex_recycler_view_id);
        rootLayout.addView(contentOverlay, overlayParams);

        TintedIconView closeButton = new TintedIconView(this, R.mipmap.system_icon_close_24);
        closeButton.setId(R.id.syvinex_close_button_id);
        closeButton.getLayoutInfo().topMargin = DisplayUtils.dp(46.0f);
        closeButton.getLayoutInfo().leftMargin = DisplayUtils.dp(10.0f);
        closeButton.setOnClickListener(new SyviNexDialogClickListener(this, 0));
        contentOverlay.addView(closeButton);

        undoButton = new TintedIconView(this, R.mipmap.edit_icon_undo_24);
        undoButton.setId(R.id.syvinex_undo_button_id);
        undoButton.getLayoutInfo().addRule(RelativeLayout.RIGHT_OF, R.id.syvinex_close_button_id);
        undoButton.getLayoutInfo().topMargin = DisplayUtils.dp(46.0f);
        // The offset is measured from the close button's right edge, because of RIGHT_OF. On a
        // 1080 px wide screen at density 3 it is 540 - 285 = 255 px.
        undoButton.getLayoutInfo().leftMargin = (DisplayUtils.screenWidth(this) / 2) - DisplayUtils.dp(95.0f);
        contentOverlay.addView(undoButton);
        undoButton.setOnClickListener(new SyviNexUndoListener(this, 0));

        redoButton = new TintedIconView(this, R.mipmap.edit_icon_redo_24);
        redoButton.getLayoutInfo().addRule(RelativeLayout.RIGHT_OF, R.id.syvinex_undo_button_id);
        redoButton.getLayoutInfo().topMargin = DisplayUtils.dp(46.0f);
        redoButton.getLayoutInfo().leftMargin = DisplayUtils.dp(10.0f);
        contentOverlay.addView(redoButton);
        redoButton.setOnClickListener(new SyviNexRedoListener(this, 0));
        // Sets the starting tints now that both buttons exist.
        updateUndoRedoButtons();

        TintedIconView doneButton = new TintedIconView(this, R.mipmap.system_icon_done_24);
        doneButton.getLayoutInfo().addRule(RelativeLayout.ALIGN_PARENT_TOP);
        doneButton.getLayoutInfo().addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        doneButton.getLayoutInfo().topMargin = DisplayUtils.dp(46.0f);
        doneButton.getLayoutInfo().rightMargin = DisplayUtils.dp(10.0f);
        contentOverlay.addView(doneButton);
        doneButton.setOnClickListener(new b_2(this, 11));

        TintedIconView noneButton = new TintedIconView(this, R.mipmap.edit_icon_none_24);
        noneButton.setId(R.id.syvinex_none_button_id);
        noneButton.getLayoutInfo().addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        noneButton.getLayoutInfo().bottomMargin = DisplayUtils.dp(10.0f);
        noneButton.getLayoutInfo().leftMargin = DisplayUtils.dp(10.0f);
        noneButton.setOnClickListener(new SyviNexClickListener(this, 1));
        contentOverlay.addView(noneButton);

        TintedIconView randomButton = new TintedIconView(this, R.mipmap.edit_icon_random_24);
        randomButton.getLayoutInfo().addRule(RelativeLayout.ABOVE, R.id.syvinex_none_button_id);
        randomButton.getLayoutInfo().bottomMargin = DisplayUtils.dp(10.0f);
        randomButton.getLayoutInfo().leftMargin = DisplayUtils.dp(10.0f);
        randomButton.setOnClickListener(new SyviNexDialogClickListener(this, 1));
        contentOverlay.addView(randomButton);

        // A 200 by 312dp image centred in the overlay and stretched with FIT_XY; no bitmap is set
        // on it here.
        previewImage = new ImageView(this);
        previewImage.setAdjustViewBounds(true);
        previewImage.setScaleType(ImageView.ScaleType.FIT_XY);
        RelativeLayout.LayoutParams previewParams = new RelativeLayout.LayoutParams(DisplayUtils.dp(200.0f), DisplayUtils.dp(312.0f));
        previewParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        contentOverlay.addView(previewImage, previewParams);

        SkinCatalog state = syviNexState;
        skinView = new IxveVanView(this, state);
        float scaleFactor = 1.8f;
        // The translation set just below (8, -17, 0) is then replaced by writing the scene's
        // translation field and its root node position directly as (0, -2, 0).
        skinView.setBuilderScale(scaleFactor);
        skinView.scene.setTranslation(new Vector3(8.0f, -17.0f, 0.0f));
        skinView.setBackgroundColor(getColor(R.color.bg_materialdeep));

        Vector3 targetPosition = new Vector3(0.0f, -2.0f, 0.0f);
        BaseModelScene scene = skinView.scene;
        scene.translation = targetPosition;
        scene.rootNode.setLocalPosition(targetPosition);

        RelativeLayout.LayoutParams skinViewParams = new RelativeLayout.LayoutParams(-1, -1);
        skinViewParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        // The live view fills bodyLayer from the top but stops 306dp above the bottom, which is
        // the 200dp grid plus the 106dp bottom panel.
        skinViewParams.bottomMargin = DisplayUtils.dp(306.0f);
        bodyLayer.addView(skinView, skinViewParams);

        // When the camera cannot be resumed, the model is not painted, but the PublishFinished
        // listener is still registered so that onDestroy's removal stays paired.
        try {
            skinView.resume();
        } catch (CameraNotAvailableException e) {
            e.printStackTrace();
            d_2.e();
            CABroadcast.INSTANCE.addListener(this, CABroadcast.Action.PublishFinished);
            return;
        }

        CAUserWork work = userWork;
        List<List<Map<String, Integer>>> decorateLayerInfos = work.decorateLayerInfos;
        // The layer flag is true only when the work carries at least one decoration layer list.
        boolean hasLayers = decorateLayerInfos != null && decorateLayerInfos.size() > 0;
        skinView.scene.paintBitmap(skinBitmap, hasLayers);
        CABroadcast.INSTANCE.addListener(this, CABroadcast.Action.PublishFinished);
    }

    /**
     * Removes the listener that onCreate registers on both of its paths.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        CABroadcast.INSTANCE.removeListener(this, CABroadcast.Action.PublishFinished);
    }

    /**
     * Prepares the editor's state from intentExtra. It returns false when there is no userWork and
     * true once all fields are filled. It also clears the shared undo and redo history.
     */
    @Override
    public final boolean isLoginActivity() {
        applyImmersiveUi();
        Registry2 registry = Registry2.instance;
        registry.entries.clear();
        registry.pending.clear();

        CAConstUtils.CAEditorSource editorSource = CAConstUtils.CAEditorSource.CAEditorSourceUnknown;
        this.editorSource = editorSource;
        List<CACommunityChallenge> extraList = intentExtra.challenges;
        // Only the first challenge in the list is kept, and it switches the editor source from
        // unknown to challenge.
        if (extraList != null && extraList.size() > 0) {
            challenge = extraList.get(0);
            this.editorSource = CAConstUtils.CAEditorSource.CAEditorSourceChallenge;
        }

        userWork = intentExtra.userWork;
        if (userWork == null) {
            return false;
        }

        String skinPath = "";
        // The template asset depends on model id and texture scale: steve at 1 gives model_0, alex
        // at 1 gives model_1, steve at 2 gives model_2 and alex at 2 gives model_3.
        boolean isSteve = userWork.skinModelID.equals("steve") && userWork.textureScale == 1;
        if (isSteve) {
            skinPath = "image/model_0_2d.png";
        } else {
            boolean isAlex = userWork.skinModelID.equals("alex") && userWork.textureScale == 1;
            if (isAlex) {
                skinPath = "image/model_1_2d.png";
            } else {
                boolean isSteve2x = userWork.skinModelID.equals("steve") && userWork.textureScale == 2;
                if (isSteve2x) {
                    skinPath = "image/model_2_2d.png";
                } else {
                    boolean isAlex2x = userWork.skinModelID.equals("alex") && userWork.textureScale == 2;
                    if (isAlex2x) {
                        skinPath = "image/model_3_2d.png";
                    } else {
                        d_2.e();
                    }
                }
            }
        }

        Bitmap bitmap = null;
        try {
            bitmap = BitmapFactory.decodeStream(getAssets().open(skinPath));
        } catch (IOException e) {
            d_2.e();
        }
        if (bitmap == null) {
            d_2.e();
        }
        skinBitmap = bitmap;

        // A saved file for the first skins-pack entry replaces the template bitmap, but only when
        // it is a regular file that decodes to a bitmap.
        if (userWork.skinsPack != null && userWork.skinsPack.size() > 0) {
            String fileName = CAUserWork.userWorksFileName(userWork.skinsPack.get(0));
            Path skinFile = StoragePaths.resolveUserPath(fileName);
            if (AddonPaths.isRegularFile(skinFile)) {
                Bitmap skinBitmap = BitmapFactory.decodeFile(skinFile.toString());
                if (skinBitmap != null) {
                    this.skinBitmap = skinBitmap;
                }
            }
        }

        // Texture scale 1 uses the classic categories; every other scale uses the slim ones.
        if (1 == userWork.textureScale) {
            categoryModels = TemplateRegistry.DEFAULT_CATEGORIES.classicCategories;
        } else {
            categoryModels = TemplateRegistry.DEFAULT_CATEGORIES.slimCategories;
        }

        // Pre-filled with one null per category so that selectCategory's get and set by index work
        // before any grid exists.
        recyclerViews = new ArrayList();
        categoryTabs = new ArrayList();
        for (int i = 0; i < categoryModels.size(); i++) {
            recyclerViews.add(null);
        }

        // Fresh state for this editor, linked back to this activity and given the work's texture
        // scale.
        syviNexState = new SkinCatalog();
        syviNexState.activity = this;
        syviNexState.scale = userWork.textureScale;
        CAUserWork work = userWork;
        syviNexState.geometry = d_2.x(work.skinModelID, !work.isSupportAnimation);
        // The first category is preselected here; onCreate's selectCategory(0) sets the same value
        // again.
        if (categoryModels.size() > 0) {
            syviNexState.selectedCategory = (CASkinDecorateCategoryModel) categoryModels.get(0);
        }
        return true;
    }
}
