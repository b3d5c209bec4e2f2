/*
 * Holds one catalog translation exactly as passed to the constructor. Every field is set there
 * once and read back only through getters, with no setters and no checks, so null strings or dates
 * are kept as given.
 */
package com.belsaro.gcatalog.android.model;

import com.belsaro.android.lib.model.JSONModel;

import java.io.Serializable;
import java.util.Date;

/**
 * Model of one catalog translation: title and description of a catalog in one locale.
 */
public class CatalogTranslations extends JSONModel implements Serializable {

	private String description;
	private String locale;
	private String title;

	/**
	 * catalog_id links to the translated catalog, while id identifies this record. Neither value
	 * is checked.
	 */
	private int catalog_id;
	private int id;

	private Date created_at;
	private Date updated_at;

	public CatalogTranslations(String description, String locale, String title, int catalog_id, int id, Date created_at, Date updated_at) {
		super();
		this.description = description;
		this.locale = locale;
		this.title = title;
		this.catalog_id = catalog_id;
		this.id = id;
		this.created_at = created_at;
		this.updated_at = updated_at;
	}

	public String getDescription() {
		return description;
	}

	public String getLocale() {
		return locale;
	}

	public String getTitle() {
		return title;
	}

	public int getCatalog_id() {
		return catalog_id;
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
