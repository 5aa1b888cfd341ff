/*
 * Draws an on/off switch as a clipped track with a white thumb inside; it starts in the off state.
 * setOn flips the state and runs two 250 ms animations together: the thumb slides, and
 * ToggleAnimatorUpdater writes each colour frame to the track. Clicks on the switch go to a
 * ViewClickDispatcher.
 */
package app.toggle;

import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.lanratix.craftmods.R;

import util.DisplayUtils;

import app.chat.title.ViewClickDispatcher;

public final class ToggleSwitch extends RelativeLayout {
	public boolean on;
	public RelativeLayout track;
	public View thumb;

	public ToggleListener listener;

	public ToggleSwitch(Context context) {
		super(context);

		track = new RelativeLayout(getContext());
		track.setBackgroundColor(getContext().getColor(R.color.text_b4));
		track.setClipToOutline(true);
		track.setOutlineProvider(new TrackOutline());
		LayoutParams trackParams = new LayoutParams(DisplayUtils.dpToPx(56), DisplayUtils.dpToPx(32));
		addView(track, trackParams);

		thumb = new View(getContext());
		thumb.setBackgroundColor(getContext().getColor(R.color.system_white));
		thumb.setClipToOutline(true);
		thumb.setOutlineProvider(new ThumbOutline());
		// The 24 dp thumb with 4 dp top and start margins leaves 4 dp above and below it in the 32
		// dp track.
		LayoutParams thumbParams = new LayoutParams(DisplayUtils.dpToPx(24), DisplayUtils.dpToPx(24));
		thumbParams.topMargin = DisplayUtils.dpToPx(4);
		thumbParams.leftMargin = DisplayUtils.dpToPx(4);
		track.addView(thumb, thumbParams);

		setOnClickListener(new ViewClickDispatcher(this, 8));
	}

	public void setOn(boolean flag) {
		// Setting the state it already has returns without animating, so repeated calls don't
		// replay the slide.
		if (on == flag) {
			return;
		}
		on = flag;

		int startX = DisplayUtils.dpToPx(0);
		// A 24 dp shift moves the thumb to span 28 to 52 dp in the 56 dp track, leaving the same 4
		// dp gap on the right as on the left.
		int endX = DisplayUtils.dpToPx(24);
		int startBg = getContext().getColor(R.color.text_b4);
		int endBg = getContext().getColor(R.color.system_syan);

		// Turning off swaps both ranges, so the thumb slides from 24 back to 0 dp and the track
		// fades to the off colour.
		if (!on) {
			startX = DisplayUtils.dpToPx(24);
			endX = DisplayUtils.dpToPx(0);
			startBg = getContext().getColor(R.color.system_syan);
			endBg = getContext().getColor(R.color.text_b4);
		}

		ObjectAnimator translationAnimator = ObjectAnimator.ofFloat(thumb, "translationX", startX, endX);

		AnimatorSet set = new AnimatorSet();
		set.play(translationAnimator);
		set.setDuration(250);
		set.start();

		// Fade the track color between the off and on colors
		ValueAnimator colorAnimator = ValueAnimator.ofObject(new ArgbEvaluator(), startBg, endBg);
		colorAnimator.setDuration(250);
		ToggleAnimatorUpdater updater = new ToggleAnimatorUpdater(this);
		colorAnimator.addUpdateListener(updater);
		colorAnimator.start();
	}

	public interface ToggleListener {
		void onToggle(ToggleSwitch toggle);
	}
}
