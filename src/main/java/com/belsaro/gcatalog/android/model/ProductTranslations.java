/*
 * Carries one product's translated texts and link for a locale. They are set once by the
 * constructor and read only through getters. No URL or locale format is checked, so link_url comes
 * back exactly as stored.
 */
package com.belsaro.gcatalog.android.model;

import com.belsaro.android.lib.model.JSONModel;

import java.io.Serializable;
import java.util.Date;

/**
 * Model of one product translation: the texts and link of a product in one locale.
 */
public class ProductTranslations extends JSONModel implements Serializable {

	private String description;
	/**
	 * link_title and link_url form a link's label and target, but nothing ties them together, so
	 * either may be null on its own.
	 */
	private String link_title;
	private String link_url;
	private String locale;
	private String subtitle;
	private String title;

	private int id;
	private int product_id;

	private Date created_at;
	private Date updated_at;

	/**
	 * Unlike HotspotTranslations, id comes before product_id here. Both are ints, so swapping them
	 * compiles silently.
	 */
	public ProductTranslations(String description, String link_title, String link_url, String locale, String subtitle, String title, int id, int product_id, Date created_at, Date updated_at) {
		super();
		this.description = description;
		this.link_title = link_title;
		this.link_url = link_url;
		this.locale = locale;
		this.subtitle = subtitle;
		this.title = title;
		this.id = id;
		this.product_id = product_id;
		this.created_at = created_at;
		this.updated_at = updated_at;
	}

	public String getDescription() {
		return description;
	}

	public String getLink_title() {
		return link_title;
	}

	public String getLink_url() {
		return link_url;
	}

	public String getLocale() {
		return locale;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public String getTitle() {
		return title;
	}

	public int getId() {
		return id;
	}

	public int getProduct_id() {
		return product_id;
	}

	public Date getCreated_at() {
		return created_at;
	}

	public Date getUpdated_at() {
		return updated_at;
	}

}
