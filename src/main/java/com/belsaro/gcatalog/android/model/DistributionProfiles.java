/*
 * Holds one distribution profile record as a plain data object: a constructor fills all thirteen
 * fields, and each field has a getter and a setter, with no logic of its own. Every field type
 * used (String, int, Date) is itself serializable, so an instance can be serialized whole.
 */
package com.belsaro.gcatalog.android.model;

import com.belsaro.android.lib.model.JSONModel;

import java.io.Serializable;
import java.util.Date;

public class DistributionProfiles extends JSONModel implements Serializable {

	/**
	 * Both base URL strings are stored exactly as given; nothing here validates or combines them.
	 */
	private String data_base_url;
	private String description;
	private String name;
	private String notes;
	private String params;
	private String resources_base_url;
	
	/**
	 * These five values are kept as raw ints; nothing in this class checks or interprets them, so
	 * any meaning such as on or off is up to the code that reads them.
	 */
	private int active;
	private int company_id;
	private int id;
	private int include_all_catalogs;
	private int is_default;

	private Date created_at;
	private Date updated_at;
	
	

	/**
	 * Arguments are assigned in the order the fields are declared: six Strings, five ints, then
	 * two Dates. Many neighbouring parameters share a type, so swapping two of them still compiles
	 * and silently stores values in the wrong fields.
	 */
	public DistributionProfiles(	String data_base_url, String description,
										String name, String notes,
										String params, String resources_base_url,
										int active, int company_id,
										int id, int include_all_catalogs,
										int is_default,
										Date created_at, Date updated_at) {
		this.data_base_url = data_base_url;
		this.description = description;
		this.name = name;
		this.notes = notes;
		this.params = params;
		this.resources_base_url = resources_base_url;
		this.active = active;
		this.company_id = company_id;
		this.id = id;
		this.include_all_catalogs = include_all_catalogs;
		this.is_default = is_default;
		this.created_at = created_at;
		this.updated_at = updated_at;
	}


	public String getData_base_url() {
		return data_base_url;
	}

	public String getDescription() {
		return description;
	}

	public String getName() {
		return name;
	}

	public String getNotes() {
		return notes;
	}

	public String getParams() {
		return params;
	}

	public String getResources_base_url() {
		return resources_base_url;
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

	public int getInclude_all_catalogs() {
		return include_all_catalogs;
	}

	public int getIs_default() {
		return is_default;
	}

	/**
	 * Returns the stored Date object itself, not a copy, so a caller that changes it also changes
	 * this profile; getUpdated_at behaves the same way.
	 */
	public Date getCreated_at() {
		return created_at;
	}

	public Date getUpdated_at() {
		return updated_at;
	}

	public void setData_base_url(String data_base_url) {
		this.data_base_url = data_base_url;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setNotes(String notes) {
		this.notes = notes;
	}

	public void setParams(String params) {
		this.params = params;
	}

	public void setResources_base_url(String resources_base_url) {
		this.resources_base_url = resources_base_url;
	}

	public void setActive(int active) {
		this.active = active;
	}

	public void setCompany_id(int company_id) {
		this.company_id = company_id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setInclude_all_catalogs(int include_all_catalogs) {
		this.include_all_catalogs = include_all_catalogs;
	}

	public void setIs_default(int is_default) {
		this.is_default = is_default;
	}

	public void setCreated_at(Date created_at) {
		this.created_at = created_at;
	}

	public void setUpdated_at(Date updated_at) {
		this.updated_at = updated_at;
	}


	@Override
	public String toString() {
		return "";
	}

}
