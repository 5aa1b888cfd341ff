/*
 * A text input for the component's name, wired to a NameWatcher so that each edit is pushed as the
 * result title into every RecipeGridView found under a given container.
 */
package app.components2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.lanratix.craftmods.utils.CAConstUtils.CAComponentsType;

import app.entity.definition.ComponentTypeLists;
import app.ui.RecipeGridView;
import app.ui.TextInputView;

public final class NameComponent extends TextInputView {

   public NameComponent(final Context context) {
       super(context);
       setComponentsType(CAComponentsType.CAComponentsTypeName);
       setTipViewResId(ComponentTypeLists.getStringResId(componentsType));
       editText.addTextChangedListener(new NameWatcher(this));
   }

    public void propagateRecipeTitle(ViewGroup container, String value){
        int count = container.getChildCount();
        for (int i = 0; i < count; i++) {
            View nextView = container.getChildAt(i);
            if (nextView instanceof ViewGroup) {
                if(nextView instanceof RecipeGridView){
                    ((RecipeGridView)nextView).setRecipeResultTitle(value);
                }
                // Recurses into every nested ViewGroup, including RecipeGridViews themselves, so
                // grids at any depth are reached.
                propagateRecipeTitle((ViewGroup) nextView, value);
            }
        }
    }

}
