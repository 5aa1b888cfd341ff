package item.components;

import android.content.Context;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;

import com.lanratix.craftmods.utils.CAConstUtils;

import app.entity.definition.ComponentTypeLists;
import app.ui.RecipeGridView;
import app.ui.TextInputView;

/**
 * Text input for the item name. Every edit is copied into the result titles of nearby recipe
 * cards.
 */
public final class NameComponent extends TextInputView {
    public NameComponent(Context context) {
        super(context);
        setComponentsType(CAConstUtils.CAComponentsType.CAComponentsTypeName);
        setTipViewResId(ComponentTypeLists.getStringResId(componentsType));

        // Initialize the TextWatcher
        TextWatcher textWatcher = new NameTextWatcher(this);
        // The watcher keeps this component as its owner to reach its edit text and parents.
        editText.addTextChangedListener(textWatcher);
    }

    /**
     * Recursively sets the result title of every RecipeGridView in the given view hierarchy.
     *
     * @param linearLayout The view group to traverse.
     * @param name The title to set on every RecipeGridView.
     */
    public void updateRecipeTitles(ViewGroup linearLayout, String name) {
        for (int i = 0; i < linearLayout.getChildCount(); i++) {
            View child = linearLayout.getChildAt(i);
            // Only ViewGroups are searched. A RecipeGridView is retitled and then searched too, so
            // nested grids are reached.
            if (child instanceof ViewGroup) {
                if (child instanceof RecipeGridView) {
                    RecipeGridView recipeGridView = (RecipeGridView) child;
                    recipeGridView.setRecipeResultTitle(name);
                }
                updateRecipeTitles((ViewGroup) child, name);
            }
        }
    }
}
