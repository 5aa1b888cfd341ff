/*
 * Click handler for the SyviNex editor with two roles chosen by type. Type 0 performs undo: it
 * removes the newest texel from Registry2's entries, pushes a copy onto pending for redo, applies
 * the removed texel's states to the scene and refreshes the undo and redo buttons. Any other type
 * shows progress and exports the skin, choosing the export mode by the activity's editor source.
 */
package app.ui2;

import android.view.View;

import com.lanratix.craftmods.activity.CASyviNexActivity;
import com.lanratix.craftmods.decorateeditor.model.CATexel;
import com.lanratix.craftmods.utils.CAConstUtils;
import app.syvinex.color.Registry2;
import app.ixvevan.IxveVan;
import callback.ResultCallback;

import java.util.ArrayList;

public final class SyviNexUndoListener implements View.OnClickListener {

    public final int type;
    public final CASyviNexActivity activity;

    public SyviNexUndoListener(final CASyviNexActivity activity, final int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        switch (this.type) {
            case 0: {
                final int NO_FLAG = CASyviNexActivity.NO_FLAG;
                this.activity.getClass();
                final Registry2 instance = Registry2.instance;
                // An empty history makes the click do nothing, which keeps undo non-null below.
                if (instance.entries.size() > 0) {
                    final IxveVan scene = activity.skinView.scene;
                    final ArrayList<CATexel> entries = instance.entries;
                    CATexel undo = null;
                    if (entries.size() != 0) {
                        // Entries work as a stack: the last-added edit is undone first, and redo
                        // pushes back onto the same end.
                        undo = entries.get(entries.size() - 1);
                        final CATexel texel2 = scene.copyTexel(undo);
                        entries.remove(undo);
                        instance.pending.add(texel2);
                    }
                    scene.getClass();
                    scene.applyTexels(undo.texels, !undo.selected, false);
                    this.activity.updateUndoRedoButtons();
                }
                return;
            }

            default: {
                final int NO_FLAG = CASyviNexActivity.NO_FLAG;
                this.activity.showProgress(true);
                // A challenge-sourced editor exports with false and a type-12 ResultCallback to
                // continue afterwards; every other source exports with true and no callback.
                if (CAConstUtils.CAEditorSource.CAEditorSourceChallenge == this.activity.editorSource) {
                    this.activity.exportSkin(false, new ResultCallback(this.activity, 12));
                } else {
                    this.activity.exportSkin(true, null);
                }
                return;
            }
        }
    }
}
