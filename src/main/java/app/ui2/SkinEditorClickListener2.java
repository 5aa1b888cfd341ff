/*
 * Handles three skin-editor buttons chosen by mode, sharing TexelHistory's undo and redo lists
 * with the rest of the editor. Mode 0 undoes the latest texel change: it moves a copy to the redo
 * list and repaints either the grid source or the renderer's scene. Mode 1 enters a focused
 * editing state that hides the top buttons and bottom panel and shows reset and done buttons,
 * creating them on first use. Any other mode shows progress and exports the skin.
 */
package app.ui2;

import android.view.View;

import com.lanratix.craftmods.R;
import com.lanratix.craftmods.activity.CASkinActivity;
import com.lanratix.craftmods.decorateeditor.model.CATexel;
import com.lanratix.craftmods.utils.CAConstUtils;

import app.editor.util.TexelHistory;
import app.arscene.ColoringScene;
import app.syvinex.color.ColoringState;
import skin.preview.GridSource;
import app.ui3.MissionActionButton;
import callback.ActionCallback;

import java.util.ArrayList;

public final class SkinEditorClickListener2 implements View.OnClickListener {
    public final CASkinActivity activity;
    public final int mode;

    public SkinEditorClickListener2(CASkinActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            default:
                this.activity.showProgress(true);
                // Challenge edits export with false and an action callback built with mode 8;
                // every other source exports with true and no callback.
                if (CAConstUtils.CAEditorSource.CAEditorSourceChallenge == this.activity.editorSource) {
                    this.activity.exportSkin(false, new ActionCallback(this.activity, 8));
                    return;
                } else {
                    this.activity.exportSkin(true, null);
                    return;
                }
            case 1:
                // Each listed top button is hidden if it is found in the layout.
                for (int viewId : this.activity.topButtonIds) {
                    View hiddenView = this.activity.findViewById(viewId);
                    if (hiddenView != null) {
                        hiddenView.setVisibility(View.GONE);
                    }
                }
                this.activity.bottomPanel.setVisibility(View.GONE);
                View view2 = this.activity.undoStack;
                // The reset button is created once and reused; later entries only make it visible
                // again, so its listener is attached only at creation.
                if (view2 != null) {
                    view2.setVisibility(View.VISIBLE);
                } else {
                    this.activity.undoStack = new MissionActionButton(this.activity, R.mipmap.system_icon_refresh_24, this.activity.getString(R.string.reset));
                    this.activity.rootLayout.addView(this.activity.undoStack);
                    this.activity.undoStack.setOnClickListener(new SkinOptionClickListener(this.activity, 3));
                }
                View view4 = this.activity.redoStack;
                if (view4 != null) {
                    view4.setVisibility(View.VISIBLE);
                } else {
                    this.activity.redoStack = new MissionActionButton(this.activity, R.mipmap.system_icon_done_24, this.activity.getString(R.string.done));
                    // Mode 2 of SkinToolbarClickListener falls to that class's default branch,
                    // which hides these buttons, restores the toolbar and disables the editor.
                    this.activity.redoStack.setOnClickListener(new SkinToolbarClickListener(this.activity, 2));
                    this.activity.rootLayout.addView(this.activity.redoStack);
                }
                // The editor is enabled and the selected cubes redrawn; the done button's handler
                // reverses both.
                this.activity.skinEditor.enabled = true;
                this.activity.skinRenderer.refreshSelectedCubes();
                return;
            case 0:
                // Undo the most recent texel change.
                boolean hasUndo = TexelHistory.instance.undoTexels.size() > 0;
                // Nothing happens on an empty undo list, so the texel read below is reached only
                // when at least one entry exists.
                if (hasUndo) {
                    // When the editor reports no geometry the grid source is reverted; otherwise
                    // the scene model from the skin renderer is reverted.
                    if (this.activity.skinEditor.hasNoGeometry()) {
                        GridSource gridSource = this.activity.gridRenderer.gridSource;
                        ArrayList<CATexel> undoTexels = TexelHistory.instance.undoTexels;
                        ArrayList<CATexel> redoTexels = TexelHistory.instance.redoTexels;
                        CATexel texel = null;
                        if (undoTexels.size() != 0) {
                            // The last entry is the most recent change, so undo runs in last-in,
                            // first-out order.
                            texel = undoTexels.get(undoTexels.size() - 1);
                            // The redo entry is copied from the grid source before the repaint
                            // below runs.
                            CATexel revertedTexel = gridSource.copyTexel(texel);
                            undoTexels.remove(texel);
                            redoTexels.add(revertedTexel);
                        }
                        GridSource currentSource = this.activity.gridRenderer.gridSource;
                        // Only coloring texels are repainted; other types move to the redo list
                        // without changing the grid.
                        if (CATexel.CATexelType.CATexelTypeColoring == texel.type) {
                            // Each stored pixel's color is painted back at its point, then a
                            // single invalidate redraws the grid once for the whole batch.
                            for (ColoringState pixel : (ArrayList<ColoringState>) texel.texels) {
                                currentSource.paintTexel(pixel.color, pixel.point);
                            }
                            currentSource.invalidate();
                        }
                    } else {
                        ColoringScene coloringScene = this.activity.skinRenderer.getSkinModel();
                        ArrayList<CATexel> undoTexels = TexelHistory.instance.undoTexels;
                        ArrayList<CATexel> redoTexels = TexelHistory.instance.redoTexels;
                        CATexel texel = null;
                        if (undoTexels.size() != 0) {
                            texel = undoTexels.get(undoTexels.size() - 1);
                            // As in the grid branch, the redo copy is taken from the scene before
                            // it is refreshed.
                            CATexel revertedTexel = coloringScene.copyTexel(texel);
                            undoTexels.remove(texel);
                            redoTexels.add(revertedTexel);
                        }
                        ColoringScene currentScene = this.activity.skinRenderer.getSkinModel();
                        if (CATexel.CATexelType.CATexelTypeColoring == texel.type) {
                            // The scene refreshes all nodes listed in the texel in one call.
                            currentScene.refreshColoredNodes(texel.texels);
                        }
                    }
                    // Buttons are updated after each undo so their state matches the new list
                    // sizes.
                    this.activity.updateUndoRedoButtons();
                }
                return;
        }
    }
}
