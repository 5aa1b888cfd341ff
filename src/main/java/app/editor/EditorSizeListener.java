/*
 * Holds a reference to the editor view; the editor installs it as its texture setting's listener.
 */
package app.editor;

public final class EditorSizeListener {
    public final CustomSkinEditorView editor;
    public EditorSizeListener(CustomSkinEditorView editorView) {
        this.editor = editorView;
    }
}
