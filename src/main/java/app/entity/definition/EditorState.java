/*
 * Mutable holder of an editor's source, which starts as unknown, plus visibility and lock flags,
 * both initially false.
 */
package app.entity.definition;

import com.lanratix.craftmods.utils.CAConstUtils;

public final class EditorState {

    public CAConstUtils.CAEditorSource source = CAConstUtils.CAEditorSource.CAEditorSourceUnknown;
    public boolean visible = false;
    public boolean locked = false;
}
