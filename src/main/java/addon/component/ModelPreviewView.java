/*
 * Container that fills itself with a fixed set of editor views chosen by kind at construction.
 * Kind 3 builds an id, command, name and foil set. Kinds 1 and 2 go through buildChildren, which
 * builds an item property set for 1 and an annotation set with power and fuse length for 2. Any
 * other kind builds the projectile editors of this package. Every set ends with a spacer, and each
 * set that has a command view links that view to its id view.
 */
package addon.component;

import android.content.Context;

import app.addon.components.FuseLengthAnnotation;
import app.addon.components.IdAnnotation;
import app.addon.components.NameAnnotation;
import app.addon.components.PowerAnnotation;
import app.addon.view.BehaviorItemContainer;
import app.components.property.AllowOffHandComponent;
import app.components.property.CommandComponent;
import app.components.property.DurabilityComponent;
import app.components2.FoilComponent;
import app.ui.CommandInputView;

public final class ModelPreviewView extends BehaviorItemContainer {

    public final int kind;

    public ModelPreviewView(Context context, int kind) {
        super(context);
        this.kind = kind;
        // default sits before case 3, but Java still matches 3 to its own case; only unmatched
        // kinds reach default.
        switch (kind) {
            // Kinds 1 and 2 are built by buildChildren().
            case 1:
            case 2:
                buildChildren();
                return;
            default:
                addView(new IdComponent(getContext()));
                addView(new PowerComponent(getContext()));
                addView(new GravityComponent(getContext()));
                addView(new CatchFireComponent(getContext()));
                addView(new TeleportComponent(getContext()));
                addSpacer();
                return;
            case 3: {
                CommandInputView entityView = new app.components2.IdComponent(getContext());
                addView(entityView);
                // The int passed to CommandComponent differs per set: 2 here, 0 for kind 1, and 1
                // for the annotation set.
                CommandComponent commandView = new CommandComponent(getContext(), 2);
                addView(commandView);
                entityView.setRelatedCommandView(commandView);
                addView(new app.components2.NameComponent(getContext()));
                addView(new FoilComponent(getContext()));
                addSpacer();
                return;
            }
        }
    }

    /**
     * The constructor calls this only for kinds 1 and 2; any kind other than 1 falls to the
     * annotation set here.
     */
    public final void buildChildren() {
        switch (kind) {
            case 1: {
                CommandInputView idComponent = new app.components.property.IdComponent(getContext());
                addView(idComponent);
                CommandComponent commandView = new CommandComponent(getContext(), 0);
                addView(commandView);
                idComponent.setRelatedCommandView(commandView);
                addView(new app.components.property.NameComponent(getContext()));
                addView(new DurabilityComponent(getContext()));
                addView(new AllowOffHandComponent(getContext()));
                addSpacer();
                return;
            }
            default: {
                CommandInputView idComponent = new IdAnnotation(getContext());
                addView(idComponent);
                CommandComponent commandView = new CommandComponent(getContext(), 1);
                addView(commandView);
                idComponent.setRelatedCommandView(commandView);
                addView(new NameAnnotation(getContext()));
                addView(new PowerAnnotation(getContext()));
                addView(new FuseLengthAnnotation(getContext()));
                addSpacer();
            }
        }
    }
}
