/*
 * Stores one context row as passed in, with getters only and no validation. company_id ties it to
 * a company by id, not by reference.
 */
package com.belsaro.gcatalog.android.model;

import com.belsaro.android.lib.model.JSONModel;

import java.io.Serializable;
import java.util.Date;

/**
 * Model of one context of a company; products and categories belong to a context.
 */
public class Contexts extends JSONModel implements Serializable {

	private String description;
	private String name;

	/**
	 * active is an int flag, as in Companies, and its meaning is left to callers.
	 */
	private int active;
	private int company_id;
	private int id;

	private Date created_at;
	private Date updated_at;

	public Contexts(String description, String name, int active, int company_id, int id, Date created_at, Date updated_at) {
		super();
		this.description = description;
		this.name = name;
		this.active = active;
		this.company_id = company_id;
		this.id = id;
		this.created_at = created_at;
		this.updated_at = updated_at;
	}

	public String getDescription() {
		return description;
	}

	public String getName() {
		return name;
	}

	public int getActive() {
		return active;
	}

	public int getCompany_id() {
		return company_id;
	}

	public int getId() {
		return id;
	}

	public Date getCreated_at() {
		return created_at;
	}

	public Date getUpdated_at() {
		return updated_at;
	}

}
