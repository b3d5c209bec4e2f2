/*
 * Checks that DateDialog and TimeDialog hand the picked value to their listener on the positive
 * button and nothing on the negative one, and that both buttons close the dialog. It also checks
 * that CustomDialog's timeout counts down in the button text, then presses the button.
 * DialogManager.sShownDialogs rises on show and falls back after the listener dismisses.
 */
package com.belsaro.android.lib.gui.dialog;

import static com.belsaro.android.lib.gui.LibDialogs.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.widget.DatePicker;
import android.widget.TimePicker;
import android.widget.FrameLayout;

import com.belsaro.android.lib.R;
import com.belsaro.materialdialogs.DialogAction;
import com.belsaro.materialdialogs.MaterialDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LibDialogsTest {

	/**
	 * JUnit makes a new instance for each test, so each test gets its own activity and an empty
	 * got list.
	 */
	private final Activity activity = activity();
	private final List<Calendar> got = new ArrayList<>();

	@Test
	public void dateDialogOkHandsPickedDateCancelDoesNot() {
		DateDialog date = new DateDialog(activity, 2024, Calendar.MARCH, 10);
		// got::add records every Calendar handed over, so got's size shows how often the listener
		// fired.
		date.setOnDateDialogListener(got::add);
		date.show();
		// The DatePicker is the first child of the FrameLayout with id dtInput, and the next
		// statement changes its date directly.
		MaterialDialog dialog = shown();
		((DatePicker) ((FrameLayout) dialog.findViewById(R.id.dtInput)).getChildAt(0)).updateDate(2025, Calendar.JANUARY, 31);
		press(dialog, DialogAction.POSITIVE);
		assertEquals(1, got.size());
		Calendar cal = got.get(0);
		assertEquals(2025, cal.get(Calendar.YEAR));
		assertEquals(Calendar.JANUARY, cal.get(Calendar.MONTH));
		assertEquals(31, cal.get(Calendar.DAY_OF_MONTH));
		// The dialog closed itself on OK, although MaterialDialog's buttons alone do not close it.
		assertFalse(dialog.isShowing());

		date = new DateDialog(activity, 2024, Calendar.MARCH, 10);
		date.setOnDateDialogListener(got::add);
		date.show();
		dialog = shown();
		press(dialog, DialogAction.NEGATIVE);
		assertFalse(dialog.isShowing());
		// Still one entry: cancel handed nothing.
		assertEquals(1, got.size());
	}

	@Test
	public void timeDialogOkHandsPickedTimeCancelDoesNot() {
		// An array, so the lambda can write both hour and minute.
		final int[] hm = new int[2];
		TimeDialog time = new TimeDialog(activity, 9, 30);
		time.setOnTimeDialogListener((h, m, cal) -> {
			hm[0] = h;
			hm[1] = m;
			got.add(cal);
		});
		time.show();
		MaterialDialog dialog = shown();
		TimePicker picker = (TimePicker) ((FrameLayout) dialog.findViewById(R.id.tmInput)).getChildAt(0);
		// The picker uses 24-hour mode and starts at the hour given to the constructor (9).
		assertTrue(picker.is24HourView());
		assertEquals(9, picker.getHour());
		picker.setHour(21);
		picker.setMinute(5);
		press(dialog, DialogAction.POSITIVE);
		assertArrayEquals(new int[] {21, 5}, hm);
		assertEquals(21, got.get(0).get(Calendar.HOUR_OF_DAY));
		assertEquals(5, got.get(0).get(Calendar.MINUTE));
		assertFalse(dialog.isShowing());

		time = new TimeDialog(activity, 9, 30);
		time.setOnTimeDialogListener((h, m, cal) -> got.add(cal));
		time.show();
		dialog = shown();
		press(dialog, DialogAction.NEGATIVE);
		assertFalse(dialog.isShowing());
		assertEquals(1, got.size());
	}

	@Test
	public void timeoutCountsDownThenPressesButtonAndManagerCountFollows() throws Exception {
		// sShownDialogs is a static counter shared across tests, so it is compared with its value
		// before this test and not with zero.
		int before = DialogManager.sShownDialogs;
		final List<String> texts = new ArrayList<>();
		CustomDialogBuilder builder = new CustomDialogBuilder(activity);
		builder.setPositiveButton("OK", (d, which) -> {
			texts.add("pressed");
			d.dismiss();
		});
		CustomDialog custom = builder.show();
		assertEquals(before + 1, DialogManager.sShownDialogs);
		MaterialDialog dialog = shown();
		// A one-second timeout that presses POSITIVE when it runs out.
		custom.setTimeout(1, DialogAction.POSITIVE);
		// Polls at most 100 times 50 ms, about 5 s, while the dialog shows. Each idle() runs the
		// ticks posted to the main looper, and each new button text is recorded once.
		for (int i = 0; i < 100 && custom.isShowing(); i++) {
			Thread.sleep(50);
			idle();
			String text = dialog.getActionButton(DialogAction.POSITIVE).getText().toString();
			if (!texts.contains(text)) texts.add(text);
		}
		// The label shows the remaining seconds, 1 then 0, and then the timeout presses the
		// button, whose listener adds "pressed".
		assertEquals(List.of("OK (1)", "OK (0)", "pressed"), texts);
		assertFalse(custom.isShowing());
		// The listener's dismiss brings the counter back down.
		assertEquals(before, DialogManager.sShownDialogs);
	}
}
