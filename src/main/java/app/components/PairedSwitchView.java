/*
 * Recipe grid view built with both constructor flags set to true.
 */
package app.components;

import android.content.Context;

import app.ui.RecipeGridView;

public final class PairedSwitchView extends RecipeGridView {
  public PairedSwitchView(Context context) {
    super(context, true, true);
  }
}
