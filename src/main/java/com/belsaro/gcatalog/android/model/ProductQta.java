package com.belsaro.gcatalog.android.model;

/**
 * A product in the wishlist with its quantity; kept in memory only, never stored in the db.
 */
public class ProductQta {

	private Products product;
	private int qta;

	public ProductQta(Products product, int qta) {
		this.product = product;
		this.qta = qta;
	}

	public Products getProduct() {
		return product;
	}

	public int getQta() {
		return qta;
	}

	/**
	 * The only mutable member. The quantity changes in place, so every holder of this object sees
	 * the new value.
	 */
	public void setQta(int qta) {
		this.qta = qta;
	}

}
