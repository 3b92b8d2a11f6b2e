package com.NormeFen;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * Shows the address that it is opened with (the extra "url") in a WebView.
 */
public class WeblinkActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WebView webView = new WebView(this);
		setContentView(webView);
		// The caller must put the address in the extra "url". Nothing else is read from the
		// intent.
		webView.loadUrl(getIntent().getStringExtra("url"));
	}

}
