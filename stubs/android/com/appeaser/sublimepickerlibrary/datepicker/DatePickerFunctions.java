// Stand-in for SublimePicker's DatePickerFunctions, which no reachable registry serves. Only the
// members the library calls.
package com.appeaser.sublimepickerlibrary.datepicker;

public interface DatePickerFunctions {

	interface OnDateChangedListener {
		void onDateChanged(SublimeDatePicker view, int year, int monthOfYear, int dayOfMonth);
	}
}
