/*
 * Holds one image record as a plain data object: all thirteen fields are set by the constructor,
 * and each has a getter and a setter, with no further logic.
 */
package com.belsaro.gcatalog.android.model;

import com.belsaro.android.lib.model.JSONModel;

import java.io.Serializable;
import java.util.Date;

public class Images extends JSONModel implements Serializable {


	/**
	 * active is a String here, not an int as in DistributionProfiles, so it must be read and set
	 * as text.
	 */
	private String active;
	private String description;
	private String file_content_type;
	private String file_file_name;
	private String imageable_type;
	private String title;
	
	/**
	 * File size is an int, so a value above 2147483647 cannot be held.
	 */
	private int file_file_size;
	private int id;
	private int imageable_id;
	/**
	 * ord is stored as given; this class does not sort or renumber images by it.
	 */
	private int ord;

	/**
	 * There are three separate timestamps, each held as a java.util.Date and set independently.
	 */
	private Date created_at;
	private Date file_updated_at;
	private Date updated_at;
	
	
	

	/**
	 * Parameters map one-to-one onto fields in declaration order. Several runs share a type (four
	 * ints, then three Dates), so a swap compiles silently.
	 */
	public Images(	String active, String description,
							String file_content_type, String file_file_name,
							String imageable_type, String title,
							int file_file_size, int id,
							int imageable_id, int ord,
							Date created_at, Date file_updated_at, Date updated_at) {
		this.active = active;
		this.description = description;
		this.file_content_type = file_content_type;
		this.file_file_name = file_file_name;
		this.imageable_type = imageable_type;
		this.title = title;
		this.file_file_size = file_file_size;
		this.id = id;
		this.imageable_id = imageable_id;
		this.ord = ord;
		this.created_at = created_at;
		this.file_updated_at = file_updated_at;
		this.updated_at = updated_at;
	}


	public String getActive() {
		return active;
	}

	public String getDescription() {
		return description;
	}

	public String getFile_content_type() {
		return file_content_type;
	}

	public String getFile_file_name() {
		return file_file_name;
	}

	public String getImageable_type() {
		return imageable_type;
	}

	public String getTitle() {
		return title;
	}

	public int getFile_file_size() {
		return file_file_size;
	}

	public int getId() {
		return id;
	}

	public int getImageable_id() {
		return imageable_id;
	}

	public int getOrd() {
		return ord;
	}

	public Date getCreated_at() {
		return created_at;
	}

	/**
	 * Date getters hand back the stored instance, so changing the result also changes this image.
	 */
	public Date getFile_updated_at() {
		return file_updated_at;
	}

	public Date getUpdated_at() {
		return updated_at;
	}

	public void setActive(String active) {
		this.active = active;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setFile_content_type(String file_content_type) {
		this.file_content_type = file_content_type;
	}

	public void setFile_file_name(String file_file_name) {
		this.file_file_name = file_file_name;
	}

	public void setImageable_type(String imageable_type) {
		this.imageable_type = imageable_type;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setFile_file_size(int file_file_size) {
		this.file_file_size = file_file_size;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setImageable_id(int imageable_id) {
		this.imageable_id = imageable_id;
	}

	public void setOrd(int ord) {
		this.ord = ord;
	}

	public void setCreated_at(Date created_at) {
		this.created_at = created_at;
	}

	public void setFile_updated_at(Date file_updated_at) {
		this.file_updated_at = file_updated_at;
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
