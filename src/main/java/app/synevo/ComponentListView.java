/*
 * Builds the list of editors for one kind of addon object, chosen by type. Types 1 and 2 get their
 * own id, name and type-specific editors. Any other value, including 0, gets the block editors. In
 * each branch the id editor is linked to a read-only command view placed right after it, and a
 * spacer closes the list.
 */
package app.synevo;

import android.content.Context;

import app.addon.view.BehaviorItemContainer;
import app.ui.CommandInputView;

public final class ComponentListView extends BehaviorItemContainer {

    public ComponentListView(Context context, int type) {
        super(context);
        // Type 1 uses the behavior component package's id and name editors, plus ammo, power,
        // damage, gravity and cooldown editors.
        if (type == 1) {
            CommandInputView idComponent = new app.behavior.component.IdComponent(getContext());
            addView(idComponent);
            CommandComponent commandComponent = new CommandComponent(getContext(), 1);
            addView(commandComponent);
            // Linking lets the id editor reach the command view created just above it; each branch
            // builds and links its own pair.
            idComponent.setRelatedCommandView(commandComponent);
            addView(new app.behavior.component.NameComponent(getContext()));
            addView(new app.behavior.component.AmmoComponent(getContext()));
            addView(new app.behavior.component.PowerComponent(getContext()));
            addView(new app.behavior.component.DamageComponent(getContext()));
            addView(new app.behavior.component.GravityComponent(getContext()));
            addView(new app.behavior.component.CooldownTimeComponent(getContext()));
            addSpacer();
        } else if (type == 2) {
            // Type 2 uses the item package's id and name editors, plus a max stack size editor.
            CommandInputView idComponent = new item.components.IdComponent(getContext());
            addView(idComponent);
            CommandComponent commandComponent = new CommandComponent(getContext(), 2);
            addView(commandComponent);
            idComponent.setRelatedCommandView(commandComponent);
            addView(new item.components.NameComponent(getContext()));
            addView(new item.components.MaxStackSizeComponent(getContext()));
            addSpacer();
        } else {
            // block
            CommandInputView event = new IdComponent(getContext());
            addView(event);
            CommandComponent commandView = new CommandComponent(getContext(), 0);
            addView(commandView);
            event.setRelatedCommandView(commandView);
            addView(new NameComponent(getContext()));
            addView(new FrictionComponent(getContext()));
            addView(new DestroyTimeComponent(getContext()));
            addView(new ExplosionResistanceComponent(getContext()));
            addView(new LightAbsorptionComponent(getContext()));
            addView(new LightEmissionComponent(getContext()));
            addView(new MapColorComponent(getContext()));
            // the block's render method and sound (its placement filter is a component of the panel itself)
            addView(new MaterialComponent(getContext()));
            addView(new SoundComponent(getContext()));
            addView(new BreathabilityComponent(getContext()));
            addSpacer();
        }
    }
}
