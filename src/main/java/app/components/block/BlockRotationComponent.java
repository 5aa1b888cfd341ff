/*
 * Subclasses SimpleCardView and adds nothing, so all behavior comes from the parent class.
 */
package app.components.block;

import app.ui.SimpleCardView;

public final class BlockRotationComponent extends SimpleCardView {
}
