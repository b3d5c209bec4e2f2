/*
 * Carries one hotspot's translated texts and link for a locale. They are set once by the
 * constructor and read only through getters. No URL or locale format is checked, so link_url comes
 * back exactly as stored.
 */
package com.belsaro.gcatalog.android.model;

import com.belsaro.android.lib.model.JSONModel;

import java.io.Serializable;
import java.util.Date;

/**
 * Model of one hotspot translation: the texts and link of a hotspot in one locale.
 */
public class HotspotTranslations extends JSONModel implements Serializable {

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

	private int hotspot_id;
	private int id;

	private Date created_at;
	private Date updated_at;

	/**
	 * Six strings come first, then hotspot_id before id. This is the layout of ProductTranslations
	 * except for the order of the two ids.
	 */
	public HotspotTranslations(String description, String link_title, String link_url, String locale, String subtitle, String title, int hotspot_id, int id, Date created_at, Date updated_at) {
		super();
		this.description = description;
		this.link_title = link_title;
		this.link_url = link_url;
		this.locale = locale;
		this.subtitle = subtitle;
		this.title = title;
		this.hotspot_id = hotspot_id;
		this.id = id;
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

	public int getHotspot_id() {
		return hotspot_id;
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
