/*
 * Stores one category row as given to the constructor and exposes it only through getters. The
 * class never checks that depth, lft, rgt and parent_id agree with one another.
 */
package com.belsaro.gcatalog.android.model;

import com.belsaro.android.lib.model.JSONModel;

import java.io.Serializable;
import java.util.Date;

/**
 * Model of one product category. Categories form a tree through parent_id (0 for a root) and
 * the nested-set bounds lft and rgt.
 */
public class Categories extends JSONModel implements Serializable {

	private String name;

	private int context_id;
	private int depth;
	private int id;
	/**
	 * In the nested-set scheme named above, a category's lft and rgt enclose those of all its
	 * descendants, so a subtree is every category whose bounds fall between them.
	 */
	private int lft;
	private int parent_id;
	private int rgt;

	private Date created_at;
	private Date updated_at;

	public Categories(String name, int context_id, int depth, int id, int lft, int parent_id, int rgt, Date created_at, Date updated_at) {
		super();
		this.name = name;
		this.context_id = context_id;
		this.depth = depth;
		this.id = id;
		this.lft = lft;
		this.parent_id = parent_id;
		this.rgt = rgt;
		this.created_at = created_at;
		this.updated_at = updated_at;
	}

	public String getName() {
		return name;
	}

	public int getContext_id() {
		return context_id;
	}

	public int getDepth() {
		return depth;
	}

	public int getId() {
		return id;
	}

	public int getLft() {
		return lft;
	}

	public int getParent_id() {
		return parent_id;
	}

	public int getRgt() {
		return rgt;
	}

	public Date getCreated_at() {
		return created_at;
	}

	public Date getUpdated_at() {
		return updated_at;
	}

}
