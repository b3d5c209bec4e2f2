package com.belsaro.android.lib.gui.dialog;

/**
 * Counts the CustomDialogs on screen: each show adds one, each close takes one off.
 */
public class DialogManager {

	/**
	 * Every show must be paired with a close; there is no locking.
	 */
	static int sShownDialogs = 0;

	public static void notifyShowDialog() {
		sShownDialogs++;
	}

	public static void notifyCloseDialog() {
		sShownDialogs--;
	}
}
