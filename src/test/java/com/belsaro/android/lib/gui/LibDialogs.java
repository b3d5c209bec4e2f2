/*
 * Static helpers for Robolectric dialog tests: a set-up Activity, the latest shown dialog cast to
 * MaterialDialog, a button press, and draining the main looper.
 */
package com.belsaro.android.lib.gui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.belsaro.materialdialogs.DialogAction;
import com.belsaro.materialdialogs.MaterialDialog;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Shared helpers of the library's dialog tests. */
public class LibDialogs {

	public static Activity activity() {
		return Robolectric.buildActivity(Activity.class).setup().get();
	}

	public static MaterialDialog shown() {
		// Runs pending main-thread work first, so a dialog whose show() was posted is the latest
		// one.
		idle();
		return (MaterialDialog) ShadowDialog.getLatestDialog();
	}

	public static void press(MaterialDialog dialog, DialogAction which) {
		dialog.getActionButton(which).performClick();
		// Lets listener work that was posted, such as a dismiss, finish before the caller asserts.
		idle();
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}
