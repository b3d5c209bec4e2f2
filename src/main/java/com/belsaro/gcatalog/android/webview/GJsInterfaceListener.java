/*
 * Callbacks that GJsInterface relays: cache start, progress and end, plus wishlist updates.
 */
package com.belsaro.gcatalog.android.webview;

public interface GJsInterfaceListener {

	public void onCacheProgress( int page, int total );

	public void onCacheStart();
	
	public void onCacheEnd();
	
	public void onSetWishList( String productId, String favoritesId );
}
