/*
 * Holds one page record with metadata for two images, a main one and a detail one, as a plain data
 * object. Each image has the same set of fields: content type, file name, orientation, file size,
 * height, width and an update time. The constructor sets all twenty fields, and each field has a
 * getter and a setter; there is no logic beyond assignment.
 */
package com.belsaro.gcatalog.android.model;

import com.belsaro.android.lib.model.JSONModel;

import java.io.Serializable;
import java.util.Date;

public class Pages extends JSONModel implements Serializable {

	/**
	 * The image_* fields describe the main image and the image_detail_* fields describe the detail
	 * image; the two groups mirror each other field for field.
	 */
	private String image_content_type;
	private String image_detail_content_type;
	private String image_detail_file_name;
	/**
	 * Orientation is kept as free text; nothing here checks it against height and width.
	 */
	private String image_detail_orientation;
	private String image_file_name;
	private String image_orientation;
	private String notes;

	/**
	 * catalog_id is stored as given. number is kept apart from id, so the two need not be equal.
	 */
	private int catalog_id;
	private int id;
	private int image_detail_file_size;
	/**
	 * Dimensions are raw ints with no unit or range check; zero or negative values are stored as
	 * given.
	 */
	private int image_detail_height;
	private int image_detail_width;
	/**
	 * File sizes are ints, so a value above 2147483647 cannot be stored.
	 */
	private int image_file_size;
	private int image_height;
	private int image_width;
	private int number;

	/**
	 * There are four independent timestamps: record creation, detail image update, main image
	 * update and record update.
	 */
	private Date created_at;
	private Date image_detail_updated_at;
	private Date image_updated_at;
	private Date updated_at;
	
	

	/**
	 * Twenty arguments are assigned in declaration order. Long runs of same-typed parameters (nine
	 * ints, four Dates) mean a misplaced argument compiles and lands in the wrong field. For
	 * example, swapping image_height and image_width would silently exchange the stored height and
	 * width.
	 */
	public Pages(	String image_content_type, String image_detail_content_type,
							String image_detail_file_name, String image_detail_orientation,
							String image_file_name, String image_orientation,
							String notes, int catalog_id,
							int id, int image_detail_file_size,
							int image_detail_height, int image_detail_width,
							int image_file_size, int image_height,
							int image_width, int number,
							Date created_at, Date image_detail_updated_at, Date image_updated_at, Date updated_at) {
		this.image_content_type = image_content_type;
		this.image_detail_content_type = image_detail_content_type;
		this.image_detail_file_name = image_detail_file_name;
		this.image_detail_orientation = image_detail_orientation;
		this.image_file_name = image_file_name;
		this.image_orientation = image_orientation;
		this.notes = notes;
		this.catalog_id = catalog_id;
		this.id = id;
		this.image_detail_file_size = image_detail_file_size;
		this.image_detail_height = image_detail_height;
		this.image_detail_width = image_detail_width;
		this.image_file_size = image_file_size;
		this.image_height = image_height;
		this.image_width = image_width;
		this.number = number;
		this.created_at = created_at;
		this.image_detail_updated_at = image_detail_updated_at;
		this.image_updated_at = image_updated_at;
		this.updated_at = updated_at;
	}


	public String getImage_content_type() {
		return image_content_type;
	}

	public String getImage_detail_content_type() {
		return image_detail_content_type;
	}

	public String getImage_detail_file_name() {
		return image_detail_file_name;
	}

	public String getImage_detail_orientation() {
		return image_detail_orientation;
	}

	public String getImage_file_name() {
		return image_file_name;
	}

	public String getImage_orientation() {
		return image_orientation;
	}

	public String getNotes() {
		return notes;
	}

	public int getCatalog_id() {
		return catalog_id;
	}

	public int getId() {
		return id;
	}

	public int getImage_detail_file_size() {
		return image_detail_file_size;
	}

	public int getImage_detail_height() {
		return image_detail_height;
	}

	public int getImage_detail_width() {
		return image_detail_width;
	}

	public int getImage_file_size() {
		return image_file_size;
	}

	public int getImage_height() {
		return image_height;
	}

	public int getImage_width() {
		return image_width;
	}

	public int getNumber() {
		return number;
	}

	/**
	 * Date getters return the stored instance, not a copy, so changes made by the caller show up
	 * in this page.
	 */
	public Date getCreated_at() {
		return created_at;
	}

	public Date getImage_detail_updated_at() {
		return image_detail_updated_at;
	}

	public Date getImage_updated_at() {
		return image_updated_at;
	}

	public Date getUpdated_at() {
		return updated_at;
	}

	public void setImage_content_type(String image_content_type) {
		this.image_content_type = image_content_type;
	}

	public void setImage_detail_content_type(String image_detail_content_type) {
		this.image_detail_content_type = image_detail_content_type;
	}

	public void setImage_detail_file_name(String image_detail_file_name) {
		this.image_detail_file_name = image_detail_file_name;
	}

	public void setImage_detail_orientation(String image_detail_orientation) {
		this.image_detail_orientation = image_detail_orientation;
	}

	public void setImage_file_name(String image_file_name) {
		this.image_file_name = image_file_name;
	}

	public void setImage_orientation(String image_orientation) {
		this.image_orientation = image_orientation;
	}

	public void setNotes(String notes) {
		this.notes = notes;
	}

	public void setCatalog_id(int catalog_id) {
		this.catalog_id = catalog_id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setImage_detail_file_size(int image_detail_file_size) {
		this.image_detail_file_size = image_detail_file_size;
	}

	public void setImage_detail_height(int image_detail_height) {
		this.image_detail_height = image_detail_height;
	}

	public void setImage_detail_width(int image_detail_width) {
		this.image_detail_width = image_detail_width;
	}

	public void setImage_file_size(int image_file_size) {
		this.image_file_size = image_file_size;
	}

	public void setImage_height(int image_height) {
		this.image_height = image_height;
	}

	public void setImage_width(int image_width) {
		this.image_width = image_width;
	}

	public void setNumber(int number) {
		this.number = number;
	}

	public void setCreated_at(Date created_at) {
		this.created_at = created_at;
	}

	public void setImage_detail_updated_at(Date image_detail_updated_at) {
		this.image_detail_updated_at = image_detail_updated_at;
	}

	public void setImage_updated_at(Date image_updated_at) {
		this.image_updated_at = image_updated_at;
	}

	public void setUpdated_at(Date updated_at) {
		this.updated_at = updated_at;
	}


	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		return "";
	}

}
