/*
 * When the title editor's entry animation ends, fixes its final state: the dim layer at 0.4 alpha
 * and the card at full scale. It then focuses the title field and forces the soft keyboard open
 * when the field is not focused or the input method is not active.
 */
package app.chat.title;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;

public final class ShowKeyboardAnimatorListener extends AnimatorListenerAdapter {
    public final TitleEditView owner;

    public ShowKeyboardAnimatorListener(TitleEditView titleEditView) {
        owner = titleEditView;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        owner.dimView.setAlpha(0.4F);
        owner.card.setScaleX(1.0F);
        owner.card.setScaleY(1.0F);
        InputMethodManager manager = (InputMethodManager) owner.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (!owner.titleInput.isFocused() || !manager.isActive()) {
            // Focusable-in-touch-mode is turned on first, because requestFocus fails in touch mode
            // on a view that lacks it.
            owner.titleInput.setFocusableInTouchMode(true);
            owner.titleInput.requestFocus();
            manager.showSoftInput(owner.titleInput, InputMethodManager.SHOW_FORCED);
        }
    }
}
