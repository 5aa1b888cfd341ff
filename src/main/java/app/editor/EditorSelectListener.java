/*
 * Holds a reference to the editor view; the editor installs it as its texture setting's
 * textureHelper.
 */
package app.editor;

public final class EditorSelectListener {
    public final CustomSkinEditorView editor;
    public EditorSelectListener(CustomSkinEditorView editorView) {
        this.editor = editorView;
    }
}
