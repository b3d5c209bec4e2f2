/*
 * Cubic easing curves: each divides time by duration and returns begin plus change scaled by a
 * cubic of that fraction, so time 0 gives begin and time equal to duration gives begin plus
 * change.
 */
package com.belsaro.gcatalog.android.gui.widget.gimagetouch;

class Cubic implements Easing {
	@Override
	public double easeIn(double time, double begin, double change, double duration) {
		return change * (time /= duration) * time * time + begin;
	}
	@Override
	public double easeInOut(double time, double begin, double change, double duration) {
		if ((time /= duration / 2) < 1) return change / 2 * time * time * time + begin;
		return change / 2 * ((time -= 2) * time * time + 2) + begin;
	}
	@Override
	public double easeOut(double time, double begin, double change, double duration) {
		return change * ((time = time / duration - 1) * time * time + 1) + begin;
	}
}
