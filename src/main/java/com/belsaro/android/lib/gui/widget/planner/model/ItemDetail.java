package com.belsaro.android.lib.gui.widget.planner.model;

/**
 * An item that can be chosen; two items with the same key are the same item.
 */
public class ItemDetail {

	private String mKey;
	private String mDescription;

	/**
	 * @param description may hold simple HTML
	 */
	public ItemDetail(String key, String description) {
		mKey = key;
		mDescription = description;
	}

	public String getDescription() {
		return mDescription;
	}

	@Override
	public boolean equals(Object o) {
		// Only the key counts, so items that differ only in description are equal. A null key
		// throws.
		return o instanceof ItemDetail && mKey.equals(((ItemDetail) o).mKey);
	}

	@Override
	public int hashCode() {
		// Matches equals, so sets and maps treat items with the same key as one.
		return mKey.hashCode();
	}
}
