package com.belsaro.gcatalog.android.model;

import com.belsaro.android.lib.model.JSONModel;

import java.io.Serializable;

/**
 * Links a category id to a product id. The class only stores the pair.
 */
public class CategoriesProducts extends JSONModel implements Serializable {

	private int category_id;
	private int product_id;

	/**
	 * Both arguments are int, so swapping category and product id compiles without error. The
	 * class adds no check.
	 */
	public CategoriesProducts(int category_id, int product_id) {
		super();
		this.category_id = category_id;
		this.product_id = product_id;
	}

	public int getCategory_id() {
		return category_id;
	}

	public int getProduct_id() {
		return product_id;
	}

}
