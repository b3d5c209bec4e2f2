package com.belsaro.materialdialogs;

/**
 * The action buttons of a MaterialDialog.
 */
public enum DialogAction {
	/**
	 * MaterialDialog keeps its buttons by ordinal, so the order here counts.
	 */
	POSITIVE, NEGATIVE
}
