package com.belsaro.gcatalog.android.gui.widget.gtree;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * State manager keeping the whole tree in memory. A node is shown when every ancestor is expanded;
 * new nodes start expanded.
 */
public class GTreeViewInMemoryStateManager<T> implements GTreeViewStateManager<T> {

	private static class Node<T> {
		T id;
		Node<T> parent;
		List<Node<T>> children = new ArrayList<Node<T>>();
		boolean expanded = true;
	}

	/**
	 * The root has a null id and is never stored in the map, so a null id always resolves to it
	 * through node().
	 */
	private final Node<T> root = new Node<T>();
	private final HashMap<T, Node<T>> nodes = new HashMap<T, Node<T>>();

	// A parent not added yet is created detached from the root, so its children stay hidden until
	// (if ever) it is added itself.
	private Node<T> node(T id) {
		if (id == null) return root;
		Node<T> n = nodes.get(id);
		if (n == null) {
			n = new Node<T>();
			n.id = id;
			nodes.put(id, n);
		}
		return n;
	}

	@Override
	public void addChild(T parent, T child) {
		Node<T> p = node(parent);
		// Adding the same child twice lists it twice. A node given a new parent also stays in its
		// old parent's children.
		Node<T> c = node(child);
		c.parent = p;
		p.children.add(c);
	}

	@Override
	public GTreeNodeInfo<T> getNodeInfo(T id) {
		Node<T> n = nodes.get(id);
		int level = -1;
		// Counts the steps up to the root, minus one. For example, root, A, B gives B level 1. A
		// node under a detached parent counts only up to that parent.
		for (Node<T> p = n; p != null && p != root; p = p.parent) level++;
		boolean withChildren = !n.children.isEmpty();
		// A leaf always reads as not expanded, even though its own flag starts true.
		return new GTreeNodeInfo<T>(id, level, withChildren, withChildren && n.expanded);
	}

	@Override
	public T getParent(T id) {
		Node<T> p = nodes.get(id).parent;
		// Top level nodes point to the root, whose id is null, so they report null as their
		// parent.
		return p == null ? null : p.id;
	}

	@Override
	public void collapseChildren(T id) {
		Node<T> n = node(id);
		// The root's flag is left alone so top level nodes stay listed. The recursion collapses
		// the whole subtree.
		if (n != root) n.expanded = false;
		for (Node<T> c : n.children) collapseChildren(c.id);
	}

	@Override
	public void expandDirectChildren(T id) {
		// Only this node's flag changes; its descendants keep their own flags.
		node(id).expanded = true;
	}

	@Override
	public List<T> getVisibleList() {
		List<T> list = new ArrayList<T>();
		addVisible(root, list);
		return list;
	}

	private void addVisible(Node<T> n, List<T> list) {
		for (Node<T> c : n.children) {
			list.add(c.id);
			// Skipping a collapsed node's children hides its whole subtree, whatever the
			// descendants' flags are.
			if (c.expanded) addVisible(c, list);
		}
	}
}
