package com.belsaro.android.lib.gui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.belsaro.materialdialogs.DialogAction;
import com.belsaro.materialdialogs.MaterialDialog;

/**
 * Builds a CustomDialog in the style of AlertDialog.Builder. A button press does not close the
 * dialog: its listener receives the dialog and closes it when it wants to.
 */
public class CustomDialogBuilder {

	private MaterialDialog mDialog;
	/**
	 * 0 means unset, so fully transparent black cannot be chosen as the accent.
	 */
	private int mAccentColor = 0;

	public CustomDialogBuilder(Context context) {
		mDialog = new MaterialDialog(context);
	}

	/**
	 * Colour of the action buttons' text; 0 keeps the theme's colour.
	 */
	public CustomDialogBuilder setAccentColor(int color) {
		mAccentColor = color;
		return this;
	}

	public CustomDialogBuilder setTitle(String title) {
		mDialog.setTitle(title);
		return this;
	}

	public CustomDialogBuilder setView(View view) {
		// By default the view is not wrapped in a scroll view.
		return setView(view, false);
	}

	public CustomDialogBuilder setView(View view, boolean wrapInScrollView) {
		mDialog.setCustomView(view, wrapInScrollView);
		return this;
	}

	public CustomDialogBuilder setCancelable(boolean cancelable) {
		mDialog.setCancelable(cancelable);
		return this;
	}

	public CustomDialogBuilder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
		mDialog.setActionButton(DialogAction.POSITIVE, text, listener);
		return this;
	}

	public CustomDialogBuilder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
		mDialog.setActionButton(DialogAction.NEGATIVE, text, listener);
		return this;
	}

	public CustomDialog create() {
		// Applied here rather than in the setter, so the order of setter calls does not matter;
		// the buttons of every DialogAction are coloured.
		if (mAccentColor != 0) {
			for (DialogAction action : DialogAction.values()) {
				mDialog.getActionButton(action).setTextColor(mAccentColor);
			}
		}
		// Each call wraps the same MaterialDialog, so calling create twice gives two wrappers of
		// one dialog.
		return new CustomDialog(mDialog);
	}

	public CustomDialog show() {
		CustomDialog dialog = create();
		dialog.show();
		return dialog;
	}
}
