/*
 * Text field for a block's name that pushes each edit into the result title of every recipe grid
 * around it. The constructor attaches a TitleTextWatcher, which on each change finds the
 * grandparent layout and calls updateRecipeTitles on it.
 */
package app.synevo;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.lanratix.craftmods.utils.CAConstUtils;

import addon.AddonBase;
import data.BlockDataWrapper;
import app.entity.definition.ComponentTypeLists;
import app.ui.RecipeGridView;
import app.ui.TextInputView;

public final class NameComponent extends TextInputView {

    @Override
    public void onBindRecord(AddonBase recordT) {
        BlockDataWrapper record = ((BlockDataWrapper) recordT);
    }

    /**
     * Walks the tree depth first and examines only ViewGroup children. A RecipeGridView gets the
     * name as its result title and is then searched as well, so nested grids are reached too.
     */
    public void updateRecipeTitles(ViewGroup group, String name) {
        for (int i = 0 ; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof ViewGroup) {
                if (child instanceof RecipeGridView) {
                    ((RecipeGridView)child).setRecipeResultTitle(name);
                }
                updateRecipeTitles((ViewGroup)child, name);
            }
        }
    }

    public NameComponent(Context context) {
        super(context);
        setComponentsType(CAConstUtils.CAComponentsType.CAComponentsTypeName);
        setTipViewResId(ComponentTypeLists.getStringResId(componentsType));
        // Every text change then reaches updateRecipeTitles through the watcher.
        editText.addTextChangedListener(new TitleTextWatcher(this));
    }
}
