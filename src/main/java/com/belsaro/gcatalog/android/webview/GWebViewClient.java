/*
 * Reports page start, finish and load errors to a GWebViewClientListener. It keeps some URLs out
 * of the WebView and hands them to the listener instead.
 */
package com.belsaro.gcatalog.android.webview;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belsaro.gcatalog.android.log.Logger;

public class GWebViewClient extends WebViewClient {

	private GWebViewClientListener ll = null;

	public GWebViewClient(GWebViewClientListener pll) {
		ll = pll;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		if (ll != null)
			ll.onPageStrated(url);
	}

	@Override
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		if (ll != null)
			ll.onPageError(errorCode, failingUrl);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		if (ll != null)
			ll.onPageCompleted(url);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		boolean result = false;

		Logger.d("shouldOverrideUrlLoading : " + url);

		if (isExternalApplicationUrl(url)) {
			if (ll != null)
				ll.onExternalApplicationUrl(url);
			result = true;
		} else if (url.startsWith("mailto:")) {
			if (ll != null)
				ll.onEmailTo(url);
			result = true;
		}

		return result;
	}

	private boolean isExternalApplicationUrl(String url) {
		boolean result = false;

		// Matching is by case-sensitive prefix only.
		if (url.startsWith("vnd.") || url.startsWith("rtsp://")
				|| url.startsWith("itms://") || url.startsWith("itpc://")) {
			result = true;
		}

		Logger.d("isExternalApplicationUrl : " + url);

		return result;
	}

}
