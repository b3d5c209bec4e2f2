package com.belsaro.android.lib.gui.dialog;

import java.util.Calendar;

/**
 * Receives the time chosen with "Ok" in a TimeDialog.
 */
public interface OnTimeDialogListener {
	/**
	 * hourOfDay is 0 to 23, as in Calendar.HOUR_OF_DAY.
	 */
	void onTimeChanged(int hourOfDay, int minute, Calendar cal);
}
