/*
 * Holds one UserFilter, one EditorState and one ComponentsConfig, all created together in the
 * constructor.
 */
package app.entity.definition;

import config.ComponentsConfig;

public final class EntityRegistry {
    public final UserFilter attributes;
    public final EditorState jsonTable;
    public final ComponentsConfig ringBuffer;

    public EntityRegistry() {
        this.attributes = new UserFilter();
        this.jsonTable = new EditorState();
        this.ringBuffer = new ComponentsConfig(9);
    }
}
