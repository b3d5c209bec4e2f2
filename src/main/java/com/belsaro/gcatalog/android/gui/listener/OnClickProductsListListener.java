/*
 * Callbacks for a product row: image tap, sharing by email, Facebook or Twitter, and adding or
 * removing the product from the wishlist.
 */
package com.belsaro.gcatalog.android.gui.listener;

import android.view.View;

import com.belsaro.gcatalog.android.model.Products;

public interface OnClickProductsListListener {
	
	public void onClickImage(View v, Products mProduct);
	
	public void onClickEmailShare(View v, Products mProduct);	
	public void onClickFacebookShare(View v, Products mProduct);
	public void onClickTwitterShare(View v, Products mProduct);
	
	public void onClickAddWishlist(View v, Products mProduct);	
	public void onClickRemWishlist(View v, Products mProduct);	
}
