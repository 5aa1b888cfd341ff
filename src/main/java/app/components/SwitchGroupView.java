/*
 * Same recipe grid setup as PairedSwitchView, with both flags true.
 */
package app.components;

import android.content.Context;

import app.ui.RecipeGridView;

public final class SwitchGroupView extends RecipeGridView {
  public SwitchGroupView(Context context) {
    super(context, true, true);
  }
}
