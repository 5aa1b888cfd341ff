/*
 * Paints each interpolated colour frame from a ValueAnimator onto the given toggle's track
 * background.
 */
package app.toggle;

import android.animation.ValueAnimator;

public final class ToggleAnimatorUpdater implements ValueAnimator.AnimatorUpdateListener {
	public final ToggleSwitch toggle;

	public ToggleAnimatorUpdater(ToggleSwitch toggle) {
		this.toggle = toggle;
	}

	@Override
	public final void onAnimationUpdate(ValueAnimator animator) {
		toggle.track.setBackgroundColor((int) animator.getAnimatedValue());
	}
}
