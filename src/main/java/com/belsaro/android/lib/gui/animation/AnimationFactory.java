package com.belsaro.android.lib.gui.animation;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

/**
 * Factory of the fade animations used by the views.
 */
public class AnimationFactory {

	public static Animation fadeInAnimation(long duration, long delay) {
		return fade(0.0f, 1.0f, duration, delay);
	}

	public static Animation fadeOutAnimation(long duration, long delay) {
		return fade(1.0f, 0.0f, duration, delay);
	}

	/**
	 * Makes the view visible at once and fades it in over 500 ms.
	 */
	public static void fadeIn(View v) {
		// Made visible before the animation starts, since a GONE or INVISIBLE view would not show
		// the fade.
		v.setVisibility(View.VISIBLE);
		v.startAnimation(fadeInAnimation(500, 0));
	}

	/**
	 * Alpha runs from 'from' to 'to' over duration ms, starting after delay ms. The view's own
	 * visibility and alpha are not changed, so after a fade-out it shows again unless the caller
	 * hides it.
	 */
	private static Animation fade(float from, float to, long duration, long delay) {
		Animation animation = new AlphaAnimation(from, to);
		animation.setDuration(duration);
		animation.setStartOffset(delay);
		return animation;
	}
}
