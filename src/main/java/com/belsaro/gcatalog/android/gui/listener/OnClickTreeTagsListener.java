/*
 * Callback for a selected tag in a tree, with a tag list.
 */
package com.belsaro.gcatalog.android.gui.listener;

import com.belsaro.gcatalog.android.model.TagExt;

import java.util.List;

public interface OnClickTreeTagsListener {
	public void onItemClick(TagExt element, List<TagExt> elementSet);
}
