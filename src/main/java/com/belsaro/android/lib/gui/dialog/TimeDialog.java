/*
 * Shows a 24-hour SublimeTimePicker in a CustomDialog with Cancel and Ok buttons and hands the
 * chosen hour and minute to an OnTimeDialogListener. The constructor seeds the picker, show()
 * builds the dialog, and the getters rebuild a Calendar from the picker on every call.
 */
package com.belsaro.android.lib.gui.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.appeaser.sublimepickerlibrary.timepicker.SublimeTimePicker;
import com.belsaro.android.lib.R;

import java.util.Calendar;

public class TimeDialog {

	private Context mContext = null;
	private LayoutInflater inflater;
	private View mainView;
	private SublimeTimePicker mTimePicker;

	private OnTimeDialogListener mOnTimeDialogListener = null;

	private CustomDialog mDialog = null;
	
	private int mAccentColor;

	@SuppressLint("InflateParams")
	public TimeDialog(Context context, int hourOfDay, int minute) {
		// Init var
		mContext = context;

		// Inflate the main layout
		inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mainView = inflater.inflate(R.layout.dialog_time, null);

		// Set the view
		mTimePicker = (SublimeTimePicker) mainView.findViewById(R.id.tmInput);
		// The 24-hour view matches the HOUR_OF_DAY field read back in getHour, so hours run from 0
		// to 23.
		mTimePicker.setIs24HourView(true);
		mTimePicker.setVisibility(View.VISIBLE);
		mTimePicker.setCurrentHour(hourOfDay);
		mTimePicker.setCurrentMinute(minute);
	}

	public void show() {
		// Init Dialog Builder
		CustomDialogBuilder builder = new CustomDialogBuilder(mContext);
		
		// Set custom accent color
		builder.setAccentColor(mAccentColor);

		// Set the view
		builder.setView(mainView);

		// Set don't persist
		builder.setCancelable(false);

		// Set the negative button
		builder.setNegativeButton(mContext.getString(R.string.btn_dialog_cancel),
				new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(android.content.DialogInterface dialog,
							int which) {
						mDialog.dismiss();
					}
				});

		// Set the positive button
		builder.setPositiveButton(mContext.getString(R.string.btn_dialog_ok),
				new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(android.content.DialogInterface dialog,
							int which) {

						if (mOnTimeDialogListener != null) {
							// Each argument rebuilds a Calendar from the picker, so the three
							// values are read one after another rather than from one snapshot.
							mOnTimeDialogListener.onTimeChanged(getHour(),
									getMinute(), getSelectedCalendarTime());
							mDialog.dismiss();
						}
					}
				});

		// Create and show the dialog
		mDialog = builder.show();
	}

	public void setAccentColor(int color) {
		mAccentColor = color;
		mTimePicker.setAccentColor(mAccentColor);
	}
	
	/***
	 * Set the listener for the "Ok" selected time
	 * 
	 * @param listener
	 */
	public void setOnTimeDialogListener(OnTimeDialogListener listener) {
		this.mOnTimeDialogListener = listener;
	}

	/**
	 * HOUR_OF_DAY counts from 0 to 23, so a picker showing 2 pm returns 14.
	 */
	public int getHour() {
		return getSelectedCalendarTime().get(Calendar.HOUR_OF_DAY);
	}

	public int getMinute() {
		return getSelectedCalendarTime().get(Calendar.MINUTE);
	}

	private Calendar getSelectedCalendarTime() {
		// Keeps today's date and the current seconds and milliseconds, replacing only hour and
		// minute; a picker showing 14:05 yields today at 14:05 with the seconds of the call.
		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.HOUR_OF_DAY, mTimePicker.getCurrentHour());
		cal.set(Calendar.MINUTE, mTimePicker.getCurrentMinute());
		return cal;
	}

}
