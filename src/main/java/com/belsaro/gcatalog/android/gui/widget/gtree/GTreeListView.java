package com.belsaro.gcatalog.android.gui.widget.gtree;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

/**
 * ListView showing a tree through a GTreeViewAbstractAdapter; item clicks go to the adapter's
 * handleItemClick with the clicked row and its node id.
 */
public class GTreeListView extends ListView {

	private GTreeViewAbstractAdapter<?> treeAdapter = null;

	public GTreeListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The listener is set once here. Clicks do nothing until a tree adapter is given through
		// setAdapter.
		setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// getItemAtPosition accounts for header views, so the id passed matches the
				// clicked row.
				if (treeAdapter != null) treeAdapter.handleItemClick(view, parent.getItemAtPosition(position));
			}
		});
	}

	/**
	 * This overloads ListView.setAdapter(ListAdapter) and does not override it. Only calls typed
	 * with a GTreeViewAbstractAdapter reach it and enable click handling.
	 */
	public void setAdapter(GTreeViewAbstractAdapter<?> adapter) {
		treeAdapter = adapter;
		super.setAdapter(adapter);
	}

	/**
	 * The rows draw their own level indicator (imgSubLevel) and this list draws none, so there is
	 * nothing to set; the callers pass null to keep the indicator hidden.
	 */
	public void setExpandedDrawable(Drawable drawable) {
	}

	/** See setExpandedDrawable. */
	public void setCollapsedDrawable(Drawable drawable) {
	}
}
