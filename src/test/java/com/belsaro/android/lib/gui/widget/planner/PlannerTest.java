/*
 * Robolectric tests of the planner widgets. A CalendarAdapter subclass with fixed events checks
 * the month grid: weekday headers, blank padding cells, day numbers, selected and today styling,
 * event circles, and paging between months. DialogItemsChoice is checked in single and multiple
 * mode, including how checks survive a search, and DialogSimpleColorSelector is checked for what a
 * tap hands back. Helpers find dialog views by id, and ringColor draws a cell's indicator into a
 * bitmap to read its colour.
 */
package com.belsaro.android.lib.gui.widget.planner;

import static com.belsaro.android.lib.gui.LibDialogs.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belsaro.android.lib.R;
import com.belsaro.android.lib.gui.helper.color.ColorGenerator;
import com.belsaro.android.lib.gui.widget.planner.listener.OnItemChoiceDialogListener;
import com.belsaro.android.lib.gui.widget.planner.model.CalendarViewEvent;
import com.belsaro.android.lib.gui.widget.planner.model.ColorListItem;
import com.belsaro.android.lib.gui.widget.planner.model.ItemDef;
import com.belsaro.android.lib.gui.widget.planner.model.ItemDetail;
import com.belsaro.materialdialogs.DialogAction;
import com.belsaro.materialdialogs.MaterialDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PlannerTest {

	private final Activity activity = activity();
	private final List<ItemDetail> all = List.of(new ItemDetail("a", "Apple"), new ItemDetail("b", "Banana"), new ItemDetail("c", "Cherry"));
	private final List<List<ItemDetail>> chosen = new ArrayList<>();

	/**
	 * A minimal adapter: it has events only on 5 and 6 March 2024, returns null from the other
	 * getters and is read-only.
	 */
	static class Month extends CalendarAdapter {
		Month(Context context, Calendar calendar) {
			super(context, calendar);
		}

		/**
		 * Days arrive as yyyyMMdd strings. Day 5 has a red event. Day 6 has an event with colour
		 * 0, which the grid is expected to replace with ColorGenerator.MATERIAL's colour for its
		 * key "k".
		 */
		public List<CalendarViewEvent> getEventsOfDay(String day) {
			return day.equals("20240305") ? List.of(new CalendarViewEvent("a", Color.RED))
					: day.equals("20240306") ? List.of(new CalendarViewEvent("k", 0)) : List.of();
		}

		public List<ColorListItem> getCalendarEventColors() { return null; }
		public CalendarViewEvent getEvent(String eventKey) { return null; }
		public ItemDef getItemDef1() { return null; }
		public ItemDef getItemDef2() { return null; }
		public List<ItemDetail> getItemList1() { return null; }
		public List<ItemDetail> getItemList2() { return null; }
		public boolean isReadOnly() { return true; }
	}

	/**
	 * NATIVE graphics makes Canvas draw real pixels, which ringColor reads back.
	 */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void monthGridHeadersPaddingDaysTodaySelectionEventsAndPaging() {
		// The GridView only serves as the parent passed to getView.
		GridView grid = new GridView(activity);
		Month month = new Month(activity, new GregorianCalendar(2024, Calendar.MARCH, 10));
		month.setSelectedDay("20240310");
		// March 2024 starts on a Friday: 7 headers, 4 blanks, 31 days
		assertEquals(42, month.getCount());
		// Positions 0 to 6 are the headers, Monday to Sunday.
		View header = month.getView(0, null, grid);
		assertTrue(header instanceof RelativeLayout);
		assertEquals(activity.getString(R.string.monday), text(header, R.id.txtDay));
		assertEquals(activity.getString(R.string.sunday), text(month.getView(6, null, grid), R.id.txtDay));
		// Position 10 is the last of the four blanks (7 to 10) before Friday the 1st. It is
		// INVISIBLE, so it keeps its grid space.
		assertEquals(View.INVISIBLE, month.getView(10, null, grid).getVisibility());
		// A header view offered as convertView is not reused for a day, because the adapter
		// returns a LinearLayout.
		View first = month.getView(11, header, grid);
		assertTrue(first instanceof LinearLayout);
		assertEquals(View.VISIBLE, first.getVisibility());
		// In March day N sits at position 10 + N, so day 1 is at 11.
		assertEquals("1", text(first, R.id.txtDay));

		// 10 + 10 = 20, the day set with setSelectedDay("20240310").
		TextView selected = month.getView(20, null, grid).findViewById(R.id.txtDay);
		assertEquals("10", selected.getText().toString());
		assertEquals(activity.getColor(R.color.plannerview_day_text_selected), selected.getCurrentTextColor());
		// Day 11 is neither selected nor today, so it gets the plain colour and no bold.
		TextView plain = month.getView(21, null, grid).findViewById(R.id.txtDay);
		assertEquals(activity.getColor(R.color.plannerview_day_text), plain.getCurrentTextColor());
		assertFalse(plain.getTypeface() != null && plain.getTypeface().isBold());

		// Position 15 is day 5, which has an event: the number is hidden and the circle behind it
		// takes the event's colour.
		View withEvent = month.getView(15, null, grid);
		assertEquals(View.GONE, withEvent.findViewById(R.id.txtDay).getVisibility());
		assertEquals(Color.RED, ringColor(withEvent));
		// Position 16 is day 6, whose colour 0 falls back to the colour generated from "k".
		assertEquals(ColorGenerator.MATERIAL.getColor("k"), ringColor(month.getView(16, null, grid)));

		month.nextMonth(); // April 2024 starts on a Monday
		// 7 headers + 0 blanks + 30 days = 37, so day 1 is at position 7.
		assertEquals(37, month.getCount());
		assertEquals("1", text(month.getView(7, null, grid), R.id.txtDay));
		// Two steps back from April land on February.
		month.previousMonth();
		month.previousMonth(); // February 2024 (leap) starts on a Thursday
		// 7 headers + 3 blanks + 29 days = 39, so day 1 is at position 10.
		assertEquals(39, month.getCount());
		assertEquals("1", text(month.getView(10, null, grid), R.id.txtDay));

		// Built on the real current date so today's cell can be found. getDayPosition maps a date
		// to its grid index, and today's number is bold.
		Calendar now = Calendar.getInstance();
		Month current = new Month(activity, now);
		int pos = current.getDayPosition(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
		assertTrue(((TextView) current.getView(pos, null, grid).findViewById(R.id.txtDay)).getTypeface().isBold());
	}

	@Test
	public void multipleChoiceSearchKeepsCurrentChecksAndOkHandsThem() {
		// Multiple choice with Cherry pre-checked, so the checks start as false, false, true.
		DialogItemsChoice choice = choice(true, List.of(all.get(2)));
		MaterialDialog dialog = shown();
		List<CompoundButton> rows = rows(dialog);
		assertEquals(List.of(false, false, true), checks(rows));
		// Each click toggles: Apple and Banana end up checked and Cherry unchecked.
		rows.get(0).performClick();
		rows.get(1).performClick();
		rows.get(2).performClick();

		// "an" matches only Banana, and its check survives the rebuilt rows.
		search(dialog, "an");
		rows = rows(dialog);
		assertEquals("Banana", rows.get(0).getText().toString());
		assertEquals(List.of(true), checks(rows));
		search(dialog, "e"); // Apple and Cherry: Cherry was unchecked by the user
		assertEquals(List.of(true, false), checks(rows(dialog)));

		press(dialog, DialogAction.POSITIVE);
		// OK hands the checked items once, in list order (Apple, Banana), and closes the dialog.
		assertEquals(List.of(List.of(all.get(0), all.get(1))), chosen);
		assertFalse(dialog.isShowing());
	}

	@Test
	public void singleChoiceHandsOne() {
		// Single choice with no preselection, and the search panel is hidden.
		choice(false, null);
		MaterialDialog dialog = shown();
		assertEquals(View.GONE, dialog.findViewById(R.id.panelSearch).getVisibility());
		List<CompoundButton> rows = rows(dialog);
		rows.get(0).performClick();
		// Clicking Banana after Apple leaves only Banana checked.
		rows.get(1).performClick();
		assertEquals(List.of(false, true, false), checks(rows));
		press(dialog, DialogAction.POSITIVE);
		assertEquals(List.of(List.of(all.get(1))), chosen);
	}

	@Test
	public void colorTapHandsColorAndCloses() {
		// An array, so the lambda can store the colour.
		final int[] got = new int[1];
		DialogSimpleColorSelector selector = new DialogSimpleColorSelector(activity,
				List.of(new ColorListItem(Color.RED, "Rosso"), new ColorListItem(Color.BLUE, "Blu")));
		selector.setOnSimpleDialogColorListener(color -> got[0] = color);
		selector.show();
		MaterialDialog dialog = shown();
		((LinearLayout) dialog.findViewById(R.id.panelColor)).getChildAt(1).performClick();
		// Child 1 of panelColor is the second list entry (Blu). idle() runs what the tap posts
		// before the colour and the closing are checked.
		idle();
		assertEquals(Color.BLUE, got[0]);
		assertFalse(dialog.isShowing());
	}

	private DialogItemsChoice choice(boolean multiple, List<ItemDetail> selected) {
		DialogItemsChoice choice = new DialogItemsChoice(activity, new ItemDef("Frutta", multiple, multiple, false));
		// Passes a fresh copy of the preselection, or null for none.
		choice.setObjectsList(all, selected == null ? null : new ArrayList<>(selected));
		choice.setOnItemChoiceDialogListener(new OnItemChoiceDialogListener() {
			public void onSelectedItems(ItemDef itemDef, List<ItemDetail> items) {
				// Copies the list, so each call's contents are kept as they were when handed over.
				chosen.add(new ArrayList<>(items));
			}

			public void onButtonDetailClicked(ItemDef itemDef, ItemDetail item) {
			}
		});
		choice.show();
		return choice;
	}

	/**
	 * Each child of panelResult is a row whose CompoundButton has id itemValue, kept in displayed
	 * order. After a search the rows are rebuilt, so this must be called again.
	 */
	private static List<CompoundButton> rows(MaterialDialog dialog) {
		LinearLayout panel = dialog.findViewById(R.id.panelResult);
		List<CompoundButton> rows = new ArrayList<>();
		for (int i = 0; i < panel.getChildCount(); i++) {
			rows.add(panel.getChildAt(i).findViewById(R.id.itemValue));
		}
		return rows;
	}

	private static List<Boolean> checks(List<CompoundButton> rows) {
		List<Boolean> checks = new ArrayList<>();
		for (CompoundButton row : rows) {
			checks.add(row.isChecked());
		}
		return checks;
	}

	/**
	 * Sets the query and clicks the search button, which rebuilds the rows in panelResult.
	 */
	private static void search(MaterialDialog dialog, String text) {
		((TextView) dialog.findViewById(R.id.txtSearch)).setText(text);
		dialog.findViewById(R.id.btnSearch).performClick();
	}

	private static String text(View cell, int id) {
		return ((TextView) cell.findViewById(id)).getText().toString();
	}

	/** Colour at the top of the circle drawn behind the day number. */
	private static int ringColor(View cell) {
		// The indicator has had no layout pass, so it is measured and laid out at 36x36 by hand
		// before drawing. Pixel (18, 1) is the centre column, one pixel below the top edge.
		View indicator = cell.findViewById(R.id.selected_circular_indicator);
		int size = View.MeasureSpec.makeMeasureSpec(36, View.MeasureSpec.EXACTLY);
		indicator.measure(size, size);
		indicator.layout(0, 0, 36, 36);
		Bitmap bitmap = Bitmap.createBitmap(36, 36, Bitmap.Config.ARGB_8888);
		indicator.draw(new Canvas(bitmap));
		return bitmap.getPixel(18, 1);
	}
}
