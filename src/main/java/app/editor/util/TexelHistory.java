/*
 * Undo and redo lists of texels with a shared static instance. Pushing a texel records it for
 * undo, caps that list and empties the redo list.
 */
package app.editor.util;

import com.lanratix.craftmods.decorateeditor.model.CATexel;

import java.util.ArrayList;

public final class TexelHistory {
    public final ArrayList<CATexel> undoTexels;
    public final ArrayList<CATexel> redoTexels;

   public static final TexelHistory instance = new TexelHistory();

    public TexelHistory(){
        undoTexels = new ArrayList<>();
        redoTexels = new ArrayList<CATexel>();
    }

    public void clear(){
        undoTexels.clear();
        redoTexels.clear();
    }

    public void pushTexel(final CATexel texel){
        // Null texels are ignored and leave the redo list intact.
        if (texel == null) {
            return;
        }
        undoTexels.add(texel);
        // keep at most 50 undo steps
        if (undoTexels.size() > 50) {
            // Drops the oldest entry once a 51st one is added.
            undoTexels.remove(0);
        }
        // A new edit discards anything previously undone.
        redoTexels.clear();
    }
}
