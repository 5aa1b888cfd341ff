/*
 * Builds the editor's field list for one record. The type argument picks the field set. Type 1
 * uses ID, name, health, speed, damage, durability and type fields from the recipe UI package. Any
 * other type uses this package's ID, name, protection, knockback and durability fields. In both
 * sets the ID field is followed by a read-only command field that is linked to it. Each branch
 * then falls through to the shared spacer at the end.
 */
package app.component.item;

import android.content.Context;

import app.ui.CommandInputView;
import app.ui.recipe.DamageComponent;
import app.ui.recipe.HealthComponent;
import app.ui.recipe.SpeedComponent;
import app.ui.recipe.TypeComponent;
import app.addon.view.BehaviorItemContainer;

public final class ComponentList extends BehaviorItemContainer {

    public ComponentList(Context context, int type) {
        super(context);
        // Type 1 uses the alternative component set.
        if (type == 1) {
            CommandInputView id = new app.ui.recipe.IdComponent(this.getContext());
            this.addView(id);

            // Passing 2 makes this the read-only command field, because CommandComponent treats
            // every type other than 1 that way. The ID field above is given it as its related
            // view.
            CommandComponent command = new CommandComponent(this.getContext(), 2);
            this.addView(command);
            id.setRelatedCommandView(command);

            this.addView(new app.ui.recipe.NameComponent(this.getContext()));
            this.addView(new HealthComponent(this.getContext()));
            this.addView(new SpeedComponent(this.getContext()));
            this.addView(new DamageComponent(this.getContext()));
            this.addView(new app.ui.recipe.DurabilityComponent(this.getContext()));
            this.addView(new TypeComponent(this.getContext()));

        } else {
            IdComponent id = new IdComponent(this.getContext());
            this.addView(id);

            CommandComponent command = new CommandComponent(this.getContext(), 0);
            this.addView(command);
            id.setRelatedCommandView(command);

            this.addView(new NameComponent(this.getContext()));
            this.addView(new ProtectionComponent(this.getContext()));
            this.addView(new KnockbackComponent(this.getContext()));
            this.addView(new DurabilityComponent(this.getContext()));
        }
        this.addSpacer();
    }
}
