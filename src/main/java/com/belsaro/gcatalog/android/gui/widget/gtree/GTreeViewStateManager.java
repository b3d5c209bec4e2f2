package com.belsaro.gcatalog.android.gui.widget.gtree;

import java.util.List;

/**
 * Holds the tree (nodes with parent and children) and which nodes are expanded. A null id stands
 * for the invisible root whose children are the top level nodes.
 */
public interface GTreeViewStateManager<T> {

	/** Adds child as the last child of parent (null: a top level node). */
	void addChild(T parent, T child);

	/**
	 * Info for a node already added: level 0 for top level nodes, and expanded only when it has
	 * children.
	 */
	GTreeNodeInfo<T> getNodeInfo(T id);

	/** Parent of the node, null for a top level node. */
	T getParent(T id);

	/** Hides the children of the node and collapses everything below it; null collapses every top level node. */
	void collapseChildren(T id);

	/** Shows the direct children of the node; their own children stay as they were. */
	void expandDirectChildren(T id);

	/** Ids of the shown nodes in display order. */
	List<T> getVisibleList();
}
