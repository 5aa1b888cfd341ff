/*
 * Click handler for the SyviNex editor, with its behaviour chosen by the type given at
 * construction. Type 0 selects the category matching the clicked view's id. Any other type clears
 * the selected category when it has a stored bitmap. It removes that bitmap, then records every
 * texel of every face of every body-part node in the scene as an all-zero coloring state, paired
 * with the state it replaces. The pair is committed to the scene as one edit.
 */
package app.ui2;

import android.graphics.Bitmap;
import android.util.Size;
import android.view.View;

import app.syvinex.color.ColoringState;
import app.syvinex.color.SkinCatalog;
import app.editor.util.Color2;
import app.ixvevan.IxveVan;
import geometry.Point2;
import com.lanratix.craftmods.activity.CASyviNexActivity;
import com.lanratix.craftmods.decorateeditor.model.CATexel;
import com.lanratix.craftmods.serializable.CASkinDecorateCategoryModel;
import com.lanratix.craftmods.utils.CAConstUtils;
import bodyparts.BodyPartNode;
import scene.SceneNode;

import java.util.ArrayList;

public final class SyviNexClickListener implements View.OnClickListener {

    /**
     * 0 selects a category; any other value runs the clear action.
     */
    public final int type;
    public final CASyviNexActivity activity;

    public SyviNexClickListener(final CASyviNexActivity activity, final int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        switch (this.type) {
            case 0: {
                final int NO_FLAG = CASyviNexActivity.NO_FLAG;
                this.activity.getClass();
                // The clicked view's id is what selectCategory receives, so the id identifies the
                // category.
                this.activity.selectCategory(v.getId());
                return;
            }

            default: {
                final SkinCatalog editor = activity.syviNexState;
                final CASkinDecorateCategoryModel category = editor.selectedCategory;
                // A category with no stored bitmap has nothing to clear, so the whole edit below
                // is skipped.
                final Bitmap bitmap = ( editor.categoryBitmaps.containsKey(category.categoryID) ? ((Bitmap) editor.categoryBitmaps.get(category.categoryID)) : null);
                if (bitmap != null) {
                    // The catalog entry is cleared first; the scene's pixels are then reset by the
                    // edit committed below.
                    editor.setCategoryBitmap(null, category);
                    final IxveVan scene = activity.skinView.scene;
                    final int layer = category.layer;
                    final ArrayList<Integer> layers = category.getReplaceLayerList();
                    scene.getClass();
                    // Texel pair: the cleared pixels and the pixels they replace
                    final CATexel origin = scene.historyTexel = new CATexel();
                    // historyTexel collects the prior states, marked unselected, and editTexel the
                    // new all-zero states, marked selected; undo and redo later apply a texel with
                    // its selected flag inverted.
                    origin.selected = false;
                    origin.type = CATexel.CATexelType.CATexelTypeColoring;
                    final CATexel texel2 = scene.editTexel = new CATexel();
                    texel2.selected = true;
                    texel2.type = origin.type;
                    final ArrayList<SceneNode> nodes = scene.cubeNodes;
                    scene.bottomEdgeClear = false;
                    scene.topEdgeClear = false;
                    final SkinCatalog catalog = scene.editor;
                    // The catalog scale; above 1, the node offsets are divided down by it.
                    final int n = catalog.scale;
                    for (final SceneNode aNode : nodes) {
                        final BodyPartNode node = ((BodyPartNode) aNode);
                        final CAConstUtils.CAColoringSide[] values = CAConstUtils.CAColoringSide.values();
                        for (int length = values.length, i = 0; i < length; ++i) {
                            final CAConstUtils.CAColoringSide coloredLayerId = values[i];
                            // Faces with zero width or height are skipped entirely.
                            final Size texureSize = node.sizeOf(coloredLayerId);
                            if (texureSize.getWidth() != 0 && texureSize.getHeight() != 0) {
                                final int y0 = node.offsetY(coloredLayerId);
                                final int x0 = node.offsetX(coloredLayerId);
                                for (int j = 0; j < texureSize.getHeight(); ++j) {
                                    for (int k = 0; k < texureSize.getWidth(); ++k) {
                                        int ny = y0 + j;
                                        int nx = x0 + k;
                                        if (n > 1) {
                                            ny /= n;
                                            nx /= n;
                                        }
                                        // The point stores the row index in its first coordinate
                                        // and the column index in its second.
                                        int tx = j;
                                        int ty = k;
                                        // Bottom faces are flipped vertically: for height 8, row j
                                        // = 0 maps to 7 and j = 7 maps to 0.
                                        if (coloredLayerId == CAConstUtils.CAColoringSide.CAColoringSideBottom) {
                                            tx = texureSize.getHeight() - 1 - j;
                                        }
                                        // In the newer texture format, bottom faces are also
                                        // mirrored horizontally: for width 4, k = 0 maps to 3. The
                                        // old format keeps k.
                                        if (!catalog.geometry.isOldTextureFormat && coloredLayerId == CAConstUtils.CAColoringSide.CAColoringSideBottom) {
                                            ty = texureSize.getWidth() - 1 - k;
                                        }
                                        // Every texel gets an all-zero Color2, and this is the
                                        // value written over the category's pixels.
                                        final Color2 color2 = new Color2(0, 0, 0, 0);
                                        final ColoringState coloringState = new ColoringState();
                                        coloringState.color = color2;
                                        coloringState.point = new Point2(tx, ty);
                                        coloringState.layer = node.index;
                                        coloringState.side = coloredLayerId;
                                        // The category layer goes into strength, and the same
                                        // replace-layer list object is shared by every state.
                                        coloringState.strength = layer;
                                        coloringState.layerIds = layers;
                                        texel2.texels.add(coloringState);
                                        // cloneWithHistory supplies the state currently at this
                                        // position, so origin collects what undo restores, in the
                                        // same order as texel2.
                                        final ColoringState previousState = scene.cloneWithHistory(coloringState);
                                        origin.texels.add(previousState);
                                    }
                                }
                            }
                        }
                    }
                    // Committed once, after both texels are fully populated for every node and
                    // face.
                    scene.commitEdit();
                }
                return;
            }
        }
    }
}
