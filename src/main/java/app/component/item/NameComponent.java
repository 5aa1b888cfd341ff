/*
 * A text field for the item name that also pushes its text into recipe grids. applyTitle walks a
 * view tree depth-first and sets the result title on every RecipeGridView it meets, including
 * nested ones. NameTextWatcher calls it on each text change.
 */
package app.component.item;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.lanratix.craftmods.utils.CAConstUtils.CAComponentsType;

import app.entity.definition.ComponentTypeLists;
import app.ui.RecipeGridView;
import app.ui.TextInputView;

public final class NameComponent extends TextInputView {

    public NameComponent(Context context) {
        super(context);
        this.setComponentsType(CAComponentsType.CAComponentsTypeName);
        this.setTipViewResId(ComponentTypeLists.getStringResId(this.componentsType));
        this.editText.addTextChangedListener(new NameTextWatcher(this));
    }

    public final void applyTitle(ViewGroup parent, String title) {
        for (int i = 0; i < parent.getChildCount(); ++i) {
            View child = parent.getChildAt(i);
            if (child instanceof ViewGroup) {
                // A grid is searched further after its title is set, because it is itself a
                // ViewGroup.
                if (child instanceof RecipeGridView) {
                    ((RecipeGridView) child).setRecipeResultTitle(title);
                }
                this.applyTitle((ViewGroup)child, title);
            }
        }
    }
}
