/*
 * Subclasses SimpleCardView with an empty body, so all behavior comes from the parent.
 */
package app.components.block;

import app.ui.SimpleCardView;

public final class BlockLightComponent extends SimpleCardView {
}
