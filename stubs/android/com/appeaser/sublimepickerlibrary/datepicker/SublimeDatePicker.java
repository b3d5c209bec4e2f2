// Stand-in for SublimePicker's SublimeDatePicker, which no reachable registry serves: a frame
// holding Android's own DatePicker. Only the members the library calls.
package com.appeaser.sublimepickerlibrary.datepicker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.DatePicker;
import android.widget.FrameLayout;

public class SublimeDatePicker extends FrameLayout {

	private final DatePicker mPicker;

	public SublimeDatePicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPicker = new DatePicker(context);
		addView(mPicker);
	}

	/** monthOfYear is 0-based, as in Calendar. */
	public void init(int year, int monthOfYear, int dayOfMonth, final DatePickerFunctions.OnDateChangedListener listener) {
		mPicker.init(year, monthOfYear, dayOfMonth, new DatePicker.OnDateChangedListener() {
			@Override
			public void onDateChanged(DatePicker view, int y, int m, int d) {
				listener.onDateChanged(SublimeDatePicker.this, y, m, d);
			}
		});
	}

	/** Android's DatePicker takes no accent colour once built, so this changes nothing. */
	public void setAccentColor(int color) {
	}

	public int getYear() {
		return mPicker.getYear();
	}

	public int getMonth() {
		return mPicker.getMonth();
	}

	public int getDayOfMonth() {
		return mPicker.getDayOfMonth();
	}
}
