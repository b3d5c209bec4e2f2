package com.belsaro.gcatalog.android.gui.widget.gtree;

/**
 * Snapshot of one tree node as the adapter draws it: id, level (0 for top level nodes), whether it
 * has children and whether they are shown.
 */
public class GTreeNodeInfo<T> {

	/**
	 * All fields are fixed at construction. An info fetched before an expand or collapse keeps the
	 * old state, so fetch it again after changing the tree.
	 */
	private final T id;
	private final int level;
	private final boolean withChildren;
	private final boolean expanded;

	public GTreeNodeInfo(T id, int level, boolean withChildren, boolean expanded) {
		this.id = id;
		this.level = level;
		this.withChildren = withChildren;
		this.expanded = expanded;
	}

	public T getId() {
		return id;
	}

	public int getLevel() {
		return level;
	}

	public boolean isWithChildren() {
		return withChildren;
	}

	public boolean isExpanded() {
		return expanded;
	}
}
