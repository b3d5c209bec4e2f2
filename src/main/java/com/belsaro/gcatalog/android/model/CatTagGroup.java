/*
 * Carries one tag-group row for a catalog: a comma-separated tag string, five integer group fields
 * and two timestamps, with a getter and setter for each field.
 */
package com.belsaro.gcatalog.android.model;

import com.belsaro.android.lib.model.JSONModel;

import java.io.Serializable;
import java.util.Date;

public class CatTagGroup extends JSONModel implements Serializable  {

	/** attribute
	 * 
	 * tags: "Tag1,Tag2,Tag3,Tag4,Tag5,Tag6"
	 * catalog_id: 1
	 * id: 1
	 * taggroup1: 0
	 * taggroup2: 0
	 * taggroup3: 0
	 * taggroup4: 0
	 * taggroup5: 0
	 * created_at: null
	 * updated_at: null
	 *  
	 *  **/
	
	private String tags;
	/**
	 * Ties the row to a catalog through that catalog's id.
	 */
	private int catalog_id;
	private int id;
	private int taggroup1;
	private int taggroup2;
	private int taggroup3;
	private int taggroup4;
	private int taggroup5;
	private Date created_at;
	private Date updated_at;
	
	/**
	 * Arguments follow the field order. The five taggroup ints sit side by side, so mixing them up
	 * compiles without complaint.
	 */
	public CatTagGroup(String tags, int catalog_id, int id, int taggroup1, int taggroup2, int taggroup3, int taggroup4, int taggroup5, Date created_at, Date updated_at) {
		super();
		this.tags = tags;
		this.catalog_id = catalog_id;
		this.id = id;
		this.taggroup1 = taggroup1;
		this.taggroup2 = taggroup2;
		this.taggroup3 = taggroup3;
		this.taggroup4 = taggroup4;
		this.taggroup5 = taggroup5;
		this.created_at = created_at;
		this.updated_at = updated_at;
	}

	/**
	 * Returns the tags joined exactly as stored; splitting on commas is left to the caller.
	 */
	public String getTags() {
		return tags;
	}

	public int getCatalog_id() {
		return catalog_id;
	}

	public int getId() {
		return id;
	}

	public int getTaggroup1() {
		return taggroup1;
	}

	public int getTaggroup2() {
		return taggroup2;
	}

	public int getTaggroup3() {
		return taggroup3;
	}

	public int getTaggroup4() {
		return taggroup4;
	}

	public int getTaggroup5() {
		return taggroup5;
	}

	public Date getCreated_at() {
		return created_at;
	}

	public Date getUpdated_at() {
		return updated_at;
	}

	public void setTags(String tags) {
		this.tags = tags;
	}

	public void setCatalog_id(int catalog_id) {
		this.catalog_id = catalog_id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setTaggroup1(int taggroup1) {
		this.taggroup1 = taggroup1;
	}

	public void setTaggroup2(int taggroup2) {
		this.taggroup2 = taggroup2;
	}

	public void setTaggroup3(int taggroup3) {
		this.taggroup3 = taggroup3;
	}

	public void setTaggroup4(int taggroup4) {
		this.taggroup4 = taggroup4;
	}

	public void setTaggroup5(int taggroup5) {
		this.taggroup5 = taggroup5;
	}

	public void setCreated_at(Date created_at) {
		this.created_at = created_at;
	}

	public void setUpdated_at(Date updated_at) {
		this.updated_at = updated_at;
	}

	/**
	 * Always returns an empty string, so logging an instance shows nothing of its contents.
	 */
	@Override
	public String toString() {
		return "";
	}
	
	
	
}
