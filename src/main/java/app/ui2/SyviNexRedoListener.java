/*
 * Click handler for the SyviNex editor with two roles chosen by type. Type 0 performs redo: it
 * takes the newest texel from Registry2's pending list, moves a copy to the entries list, applies
 * the taken texel's states to the scene and refreshes the undo and redo buttons. Any other type
 * ends editing with finishEditing(false).
 */
package app.ui2;

import android.view.View;

import com.lanratix.craftmods.activity.CASyviNexActivity;
import com.lanratix.craftmods.decorateeditor.model.CATexel;
import app.syvinex.color.Registry2;
import app.ixvevan.IxveVan;

import java.util.ArrayList;

public final class SyviNexRedoListener implements View.OnClickListener {

    public final int type;
    public final CASyviNexActivity activity;

    public SyviNexRedoListener(final CASyviNexActivity activity, final int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        switch (this.type) {
            case 0: {
                final int NO_FLAG = CASyviNexActivity.NO_FLAG;
                this.activity.getClass();
                final Registry2 editor = Registry2.instance;
                // An empty redo list makes the click do nothing, which also keeps texel non-null
                // below.
                if (editor.pending.size() > 0) {
                    final IxveVan scene = this.activity.skinView.scene;
                    final ArrayList<CATexel> pending = editor.pending;
                    final CATexel texel;
                    if (pending.size() == 0) {
                        texel = null;
                    } else {
                        texel = pending.get(pending.size() - 1);
                        // The copy goes into entries while the original is applied below; undo
                        // later takes from the end of entries.
                        final CATexel texel2 = scene.copyTexel(texel);
                        pending.remove(texel);
                        editor.entries.add(texel2);
                    }
                    scene.getClass();
                    // The selected flag is inverted before applying, the same way undo applies its
                    // texels.
                    scene.applyTexels(texel.texels, !texel.selected, false);
                    this.activity.updateUndoRedoButtons();
                }
                return;
            }

            default: {
                final int NO_FLAG = CASyviNexActivity.NO_FLAG;
                this.activity.finishEditing(false);
                return;
            }
        }
    }
}
