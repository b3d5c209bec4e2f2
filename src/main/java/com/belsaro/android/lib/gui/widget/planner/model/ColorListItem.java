/*
 * Holds a colour int and its name, both set once in the constructor and only read afterwards.
 */
package com.belsaro.android.lib.gui.widget.planner.model;

/**
 * A named colour.
 */
public class ColorListItem {

	private int mColor;
	private String mName;

	public ColorListItem(int color, String name) {
		mColor = color;
		mName = name;
	}

	public int getColor() {
		return mColor;
	}

	public String getName() {
		return mName;
	}
}
