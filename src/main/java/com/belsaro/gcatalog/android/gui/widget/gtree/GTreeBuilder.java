package com.belsaro.gcatalog.android.gui.widget.gtree;

/**
 * Fills a state manager node by node, either in display order with a level or by parent/child
 * relation.
 */
public class GTreeBuilder<T> {

	private final GTreeViewStateManager<T> manager;
	private T lastAdded = null;

	public GTreeBuilder(GTreeViewStateManager<T> manager) {
		this.manager = manager;
	}

	/**
	 * Adds the node after the last added one: its parent is the nearest ancestor-or-self of the last
	 * added node lying one level higher (level 0: a top level node).
	 */
	public void sequentiallyAddNextNode(T id, int level) {
		// Climbs from the last added node while its level is not above the new level. For example,
		// last at level 2 and new at level 1 climbs to the level 0 ancestor, and level 0 climbs to
		// null, which is the root.
		T parent = lastAdded;
		while (parent != null && manager.getNodeInfo(parent).getLevel() >= level) {
			parent = manager.getParent(parent);
		}
		manager.addChild(parent, id);
		// addRelation also updates this, so the two ways of adding can be mixed.
		lastAdded = id;
	}

	/** Adds child as the last child of parent; a parent unknown to the tree leaves the child hidden. */
	public void addRelation(T parent, T child) {
		manager.addChild(parent, child);
		lastAdded = child;
	}
}
