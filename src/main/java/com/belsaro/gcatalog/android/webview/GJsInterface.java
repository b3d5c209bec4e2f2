/*
 * Relays calls from page script to a GJsInterfaceListener, passing each call's arguments
 * unchanged. With a null listener, every call is ignored.
 */
package com.belsaro.gcatalog.android.webview;

public class GJsInterface {
	
	private GJsInterfaceListener gcil;
	
	public GJsInterface( GJsInterfaceListener gcil ) {
		this.gcil = gcil;
	}
	
	public void onCacheProgress( int page, int total ) {
		if( gcil != null ) {
			gcil.onCacheProgress(page, total);
		}
	}
	
	public void onCacheStart(){
		if( gcil != null ) {
			gcil.onCacheStart();
		}
	}
	
	/**
	 * Maps to the listener's onCacheEnd.
	 */
	public void onChacheEnd(){
		if( gcil != null ) {
			gcil.onCacheEnd();
		}
	}
	
	public void setWishlist( String productId,  String favoritesId ){
		if( gcil != null ) {
			gcil.onSetWishList(productId, favoritesId);
		}
	}

}
