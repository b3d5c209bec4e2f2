package com.belsaro.gcatalog.android.model;

import java.util.Date;

/**
 * A tag exteded class
 */
public class TagExt extends Tag {
	/**
	 * Starts false for both constructors; only setSelected changes it, and it is not passed on to
	 * the Tag superclass.
	 */
	private boolean selected = false;

	/**
	 * Init the class with tag values
	 * 
	 * @param description
	 * @param name
	 * @param id
	 * @param ord
	 * @param taggroupId
	 * @param created_at
	 * @param updated_at
	 */
	public TagExt(String description, String name, int id, int ord, int taggroupId, Date created_at, Date updated_at) {
		super(description, name, id, ord, taggroupId, created_at, updated_at);
	}

	
	/**
	 * Init the class passing a Tag instance as paramiter
	 * @param tag
	 */
	public TagExt(Tag tag) {
		// Copies each field through the getters, so the new object holds the same values as tag
		// but does not wrap it; a null tag throws here.
		super(tag.getDescription(), tag.getName(), tag.getId(), tag.getOrd(), tag.getTaggroup_id(), tag.getCreated_at(), tag.getUpdated_at());
	}
	

	/**
	 * Return the selected status of the tag
	 */
	public boolean isSelected() {
		return selected;
	}

	/**
	 * Set the selected status of the tag
	 */
	public void setSelected(boolean selected) {
		this.selected = selected;
	}


	
	

}
