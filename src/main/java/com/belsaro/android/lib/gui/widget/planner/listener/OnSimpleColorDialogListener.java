/*
 * Callback that is given the chosen colour as an int.
 */
package com.belsaro.android.lib.gui.widget.planner.listener;

public interface OnSimpleColorDialogListener {

	void onSelectedColor(int color);
}
