/*
 * Hands WebView chrome events to a GWebViewClientListener: load progress, app cache quota limits
 * and full-screen custom views. It also asks the listener for video placeholders. Each method
 * checks the listener for null first, so without one, events are dropped and the video getters use
 * the WebChromeClient defaults.
 */
package com.belsaro.gcatalog.android.webview;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebStorage;
import android.webkit.WebView;

public class GWebChromeClient extends WebChromeClient {
	
	private GWebViewClientListener ll = null;
	
	public GWebChromeClient(GWebViewClientListener pll){
		ll = pll;
	}

	@Override
    public void onProgressChanged(WebView view, int progress) {
          if(ll!=null)ll.onProgress(progress);
    }
	
	public void onReachedMaxAppCacheSize(long requiredStorage, long quota, WebStorage.QuotaUpdater quotaUpdater) {
		if(ll!=null)ll.onReachedMaxAppCacheSize( requiredStorage, quota, quotaUpdater );
	}

	public Bitmap getDefaultVideoPoster() {
		Bitmap result = null;
		if(ll!=null){
			result = ll.onGetDefaultVideoPoster();
			// A listener that supplies no poster still gets the platform default.
			if( result == null ){
				result = super.getDefaultVideoPoster();
			}
		}else{
			result = super.getDefaultVideoPoster();
		}
		
		return result;
	}

	public View getVideoLoadingProgressView() {
		View result = null;
		if(ll!=null){
			// The listener's view is returned even if it is null.
			result = ll.onGetVideoLoadingProgressView();
		}else{
			result = super.getVideoLoadingProgressView();
		}
		
		return result;
	}

	public void onShowCustomView(View view, CustomViewCallback callback) {
		if(ll!=null)ll.onShowCustomView(view, callback);
	}

	public void onHideCustomView() {
		if(ll!=null)ll.onHideCustomView();
	}

}
