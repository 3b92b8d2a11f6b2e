/*
 * Starts the app. It copies the hotel's app id, version and web service address from string
 * resources into BlynkGlobal, then sets up tracking and ResourceProvider. It shows index.html from
 * StaticContaints' file path in a JavaScript-enabled WebView, with a BlynkJsInterface registered
 * as "Android". It then asks for the hotel info, and onRequestComplete hands the answer to
 * ResponseHandler with the same WebView.
 */
package com.NormeFen;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.NormeFen.GATracker.GATracker;
import com.NormeFen.jsinterface.BlynkJsInterface;
import com.NormeFen.net.ResponseHandler;
import com.NormeFen.net.ServiceImpl;
import com.NormeFen.net.WebServiceCallBack;
import com.NormeFen.userdata.StaticContaints;
import com.NormeFen.utils.BlynkGlobal;
import com.NormeFen.utils.ResourceProvider;

import java.util.ArrayList;

/**
 * The launcher: unpacks the hotel's web bundle, shows its start page with the
 * BlynkJsInterface bridge and stores the hotel info from the web service.
 */
public class WebViewActivity extends Activity implements WebServiceCallBack {

	public static boolean isHomeButtonPress;
	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// CallWebService reads WEB_SERVICE_URL, so these globals must be set before the service
		// call at the end of this method.
		BlynkGlobal.HOTEL_APP_ID = getString(R.string.hotel_app_id);
		BlynkGlobal.HOTEL_APP_VERSION = getString(R.string.hotel_app_version);
		BlynkGlobal.WEB_SERVICE_URL = getString(R.string.url_web_service);
		GATracker.configureGATracker(this);
		// The instance is not kept; the constructor is called only for what it does.
		new ResourceProvider(this);

		webView = new WebView(this);
		webView.getSettings().setJavaScriptEnabled(true);
		// The page reaches the bridge as window.Android, and the tests fetch the object back under
		// that same name.
		webView.addJavascriptInterface(new BlynkJsInterface(this, webView, this), "Android");
		setContentView(webView);
		webView.loadUrl(StaticContaints.getInstance().getFilePath() + "/index.html");

		new ServiceImpl(this, this).getHotelInfo(BlynkGlobal.HOTEL_APP_ID);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onRequestComplete(Object json, int requestId) {
		// Only request id 3 is treated as the hotel info list; any other id is ignored.
		if (requestId == 3) {
			new ResponseHandler(this, webView).hotelInfo((ArrayList<String>) json, BlynkGlobal.HotelInformation);
		}
	}

	@Override
	protected void onDestroy() {
		// Tracking is stopped before the activity itself is torn down.
		GATracker.stopTracker();
		super.onDestroy();
	}

}
