/*
 * Stores one tag group row set in the constructor and read only through getters. It keeps no list
 * of its tags, which refer to it by id instead.
 */
package com.belsaro.gcatalog.android.model;

import com.belsaro.android.lib.model.JSONModel;

import java.io.Serializable;
import java.util.Date;

/**
 * Model of one tag group of a company; its tags point to it through taggroup_id.
 */
public class TagGroup extends JSONModel implements Serializable {

	private String description;
	private String name;

	/**
	 * company_id refers to a company only by its int id.
	 */
	private int company_id;
	private int id;
	/**
	 * ord is stored as given, and this class never sorts by it.
	 */
	private int ord;

	private Date created_at;
	private Date updated_at;

	public TagGroup(String description, String name, int company_id, int id, int ord, Date created_at, Date updated_at) {
		super();
		this.description = description;
		this.name = name;
		this.company_id = company_id;
		this.id = id;
		this.ord = ord;
		this.created_at = created_at;
		this.updated_at = updated_at;
	}

	public String getDescription() {
		return description;
	}

	public String getName() {
		return name;
	}

	public int getCompany_id() {
		return company_id;
	}

	public int getId() {
		return id;
	}

	public int getOrd() {
		return ord;
	}

	public Date getCreated_at() {
		return created_at;
	}

	public Date getUpdated_at() {
		return updated_at;
	}

}
