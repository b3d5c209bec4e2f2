/*
 * Holds one tag as given to the constructor, with getters only. ord is stored, but nothing here
 * sorts by it or checks it.
 */
package com.belsaro.gcatalog.android.model;

import com.belsaro.android.lib.model.JSONModel;

import java.io.Serializable;
import java.util.Date;

/**
 * Model of one tag of a tag group; TagExt extends it with a selected flag.
 */
public class Tag extends JSONModel implements Serializable {

	private String description;
	private String name;

	private int id;
	/**
	 * ord is a plain int, and ordering tags by it, including breaking ties, is up to callers.
	 */
	private int ord;
	/**
	 * Matched against TagGroup's id to find the group a tag belongs to.
	 */
	private int taggroup_id;

	private Date created_at;
	private Date updated_at;

	public Tag(String description, String name, int id, int ord, int taggroup_id, Date created_at, Date updated_at) {
		super();
		this.description = description;
		this.name = name;
		this.id = id;
		this.ord = ord;
		this.taggroup_id = taggroup_id;
		this.created_at = created_at;
		this.updated_at = updated_at;
	}

	public String getDescription() {
		return description;
	}

	public String getName() {
		return name;
	}

	public int getId() {
		return id;
	}

	public int getOrd() {
		return ord;
	}

	public int getTaggroup_id() {
		return taggroup_id;
	}

	public Date getCreated_at() {
		return created_at;
	}

	public Date getUpdated_at() {
		return updated_at;
	}

}
