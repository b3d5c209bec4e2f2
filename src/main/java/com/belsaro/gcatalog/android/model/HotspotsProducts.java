/*
 * Links a hotspot id to a product id as a two-field data object with a getter and setter for each;
 * one instance stands for one pairing.
 */
package com.belsaro.gcatalog.android.model;

import com.belsaro.android.lib.model.JSONModel;

import java.io.Serializable;

public class HotspotsProducts extends JSONModel implements Serializable {

	private int hotspot_id;
	private int product_id;
	
	/**
	 * Both arguments are ints, so passing them in the wrong order compiles and swaps the link.
	 */
	public HotspotsProducts(int hotspot_id, int product_id) {
		super();
		this.hotspot_id = hotspot_id;
		this.product_id = product_id;
	}


	public int getHotspot_id() {
		return hotspot_id;
	}

	public int getProduct_id() {
		return product_id;
	}

	public void setHotspot_id(int hotspot_id) {
		this.hotspot_id = hotspot_id;
	}

	public void setProduct_id(int product_id) {
		this.product_id = product_id;
	}


	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		return "";
	}

}
