/*
 * A text listener owned by one NameComponent. On each change it reads the full current text and
 * hands it to the owner's propagateRecipeTitle, starting from the component's grandparent layout;
 * the other two callbacks do nothing.
 */
package app.components2;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;

public final class NameWatcher implements TextWatcher {
    public final NameComponent owner;

    public NameWatcher(final NameComponent owner){
        this.owner = owner;
    }


    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        NameComponent nameComp = owner;
        // Reads the whole field rather than the changed slice s, so the title always matches the
        // complete name.
        String value = nameComp.editText.getText().toString();
         /*Fire updated recipe UI elements with new title*/
        ViewParent parent = nameComp.getParent();
        if(null != parent){
            if(parent instanceof ViewGroup){
                // Climbs two levels. Propagation happens only when the grandparent exists and is a
                // LinearLayout; otherwise the edit reaches no grid.
                ViewParent realParent = ((ViewGroup)parent).getParent();
                if(null != realParent){
                    if(realParent instanceof LinearLayout){
                        owner.propagateRecipeTitle((LinearLayout)realParent, value);
                    }
                }
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void afterTextChanged(Editable s) {}
}
