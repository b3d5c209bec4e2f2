package com.belsaro.gcatalog.android.gui.widget.gtree;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * List adapter showing the visible nodes of a state manager, one row per node. Subclasses make and
 * fill the rows; a click on a node with children expands or collapses it.
 */
public abstract class GTreeViewAbstractAdapter<T> extends BaseAdapter {

	private GTreeViewStateManager<T> manager = null;

	/**
	 * The context is not kept.
	 */
	public GTreeViewAbstractAdapter(Context context) {
		super();
	}

	/**
	 * The redraw makes the list show the new tree at once. Until a manager is set, getCount
	 * reports no rows.
	 */
	public void setManager(GTreeViewStateManager<T> manager) {
		this.manager = manager;
		notifyDataSetChanged();
	}

	public GTreeViewStateManager<T> getManager() {
		return manager;
	}

	/** Makes a new row for the node. */
	public abstract View getNewChildView(GTreeNodeInfo<T> nodeInfo);

	/** Fills a row made by getNewChildView (possibly for another node) with this node. */
	public abstract View updateView(View view, GTreeNodeInfo<T> nodeInfo);

	@Override
	public int getCount() {
		return manager == null ? 0 : manager.getVisibleList().size();
	}

	/** The node id shown at the position. */
	@Override
	public Object getItem(int position) {
		// The visible list is rebuilt on every call, so a position is only valid for the tree
		// state at the time of the call.
		return manager.getVisibleList().get(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		@SuppressWarnings("unchecked")
		GTreeNodeInfo<T> nodeInfo = manager.getNodeInfo((T) getItem(position));
		// Recycled rows are passed to updateView for whatever node now sits at the position, so
		// updateView must reset every part of the row.
		return convertView == null ? getNewChildView(nodeInfo) : updateView(convertView, nodeInfo);
	}

	/**
	 * Called by GTreeListView with the clicked row and its node id: expands a collapsed node with
	 * children, collapses an expanded one.
	 */
	@SuppressWarnings("unchecked")
	public void handleItemClick(View view, Object id) {
		GTreeNodeInfo<T> nodeInfo = manager.getNodeInfo((T) id);
		// A click on a leaf changes nothing and triggers no redraw.
		if (nodeInfo.isWithChildren()) {
			if (nodeInfo.isExpanded()) {
				manager.collapseChildren((T) id);
			} else {
				manager.expandDirectChildren((T) id);
			}
			notifyDataSetChanged();
		}
	}
}
