package app.components.property;

import android.content.Context;

import app.ui.RecipeGridView;

public final class ResultTitleComponent extends RecipeGridView {

  public ResultTitleComponent(Context context) {
    // Adds no members. It differs from RecipeGridView only in these constructor flags.
    super(context, true, true);
  }

}
