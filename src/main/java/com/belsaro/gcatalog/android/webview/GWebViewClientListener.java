/*
 * Events and requests that GWebViewClient and GWebChromeClient pass out of the WebView, for the
 * hosting code to act on.
 */
package com.belsaro.gcatalog.android.webview;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebStorage;

public interface GWebViewClientListener {

	public void onPageStrated( String url );
	
	public void onPageCompleted( String url );
	
	public void onPageError( int errorCode, String url );
	
	public void onProgress( int currentProgress );
	
	public void onReachedMaxAppCacheSize( long requiredStorage, long quota, WebStorage.QuotaUpdater quotaUpdater );
	
	public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback);
	
	/**
	 * Returning null makes GWebChromeClient fall back to the platform default poster.
	 */
	public Bitmap onGetDefaultVideoPoster();
	
	public View onGetVideoLoadingProgressView();
	
	public void onHideCustomView();
	
	public void onExternalApplicationUrl( String url );
			
	public void onEmailTo(String url);
}
