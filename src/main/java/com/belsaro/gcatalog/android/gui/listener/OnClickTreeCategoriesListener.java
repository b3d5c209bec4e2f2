/*
 * Callback for a selected category in a tree, plus a string.
 */
package com.belsaro.gcatalog.android.gui.listener;

import com.belsaro.gcatalog.android.model.Categories;

public interface OnClickTreeCategoriesListener {
	public void onItemClick(Categories element, String category);
}
