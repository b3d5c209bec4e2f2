/*
 * Supplies a month grid to an Android adapter view: seven weekday header cells, then blank padding
 * cells up to the month's first weekday, then one Day per date. refreshDays rebuilds that list
 * from the shared Calendar mCal. The month navigation methods and setSelectedDay move mCal first
 * and then call refreshDays, which also notifies observers. getView draws header cells from their
 * position alone and date cells from the list. It marks today in bold, shows the selected yyyyMMdd
 * string in the selected colour, and draws days with events as a coloured circle. Subclasses
 * provide event, colour and item data through the abstract methods.
 */
package com.belsaro.android.lib.gui.widget.planner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.format.Time;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belsaro.android.lib.R;
import com.belsaro.android.lib.gui.helper.color.ColorGenerator;
import com.belsaro.android.lib.gui.widget.planner.CircularIndicatorTextView.CircleStyle;
import com.belsaro.android.lib.gui.widget.planner.model.CalendarViewEvent;
import com.belsaro.android.lib.gui.widget.planner.model.ColorListItem;
import com.belsaro.android.lib.gui.widget.planner.model.ItemDef;
import com.belsaro.android.lib.gui.widget.planner.model.ItemDetail;
import com.belsaro.android.lib.log.GulliverLibLog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public abstract class CalendarAdapter extends BaseAdapter
{
	//******************************************
	// PUBLIC STATIC FINAL ATTRIBUTES
	//******************************************
	public static final int FIRST_DAY_OF_WEEK = 1;

	//******************************************
	// PRIVATE ATTRIBUTES
	//******************************************
	private Context mContext;
	/**
	 * Calendar whose month is displayed; the constructor stores the caller's object, so navigation
	 * with add mutates that same Calendar in place.
	 */
	private Calendar mCal;
	/**
	 * Selected date in PlannerConstants.FORMATTER_YYYYMMDD form; getView compares it with each
	 * cell's formatted date, and null means no selection.
	 */
	private String mSelectedDay = null;
	/**
	 * Grid cells in adapter order: 7 header placeholders, then leading blanks, then the month's
	 * dates.
	 */
	private ArrayList<Day> mDayList = new ArrayList<Day>();
	private int mAccentColor = Color.BLACK;

	//******************************************
	// CONSTRUCTOR
	//******************************************
	public CalendarAdapter(Context context, Calendar calendar)
	{
		this.mCal = calendar;
		this.mContext = context;
		// Filling the list here makes getCount valid before any navigation.
		refreshDays();
	}
	
	@Override
	public int getCount()
	{
		return mDayList.size();
	}

	@Override
	public Object getItem(int position)
	{
		return mDayList.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		// Every cell reports id 0, so ids never tell cells apart.
		return 0;
	}

	public int getDayOfMonth()
	{
		return mCal.get(Calendar.DAY_OF_MONTH);
	}

	public int getMonth()
	{
		// Zero-based like Calendar.MONTH (January is 0), the same numbering the Days built in
		// refreshDays use.
		return mCal.get(Calendar.MONTH);
	}

	public int getYear()
	{
		return mCal.get(Calendar.YEAR);
	}
	
	public void setAccentColor(int accentColor)
	{
		this.mAccentColor = accentColor;
	}

	public String getMonthDisplayName()
	{
		return mCal.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.getDefault()) + " " + mCal.get(Calendar.YEAR);
	}

	/**
	 * Go to the previous month
	 */
	public void previousMonth()
	{
		// Calendar.add rolls the year and clamps the day: March 31 becomes February 28 or 29, and
		// January goes to December of the previous year.
		mCal.add(Calendar.MONTH, -1);
		refreshDays();
	}

	/**
	 * Go to next month
	 */
	public void nextMonth()
	{
		mCal.add(Calendar.MONTH, 1);
		refreshDays();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View v = convertView;
		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// Positions 0 to 6 are the header row; refreshDays puts placeholder Days there, so their
		// data is never read.
		if (position >= 0 && position < 7)
		{
			// A recycled view is reused only if its root type matches, since headers and date
			// cells use different layouts and either may come back as convertView.
			if (convertView == null || ! (convertView instanceof RelativeLayout))
			{
				v = inflater.inflate(R.layout.planner_day_of_week, null);
			}

			TextView dayText = (TextView) v.findViewById(R.id.txtDay);

			// DAYS OF THE WEEK
			if (position == 6)
			{
				// Headers start with Monday at position 0 and end with Sunday at 6, matching the
				// padding computed in refreshDays.
				dayText.setText(R.string.sunday);
			} 
			else if (position == 0)
			{
				dayText.setText(R.string.monday);
			} 
			else if (position == 1)
			{
				dayText.setText(R.string.tuesday);
			} 
			else if (position == 2)
			{
				dayText.setText(R.string.wednesday);
			} 
			else if (position == 3)
			{
				dayText.setText(R.string.thursday);
			} 
			else if (position == 4)
			{
				dayText.setText(R.string.friday);
			} 
			else if (position == 5)
			{
				dayText.setText(R.string.saturday);
			}
		}
		else
		{
			// Same type check for date cells, whose layout root is a LinearLayout.
			if (convertView == null || ! (convertView instanceof LinearLayout))
			{
				v = inflater.inflate(R.layout.planner_day_view, null);
			}

			LinearLayout dayLayout = (LinearLayout) v.findViewById(R.id.dayLayout);
			CircularIndicatorTextView circularDayText = (CircularIndicatorTextView) v.findViewById(R.id.selected_circular_indicator);
			TextView dayText = (TextView) v.findViewById(R.id.txtDay);
			
			// DAYS OF THE MONTHS
			Calendar today = Calendar.getInstance(TimeZone.getDefault(), Locale.getDefault());
			Day day = mDayList.get(position);
			Calendar calendar = Calendar.getInstance();
			calendar.set(Calendar.DAY_OF_MONTH, day.getDay());
			calendar.set(Calendar.MONTH, day.getMonth());
			calendar.set(Calendar.YEAR, day.getYear());
			
			// This formatted key is what mSelectedDay is compared against below.
			String dateString = PlannerConstants.FORMATTER_YYYYMMDD.format(calendar.getTime());

			Day dayDayText = mDayList.get(position);
			
			int calDay = dayDayText.getDay();
			String eventKey = "";
			String dayNumTextString = "";
			// Blank padding cells carry day 0 and get no number; their whole layout is hidden at
			// the end.
			if (calDay>0)
			{
				dayNumTextString = String.valueOf(calDay);
			}
			else
			{
				dayNumTextString = "";
			}
			dayText.setText(dayNumTextString);
			dayText.setTextColor(mContext.getResources().getColor(R.color.plannerview_day_text));
			dayText.setTypeface(null, Typeface.NORMAL);
			dayText.setVisibility(View.VISIBLE);

			// Both text views are reset on every bind because a recycled view may still carry bold
			// text, the selected colour or circle visibility from another cell.
			circularDayText.setText(dayNumTextString);
			circularDayText.setDrawIndicator(true);
			circularDayText.setTextColor(mContext.getResources().getColor(R.color.plannerview_day_text));
			circularDayText.setTypeface(null, Typeface.NORMAL);
			circularDayText.setVisibility(View.GONE);
			
			// Set bold the current day of the month
			if (day.getYear() == today.get(Calendar.YEAR) && day.getMonth() == today.get(Calendar.MONTH) && day.getDay() == today.get(Calendar.DAY_OF_MONTH))
			{
				dayText.setTypeface(null, Typeface.BOLD);
				circularDayText.setTypeface(null, Typeface.BOLD);
			}

			// Selected day
			if (mSelectedDay != null)
			{
				if (dateString.equals(mSelectedDay)) {
					dayText.setTextColor(mContext.getResources().getColor(R.color.plannerview_day_text_selected));
					dayText.setTypeface(null, Typeface.BOLD);
					circularDayText.setTextColor(mContext.getResources().getColor(R.color.plannerview_day_text_selected));
					circularDayText.setTypeface(null, Typeface.BOLD);
				}
			}

			// Event Color, background
			if (dayDayText.getNumOfEvenets() > 0)
			{
				// Only the first event of the day picks the colour; any failure reading it leaves
				// the colour at 0 and the key empty.
				int circularColor = 0;
				try
				{
					CalendarViewEvent event = dayDayText.getCalendarViewEvents().get(0);
					eventKey = event.getEventKey();
					circularColor = event.getColor();			
				}
				catch (Exception ignore) { }
				// A colour of 0 counts as none given, so ColorGenerator.MATERIAL derives one from
				// the event key instead.
				if (circularColor == 0)
				{
					circularColor = ColorGenerator.MATERIAL.getColor(eventKey);			
				}
				dayText.setVisibility(View.GONE);
				circularDayText.setVisibility(View.VISIBLE);
				circularDayText.setCircleStyle(CircleStyle.BOLD_BORDER);
				circularDayText.setCircleColor(circularColor);
				circularDayText.setCircleColorAlpha(255);
			}

			// INVISIBLE rather than GONE keeps blank cells occupying their grid slot.
			dayLayout.setVisibility(calDay > 0 ? View.VISIBLE : View.INVISIBLE);
		}

		return v;
	}

	public void refreshDays()
	{
		// Used below for the zone offset handed to the Julian day computation.
		TimeZone timeZone = TimeZone.getDefault();
		Calendar calendarFirst = Calendar.getInstance();
		// Works on a copy so that mCal's own day of month is left untouched.
		calendarFirst.setTime(mCal.getTime());
		calendarFirst.set(Calendar.DAY_OF_MONTH, 1);
		// clear items
		mDayList.clear();
		
		// Maps Calendar.DAY_OF_WEEK (Sunday 1 to Saturday 7) to Sunday 0 through Saturday 6, so
		// Monday is 1, like FIRST_DAY_OF_WEEK.
		int dayOfWeek = (calendarFirst.get(Calendar.DAY_OF_WEEK) - 1) % 7;

		// number of empty cells before the first day, the grid starting on Monday
		int delta = 0;
		// Counts steps forward from Monday to the first weekday, wrapping at 7: a month starting
		// on Wednesday (3) gives 2 blanks, on Monday gives 0, and on Sunday (0) gives 6.
		for (int d = FIRST_DAY_OF_WEEK; d != dayOfWeek; d++, d %= 7)
		{
			delta++;
		}
		// the first 7 cells hold the day-of-week headers
		for (int d = 0; d < delta + 7; d++)
		{
			// Header and blank cells are Days with day, year and month all set to 0.
			Day day = new Day(mContext, 0, 0, 0);
			mDayList.add(day);
		}
		int month = calendarFirst.get(Calendar.MONTH);

		// Stops once adding a day rolls into the next month, so 28 to 31 date cells follow the
		// blanks.
		while (month == calendarFirst.get(Calendar.MONTH))
		{
			Day day = new Day(mContext, calendarFirst.get(Calendar.DAY_OF_MONTH), calendarFirst.get(Calendar.YEAR), calendarFirst.get(Calendar.MONTH));
			Calendar dayCal = Calendar.getInstance();
			dayCal.set(calendarFirst.get(Calendar.YEAR), calendarFirst.get(Calendar.MONTH), calendarFirst.get(Calendar.DAY_OF_MONTH));
			
			TimeUnit timeUnit = TimeUnit.MILLISECONDS;
			// getJulianDay takes the zone offset in seconds, so the offset at that instant, which
			// is in milliseconds, is converted first.
			int startDay = Time.getJulianDay(dayCal.getTimeInMillis(), timeUnit.toSeconds(timeZone.getOffset(dayCal.getTimeInMillis())));

			// Each date Day gets a reference back to this adapter, which exposes the abstract data
			// methods below.
			day.setAdapter(this);
			day.setStartDay(startDay);
			mDayList.add(day);
			calendarFirst.add(Calendar.DATE, 1);
		}

		// Tells the attached view to rebind every cell after the list is rebuilt.
		notifyDataSetChanged();
	}
	
	public Day getDay(int year, int month, int dayOfMonth)
	{
		// Linear scan over at most 7 + 6 + 31 = 44 cells; the first cell with equal year,
		// zero-based month and day is returned.
		if (mDayList != null)
		{
			for (int i = 0; i < mDayList.size(); i++) 
			{
				Day day = mDayList.get(i);
				if (day.getYear() == year && day.getMonth() == month && day.getDay() == dayOfMonth)
				{
					return day;
				}
				
			}
		}
		return null;
	}
	
	public int getDayPosition(int year, int month, int dayOfMonth)
	{
		if (mDayList != null)
		{
			for (int i = 0; i < mDayList.size(); i++) 
			{
				Day day = mDayList.get(i);
				if (day.getYear() == year && day.getMonth() == month && day.getDay() == dayOfMonth)
				{
					return i;
				}
				
			}
		}
		// -1 when no cell of the current month matches, for example a date in another month.
		return -1;
	}

	public String getSelectedDay()
	{
		return mSelectedDay;
	}
	
	public void setSelectedDay(String selectedDay)
	{
		try
		{
			// The string must parse with FORMATTER_YYYYMMDD; the grid then jumps to the month of
			// the selected date.
			long dateMillis = PlannerConstants.FORMATTER_YYYYMMDD.parse(selectedDay).getTime();
			mCal.setTimeInMillis(dateMillis);
		}
		catch (Exception e)
		{
			// On a parse failure mCal keeps its month, but the string is still stored below and
			// highlights any cell whose formatted date equals it.
			e.printStackTrace();
		}
		GulliverLibLog.println("setSelectedDay : "+ new SimpleDateFormat("dd/MM/yyyy").format(mCal.getTime()));
		mSelectedDay = selectedDay;
		// refreshDays also notifies the view, so the selection highlight is redrawn.
		refreshDays();
	}

	/**
	 * Data hooks each subclass implements; this class never calls them itself, but each date Day
	 * holds the adapter through setAdapter.
	 */
	public abstract List<ColorListItem> getCalendarEventColors();

	public abstract List<CalendarViewEvent> getEventsOfDay(String dateDayFormatYYYYMMDD);
	
	public abstract CalendarViewEvent getEvent(String eventKey);

	public abstract ItemDef getItemDef1();

	public abstract ItemDef getItemDef2();

	public abstract List<ItemDetail> getItemList1();

	public abstract List<ItemDetail> getItemList2();
	
	public abstract boolean isReadOnly();

}
