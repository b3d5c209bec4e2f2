/*
 * Keeps one translated category name with its locale, owning category_id and timestamps. All are
 * set in the constructor and read only through getters, and nothing is validated or normalised.
 */
package com.belsaro.gcatalog.android.model;

import com.belsaro.android.lib.model.JSONModel;

import java.io.Serializable;
import java.util.Date;

/**
 * Model of one category translation: the name of a category in one locale.
 */
public class CategoryTranslations extends JSONModel implements Serializable {

	private String locale;
	private String name;

	/**
	 * category_id and id are separate keys: the first for the category, the second for this
	 * record.
	 */
	private int category_id;
	private int id;

	private Date created_at;
	private Date updated_at;

	public CategoryTranslations(String locale, String name, int category_id, int id, Date created_at, Date updated_at) {
		super();
		this.locale = locale;
		this.name = name;
		this.category_id = category_id;
		this.id = id;
		this.created_at = created_at;
		this.updated_at = updated_at;
	}

	public String getLocale() {
		return locale;
	}

	public String getName() {
		return name;
	}

	public int getCategory_id() {
		return category_id;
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
