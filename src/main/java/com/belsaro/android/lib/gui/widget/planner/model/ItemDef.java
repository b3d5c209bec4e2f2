package com.belsaro.android.lib.gui.widget.planner.model;

/**
 * A kind of item that can be chosen, and how its choice dialog behaves.
 */
public class ItemDef {

	private String mDescription;
	private boolean mCanSearch;
	private boolean mCanMultipleChoice;
	/**
	 * When set, each row offers a detail button.
	 */
	private boolean mHasDetail;

	/**
	 * The flags are fixed at construction; there are no setters.
	 */
	public ItemDef(String description, boolean canSearch, boolean canMultipleChoice, boolean hasDetail) {
		mDescription = description;
		mCanSearch = canSearch;
		mCanMultipleChoice = canMultipleChoice;
		mHasDetail = hasDetail;
	}

	public String getDescription() {
		return mDescription;
	}

	public boolean isCanSearch() {
		return mCanSearch;
	}

	public boolean isCanMultipleChoice() {
		return mCanMultipleChoice;
	}

	public boolean hasDetail() {
		return mHasDetail;
	}
}
