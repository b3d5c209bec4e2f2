package com.belsaro.android.lib.gui.widget.planner.listener;

import com.belsaro.android.lib.gui.widget.planner.model.ItemDef;
import com.belsaro.android.lib.gui.widget.planner.model.ItemDetail;

import java.util.List;

/**
 * Receives the outcome of an item choice dialog opened for one ItemDef.
 */
public interface OnItemChoiceDialogListener {

	/** Called on "OK" with the items chosen. */
	void onSelectedItems(ItemDef itemDef, List<ItemDetail> items);

	/** Called when the detail button of a row is pressed. */
	void onButtonDetailClicked(ItemDef itemDef, ItemDetail item);
}
