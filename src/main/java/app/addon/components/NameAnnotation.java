/*
 * A text input for the record's name. Through NameTextWatcher, each edit is pushed into every
 * RecipeGridView found under the surrounding list, so recipe result titles follow the name.
 */
package app.addon.components;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.lanratix.craftmods.utils.CAConstUtils;

import app.ui.TextInputView;
import app.ui.RecipeGridView;

import app.entity.definition.ComponentTypeLists;

public final class NameAnnotation extends TextInputView {
    public NameAnnotation(Context context) {
        super(context);

        setComponentsType(CAConstUtils.CAComponentsType.CAComponentsTypeName);
        setTipViewResId(ComponentTypeLists.getStringResId(componentsType));

        editText.addTextChangedListener(new NameTextWatcher(this));
    }

    // 递归更新所有配方网格的结果标题
    public final void updateRecipeResultTitles(ViewGroup parent, String text) {
        // Depth-first walk: a RecipeGridView gets the title and is still searched, so grids nested
        // inside it are updated too. Children that are not ViewGroups are skipped.
        for (int c = 0; c < parent.getChildCount(); c++) {
            View childView = parent.getChildAt(c);
            if (childView instanceof ViewGroup) {
                ViewGroup childViewGroup = (ViewGroup) childView;
                // 配方 Result 图片
                if (childViewGroup instanceof RecipeGridView) {
                    ((RecipeGridView) childViewGroup).setRecipeResultTitle(text);
                }

                // 递归处理
                updateRecipeResultTitles(childViewGroup, text);
            }
        }
    }
}
