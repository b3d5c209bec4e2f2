package com.belsaro.android.lib.gui.widget.planner.model;

/**
 * An event shown on a planner day.
 */
public class CalendarViewEvent {

	private String mEventKey;
	/**
	 * 0 is not a colour here; it means none was chosen.
	 */
	private int mColor;

	/**
	 * @param color 0 lets the planner pick a colour from the key
	 */
	public CalendarViewEvent(String eventKey, int color) {
		mEventKey = eventKey;
		mColor = color;
	}

	public String getEventKey() {
		return mEventKey;
	}

	public int getColor() {
		return mColor;
	}
}
