package com.belsaro.android.lib.gui.widget.planner;

import android.content.Context;

import com.belsaro.android.lib.gui.widget.planner.model.CalendarViewEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * One cell of the month grid. Header and padding cells have day, year and month 0 and no adapter.
 */
public class Day {

	private int mDay;
	private int mYear;
	private int mMonth;
	private int mStartDay;
	private CalendarAdapter mAdapter = null;

	/**
	 * @param month 0-based, as in Calendar
	 */
	public Day(Context context, int day, int year, int month) {
		mDay = day;
		mYear = year;
		mMonth = month;
	}

	public int getDay() {
		return mDay;
	}

	public int getMonth() {
		return mMonth;
	}

	public int getYear() {
		return mYear;
	}

	public void setAdapter(CalendarAdapter adapter) {
		mAdapter = adapter;
	}

	/** Julian day of the cell. */
	public void setStartDay(int startDay) {
		mStartDay = startDay;
	}

	public int getNumOfEvenets() {
		return getCalendarViewEvents().size();
	}

	/**
	 * Asked from the adapter on each call, so a redraw shows the adapter's current events.
	 */
	public List<CalendarViewEvent> getCalendarViewEvents() {
		if (mAdapter == null) {
			// A new empty list on each call, so adding to it changes nothing.
			return new ArrayList<CalendarViewEvent>();
		}
		// Key as yyyyMMdd with the month made 1-based: year 2024, month 2 (March), day 10 gives
		// "20240310".
		return mAdapter.getEventsOfDay(String.format(Locale.US, "%04d%02d%02d", mYear, mMonth + 1, mDay));
	}
}
