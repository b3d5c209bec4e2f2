// Stand-in for SublimePicker's SublimeTimePicker, which no reachable registry serves: a frame
// holding Android's own TimePicker. Only the members the library calls.
package com.appeaser.sublimepickerlibrary.timepicker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TimePicker;

public class SublimeTimePicker extends FrameLayout {

	private final TimePicker mPicker;

	public SublimeTimePicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPicker = new TimePicker(context);
		addView(mPicker);
	}

	public void setIs24HourView(boolean is24HourView) {
		mPicker.setIs24HourView(is24HourView);
	}

	public void setCurrentHour(Integer hour) {
		mPicker.setHour(hour);
	}

	public void setCurrentMinute(Integer minute) {
		mPicker.setMinute(minute);
	}

	/** Android's TimePicker takes no accent colour once built, so this changes nothing. */
	public void setAccentColor(int color) {
	}

	public Integer getCurrentHour() {
		return mPicker.getHour();
	}

	public Integer getCurrentMinute() {
		return mPicker.getMinute();
	}
}
