/*
 * Text input for the name component. Through NameTextWatcher, each edit becomes the result title
 * of recipe grids nearby in the layout.
 */
package app.ui.views;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.lanratix.craftmods.utils.CAConstUtils;

import app.entity.definition.ComponentTypeLists;

import app.ui.RecipeGridView;
import app.ui.TextInputView;

public final class NameInputView extends TextInputView {
    public NameInputView(Context context) {
        super(context);
        setComponentsType(CAConstUtils.CAComponentsType.CAComponentsTypeName);
        setTipViewResId(ComponentTypeLists.getStringResId(this.componentsType));
        this.editText.addTextChangedListener(new NameTextWatcher(this));
    }

    /**
     * Walks depth-first: every RecipeGridView under parent, at any depth, gets the text, and the
     * walk still descends into it, so nested grids update too.
     */
    public final void updateRecipeTitles(ViewGroup parent, String text) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View childAt = parent.getChildAt(i);
            if (childAt instanceof ViewGroup) {
                if (childAt instanceof RecipeGridView) {
                    ((RecipeGridView) childAt).setRecipeResultTitle(text);
                }
                updateRecipeTitles((ViewGroup) childAt, text);
            }
        }
    }
}
