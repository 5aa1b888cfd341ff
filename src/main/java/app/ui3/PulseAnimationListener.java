/*
 * Second stage of the diamond-count pulse. When the animation it listens to ends, it scales the
 * DiamondProView number from 1.4x back to normal size. It then clears the view's animating flag
 * and sets the new text, which runs the switcher's slide animations.
 */
package app.ui3;

import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

public final class PulseAnimationListener implements Animation.AnimationListener {
    public final DiamondProView view;
    public final String text;

    public PulseAnimationListener(DiamondProView diamondProView, String str) {
        this.view = diamondProView;
        this.text = str;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        DiamondProView it = this.view;
        // Pivot types of 1 are Animation.RELATIVE_TO_SELF, so 0.5 and 0.5 scale around the center
        // of the switcher.
        Animation newAnim = new ScaleAnimation(1.4f, 1.0f, 1.4f, 1.0f, 1, 0.5f, 1, 0.5f);
        // Fill-after keeps the 1.0 end scale once the 400 ms run is over.
        newAnim.setFillAfter(true);
        newAnim.setDuration(400);
        newAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                PulseAnimationListener.this.view.animating = false;
                // The text is set only after the shrink finishes, so the slide comes after the
                // pulse.
                PulseAnimationListener.this.view.numberSwitcher.setText(PulseAnimationListener.this.text);
            }
        });
        it.numberSwitcher.startAnimation(newAnim);
    }
}
