/*
 * Recipe grid view built with two true flags, whose commit defers entirely to the base grid.
 */
package app.ui.passive;

import android.content.Context;

import app.entity.definition.EntityComponents;
import app.ui.RecipeGridView;

public final class PassiveAddon extends RecipeGridView {
   public PassiveAddon(Context context) {
      super(context, true, true);
   }

   @Override
   public final void commit() {
      super.commit();
   }

   /**
    * The empty body replaces the base binding, so no entity component data is read into this grid.
    */
   @Override
   public final void onBindItem(EntityComponents components) {
   }
}
