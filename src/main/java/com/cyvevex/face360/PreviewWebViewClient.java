/*
 * A WebViewClient for PreviewPrintActivity that adds nothing beyond the default: onPageFinished
 * just calls the superclass.
 */
package com.cyvevex.face360;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class PreviewWebViewClient extends WebViewClient
{
	final PreviewPrintActivity activity;

	PreviewWebViewClient(PreviewPrintActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onPageFinished(WebView view, String url)
	{
		super.onPageFinished(view, url);
	}
}
