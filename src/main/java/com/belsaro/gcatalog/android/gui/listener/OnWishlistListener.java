/*
 * Single callback signaling that a wishlist quantity has changed.
 */
package com.belsaro.gcatalog.android.gui.listener;

public interface OnWishlistListener {
	public void onQuantityChanged();
}
