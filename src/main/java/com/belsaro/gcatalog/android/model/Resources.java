/*
 * Holds one resource entry as five String fields (cat, hash, lastmod, size, url), with a getter
 * and setter for each and no other logic.
 */
package com.belsaro.gcatalog.android.model;

import com.belsaro.android.lib.model.JSONModel;

import java.io.Serializable;

public class Resources extends JSONModel implements Serializable {

	private String cat;
	private String hash;
	private String lastmod;
	/**
	 * lastmod and size are kept as text rather than as a date and a number, so any parsing or
	 * comparison happens outside this class.
	 */
	private String size;
	private String url;
	
	public Resources(String cat, String hash, String lastmod, String size, String url) {
		super();
		this.cat = cat;
		this.hash = hash;
		this.lastmod = lastmod;
		this.size = size;
		this.url = url;
	}

	public String getCat() {
		return cat;
	}

	public String getHash() {
		return hash;
	}

	public String getLastmod() {
		return lastmod;
	}

	public String getSize() {
		return size;
	}

	public String getUrl() {
		return url;
	}

	public void setCat(String cat) {
		this.cat = cat;
	}

	public void setHash(String hash) {
		this.hash = hash;
	}

	public void setLastmod(String lastmod) {
		this.lastmod = lastmod;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		return "";
	}

	
}
