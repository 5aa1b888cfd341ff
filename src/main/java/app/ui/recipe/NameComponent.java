/*
 * A text input for the name that pushes each edit into recipe result titles. The constructor
 * attaches a NameTextWatcher, which calls propagateTitle on a container two levels up on every
 * change.
 */
package app.ui.recipe;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.lanratix.craftmods.utils.CAConstUtils;

import addon.AddonBase;

import app.data.EntityBehaviorModel;

import app.entity.definition.ComponentTypeLists;

import app.ui.RecipeGridView;
import app.ui.TextInputView;

public final class NameComponent extends TextInputView {

    public NameComponent(Context context) {
        super(context);
        setComponentsType(CAConstUtils.CAComponentsType.CAComponentsTypeName);
        setTipViewResId(ComponentTypeLists.getStringResId(componentsType));
        editText.addTextChangedListener(new NameTextWatcher(this));
    }

    /**
     * This is a depth-first walk over the descendants of parent: each nested ViewGroup that is a
     * RecipeGridView receives the new title, and its own children are searched too, so grids at
     * any depth are reached.
     */
    public final void propagateTitle(ViewGroup parent, String newName) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child instanceof ViewGroup) {
                if (child instanceof RecipeGridView) {
                    ((RecipeGridView) child).setRecipeResultTitle(newName);
                }
                propagateTitle((ViewGroup) child, newName);
            }
        }
    }

    @Override
    public final void onBindRecord(AddonBase addonBase) {
        EntityBehaviorModel entityModel = (EntityBehaviorModel) addonBase;

    }
}
