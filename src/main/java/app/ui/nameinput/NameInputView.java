/*
 * Provides a text field for the name component that copies its text into recipe result titles as
 * the user types. The constructor attaches a NameTextWatcher, which calls updateRecipeResultTitles
 * with the view's current text and a layout found above it. That method walks the layout
 * recursively and sets the title of every RecipeGridView it finds.
 */
package app.ui.nameinput;

import android.content.Context;
import android.view.ViewGroup;

import com.lanratix.craftmods.utils.CAConstUtils;

import app.entity.definition.ComponentTypeLists;
import app.ui.RecipeGridView;
import app.ui.TextInputView;

public final class NameInputView extends TextInputView {

    public NameInputView(final Context context) {
        super(context);
        setComponentsType(CAConstUtils.CAComponentsType.CAComponentsTypeName);
        setTipViewResId(ComponentTypeLists.getStringResId(componentsType));
        // The watcher holds this view, so it can read editText and climb to the surrounding
        // layout.
        editText.addTextChangedListener(new NameTextWatcher(this));
    }

    // 更新合成结果标题，标识合成结果
    public void updateRecipeResultTitles(ViewGroup viewGroup, String name) {
        // Only ViewGroup children are visited and leaf views are skipped. A RecipeGridView gets
        // the title and is then searched for further grids, so nested grids are updated too.
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            var child = viewGroup.getChildAt(i);
            if (child instanceof ViewGroup) {
                if (child instanceof RecipeGridView) {
                    ((RecipeGridView) child).setRecipeResultTitle(name);
                }
                // 递归处理所有子ViewGroup
                updateRecipeResultTitles((ViewGroup) child, name);
            }
        }
    }

}
