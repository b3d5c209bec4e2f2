package com.belsaro.android.lib.gui.dialog;

import java.util.Calendar;

/**
 * Receives the date chosen with "Ok" in a DateDialog.
 */
public interface OnDateDialogListener {
	/**
	 * selected is a Calendar, so its month is 0-based.
	 */
	void onDateChanged(Calendar selected);
}
